/*
 * Sets up app-wide state when the process starts. Preferences must be initialized first, because
 * the saved token read from them is attached to every OkGo request as a common Authorization
 * header.
 */
package com.obvonor.tmp.app;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.obvonor.tmp.uitls.Preferences;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
        // 仍在登录状态的用户直接进入主页，请求需带上保存的 token
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", Preferences.getToken());
        OkGo.getInstance().init(this)
                .addCommonHeaders(headers);
    }
}
