package com.tordatro.fingershipowner.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k0;

import com.lxj.xpopup.core.BasePopupView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.action.StatusView;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.SimplePagedData;
import app.api.request.ShipListRequest;
import com.tordatro.fingershipowner.http.response.ShipItem;
import app.adapter.ShipListAdapter;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import e.f.a.b.a.r;
import e.f.a.b.a.z.d_2;
import e.f.a.b.a.z.f_2;
import e.f.a.b.a.z.j_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import e.p.a.a.b.d.g_2;

import f.b.f.m2;
import f.b.g.p0;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 名称：我的船舶列表
 */
public final class MyShipActivity extends BaseActivity
        implements StatusView, TextView.OnEditorActionListener,
        g_2 {

    private AppCompatTextView selectFunctionView;
    private AppCompatEditText searchInput;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ShipListAdapter adapter;
    private MMKV storage;

    private BasePopupView filterPopup;

    // 搜索条件 0：船名 ，1：船舶编号，2：MMSI
    private int searchType = 0;
    // 页码
    private int pageNum = 1;
    //关键字
    private String keyword;

    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.C();
        }
    };

    // 多功能搜索
    private void showSearchTypeDialog() {
        // The order of these entries must match the searchType values read in requestShipList: 0
        // is ship name, 1 is ship code, 2 is MMSI.
        List<String> searchConditions = new ArrayList<>();
        searchConditions.add("船名");
        searchConditions.add("船舶编号");
        searchConditions.add("MMSI");
        // Width is m2.h() divided by 3 and then multiplied by 2, in integer arithmetic, so 1080
        // gives 720 and 1000 gives 666.
        filterPopup = new e.n.b.b_2.b_3(getContext())
                .f0(m2.h() / 3 * 2)
                .f("请选择搜索条件", searchConditions.toArray(new String[0])
                        , new e.n.b.f.g_2() {
                    @Override
                    public void a(int position, String text) {
                        // Only the stored condition and the label change here; the list is not
                        // reloaded until the next request.
                        searchType = position;
                        selectFunctionView.setText(text);
                    }
                });
    }

    private void setupLoadMore() {
        adapter.k0().a(new j_2() {
            @Override
            public void a() {
                // Requests the current pageNum. pageNum only moves forward after a page that
                // leaves more items to load.
                refreshData();
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    /**
     * Unlike refreshFromFirstPage, this keeps pageNum, so a successful response is appended to the
     * list.
     */
    private void refreshData() {
        requestShipList();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        //多功能搜索
        if (view == selectFunctionView) {
            // The popup is normally built in initData. The else branch covers the case where it
            // was never built.
            if (filterPopup != null) {
                if (filterPopup.X()) {
                    filterPopup.f0();
                }
            } else {
                showSearchTypeDialog();
                filterPopup.f0();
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
        // The label is set before anything else so that it matches the default searchType of 0.
        // The popup is built here so the first tap can reuse it.
        showSearchTypeDialog();
        refreshLayout.C();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword only changes when the search action is pressed. Editing the text without
            // pressing it leaves the previous keyword in use.
            keyword = p0.X(searchInput.getText().toString().trim(), "");
            refreshLayout.C();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterPopup != null) {
            // The popup may still be null if it was never built.
            filterPopup.q();
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * This is the callback registered in initList through c0(this); it always restarts from page
     * 1.
     */
    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        refreshFromFirstPage();
    }

    private void initList() {
        //设置数据显示动画
        adapter = new ShipListAdapter(R.layout.my_ship_item);
        adapter.W0(r.a_2.SlideInBottom);
        //刷新
        refreshLayout.c0(this);
        //加载更多
        setupLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.E1(new f_2() {
            @Override
            public void a(@k0 @m.d.a.e_2 r<?, ?> adapter, @k0 @m.d.a.e_2 View view, int position) {
                ShipItem shipItem = (ShipItem) adapter.getItem(position);
            }
        });
        //设置发布事件子控件
        adapter.h(R.id.btn_ship_publish);
        //设置子点击事件监听
        adapter.A1(new d_2() {
            @Override
            public void a(@k0 @m.d.a.e_2 r<?, ?> adapter,
                          @k0 @m.d.a.e_2 View view, int position) {
                int i = view.getId();
            }
        });
    }


    /**
     * 重置数据
     */
    public void refreshFromFirstPage() {
        // Resetting the page before the request makes the result replace the list instead of being
        // appended to it.
        pageNum = 1;
        requestShipList();
    }

    /**
     * 请求船舶列表接口
     */
    private void requestShipList() {
        // The start value is the page number, not an item offset. Only the field chosen by
        // searchType gets the keyword, and the others are sent empty. The keyword is null until
        // the first search.
        h_2.f(this)
                .e(new ShipListRequest()
                        .setLimit(10)
                        .setStart(pageNum)
                        .setName(searchType == 0 ? keyword : "")
                        .setCode(searchType == 1 ? keyword : "")
                        .setMmsi(searchType == 2 ? keyword : "")
                        .setAccount(p0.j(storage.decodeString("account")))
                ).F(new a_2<SimplePagedData<ShipItem>>(this) {
            @Override
            public void Y0(Call call) {
                super.Y0(call);
                refreshLayout.S();
            }

            @Override
            public void l0(Call call) {
                super.l0(call);
            }

            @Override
            public void L(SimplePagedData<ShipItem> result) {
                // A response without data changes neither the list nor the status view.
                if (result.getData() == null) return;
                // With a total of 0, the empty status is shown and the existing list items are not
                // cleared.
                if (result.getData().getTotal() == 0) {
                    //空列表设置
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, refreshClickListener);
                } else {
                    showComplete();
                    if (pageNum == 1) {
                        adapter.v1(result.getData().getList());
                    } else {
                        adapter.n(result.getData().getList());
                    }
                    // For example, with a total of 25 and pages of 10, page 3 brings the size to
                    // 25 and loading stops. pageNum then stays at 3 and is never pushed past the
                    // last page.
                    if (adapter.Q().size() >= result.getData().getTotal()) {
                        adapter.k0().z();
                    } else {
                        adapter.k0().y();
                        pageNum++;
                    }
                }

            }
        });
    }

}
