/*
 * Password-reset screen. The user enters an 11-character phone number, requests a verification
 * code, then submits phone, code and new password. Requesting a code stores the uuid the server
 * returns and starts a 60-second resend countdown on the code button; the reset request sends that
 * uuid back with the other fields. A text watcher on the three inputs changes the button
 * background while any of them is empty, and the eye icon toggles password visibility.
 */
package com.obvonor.tmp.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
 * 忘记密码
 */
public class ForgetPswActivity extends BaseActivity implements Impl {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.phone_edt)
    EditText phone_edt;
    @BindView(R.id.code_edt)
    EditText code_edt;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.password_edt)
    EditText password_edt;
    @BindView(R.id.show_hide_img)
    ImageView show_hide_img;
    @BindView(R.id.btn)
    Button btn;
    /**
     * False means the password is masked; each eye tap flips it.
     */
    public boolean psdType = false;
    private Presenter presenter;
    private String phone;
    private String code;
    /**
     * Set from the data field of the code reply. It stays null until a code has been requested on
     * this screen, and resetPsw puts whatever is here into the request.
     */
    private String uuid;
    private String password;
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left on the countdown; each timer tick shows it and then decrements it on the UI
     * thread.
     */
    private int time;
    public static final int GET_CODE = 200;
    public static final int RESET_CODE = 201;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @OnClick({R.id.btn, R.id.send_code_tv, R.id.show_hide_img})
    public void onViewClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn:
                phone = phone_edt.getText().toString();
                code = code_edt.getText().toString();
                password = password_edt.getText().toString();
                // Asterisks are stripped from all three inputs before validation, so a value made
                // only of asterisks counts as empty.
                phone = phone.replaceAll("\\*", "");
                code = code.replaceAll("\\*", "");
                password = password.replaceAll("\\*", "");
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                // Length is the only phone check: any 11 characters pass, while a 10-character
                // entry is rejected.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // Only emptiness is checked for the password; no length or format rule is applied
                // here.
                if (TextUtils.isEmpty(password)) {
                    showToast("请设置密码");
                    return;
                }
                resetPsw();
                break;
            // A code request validates only the phone, using the same two rules as the submit
            // branch.
            case R.id.send_code_tv:
                phone = phone_edt.getText().toString();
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
                // After switching the transformation, the cursor is put back at the end of the
                // text; an empty field is skipped.
                if (password_edt.length() != 0) {
                    password_edt.setSelection(password_edt.length());
                }
                break;
        }
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "忘记密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick())
                    return;
                finish();
            }
        });

        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One watcher serves all three fields, because canSubmit re-reads all of them on every
        // change.
        TextWatcher watcher = new TextWatcher() {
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
        };
        phone_edt.addTextChangedListener(watcher);
        code_edt.addTextChangedListener(watcher);
        password_edt.addTextChangedListener(watcher);
    }

    /**
     * Only the background changes here. The button stays clickable, and onViewClick still runs the
     * full validation.
     */
    public void canSubmit() {
        if (TextUtils.isEmpty(TextUtils.replaceTrim(phone_edt.getText().toString()))
                || TextUtils.isEmpty(TextUtils.replaceTrim(code_edt.getText().toString()))
                || TextUtils.isEmpty(TextUtils.replaceTrim(password_edt.getText().toString()))) {
            btn.setBackgroundResource(R.mipmap.btn_unselect_bg);
        } else {
            btn.setBackgroundResource(R.mipmap.btn_select_bg);
        }
    }

    /**
     * Sends the phone as the GET parameter mobileNo; the reply's data string becomes uuid.
     */
    public void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        presenter.getParams(this, GET_CODE, true, AppUrl.SEND_CODE, map);
    }

    public void resetPsw() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        map.put("authCode", code);
        map.put("uuid", uuid);
        map.put("password", password);
        presenter.postParams(this, RESET_CODE, true, AppUrl.RESET_PSW_PATH, map);
    }

    /**
     * Both replies arrive as the raw body. A code reply without a data string throws
     * JSONException, which is only printed, so no countdown starts.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        try {
            JSONObject json = new JSONObject(response);
            switch (requestCode) {
                case GET_CODE:
                    uuid = json.getString("data");
                    // The countdown starts only after the server accepts the code request, not
                    // when the button is tapped.
                    reSend();
                    break;
                case RESET_CODE:
                    showToast("密码重置成功");
                    finish();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the button and schedules a tick every 1000 ms, starting at once. Each tick shows
     * time and then decrements it, so starting from 60 the label runs from 60s down to 1s. On the
     * 61st tick, time is 0, so the button is re-enabled and the timer cancelled.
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
                            sendCodeTv.setTextColor(ContextCompat.getColor(ForgetPswActivity.this, R.color.red));
                            // Cancelling from inside the task stops later ticks; time still drops
                            // to -1 afterwards.
                            timer.cancel();
                        } else {
                            sendCodeTv.setEnabled(false);
                            sendCodeTv.setText(time + "s后重新发送");
                            sendCodeTv.setTextColor(ContextCompat.getColor(ForgetPswActivity.this, R.color.text_gray));
                        }
                        time--;
                    }
                });
            }
        };
        // time is set after the task is built but before scheduling, so the first tick, which
        // fires immediately, already sees 60.
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        // Stops further countdown ticks; timer is null if no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
