/*
 * Lists open tasks page by page, with pull-to-refresh, load-more, keyword search and one-tap
 * accept. Every list fetch goes through getData, which sends the current pageNum, pageSize and
 * keyword index. Each CODE response appends its page to list, which the adapter shows directly, so
 * callers that start over reset pageNum to 0 and clear list first. Typing in the search box is
 * debounced through mHandler, and onComplete ends the refresh or load-more animation. Accepting a
 * task records its row in itemPosition and removes it on a successful GET_CODE response.
 */
package com.obvonor.tmp.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvonor.tmp.R;
import com.obvonor.tmp.adapter.DemandHallAdapter;
import com.obvonor.tmp.bean.DemandHallListBean;
import com.obvonor.tmp.constans.AppUrl;
import com.obvonor.tmp.impl.Impl;
import com.obvonor.tmp.presenter.Presenter;
import com.obvonor.tmp.ui.base.BaseActivity;
import com.obvonor.tmp.uitls.BottomSpaceItemDecoration;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.uitls.TextUtils;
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

public class DemandHallActivity extends BaseActivity implements Impl {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.sort_rlt)
    RelativeLayout sort_rlt;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.search_edt)
    EditText search_edt;

    private Presenter presenter;
    private DemandHallAdapter adapter;

    /**
     * Request codes: CODE for list pages and GET_CODE for accepting a task; onSuccess switches on
     * them.
     */
    public static final int CODE = 200;
    public static final int GET_CODE = 201;

    /**
     * Zero-based page index sent as pageIndex; pageSize is the page length the load-more check
     * relies on.
     */
    private int pageNum = 0;
    private int pageSize = 10;

    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<DemandHallListBean.DataBean.ListBean> list = new ArrayList<>();

    /**
     * Search keyword sent as keyWord; kept non-null, since initBefore replaces a missing extra
     * with an empty string and the search paths take the box's text.
     */
    private String index = "";

    @OnClick({
            R.id.cancel_tv,
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                // Clearing the text fires the TextWatcher, which schedules a search; removing
                // RC_SEARCH right after cancels it, so only the reload below runs.
                search_edt.setText("");
                mHandler.removeMessages(RC_SEARCH);
                // Back to the first page with no keyword, then the toolbar returns and the search
                // bar hides.
                list.clear();
                pageNum = 0;
                index = "";
                getData();
                toolbar.setVisibility(View.VISIBLE);
                sort_rlt.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        index = getIntent().getStringExtra("index");
        // A missing or empty index extra becomes an empty keyword.
        if(TextUtils.isEmpty(index)){
            index = "";
        }
        initToolbar(toolbar, R.mipmap.back_black_icon, R.color.white, toolbar_title, R.color.black, "任务大厅");
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                finish();
            }
        });
        // The presenter must exist before initData's first getData.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.menu_search:
                    // Entering search mode empties the visible list until the first keyword query
                    // returns; no request is sent here.
                    list.clear();
                    adapter.notifyDataSetChanged();

                    toolbar.setVisibility(View.GONE);
                    sort_rlt.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    private final int RC_SEARCH = 0x01;
    private final int INTERVAL = 300;//延迟时间
    /**
     * Handler on the thread that creates the activity. Each RC_SEARCH message takes the box's
     * current text as the keyword and reloads from page 0. Returning false also lets the handler's
     * own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            index = search_edt.getText().toString();
            pageNum = 0;
            list.clear();
            getData();
            return false;
        }
    });

    // Debounces search input: only the last change within INTERVAL triggers a query
    public void handle() {

        // Dropping the pending message and re-posting it means typing three characters within 300
        // ms runs a single search for the full text, 300 ms after the last key.
        if (mHandler.hasMessages(RC_SEARCH)) {
            mHandler.removeMessages(RC_SEARCH);
        }

        mHandler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);

    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter shares list, and initListener attaches listeners to it, so it has to be
        // created here first.
        adapter = new DemandHallAdapter(R.layout.demand_hall_item, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.addItemDecoration(new BottomSpaceItemDecoration(30));
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("keyWord", index);
        presenter.getParams(this,
                CODE, true,
                AppUrl.DEMAND_HALL_LIST, params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isFastClick()) {
                    return;
                }
                Intent intent = new Intent(DemandHallActivity.this, DemandDetailsActivity.class);
                // DemandDetailsActivity reads this extra with getIntExtra under the same taskId
                // key.
                intent.putExtra("taskId", list.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rule as the details screen: only the stored authentication value S may
                // accept, and any other value goes to AuthenticationActivity.
                if(!Preferences.getAuthentication().equals("S")){
                    showToast("您暂未认证，请实名制认证");
                    startActivity(new Intent(DemandHallActivity.this, AuthenticationActivity.class));
                    return;
                }
                // Remembered so the GET_CODE response knows which row to remove.
                itemPosition = position;
                Map<String, String> params = new HashMap<>();
                params.put("taskId", list.get(position).getId() + "");
                presenter.postParams(DemandHallActivity.this,
                        GET_CODE, true,
                        AppUrl.GET_DEMAND, params);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from the first page and keeps the current keyword.
                pageNum = 0;
                list.clear();
                getData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // More pages are assumed only while every page so far was full. With pageSize 10
                // and pageNum 0, 7 rows end loading, while 10 rows move to page 1 and fetch it.
                if ((pageSize) * (pageNum + 1) > list.size()) {
                    refresh.finishLoadMore();
                } else {
                    pageNum++;
                    getData();
                }
            }
        });

        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including ones made in code, goes through the debounce.
                handle();
            }
        });
    }

    @Override
    public void onSuccess(int code, String result) {
        switch (code) {
            case CODE:
                // The page's rows are appended after whatever list already holds.
                DemandHallListBean listBean = new Gson().fromJson(result, DemandHallListBean.class);
                for (int i = 0; i < listBean.getData().getList().size(); i++) {
                    list.add(listBean.getData().getList().get(i));
                }
                adapter.notifyDataSetChanged();
                break;
            case GET_CODE:
                showToast("接单成功");
                // An itemPosition of -1 means no accept is pending, so nothing is removed.
                if (itemPosition != -1) {
                    list.remove(itemPosition);
                    itemPosition = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    return;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result 888 with a true or absent type extra reloads from page 0.
            case 888:
                if (data != null)
                    if (data.getBooleanExtra("type", true)) {
                        pageNum = 0;
                        list.clear();
                        getData();
                    }
                break;
            case GET_CODE:
                showToast("接单成功");
        }
    }

    @Override
    public void onComplete(int code) {
        // Whatever request completed, only the animation the layout is actually running is ended.
        if (refresh.getState() == RefreshState.Refreshing) {
            refresh.finishRefresh();
        } else if (refresh.getState() == RefreshState.Loading) {
            refresh.finishLoadMore();
        }
    }

    /**
     * Position of the row whose accept request is in flight, or -1.
     */
    int itemPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_hall;
    }
}
