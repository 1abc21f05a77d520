/*
 * Lets the user enter a bank card number by typing it or by photographing the card and having the
 * server read it. The camera path checks the camera permission and then the storage permission. It
 * starts CameraActivity, which writes to FileUtil's save file, and on RESULT_OK uploads that file
 * with OkGo to AppUrl.PATH_BANK, then fills the field with the returned number with its spaces
 * removed. The next button needs at least 16 characters and opens ScanBankResultActivity. When
 * that screen returns data, this one sets result code KEY_TO_DETECT_REQUEST_CODE and finishes. The
 * right icon and the button background change with whether the field is empty.
 */
package com.obvonor.tmp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.obvonor.tmp.R;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.constans.Contants;
import com.obvonor.tmp.constans.Hint;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.FileUtil;
import com.obvonor.tmp.uitls.PermissionCodes;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.btn)
    Button btn;   //下一步
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.bank_no_edt)
    EditText bank_no_edt;
    @BindView(R.id.take_camera_rlt)
    RelativeLayout take_camera_rlt;   //拍摄按钮
    @BindView(R.id.right_icon)
    ImageView right_icon;   //右边图标

    /**
     * Request code for the card camera; onActivityResult matches it to start the upload.
     */
    private static final int REQUEST_CODE_BANKCARD = 111;
    /**
     * Sent back to the caller as this activity's result code once the result screen has returned
     * data.
     */
    private static final int KEY_TO_DETECT_REQUEST_CODE = 1;
    private static final int LF_SCAN_BANK_FRONT_REQUEST = 101;
    /**
     * Request code used when starting ScanBankResultActivity, and matched again in
     * onActivityResult.
     */
    public static final int SCAN_RESULT_CODE = 999;

    @Override
    protected void initBefore() {
        super.initBefore();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        super.initView();

        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black,  "添加银行卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap on back returns early without closing the screen.
                if (isFastClick()){
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        bank_no_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the camera icon and the unselected button background; any
                // text shows the clear icon and the selected background, to match what
                // take_camera_rlt does in each state.
                if (s.length() != 0) {
                    right_icon.setImageResource(R.mipmap.clear);
                    btn.setBackgroundResource(R.mipmap.btn_select_bg);
                } else {
                    right_icon.setImageResource(R.mipmap.camera);
                    btn.setBackgroundResource(R.mipmap.btn_unselect_bg);
                }
            }
        });
    }

    @OnClick({R.id.take_camera_rlt, R.id.btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.take_camera_rlt:       //拍摄银行卡
                // The same control scans when the field is empty and clears it when it has text.
                if (bank_no_edt.getText().length() == 0) {
                    // Camera permission is checked first and storage second; if either is still
                    // missing, the scan resumes from onPermissionSuccess.
                    if (checkPermission(Manifest.permission.CAMERA, PermissionCodes.PERMISSION_REQUEST_CAMERA)) {
                        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionCodes.PERMISSIONS_REQUEST_STORAGE)) {
                            toScanBankCard();
                        }
                    }
                } else {
                    bank_no_edt.setText("");   //清空输入框
                }
                break;
            case R.id.btn:                    //下一步
                if (bank_no_edt.getText().length() == 0) {
                    showToast("请输入银行卡号");
                    return;
                } else if (bank_no_edt.getText().length() < 16) {
                    showToast("请输入正确的银行卡号");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AddBankCardActivity.this, ScanBankResultActivity.class);
                intent.putExtra("bankNo", bank_no_edt.getText().toString());
                startActivityForResult(intent, SCAN_RESULT_CODE);
                break;

            default:
                break;
        }
    }

    private void toScanBankCard() {
        Intent intent = new Intent(AddBankCardActivity.this, CameraActivity.class);
        // The camera writes its image to this path, and desBank uploads the same FileUtil file, so
        // both must point to the same place.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture shows a toast and uploads nothing.
        if (requestCode == REQUEST_CODE_BANKCARD) {
            if (resultCode == RESULT_OK) {
                desBank();
            } else {
                showToast("扫描取消");
            }
        }
        // This screen closes only when the result screen returns a data Intent; a return with no
        // data leaves the user here.
        if (requestCode == SCAN_RESULT_CODE && data != null) {
            setResult(KEY_TO_DETECT_REQUEST_CODE, new Intent());
            finish();
        }
    }

    public void desBank() {
        showProgressDlg();
        // The request is tagged with this activity so that OkGo can cancel it by that tag.
        OkGo.<String>post(AppUrl.PATH_BANK)
                .params("imageFile", new File(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath()))
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The dialog is closed before parsing, so it still closes if the JSON
                            // is bad.
                            closeProgressDlg();

                            JSONObject jsonObject = new JSONObject(response.body());

                            // On a matching rcode the number is read from
                            // data.result.bank_card_number; any other code shows the server's rmsg
                            // instead.
                            if (jsonObject.getString("rcode").equals(Contants.HTTP_SUCCESS_CODE)) {

                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                JSONObject jsonObjectResult = jsonObjectData.getJSONObject("result");

                                String desc = jsonObjectResult.getString("bank_card_number");
                                // Removes spaces, so 1234 5678 9012 3456 becomes 1234567890123456,
                                // which passes the 16-character check.
                                String subResult = desc.replaceAll(" ", "");
                                bank_no_edt.setText(subResult);

                            } else {
                                showToast(jsonObject.getString("rmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON or lacks any of the keys read above ends
                            // here with a recognition-failed toast.
                            showToast("识别失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or HTTP error the dialog is closed and a generic network
                        // message is shown.
                        closeProgressDlg();
                        showToast(Hint.NETWORK_ERROR);
                    }
                });
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        switch (requestCode) {
            // Camera was just granted, but storage is still needed before scanning.
            case PermissionCodes.PERMISSION_REQUEST_CAMERA:
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionCodes.PERMISSIONS_REQUEST_STORAGE)) {
                    toScanBankCard();
                }
                break;
            // Storage is only requested after camera has passed in onViewClick, so a storage grant
            // goes straight to scanning.
            case PermissionCodes.PERMISSIONS_REQUEST_STORAGE:
                toScanBankCard();
                break;

            default:
                break;
        }
    }
}
