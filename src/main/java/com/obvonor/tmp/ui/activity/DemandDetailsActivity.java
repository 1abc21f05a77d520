/*
 * Shows one task's details and lets a verified user accept it. Startup first fetches the task-type
 * dictionary (GET_STATE_CODE). Only when that request completes does onComplete fetch the task
 * itself, so returnState can turn the task's type value into a name using taskTypeList. onSuccess
 * dispatches every response by its request code and fills the views. The accept button posts
 * GET_DEMAND_CODE after checking the stored authentication flag, and every task request sends
 * taskId, read once from the launching intent.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvonor.tmp.R;
import com.obvonor.tmp.bean.TaskTypeBean;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.NumberFormat;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.uitls.TextUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandDetailsActivity extends BaseActivity implements Impl {

    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.company_tv)
    TextView company_tv;
    @BindView(R.id.demand_type_tv)
    TextView demand_type_tv;
    @BindView(R.id.demand_title_tv)
    TextView demand_title_tv;
    @BindView(R.id.demand_desc_tv)
    TextView demand_desc_tv;
    @BindView(R.id.demand_address_tv)
    TextView demand_address_tv;
    @BindView(R.id.demand_money_tv)
    TextView demand_money_tv;
    @BindView(R.id.demand_num_tv)
    TextView demand_num_tv;
    @BindView(R.id.demand_day_tv)
    TextView demand_day_tv;
    @BindView(R.id.invoice_type_tv)
    TextView invoice_type_tv;
    @BindView(R.id.invoice_subject_tv)
    TextView invoice_subject_tv;
    @BindView(R.id.invoice_nature_tv)
    TextView invoice_nature_tv;
    @BindView(R.id.link_person_tv)
    TextView link_person_tv;

    @BindView(R.id.demand_address_llt)
    LinearLayout demand_address_llt;


    /**
     * Request codes passed to the presenter; onSuccess and onComplete switch on them to tell
     * responses apart.
     */
    public static final int ADDRESS_CODE = 203;
    public static final int DEMAND_DETAILS_CODE = 200;
    public static final int GET_DEMAND_CODE = 201;
    public static final int GET_STATE_CODE = 202;

    private Presenter presenter;

    /**
     * Task id from the launching intent; -1 when the extra is absent, which getDemandDetails
     * treats as a missing task.
     */
    private int taskId;

    /**
     * Task-type entries appended by the GET_STATE_CODE response and searched by returnState;
     * nothing in this class clears it.
     */
    private List<TaskTypeBean.DataBean> taskTypeList = new ArrayList<>();

    @OnClick({
            R.id.btn,
    })
    public void onViewClick(View view) {
        // Taps that isFastClick reports as too quick are dropped before any request is sent.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn:
                // Only the stored authentication value S may accept; any other value sends the
                // user to AuthenticationActivity and no request is made.
                if(!Preferences.getAuthentication().equals("S")){
                    showToast("您暂未认证，请实名制认证");
                    startActivity(new Intent(DemandDetailsActivity.this, AuthenticationActivity.class));
                    return;
                }
                getDemand();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "需求详细信息");

        taskId = getIntent().getIntExtra("taskId", -1);

        // The presenter must be attached here, before initData's getState sends the first request
        // through it.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the type list is requested here; the details request is chained from onComplete so
        // type names are available when the task arrives.
        getState();
    }

    public void getDemandDetails() {
        Map<String, String> params = new HashMap<>();
        // Without a task id there is nothing to show, so the screen closes instead of sending a
        // request.
        if (taskId == -1) {
            showToast("任务不存在");
            finish();
        } else {
            params.put("taskId", taskId + "");
            presenter.getParams(this,
                    DEMAND_DETAILS_CODE, true,
                    AppUrl.DEMAND_HALL_DETAILS, params);
        }
    }

    public void getState() {
        Map<String, String> params = new HashMap<>();
        params.put("dictTypeId", "taskType");
        presenter.getParams(this,
                GET_STATE_CODE, false,
                AppUrl.TASK_TYPE_PATH, params);
    }

    /**
     * Posts the accept request for taskId; a successful response only shows a toast and leaves the
     * details on screen.
     */
    public void getDemand() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId + "");
        presenter.postParams(this,
                GET_DEMAND_CODE, true,
                AppUrl.GET_DEMAND, params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(int code, String result) {
        try {
            // Every response is parsed as a JSON object first, so a body that is not one skips all
            // cases and lands in the catch. A missing key later in a case also throws there,
            // leaving the remaining views unchanged.
            JSONObject obj = new JSONObject(result);
            switch (code) {
                case DEMAND_DETAILS_CODE:
                    JSONObject task = obj.getJSONObject("data").getJSONObject("task");
                    company_tv.setText(obj.getJSONObject("data").getJSONObject("customer").getString("userName"));
                    demand_type_tv.setText(returnState(task.getString("taskType1")));
                    demand_title_tv.setText(task.getString("title"));
                    demand_desc_tv.setText(task.getString("titleDesc"));
                    // The address row is hidden when the key is absent, when getString returns the
                    // text null for a JSON null, or when the value is empty; otherwise it is shown
                    // with the address.
                    if (!task.has("workAddressDetail") || task.getString("workAddressDetail").equals("null") || TextUtils.isEmpty(task.getString("workAddressDetail"))) {
                        demand_address_llt.setVisibility(View.GONE);
                    } else {
                        demand_address_llt.setVisibility(View.VISIBLE);
                        demand_address_tv.setText(task.getString("workAddressDetail"));
                    }
                    demand_money_tv.setText(NumberFormat.keepTwo(task.getString("amount")));
                    demand_num_tv.setText(task.getString("workUser"));
                    demand_day_tv.setText(task.getString("workDay"));

                    link_person_tv.setText(obj.getJSONObject("data").getJSONObject("customer").getString("mobile"));
                    break;

                case GET_DEMAND_CODE:
                    showToast("接单成功");
                    break;
                case GET_STATE_CODE:
                    // The type list is read with Gson from the same body into TaskTypeBean, and
                    // each entry is appended in order.
                    TaskTypeBean taskTypeBean = new Gson().fromJson(result, TaskTypeBean.class);
                    for (int i = 0; i < taskTypeBean.getData().size(); i++) {
                        taskTypeList.add(taskTypeBean.getData().get(i));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(int code) {
        // Chaining here means the details request is sent only after the type request has
        // finished, so returnState sees the filled list.
        if (code == GET_STATE_CODE)
            getDemandDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result code 888 from another screen: a type extra of true, or no type extra at all
            // since the default is true, reloads the details with the same request
            // getDemandDetails sends.
            case 888:
                if (data != null)
                    if (data.getBooleanExtra("type", true)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("taskId", taskId + "");
                        presenter.getParams(this,
                                DEMAND_DETAILS_CODE, true,
                                AppUrl.DEMAND_HALL_DETAILS, params);
                    }
                break;
        }
    }

    // Maps a task type value to its display name, falling back to the value itself
    public String returnState(String tag) {
        // Starts from the raw value so an unknown type is shown as-is; tag must not be null, since
        // equals is called on it. When several entries share the value, the last one wins.
        // Example: with entries (1, A) and (2, B), tag 2 gives B and tag 3 gives 3.
        String tip = tag;
        for (int i = 0; i < taskTypeList.size(); i++) {
            if (tag.equals(taskTypeList.get(i).getValue())) {
                tip = taskTypeList.get(i).getName();
            }
        }
        return tip;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_details;
    }
}
