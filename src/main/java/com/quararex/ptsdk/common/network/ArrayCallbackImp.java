/*
 * The base for list callbacks, adding the owner checks of BaseCallback. A result or failure is
 * handled only when the callback has no owner or its owner is still usable; otherwise it is
 * dropped. Before handling, the loading view is hidden. A failure shows a message through
 * LoadProgress, and a success goes to the subclass's onSuccess.
 */
package com.quararex.ptsdk.common.network;

import android.app.Activity;

import com.quararex.ptsdk.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class ArrayCallbackImp<T> extends BaseCallback implements ArrayCallback<T> {

    public ArrayCallbackImp(){
        super();
    }

    public ArrayCallbackImp(final Activity context) {
        super(context);
    }

    public ArrayCallbackImp(final Fragment fragment) {
        super(fragment);
    }

    public ArrayCallbackImp(final Activity context, boolean showLoading) {
        super(context, showLoading);
    }

    public ArrayCallbackImp(final Fragment fragment, boolean showLoading) {
        super(fragment, showLoading);
    }

    @Override
    public void onFailure(ServiceException ex, List<T> response) {
        // Hides the loading view, then shows the offline or server message. Any partial list is
        // ignored here.
        if (isAlwaysCallback() || canCallback()) {
            endLoading();
            showLoadingWithException(ex);
        }
    }

    @Override
    public final void onResponse(List<T> response) {
        if (isAlwaysCallback() || canCallback()) {
            endLoading();
            onSuccess(response);
        }
    }

    // 提供接口
    protected abstract void onSuccess(List<T> data);

    @Override
    public Class<T> getGenericType(){
        // Reads T from the type argument of the direct superclass. The concrete class must
        // therefore extend ArrayCallbackImp with a concrete type: for example, new
        // ArrayCallbackImp<User>(){...} yields User.class.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
        return entityClass;
    }

}
