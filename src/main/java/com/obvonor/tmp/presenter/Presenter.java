/*
 * Connects a view of type Impl to Modle for three kinds of network request: POST with headers, GET
 * with headers, and a file upload under one form key. Each request method first checks that the
 * view is still attached and shows a loading indicator if asked. It then makes a new Modle and
 * passes it a Callback<String>. Each callback re-checks attachment before it touches the view,
 * because results can arrive after the view has gone. Success passes on the request code and JSON
 * text, failure and error show a message and close the loader, and completion passes on the code
 * and closes the loader only if this request opened it.
 */
package com.obvonor.tmp.presenter;

import android.content.Context;

import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.impl.base.Callback;
import com.obvonor.tmp.model.Modle;
import com.obvonor.tmp.presenter.base.BasePresenter;

import java.io.File;
import java.util.List;
import java.util.Map;

public class Presenter extends BasePresenter<Impl> {

    /**
     * Each request method replaces this with a new Modle, so it only ever holds the instance used
     * by the latest request.
     */
    private Modle modle;

    /**
     * post 提交参数以获取服务器返回的数据
     */
    public void postParams(Context context, int requestCode, final boolean isShowLoad,
                           String url, Map<String, String> headers) {


        if (!isViewAttached()) {
            return;// 检测当前界面是否已经被销毁，如果销毁了就不请求了
        }

        // isShowLoad is final so the callbacks below can read it; onComplete uses it so it only
        // closes a loader that this call opened.
        if (isShowLoad) {
            getView().startLoading();
        }

        modle = new Modle();

        // The callback methods may run after postParams has returned, so each one does its own
        // view check instead of relying on the one above.
        modle.postParams(context,requestCode, url, headers, new Callback<String>() {
            @Override
            public void onSuccess(int requestCode, String json) {
                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                getView().onSuccess(requestCode,json);
            }

            @Override
            public void onFailure(String errMsg) {
                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }


                // Failure closes the loader even when isShowLoad was false and nothing was shown.
                getView().showFailure(errMsg);
                getView().closeLoading();
            }

            @Override
            public void onError(String errMsg) {

                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }
                // The view gets -1 here rather than the request's code, so any onComplete in the
                // view must accept -1 as well as real request codes.
                getView().onComplete(-1);//防止出现异常代码 没有隐藏加载提示框
                getView().closeLoading();
                getView().showErr(errMsg);
            }

            @Override
            public void onComplete(int requestCode) {

                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                getView().onComplete(requestCode);

                // With isShowLoad false no loader was started above, so none is closed here.
                if (isShowLoad) {
                    getView().closeLoading();
                }
            }
        });

    }

    /**
     * get 提交参数获取服务器返回的数据
     */
    public void getParams(Context context, int requestCode, final boolean isShowLoad,
                          String url, Map<String, String> headers) {


        if (!isViewAttached()) {
            return;// 检测当前界面是否已经被销毁，如果销毁了就不请求了
        }

        if (isShowLoad) {
            getView().startLoading();
        }

        modle = new Modle();

        // Same flow as postParams; only the call on Modle differs, and the callback handling is
        // identical.
        modle.getParams(context,requestCode, url, headers, new Callback<String>() {
            @Override
            public void onSuccess(int requestCode, String json) {
                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                getView().onSuccess(requestCode,json);
            }

            @Override
            public void onFailure(String errMsg) {
                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }
                getView().showFailure(errMsg);
                getView().closeLoading();
            }

            @Override
            public void onError(String errMsg) {

                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                getView().onComplete(-1);//防止出现异常代码 没有隐藏加载提示框
                getView().closeLoading();
                getView().showErr(errMsg);
            }

            @Override
            public void onComplete(int requestCode) {

                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                getView().onComplete(requestCode);

                if (isShowLoad) {
                    getView().closeLoading();
                }
            }
        });

    }

    /**
     * 提交参数和文件以获取服务器返回的数据
     */
    public void upFiles(Context context, int requestCode, final boolean isShowLoad,
                        String url, String key, List<File> file) {


        if (!isViewAttached()) {
            return;// 检测当前界面是否已经被销毁，如果销毁了就不请求了
        }

        if (isShowLoad) {
            getView().startLoading();
        }

        modle = new Modle();

        // key is the form field name that Modle gets with the list of files; this path takes no
        // headers parameter.
        modle.upFiles(context,requestCode, url, key, file, new Callback<String>() {
            @Override
            public void onSuccess(int requestCode, String json) {
                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                getView().onSuccess(requestCode,json);

            }

            @Override
            public void onFailure(String errMsg) {
                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                // Here the loader closes before the failure message is shown, the reverse of the
                // order in the other two methods.
                getView().closeLoading();
                getView().showFailure(errMsg);
            }

            @Override
            public void onError(String errMsg) {

                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }

                getView().onComplete(-1);//防止出现异常代码 没有隐藏加载提示框
                getView().closeLoading();
                getView().showErr(errMsg);
            }

            @Override
            public void onComplete(int requestCode) {
                if (!isViewAttached()) {
                    return;// 检测当前界面是否已经被销毁
                }
                getView().onComplete(requestCode);

                if (isShowLoad) {
                    getView().closeLoading();
                }
            }
        });
    }

}
