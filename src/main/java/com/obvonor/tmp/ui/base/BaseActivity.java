/*
 * Base class for the app's screens, with a fixed creation order. onCreate runs initScreenshot,
 * then setContentView with the subclass's layout id, then view binding, then registration with
 * ActivityStackManager, then the hooks initializeToolbar, initBefore, initView, initData and
 * initListener. Subclasses override these hooks rather than onCreate, and can rely on bound views
 * and hooks having run in this order. It also provides shared helpers: toolbar styling, a
 * transparent status bar, permission requests with a success callback, a click debounce, debug
 * logging, toasts and a lazily created progress dialog. onDestroy undoes the setup: it dismisses
 * the dialog, removes the activity from the stack and unbinds the views.
 */
package com.obvonor.tmp.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvonor.tmp.BuildConfig;
import com.obvonor.tmp.app.ActivityStackManager;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set only after binding, so it is still null inside initScreenshot.
     */
    protected Context mContext;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    /**
     * Time of the last accepted click, used by isFastClick. It starts at 0, so the first click
     * always passes.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreenshot();
        setContentView(getLayoutId());
        // Binding right after setContentView means every @BindView field is filled before any init
        // hook runs.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        ActivityStackManager.getInstance().addActivity(this);
        // Hook order matters to subclasses. For example, the list screen creates its presenter in
        // initBefore and uses it in initData.
        initializeToolbar();
        initBefore();
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    /**
     * setContentView 之前调用（如 requestWindowFeature）
     */
    protected void initScreenshot() {
    }

    protected void initializeToolbar() {
    }

    protected void initBefore() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 设置标题栏：返回图标、背景色、标题文字及颜色
     */
    protected void initToolbar(Toolbar toolbar, int navIconRes, int bgColorRes, TextView title,
                               int titleColorRes, String text) {
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden so only the custom TextView shows the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(navIconRes);
        // Both colour arguments are resource ids that ContextCompat resolves, not raw colour
        // values.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, bgColorRes));
        title.setText(text);
        title.setTextColor(ContextCompat.getColor(this, titleColorRes));
    }

    /**
     * 状态栏全透明，内容延伸到状态栏下
     */
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the insets steady. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor
            // to take effect. Below API 21 this method changes nothing.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 根布局是否为状态栏留出位置
     */
    protected void setFitSystemWindow(boolean fitSystemWindow) {
        ViewGroup content = findViewById(android.R.id.content);
        // Acts on the first child of the content frame, so it must be called after setContentView.
        content.getChildAt(0).setFitsSystemWindows(fitSystemWindow);
    }

    /**
     * 已有权限返回 true，否则申请权限，授予后回调 onPermissionSuccess(requestCode)
     */
    protected boolean checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous. Returning false means the permission is not granted yet,
        // and a later grant arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission that
        // checkPermission asks for. A denial triggers no callback.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionSuccess(requestCode);
        }
    }

    /**
     * Does nothing here. Subclasses override it to continue once a permission is granted,
     * identified by the same requestCode.
     */
    public void onPermissionSuccess(int requestCode) {
    }

    /**
     * 500 毫秒内的重复点击（第一次点击不算）
     */
    protected boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1300 ms make the second one fast (300 < 500), and
        // lastClickTime stays at 1000. A click at 1600 passes (600 ≥ 500) and becomes the new
        // reference. One timestamp is shared by every control that calls this method.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    protected void TLog(String msg) {
        // Logs only when the build's LOG flag is set. The tag is the runtime subclass name, not
        // BaseActivity.
        if (BuildConfig.LOG) {
            Log.d(getClass().getSimpleName(), msg);
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void startToActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    protected void showProgressDlg() {
        // The dialog is created once and reused. Because it cannot be cancelled, only
        // closeProgressDlg hides it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    protected void closeProgressDlg() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Public versions of the dialog and toast helpers, so callers outside the class hierarchy can
     * use them.
     */
    public void startLoading() {
        showProgressDlg();
    }

    public void closeLoading() {
        closeProgressDlg();
    }

    public void showFailure(String msg) {
        showToast(msg);
    }

    public void showErr(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Runs before the activity's window is torn down. Unbinding then clears the view fields of
        // the subclass.
        closeProgressDlg();
        ActivityStackManager.getInstance().removeActivity(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
