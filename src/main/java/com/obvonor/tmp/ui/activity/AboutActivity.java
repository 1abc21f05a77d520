/*
 * Shows an about screen with the server address, the app package name, the version text and a
 * hotline label that places a phone call when tapped. The texts are filled in during initBefore. A
 * tap on the hotline checks the CALL_PHONE permission and dials at once if it is granted. If it is
 * not, the same dial steps run from onPermissionSuccess when the phone permission request code
 * comes back, so the two copies must be kept in step.
 */
package com.obvonor.tmp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonor.tmp.R;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.AppInfo;
import com.obvonor.tmp.uitls.PermissionCodes;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;    //标题
    @BindView(R.id.official_website_tv)
    TextView official_website_tv;  //官方网址
    @BindView(R.id.customer_service_hotline_tv)
    TextView customer_service_hotline_tv;  //客服电话
    @BindView(R.id.check_update_tv)
    TextView check_update_tv;  //检查更新
    @BindView(R.id.app_img)
    ImageView app_img;
    @BindView(R.id.app_package_name_tv)
    TextView app_package_name_tv;  //app包名
    @BindView(R.id.version_name_tv)
    TextView version_name_tv;//版本信息


    @Override
    protected void initBefore() {
        super.initBefore();
        official_website_tv.setText(AppUrl.IP);

        // The toolbar gets a back icon and a title, and its navigation click closes this screen.
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title,
                R.color.black,   "关于系统");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both labels show the same version name with different prefixes; for version 1.2 this one
        // reads 当前版本1.2 and the next one 当前版本:V1.2.
        check_update_tv.setText("当前版本" + AppInfo.getVersionName(this));
        app_package_name_tv.setText(AppInfo.getPackageName(this));

        version_name_tv.setText("当前版本:V" + AppInfo.getVersionName(this));


    }

    @OnClick({R.id.customer_service_hotline_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.customer_service_hotline_tv:
                if (checkPermission(Manifest.permission.CALL_PHONE, PermissionCodes.PERMISSIONS_REQUEST_PHONE)) {
                    // replaceAll takes a regex, so the star is escaped; every asterisk is removed,
                    // turning a label like 400*123*4567 into 4001234567 before it is dialed.
                    String telNum = customer_service_hotline_tv.getText().toString().replaceAll("\\*", "");
                    // ACTION_CALL dials directly without opening the dialer first, which is why
                    // the CALL_PHONE check above is needed.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + telNum);
                    intent.setData(data);
                    startActivity(intent);

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        switch (requestCode) {
            case PermissionCodes.PERMISSIONS_REQUEST_PHONE:
                // Checks the permission again before dialing; the dial code after it repeats
                // onViewClick's.
                if (checkPermission(Manifest.permission.CALL_PHONE, PermissionCodes.PERMISSIONS_REQUEST_PHONE)) {
                    String telNum = customer_service_hotline_tv.getText().toString().replaceAll("\\*", "");
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + telNum);
                    intent.setData(data);
                    startActivity(intent);
                }

                break;

            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
