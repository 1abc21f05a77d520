/*
 * Shows the details of one task whose id arrives in the "taskId" intent extra. It first loads the
 * task-type dictionary, and onComplete for that request starts the details request, so returnState
 * can turn type codes into names. The details reply fills the views and shows the address row only
 * when an address is present. A result with code 888 reloads the details.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.obvonor.tmp.uitls.TextUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalTaskDetailsActivity extends BaseActivity implements Impl {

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
    @BindView(R.id.demand_address_tv)
    TextView demand_address_tv;

    private Presenter presenter;

    public static final int DETAILS_CODE = 200;
    /**
     * Filled from the task-type reply, with entries appended; returnState reads it.
     */
    private List<TaskTypeBean.DataBean> taskTypeList = new ArrayList<>();
    /**
     * Set to -1 when the extra is missing; getTaskDetails then shows a toast and finishes.
     */
    private int taskId;
    public static final int GET_STATE_CODE = 202;

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon,R.color.white,toolbar_title,R.color.black,"任务详细信息");
        taskId = getIntent().getIntExtra("taskId", -1);
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getState();
    }

    /**
     * 获取任务详情信息
     **/
    public void getTaskDetails() {
        Map<String, String> params = new HashMap<>();
        // Example: when the extra is missing, taskId is -1, so no request is sent and the screen
        // closes.
        if (taskId != -1) {
            params.put("taskId", taskId + "");
            presenter.getParams(this, DETAILS_CODE, true, AppUrl.DEMAND_HALL_DETAILS, params);
        } else {
            showToast("任务不存在");
            finish();
        }
    }


    /**
     * 请求网络，查询任务类型
     **/
    public void getState() {
        Map<String, String> map = new HashMap<>();
        // Asks the dictionary endpoint for the "taskType" entries that returnState uses.
        map.put("dictTypeId", "taskType");
        presenter.getParams(this, GET_STATE_CODE, false, AppUrl.TASK_TYPE_PATH, map);
    }

    @OnClick
    public void onViewClick(View view) {
        // Only guards against fast repeat clicks; nothing else follows.
        if (isFastClick()) return;
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                finish();
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // The whole reply is parsed up front. A malformed reply or a missing key throws
        // JSONException, which is caught below, and the remaining views stay unset.
        try {
            JSONObject jsonObject = new JSONObject(result);
            switch (requestCode) {
                case DETAILS_CODE:
                    // Expects data.task for task fields and data.customer for the company name
                    // (userName) and the contact number (mobile).
                    JSONObject task = jsonObject.getJSONObject("data").getJSONObject("task");
                    company_tv.setText(jsonObject.getJSONObject("data").getJSONObject("customer").getString("userName"));
                    demand_type_tv.setText(returnState(task.getString("taskType1")));
                    demand_title_tv.setText(task.getString("title"));
                    demand_desc_tv.setText(task.getString("titleDesc"));
                    // The address row appears only when the key exists and its text is neither
                    // "null" nor empty; for example "null" hides the row.
                    if (task.has("workAddressDetail") && !task.getString("workAddressDetail").equals("null") && !TextUtils.isEmpty(task.getString("workAddressDetail"))) {
                        demand_address_llt.setVisibility(View.VISIBLE);
                        demand_address_tv.setText(task.getString("workAddressDetail"));
                    } else {
                        demand_address_llt.setVisibility(View.GONE);
                    }
                    demand_money_tv.setText(NumberFormat.keepTwo(task.getString("amount")));
                    demand_num_tv.setText(task.getString("workUser"));
                    demand_day_tv.setText(task.getString("workDay"));
                    link_person_tv.setText(jsonObject.getJSONObject("data").getJSONObject("customer").getString("mobile"));
                    break;
                case GET_STATE_CODE:
                    TaskTypeBean taskTypeBean = new Gson().fromJson(result, TaskTypeBean.class);
                    // Appends every entry from the reply to taskTypeList.
                    for (int i = 0; i < taskTypeBean.getData().size(); i++) {
                        taskTypeList.add(taskTypeBean.getData().get(i));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(int requestCode) {
        // Details are requested only after the task-type request completes, so on success
        // taskTypeList is filled before returnState runs.
        if (requestCode == GET_STATE_CODE) {
            getTaskDetails();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 888:
                if (data == null) return;
                // A missing "type" extra counts as true, so the details are reloaded for the
                // current taskId.
                if (data.getBooleanExtra("type", true)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("taskId", taskId + "");
                    presenter.getParams(this, DETAILS_CODE, true, AppUrl.DEMAND_HALL_DETAILS, params);
                }
                break;
        }

    }

    /**
     * Scans every entry, and the last entry whose value matches gives the name. Example: type "2"
     * with an entry (value "2", name N) returns N; with an empty list it returns "2" unchanged.
     */
    public String returnState(String type) {
        String txt = type;
        for (int i = 0; i < taskTypeList.size(); i++) {
            if (type.equals(taskTypeList.get(i).getValue())) {
                txt = taskTypeList.get(i).getName();
            }
        }
        return txt;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_task_details;
    }


}
