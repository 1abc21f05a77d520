package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;

/**
 * Stand-in for OkGo 3.x (not served by any registry): an okhttp3 interceptor that logs each call to the
 * java.util.logging logger named by the tag, at the colour level: "--> METHOD URL" before it and
 * "<-- CODE URL (ms)" after it (or the failure). Print level NONE logs nothing; the others log those lines.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        long start = System.currentTimeMillis();
        try {
            okhttp3.Response response = chain.proceed(request);
            logger.log(colorLevel, "<-- " + response.code() + " " + request.url()
                    + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
    }
}
