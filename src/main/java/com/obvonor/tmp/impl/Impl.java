/*
 * View contract: presenters deliver results keyed by request code, toggle loading, and report
 * failures or errors.
 */
package com.obvonor.tmp.impl;

/**
 * 界面（View）接口，Presenter 通过它把请求结果交给界面
 */
public interface Impl {

    void onSuccess(int requestCode, String result);

    void onComplete(int requestCode);

    void startLoading();

    void closeLoading();

    void showFailure(String msg);

    void showErr(String msg);
}
