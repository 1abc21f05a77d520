/*
 * Shows the signed-in user's bank card and lets them add or change it. During setup a presenter is
 * attached and the card is requested with the mobile number kept in Preferences. The presenter
 * answers through onSuccess and onComplete, tagged with the request code. onSuccess reads the
 * first entry of the response's data array and shows either the card name and number with a change
 * button, or an add button with the card row hidden. Pull-to-refresh and a return from the
 * add-card screen both send the same request again.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonor.tmp.R;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.uitls.TextUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseActivity implements Impl {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.bank_name_tv)
    TextView bank_name_tv;
    @BindView(R.id.bank_no_tv)
    TextView bank_no_tv;
    @BindView(R.id.add_bank_card_tv)
    TextView add_bank_card_tv;
    @BindView(R.id.bank_rlt)
    RelativeLayout bank_rlt;

    /**
     * Last values read from the response; each is set to an empty string when its key is absent.
     */
    String bankName;
    String bankCardNo;

    /**
     * Tag passed to the presenter for the card request and matched in onSuccess. It has the same
     * value, 200, as ADD_BANK_CARD_CODE, but the two arrive through different callbacks, so they
     * are never compared with each other.
     */
    public static final int BANK_LIST_CODE = 200;
    private Presenter presenter;

    /**
     * Activity request code for the add-card screen, matched only in onActivityResult.
     */
    public static final int ADD_BANK_CARD_CODE = 200;


    @OnClick({R.id.add_bank_card_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.add_bank_card_tv:

                // The add-card screen opens only when Preferences reports that OCR was
                // initialised; otherwise a toast is shown and nothing starts.
                if (Preferences.getOcrIsInit()) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddBankCardActivity.class);
                    // Started for a result so that onActivityResult can reload the card when that
                    // screen closes.
                    startActivityForResult(intent, ADD_BANK_CARD_CODE);
                } else {
                    showToast("OCR初始化失败");
                }
                break;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "银行卡");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the back tap when isFastClick reports it came too soon after the
                // previous one.
                if (isFastClick()) {
                    return;
                }
                finish();
            }
        });
        // getBankList uses the presenter, so the presenter must be attached before the first
        // request is sent from here.
        presenter = new Presenter();
        presenter.attachView(this);
        getBankList();

    }

    /**
     * 获取银行卡
     */
    public void getBankList() {
        Map<String, String> map = new HashMap<>();
        // The card is looked up by the mobile number from Preferences, sent under the key
        // userName.
        map.put("userName", Preferences.getMobile());
        presenter.getParams(this, BANK_LIST_CODE, true, AppUrl.PERSONAL_INFO_PATH, map);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBankList();
            }
        });


        // Only pull-down refresh is used; load more is switched off because a single card is
        // shown.
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        try {
            JSONObject object = new JSONObject(json);

            switch (requestCode) {
                case BANK_LIST_CODE:
                    // Only the first element of the data array is read. If the array is missing or
                    // empty, getJSONArray or getJSONObject throws JSONException, which is caught
                    // below, and the views keep their previous state.
                    JSONObject data = object.getJSONArray("data").getJSONObject(0);

                    if (data.has("bankName")) {
                        bankName = data.getString("bankName");
                    } else {
                        bankName = "";
                    }
                    if (data.has("bankCardNo")) {
                        bankCardNo = data.getString("bankCardNo");
                    } else {
                        bankCardNo = "";
                    }

                    // If either value is missing or empty there is no card, so the card row is
                    // hidden and the button offers to add one.
                    if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankCardNo)) {
                        bank_rlt.setVisibility(View.GONE);
                        add_bank_card_tv.setVisibility(View.VISIBLE);
                        add_bank_card_tv.setText("添加银行卡");
                    } else {
                        // A JSON null read with getString comes back as the text "null", so that
                        // text is treated the same as a missing value.
                        if (bankName.equals("null") || bankCardNo.equals("null")) {
                            bank_rlt.setVisibility(View.GONE);
                            add_bank_card_tv.setVisibility(View.VISIBLE);
                            add_bank_card_tv.setText("添加银行卡");
                        } else {
                            // When both values are present the card row is shown, and the same
                            // button is relabelled to change the card.
                            bank_rlt.setVisibility(View.VISIBLE);
                            add_bank_card_tv.setVisibility(View.VISIBLE);
                            bank_name_tv.setText(bankName);
                            bank_no_tv.setText(bankCardNo);

                            add_bank_card_tv.setText("更改银行卡");
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(int requestCode) {
        // Stops whichever indicator is running once the presenter reports that the request has
        // finished.
        if (refresh.getState() == RefreshState.Refreshing) {
            refresh.finishRefresh();
        } else if (refresh.getState() == RefreshState.Loading) {
            refresh.finishLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_BANK_CARD_CODE:
                // Reloads the card whenever the add-card screen returns, whatever its result code,
                // so a newly added card appears.
                getBankList();
                break;
        }
    }
}
