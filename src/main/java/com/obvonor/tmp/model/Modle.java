/*
 * Sends GET, POST and multipart file requests through OkGo, tags each with the calling context,
 * and routes every reply through one shared handler. The handler reads rcode and rmsg from the
 * JSON body and reports the result to the Callback as success, failure or error. An expired or
 * missing token also opens the login screen for a result, so the calling Activity can retry the
 * request afterwards.
 */
package com.obvonor.tmp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.obvonor.tmp.constans.Contants;
import com.obvonor.tmp.constans.Hint;
import com.obvonor.tmp.impl.base.Callback;
import com.obvonor.tmp.ui.activity.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 网络请求，按服务器返回的 rcode 分发结果
 */
public class Modle {

    /**
     * The map named headers is added with params(), so it travels as request parameters, on the
     * query string for GET, not as HTTP headers.
     */
    public void getParams(Context context, int requestCode, String url,
                          Map<String, String> headers, Callback<String> callback) {
        OkGo.<String>get(url)
                .tag(context)
                .params(headers)
                .execute(answer(context, requestCode, callback));
    }

    public void postParams(Context context, int requestCode, String url,
                           Map<String, String> headers, Callback<String> callback) {
        OkGo.<String>post(url)
                .tag(context)
                .params(headers)
                .execute(answer(context, requestCode, callback));
    }

    /**
     * Every file goes under the same form key, in the order the caller listed them.
     */
    public void upFiles(Context context, int requestCode, String url, String key,
                        List<File> files, Callback<String> callback) {
        OkGo.<String>post(url)
                .tag(context)
                .addFileParams(key, files)
                .execute(answer(context, requestCode, callback));
    }

    /**
     * Builds the OkGo callback for one request; requestCode is captured so the view can tell which
     * request answered.
     */
    private StringCallback answer(final Context context, final int requestCode, final Callback<String> callback) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                String rcode;
                String rmsg;
                try {
                    JSONObject json = new JSONObject(body);
                    // getString throws when rcode is absent, so a body without it, or one that is
                    // not JSON, is reported as a network error and onComplete is not called.
                    rcode = json.getString("rcode");
                    rmsg = json.optString("rmsg");
                } catch (JSONException e) {
                    callback.onError(Hint.NETWORK_ERROR);
                    return;
                }
                // The insufficient-balance code is routed to onSuccess with the raw body, so the
                // view gets the same call for both codes and has to read rcode to tell them apart.
                if (rcode.equals(Contants.HTTP_SUCCESS_CODE)
                        || rcode.equals(Contants.INSUFFICIENT_WITH_DRAWABLE_BALANCE)) {
                    callback.onSuccess(requestCode, body);
                } else if (rcode.equals(Contants.TOKEN_TIME_OUT) || rcode.equals(Contants.TOKEN_NO_VALUE)) {
                    callback.onFailure(Hint.TOKEN_EXPIRED);
                    // 重新登录（type 2：登录后返回结果），界面在 onActivityResult(888) 里重新加载
                    if (context instanceof Activity) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("type", 2);
                        ((Activity) context).startActivityForResult(intent, 888);
                    }
                } else {
                    callback.onFailure(rmsg);
                }
                // Runs for every parsed reply, whether success or failure, but not on the
                // parse-error or transport-error paths.
                callback.onComplete(requestCode);
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure only reports the generic message; onComplete is not called
                // here.
                callback.onError(Hint.NETWORK_ERROR);
            }
        };
    }
}
