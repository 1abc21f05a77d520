package com.obvonor.tmp.impl.base;

/**
 * Model 层的请求回调
 */
public interface Callback<T> {

    /**
     * 服务器返回成功码
     */
    void onSuccess(int requestCode, T data);

    /**
     * 服务器返回失败码
     */
    void onFailure(String msg);

    /**
     * 网络异常，没有收到应答
     */
    void onError(String msg);

    /**
     * 收到应答之后（成功或失败）
     */
    void onComplete(int requestCode);
}
