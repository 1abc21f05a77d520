/*
 * Identity-verification screen. The user photographs the front and back of an ID card with the OCR
 * camera screen, and each shot is written to a fixed file; the two files are then uploaded
 * together. A tap on either card area sets which side is being shot, checks camera permission and
 * opens the camera. The camera result marks that side as taken and shows a preview. Submission is
 * blocked until both sides are taken, and a successful upload stores the verified flag and returns
 * RESULT_OK to the caller.
 */
package com.obvonor.tmp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.ui.utils.FileUtil;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.obvonor.tmp.R;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.PermissionCodes;
import com.obvonor.tmp.uitls.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class AuthenticationActivity extends BaseActivity implements Impl {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.front_rlt)
    RelativeLayout front_rlt;   //身份证正面
    @BindView(R.id.front_img)
    ImageView front_img;
    @BindView(R.id.front_tv)
    TextView front_tv;
    @BindView(R.id.back_rlt)
    RelativeLayout back_rlt;    //身份证反面
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.btn)
    Button btn;                 //提交认证

    /**
     * Request codes for the two camera launches; onActivityResult uses them to decide which side
     * was captured.
     */
    public static final int REQUEST_CODE_FRONT = 101;
    public static final int REQUEST_CODE_BACK = 102;
    /**
     * Request code for the upload, which the presenter passes back to onSuccess.
     */
    public static final int ID_CARD_CODE = 200;

    private Presenter presenter;
    /**
     * Side chosen by the last tap. It is kept in a field because toCamera may run later from
     * onPermissionSuccess, after the permission dialog.
     */
    private boolean isFront = true;
    /**
     * Set only when the camera returns RESULT_OK for that side and never reset, so a cancelled
     * retake keeps the earlier photo counted.
     */
    private boolean frontTaken = false;
    private boolean backTaken = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "实名认证");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                finish();
            }
        });

        // The presenter must be attached before any click can reach upFiles.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @OnClick({R.id.front_rlt, R.id.back_rlt, R.id.btn})
    public void onViewClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.front_rlt:
            case R.id.back_rlt:
                // Both card areas share one branch. The side is decided before the permission
                // check, so the deferred camera launch uses the same side.
                isFront = view.getId() == R.id.front_rlt;
                // If permission is not yet granted, the camera opens from onPermissionSuccess once
                // it is.
                if (checkPermission(Manifest.permission.CAMERA, PermissionCodes.PERMISSION_REQUEST_CAMERA)) {
                    toCamera();
                }
                break;
            case R.id.btn:
                if (!frontTaken) {
                    showToast("请拍摄身份证正面");
                    return;
                }
                if (!backTaken) {
                    showToast("请拍摄身份证反面");
                    return;
                }
                // The files are read from the same fixed paths the camera wrote to, front then
                // back, and both go under the form key files.
                List<File> files = new ArrayList<>();
                files.add(FileUtil.getSaveFrontFile(this));
                files.add(FileUtil.getSaveBACKFile(this));
                presenter.upFiles(this, ID_CARD_CODE, true, AppUrl.PATH_ID_CARD, "files", files);
                break;
            default:
                break;
        }
    }

    private void toCamera() {
        Intent intent = new Intent(AuthenticationActivity.this, CameraActivity.class);
        // The output path passed here is the same one that showPhoto and the upload read later, so
        // the three must stay in step.
        if (isFront) {
            intent.putExtra("outputFilePath", FileUtil.getSaveFrontFile(this).getAbsolutePath());
            intent.putExtra("contentType", "IDCardFront");
            startActivityForResult(intent, REQUEST_CODE_FRONT);
        } else {
            intent.putExtra("outputFilePath", FileUtil.getSaveBACKFile(this).getAbsolutePath());
            intent.putExtra("contentType", "IDCardBack");
            startActivityForResult(intent, REQUEST_CODE_BACK);
        }
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        if (requestCode == PermissionCodes.PERMISSION_REQUEST_CAMERA) {
            toCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the taken flags and previews unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_FRONT:
                frontTaken = true;
                showPhoto(FileUtil.getSaveFrontFile(this), front_img, front_tv, "身份证正面（已拍摄）");
                break;
            case REQUEST_CODE_BACK:
                backTaken = true;
                showPhoto(FileUtil.getSaveBACKFile(this), back_img, back_tv, "身份证反面（已拍摄）");
                break;
            default:
                break;
        }
    }

    private void showPhoto(File file, ImageView img, TextView tv, String text) {
        // decodeFile returns null when the file is missing or unreadable; the old preview is then
        // kept, but the label still changes.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        }
        tv.setText(text);
    }

    @Override
    public void onSuccess(int requestCode, String json) {
        switch (requestCode) {
            case ID_CARD_CODE:
                // Records the verified state locally, then returns RESULT_OK with extra type set
                // to true before closing.
                Preferences.setAuthentication("S");
                showToast("认证成功");
                setResult(RESULT_OK, new Intent().putExtra("type", true));
                finish();
                break;
        }
    }

    /**
     * Nothing happens after a reply; all success handling is in onSuccess.
     */
    @Override
    public void onComplete(int requestCode) {

    }
}
