/*
 * Shows the user agreement, an HTML file from the app's assets, in a WebView. The toolbar is set
 * up in initializeToolbar and the WebView in initView, both hooks of BaseActivity. Its back button
 * closes the screen unless isFastClick reports a rapid repeat tap.
 */
package com.obvonor.tmp.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.obvonor.tmp.R;
import com.obvonor.tmp.ui.base.BaseActivity;

public class AgreeOnActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * 网络地址
     */
    private String url = "https://agreement.example/test/UserAgreement.html";

    @Override
    protected void initializeToolbar() {
        super.initializeToolbar();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black,
                "用户协议");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()){
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void initBefore() {
        super.initBefore();

    }

    @Override
    protected void initView() {
        super.initView();

        //使用WebView显示页面
        webView.setWebViewClient(new WebViewClient() {
            // Returning false keeps every link inside this WebView instead of passing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        WebSettings webSettings = webView .getSettings();
//开启js
        webSettings.setJavaScriptEnabled(true);
//让JavaScript可以自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
//        启用缓存网页
        webSettings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it is stale, and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
//        支持缩放
        webSettings.setSupportZoom(true);
//        支持viewport
        webSettings.setUseWideViewPort(true);
//        设置自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//        显示缩放按钮
        webSettings.setDisplayZoomControls(true);
// 设置字体大小
        webSettings.setDefaultFontSize(12);
// 开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl("file:////android_asset/UserAgreement.html");//加载assets文件夹下的UserAgreement.html
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agree_on;
    }
}
