package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Stand-in for OkGo 3.x (not served by any registry): a request being built (tag, parameters, files) and
 * sent with execute(callback). The call is enqueued on the OkGo client with the common headers; the
 * callback's onStart runs at once (execute is called on the main thread), onSuccess / onError and then
 * onFinish run on the main thread. An answer that is not 2xx, an IO failure (after the retries set on
 * OkGo) or a body that cannot be converted goes to onError. Parameters with a null value are left out.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    public R params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return addFileParams(key, files);
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        list.addAll(files);
        return (R) this;
    }

    /** The okhttp request with this request's URL, method and body. */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    public void execute(final AbsCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        okhttp3.Request.Builder builder = newRequestBuilder();
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        for (String name : common.getNames()) {
            if (common.get(name) != null) {
                builder.header(name, common.get(name));
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retries < OkGo.getInstance().getRetryCount()) {
                    retries++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(mainHandler, callback, new Response<T>(null, -1), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(mainHandler, callback, new Response<T>(null, response.code()), false);
                        return;
                    }
                    T body = callback.convertResponse(response);
                    deliver(mainHandler, callback, new Response<T>(body, response.code()), true);
                } catch (Throwable t) {
                    deliver(mainHandler, callback, new Response<T>(null, response.code()), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler mainHandler, final AbsCallback<T> callback, final Response<T> response,
                         final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
