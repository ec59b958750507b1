/*
 * Shows two contract tabs, pending and signed, each backed by a fragment in a ViewPager2 with a
 * TabVpFlowLayout title bar. The title list and the fragment list are matched by position, so
 * "待签署" shows ContractListFragment2 and "已签署" shows ContractListFragment. Swiping is on here, so
 * pages change either by swiping or by clicking a tab.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.adapter.MainFragmentAdapter;
import app.ui.fragment.ContractListFragment;
import app.ui.fragment.ContractListFragment2;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;

import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MyContractActivity extends BaseActivity {

    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private MainFragmentAdapter pagerAdapter;
    private TabFlowAdapter titleAdapter;

    /**
     * Filled once by initTabs from initView; running initTabs again would add duplicate fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.my_contract_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tfl_contract);
        viewPager = findViewById(R.id.vp_contract);
        initTabs();
    }

    private void initTabs() {
        List<String> mTitle = new ArrayList<>();
        mTitle.add("待签署");
        mTitle.add("已签署");

        fragments.add(ContractListFragment2.newInstance());
        fragments.add(ContractListFragment.newInstance());

        pagerAdapter = new MainFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);//设置pagerAdapter
        //设置缓存页数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(true);
        tabLayout.setViewPager(viewPager);//设置viewpager

        titleAdapter = new TabFlowAdapter<String>(R.layout.item_select_title, mTitle) { //设置adapter
            @Override
            public void bindView(View holder, String item, int position) {
                setText(holder, R.id.tv_item_title, item);
            }

            @Override
            public void onItemClick(View holder, String item, int position) {
                super.onItemClick(holder, item, position);
                // Moves the pager to the clicked tab's position, which matches the fragment's
                // index in the list.
                viewPager.setCurrentItem(position);
            }

        };
        tabLayout.setAdapter(titleAdapter);

    }
}
