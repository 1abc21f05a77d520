/*
 * Drives a withdrawal screen. On start it fetches the user's bank details and shows the card's
 * bank, its last four digits and the stored balance. It then posts a withdrawal of the typed
 * amount with a fresh order number. Every server reply comes back through onSuccess, which picks
 * its handling by the request code given to the presenter. A successful withdrawal triggers a
 * balance request whose reply is written to Preferences and redisplayed, while a refused one opens
 * a dialog that sums the per-entry usable amounts. Typing updates the shown amount at once and the
 * button background after a 300 ms debounce.
 */
package com.obvonor.tmp.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.InsufficientWithdrawableBalanceBean;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.constans.Contants;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.NumberFormat;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.uitls.TextUtils;
import com.obvonor.tmp.widgets.InsufficientWithDrawableBalanceDialog;
import com.obvonor.tmp.widgets.MoneyValueFilter;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashOutActivity extends BaseActivity implements Impl {
    /**
     * Request codes passed to the presenter and handed back to onSuccess so replies can be told
     * apart; BANK_LIST_CODE, CASH_CODE and BALANCE_CODE must stay distinct within this class.
     */
    public static final int CASH_CODE = 200;
    public static final int BANK_LIST_CODE = 201;

    @BindView(R.id.bank_icon)
    ImageView bank_icon;
    @BindView(R.id.bank_name_tv)
    TextView bank_name_tv;
    @BindView(R.id.next_rlt)
    RelativeLayout next_rlt;
    @BindView(R.id.available_balance_tv)
    TextView available_balance_tv;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.cash_edt)
    EditText cash_edt;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.true_cash_tv)
    TextView true_cash_tv;
    /**
     * The what value of the debounce message and its delay in milliseconds, shared by canSubmit
     * and mHandler.
     */
    private final int RC_SEARCH = 1;
    private final int INTERVAL = 300;

    String bankCardNo;

    private Presenter presenter;

    String bankName;
    String bankDetails;
    /**
     * Trimmed amount text, written both by the click handler and by the debounced handler, and
     * read by cash() as the amount to send.
     */
    private String cashMoney;

    @OnClick({R.id.btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The click path re-reads and trims the field itself instead of using the
                // debounced value, so a tap within 300 ms of typing still sends the latest text.
                cashMoney = cash_edt.getText().toString();
                cashMoney = TextUtils.replaceTrim(cashMoney);
                if (TextUtils.isEmpty(cashMoney)) {
                    showToast("请输入提现金额");
                    return;
                }
                // Rejects zero and negative amounts; for example "0.00" parses to 0.0 and stops
                // here before any request is made.
                if (Double.parseDouble(cashMoney) <= 0) {
                    showToast("输入金额不能小于0");
                    return;
                }
                cash();
                break;
        }
    }


    @Override
    protected void initializeToolbar() {
        super.initializeToolbar();
        // Sets the back icon, colours and title, then makes the navigation icon close the screen,
        // ignoring taps that isFastClick reports as too quick.
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "账户提现");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        // The presenter is created and bound to this activity here; getBankList and every later
        // request go through it, so it must exist before initData runs.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getBankList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void initView() {
        super.initView();
        // setFilters replaces any filters declared in the layout, leaving MoneyValueFilter as the
        // only input filter on the amount field.
        cash_edt.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    @Override
    protected void initListener() {
        super.initListener();
        cash_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirmation label mirrors the raw, untrimmed text immediately, while the
                // button background waits for the debounce.
                true_cash_tv.setText("¥" + cash_edt.getText().toString());
                canSubmit();
            }
        });
    }

    // Debounces the button state update while the amount is being typed.
    public void canSubmit() {
        // Each change cancels any pending RC_SEARCH message and posts a new one 300 ms out;
        // keystrokes at 0, 100 and 250 ms produce a single handler run at 550 ms.
        if (mHandler.hasMessages(RC_SEARCH)) {
            mHandler.removeMessages(RC_SEARCH);
        }
        mHandler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity; it only swaps the button background between the unselected image for empty
     * input and the selected one otherwise, without disabling the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RC_SEARCH) {
                cashMoney = TextUtils.replaceTrim(cash_edt.getText().toString());
                if (TextUtils.isEmpty(cashMoney)) {
                    btn.setBackgroundResource(R.mipmap.btn_unselect_bg);
                } else {
                    btn.setBackgroundResource(R.mipmap.btn_select_bg);
                }
            }
        }
    };

    /**
     * Requests personal info for the stored mobile number; the reply is handled under
     * BANK_LIST_CODE.
     */
    public void getBankList() {
        Map<String, String> map = new HashMap<>();
        map.put("userName", Preferences.getMobile());
        presenter.getParams(this, BANK_LIST_CODE, true, AppUrl.PERSONAL_INFO_PATH, map);
    }

    public void cash() {
        Map<String, String> map = new HashMap<>();
        map.put("amount", cashMoney);
        // createOrder is called on every tap, so each submission is sent with a new order number.
        map.put("orderNo", createOrder());
        presenter.postParams(this, CASH_CODE, true, AppUrl.CASH_MONEY, map);
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        try {
            JSONObject json = new JSONObject(response);
            switch (requestCode) {
                case BANK_LIST_CODE:
                    // Only the first element of the data array is read; a missing or empty array
                    // throws JSONException, which the catch below logs, leaving the labels
                    // unchanged.
                    JSONObject data = json.getJSONArray("data").getJSONObject(0);
                    if (data.has("bankName")) {
                        bankName = data.getString("bankName");
                    } else {
                        bankName = "";
                    }
                    if (data.has("bankCardNo")) {
                        bankCardNo = data.getString("bankCardNo");
                        // bankDetails keeps the last four characters, so a card number ending in
                        // 6789 is shown as the bank name followed by "(6789)".
                        bankDetails = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
                    } else {
                        bankCardNo = "";
                        bankDetails = "";
                    }
                    bank_name_tv.setText(bankName + "(" + bankDetails + ")");
                    // The balance shown here comes from Preferences, formatted by
                    // NumberFormat.keepTwo, not from this response.
                    available_balance_tv.setText("可提现金额¥" + NumberFormat.keepTwo(Preferences.getBalance()) + "元");
                    break;
                case CASH_CODE:
                    String code = json.getString("rcode");
                    // rcode is compared as a string with Contants.HTTP_SUCCESS_CODE; any other
                    // code counts as a refusal, and the whole response is then parsed into the
                    // balance-details bean.
                    if (code.equals(Contants.HTTP_SUCCESS_CODE)) {
                        showToast("提现成功");
                        getBalance();
                    } else {
                        InsufficientWithdrawableBalanceBean balanceBean = new Gson().fromJson(response, InsufficientWithdrawableBalanceBean.class);
                        InsufficientWithDrawableBalanceDialog dialog = new InsufficientWithDrawableBalanceDialog(this);
                        dialog.setList(balanceBean.getData());
                        dialog.setTitle("温馨提示");
                        dialog.setYesOnclickListener("确认", new InsufficientWithDrawableBalanceDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNoOnclickListener("取消", new InsufficientWithDrawableBalanceDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        // Totals useableAmount over every entry in data; entries of 100.5 and 49.5
                        // give 150.0, shown through keepTwo next to the raw stored balance.
                        double sum = 0;
                        for (int i = 0; i < balanceBean.getData().size(); i++) {
                            double useableAmount = balanceBean.getData().get(i).getUseableAmount();
                            sum += useableAmount;
                        }

                        dialog.setMessage("注意：当前账户余额:" + Preferences.getBalance() + "元，当前账户本月可提现余额:" + NumberFormat.keepTwo(sum + "") + "元");
                        dialog.show();
                    }
                    break;
                case BALANCE_CODE:
                    // The new balance is stored before it is redisplayed, so the next
                    // BANK_LIST_CODE reply also shows the updated figure.
                    Preferences.setBalance(json.getJSONObject("data").getString("balance"));
                    available_balance_tv.setText("可提现金额¥" + NumberFormat.keepTwo(Preferences.getBalance()) + "元");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int BALANCE_CODE = 102;

    /**
     * Fetches the balance with an empty parameter map; the reply is handled under BALANCE_CODE.
     */
    public void getBalance() {
        HashMap<String, String> map = new HashMap<>();
        presenter.getParams(this, BALANCE_CODE, false, AppUrl.BALANCE_PATH, map);
    }

    /**
     * Nothing happens when a request finishes; all reply handling is in onSuccess.
     */
    @Override
    public void onComplete(int requestCode) {

    }

    // Order number: timestamp digits + six random digits + the user's mobile number.
    public String createOrder() {
        // The pattern yields digits separated by '-', ' ' and ':'; removing the space and then the
        // hyphens and colons leaves the 14 digits yyyyMMddHHmmss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String dateTime = simpleDateFormat.format(date);
        String compactDateTime, random, orderNo, result;
        if (dateTime.contains(" ")) {
            compactDateTime = dateTime.replaceAll(" ", "");
        } else {
            compactDateTime = dateTime;
        }
        random = getRandom();
        // The parts are joined as date digits, then six random digits, then the mobile number;
        // hyphens and colons are then removed from the whole string, including any in the mobile
        // number.
        orderNo = compactDateTime + random + Preferences.getMobile();
        if (orderNo.contains("-")) {
            orderNo = orderNo.replaceAll("-", "");
        }
        if (orderNo.contains(":")) {
            orderNo = orderNo.replaceAll(":", "");
        }
        // Spaces were already removed from the date part, so only spaces in the mobile number are
        // left here to become underscores.
        if (orderNo.contains(" ")) {
            result = orderNo.replaceAll(" ", "_");
        } else {
            result = orderNo;
        }
        return result;
    }

    public String getRandom(){
        // Math.random() is in [0, 1), so the product lies in [100000, 1000000) and the cast yields
        // a six-digit number from 100000 to 999999; for example 0.5 gives 5.5 * 100000 = 550000.
        return (int)((Math.random()*9+1)*100000)+"";
    }
}
