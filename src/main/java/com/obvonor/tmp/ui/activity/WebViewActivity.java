/*
 * Shows a web page in a WebView, with the toolbar title and URL taken from the "title" and "url"
 * Intent extras. The back button in the toolbar finishes the screen unless it is pressed again
 * within the fast-click window. Everything happens in BaseActivity's hooks: initBefore sets up the
 * toolbar and initView configures and loads the page.
 */
package com.obvonor.tmp.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.obvonor.tmp.R;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.MyWebChromeClient;

/**
 * 网页（隐私政策、用户协议）
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black,
                getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 500 ms of the last accepted one is ignored, so finish is not
                // called twice.
                if (isFastClick()) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // JavaScript is turned on for the page. Setting a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to an external browser.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebChromeClient(new MyWebChromeClient());
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
