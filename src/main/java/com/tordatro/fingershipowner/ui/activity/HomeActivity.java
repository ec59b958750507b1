/*
 * Hosts four fragment pages behind a bottom navigation bar and keeps the pager position in step
 * with the selected menu item. Callers pass a fragment class, which travels in the intent extra
 * index. initData builds the pages and then runs onNewIntent on the launch intent, so that class
 * picks the first page. Menu taps map each item id to a fixed page position, and onNewIntent uses
 * the same table in reverse.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import b.b.k0;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordatro.fingershipowner.R;

import core.owner.app.base.BaseActivity;
import core.owner.app.base.BaseFragment;
import app.shipping.ClickUtils;
import core.owner.app.manager.AppCleaner;
import app.ui.fragment.FindFragment;
import core.owner.app.ui.fragment.HomeFragment;
import core.owner.app.ui.fragment.MessageFragment;
import app.ui.fragment.OrderFragment;

import e.k.b.k_2;

public final class HomeActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private k_2<BaseFragment<?>> pagerAdapter;

    public static void start(Context context) {
        // Opens on the HomeFragment page.
        startWithFragment(context, HomeFragment.class);
    }

    public static void startWithFragment(Context context, Class<? extends BaseFragment<?>> homeFragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The Class object is stored as a Serializable extra under index, and onNewIntent later
        // maps it back to a page position.
        intent.putExtra("index", homeFragmentClass);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        bottomNavigation = findViewById(R.id.bv_home_navigation);
        bottomNavigation.C(null);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        Menu menu = bottomNavigation.q();
        for (int i = 0; i < menu.size(); i++) {
            // 禁用长按提示文本
            bottomNavigation.findViewById(menu.getItem(i).getItemId()).setOnLongClickListener(v -> true);
        }
    }

    @Override
    public void initData() {
        pagerAdapter = new k_2<>(this);
        // The order of these C calls fixes page positions 0 to 3, and both
        // onNavigationItemSelected and onNewIntent rely on it, so reordering pages here means
        // changing both of them.
        pagerAdapter.C(HomeFragment.newInstance());
        pagerAdapter.C(FindFragment.newInstance());
        pagerAdapter.C(MessageFragment.newInstance());
        pagerAdapter.C(OrderFragment.newInstance());
        viewPager.setAdapter(pagerAdapter);
        // Runs only after the adapter is set, because onNewIntent reads pagerAdapter and moves the
        // pager.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onNavigationItemSelected(@k0 MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_home) {
            viewPager.e0(0);
            return true;
        } else if (itemId == R.id.home_found) {
            viewPager.e0(1);
            return true;
        } else if (itemId == R.id.home_message) {
            viewPager.e0(2);
            return true;
        } else if (itemId == R.id.home_me) {
            viewPager.e0(3);
            return true;
        }
        // An unknown id returns false, so the bar does not mark that item as selected.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (ClickUtils.isOnDoubleClick()) {
            // 隐藏应用，但是不销毁
            moveTaskToBack(false);
            postDelayed(() -> {
                AppCleaner.getInstance().clearCache();
            }, 300);
            return;
        }
        toast(R.string.home_exit_hint);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 断开 ViewPager 适配器
        viewPager.setAdapter(null);
        // 解除底部导航栏绑定
        bottomNavigation.setOnNavigationItemSelectedListener(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = pagerAdapter.E((Class) getSerializable("index"));
        // -1 means no page matched the extra, so the current page and menu selection stay as they
        // are.
        if (index == -1) {
            return;
        }
        viewPager.e0(index);
        // Selects the matching menu item so the bar agrees with the page; for example, index 2
        // selects home_message.
        switch (index) {
            case 0:
                bottomNavigation.L(R.id.menu_home);
                break;
            case 1:
                bottomNavigation.L(R.id.home_found);
                break;
            case 2:
                bottomNavigation.L(R.id.home_message);
                break;
            case 3:
                bottomNavigation.L(R.id.home_me);
                break;
        }
    }
}
