/*
 * Holds the view through a weak reference, so a presenter does not keep a finished screen alive.
 * isViewAttached lets callers skip delivering results to a destroyed Activity or to a view that
 * has been collected.
 */
package com.obvonor.tmp.presenter.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

    private WeakReference<V> mViewRef;

    /**
     * 绑定界面
     */
    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    /**
     * 界面是否还在（没有被回收或销毁）
     */
    public boolean isViewAttached() {
        V view = getView();
        if (view instanceof Activity) {
            return !((Activity) view).isDestroyed();
        }
        return view != null;
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
