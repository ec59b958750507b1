/*
 * Hosts the app's four main pages in a ViewPager, switched from a bottom RecyclerView navigation
 * bar, and checks the server for a newer version when it starts. initView adds the four navigation
 * items and initData adds the four fragments in the same order, so an index from 0 to 3 means the
 * same page in both. initData uses viewPager, so it relies on initView having run first. The page
 * to show comes from the Intent's fragment-class extra through onNewIntent, or from the saved
 * index when state is restored.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.hjq.base.BaseFragment;
import com.tordatro.fingershipowner.app.LoginHelper;
import com.tordatro.fingershipowner.http.bean.UpdateBean;
import net.sydalor.HttpData;
import app.api.request.NewestVersionRequest;
import core.owner.app.manager.AppCleaner;
import app.location.PhotoUtils;
import app.adapter.HomeNavigationAdapter;
import app.ui.fragment.GoodsSourceFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.HomeFragment2;
import app.ui.fragment.MyFragment;
import dev.utils.app.ClickUtils;
import com.tencent.mmkv.MMKV;

import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;
import dev.utils.app.info.AppInfoUtils;

import androidx.core.content.ContextCompat;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.gyf.immersionbar.ImmersionBar;

import okhttp3.Call;

/**
 * desc   : 主页界面
 */
public class MainActivity extends BaseActivity implements HomeNavigationAdapter.OnItemSelectListener {

    /**
     * Saved-state key for the pager's current index, written in onSaveInstanceState and read back
     * in onRestoreInstanceState.
     */
    private static final String KEY_FRAGMENT_INDEX = "fragmentIndex";
    /**
     * Intent extra key holding the Class of the fragment to show; onNewIntent maps it back to a
     * pager index.
     */
    private static final String KEY_FRAGMENT_CLASS = "fragmentClass";

    /**
     * Opens the activity on HomeFragment2, which initData adds first, so it lands on index 0.
     */
    public static void start(Context context) {
        startWithFragment(context, HomeFragment2.class);
    }

    /**
     * The Class object goes into the Intent as a Serializable extra, since java.lang.Class
     * implements Serializable.
     */
    public static void startWithFragment(Context context, Class<? extends BaseFragment<?>> cls) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_FRAGMENT_CLASS, cls);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private RecyclerView navigationView;

    private HomeNavigationAdapter navigationAdapter;
    private FragmentPagerAdapter<BaseFragment<?>> fragmentAdapter;

    private MMKV kv;

    /**
     * Static entry point that just forwards to the instance's buildUpdateDialog.
     */
    public static void showUpdate(MainActivity mainAty, UpdateBean data) {
        mainAty.buildUpdateDialog(data);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {

        // Asks for the newest version with device type 0 and reports the result to this activity's
        // callback.
        EasyHttp.get(this).api(new NewestVersionRequest().setDeviceType(0)).request(new com.hjq.http.listener.HttpCallback<HttpData<UpdateBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onSucceed(HttpData<UpdateBean> result) {
                // An update is offered only when data came back, its version string differs from
                // the installed versionCode as text, and is_update is 1. For example, versionCode
                // 12 with server version "13" and is_update 1 shows the dialog; server version
                // "12" does nothing.
                if (result.getData() != null && !result.getData().version.equals(String.valueOf(AppInfoUtils.getAppInfoBean().getVersionCode())) && result.getData().is_update == 1) {
                    MainActivity.showUpdate(MainActivity.this, result.getData());
                }
            }

            @Override
            public void onStart(Call call) {
                // onStart hides the loading dialog instead of showing one, so the check runs
                // without a visible progress dialog.
                MainActivity.this.hideDialog();
            }

            @Override
            public void onEnd(Call call) {
            }
        });
    }

    private boolean checkLoginState() {
        boolean is_u = LoginHelper.getInstance(this).isLogin();
        return is_u;
    }

    /**
     * An index of -1 means no page was matched, and the current page is left as it is.
     */
    private void selectFragment(int fragmentIndex) {
        if (fragmentIndex == -1) {
            return;
        }

        // Only the four page indexes move both the pager and the highlighted navigation item; any
        // other value is ignored.
        if (fragmentIndex == 0 || fragmentIndex == 1 || fragmentIndex == 2 || fragmentIndex == 3) {
            viewPager.setCurrentItem(fragmentIndex);
            navigationAdapter.setSelectedPosition(fragmentIndex);
        }
    }

    /**
     * 显示更新版本对话框
     *
     * @param content   升级内容
     */
    private void buildUpdateDialog(UpdateBean content) {
        // The upgrade is forced when is_update is 1, which checkUpdate already requires before it
        // gets here, so on that path the upgrade is always forced.
        UpdateConfiguration builder = new UpdateConfiguration().setEnableLog(true).setJumpInstallPage(true).setDialogButtonTextColor(-1).setShowNotification(true).setShowBgdToast(false).setForcedUpgrade(content.is_update == 1);
        // setApkVersionCode uses Integer.parseInt on the server's version string, so a version
        // that is not a whole number throws NumberFormatException before the download starts.
        DownloadManager.getInstance(getContext())
                .setApkName(AppInfoUtils.getAppInfoBean().getAppName() + ".apk")
                .setApkUrl(PhotoUtils.fullPhotoUrl(content.download_url))
                .setSmallIcon(com.tordatro.fingershipowner.R.mipmap.icon_logo)
                .setShowNewerToast(false)
                .setConfiguration(builder)
                .setApkVersionCode(Integer.parseInt(content.version))
                .setApkVersionName(content.version_name)
                .setApkSize(StringUtils.checkValue("", PhotoUtils.formatFileSize(content.apk_size.intValue())))
                .setApkDescription(content.modify_content)
                .setApkMD5(content.apk_hash)
                .download();
    }


    /**
     * For indexes 0 to 3 it switches the pager page and returns true; for any other index it
     * returns false and leaves the pager alone.
     */
    @Override
    public boolean interceptSelect(int index) {
        if (index == 0 || index == 1 || index == 2 || index == 3) {
            viewPager.setCurrentItem(index);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return com.tordatro.fingershipowner.R.layout.main_activity;
    }

    @Override
    public void initData() {
        // The order in which fragments are added must match the navigation items built in
        // initView, because both are addressed by the same index.
        fragmentAdapter = new FragmentPagerAdapter<>(this);
        fragmentAdapter.addFragment(HomeFragment2.newInstance());
        fragmentAdapter.addFragment(GoodsSourceFragment.newInstance());
        fragmentAdapter.addFragment(HomeFragment.newInstance());
        fragmentAdapter.addFragment(MyFragment.newInstance());
        viewPager.setAdapter(fragmentAdapter);

        // Runs the launching Intent through onNewIntent, so the first page is picked the same way
        // as for any later Intent.
        onNewIntent(getIntent());
        checkUpdate();
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(com.tordatro.fingershipowner.R.id.vp_home_pager);
        navigationView = (RecyclerView) findViewById(com.tordatro.fingershipowner.R.id.rv_home_navigation);

        navigationAdapter = new HomeNavigationAdapter(this);
        navigationAdapter.addItem(new HomeNavigationAdapter.NavigationItem("首页", ContextCompat.getDrawable(this, com.tordatro.fingershipowner.R.drawable.main_home_selector)));
        navigationAdapter.addItem(new HomeNavigationAdapter.NavigationItem("货源", ContextCompat.getDrawable(this, com.tordatro.fingershipowner.R.drawable.main_goods_source_selector)));
        navigationAdapter.addItem(new HomeNavigationAdapter.NavigationItem("理货", ContextCompat.getDrawable(this, com.tordatro.fingershipowner.R.drawable.main_hall_selector)));
        navigationAdapter.addItem(new HomeNavigationAdapter.NavigationItem("我的", ContextCompat.getDrawable(this, com.tordatro.fingershipowner.R.drawable.main_mine_selector)));
        navigationAdapter.setOnItemSelectListener(this);
        navigationView.setAdapter(navigationAdapter);

        kv = MMKV.defaultMMKV();
    }

    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(com.tordatro.fingershipowner.R.color.white);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable
    @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the fragment currently shown, so the visible page can handle
        // results it asked for.
        fragmentAdapter.getShowFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A press that does not count as a fast double click only shows the exit hint. A second
        // press soon after the first goes on to exit.
        if (!ClickUtils.isFastDoubleClick()) {
            // 提示再按一次退出
            toast(com.tordatro.fingershipowner.R.string.home_exit_hint);
            return;
        }

        // The task goes to the background first, and AppCleaner's exitApp runs 300 ms later on the
        // activity's handler.
        moveTaskToBack(false);

        postDelayed(() -> AppCleaner.getInstance().exitApp(), 300L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapters and clears the listener that points back at this activity once it
        // is destroyed.
        viewPager.setAdapter(null);
        navigationView.setAdapter(null);
        navigationAdapter.setOnItemSelectListener(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The unchecked cast assumes the extra was put there by startWithFragment as a
        // BaseFragment subclass.
        Class<? extends BaseFragment<?>> homeFragmentClass = (Class<? extends BaseFragment<?>>) getSerializable(KEY_FRAGMENT_CLASS);

        selectFragment(fragmentAdapter.getFragmentIndex(homeFragmentClass));
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 when the key is missing, so a restore without a saved index
        // falls back to the first page.
        selectFragment(savedInstanceState.getInt(KEY_FRAGMENT_INDEX));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FRAGMENT_INDEX, viewPager.getCurrentItem());
    }
}
