/*
 * The base for single-object callbacks, built on the owner checks of BaseCallback. A result or
 * failure is dropped unless the callback has no owner or its owner is still usable. Before
 * handling, the loading view is hidden. A failure shows a message through LoadProgress, and a
 * success reaches the subclass's onSuccess.
 */
package com.quararex.ptsdk.common.network;

import android.app.Activity;

import com.quararex.ptsdk.app.Fragment;

import java.lang.reflect.ParameterizedType;

public abstract class ObjectCallbackImp<T> extends BaseCallback implements ObjectCallback<T> {

    public ObjectCallbackImp(){
        super();
    }

    public ObjectCallbackImp(final Activity context) {
        super(context);
    }

    public ObjectCallbackImp(final Fragment fragment) {
        super(fragment);
    }

    public ObjectCallbackImp(final Activity context, boolean showLoading) {
        super(context, showLoading);
    }

    public ObjectCallbackImp(final Fragment fragment, boolean showLoading) {
        super(fragment, showLoading);
    }

	/**
	 * Passing a LoadProgress turns loading on: the loading view appears at construction and is
	 * hidden on either outcome. Failure messages also go through this LoadProgress.
	 */
	public ObjectCallbackImp(Activity activity, final LoadProgress loadProgress) {
		super(activity, loadProgress);
	}
	
	public ObjectCallbackImp(Fragment fragment, final LoadProgress loadProgress) {
		super(fragment, loadProgress);
	}

    @Override
    public void onFailure(ServiceException ex, T response) {
        // The partial response object is not used. Only the exception's message is shown.
        if (isAlwaysCallback() || canCallback()) {
            endLoading();
            showLoadingWithException(ex);
        }
    }

    @Override
    public final void onResponse(T response) {
        if (isAlwaysCallback() || canCallback()) {
            endLoading();
            onSuccess(response);
        }
    }

    // 提供接口
    protected abstract void onSuccess(T data);

    @Override
    public Class<T> getGenericType(){
        // Takes T from the direct superclass's type argument, so it needs a subclass declared with
        // a concrete type. For example, ObjectCallbackImp<Order> gives Order.class.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        return entityClass;
    }

}
