/*
 * Shows a paged list of published goods sources and lets the user narrow it by quote type, goods
 * type, sort order, origin port and destination port. The quote type, goods type and sort choices
 * come from JSON arrays cached in MMKV and become bottom-list popups, and the ports come from an
 * area picker. Every filter change or pull-to-refresh goes through refreshList, which restarts at
 * page 1 and bumps listGeneration, and requestGoodsList then sends the current filters with
 * pageNum. Load-more calls requestGoodsList again with the page that the previous success advanced
 * to. Responses are discarded when a newer restart has happened since their request was sent.
 */
package app.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BasePopupView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.ui.activity.GoodsSourceQuoteActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.api.request.PublicCustomerPublishedSourcesListRequest;
import net.sydalor.SimplePagedData;
import com.tordatro.fingershipowner.http.response.GoodsSourceDetailsBean;
import app.adapter.LogisticsGoodsAdapter;
import app.ui.dialog.AreaPickerDialog;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import androidx.annotation.NonNull;
import com.hjq.base.BaseDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsSourceFragment extends BaseFragment2<BaseActivity> implements StatusView,
        OnRefreshListener {
    private AppCompatTextView quoteText;
    private AppCompatTextView goodsTypeText;
    private AppCompatTextView sortText;
    /**
     * The two port labels also hold filter state: while a label still shows its placeholder (起运港
     * or 目的港), requestGoodsList sends no filter for that port.
     */
    private AppCompatTextView startPortText;
    private AppCompatTextView endPortText;
    private AppCompatTextView typeText;

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    /**
     * modelPopup, typePopup and sortPopup stay null when their MMKV cache is empty at build time,
     * and onClick then retries building instead of showing.
     */
    private BasePopupView modelPopup, typePopup, extraPopup, sortPopup;
    private LogisticsGoodsAdapter goodsAdapter;
    /**
     * 1-based page sent as the start of the next request; it only advances after a successful page
     * that left more items to fetch, so a failed load-more retries the same page.
     */
    private int pageNum = 1;//页码
    /**
     * "-1" is the value of the prepended 全部 entry and means no filter, and requestGoodsList sends
     * null for it.
     */
    private String modelId = "-1",extraId = "-1",sortId = "-1",typeId = "-1";
    /** Bumped on every restart from page 1; responses to older requests are ignored. */
    private int listGeneration;


    public static GoodsSourceFragment newInstance() {
        return new GoodsSourceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_source_fragment;
    }

    @Override
    public void initView() {
        quoteText = findViewById(R.id.tv_goods_quote);
        goodsTypeText = findViewById(R.id.tv_goods_goods_type);
        sortText = findViewById(R.id.tv_goods_sort);
        startPortText = findViewById(R.id.stv_goods_start);
        endPortText = findViewById(R.id.tv_goods_end);
        typeText = findViewById(R.id.tv_goods_type);

        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
        initFilterPopups();
        setOnClickListener(quoteText, goodsTypeText, sortText, startPortText, endPortText, typeText);
        initRecyclerView();
    }

    private void initRecyclerView() {
        goodsAdapter = new LogisticsGoodsAdapter(R.layout.logistics_goods_item);
        goodsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // Pull-to-refresh lands in onRefresh, which restarts the list from page 1.
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(goodsAdapter);
        // The adapter only receives GoodsSourceDetailsBean lists from requestGoodsList, so the
        // cast matches, and the bean's id opens the quote screen for that source.
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsSourceDetailsBean bean = (GoodsSourceDetailsBean) adapter.getItem(position);
            GoodsSourceQuoteActivity.start(getContext(), bean.id);
        });
    }

    private void initFilterPopups() {
        // Builds the filter popups from cached dictionaries. In each block, position 0 of both
        // lists is 全部/-1 and array element i sits at position i + 1, so the popup position indexes
        // typeBeans directly. For example, a cached [{text:A,value:7}] gives [全部, A], and picking
        // position 1 sets the id to 7. Running this again replaces any popup whose cache is
        // present.
        MMKV mmkv = MMKV.defaultMMKV();
        try {
            if (StringUtils.isNotEmpty(mmkv.decodeString("publishedSourcesModel"))) {
                JSONArray array = new JSONArray(mmkv.decodeString("publishedSourcesModel"));
                int len = array.length();
                ArrayList<TypeBean> typeBeans = new ArrayList<>(len + 1);
                typeBeans.add(new TypeBean("全部", "-1"));
                ArrayList<String> lists = new ArrayList();
                lists.add("全部");
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    typeBeans.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    lists.add(jsonObject.getString("text"));
                }
                // Height is capped at two thirds of the screen with the integer division done
                // first, so a 2000-pixel screen gives 666 * 2 = 1332.
                modelPopup = new XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择报价类型",
                                lists.toArray(new String[0]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        quoteText.setText(text);
                                        modelId = typeBeans.get(position).value;
                                        // Selecting calls refreshList directly, so the new filter
                                        // is requested at once without going through the
                                        // pull-to-refresh animation.
                                        refreshList();
                                    }
                                });
            }
            if (StringUtils.isNotEmpty(mmkv.decodeString("publishedSourcesType"))) {
                JSONArray array = new JSONArray(mmkv.decodeString("publishedSourcesType"));
                int len = array.length();
                ArrayList<TypeBean> typeBeans = new ArrayList<>(len + 1);
                typeBeans.add(new TypeBean("全部", "-1"));
                ArrayList<String> lists = new ArrayList();
                lists.add("全部");
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    typeBeans.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    lists.add(jsonObject.getString("text"));
                }
                typePopup = new XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择货源类型",
                                lists.toArray(new String[0]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        goodsTypeText.setText(text);
                                        typeId = typeBeans.get(position).value;
                                        refreshList();
                                    }
                                });
            }
            if (StringUtils.isNotEmpty(mmkv.decodeString("offerSortord"))) {
                JSONArray array = new JSONArray(mmkv.decodeString("offerSortord"));
                int len = array.length();
                ArrayList<TypeBean> typeBeans = new ArrayList<>(len + 1);
                typeBeans.add(new TypeBean("全部", "-1"));
                ArrayList<String> lists = new ArrayList();
                lists.add("全部");
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    typeBeans.add(new TypeBean(jsonObject.getString("text"), jsonObject.getString("value")));
                    lists.add(jsonObject.getString("text"));
                }
                sortPopup = new XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择排序方式",
                                lists.toArray(new String[0]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        sortText.setText(text);
                                        sortId = typeBeans.get(position).value;
                                        refreshList();
                                    }
                                });
            }
        } catch (JSONException e) {
            // A malformed array or entry stops the whole method, so any popup built further down
            // is left as it was, and the error only goes to the crash reporter.
            CrashReport.postCatchedException(e);
        }
    }

    private void initLoadMore() {
        // Scrolling near the end calls loadNextPage. Auto load-more is on, but it does not fire
        // while the items do not fill the screen.
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        goodsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        goodsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadNextPage() {
        // pageNum was already advanced by the last success, so this requests the next page.
        requestGoodsList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private void requestGoodsList() {
        // Captures the generation at send time, so the callbacks can tell whether refreshList ran
        // again while this request was in flight.
        final int generation = listGeneration;
        // Requests 10 items starting at pageNum. Each "-1" filter id and each port label still
        // showing its placeholder is sent as null, so that field does not filter.
        EasyHttp.post(this)
                .api(new PublicCustomerPublishedSourcesListRequest()
                        .setLimit(10)
                        .setStart(pageNum)
                        .setModel("-1".equals(modelId)?null:modelId)
                        .setStatus("0")
                        .setSort("-1".equals(sortId)?null:sortId)
                        .setType("-1".equals(typeId)?null:typeId)
                        .setPointOfOrigin(
                                "起运港".equals(startPortText.getText().toString()) ? null : startPortText.getText().toString()
                        )
                        .setDestination(
                                "目的港".equals(endPortText.getText().toString()) ? null : endPortText.getText().toString()
                        )
                )
                .request(new HttpCallback<SimplePagedData<GoodsSourceDetailsBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs for current and stale requests alike, so the refresh animation
                        // stops whenever any request finishes.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSucceed(SimplePagedData<GoodsSourceDetailsBean> listHttpData) {
                        // Drops stale pages. Without this, a slow page from old filters could
                        // replace or extend the new list and move pageNum.
                        if (generation != listGeneration) {
                            return;
                        }
                        if (listHttpData.getData() != null) {
                            // A total of zero shows the empty state, whose click listener triggers
                            // a refresh. A null data object changes nothing on screen.
                            if (listHttpData.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, refreshClickListener);
                            } else {
                                showComplete();
                                // Page 1 replaces the list, and later pages append.
                                if (pageNum == 1) {
                                    goodsAdapter.setList(listHttpData.getData().getList());
                                } else {
                                    goodsAdapter.addData(listHttpData.getData().getList());
                                }
                                // Compares the loaded count with the server total. With 23 in
                                // total, pages of 10 leave 10 and then 20 items and advance
                                // pageNum to 2 and then 3. The third page brings the count to 23,
                                // which ends load-more without advancing.
                                if (goodsAdapter.getData().size() >= listHttpData.getData().getTotal()) {
                                    goodsAdapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    goodsAdapter.getLoadMoreModule().loadMoreComplete();
                                    pageNum++;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Load-more failure is flagged only for a current request past page 1, and
                        // a first-page failure is left to the base callback. pageNum is unchanged,
                        // so the next attempt repeats the same page.
                        if (generation == listGeneration && pageNum > 1) {
                            goodsAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }

    @Override
    public void initData() {
        // observeSticky also delivers the last value posted before this registration, so a pending
        // event can add an autoRefresh to the one below.
        LiveEventBus.get("goods_source_refresh", Integer.class).observeSticky(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshLayout.autoRefresh();
            }
        });
        refreshLayout.autoRefresh();
    }


    /**
     * Retry handler for the empty state. autoRefresh ends up in onRefresh and so restarts from
     * page 1.
     */
    private final View.OnClickListener refreshClickListener = v -> {
        refreshLayout.autoRefresh();
    };

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }


    /**
     * 刷新列表
     */
    public void refreshList() {
        // Page and generation are reset before sending, so the new request carries page 1 and any
        // response still in flight for the old generation is ignored.
        pageNum = 1;
        listGeneration++;
        requestGoodsList();
    }


    @Override
    public void onDestroyView() {
        // Dismisses each filter popup that was built, so none stays showing after the view is
        // gone.
        if (modelPopup != null) {
            modelPopup.dismiss();
        }
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        if (extraPopup != null) {
            extraPopup.dismiss();
        }
        if (typePopup != null) {
            typePopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v == quoteText) {
            // The cache may have been empty when the view was created. This retries building the
            // popups and returns without showing, so a later tap shows the popup once the cache
            // has been filled.
            if (modelPopup == null) {
                initFilterPopups();
                return;
            }
            modelPopup.show();
        } else if (v == goodsTypeText) {
            if (typePopup == null) {
                initFilterPopups();
                return;
            }
            typePopup.show();
        } else if (v == sortText) {
            if (sortPopup == null) {
                initFilterPopups();
                return;
            }
            sortPopup.show();
        } else if (v == startPortText) {
            // Picking an area writes it into the label, which requestGoodsList reads as the origin
            // filter, and clearing restores the placeholder so the filter is dropped. Both trigger
            // autoRefresh, which restarts the list through onRefresh, while cancelling changes
            // nothing.
            new AreaPickerDialog.Builder(getContext())
                    .setTitle("请选择起运港")
                    .setShowClear(true)
                    .setListener(new AreaPickerDialog.OnListener() {
                        @Override
                        public void onClear(BaseDialog dialog) {
                            startPortText.setText("起运港");
                            refreshLayout.autoRefresh();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }

                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area) {
                            startPortText.setText(area);
                            refreshLayout.autoRefresh();
                        }
                    })
                    .show();
        } else if (v == endPortText) {
            // Same flow as the origin picker, feeding the destination filter through endPortText.
            new AreaPickerDialog.Builder(getContext())
                    .setTitle("请选择目的港")
                    .setShowClear(true)
                    .setListener(new AreaPickerDialog.OnListener() {
                        @Override
                        public void onClear(BaseDialog dialog) {
                            endPortText.setText("目的港");
                            refreshLayout.autoRefresh();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }

                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area) {
                            endPortText.setText(area);
                            refreshLayout.autoRefresh();
                        }
                    })
                    .show();
        }
    }
}
