/*
 * Hosts two fragment pages, QuameDorFragment and ShipSellFragment, under a banner carousel.
 * Swiping is disabled, so only a two-entry tab strip switches between them. initData finds the
 * views and calls initTabs, which builds the pager, the tab config and the banner adapter.
 * loadBanners, run on every onResume, refreshes the banner view that initTabs set up.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.widget.view.ClearEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.HttpListData;
import app.api.request.CarouselListRequest;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import app.adapter.BannerAdapter;
import app.adapter.MainFragmentAdapter;
import app.ui.fragment.QuameDorFragment;
import app.ui.fragment.ShipSellFragment;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;
import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;
import com.zhpan.bannerview.BannerViewPager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 船舶交易列表
 */
public final class HomeShipDealActivity extends BaseActivity {

    private ClearEditText searchEditText;
    private AppCompatTextView filtrateTextView;
    private BannerViewPager<BannerListBean> bannerViewPager;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Fragment i is shown for tab i, so this list and the tab labels must be added in the same
     * order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private MainFragmentAdapter pagerAdapter;
    private TabFlowAdapter tabAdapter;
    private BannerAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_ship_deal_activity;
    }

    @Override
    public void initData() {
        // The views are looked up here rather than in initView, which does nothing.
        searchEditText = findViewById(R.id.et_search);
        filtrateTextView = findViewById(R.id.tv_filtrate);
        bannerViewPager = findViewById(R.id.banner_view);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banners are fetched again each time the activity resumes.
        loadBanners();
    }

    @Override
    public void initView() {

    }

    /// 请求banner图片
    private void loadBanners() {
        EasyHttp.get(this)
                .api(new CarouselListRequest())
                .request(new HttpCallback<HttpListData<BannerListBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpListData<BannerListBean> result) {
                        // A null or empty reply keeps the current banners.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            return;
                        }
                        bannerViewPager.refresh(result.getData());
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                });
    }

    private void initTabs() {
        List<String> listTab = new ArrayList<>();
        // The first label goes with QuameDorFragment and the second with ShipSellFragment.
        listTab.add("船舶求购");
        listTab.add("船舶出售");

        fragments.add(QuameDorFragment.newInstance());
        fragments.add(ShipSellFragment.newInstance());

        pagerAdapter = new MainFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps the other page alive while one is shown.
        viewPager.setOffscreenPageLimit(1);
        // 设置不可左右滑动
        viewPager.setUserInputEnabled(false);

        // Tab 0 starts selected, and the tabs are bound to the pager so that selection and page
        // stay in step.
        TabConfig config = new TabConfig.Builder()
                .setViewpager(viewPager)
                .setTextId(R.id.tv_item_title)
                .setSelectedColor(getResources().getColor(R.color.blue47B0FF))
                .setUnSelectColor(getResources().getColor(R.color.black80))
                .setDefaultPos(0)
                .build();

        tabLayout.setTabConfig(config);
        tabAdapter = new TabFlowAdapter<String>(R.layout.tab_item_select_title, listTab) {

            @Override
            public void bindView(View view, String data, int position) {
                setText(view, R.id.tv_item_title, data);
                // The first tab is colored as selected when it is bound, matching the default
                // position 0.
                if (position == 0) {
                    setTextColor(view, R.id.tv_item_title, HomeShipDealActivity.this.getResources().getColor(R.color.blue47B0FF));
                }
            }

            @Override
            public void onItemClick(View view, String data, int position) {
                super.onItemClick(view, data, position);
                // The tab tap is the only way to change the page, since swiping is turned off.
                viewPager.setCurrentItem(position);
            }
        };

        tabLayout.setAdapter(tabAdapter);

        bannerAdapter = new BannerAdapter(this);
        // The banner follows the activity's lifecycle, and create() is called once the adapter and
        // indicator colors are set.
        bannerViewPager.setLifecycleRegistry(getLifecycle())
                .setAdapter(bannerAdapter)
                .setIndicatorSliderColor(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
                .create();
    }
}
