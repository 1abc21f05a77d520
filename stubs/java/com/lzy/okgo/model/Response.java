package com.lzy.okgo.model;

/** Stand-in for OkGo 3.x (not served by any registry): what a callback receives, the converted body and the HTTP code (-1: no answer). */
public class Response<T> {

    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
