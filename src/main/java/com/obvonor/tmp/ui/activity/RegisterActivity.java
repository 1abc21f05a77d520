/*
 * Runs the phone-number sign-up screen: the user enters a phone number, requests a verification
 * code, enters the code and a password, and submits. onViewClick validates the input, then getCode
 * or register sends a request through a Presenter, which reports back to onSuccess by request
 * code. A successful code request stores the reply's data string in uuid, which register later
 * sends. It also starts a countdown that locks the send-code view for 60 seconds. Text watchers on
 * the three fields feed a debounced Handler message that switches the submit button's background
 * between a selected and an unselected image.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonor.tmp.R;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Impl so the Presenter can deliver replies to onSuccess and onComplete, keyed by
 * GET_CODE or REGISTER.
 */
public class RegisterActivity extends BaseActivity implements Impl {

    @BindView(R.id.user_agreement_tv)
    TextView user_agreement_tv;
    @BindView(R.id.logo_img)
    ImageView logoImg;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    /**
     * True while the password is shown as plain text; it starts false (hidden) and is flipped by
     * the show/hide icon.
     */
    public boolean psdType = false;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.code_edt)
    EditText code_edt;
    @BindView(R.id.password_edt)
    EditText password_edt;
    private Presenter presenter;
    private String phone;
    private String code;
    /**
     * Set from the data field of a successful code reply and sent back with the registration; it
     * stays null until a code request succeeds.
     */
    private String uuid;
    private String password;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.show_hide_img)
    ImageView show_hide_img;
    /**
     * Agreement checkbox state; it starts checked, is toggled by taps on the agreement text that
     * miss its links, and registration is refused while it is false.
     */
    public boolean agree = true;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left in the resend countdown; reSend sets it to 60 and each timer tick lowers it on
     * the UI thread.
     */
    private int time;
    public static final int GET_CODE = 200;
    public static final int REGISTER = 202;
    /**
     * Message id of the debounced button-state check; INTERVAL is that check's delay in
     * milliseconds.
     */
    private final int RC_SEARCH = 1;
    private final int INTERVAL = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.login_btn, R.id.send_code_tv, R.id.show_hide_img, R.id.user_agreement_tv})
    public void onViewClick(View view) {
        // Drops taps that isFastClick reports as too close to an earlier one, before any field is
        // read.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.login_btn:
                phone = phone_edt.getText().toString();
                code = code_edt.getText().toString();
                password = password_edt.getText().toString();
                // Asterisks are stripped before validation, and the stripped values are what get
                // sent; for example '1380013800*0' (12 characters) becomes '13800138000', which
                // passes the 11-character check.
                phone = phone.replaceAll("\\*", "");
                code = code.replaceAll("\\*", "");
                password = password.replaceAll("\\*", "");
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                // Only the length is checked, so any 11 characters pass and 10 or 12 are rejected.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("请设置密码");
                    return;
                }
                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // at most one toast.
                if (!agree) {
                    showToast("请勾选用户协议");
                    return;
                }
                register();
                break;
            case R.id.send_code_tv:
                phone = phone_edt.getText().toString();
                // Requesting a code needs only the phone number; the code and password fields are
                // not checked here.
                phone = phone.replaceAll("\\*", "");
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                getCode();
                break;
            case R.id.show_hide_img:
                psdType = !psdType;
                if (psdType) {
                    show_hide_img.setImageResource(R.mipmap.show);
                    password_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    show_hide_img.setImageResource(R.mipmap.hide);
                    password_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation swap; this
                // is skipped when the field is empty.
                if (password_edt.length() != 0) {
                    password_edt.setSelection(password_edt.length());
                }
                break;
        }
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "用户注册");
        // The back arrow closes the screen, behind the same fast-click guard as the other buttons.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFastClick())
                    return;
                finish();
            }
        });

        // The presenter must exist before getCode or register runs; attaching this activity routes
        // replies to onSuccess.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();

        user_agreement_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggle when the click did not land on one of the link spans
                if (user_agreement_tv.getSelectionStart() == -1
                        && user_agreement_tv.getSelectionEnd() == -1) {
                    agree = !agree;
                    Drawable drawable = null;
                    if (agree)
                        drawable = getResources().getDrawable(R.mipmap.choose);
                    else
                        drawable = getResources().getDrawable(R.mipmap.no_choose);
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height before it is placed on the left.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    user_agreement_tv.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        // Worked lengths: the prefix has 6 characters, each bracketed title has 6 and '及' has 1,
        // so the full text is 19 characters long.
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("已阅读并同意");
        style.append("《隐私政策》");
        style.append("及");
        style.append("《用户协议》");

        //设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("title", "法律声明及隐私政策");
                intent.putExtra("url", "http://www.company.example/APPPrivacy.html");
                intent.setClass(RegisterActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://www.company.example/UserAgreement.html");
                intent.setClass(RegisterActivity.this, WebViewActivity.class);
                startActivity(intent);
            }
        };
        // The privacy link covers characters 6 to 12, the title that follows the 6-character
        // prefix.
        style.setSpan(clickableSpan1, "已阅读并同意".length(), "已阅读并同意".length() + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The agreement link starts after the prefix, the privacy title and '及' (6 + 6 + 1 = 13)
        // and runs to style.length(), which is 19.
        style.setSpan(clickableSpan2, "已阅读并同意".length() + "《隐私政策》".length() + "及".length(), style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_agreement_tv.setText(style);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FD6E63"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FD6E63"));
        // The colour spans reuse the same ranges, so only the two titles are tinted.
        style.setSpan(foregroundColorSpan1, "已阅读并同意".length(), "已阅读并同意".length() + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, "已阅读并同意".length() + "《隐私政策》".length() + "及".length(), style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //配置给TextView
        user_agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
        user_agreement_tv.setHighlightColor(Color.TRANSPARENT);
        // The text is set again after the colour spans are added, so the displayed text carries
        // them too.
        user_agreement_tv.setText(style);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each edit reschedules the button-state check through canSubmit instead of checking at
        // once; the code and password watchers below do the same.
        phone_edt.addTextChangedListener(new TextWatcher() {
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
        code_edt.addTextChangedListener(new TextWatcher() {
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

        password_edt.addTextChangedListener(new TextWatcher() {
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
     * Runs after the debounce delay and rereads all three fields through TextUtils.replaceTrim.
     * Any empty field gives the unselected background; otherwise it is the selected one. Only the
     * background changes; onViewClick still does its own checks on submit.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RC_SEARCH) {
                phone = phone_edt.getText().toString();
                phone = TextUtils.replaceTrim(phone);
                password = password_edt.getText().toString();
                password = TextUtils.replaceTrim(password);
                code = code_edt.getText().toString();
                code = TextUtils.replaceTrim(code);
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
                    loginBtn.setBackgroundResource(R.mipmap.btn_unselect_bg);
                } else {
                    loginBtn.setBackgroundResource(R.mipmap.btn_select_bg);
                }
            }
        }
    };

    /**
     * Removes any pending check before posting a new one INTERVAL (300 ms) ahead, so typing three
     * characters quickly gives one check 300 ms after the last key instead of three.
     */
    public void canSubmit() {
        if (mHandler.hasMessages(RC_SEARCH)) {
            mHandler.removeMessages(RC_SEARCH);
        }
        mHandler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);
    }

    /**
     * Sends the phone number that onViewClick stored; onSuccess keeps the reply's data string as
     * uuid.
     */
    public void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        presenter.getParams(this, GET_CODE, true, AppUrl.SEND_CODE, map);
    }

    /**
     * Posts the values that onViewClick last stored, plus the uuid from the latest successful code
     * request.
     */
    public void register() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        map.put("authCode", code);
        map.put("uuid", uuid);
        map.put("password", password);
        presenter.postParams(this, REGISTER, true, AppUrl.REGISTER, map);
    }

    /**
     * The reply is parsed as JSON first. A body that is not JSON, or a code reply without a data
     * string, throws JSONException, which is only logged, so uuid and the countdown stay
     * unchanged.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        try {
            JSONObject json = new JSONObject(response);
            switch (requestCode) {
                case GET_CODE:
                    uuid = json.getString("data");
                    reSend();
                    break;
                case REGISTER:
                    showToast("注册成功");
                    // A successful registration only shows a toast and closes the screen; nothing
                    // in the reply is read.
                    finish();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A TimerTask runs off the UI thread, so each tick hops to the UI thread before touching the
     * view. Trace: the first tick runs at once and shows '60s后重新发送'. Each later tick, one second
     * apart, shows one less. The 61st tick, at time 0, re-enables the view, restores its label and
     * red text, and cancels the timer.
     */
    private void reSend() {
        sendCodeTv.setEnabled(false);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time <= 0) {
                            sendCodeTv.setEnabled(true);
                            sendCodeTv.setText("获取验证码");
                            sendCodeTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.red));
                            timer.cancel();
                        } else {
                            sendCodeTv.setEnabled(false);
                            sendCodeTv.setText(time + "s后重新发送");
                            sendCodeTv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_gray));
                        }
                        time--;
                    }
                });
            }
        };
        // time is set before scheduling so that the immediate first tick reads 60.
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so no more ticks post UI updates after the activity is
        // destroyed; timer stays null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
