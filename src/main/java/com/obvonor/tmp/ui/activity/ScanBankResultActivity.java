/*
 * Shows the details of a bank card and lets the user bind the card to the account. initData
 * chooses the source from the intent's type extra: for 1 it posts the recognised card data and the
 * cropped card image to AppUrl.PATH_BANK. Otherwise it looks up the card number passed as bankNo.
 * Both replies use request code CODE and fill the five card fields shown by loadData. The button
 * posts those fields with the stored username as holder. A successful reply records that a card is
 * bound, returns result 1 and closes the screen.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonor.tmp.R;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.Base64;
import com.obvonor.tmp.uitls.Base64Utils;
import com.obvonor.tmp.uitls.Preferences;
import com.linkface.ocr.bankcard.BankCard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡识别结果界面
 */
public class ScanBankResultActivity extends BaseActivity implements Impl {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * 单次识别的数据
     */
    private BankCard mBankCard;
    private Bitmap mCropBitmap;

    /**
     * Intent extra that holds the parcelled BankCard read by getIntentData.
     */
    public static final String KEY_CARD_DATA = "key_card_data";

    /**
     * 银行卡的图片参数
     */
    public static final String KEY_CROP_BANK_IMAGE = "key_crop_bank_image";

    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.tv_cardNo)
    TextView tv_cardNo;
    @BindView(R.id.tv_cardType)
    TextView tv_cardType;
    @BindView(R.id.tv_cardName)
    TextView tv_cardName;
    @BindView(R.id.tv_bankNo)
    TextView tv_bankNo;
    @BindView(R.id.tv_backName)
    TextView tv_backName;
    private Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_bank_result;
    }

    /**
     * Only the confirm button is routed here, behind the fast-click guard.
     */
    @OnClick({R.id.btn})
    public void onViewClick(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn:
                bindBankCard();
                break;
        }
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "确认卡号");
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
    protected void initData() {
        super.initData();
        // A missing extra gives -1, which takes the card-number branch, as does any value other
        // than 1.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            getIntentData();
            // The crop bytes are read again and Base64-encoded as the img field of the request.
            byte[] bytes = getIntent().getByteArrayExtra(KEY_CROP_BANK_IMAGE);
            String img = Base64.getEncoder().encodeToString(bytes);
            // getIntentData must run first, because it sets mBankCard, which is used here.
            String encryptStr = Base64Utils.encryptBase64(mBankCard.getCardResult());

            Map<String, String> map = new HashMap<>();
            map.put("encryptStr", encryptStr);
            map.put("img", img);
            // Both branches use CODE, so onSuccess handles either reply the same way.
            presenter.postParams(this, CODE, true, AppUrl.PATH_BANK, map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("bankCardNo", getIntent().getStringExtra("bankNo"));
            presenter.postParams(this, CODE, true, AppUrl.GET_BANK_DETAILS, map);
        }
    }

    /**
     * Reads the parcelled card result and decodes the crop image into a Bitmap. Without an intent
     * both stay null, and missing image bytes leave mCropBitmap null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // 获取银行卡识别数据。
            mBankCard = intent.getParcelableExtra(KEY_CARD_DATA);

            // 获取银行卡裁切图像
            byte[] bytes = intent.getByteArrayExtra(KEY_CROP_BANK_IMAGE);
            if (bytes != null) {
                mCropBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
    }

    /**
     * Filled from the last CODE reply and sent unchanged by bindBankCard; all are null until that
     * reply arrives.
     */
    String cardNumber, bankName, cardName, cardType, bankIdentificationNumber;
    public static final int CODE = 200;
    public static final int BANK_CODE = 201;
    private int type;

    @Override
    public void onSuccess(int requestCode, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply missing the data object or any of the five keys throws JSONException at that
            // field. Fields read before it keep their new values, loadData is skipped and the
            // error is only logged.
            switch (requestCode) {
                case CODE:
                    cardName = jsonObject.getJSONObject("data").getString("cardName");
                    cardType = jsonObject.getJSONObject("data").getString("cardType");
                    bankName = jsonObject.getJSONObject("data").getString("bankName");
                    cardNumber = jsonObject.getJSONObject("data").getString("cardNumber");
                    bankIdentificationNumber = jsonObject.getJSONObject("data").getString("bankIdentificationNumber");
                    loadData();
                    break;
                case BANK_CODE:
                    TLog(result);
                    Preferences.setIsBankCard(true);
                    Intent intent = new Intent();
                    // Result code 1 with an empty intent tells the caller that binding succeeded.
                    setResult(1, intent);
                    showToast("绑卡成功");
                    finish();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadData() {
        tv_cardNo.setText(cardNumber);
        tv_backName.setText(bankName);
        tv_cardName.setText(cardName);
        tv_cardType.setText(cardType);
        tv_bankNo.setText(bankIdentificationNumber);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Sends the values from the last CODE reply; the cardholder comes from
     * Preferences.getUsername, not from the card's cardName.
     */
    public void bindBankCard() {
        Map<String, String> map = new HashMap<>();
        map.put("cardNumber", cardNumber);
        map.put("cardholder", Preferences.getUsername());
        map.put("bankName", bankName);
        map.put("bankCode", bankIdentificationNumber);
        presenter.postParams(this, BANK_CODE, true, AppUrl.BANK_CARD, map);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 888 is handled. The screen closes when the returned intent's type
        // extra is true or absent (the default is true), and stays open when it is false or no
        // intent came back.
        if (requestCode == 888) {
            if (data != null) {
                if (data.getBooleanExtra("type", true)) {
                    finish();
                }
            }
        }
    }
}
