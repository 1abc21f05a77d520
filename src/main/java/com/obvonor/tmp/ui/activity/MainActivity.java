/*
 * Runs the personal home screen: a three-column grid of menu entries under a profile header, and a
 * search box that opens the demand hall with the typed text. On start it asks the presenter for
 * the profile. A successful profile response then requests the balance, and every successful
 * response redraws the header from Preferences through showData; pull-to-refresh repeats this
 * chain. Menu entries and header buttons check the stored authentication status "S" and the
 * bank-card flag before opening a screen, and send the user to authentication or card binding
 * otherwise. When the build enables update checks and storage permission is held, it asks the
 * server for a newer version and can download and launch an installer.
 */
package com.obvonor.tmp.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvonor.tmp.BuildConfig;
import com.obvonor.tmp.R;
import com.obvonor.tmp.adapter.PersonalAdapter;
import com.obvonor.tmp.app.ActivityStackManager;
import com.obvonor.tmp.bean.PersonalMenuBean;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.constans.Contants;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.AppInfo;
import com.obvonor.tmp.uitls.DealPersonBean;
import com.obvonor.tmp.uitls.DownLoadFileUtils;
import com.obvonor.tmp.uitls.NumberFormat;
import com.obvonor.tmp.uitls.PermissionCodes;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.widgets.DownloadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements Impl, View.OnClickListener {

    /**
     * True only when the last update response marked the new version as compulsory. The cancel
     * button reads it to decide whether to close every activity, and the install callback reads it
     * to decide whether to finish this screen.
     */
    private boolean updateFlag = false;
    /**
     * Progress dialog, created in showDialog when a download starts and null before that, so the
     * progress and install callbacks check it first.
     */
    DownloadDialog dialog;
    /**
     * REQUEST_CODE is the authentication result code. The next three codes tag presenter requests
     * and come back in onSuccess, CASH_OUT_CODE tags the cash-out screen's result, and
     * DOWNLOAD_APK_CODE has an empty branch in onSuccess.
     */
    public static final int REQUEST_CODE = 100;
    public static final int PERSON_INFO_CODE = 101;
    public static final int BALANCE_CODE=102;
    public static final int CASH_OUT_CODE=103;
    public static final int CHECK_UPDATE_CODE=104;
    public static final int DOWNLOAD_APK_CODE=105;
    /**
     * Header views are found by hand in initView from the inflated header layout, because the
     * header is not part of the activity layout that the binding fields come from.
     */
    private RelativeLayout ocr_rlt, next_rlt;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.right_rlt)
    RelativeLayout right_rlt;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.msg_img)
    ImageView msg_img;
    @BindView(R.id.search_edt)
    EditText search_edt;
    private PersonalAdapter adapter;
    /**
     * Backs the adapter; it is filled once in initData, and the item click listener looks entries
     * up in it by position.
     */
    private List<PersonalMenuBean>list=new ArrayList<>();
    private Presenter presenter;
    private TextView user_name_tv,ocr_tv,
            mobile_tv,balance_tv;
    private ImageView user_photo;

    @OnClick({
            R.id.right_rlt
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_rlt://搜索
                if (search_edt.getText().length()==0) return;
                Intent intent = new Intent();
                intent.putExtra("index",search_edt.getText().toString());
                intent.setClass(this,DemandHallActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new PersonalAdapter(R.layout.personal_menu_item, list);
        rlv.setLayoutManager(new GridLayoutManager(this,3));
        View view= LayoutInflater.from(this).inflate(R.layout.personal_head,null);
        ocr_rlt =view.findViewById(R.id.ocr_rlt);
        user_name_tv =view.findViewById(R.id.user_name_tv);
        mobile_tv =view.findViewById(R.id.mobile_tv);
        balance_tv =view.findViewById(R.id.balance_tv);
        ocr_tv =view.findViewById(R.id.ocr_tv);
        user_photo=view.findViewById(R.id.user_photo);
        next_rlt=view.findViewById(R.id.next_rlt);
        ocr_rlt.setOnClickListener(this);
        next_rlt.setOnClickListener(this);
        adapter.addHeaderView(view);
        rlv.setAdapter(adapter);
    }


    @Override
    protected void initScreenshot() {
        super.initScreenshot();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        setStatusBarFullTransparent();
        setFitSystemWindow(false);
        presenter=new Presenter();
        presenter.attachView(this);
        if(BuildConfig.CHECK_UPDATE){
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionCodes.PERMISSIONS_REQUEST_STORAGE)) {
                checkUpdate();
            }
        }
    }

    /**
     * Sends the stored mobile number as userName. Its success branch in onSuccess calls
     * getBalance, so the balance is always fetched right after the profile.
     */
    public void getPersonInfo(){
        Map<String,String> params=new HashMap<>();
        params.put("userName", Preferences.getMobile());
        presenter.getParams(this,PERSON_INFO_CODE, true, AppUrl.PERSONAL_INFO_PATH, params);
    }

    /**
     * Sends no parameters; the result is stored in Preferences and shown by showData.
     */
    public void getBalance(){
        HashMap<String,String>params=new HashMap<>();
        presenter.getParams(this,BALANCE_CODE,false,AppUrl.BALANCE_PATH,params);
    }

    /**
     * The version name goes under the "versionCode" key, while the later comparison uses the
     * server's integer "versionIntCode" against the local version code.
     */
    public void checkUpdate(){
        Map<String,String>params=new HashMap<>();
        params.put("deviceType","android");
        params.put("versionCode",AppInfo.getVersionName(this));
        presenter.getParams(this,CHECK_UPDATE_CODE,false,AppUrl.CHECK_UPDATE_PATH,params);
    }
    /**
     * Saves the file as tmp.apk under a custom "tmp" storage directory. Progress arrives as a
     * fraction and is cast to a percentage, so 0.456 becomes 45 because the cast truncates.
     */
    public void downLoadApk(String downLoadPath){
        DownLoadFileUtils downLoadFileUtils=new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(this,downLoadPath,downLoadFileUtils.customLocalStoragePath("tmp")
        ,"tmp.apk");
        downLoadFileUtils.startDownloadListener(new DownLoadFileUtils.startDownloadListener() {
            @Override
            public void onStartDownload() {
                showDialog();
            }
        });
        downLoadFileUtils.onInstallListener(new DownLoadFileUtils.InstallListener() {
            @Override
            public void onInstall(Intent mIntent) {
                // Closes the progress dialog and launches the installer intent. When the update is
                // not compulsory, this screen is then finished.
                if(dialog!=null){
                    dialog.dismiss();
                }
                startActivity(mIntent);
                if(!updateFlag){
                    finish();
                }
            }
        });
        downLoadFileUtils.onDownloadProgressListener(new DownLoadFileUtils.DownloadProgressListener() {
            @Override
            public void onDownloadProgress(float progress) {
                int downloadProgress=(int)(progress*100);
                if(dialog!=null){
                    dialog.setProgress(downloadProgress);
                }
            }
        });
    }

    /**
     * Each call makes a new dialog and overwrites the field, so callbacks only update the newest
     * one.
     */
    public void showDialog(){
        dialog=new DownloadDialog(this);
        dialog.show();
    }
    @Override
    protected void initData() {
        super.initData();
        for (int i = 0; i< Contants.PERSONAL_MENU_ITEM_NAME.length; i++) {
            PersonalMenuBean personalMenuBean = new PersonalMenuBean();
            personalMenuBean.setItemName(Contants.PERSONAL_MENU_ITEM_NAME[i]);
            personalMenuBean.setItemImg(Contants.PERSONAL_MENU_ITEM_IMG[i]);
            list.add(personalMenuBean);
        }
        adapter.notifyDataSetChanged();
        initAccessToken();
        getPersonInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty search box shows the search label and hides the message icon;
                // clearing it does the reverse.
                if(editable.length()!=0){
                    search_tv.setVisibility(View.VISIBLE);
                    msg_img.setVisibility(View.GONE);
                }else{
                    search_tv.setVisibility(View.GONE);
                    msg_img.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch is on the item name rather than the position, so entries can be
                // reordered in the arrays. Gated entries send an unauthenticated user to
                // authentication for REQUEST_CODE, whose result updates the header in
                // onActivityResult.
                if(isFastClick())return;
                TLog("item:"+position);
                Intent intent=new Intent();
                String itemName=list.get(position).getItemName();
                switch (itemName){
                    case Contants.PERSON_INFO:
                        startToActivity(MainActivity.this,PersonalInfoActivity.class);
                        break;
                    case Contants.DEMAND_HALL:
                        intent.putExtra("index","");
                        intent.setClass(MainActivity.this, DemandHallActivity.class);
                        startActivity(intent);
                        break;
                    case Contants.TASK_LIST:
                        if(!Preferences.getAuthentication().equals("S")) {
                            showToast("您暂未认证，请实名制认证");
                            intent.setClass(MainActivity.this, AuthenticationActivity.class);
                            startActivityForResult(intent, MainActivity.REQUEST_CODE);
                            return;
                        }
                        startActivity(new Intent(MainActivity.this, PersonalTaskListActivity.class));
                        break;
                    case Contants.ABOUT_SYSTEM:
                        startToActivity(MainActivity.this,AboutActivity.class);
                        break;
                    case Contants.COLLECT_LIST:
                        // Collection records need both authentication and a bound card; a missing
                        // card opens card binding without a result code.
                        if(!Preferences.getAuthentication().equals("S")) {
                            showToast("您暂未认证，请实名制认证");
                            intent.setClass(MainActivity.this, AuthenticationActivity.class);
                            startActivityForResult(intent, MainActivity.REQUEST_CODE);
                            return;
                        }
                        if(!Preferences.IsBankCard()){
                            showToast("您暂未绑卡，请先绑定银行卡");
                            startActivity(new Intent(MainActivity.this,BankCardActivity.class));
                            return;
                        }
                        startActivity(new Intent(MainActivity.this,CollectionRecordsActivity.class));
                        break;
                    case Contants.BANK_CARD:
                        if(!Preferences.getAuthentication().equals("S")) {
                            showToast("您暂未认证，请实名制认证");
                            intent.setClass(MainActivity.this, AuthenticationActivity.class);
                            startActivityForResult(intent, MainActivity.REQUEST_CODE);
                            return;
                        }
                        startActivity(new Intent(MainActivity.this,BankCardActivity.class));
                        break;
                    case Contants.CASH_LIST:
                        // Same checks as collection records, written with if/else instead of an
                        // early return.
                        if(!Preferences.getAuthentication().equals("S")) {
                            showToast("您暂未认证，请实名制认证");
                            intent.setClass(MainActivity.this, AuthenticationActivity.class);
                            startActivityForResult(intent, MainActivity.REQUEST_CODE);
                            return;
                        }
                        if(!Preferences.IsBankCard()){
                            showToast("您暂未绑卡，请先绑定银行卡");
                            startActivity(new Intent(MainActivity.this,BankCardActivity.class));
                        }else{
                            startToActivity(MainActivity.this,CashListActivity.class);
                        }
                        break;
                        default:
                            TLog("点击item");
                            showToast("点击item"+position);
                            break;
                }
            }
        });
        // Pulling the list reloads the profile, and the balance follows from it. The spinner is
        // stopped in onComplete.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPersonInfo();
            }
        });
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        try {
            switch (requestCode){
                case PERSON_INFO_CODE:
                    DealPersonBean.dealPersonInfoJson(result);
                    getBalance();
                    break;
                case BALANCE_CODE:
                    JSONObject jsonObject=new JSONObject(result).getJSONObject("data");
                    String balance=jsonObject.getString("balance");
                    Preferences.setBalance(NumberFormat.keepTwo(balance));
                    break;
                case CHECK_UPDATE_CODE:
                    JSONObject object=new JSONObject(result);
                    JSONObject fileInfo=null;
                    // This local updateFlag shadows the field, which is why the assignments below
                    // write this.updateFlag.
                    String updateFlag=object.getJSONObject("data").getString("updateFlag");
                    if(updateFlag.equals("1")){
                        JSONObject versionInfo =object.getJSONObject("data").getJSONObject("versionInfo");
                        if(object.getJSONObject("data").has("fileInfo")){
                            fileInfo=object.getJSONObject("data").getJSONObject("fileInfo");
                        }
                        String url;
                        // The dialog appears only for a strictly newer integer code: for example,
                        // server 12 against local 11 shows it, and 11 against 11 does not. A
                        // versionCompelUpdate of "1" makes it compulsory.
                        int newVersionCode=versionInfo.getInt("versionIntCode");
                        int currentVersionCode= AppInfo.getVersionCode(this);
                        if(newVersionCode > currentVersionCode){
                            String force_update=versionInfo.getString("versionCompelUpdate");
                            if(force_update.equals("1")){
                                this.updateFlag=true;
                            }else{
                                this.updateFlag=false;
                            }
                            String versionCode=versionInfo.getString("versionCode");
                            // A fileInfo.fileUrl is used when the response has one; otherwise the
                            // URL is the download path with the versionFileId as the fileId query
                            // parameter.
                            if(fileInfo==null){
                                url=AppUrl.DOWNLOAD_APK_PATH + "?fileId="
                                        +versionInfo.getString("versionFileId");
                            }else{
                                url=fileInfo.getString("fileUrl");
                            }
                            showUpdateDialog(url,versionCode);
                        }
                    }
                    break;
                case DOWNLOAD_APK_CODE:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showData();
    }

    /**
     * The message includes the server's version string. Because the dialog is cancelable, back or
     * an outside tap dismisses it without running either button, so the app only exits from the
     * cancel button.
     */
    public void showUpdateDialog(final String updateUrl, String versionCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前有新版本:"+versionCode+",请及时更新");
        builder.setCancelable(true);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //普通的apk升级
                downLoadApk(updateUrl);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // For a compulsory update, declining closes every activity tracked by
                // ActivityStackManager.
                if(updateFlag){
                    //APP退出
                    ActivityStackManager.getInstance().finishAllActivity();
                }
            }
        });
        builder.show();
    }
    public void showData(){
        //显示用户信息
        if(Preferences.getUsername().equals("null")){
            user_name_tv.setText("");
        }else{
            user_name_tv.setText(Preferences.getUsername());
        }
        mobile_tv.setText(Preferences.getMobile());
        balance_tv.setText(NumberFormat.keepTwo(Preferences.getBalance()));
        if(Preferences.getAuthentication().equals("S")){
            ocr_tv.setText("已认证");
            ocr_tv.setTextColor(ContextCompat.getColor(this,R.color.purple));
        }else{
            ocr_tv.setText("未认证");
            ocr_tv.setTextColor(ContextCompat.getColor(this,R.color.text_gray));
        }
    }

    @Override
    public void onComplete(int requestCode) {
        if(refresh.getState()== RefreshState.Refreshing){
            refresh.finishRefresh();
        }else if(refresh.getState()== RefreshState.Loading){
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        if(isFastClick())return;
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.ocr_rlt:
                if(Preferences.getAuthentication().equals("S")){
                    showToast("您已认证");
                    return;
                }
                intent.setClass(this,AuthenticationActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
                break;
            case R.id.next_rlt:
                //提现
                if(!Preferences.getAuthentication().equals("S")) {
                    showToast("您暂未认证，请实名制认证");
                    intent.setClass(MainActivity.this, AuthenticationActivity.class);
                    startActivityForResult(intent, MainActivity.REQUEST_CODE);
                    return;
                }
                if(!Preferences.IsBankCard()){
                    showToast("您暂未绑卡，请先绑定银行卡");
                    startActivity(new Intent(MainActivity.this,BankCardActivity.class));
                }else{
                    intent.setClass(this,CashOutActivity.class);
                    // Started for a result so the balance label can be redrawn when the cash-out
                    // screen returns.
                    startActivityForResult(intent, MainActivity.CASH_OUT_CODE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is ignored; only requestCode and the "type" extra decide what happens. Null
        // data, for example after pressing back, changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case CASH_OUT_CODE:
                // Shows whatever balance is stored at that moment, with no new request.
                balance_tv.setText(NumberFormat.keepTwo(Preferences.getBalance()));
                break;
            case REQUEST_CODE:
                if(data!=null){
                    // A missing "type" extra counts as success, because the default is true.
                    // Success stores "S" and reloads the profile; false stores "U".
                    boolean authrization=data.getBooleanExtra("type",true);
                    if(authrization){
                        ocr_tv.setText("已认证");
                        ocr_tv.setTextColor(ContextCompat.getColor(this,R.color.purple));
                        Preferences.setAuthentication("S");
                        getPersonInfo();
                    }else{
                        ocr_tv.setText("未认证");
                        ocr_tv.setTextColor(ContextCompat.getColor(this,R.color.text_gray));
                        Preferences.setAuthentication("U");
                    }
                }
                break;
            case 888:
                if(data!=null){
                    // A true or missing "type" extra reloads the profile.
                    boolean status=data.getBooleanExtra("type",true);
                    if(status){
                        getPersonInfo();
                    }
                }
                break;
        }
    }


    @Override
    public void onPermissionSuccess(int requestCode) {
        super.onPermissionSuccess(requestCode);
        // Only a storage grant resumes the update check that initBefore skipped.
        if (requestCode == PermissionCodes.PERMISSIONS_REQUEST_STORAGE) {
            checkUpdate();
        }
    }
    private void initAccessToken() {
        // Runs asynchronously with the application context. Success sets hasGotToken and stores
        // true in Preferences, and failure stores false, so other screens can read the OCR state.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                hasGotToken = true;
                Preferences.setOcrIsInit(hasGotToken);
                Log.e("======", "初始化成功");
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Preferences.setOcrIsInit(false);
                Log.e("licence方式获取token失败:",error.getMessage());
            }
        }, getApplicationContext());
    }
    private boolean hasGotToken = false;
    /**
     * Returns the token flag, showing a toast when the token has not arrived yet.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            showToast("token还未成功获取");
        }
        return hasGotToken;
    }
}
