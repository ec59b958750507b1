/*
 * Shows four carriage-status tabs, each backed by its own fragment in a ViewPager2, with a
 * TabVpFlowLayout as the title bar. Titles and fragments are paired by list position, so both
 * lists must keep the same order and length. Swiping is turned off, so the page changes only when
 * a tab is clicked.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.adapter.MainFragmentAdapter;
import app.ui.fragment.CarriageCancelFragment;
import app.ui.fragment.CarriageListFragment;
import app.ui.fragment.CarriageListFragment2;
import com.tordatro.fingershipowner.ui.fragment.CarriageListFragment3;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;

import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MyCarriageActivity extends BaseActivity {

    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private MainFragmentAdapter pagerAdapter;
    private TabFlowAdapter titleAdapter;

    /**
     * Filled once by initTabs from initView; calling initTabs a second time would append four more
     * fragments to the same list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.my_carriage_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tfl_carriage);
        viewPager = findViewById(R.id.vp_carriage);
        initTabs();
    }

    private void initTabs() {
        List<String> mTitle = new ArrayList<>();
        // Titles line up by index with the fragments added below: the first title shows
        // CarriageCancelFragment, and so on.
        mTitle.add("已接单");
        mTitle.add("执行中");
        mTitle.add("已送达");
        mTitle.add("已确认");

        fragments.add(CarriageCancelFragment.newInstance());
        fragments.add(CarriageListFragment2.newInstance());
        fragments.add(CarriageListFragment.newInstance());
        fragments.add(CarriageListFragment3.newInstance());

        pagerAdapter = new MainFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);//设置pagerAdapter
        //设置缓存页数
        viewPager.setOffscreenPageLimit(4);
        //禁止滑动
        viewPager.setUserInputEnabled(false);
        tabLayout.setViewPager(viewPager);//设置viewpager

        titleAdapter = new TabFlowAdapter<String>(R.layout.item_select_title, mTitle) { //设置adapter
            @Override
            public void bindView(View holder, String item, int position) {
                setText(holder, R.id.tv_item_title, item);
            }

            @Override
            public void onItemClick(View holder, String item, int position) {
                super.onItemClick(holder, item, position);
                // With user input disabled on the pager, this tab click is the only way to change
                // pages.
                viewPager.setCurrentItem(position);
            }

        };
        tabLayout.setAdapter(titleAdapter);

    }
}
