/*
 * Shows a paged list of live-stream replay recordings for the work item passed in the intent, and
 * lets the user mark that live session complete. start packs a WorkDetailsBean under
 * "work_details", and initData reads it back, sets the title by type, wires the list and button,
 * and closes the screen if it is missing. requestLiveLookBackList is the single fetch path for
 * pull-down, onStart and load-more; page and pageSize decide whether a result replaces or appends
 * to the list. requestCompleteLive sends the close request, then posts the type on
 * "msg_live_complete" and hides the button.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k0;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.model.LiveLookBackRequestBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import e.f.a.b.a.z.j_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import e.k.d.r.e_2;
import app.ship.core.action.StatusView;
import app.ship.core.aop.DebugLog;
import app.ship.core.base.BaseActivity;
import net.sydalor.HttpData;
import net.sydalor.PagedData;
import app.ship.core.http.response.ResponseData;
import app.api.request.LiveMediaListRequest;
import app.api.request.OpenToCloseLiveRequest;
import app.adapter.LiveLookBackAdapter;
import e.p.a.a.b.d.g_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class LiveLookBackActivity extends BaseActivity implements g_2, StatusView {

    @DebugLog
    public static void start(Context context, WorkDetailsBean workDetailsBean) {
        // The extra key "work_details" must match the one initData reads with getSerializable.
        Intent intent = new Intent(context, LiveLookBackActivity.class);
        intent.putExtra("work_details", workDetailsBean);
        context.startActivity(intent);
    }

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private LiveLookBackAdapter adapter;
    private MMKV mmkv;
    private WorkDetailsBean workDetails;
    private TitleBar titleBar;
    /**
     * Backing list given to the adapter at construction.
     */
    private List<LiveLookBackRequestBean> items = new ArrayList<>();
    private SubmitButton submitButton;
    /**
     * Value sent as the start of the next request: J resets it to 0, and it grows by one after
     * each result with a nonzero total, so 0 means the next result replaces the list.
     */
    private int page = 0;
    /**
     * Limit per request, and the threshold for the last-page check: a result with fewer rows than
     * this takes the z branch.
     */
    private int pageSize = 10;


    @Override
    public void initView() {
        statusLayout = findViewById(R.id.sl_live_look_back_hint);
        recyclerView = findViewById(R.id.rv_live_look_back);
        refreshLayout = findViewById(R.id.rl_refresh);
        titleBar = findViewById(R.id.tb_live_look_back);
        submitButton = findViewById(R.id.btn_live_complete);
    }

    @Override
    public void initData() {
        workDetails = (WorkDetailsBean) getSerializable("work_details");
        // Without the extra there is nothing to query, so the screen toasts and finishes; the
        // return keeps the workDetails reads below from running on null.
        if (workDetails == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // Types other than 3, 4 and 5 leave the title as the layout set it.
        switch (workDetails.type) {
            case 3:
                titleBar.O("装船直播回放");
                break;
            case 4:
                titleBar.O("卸船直播回放");
                break;
            case 5:
                titleBar.O("动态直播回放");
                break;
        }
        // A status of 3 hides the complete button from the start.
        submitButton.setVisibility(workDetails.status == 3 ? View.GONE : View.VISIBLE);
        // Kept for reading "userId" when the complete request is built.
        mmkv = MMKV.defaultMMKV();
        adapter = new LiveLookBackAdapter(R.layout.live_look_back_item, items, workDetails.type,
                workDetails.live_room_name);
        //布局动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row opens the player with the room name as title and that row's basicInfo.mediaUrl
        // as the source.
        adapter.E1((adapter1, view, position) -> {
            LiveLookBackRequestBean lookBackRequestBean = (LiveLookBackRequestBean) adapter1.getItem(position);
            new VideoPlayActivity.Builder()
                    .setTitle(workDetails.live_room_name)
                    .setUrl(lookBackRequestBean.basicInfo.mediaUrl)
                    .start(LiveLookBackActivity.this);
        });
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.c0(this);
        initRefreshLayout();
        // Clicks go through SingleClickListener, which calls requestCompleteLive.
        submitButton.setOnClickListener(new SingleClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_look_back_activity;
    }

    private void initRefreshLayout() {
        // This callback fetches without resetting page, so its result is appended rather than
        // replacing the list.
        adapter.k0().a(new j_2() {
            @Override
            public void a() {
                refreshList( );
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    private void refreshList( ) {
        requestLiveLookBackList();
    }

    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        // Setting page to 0 here makes the result replace the list; without it a pull-down would
        // append duplicates after the loaded rows.
        adapter.k0().G(false);
        page = 0;
        requestLiveLookBackList();
    }

    private void requestLiveLookBackList() {
        // Request carries page as start, pageSize as limit and the stream name from workDetails.
        h_2.f(this)
                .e(new LiveMediaListRequest()
                        .setStart(page)
                        .setLimit(pageSize)
                        .setLiveStreamName(workDetails.live_stream_name))
                .F(new a_2<PagedData<LiveLookBackRequestBean>>(this) {
                    @Override
                    public void Y0(Call call) {
                        showDialog();
                        refreshLayout.S();
                        adapter.k0().G(true);
                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                        adapter.k0().C();
                        // The error view's retry runs the same refreshLayout call as
                        // retryListener.
                        showError(v -> refreshLayout.C());
                    }

                    @Override
                    public void L(PagedData<LiveLookBackRequestBean> test) {
                        // A total of 0 shows the empty status and neither updates the adapter nor
                        // advances page, so earlier rows stay in the adapter.
                        if (test.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string
                                    .status_layout_no_data, retryListener);
                        } else {
                            showComplete();
                            // On page 0 the list is replaced through v1; later pages are appended
                            // through n.
                            if (page == 0) {
                                adapter.v1(test.getData().getList());
                            } else {
                                adapter.n(test.getData().getList());
                            }
                            // With pageSize 10, a result of 7 rows takes z and a full 10 rows
                            // takes y, so a page holding exactly the last 10 rows still takes y.
                            if (test.getData().getList().size() < pageSize) {
                                adapter.k0().z();
                            } else {
                                adapter.k0().y();
                            }
                            // Advances only after a result that reached the adapter.
                            page++;
                        }
                    }
                });
    }

    private final View.OnClickListener retryListener = v -> {
        refreshLayout.C();
    };

    @Override
    public void onStart() {
        // onStart runs each time the screen becomes visible, so the list is reloaded, for example
        // on return from VideoPlayActivity.
        super.onStart();
        // 自动刷新
        refreshLayout.G(true);
        refreshLayout.C();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Package-private so SingleClickListener in the same package can call it.
     */
    void requestCompleteLive( ) {
        h_2.j(this)
                .e(new OpenToCloseLiveRequest()
                        .setUserId(mmkv.decodeString("userId"))
                        .setType(1)
                        .setId(workDetails.live_room_id))
                .F(new e_2<HttpData<ResponseData>>() {
                    @Override
                    public void Y0(Call call) {
                        submitButton.A();
                    }

                    @Override
                    public void l0(Call call) {
                        submitButton.F();
                    }

                    @Override
                    public void K0(Exception e) {
                        // A failure only toasts; no event is posted and the button stays visible.
                        toast("服务器连接错误！");
                    }

                    @Override
                    public void L(HttpData<ResponseData> data) {
                        submitButton.H();
                        // The posted integer equals workDetails.type; any other type gets no toast
                        // and no event, yet the button is still hidden.
                        switch (workDetails.type) {
                            case 3:
                                toast("装船直播任务已完成");
                                LiveEventBus.get("msg_live_complete", Integer.class).post(3);
                                break;
                            case 4:
                                toast("卸船直播任务已完成");
                                LiveEventBus.get("msg_live_complete", Integer.class).post(4);
                                break;
                            case 5:
                                toast("动态直播任务已完成");
                                LiveEventBus.get("msg_live_complete", Integer.class).post(5);
                                break;
                            default:
                                break;
                        }
                        // Hides the button 2000 ms after success, leaving the SubmitButton state
                        // from H visible for that time.
                        postDelayed(() -> submitButton.setVisibility(View.GONE), 2000);
                    }
                });
    }
}
