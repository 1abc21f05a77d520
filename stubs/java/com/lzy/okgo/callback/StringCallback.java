package com.lzy.okgo.callback;

/** Stand-in for OkGo 3.x (not served by any registry): a callback whose body is the answer's text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
