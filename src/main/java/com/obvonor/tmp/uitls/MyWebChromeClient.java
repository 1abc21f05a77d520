/*
 * Extends WebChromeClient. The console, JS dialog, progress, icon and title callbacks only
 * delegate to the base class, so they behave as the default. The openFileChooser overloads all
 * funnel into the two-argument form, and onShowFileChooser answers without calling the base class.
 */
package com.obvonor.tmp.uitls;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // The one-argument form passes an empty accept type on to the two-argument form.
        openFileChooser(valueCallback, "");
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // capture is dropped; only the accept type is passed on.
        openFileChooser(valueCallback, acceptType);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells WebView that this client has handled the chooser request.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
    }

}
