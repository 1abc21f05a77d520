/*
 * Shows the signed-in user's profile and lets the user replace the avatar or log out. On start it
 * asks for the profile by the stored mobile number. The profile reply triggers a balance request,
 * and the balance reply fills the views from Preferences. For the avatar, a click first checks the
 * camera permission and then the storage permission, and onPermissionSuccess resumes that chain
 * after a grant. A popup then offers the gallery or the camera, either result goes through
 * startCrop to a square UCrop session, and the cropped image is decoded into user_img. The camera
 * step and its result handling share one fixed file, tmp.png, in the external cache directory.
 */
package com.obvonor.tmp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obvonor.tmp.R;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.AppInfo;
import com.obvonor.tmp.uitls.DealPersonBean;
import com.obvonor.tmp.uitls.PermissionCodes;
import com.obvonor.tmp.uitls.PhotoPopupWindow;
import com.obvonor.tmp.uitls.Preferences;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity implements Impl {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.user_phone_tv)
    TextView user_phone_tv;
    @BindView(R.id.user_authentication_tv)
    TextView user_authentication_tv;
    @BindView(R.id.user_idcard_tv)
    TextView user_idcard_tv;
    @BindView(R.id.login_out_btn)
    Button login_out_btn;
    @BindView(R.id.user_register_time_tv)
    TextView user_register_time_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;

    /**
     * Request codes given to presenter.getParams; onSuccess switches on them to tell the profile
     * reply from the balance reply.
     */
    public static final int PERSON_INFO_CODE = 101;
    public static final int BALANCE_CODE = 102;

    /**
     * A new popup is built on each showpopup call; its two button listeners dismiss it through
     * this field, which is assigned before the popup is shown.
     */
    PhotoPopupWindow mPhotoPopupWindow;
    /**
     * OPEN_PHOTO and OPEN_CAMERA (declared below) are startActivityForResult codes that
     * onActivityResult matches to route the picked or captured image into startCrop.
     */
    public final static int OPEN_PHOTO = 300;

    private Presenter presenter;

    /**
     * The presenter must exist before getPersonInfo or getBalance runs, because both call it
     * directly.
     */
    protected void initBefore() {
        super.initBefore();
        presenter = new Presenter();
        presenter.attachView(this);
    }

    protected void initView() {
        super.initView();
        initToolbar(toolbar, R.mipmap.back_black_icon,R.color.white,toolbar_title,R.color.black,"个人信息");
        // The navigation icon only closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        //用户信息
        getPersonInfo();
    }

    /**
     * 请求网络，查询用户信息
     */
    public void getPersonInfo() {
        // The profile lookup is keyed only by the mobile number held in Preferences.
        Map<String, String> map = new HashMap<>();
        map.put("userName", Preferences.getMobile());
        presenter.getParams(this, PERSON_INFO_CODE, true, AppUrl.PERSONAL_INFO_PATH, map);
    }

    public void getBalance() {
        HashMap<String, String> map = new HashMap<>();
        // The balance request sends an empty parameter map, and it is issued only from the profile
        // branch of onSuccess.
        presenter.getParams(this, BALANCE_CODE, false, AppUrl.BALANCE_PATH, map);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // The replies are chained: the profile JSON goes to DealPersonBean and then the balance is
        // requested; the balance reply stores the balance and then calls showData. The views are
        // therefore filled only after the balance reply arrives. A malformed balance reply is
        // printed, and showData still runs with the values already stored.
        switch (requestCode) {
            case PERSON_INFO_CODE:
                /**
                 * 处理用户信息，
                 * */
                DealPersonBean.dealPersonInfoJson(result);
                getBalance();
                break;
            case BALANCE_CODE:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects the shape {"data":{"balance":...}}; a missing key raises
                    // JSONException, which the catch below handles.
                    Preferences.setBalance(jsonObject.getJSONObject("data").getString("balance"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showData();
                break;
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * Stored text that equals "null" counts as no value and is shown as empty. Authentication
     * shows the verified label only when the stored value is exactly "S"; any other value shows
     * the unverified label.
     */
    public void showData() {
        if (Preferences.getUsername().equals("null")) {
            name_tv.setText("");
            user_name_tv.setText("");

        } else {
            user_name_tv.setText(Preferences.getUsername());
            name_tv.setText(Preferences.getUsername());
        }

        if (Preferences.getMobile().equals("null")) {
            user_phone_tv.setText("");
        } else {
            user_phone_tv.setText(Preferences.getMobile());
        }
        if (Preferences.getAuthentication().equals("S")) {
            user_authentication_tv.setText("已认证");

        } else {
            user_authentication_tv.setText("未认证");
        }
        if (Preferences.getIdCard().equals("null")) {
            user_idcard_tv.setText("");
        } else {
            user_idcard_tv.setText(Preferences.getIdCard());
        }
        if (Preferences.getCreateTime().equals("null")) {
            user_register_time_tv.setText("");
        } else {
            user_register_time_tv.setText(Preferences.getCreateTime());
        }
    }

    /**
     * An avatar tap needs both permissions before the popup appears. When a check fails, nothing
     * opens here, and onPermissionSuccess continues from the code that was granted. A tap on the
     * name does nothing.
     */
    @OnClick({R.id.user_img, R.id.user_name_tv,R.id.login_out_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.user_img:
                if (checkPermission(Manifest.permission.CAMERA, PermissionCodes.PERMISSION_REQUEST_CAMERA)) {
                    if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionCodes.PERMISSIONS_REQUEST_STORAGE)) {
                        showpopup();
                    }
                }
                break;
            case R.id.user_name_tv:
                break;
            case R.id.login_out_btn:
                // Clears Preferences before opening LoginActivity with extra type 3; this activity
                // is not finished here.
                Preferences.clear(PersonalInfoActivity.this);
                Intent intent=new Intent();
                intent.putExtra("type", 3);
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        switch (requestCode) {
            case PermissionCodes.PERMISSION_REQUEST_CAMERA:
                if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionCodes.PERMISSIONS_REQUEST_STORAGE)) {
                    showpopup();
                }
                break;
            case PermissionCodes.PERMISSIONS_REQUEST_STORAGE:
                showpopup();
                break;
        }

    }

    public final static int OPEN_CAMERA = 301;

    /**
     * Holds the decoded crop result.
     */
    Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera results both feed startCrop, and the crop's own result comes back
        // under UCrop.REQUEST_CROP.
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                // Null data or a missing output Uri leaves the avatar unchanged.
                if (data == null) return;
                final Uri outUri = UCrop.getOutput(data);
                if (outUri == null) return;
                /** 获取裁剪后的图片 */
                try {
                    InputStream in = getContentResolver().openInputStream(outUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // The bitmap is re-encoded as PNG at quality 100 so Glide can load the bytes
                    // with a circle-crop transform.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imgBytes = baos.toByteArray();
                    RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
                    Glide.with(mContext).load(imgBytes).apply(options).into(user_img);
                    user_img.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case OPEN_PHOTO:
                if (data == null) return;
                startCrop(data.getData());
                break;
            case OPEN_CAMERA:
                // The camera returns no image in data; the photo is read back from the same
                // tmp.png in external cache that openCamera passed as EXTRA_OUTPUT, so the two
                // paths must stay identical. From API 24 (N) a FileProvider content Uri with
                // authority package name plus ".provider" is used; older versions use a file Uri.
                if (resultCode != RESULT_OK) return;
                String cameraPath = getExternalCacheDir().getPath();
                File originalFile = new File(cameraPath, "tmp.png");
                final Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, AppInfo.getPackageName(this) + ".provider", originalFile);
                } else {
                    uri = Uri.fromFile(originalFile);
                }
                startCrop(uri);

                break;
            // Reloads the profile when the "type" extra is true or absent, since it defaults to
            // true.
            case 888:
                if (data == null) return;
                if (data.getBooleanExtra("type", true)) {
                    getPersonInfo();
                }

        }
    }
    /**
     * The first listener opens the gallery and the second opens the camera. The popup is anchored
     * at the bottom centre over a freshly inflated activity_main view that is used only as an
     * anchor.
     */
    public void showpopup() {
        mPhotoPopupWindow = new PhotoPopupWindow(PersonalInfoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoPopupWindow.dismiss();
                openPhoto();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoPopupWindow.dismiss();
                openCamera();

            }
        });
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        mPhotoPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 打开相册
     **/
    public void openPhoto() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, OPEN_PHOTO);
    }

    /**
     * 打开相机拍照
     **/
    private void openCamera() {
        // The file is deleted and recreated so the camera writes into an empty target. A failure
        // here is only printed, and the camera is launched anyway.
        final File originalFile = new File(getExternalCacheDir(), "tmp.png");
        try {
            if (originalFile.exists()) originalFile.delete();
            originalFile.createNewFile();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        final Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(this, AppInfo.getPackageName(this) + ".provider", originalFile);
        else
            uri = Uri.fromFile(originalFile);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, OPEN_CAMERA);
    }

    /**
     * The crop output is always tmp/photo.png under the external storage root and is recreated on
     * each call. The crop is locked to a 1:1 ratio, with gestures set per tab (scale ALL, rotate
     * NONE, ratio ALL), bottom controls hidden and the frame shown. If creating the file fails,
     * the IOException is printed and no crop starts.
     */
    public void startCrop(final Uri sourceUri) {
        try {

            File file = new File(Environment.getExternalStorageDirectory().getPath(), "tmp/photo.png");
            file.getParentFile().mkdirs();
            if (file.exists()) file.delete();
            file.createNewFile();
            final Uri uri = Uri.fromFile(file);
            UCrop.Options options = new UCrop.Options();

            UCrop uCrop = UCrop.of(sourceUri, uri);
            uCrop.withAspectRatio(1, 1);
            //设置裁剪图片可操作的手势
            options.setAllowedGestures(
                    UCropActivity.ALL,
                    UCropActivity.NONE,
                    UCropActivity.ALL
            );
            //设置是否隐藏底部容器，默认显示
            options.setHideBottomControls(true);
            //设置是否展示矩形裁剪框
            options.setShowCropFrame(true);
            uCrop.withOptions(options);
            uCrop.start(PersonalInfoActivity.this);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }


}
