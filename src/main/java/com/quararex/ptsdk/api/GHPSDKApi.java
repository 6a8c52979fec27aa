/*
 * Static entry points that pass each SDK request to ServiceApi and LoginManager inside a Runnable
 * given to ThreadUtil.runOnUiThread with the caller's Activity. initialize records the app id and
 * a preset screen orientation, then reports success. login, getTicket and ticketLogin first store
 * the area id in ServiceApi, then hand the Activity and callback to LoginManager. destory clears
 * both ServiceApi and LoginManager. Only enableLog runs entirely on the calling thread.
 */
package com.quararex.ptsdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ThreadUtil;
import com.quararex.ptsdk.app.ClassHelper;
import com.quararex.ptsdk.constants.Constants;
import com.quararex.ptsdk.constants.ErrorCode;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.ui.LoginManager;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

import java.util.Map;

public class GHPSDKApi {

    public interface Callback {
        /**
         * 
         * @param error
         *            0: 成功 !0 :失败
         * @param message
         *            错误消息 如果 0 那么可以不处理
         */
        public void callback(int error, String message, Map<String, String> data);
    }

    static private final String TAG = GHPSDKApi.class.getSimpleName();

    public static void initialize(final Activity activity, final String appId, final Callback callback) {
        // Delegates with SCREEN_ORIENTATION_UNSPECIFIED as the preset orientation, the same path
        // as the four-argument overload.
        initialize(activity, appId, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, callback);
    }

    public static void initialize(final Activity activity, final String appId, final int screenOrientation,
            final Callback callback) {
        L.d(TAG, String.format("initialize(appId=%s)", appId));

        // Called directly rather than inside the Runnable, so the activity's class is passed to
        // ClassHelper before the UI-thread block is even handed to ThreadUtil.
        ClassHelper.SetAndroidSdkVersion(activity.getClass());

        ThreadUtil.runOnUiThread(activity, new Runnable() {

            @Override
            public void run() {
                ServiceApi.setAppId(appId);

                ScreenOrientationUtil.presetScreenOrientation(screenOrientation);

                // Success is reported with a null data map, and callback is called without a null
                // check, so initialize needs a non-null callback.
                callback.callback(Constants.CALLBACK_SUCCESS, ErrorCode.getErrorMsg(ErrorCode.ERROR_NO_ERROR), null);
            }
        });

    }

    public static void destory(final Activity activity) {
        L.d(TAG, "GHPSDKApi.destory() -> end");

        ThreadUtil.runOnUiThread(activity, new Runnable() {

            @Override
            public void run() {
                ServiceApi.destroy();
                LoginManager.destroy();
            }
        });
    }

    public static void login(final Activity activity, final String areaId, final Callback callback) {
        L.d(TAG, String.format("login(areaId=%s)", areaId));

        ThreadUtil.runOnUiThread(activity, new Runnable() {

            @Override
            public void run() {
                // A login already in progress rejects the new request with CALLBACK_FAIL without
                // storing the new area id; a null callback gets no notice.
                if (LoginManager.IsLogining()) {
                    if (callback != null) {
                        callback.callback(Constants.CALLBACK_FAIL, "the service is busy.", null);
                    }

                    return;
                }

                // The area id is stored before LoginManager.login is called, and it stays set for
                // later calls.
                ServiceApi.setareaId(areaId);

                LoginManager.login(activity, callback);
            }
        });
    }

    public static void logout(final Activity activity, final Callback callback) {
        L.d(TAG, "logout");

        ThreadUtil.runOnUiThread(activity, new Runnable() {

            @Override
            public void run() {
                LoginManager.logout(activity, callback);
            }
        });
    }

    /**
     * 获得登录凭证 其和ticketLogin搭配使用
     * 
     * @param callback
     *            回调
     */
    public static void getTicket(final Activity activity, final String areaId, final Callback callback) {
        L.d(TAG, String.format("getTicket(areaId=%s)", areaId));

        ThreadUtil.runOnUiThread(activity, new Runnable() {

            @Override
            public void run() {
                ServiceApi.setareaId(areaId);
                LoginManager.getTicket(activity, callback);
            }
        });
    }

    /**
     * 根据登录凭证来登录 注意这个并不是正常登录 sdk会使用凭证在后台登录账户系统
     * 
     * @param ticket
     *            登录凭证
     */
    public static void ticketLogin(final Activity activity, final String ticket, final String areaId,
            final Callback callback) {
        // the ticket is a login credential and is not written to the log
        L.d(TAG, "ticketLogin");

        ThreadUtil.runOnUiThread(activity, new Runnable() {

            @Override
            public void run() {
                // Unlike login, no IsLogining check is made here, and areaId is both stored in
                // ServiceApi and passed straight to LoginManager.ticketLogin.
                ServiceApi.setareaId(areaId);

                LoginManager.ticketLogin(activity, ticket, areaId, callback);
            }
        });
    }

    /**
     * 是否显示开发日志
     */
    public static void enableLog(boolean enableDevLog) {
        // L gets Log.VERBOSE, the lowest Android priority, when true, and Log.ASSERT, the highest,
        // when false.
        if (enableDevLog) {
            L.setLevel(Log.VERBOSE);
        } else {
            L.setLevel(Log.ASSERT);
        }
    }
}
