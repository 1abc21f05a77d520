/*
 * Drives the login screen: it validates the account and password, sends the login request through
 * Presenter, and handles each reply in onSuccess according to the request codes below. A
 * successful login stores the token and installs it on OkGo as a global Authorization header
 * through initOkGo. If the reply shows the person has not agreed to the privacy terms, the screen
 * fetches the privacy entry and shows PrivacyPolicyDialog, and it moves on only after the
 * agreement update succeeds. The "type" intent extra, read once in checkType, decides whether
 * login ends by opening MainActivity or by returning a result to the caller. Text watchers on both
 * fields feed a delayed Handler message that restyles the login button.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonor.tmp.R;
import com.obvonor.tmp.app.ActivityStackManager;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.uitls.TextUtils;
import com.obvonor.tmp.widgets.PrivacyPolicyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements Impl {
    /**
     * 登录请求code
     */
    public static final int LOGIN_CODE = 200;
    /**
     * Request codes passed to Presenter and matched again in onSuccess, so each one must stay
     * distinct from LOGIN_CODE and from the other.
     */
    public static final int UPDATE_PERSON_CODE = 201;
    public static final int PRIVACY_CODE = 202;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.account_edt)
    EditText accountEdt;
    @BindView(R.id.password_edt)
    EditText passwordEdt;
    @BindView(R.id.register_tv)
    TextView registerTv;
    /**
     * Set from the fields on a login tap and on each debounced text check; login() sends whatever
     * these hold at that moment.
     */
    private String userName;
    private String password;
    @BindView(R.id.logo_img)
    ImageView logoImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.show_hide_img)
    ImageView show_hide_img;
    @BindView(R.id.forget_psw_tv)
    TextView forget_psw_tv;
    private Presenter presenter;
    /**
     * Defaults to 1 when the extra is missing; intent() treats only 2 specially, and every other
     * value ends in MainActivity.
     */
    private int type = 1; //1进入主页、2返回结果、3清除其他页面
    /**
     * Starts true, so the agreement box begins checked; taps on user_agreement_tv outside its
     * links toggle it, and a login tap checks it.
     */
    public boolean agree = true;
    /**
     * The close item finishes every activity tracked by ActivityStackManager unless isFastClick
     * returns true; returning true marks every item click as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.menu_close) {
                if (!isFastClick()) {
                    ActivityStackManager.getInstance().finishAllActivity();
                }
            }
            return true;
        }
    };
    /**
     * Message id and delay in milliseconds that canSubmit and mHandler share to debounce the
     * button restyling.
     */
    private final int RC_SEARCH = 1;
    private final int INTERVAL = 300;
    @BindView(R.id.user_agreement_tv)
    TextView user_agreement_tv;
    //隐藏显示标志
    public boolean psdType = false;

    /**
     * Shared handler for the four bound click views; when isFastClick returns true the tap does
     * nothing at all.
     */
    @OnClick({R.id.forget_psw_tv, R.id.login_btn, R.id.register_tv, R.id.show_hide_img})
    public void onViewClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.login_btn:
                userName = accountEdt.getText().toString();
                password = passwordEdt.getText().toString();
                // Asterisks are removed from both values before any check, so "12*34" becomes
                // "1234" and the length test below sees 4 characters.
                userName = userName.replaceAll("\\*", "");
                password = password.replaceAll("\\*", "");
                if (TextUtils.isEmpty(userName)) {
                    showToast("请输入账号");
                    return;
                }

                // Only exactly 11 characters pass. The checks run in order, so only the first
                // failing rule shows a toast, and login() runs only when all four pass.
                if (userName.length()!=11){
                    showToast("请输入正确的账号");
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                if (!agree) {
                    showToast("请勾选用户协议");
                    return;
                }

                login();
                break;
            case R.id.register_tv:
                startToActivity(LoginActivity.this, RegisterActivity.class);
                break;
            case R.id.forget_psw_tv://忘记密码
               Intent intent = new Intent(LoginActivity.this,ForgetPswActivity.class);
               startActivity(intent);
                break;
            case R.id.show_hide_img://隐藏显示密码
                // The flag is flipped first, so the first tap (false to true) reveals the password
                // and swaps the icon to show.
                psdType = !psdType;
                if (psdType) {
                    show_hide_img.setImageResource(R.mipmap.show);
                    //密码可见
                    passwordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    show_hide_img.setImageResource(R.mipmap.hide);
                    //密码不可见
                    passwordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation moves the cursor, so it is put back at the end; this
                // is skipped when the text is empty.
                if (passwordEdt.length() != 0) {
                    passwordEdt.setSelection(passwordEdt.length());
                }
                break;
        }
    }

    /**
     * Created on the main thread, so messages are handled there; only RC_SEARCH is acted on. It
     * re-reads both fields and uses the selected background when both are non-empty after
     * TextUtils.replaceTrim, and the unselected one otherwise. It only restyles the button, which
     * stays clickable either way.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RC_SEARCH:
                    userName = TextUtils.replaceTrim(accountEdt.getText().toString());
                    password = TextUtils.replaceTrim(passwordEdt.getText().toString());
                    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                        loginBtn.setBackgroundResource(R.mipmap.btn_select_bg);
                    } else {
                        loginBtn.setBackgroundResource(R.mipmap.btn_unselect_bg);
                    }
                    break;
            }
        }
    };
    /**
     * Filled from the login reply and written to Preferences by intent(); updatePersonInfo also
     * sends personId. isAgreePrivacy keeps its previous value, 0 by default, when the reply lacks
     * that key.
     */
    private String token = "";
    private String mobile = "";
    private String personId = "";
    private String privacyUrl = "";
    private int isAgreePrivacy = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * checkType runs before the toolbar and presenter are set up, so type is known for the rest of
     * the screen; for type 1 with a saved token the activity may already be finishing at this
     * point.
     */
    @Override
    protected void initBefore() {
        super.initBefore();
        checkType();
        initToolbar(toolbar, R.mipmap.back_white_icon, R.color.white, toolbar_title, R.color.black, "用户登录");
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        presenter = new Presenter();
        presenter.attachView(this);

    }

    /**
     * Types 1 and 3 both close every other tracked activity. Type 1 also skips the form when
     * Preferences reports that this is not the first run and a non-empty token is stored, going
     * straight to MainActivity. Type 2 leaves the stack alone so the caller can receive the
     * result.
     */
    public void checkType() {
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1://主页
                ActivityStackManager.getInstance().finishOthersActivity(LoginActivity.class);
                if (Preferences.getIsFirst() || Preferences.getToken().equals("")) {
                } else {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
                break;
            case 2:
                break;
            case 3:
                ActivityStackManager.getInstance().finishOthersActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Supplies the toolbar menu whose close item onMenuItemClick handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_close, menu);

        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // LinkMovementMethod leaves a selection on a link span when that link is tapped and clears
        // it to -1 for taps elsewhere. So only taps outside both links toggle agree and swap the
        // left drawable.
        user_agreement_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user_agreement_tv.getSelectionStart() == -1 && user_agreement_tv.getSelectionEnd() == -1) {
                    agree = !agree;
                    Drawable drawable;
                    if (agree) {
                        drawable = getResources().getDrawable(R.mipmap.choose);
                    } else {
                        drawable = getResources().getDrawable(R.mipmap.no_choose);

                    }
                    // Compound drawables set this way need explicit bounds, so the drawable's
                    // minimum size is used.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    user_agreement_tv.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
        // The four pieces are 6, 6, 1 and 6 characters long, so the privacy link covers [6, 12),
        // the agreement link covers [13, 19), and "及" at index 12 stays plain. The offsets below
        // are computed from the same literals, so editing any piece of text changes them too.
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("已阅读并同意");
        text.append("《隐私政策》");
        text.append("及");
        text.append("《用户协议》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("title", "法律声明及隐私政策");
                intent.putExtra("url", "http://www.app-site.example/APPPrivacy.html");
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.app-site.example/UserAgreement.html");
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        };
        text.setSpan(clickableSpan1, "已阅读并同意".length(), "已阅读并同意".length() + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(clickableSpan2, "已阅读并同意".length() + "《隐私政策》".length() + "及".length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_agreement_tv.setText(text);

        // Two separate span objects are needed because setting one span instance again moves it
        // instead of adding a second range.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FD6E63"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FD6E63"));
        text.setSpan(foregroundColorSpan1, "已阅读并同意".length(), "已阅读并同意".length() + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(foregroundColorSpan2, "已阅读并同意".length() + "《隐私政策》".length() + "及".length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans get no taps. The transparent highlight
        // hides the press background, and the second setText shows the text with its color spans.
        user_agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
        user_agreement_tv.setHighlightColor(Color.TRANSPARENT);
        user_agreement_tv.setText(text);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both watchers only call canSubmit after each edit.
        accountEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canSubmit();
            }
        });
        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canSubmit();
            }
        });
    }

    /**
     * Cancels any pending RC_SEARCH before posting a new one 300 ms later. For example, typing
     * three characters 100 ms apart yields a single button check, 300 ms after the last character.
     */
    public void canSubmit() {
        if (mHandler.hasMessages(RC_SEARCH)) {
            mHandler.removeMessages(RC_SEARCH);
        }
        mHandler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);
    }

    /**
     * Sends the asterisk-stripped userName and password with LOGIN_CODE; onSuccess handles the
     * LOGIN_CODE reply.
     */
    public void login() {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("passWord", password);
        presenter.getParams(this, LOGIN_CODE, true, AppUrl.LOGIN, map);
    }

    /**
     * Records the person's agreement with isAgreePrivacy "1". It relies on personId from the login
     * reply, which stays empty if that reply had none.
     */
    public void updatePersonInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("personId", personId);
        map.put("isAgreePrivacy", "1");
        presenter.postParams(this, UPDATE_PERSON_CODE, true, AppUrl.PERSON_UPDATE_PATH, map);
    }

    /**
     * Requests the entries for dict type "private"; onSuccess reads the reply under PRIVACY_CODE
     * and then opens the dialog.
     */
    public void getPrivacy() {
        Map<String, String> map = new HashMap<>();
        map.put("dictTypeId", "private");
        presenter.getParams(this, PRIVACY_CODE, false, AppUrl.TASK_TYPE_PATH, map);
    }

    /**
     * Every reply is parsed as one JSON object. A missing key or a wrong shape throws
     * JSONException, which is only printed, so the screen stays as it is with no message.
     */
    @Override
    public void onSuccess(int requestCode, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            switch (requestCode) {
                case LOGIN_CODE:
                    // token and the person's "moblie" are required, while personId and
                    // isAgreePrivacy are read only when present. The token is installed on OkGo
                    // before any follow-up call, so getPrivacy and updatePersonInfo already carry
                    // it.
                    token = jsonObject.getJSONObject("data").getString("token");
                    mobile = jsonObject.getJSONObject("data").getJSONObject("person").getString("moblie");
                    if (jsonObject.getJSONObject("data").getJSONObject("person").has("personId")) {
                        personId = jsonObject.getJSONObject("data").getJSONObject("person").getInt("personId") + "";
                    }
                    if (jsonObject.getJSONObject("data").getJSONObject("person").has("isAgreePrivacy")) {
                        isAgreePrivacy = jsonObject.getJSONObject("data").getJSONObject("person").getInt("isAgreePrivacy");
                    }
                    initOkGo(token);
                    // A value of 0 means the terms still need agreeing, so the flow continues
                    // through PRIVACY_CODE, the dialog and UPDATE_PERSON_CODE before reaching
                    // intent(). Any other value goes to intent() at once.
                    if (isAgreePrivacy == 0) {
                        getPrivacy();
                    } else {
                        intent();
                    }
                    break;
                case UPDATE_PERSON_CODE:
                    intent();
                    break;
                case PRIVACY_CODE:
                    // Takes "value" from the first element of the "data" array; an empty array
                    // throws, so no dialog appears.
                    privacyUrl = jsonObject.getJSONArray("data").getJSONObject(0).getString("value");
                    showDialog();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Agreeing dismisses the dialog and sends the update, and the update's success finishes login.
     * Declining dismisses it and clears the stored token, which leaves the user on this screen.
     * The two link callbacks open the same pages as the agreement text.
     */
    public void showDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(LoginActivity.this);
        dialog.setYesOnclickListener("同意", new PrivacyPolicyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
               updatePersonInfo();
            }
        });
        dialog.setNoOnclickListener("不同意", new PrivacyPolicyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                Preferences.setToken("");
            }
        });
        dialog.setPrivacyClick(new PrivacyPolicyDialog.onPrivacyClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.putExtra("title", "法律声明及隐私政策");
                intent.putExtra("url", "http://www.app-site.example/APPPrivacy.html");
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
        dialog.setAgreementClick(new PrivacyPolicyDialog.onAgreement() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.app-site.example/UserAgreement.html");
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Persists the session values and marks the first run as over, which lets checkType skip this
     * screen next time. Type 2 returns RESULT_OK with a boolean "type" extra to the caller; any
     * other type shows a toast and opens MainActivity.
     */
    public void intent() {
        Preferences.setToken(token);
        Preferences.setMobile(mobile);
        Preferences.setPersonId(personId);
        Preferences.setIsFirst(false);
        if (type == 2) {
            setResult(RESULT_OK, new Intent().putExtra("type", true));
            finish();
        } else {
            showToast("登录成功");
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Rebuilds the global OkGo client around the new token. It uses a BASIC logging interceptor,
     * 60000 ms read, write and connect timeouts, cookies kept in a database, no cache and zero
     * retries, and sends the raw token as a common Authorization header on later requests. It runs
     * on each successful login before any follow-up request.
     */
    private void initOkGo(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC);       //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志

        //超时时间设置，60秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));              //使用数据库保持cookie，如果cookie不过期，则一直有效

        // 配置参数
        OkGo.getInstance().init(getApplication())                       //必须调用初始化
                .setOkHttpClient(builder.build())               //建议同意使用一个OkHttpClient以达到全局参数统一,如需为单次请求单独配置参数,使用OkGo.getInstance().cloneOkHttpClient()来clone一个新的进行配置
                .setCacheMode(CacheMode.NO_CACHE)       //全局统一缓存模式,默认不使用缓存,可以不传
                .setCacheTime(-1)               //全局统一缓存时间
                .setRetryCount(0)               //全局统一超时重连次数,默认为三次,那么最差的情况会请求4次(一次原始请求,三次重连请求),不需要可以设置为0
                .addCommonHeaders(headers);             // 全局公共头
    }
}
