/*
 * Shows a paged, searchable list of port marine offices loaded with SeaOfficeListRequest (type 2,
 * 10 per page) in a pull-to-refresh list with automatic load-more. initData triggers autoRefresh,
 * which calls onRefresh and then refreshData; refreshData resets pageIndex to 1 and calls getData.
 * Load-more calls getData with the current pageIndex, and a successful non-empty reply replaces
 * the list on page 1 or appends otherwise, then advances the page. Submitting a search stores the
 * text in searchName and refreshes, so every later page uses the same filter. Taps on row children
 * go to ItemClickListener.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.tordatro.fingershipowner.R;
import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.SeaOfficeListRequest;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.response.PortMarineBean;
import app.adapter.PortMarineBoardAdapter;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class PortMarineBoardActivity extends BaseActivity
        implements StatusView, TextView.OnEditorActionListener, OnRefreshListener {

    /**
     * Next page to request, starting at 1; refreshData resets it and each non-empty successful
     * reply advances it.
     */
    private int pageIndex = 1;
    /**
     * Null until the first search action; afterwards holds the trimmed search text and is sent as
     * the name filter on every page.
     */
    private String searchName;

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private PortMarineBoardAdapter mainAdapter;
    private AppCompatEditText editText;

    // 空数据页面的重试点击：重新刷新
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.port_marine_board_activity;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        editText = findViewById(R.id.et_search);
        editText.setOnEditorActionListener(this);

        initMainAdapter();
    }

    private void initMainAdapter() {
        mainAdapter = new PortMarineBoardAdapter();
        // The fall-down layout animation is scheduled before the adapter is attached, so the first
        // rows animate in.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置 item 点击监听
        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            }
        });
        // 设置 item 子 View 点击监听
        mainAdapter.addChildClickViewIds(R.id.tv_call_phone,R.id.tv_distance,R.id.tv_address);
        // The listener receives this activity so it can start call and browser intents.
        mainAdapter.setOnItemChildClickListener(new ItemClickListener(this));

        recyclerView.setAdapter(mainAdapter);

        refreshLayout.setOnRefreshListener(this);

        initListener();
    }

    /**
     * 初始化上拉加载监听器
     */
    private void initListener() {
        // 设置上拉加载监听
        mainAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 处理上拉加载更多的逻辑
                loadMoreData();
            }
        });
        // Load-more fires by itself when the list scrolls to its end.
        mainAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // No load-more while the first page does not fill the screen.
        mainAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMoreData() {
        getData();
    }

    /**
     * Requests page pageIndex with searchName as the name filter; the callback decides between
     * replacing and appending by checking pageIndex, so pageIndex must be set before this call.
     */
    private void getData(){
        ((com.hjq.http.request.GetRequest) com.hjq.http.EasyHttp.get(this)
                .api(new SeaOfficeListRequest()
                        .setPageNum(pageIndex)
                        .setPageSize(10)
                        .setName(StringUtils.getString(searchName,null))
                        .setType(2))
        ).request(new com.hjq.http.listener.HttpCallback<HttpData<PortMarineBean>>(this) {
            @Override
            public void onEnd(Call call) {
                // Runs after both success and failure: it closes the dialog, ends the refresh
                // spinner and re-enables load-more.
                hideDialog();
                refreshLayout.finishRefresh();
                mainAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onSucceed(HttpData<PortMarineBean> data) {

                // A total of 0 shows the empty status with a retry and leaves the list and
                // pageIndex untouched.
                if (data.getData().getTotal() == 0){
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                }else {
                    showComplete();
                    // Page 1 replaces the list, so a refresh or a new search discards earlier
                    // rows.
                    if (pageIndex == 1){
                        mainAdapter.setList(data.getData().getList());
                    }else {
                        mainAdapter.addData(data.getData().getList());
                    }
                    // A short page marks the end. For example, 23 matches arrive as 10, 10 and 3,
                    // and the third reply calls loadMoreEnd.
                    if (data.getData().getList().size() < 10) {
                        mainAdapter.getLoadMoreModule().loadMoreEnd();
                    }else {
                        mainAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    // Advanced only after a page is shown, so the next load-more asks for the
                    // following page.
                    pageIndex++;
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Marks the load-more footer as failed; the error page's retry restarts from page
                // 1.
                mainAdapter.getLoadMoreModule().loadMoreFail();
                showError(v -> refreshLayout.autoRefresh());
            }

            @Override
            public void onStart(Call call) {
                showDialog();
            }
        });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initData() {
        // The first load goes through the same autoRefresh, onRefresh and refreshData path as a
        // pull-down.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    public void refreshData() {
        // Must be reset before getData so the reply replaces the list instead of appending.
        pageIndex = 1;
        getData();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; other actions return false so the editor's default
        // handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchName = StringUtils.getString(editText.getText().toString().trim(),"");
            refreshLayout.autoRefresh();
            return true;
        }
        return false;
    }
}
