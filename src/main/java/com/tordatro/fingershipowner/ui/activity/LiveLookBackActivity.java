package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SubmitButton;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.model.LiveLookBackRequestBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import app.action.StatusView;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.HttpData;
import net.sydalor.PagedData;
import com.tordatro.fingershipowner.http.response.ResponseData;
import app.api.request.LiveMediaListRequest;
import app.api.request.OpenToCloseLiveRequest;
import app.adapter.LiveLookBackAdapter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import java.lang.annotation.Annotation;

import app.activity.bridge.LiveLookBackTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class LiveLookBackActivity extends BaseActivity implements OnRefreshListener, StatusView {

    /**
     * The extra key "work_details" must match the key initData reads back with getSerializable.
     */
    @DebugLog
    public static void start(Context context, WorkDetailsBean workDetailsBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, workDetailsBean);
            ProceedingJoinPoint proceedingJoinPoint = new LiveLookBackTask(new Object[]{context, workDetailsBean, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = LiveLookBackActivity.class.getDeclaredMethod("start", Context.class, WorkDetailsBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            DebugLogAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static final void launch(Context context, WorkDetailsBean workDetailsBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, LiveLookBackActivity.class);
        intent.putExtra("work_details", workDetailsBean);
        context.startActivity(intent);
    }

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("LiveLookBackActivity.java", LiveLookBackActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.LiveLookBackActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkDetailsBean", "context:workDetailsBean", "", "void"), 49);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private LiveLookBackAdapter adapter;
    private MMKV mmkv;
    private WorkDetailsBean workDetails;
    private TitleBar titleBar;
    private List<LiveLookBackRequestBean> items = new ArrayList<>();
    private SubmitButton submitButton;
    private int page = 0;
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
        // Without the bean nothing below can build a request, so the screen closes and returns
        // before any view is configured.
        workDetails = (WorkDetailsBean) getParcelable("work_details");
        if (workDetails == null) {
            toast("数据错误！");
            finish();
            return;
        }
        // Only types 3, 4 and 5 get a title; any other type keeps the layout's default title.
        switch (workDetails.type) {
            case 3:
                titleBar.setTitle("装船直播回放");
                break;
            case 4:
                titleBar.setTitle("卸船直播回放");
                break;
            case 5:
                titleBar.setTitle("动态直播回放");
                break;
        }
        // Status 3 hides the completion button, so requestCompleteLive cannot be triggered from
        // this screen.
        submitButton.setVisibility(workDetails.status == 3 ? View.GONE : View.VISIBLE);
        mmkv = MMKV.defaultMMKV();
        adapter = new LiveLookBackAdapter(R.layout.live_look_back_item, items, workDetails.type,
                workDetails.live_room_name);
        //布局动画
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Playback uses the tapped item's basicInfo.mediaUrl, with the live room name as the
        // player title.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            LiveLookBackRequestBean lookBackRequestBean = (LiveLookBackRequestBean) adapter1.getItem(position);
            new VideoPlayActivity.Builder()
                    .setTitle(workDetails.live_room_name)
                    .setUrl(lookBackRequestBean.basicInfo.mediaUrl)
                    .start(LiveLookBackActivity.this);
        });
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(this);
        initRefreshLayout();
        submitButton.setOnClickListener(new SingleClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_look_back_activity;
    }

    private void initRefreshLayout() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshList( );
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refreshList( ) {
        requestLiveLookBackList();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Resetting page to 0 makes the next successful response replace the list instead of
        // appending to it.
        page = 0;
        requestLiveLookBackList();
    }

    private void requestLiveLookBackList() {
        // page is sent as the start value and counts pages already loaded, not rows.
        EasyHttp.get(this)
                .api(new LiveMediaListRequest()
                        .setStart(page)
                        .setLimit(pageSize)
                        .setLiveStreamName(workDetails.live_stream_name))
                .request(new HttpCallback<PagedData<LiveLookBackRequestBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // page is left unchanged on failure, so a retry asks for the same page
                        // again.
                        super.onFail(e);
                        adapter.getLoadMoreModule().loadMoreFail();
                        showError(v -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onSucceed(PagedData<LiveLookBackRequestBean> test) {
                        // A total of 0 shows the empty status layout and leaves page unchanged;
                        // its retry button starts a new refresh.
                        if (test.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string
                                    .status_layout_no_data, retryListener);
                        } else {
                            showComplete();
                            if (page == 0) {
                                adapter.setList(test.getData().getList());
                            } else {
                                adapter.addData(test.getData().getList());
                            }
                            // A short page marks the end, e.g. 7 items with pageSize 10; a full
                            // page of 10 allows another request.
                            if (test.getData().getList().size() < pageSize) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Incremented only after a non-empty response, so the next request
                            // fetches the following page.
                            page++;
                        }
                    }
                });
    }

    private final View.OnClickListener retryListener = v -> {
        refreshLayout.autoRefresh();
    };

    @Override
    public void onStart() {
        super.onStart();
        // 自动刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Package-private so SingleClickListener in the same package can call it; userId comes from
     * the default MMKV instance.
     */
    void requestCompleteLive( ) {
        EasyHttp.post(this)
                .api(new OpenToCloseLiveRequest()
                        .setUserId(mmkv.decodeString("userId"))
                        .setType(1)
                        .setId(workDetails.live_room_id))
                .request(new OnHttpListener<HttpData<ResponseData>>() {
                    @Override
                    public void onEnd(Call call) {
                        submitButton.reset();
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the button stays visible, so the request can be sent again.
                        toast("服务器连接错误！");
                    }

                    @Override
                    public void onSucceed(HttpData<ResponseData> data) {
                        submitButton.showSucceed();
                        // The work type is posted on "msg_live_complete"; an unknown type shows no
                        // toast and posts nothing.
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
                        // The button is hidden 2000 ms after success.
                        postDelayed(() -> submitButton.setVisibility(View.GONE), 2000);
                    }
                });
    }
}
