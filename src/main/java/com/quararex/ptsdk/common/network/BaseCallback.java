/*
 * Keeps the owner of a request callback, an Activity or a Fragment, through weak references, so a
 * pending response does not hold the owner in memory. It also decides from that owner whether
 * results may still be delivered. A constructor with an owner records it and, when loading is on
 * and a LoadProgress is present, shows the loading view right away. endLoading and
 * showLoadingWithException use the same LoadProgress.
 */
package com.quararex.ptsdk.common.network;

import android.app.Activity;

import com.quararex.mcommon.network.NetworkChecker;
import com.quararex.mcommon.network.ResultCode;
import com.quararex.mcommon.support.Safeguard;
import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * <p> 基本回调类,封装了资源判断以及防止activity泄露的功能 </p>
 *
 */
public class BaseCallback {
    private WeakReference<Activity> mActivityRef; // 上下文
    /**
     * Set only for fragment owners. When it is present, canCallback checks the fragment and its
     * activity instead of mActivityRef.
     */
    private WeakReference<Fragment> mFragmentRef;

    /**
     * True only after the no-argument constructor, which lets subclasses skip the owner checks.
     */
    private boolean alwaysCallback = false;
    private boolean showLoading = false; // 是否显示加载状态

    /**
     * Assigned only by the LoadProgress constructors. With the boolean constructors it stays null,
     * so no loading view or message is ever shown.
     */
    private LoadProgress loadProgress;

    /**
     * No owner is kept. mActivityRef stays null, and loading is never started.
     */
    public BaseCallback() {
        this.alwaysCallback = true;
    }

    public BaseCallback(final Activity context) {
        init(context, false);
    }

    public BaseCallback(final Activity context, LoadProgress loadProgress) {
        this.loadProgress = loadProgress;
        init(context, true);
    }

    public BaseCallback(final Activity context, boolean showLoading) {
        init(context, showLoading);
    }

    public BaseCallback(final Fragment fragment) {
        init(fragment, false);
    }

    public BaseCallback(final Fragment fragment, LoadProgress loadProgress) {
        this.loadProgress = loadProgress;
        init(fragment, true);
    }

    public BaseCallback(final Fragment fragment, boolean showLoading) {
        init(fragment, showLoading);
    }

    private void init(Fragment fragment, boolean showLoading) {
        if (fragment == null) {
            throw new RuntimeException("fragment should not be null when init ReqCallback");
        }

        mFragmentRef = new WeakReference<Fragment>(fragment);
        // The activity is read at construction time. A fragment that is not yet attached gives an
        // empty activity reference, so no loading view appears.
        init(fragment.getActivity(), showLoading);
    }

    private void init(Activity context, boolean showLoading) {

        // A null activity only causes a warning. Loading and messages are then skipped, because
        // the reference is empty.
        if (context == null) {
            L.w("MhhAbsCallback", "activity should not be null when init ReqCallback");
        }
        mActivityRef = new WeakReference<Activity>(context);

        this.showLoading = showLoading;

        // Runs last, so showLoading and loadProgress are already set when the view is shown.
        startLoading();
    }


    protected boolean isAlwaysCallback() {
        return alwaysCallback;
    }

    /**
     * A fragment owner is ignored when it has been collected, has no activity, or Safeguard marks
     * its activity ignorable. An activity owner is judged only through Safeguard.ignorable.
     */
    protected boolean canCallback() {
        boolean ignore;

        if(mFragmentRef != null){

            ignore = (!exists(mFragmentRef) || mFragmentRef.get().getActivity() == null || Safeguard.ignorable(mFragmentRef.get().getActivity()) );
        }
        else{
            ignore = (mActivityRef == null || Safeguard.ignorable(mActivityRef.get()) || Safeguard.ignorable(mActivityRef.get()) );
        }

        return !ignore;
    }

    protected boolean needShowLoading() {
        return showLoading;
    }

    private <T> boolean exists(WeakReference<T> ref) {
        return ref != null && ref.get() != null;
    }

    protected void startLoading() {
        if (needShowLoading() && exists(mActivityRef) && loadProgress != null) {
            loadProgress.showLoadingView(mActivityRef.get());
        }
    }

    protected void endLoading() {
        if (needShowLoading() && exists(mActivityRef) && loadProgress != null) {
            loadProgress.hideLoadingView(mActivityRef.get());
        }
    }

    protected void showLoadingWithException(ServiceException ex) {
        if (exists(mActivityRef)) {
            // When the device is offline, the no-network text is shown in place of the server
            // message.
            if (exists(mActivityRef) && NetworkChecker.isOffline(mActivityRef.get().getApplicationContext())) {
                if(loadProgress!=null)
                    loadProgress.showMessage(ResultCode.NoNetwork.msg);
            } else {
                if(loadProgress!=null)
                    loadProgress.showMessage(ex.getReturnMessage());
            }
        }
    }

    public Activity GetActivity() {
        if(exists(mActivityRef)){
            return mActivityRef.get();
        }
        else
            return null;

    }
}
