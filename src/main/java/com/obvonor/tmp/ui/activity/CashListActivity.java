/*
 * Lists the user's withdrawal records page by page and shows each record's state as a readable
 * name. Loading takes two steps. getState first fetches the WITHDRAW_STATE dictionary, and its
 * reply in onSuccess resets paging and calls getData. The getData reply maps each record's state
 * through setState and appends the record to the list the adapter displays. Pull-to-refresh and a
 * positive result for request 888 restart the whole sequence, while load more fetches only the
 * next page.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obvonor.tmp.R;
import com.obvonor.tmp.adapter.CashListAdapter;
import com.obvonor.tmp.bean.CashListBean;
import com.obvonor.tmp.bean.TaskStateBean;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.BottomSpaceItemDecoration;
import com.obvonor.tmp.uitls.Preferences;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录
 */
public class CashListActivity extends BaseActivity implements Impl {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    public static final int CASH_LIST_CODE = 200;
    public static final int STATE_CODE = 201;
    private Presenter presenter;
    /**
     * Backing list shared with the adapter. It is cleared and appended to in place, so the adapter
     * must be notified after changes.
     */
    private List<CashListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Dictionary entries used by setState. Every state reply appends to this list and nothing
     * clears it, so repeated refreshes add duplicates; lookups still work because the first match
     * wins.
     */
    private List<TaskStateBean.DataBean> stateList = new ArrayList<>();
    private CashListAdapter adapter;

    /**
     * 接口参数
     */
    private int pageNum = 0;
    /**
     * Sent with each request; the load-more check assumes that a full page holds exactly this many
     * records.
     */
    private int pageSize = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_list;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "提现记录");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                finish();
            }
        });

        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();

        adapter = new CashListAdapter(R.layout.collection_records_list_item, list);
        adapter.openLoadAnimation(2);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new BottomSpaceItemDecoration(10));
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Records are not requested here. The state dictionary comes first so that state codes can
        // be translated as the records arrive.
        getState();
    }

    /**
     * 获取提现记录
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("personId", "" + Preferences.getPersonId());
        // The page index starts at 0 and is sent as text together with the page size.
        map.put("pageIndex", pageNum + "");
        map.put("pageSize", pageSize + "");

        presenter.getParams(this, CASH_LIST_CODE, true, AppUrl.CASH_LIST_PATH, map);

    }

    public void getState() {
        Map<String, String> map = new HashMap<>();
        map.put("dictTypeId", "WITHDRAW_STATE");
        presenter.getParams(this, STATE_CODE, false, AppUrl.TASK_STATE_PATH, map);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 0 and empties the list before fetching the dictionary
                // again, and that reply then fetches the first page.
                pageNum = 0;
                list.clear();
                getState();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A short last page means everything is loaded. With pageSize 10 and pageNum 0, a
                // list of 7 gives 10 > 7, so loading stops, while a list of 10 moves on to pageNum
                // 1. If that page comes back empty, the next attempt computes 20 > 10 and stops.
                if (pageSize * (pageNum + 1) > list.size()) {
                    //如果全部加载完毕
                    refresh.finishLoadMore();
                    return;
                } else {
                    pageNum++;
                }
                getData();
            }
        });
    }

    /**
     * 接口返回后数据处理
     */
    @Override
    public void onSuccess(int requestCode, String json) {

        switch (requestCode) {
            case CASH_LIST_CODE:
                CashListBean bean = new Gson().fromJson(json, CashListBean.class);
                for (int i = 0; i < bean.getData().getList().size(); i++) {
                    CashListBean.DataBean.ListBean item = bean.getData().getList().get(i);
                    // The raw state code is replaced by its dictionary name before the record is
                    // stored, so the adapter shows the name.
                    item.setState(setState(item.getState()));
                    list.add(item);

                }
                adapter.notifyDataSetChanged();
                break;
            case STATE_CODE:

                TaskStateBean taskStateBean = new Gson().fromJson(json, TaskStateBean.class);
                for (int j = 0; j < taskStateBean.getData().size(); j++) {
                    stateList.add(taskStateBean.getData().get(j));
                }
                // Each dictionary reply resets paging and clears the records, so the first page is
                // fetched fresh once the names are known.
                pageNum = 0;
                list.clear();
                getData();

                break;
        }
    }

    /**
     * 结束刷新或加载
     */
    @Override
    public void onComplete(int requestCode) {
        // Stops whichever indicator, refresh or load more, is showing when a request finishes.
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
            case 888:
                // Reloads only when result data exists and its "type" extra is true. Data without
                // that extra also counts as true, and a null intent is ignored.
                if (data != null && data.getBooleanExtra("type", true)) {
                    pageNum = 0;
                    list.clear();
                    getState();
                }
                break;
        }
    }

    /**
     * Returns the name of the first dictionary entry whose value equals the given code, or the
     * code unchanged when nothing matches or the dictionary is still empty.
     */
    public String setState(String state) {
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i).getValue().equals(state)) {
                state = stateList.get(i).getName();
                break;
            }
        }
        return state;
    }
}
