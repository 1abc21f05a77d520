/*
 * Shows a paged list of trade records. On start it fetches the TRADE_TYPE dictionary into
 * stateList and only then loads page 0, replacing each record's busType key with its display name
 * before appending it to list. Pull-to-refresh resets to page 0 and reloads, while load-more asks
 * for the next page only when the last one was full. onSuccess picks its handling by request code,
 * and onComplete ends whichever refresh or load-more animation is running. A result with request
 * code 888 whose "type" extra is true or absent reloads personal info and the records.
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
import com.obvonor.tmp.adapter.CollectionRecordsAdapter;
import com.obvonor.tmp.bean.CollectionRecordsBean;
import com.obvonor.tmp.bean.TaskStateBean;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.BottomSpaceItemDecoration;
import com.obvonor.tmp.uitls.DealPersonBean;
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

public class CollectionRecordsActivity extends BaseActivity implements Impl {
    /**
     * Request codes for the trade list, personal info and trade-type dictionary; onSuccess routes
     * each reply by this code.
     */
    public static final int ORDER_CODE = 200;
    public static final int PERSON_INFO_CODE = 101;
    public static final int STATE_CODE = 201;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    private CollectionRecordsAdapter adapter;
    /**
     * Records passed to the adapter; pages are appended, so its size is compared against pageSize
     * times the page count to detect the last page.
     */
    private List<CollectionRecordsBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Zero-based page index sent as pageIndex; pageSize is the number of records requested each
     * time.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    private Presenter presenter;

    /**
     * Trade-type dictionary entries, filled when the STATE_CODE reply arrives and searched by
     * setState.
     */
    private List<TaskStateBean.DataBean> stateList = new ArrayList<>();

    @Override
    protected void initBefore() {
        super.initBefore();
        // The back button finishes the activity unless isFastClick reports a repeat tap; the
        // presenter is also created here, before any request is made.
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "交易记录");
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
    protected int getLayoutId() {
        return R.layout.activity_collection_records;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new CollectionRecordsAdapter(R.layout.collection_records_list_item, list);
        adapter.openLoadAnimation(2);
        rlv.setLayoutManager(new LinearLayoutManager(CollectionRecordsActivity.this));
        rlv.addItemDecoration(new BottomSpaceItemDecoration(10));
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Records are loaded once the trade type names have arrived.
        getState();
    }

    /**
     * Requests the current pageNum and appends the reply under ORDER_CODE, so callers reset
     * pageNum and clear list first when they want a fresh first page.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", pageNum + "");
        map.put("pageSize", pageSize + "");
        presenter.getParams(this, ORDER_CODE, true, AppUrl.TRADE_LIST_PATH, map);
    }

    public void getState() {
        Map<String, String> map = new HashMap<>();
        map.put("dictTypeId", "TRADE_TYPE");
        presenter.getParams(this, STATE_CODE, false, AppUrl.TASK_STATE_PATH, map);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh discards the loaded records and starts again at page 0.
                pageNum = 0;
                list.clear();
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The last page was not full, so there is nothing more to load.
                if ((pageSize) * (pageNum + 1) > list.size()) {
                    refresh.finishLoadMore();
                    return;
                }
                // With pageSize 10 and pageNum 0, a list of 10 records passes the check and page 1
                // is requested, while a list of 7 ends load-more here.
                pageNum++;
                getData();
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case PERSON_INFO_CODE:
                DealPersonBean.dealPersonInfoJson(response);
                break;
            case ORDER_CODE:
                CollectionRecordsBean collectionRecordsBean = new Gson().fromJson(response, CollectionRecordsBean.class);
                // Each record's busType is replaced in place by its display name before the record
                // is appended.
                for (int i = 0; i < collectionRecordsBean.getData().getList().size(); i++) {
                    CollectionRecordsBean.DataBean.ListBean bean = collectionRecordsBean.getData().getList().get(i);
                    String key = bean.getBusType();
                    String value = setState(key);
                    bean.setBusType(value);

                    list.add(bean);
                }

                // notifyDataSetChanged redraws all rows after each page, not only the newly
                // appended ones.
                adapter.notifyDataSetChanged();
                break;
            case STATE_CODE:
                TaskStateBean taskStateBean = new Gson().fromJson(response, TaskStateBean.class);
                // Entries are appended without clearing stateList; setState returns the first
                // match, so earlier entries win if the dictionary is loaded again.
                for (int i = 0; i < taskStateBean.getData().size(); i++) {
                    stateList.add(taskStateBean.getData().get(i));
                }
                // Paging is reset before the first load, so the list starts empty at index 0.
                pageNum = 0;
                list.clear();
                getData();
                break;
        }
    }

    @Override
    public void onComplete(int requestCode) {
        // Only a running animation is finished; when neither refresh nor load-more is active, as
        // for the dictionary request, nothing changes.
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
            // Only request code 888 is handled; a missing "type" extra defaults to true and also
            // triggers the reload.
            case 888:
                if (data != null) {
                    boolean isCertify = data.getBooleanExtra("type", true);
                    if (isCertify) {
                        pageNum = 0;
                        list.clear();
                        // The personal info reply is handled under PERSON_INFO_CODE and passed to
                        // DealPersonBean.dealPersonInfoJson.
                        getPersonInfo();
                        getData();
                    }
                }
                break;
        }
    }

    public void getPersonInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userName", Preferences.getMobile());
        presenter.getParams(this, PERSON_INFO_CODE, true, AppUrl.PERSONAL_INFO_PATH, map);
    }

    // Maps a trade type key to its display name; unknown keys are returned unchanged.
    public String setState(String key) {
        // Linear search comparing each entry's value with the key; with an entry whose value is
        // "A" and whose name is "X", setState("A") returns "X" and setState("B") returns "B".
        String value = key;
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i).getValue().equals(key)) {
                value = stateList.get(i).getName();
                break;
            }
        }
        return value;
    }
}
