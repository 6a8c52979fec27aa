/*
 * Runs an SDK's login flow through static state shared by every caller: the current Activity and
 * result callback, the guid and tgt from the latest server result, a persisted auto-login session
 * key and cached device and app identifiers. login, getTicket and ticketLogin call init first,
 * which stores the Activity and callback and reloads the persisted key. Every login request
 * reports back through nextAction, which saves guid and tgt and then either reports success to the
 * callback or shows the dialog for the next verification step. Each dialog is shown under the tag
 * "dialog_fragment", so showing a new one removes the old one. logout and destroy clear this
 * state.
 */
package com.quararex.ptsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.PackageHelper;
import com.quararex.mcommon.util.SharedPreferencesUtil;
import com.quararex.mcommon.util.SystemInfo;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.app.Fragment;
import com.quararex.ptsdk.app.FragmentActivity;
import com.quararex.ptsdk.app.FragmentManager;
import com.quararex.ptsdk.app.FragmentTransaction;
import com.quararex.ptsdk.common.network.LoadProgress;
import com.quararex.ptsdk.common.network.ObjectCallbackImp;
import com.quararex.ptsdk.common.network.ServiceException;
import com.quararex.ptsdk.constants.Constants;
import com.quararex.ptsdk.model.LogoutResult;
import com.quararex.ptsdk.model.LoginResult;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.thirdlogin.ThirdLoginManager;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so there is only one login session per process, and a later init
 * replaces the Activity and callback that earlier requests will report to.
 */
public class LoginManager {
	public static final String TAG = LoginManager.class.getSimpleName();

	/**
	 * Filled lazily from SystemInfo the first time it is needed and then kept for the life of the
	 * process.
	 */
	private static String mDeviceId;
	private static String mPackageName;
	private static String mAppSign;

	private static String mGuid = "";
	/**
	 * The reset value is "0", not empty, because clearTgt restores this same default.
	 */
	private static String mTgt = "0";
	/**
	 * autoLogin calls isEmpty on this, so init must run first to load it from shared preferences,
	 * where it defaults to "".
	 */
	private static String mAutoLoginSessionKey;

	/**
	 * -1 means no back-stack entry has been recorded yet. replaceFragment sets it only once, and
	 * nothing in this class sets it back to -1.
	 */
	private static int mBackStackId=-1;
	/**
	 * Only true while login's own body runs. autoLogin only starts an asynchronous request, so
	 * this is false again before that request's result arrives.
	 */
	private static boolean mIsLogining=false;
	public static boolean IsLogining() {
		return mIsLogining;
	}
	
	private static GHPSDKApi.Callback mCallback;
	/**
	 * May return null before init or after destroy; that case is only logged.
	 */
	public static GHPSDKApi.Callback GetCallback() {
		if (mCallback == null) {
			L.d(TAG, "mCallback is null");
		}
		return mCallback;
	}
	/**
	 * 用作context或弹出Toast警告
	 */
	static Activity mContext;

	public static Activity GetContext() {
		if (mContext == null) {
			L.d(TAG, "mContext is null");			
		}
		return mContext;
	}

	public static void setGuid(String guid) {
		mGuid = guid;
	}

	private static void clearGuid() {
		mGuid = "";
	}

	/**
	 * The area id lives in ServiceApi, so clearing the session has to reset it there as well as
	 * the guid and tgt held here.
	 */
	private static void clearAreaId() {
		ServiceApi.setareaId("");
	}

	public static void setTgt(String tgt) {
		mTgt = tgt;
	}

	static void clearTgt() {
		mTgt = "0";
	}

	/**
	 * Only a non-empty key is written to preferences. A null or "" key changes just the in-memory
	 * copy, and any previously saved key stays on disk. mContext must be set.
	 */
	private static void saveAutoLoginSessionKey(String autoLoginSessionKey) {
		mAutoLoginSessionKey = autoLoginSessionKey;
		if (mAutoLoginSessionKey != null && !mAutoLoginSessionKey.equals("")) {
			SharedPreferencesUtil.setSharedPreferences(
					mContext.getApplicationContext(), "autoLoginSessionKey",
					mAutoLoginSessionKey);
		}
	}

	/**
	 * Writes "" to preferences, so the next init loads an empty key and autoLogin falls back to
	 * the static login dialog.
	 */
	static void clearAutoLoginSessionKey() {
		mAutoLoginSessionKey = "";
		SharedPreferencesUtil.setSharedPreferences(
				mContext.getApplicationContext(), "autoLoginSessionKey",
				mAutoLoginSessionKey);
	}

	/**
	 * 一些初始化动作
	 * 
	 * @param aContext
	 *            Activity的context，用作context或弹出Toast警告
	 * @param aCallback
	 *            登录结果回调
	 */
	public static void init(Activity aContext, GHPSDKApi.Callback aCallback) {
		L.d(TAG, "init");
		mContext = aContext;
		mCallback = aCallback;
		// 获取包名
		mPackageName = aContext.getPackageName();
		// Reloaded on every init, so any key held only in memory is replaced by the saved one.
		mAutoLoginSessionKey = SharedPreferencesUtil.getSharedPreferencesValue(
				mContext.getApplicationContext(), "autoLoginSessionKey", "");

		// 第三方初始化
		ThirdLoginManager.init(aContext, aCallback);
	}
	
	/**
	 * Leaves the auto-login key untouched, so a later login can still log in automatically; logout
	 * clears both.
	 */
	static void clearCookies()
	{
		clearTgt();
		clearGuid();
		clearAreaId();
	}
	
	public static void login(Activity mActivity,GHPSDKApi.Callback aCallback){
		// init must come before autoLogin because autoLogin reads the context and the session key
		// that init loads.
		mIsLogining=true;
		init(mActivity, aCallback);//传递callback和Activity
		setOrientation(mActivity);
		autoLogin(aCallback);
		mIsLogining=false;
	}

	public static void logout(  Activity aContext, final GHPSDKApi.Callback callback) {
		// Third-party sessions are logged out first and the result is ignored; the server logout
		// then sends the current tgt and session key.
		ThirdLogoutAll();
		ServiceApi.logout(mTgt, mAutoLoginSessionKey,
				new ObjectCallbackImp<LogoutResult>(aContext, loadProgress) {
					@Override
					protected void onSuccess(LogoutResult result) {
						// Local state is cleared only after the server confirms. On failure, tgt,
						// guid and key are kept and only the error code is passed on.
						clearCookies();
						clearAutoLoginSessionKey();
						callback.callback(Constants.CALLBACK_SUCCESS, "logout ok",
								null);
					}
					@Override
					public void onFailure(ServiceException ex,
												 LogoutResult result) {
						super.onFailure(ex, result);
						callback.callback((int) ex.getReturnCode(), ex.getReturnMessage(),
								null);
					}
				});
	}
	
	/**
	 * Routing for failed requests. With no result, the error goes to the callback. With a result
	 * that claims LOGIN_SUCCESS, the error still wins. With a result asking for another step, the
	 * flow goes on to that step despite the error. If both arguments are null, nothing is called.
	 */
	public static void nextAction(final LoginResult result, ServiceException ex) {
		if (result != null || ex != null) {
			if (ex != null && result == null) {
				mCallback.callback((int) ex.getReturnCode(), ex.getReturnMessage(), null);
			} else if (ex != null && result.nextAction == Constants.NEXTACTION_LOGIN_SUCCESS) {
				mCallback.callback((int) ex.getReturnCode(), ex.getReturnMessage(), null);
			} else if (result != null) {
				nextAction(result);
			} else if (ex != null) {
				mCallback.callback((int) ex.getReturnCode(), ex.getReturnMessage(), null);
			}
		}
	}

	public static void nextAction(final LoginResult result) {
		// guid and tgt are saved before the switch because the step requests that follow send them
		// (fcmLogin sends mTgt; checkCodeLogin, dynamicLogin and ThirdLoginCallback send mGuid).
		setGuid(result.guid);
		setTgt(result.tgt);
		Bundle bundle = new Bundle();
		switch (result.nextAction) {
		case Constants.NEXTACTION_LOGIN_SUCCESS:// 登录成功
			// The callback receives a map with exactly two entries, sndaId and ticket. The dialog
			// is closed before the callback runs, so the caller sees no login UI left open.
			Map<String, String> map = new HashMap<String, String>();
			map.put("sndaId", result.sndaId);
			map.put("ticket", result.ticket);
			saveAutoLoginSessionKey(result.autoLoginSessionKey);
			closeFragment();
			mCallback.callback(Constants.CALLBACK_SUCCESS, "ok", map);
			break;

		case Constants.NEXTACTION_STATIC_LOGIN:// 静态登录
			replaceFragment(new StaticLoginFragment());
			break;

		case Constants.NEXTACTION_SECRET:// 密宝校验
			// Both branches pass the same challenge value, but under different argument keys,
			// "challengeCode" or "secret", to match the fragment chosen. A null deviceDisplayType
			// would throw here.
			if (result.deviceDisplayType.equals("A8")) {
				bundle.putString("challengeCode", result.challenge);
				CheckChallengeKeyFragment checkChallengeKeyFragment = new CheckChallengeKeyFragment();
				checkChallengeKeyFragment.setArguments(bundle);
				replaceFragment(checkChallengeKeyFragment);
				break;
			} else {
				bundle.putString("secret", result.challenge);
				CheckSecretKeySixFragment checkSecretKeySixFragment = new CheckSecretKeySixFragment();
				checkSecretKeySixFragment.setArguments(bundle);
				replaceFragment(checkSecretKeySixFragment);
				break;
			}

		case Constants.NEXTACTION_SECURE_CARD:// 密保卡
			bundle.putString("card", result.challenge);
			CheckSecurityCardFragment checkSecurityCardFragment = new CheckSecurityCardFragment();
			checkSecurityCardFragment.setArguments(bundle);
			replaceFragment(checkSecurityCardFragment);
			break;

		case Constants.NEXTACTION_CHECK_CODE:// 图形验证码
			bundle.putString("checkCodeUrl", result.checkCodeUrl);
			CheckVerificationCodeFragment checkVerificationCodeFragment = new CheckVerificationCodeFragment();
			checkVerificationCodeFragment.setArguments(bundle);
			replaceFragment(checkVerificationCodeFragment);
			break;

		case Constants.NEXTACTION_FCM:// 填写用户资料
			replaceFragment(new UserDataFillFragment());
			break;

		// An unrecognised nextAction does nothing: no callback is made and the current dialog
		// stays open.
		default:

			break;
		}
	}

	/**
	 * Shared scratch fields that replaceFragment, closeFragment and showLoadingView overwrite on
	 * each use and set to null afterwards.
	 */
	static FragmentManager fm;
	static FragmentTransaction ft;
	static LoadingFragment loadingFragment;
	/**
	 * Removes the dialog tagged "dialog_fragment", if there is one, in the same transaction that
	 * shows the new dialog, so only one login dialog is visible at a time.
	 */
	public static void replaceFragment(DialogFragment theFragment) {
		L.d(TAG, "replaceFragment");
			fm = new FragmentActivity(mContext).getSupportFragmentManager();
			if(fm==null)
			{
				L.e(TAG, "fm is null");
			}
			ft = fm.beginTransaction();
			if(ft==null)
			{
				L.e(TAG, "ft is null");
			}
				
			Fragment lastFragment = fm.findFragmentByTag("dialog_fragment");
			if (lastFragment != null) {
				// replace fragment
				ft.remove(lastFragment);
			}
			// Only the first time a dialog replaces StaticLoginFragment is the transaction added
			// to the back stack, so popping it restores the static login dialog. The value
			// returned by show is kept so later replacements skip this step.
			if (lastFragment instanceof StaticLoginFragment) {
                if(mBackStackId==-1){
                	ft.addToBackStack(null);
                	mBackStackId=theFragment.show(ft, "dialog_fragment");
                }else{
                	theFragment.show(ft, "dialog_fragment");
				}
			} else {
					theFragment.show(ft, "dialog_fragment");
			}
			ft=null;// release memory
			fm=null;// release memory
	}
	
	/**
	 * commitAllowingStateLoss lets the dialog be removed even after the Activity has saved its
	 * state, such as when a result arrives in the background. The loading dialog is not affected.
	 */
	private static void closeFragment() {
		L.d(TAG, "closeFragment");
		fm = new FragmentActivity(mContext).getSupportFragmentManager();
		ft = fm.beginTransaction();
		Fragment lastFragment = fm.findFragmentByTag("dialog_fragment");
		if (lastFragment != null) {
			ft.remove(lastFragment);
		}
		ft.commitAllowingStateLoss();
		fm=null;
		ft=null;
	}

	/**
	 * 自动登录
	 */
	public static void autoLogin(final GHPSDKApi.Callback callback) {
		// With no saved key, no request is made and the user is shown the username and password
		// dialog.
		if (mAutoLoginSessionKey.isEmpty()) {
			replaceFragment(new StaticLoginFragment());
		} else {
			ServiceApi.autoLogin(mAutoLoginSessionKey,
					new ObjectCallbackImp<LoginResult>(mContext, loadProgress) {
						@Override
						protected void onSuccess(LoginResult result) {
								nextAction(result);
						}

						@Override
						public void onFailure(ServiceException ex, LoginResult result) {
							super.onFailure(ex, result);
							nextAction(result, ex);
						}
					});
		}
	}

	/**
	 * 静态登录，用户名密码登录
	 */
	public static void staticLogin(String username, String password) {
		// With no Activity, the method returns without calling the callback, so the caller gets no
		// result.
		if(mContext==null)
		{
			L.e(TAG, "Activity is null");
			return;
		}
		if (mDeviceId == null&&mContext!=null) {
			mDeviceId =(new SystemInfo(mContext)).getDeviceId();
		}
		// The password and cached device id go to ServiceApi, and both outcomes go to nextAction
		// like every other step request.
		ServiceApi.staticLogin(username, password, mDeviceId,
				new ObjectCallbackImp<LoginResult>(mContext, loadProgress) {
					@Override
					protected void onSuccess(LoginResult result) {
							nextAction(result);
					}

					@Override
					public void onFailure(ServiceException ex, LoginResult result) {
						super.onFailure(ex, result);
						nextAction(result, ex);
					}
				});
	}

	/**
	 * 静态登录-密保卡
	 */
	public static void fcmLogin(String username, String row, String array) {
		if(mContext==null)
		{
			L.e(TAG, "Activity is null");
			return;
		}
		// Sends the tgt saved by the previous nextAction, so this only makes sense after a result
		// that set it.
		ServiceApi.fcmLogin(mTgt, username, row, array,
				new ObjectCallbackImp<LoginResult>(mContext, loadProgress) {
					@Override
					protected void onSuccess(LoginResult result) {
						nextAction(result);
					}

					@Override
					public void onFailure(ServiceException ex,
											 LoginResult result) {
						super.onFailure(ex, result);
						nextAction(result, ex);
					}
				});
	}

	/**
	 * 静态登录-图形验证码
	 */
	public static void checkCodeLogin(String array) {
		if(mContext==null)
		{
			L.e(TAG, "Activity is null");
			return;
		}
		// Sends the guid from the previous result along with the entered value.
		ServiceApi.checkCodeLogin(mGuid, array,
				new ObjectCallbackImp<LoginResult>(mContext, loadProgress) {
					@Override
					protected void onSuccess(LoginResult result) {
						nextAction(result);
					}

					@Override
					public void onFailure(ServiceException ex,
											 LoginResult result) {
						super.onFailure(ex, result);
						nextAction(result, ex);
					}
				});
	}

	/**
	 * 获取ticket
	 */
	public static void getTicket(Activity aContext,GHPSDKApi.Callback aCallback) {
		init(aContext,aCallback);
		// Uses the tgt and guid left by an earlier login, without a password, to get a new ticket.
		ServiceApi.ssoLogin(mTgt, mGuid, new ObjectCallbackImp<LoginResult>(
				mContext, loadProgress) {
			@Override
			protected void onSuccess(LoginResult result) {
				nextAction(result);
			}

			@Override
			public void onFailure(ServiceException ex, LoginResult result) {
				super.onFailure(ex, result);
				// For this return code the saved tgt is reset to "0" before routing, so later
				// calls do not send it again.
				if (ex.getReturnCode() == -10515004) {
					clearTgt();
				}
                nextAction(result, ex);
			}
		});
	}
	
	/**
	 * 根据票据登录
	 */
	public static void ticketLogin(Activity aContext,String sndaId, String ticket,GHPSDKApi.Callback aCallback) {
		init(aContext,aCallback);
		// The app signature and device id are computed once and cached. mPackageName comes from
		// the init call above, so init must stay first.
		if (mAppSign == null) {
			mAppSign = PackageHelper.getPackageSign(aContext, mPackageName);
		}
		if (mDeviceId == null) {
			mDeviceId = (new SystemInfo(aContext)).getDeviceId();
		}
		ServiceApi.ticketLogin(sndaId, ticket, mDeviceId, mPackageName,
				mAppSign, new ObjectCallbackImp<LoginResult>(mContext,
						loadProgress) {
					@Override
					protected void onSuccess(LoginResult result) {
						nextAction(result);
					}

					@Override
					public void onFailure(ServiceException ex,
											 LoginResult result) {
						super.onFailure(ex, result);
						nextAction(result, ex);
					}
				});
	}

	/**
	 * 动态登录
	 */
	public static void dynamicLogin(int mobileType, String array) {
		if(mContext==null)
		{
			L.e(TAG, "Activity is null");
			return;
		}
		// Sends the saved guid together with the mobile type and the entered value.
		ServiceApi.dynamicLogin(mGuid, mobileType, array,
				new ObjectCallbackImp<LoginResult>(mContext, loadProgress) {
					@Override
					protected void onSuccess(LoginResult result) {
						nextAction(result);
					}

					@Override
					public void onFailure(ServiceException ex,
											 LoginResult result) {
						super.onFailure(ex, result);
						nextAction(result, ex);
					}
				});
	}

	/**
	 * One progress handler shared by all requests. Messages are logged and shown as a Toast only
	 * while a context is set.
	 */
	private static LoadProgress loadProgress = new LoadProgress() {
		@Override
		public void showMessage(String msg) {
			L.w(TAG, msg);
			if (mContext != null) {
				Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void showLoadingView(Activity context) {
			fm = new FragmentActivity(context).getSupportFragmentManager();
			ft = fm.beginTransaction();
			// A single LoadingFragment is created lazily and reused, so hideLoadingView dismisses
			// the same instance that was last shown.
			if (loadingFragment == null)
				loadingFragment = new LoadingFragment();
			loadingFragment.show(ft, "loading_fragment");
			ft=null;
			fm=null;
		}

		@Override
		public void hideLoadingView(Activity context) {
			if (loadingFragment != null)
				loadingFragment.dismiss();
		}
	};

	public static void setOrientation(Activity aActivity) {
		// With no preset orientation, the orientation the Activity currently has is locked in;
		// otherwise the preset is applied.
		if (ScreenOrientationUtil.getPresetScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			aActivity.setRequestedOrientation(ScreenOrientationUtil
					.getScreenOrientation(aActivity));
		} else {
			aActivity
					.setRequestedOrientation(ScreenOrientationUtil
							.getPresetScreenOrientation());
		}
	}

	public static void ShowThirdLoginFragment() {
		L.d(TAG, "ShowThirdLoginFragment");		
		replaceFragment(new ThirdLoginFragment());
	}
	
	/**
	 * 是否存在第三方登录途径
	 */
	static boolean isAnyThirdLoginExist()
	{
		// This and the following third-party helpers pass the stored mContext to
		// ThirdLoginManager, so they depend on init having run.
		L.d(TAG, "isAnyThirdLoginExist");		
			return ThirdLoginManager.isAnyThirdLoginExist(mContext);
	}
	
	/**
	 * 该第三方是否存在
	 */
	static boolean CheckThirdApp(int aCompanyId)
	{
		// Logs the company id and returns ThirdLoginManager's answer for that id unchanged.
		L.d(TAG, "CheckThirdApp companyid="+Integer.toString(aCompanyId));		
		return ThirdLoginManager.CheckThirdApp(mContext, aCompanyId);		
	}

	/**
	 * 第三方登录
	 */
	static boolean ThirdLogin(int aCompanyId)
	{
		// Starts the third-party login for the given company id. The result arrives later through
		// ThirdLoginCallback.
		L.d(TAG, "ThirdLogin companyid="+Integer.toString(aCompanyId));		
		return ThirdLoginManager.Login(mContext, aCompanyId);	
	}

	/**
	 * 登出所有第三方登录
	 */
	static boolean ThirdLogoutAll()
	{
		// Also called at the start of logout, which ignores the boolean returned here.
		L.d(TAG, "ThirdLogoutAll");		
		return ThirdLoginManager.LogoutAll(mContext);	
	}
	
	/**
	 * Logs out a single company id; unlike ThirdLogoutAll, logout does not call it.
	 */
	static boolean ThirdLogout(int aCompanyId)
	{
		L.d(TAG, "ThirdLogout companyid="+Integer.toString(aCompanyId));		
		return ThirdLoginManager.Logout(mContext, aCompanyId);	
	}

	/**
	 * 第三方登录结果回调
	 */
	public static boolean ThirdLoginCallback(final Activity aContext,int companyid,int aCode,String token,Map<String, String> aMap)
	{
		// Returns false only when no Activity is stored or building the request callback throws;
		// otherwise true. A non-success code just finishes aContext and never calls mCallback.
		L.e(TAG, "ThirdLoginCallback code="+Integer.toString(aCode));		
		if(mContext==null)
		{
			L.e(TAG, "Activity is null");
			return false;
		}
		if(aCode == Constants.CALLBACK_SUCCESS)
		{
			ObjectCallbackImp<LoginResult> loginCallback;
			try
			{
				loginCallback = new ObjectCallbackImp<LoginResult>(aContext,loadProgress) {
							@Override
							protected void onSuccess(LoginResult result) {
								L.e(TAG, "onSuccess");
								// The helper Activity is finished before routing, so any dialog
								// that nextAction shows is not attached to it.
								Activity activity= this.GetActivity();
								if(activity!=null)
								{
									activity.finish();
								}
								nextAction(result);
							}

							@Override
							public void onFailure(ServiceException ex, LoginResult result) {
								super.onFailure(ex, result);
								L.e(TAG, "onFailure 1");
								Activity activity= this.GetActivity();
								if(activity!=null)
								{
									activity.finish();
								}									
								nextAction(result, ex);
							}
						};
			}
			catch(Exception e)
			{
				L.e(TAG, "ThirdLoginCallback 4 code="+e.toString());
				return false;
			}
			// The company id is sent as a decimal string, and the token is read from aMap under
			// the key "token".
			ServiceApi.thirdPartyLogin(mGuid,Integer.toString(companyid), aMap.get("token"), loginCallback);
		}
		else
		{
			if(aContext!=null)
			{
				aContext.finish();
				L.d(TAG, "ThirdLoginCallback 5 context="+aContext.toString());		
			}
		}
		
		L.d(TAG, "ThirdLoginCallback code="+Integer.toString(aCode));		
		return true;
	}
	
	/**
	 * 程序销毁的时候清理数据(退出SDK时用)
	 */
	public static void destroy() {
		// The auto-login key is kept on disk, so the next init restores automatic login. Until
		// init runs again, methods that check mContext return early.
		clearCookies();
		mContext = null;
		mCallback = null;
	}

}
