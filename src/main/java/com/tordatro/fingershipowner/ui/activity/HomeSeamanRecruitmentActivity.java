package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.widget.view.ClearEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.base.BaseActivity;
import net.sydalor.HttpListData;
import app.api.request.CarouselListRequest;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import app.adapter.BannerAdapter;
import app.adapter.MainFragmentAdapter;
import app.ui.fragment.SeamanJobsFragment;
import app.ui.fragment.SeamanRecruitmentFragment;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;
import com.zhpan.bannerview.BannerViewPager;

import e.k.d.h_2;
import e.k.d.r.a_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A two-tab screen with a banner carousel. The lists belong to the tab fragments, not to this
 * activity.
 */
public final class HomeSeamanRecruitmentActivity extends BaseActivity {

    private ClearEditText searchEditText;
    private AppCompatTextView filtrateTextView;
    private BannerViewPager<BannerListBean> bannerViewPager;
    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Fragment order here must match the titles in listTab, because a tab's position goes straight
     * to setCurrentItem.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private MainFragmentAdapter pagerAdapter;
    private e.r.a.f.c.c_2 tabAdapter;
    private BannerAdapter bannerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.home_seaman_recruitment_activity;
    }

    @Override
    public void initViews() {
        searchEditText = findViewById(R.id.et_search);
        filtrateTextView = findViewById(R.id.tv_filtrate);
        bannerViewPager = findViewById(R.id.banner_view);
        tabLayout = findViewById(R.id.tfl_tab);
        viewPager = findViewById(R.id.vp_view);
        // Tabs and the banner are set up here because initView is empty. Both need the views bound
        // just above.
        initTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners are requested again on every resume, so coming back to the screen refreshes the
        // carousel.
        loadBanners();
    }

    /// 请求banner图片
    private void loadBanners() {
        h_2.f(this)
                .e(new CarouselListRequest())
                .F(new a_2<HttpListData<BannerListBean>>(this) {
                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void Y0(Call call) {
                        showDialog();
                    }

                    @Override
                    public void L(HttpListData<BannerListBean> result) {
                        // A missing or empty list keeps the banners already shown.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            return;
                        }
                        bannerViewPager.K(result.getData());
                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }
                });
    }

    private void initTabs() {
        List<String> listTab = new ArrayList<>();
        listTab.add("申请");
        listTab.add("需求");

        fragments.add(SeamanJobsFragment.newInstance());
        fragments.add(SeamanRecruitmentFragment.newInstance());

        pagerAdapter = new MainFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive once they are created.
        // Swiping is turned off below, so tab taps are the only way to switch pages.
        viewPager.setOffscreenPageLimit(1);
        // 设置不可左右滑动
        viewPager.setUserInputEnabled(false);

        e.r.a.c.c_2 config = new e.r.a.c.c_2.b_2()
                .n(viewPager)
                .k(R.id.tv_item_title)
                .j(getResources().getColor(R.color.blue47B0FF))
                .l(getResources().getColor(R.color.black80))
                .i(0)
                .h();

        tabLayout.G(config);
        tabAdapter = new e.r.a.f.c.c_2<String>(R.layout.tab_item_select_title, listTab) {

            @Override
            public void a(View view, String data, int position) {
                r(view, R.id.tv_item_title, data);
                // Only the first tab gets blue47B0FF when it is bound, matching page 0, where the
                // pager starts. That is the same color given to the config above.
                if (position == 0) {
                    s(view, R.id.tv_item_title,
                            HomeSeamanRecruitmentActivity.this.getResources().getColor(R.color.blue47B0FF));
                }
            }

            @Override
            public void h(View view, String data, int position) {
                super.h(view, data, position);
                // Tab position maps one-to-one to the fragment index.
                viewPager.setCurrentItem(position);
            }
        };

        tabLayout.D(tabAdapter);

        // The banner is configured inside initTabs, so it is set up once from initViews, before
        // the first loadBanners in onResume.
        bannerAdapter = new BannerAdapter(this);
        bannerViewPager.m0(getLifecycle())
                .S(bannerAdapter)
                .b0(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
                .h();
    }

    @Override
    public void initView() {

    }
}
