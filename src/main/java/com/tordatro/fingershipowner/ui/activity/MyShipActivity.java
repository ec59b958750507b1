/*
 * Shows the ships for the account kept in MMKV as a paged list that can be searched by ship name,
 * ship code or MMSI. A pull to refresh, a search key press or a tap on the empty state all lead to
 * refreshFromFirstPage, which sets pageNum back to 1. Scrolling to the end calls requestShipList
 * with the current pageNum. The response callback either replaces or appends the adapter's rows,
 * and it moves pageNum forward only while rows remain. Taps on the search-type label pass through
 * applySingleClick, which drops a repeat of the same click within the @SingleClick interval.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.tordatro.fingershipowner.R;
import app.action.StatusView;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.aop.SingleClickAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.SimplePagedData;
import app.api.request.ShipListRequest;
import com.tordatro.fingershipowner.http.response.ShipItem;
import app.adapter.ShipListAdapter;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

import okhttp3.Call;

/**
 * 名称：我的船舶列表
 */
public final class MyShipActivity extends BaseActivity
        implements StatusView, TextView.OnEditorActionListener,
        OnRefreshListener {

    /**
     * Shows the label of the chosen search type, and is the only view onClickBody acts on.
     */
    private AppCompatTextView selectFunctionView;
    private AppCompatEditText searchInput;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ShipListAdapter adapter;
    /**
     * Read on every request for its "account" value, so it must be assigned in initView before the
     * first refresh runs.
     */
    private MMKV storage;

    /**
     * Built once by showSearchTypeDialog and kept so later taps show the same list again and
     * onDestroy can dismiss it.
     */
    private BasePopupView filterPopup;

    // 搜索条件 0：船名 ，1：船舶编号，2：MMSI
    private int searchType = 0;
    // 页码
    private int pageNum = 1;
    //关键字
    private String keyword;

    /**
     * Given to the empty-state layout, so a tap there starts the same pull-to-refresh that reloads
     * from page 1.
     */
    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.autoRefresh();
        }
    };

    // 多功能搜索
    private void showSearchTypeDialog() {
        List<String> searchConditions = new ArrayList<>();
        searchConditions.add("船名");
        searchConditions.add("船舶编号");
        searchConditions.add("MMSI");
        // Integer division runs first, so on a 2000 px screen the height is 2000 / 3 = 666, then
        // 666 * 2 = 1332 px.
        filterPopup = new com.lxj.xpopup.XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                .asBottomList("请选择搜索条件", searchConditions.toArray(new String[0])
                        , new com.lxj.xpopup.interfaces.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The position follows the list order (0 name, 1 code, 2 MMSI), which
                        // matches the order requestShipList uses to pick the field that gets
                        // keyword. No request is sent here, so the new type only applies to the
                        // next search or refresh.
                        searchType = position;
                        selectFunctionView.setText(text);
                    }
                });
    }

    private void setupLoadMore() {
        // Reaching the end calls refreshData without resetting pageNum, so the page requested is
        // the next one and its rows are appended.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshData();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // With this false, load more does not trigger when the loaded rows do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void refreshData() {
        requestShipList();
    }

    /**
     * applySingleClick reads this annotation by reflection to get its interval, so it must stay on
     * onClick.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Woven by hand as the compiler weaves @SingleClick (see ContactUsActivity): the check runs
        // first and lets the click through to onClickBody.
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
        applySingleClick(this, view, (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The isDismiss check stops a tap from showing the list a second time while it is open. The
     * null branch builds the popup if initData has not already done so.
     */
    private void onClickBody(View view) {
        //多功能搜索
        if (view == selectFunctionView) {
            if (filterPopup != null) {
                if (filterPopup.isDismiss()) {
                    filterPopup.show();
                }
            } else {
                showSearchTypeDialog();
                filterPopup.show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_ship_activity;
    }

    @Override
    public void initView() {
        selectFunctionView = findViewById(R.id.tv_select_function);
        searchInput = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        setOnClickListener(selectFunctionView);
        searchInput.setOnEditorActionListener(this);
        storage = MMKV.defaultMMKV();
        //初始化列表
        initList();
    }

    @Override
    public void initData() {
        selectFunctionView.setText("船名");
        // Builds the popup ahead of time, so the first tap on the label only needs to show it.
        showSearchTypeDialog();
        // Starts the first load. Through the listener set in initList it ends in onRefresh and
        // then page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Stores the trimmed text for every later request, including load-more pages, until
            // the next search changes it.
            keyword = StringUtils.getString(searchInput.getText().toString().trim(), "");
            // The search goes through the refresh header, so a new keyword always begins again at
            // page 1 and replaces the list.
            refreshLayout.autoRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Every pull, search or empty-state tap arrives here.
        refreshFromFirstPage();
    }

    private void initList() {
        //设置数据显示动画
        adapter = new ShipListAdapter(R.layout.my_ship_item);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        //刷新
        refreshLayout.setOnRefreshListener(this);
        //加载更多
        setupLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                ShipItem shipItem = (ShipItem) adapter.getItem(position);
            }
        });
        //设置发布事件子控件
        adapter.addChildClickViewIds(R.id.btn_ship_publish);
        //设置子点击事件监听
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter,
                          @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                int i = view.getId();
            }
        });
    }


    /**
     * 重置数据
     */
    public void refreshFromFirstPage() {
        // Must be reset before the request, because onSucceed checks pageNum == 1 to decide
        // whether to replace or append rows.
        pageNum = 1;
        requestShipList();
    }

    /**
     * 请求船舶列表接口
     */
    private void requestShipList() {
        // Only the field chosen by searchType gets keyword; the other two are sent as "". The page
        // size is 10 and pageNum is passed as start.
        EasyHttp.get(this)
                .api(new ShipListRequest()
                        .setLimit(10)
                        .setStart(pageNum)
                        .setName(searchType == 0 ? keyword : "")
                        .setCode(searchType == 1 ? keyword : "")
                        .setMmsi(searchType == 2 ? keyword : "")
                        .setAccount(StringUtils.checkValue(storage.decodeString("account")))
                ).request(new HttpCallback<SimplePagedData<ShipItem>>(this) {
            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // Runs after both success and failure, so the refresh header always stops.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Marks the load-more footer as failed; pageNum is left unchanged, so a retry asks
                // for the same page again.
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSucceed(SimplePagedData<ShipItem> result) {
                // A response with no data body is treated like a failed load: the footer shows
                // failure and the list is left as it was.
                if (result.getData() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                // A total of zero shows the empty layout, whose click listener starts a new
                // refresh.
                if (result.getData().getTotal() == 0) {
                    //空列表设置
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, refreshClickListener);
                } else {
                    showComplete();
                    if (pageNum == 1) {
                        // Page 1 replaces the rows, so a new search or pull does not keep the old
                        // results.
                        adapter.setList(result.getData().getList());
                    } else {
                        adapter.addData(result.getData().getList());
                    }
                    // With a total of 25: page 1 holds 10 rows (10 < 25), so pageNum becomes 2.
                    // Page 2 brings the count to 20, so pageNum becomes 3. Page 3 brings it to 25,
                    // which ends load more and leaves pageNum at 3.
                    if (adapter.getData().size() >= result.getData().getTotal()) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        pageNum++;
                    }
                }

            }
        });
    }

    /**
     * Together with ON_CLICK_JOIN_POINT, describes onClick so that each click can be wrapped in a
     * join point for applySingleClick.
     */
    private static final Factory FACTORY = new Factory("MyShipActivity.java", MyShipActivity.class);
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("1", "onClick", "com.tordatro.fingershipowner.ui.activity.MyShipActivity", "android.view.View", "view", "", "void"), 122);
    /**
     * Filled lazily on the first click and then shared by every instance of this activity.
     */
    private static SingleClick singleClickAnnotation;

    private static void applySingleClick(MyShipActivity activity, View view, ProceedingJoinPoint joinPoint) {
        // The last click time and last tag are stored on this aspect object, not on the activity.
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        if (singleClickAnnotation == null) {
            try {
                // If onClick were renamed or its parameter changed, this lookup would fail with an
                // IllegalStateException on the first click.
                singleClickAnnotation = MyShipActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }
        Signature signature = joinPoint.getSignature();
        // The tag is the declaring type, the method and the arguments, as in the woven screens.
        StringBuilder tag = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName()).append("(");
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            tag.append(i == 0 ? "" : ", ").append(args[i]);
        }
        // Gives a tag such as
        // "com.tordatro.fingershipowner.ui.activity.MyShipActivity.onClick(<view's toString>)", so
        // clicks on different views get different tags.
        String text = tag.append(")").toString();
        long now = System.currentTimeMillis();
        // A click goes through when the interval has passed or the tag differs from the last one.
        // For example, with a value of 1000, a second tap on the same view 300 ms later is
        // dropped, but a tap on another view is not.
        if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect) >= singleClickAnnotation.value()
                || !text.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect))) {
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(aspect, now);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(aspect, text);
            // The time and tag are saved before the body runs, so this click becomes the reference
            // for the next check.
            activity.onClickBody(view);
            return;
        }
        // Sets the tag for the next Timber call only, which is the log line for the dropped click.
        Timber.tag("SingleClick");
        Timber.i("%s 毫秒内发生快速点击：%s", singleClickAnnotation.value(), text);
    }
}
