/*
 * Shows a home screen with a header (enterprise name, avatar and three job counters) above a pager
 * holding a job list tab and a history tab. initData reads the name and avatar from MMKV, then
 * sends requests for job counts, update info and two type dictionaries, and starts location
 * updates whose results are posted on the refresh_location event. The counters reload whenever a
 * refresh_work event arrives. Dictionary responses are cached as JSON through the shared mmkv
 * field, and isBaseDataSuccess decides whether a tap on moreView starts the code scanner, whose
 * result opens the goods source quote screen.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import b.b.l0;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.widget.layout.NestedViewPager;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tencent.mmkv.MMKV;

import core.owner.app.annotation.DebugLog;
import core.owner.app.annotation.PermissionCheck;
import core.owner.app.base.BaseActivity;
import core.owner.app.base.BaseFragment;
import app.shipping.ClickUtils;
import app.api.request.NewestVersionRequest;
import app.api.request.ParamItemComboRequest;
import app.api.request.TallyingJobCountRequest;
import core.owner.app.http.bean.UpdateBean;
import core.owner.app.http.glide.ImageLoader;
import net.sydalor.HttpData;
import net.sydalor.HttpListData;
import core.owner.app.manager.AppCleaner;
import app.quamedor.model.JobTotalsBean;
import app.ui.fragment.MainWorkFragment;
import app.ui.fragment.WorkListFragment;
import core.owner.app.util.CommonUtils;

import e.e.a.r.r.d.l_2;
import e.e.a.r.r.d.n_2;
import e.k.b.k_2;
import e.k.d.h_2;
import e.k.h.m_2;

import okhttp3.Call;

public final class Home2Activity extends BaseActivity {
    private TabLayout tabLayout;
    private ImageView moreView;
    private ShapeableImageView photoView;
    private TextView enterpriseNameView;

    private TextView workNumView;
    private TextView abnormalNumView;
    private TextView reportedNumView;

    private NestedViewPager viewPager;
    /**
     * Holds the two pages in the order they are added in initView, and tab positions follow that
     * order.
     */
    private k_2<BaseFragment<?>> tabAdapter;
    private MMKV mmkv;
    /**
     * Set only inside the Y0 override of loadTypeDict, and only when the dictionary name is
     * publishedSourcesGoodsPack; while it is false, a tap on moreView shows a wait message instead
     * of starting the scanner.
     */
    private boolean isBaseDataSuccess = false;

    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, Home2Activity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity2;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_home_tab);
        moreView = findViewById(R.id.iv_home_more);
        photoView = findViewById(R.id.iv_home_photo);
        enterpriseNameView = findViewById(R.id.tv_home_enterprise_name);

        workNumView = findViewById(R.id.tv_home_work_num);
        abnormalNumView = findViewById(R.id.tv_home_abnormal_num);
        reportedNumView = findViewById(R.id.tv_home_reported_num);

        viewPager = findViewById(R.id.vp_home_pager);
        tabAdapter = new k_2<>(this);
        tabAdapter.D(MainWorkFragment.newInstance(), "作业列表");
        tabAdapter.D(WorkListFragment.newInstance(), "历史记录");
        viewPager.setAdapter(tabAdapter);
        // setupWithViewPager must come after setAdapter so the tabs are built from the adapter's
        // pages; tab order matches the order of the two D calls above.
        tabLayout.setupWithViewPager(viewPager);

        // moreView is the only view given a click listener, and onClick ignores every other view.
        setOnClickListener(moreView);
    }

    /**
     * Requests the newest version with type 0. The L override opens the update dialog only when
     * the response data is non-null, and the l0 override calls hideDialog.
     */
    private void loadUpdateInfo() {
        h_2.f(this)
                .e(new NewestVersionRequest()
                        .setType(0))
                .F(new e.k.d.r.a_2<HttpData<UpdateBean>>(this) {
                    @Override
                    public void Y0(Call call) {

                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void L(HttpData<UpdateBean> data) {
                        //显示升级弹窗
                        if(data.getData()!=null){
                            showUpdateDialog(data.getData());
                        }
                    }
                });
    }

    /**
     * Fetches job totals and writes them into the three counters with fixed labels. For example,
     * executeTotal 3, exceptionTotal 1 and completeTotal 12 display as 作业中：3, 作业异常：1 and 已完成：12.
     * Runs once from initData and again on every refresh_work event.
     */
    private void loadWorkStatistics() {
        h_2.j(this)
                .e(new TallyingJobCountRequest())
                .F(new e.k.d.r.a_2<HttpData<JobTotalsBean>>(this) {

                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void L(HttpData<JobTotalsBean> result) {
                        workNumView.setText("作业中：" + result.getData().executeTotal);
                        abnormalNumView.setText("作业异常：" + result.getData().exceptionTotal);
                        reportedNumView.setText("已完成：" + result.getData().completeTotal);
                    }

                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }
                });
    }


    /**
     * is_update == 1 is the only value in the configuration that comes from the server; every
     * other flag is fixed. version goes through Integer.parseInt, so it must be a plain decimal
     * string such as 42, or a NumberFormatException is thrown before d() is reached.
     */
    private void showUpdateDialog(UpdateBean updateBean) {
        e.d.a.c.a_2 updateConfig = new e.d.a.c.a_2()
                .s(true)
                .v(true)
                .p(-1)
                .A(true)
                .z(false)
                .t(updateBean.is_update == 1);
        e.d.a.f.a_2.p(this)
                .w(f.b.f.j3.a_2.c().d() + ".apk") //app下载的名称
                .y(CommonUtils.getFullUrl(updateBean.download_url)) //直接下载的连接
                .E(R.mipmap.icon_logo)
                .D(false)
                .B(updateConfig) //更新配置
                .z(Integer.parseInt(updateBean.version)) //新版本号
                .A(updateBean.version_name) //新apk的版本名称
                .x(f.b.g.p0.k("", CommonUtils.formatFileSize(updateBean.apk_size))) //新apk的大小
                .u(updateBean.modify_content) //更新日志
                .v(updateBean.apk_hash) //新apk的哈希值
                .d();
    }

    @Override
    public void initData() {
        // Must be assigned before any loadTypeDict call, because those callbacks encode their
        // results into this instance.
        mmkv = MMKV.defaultMMKV();

        // Name and avatar come from the MMKV keys name and avatar. The avatar shows the default
        // user image both while loading and on error.
        enterpriseNameView.setText(mmkv.decodeString("name"));
        ImageLoader.with(getContext())
                .load(mmkv.decodeString("avatar"))
                .placeholder(R.mipmap.img_user_default)
                .error(R.mipmap.img_user_default)
                .transform(new e.e.a.r.h_2<>(new l_2(), new n_2()))
                .into(photoView);

        loadWorkStatistics();

        loadUpdateInfo();

        initLocation();

        // Observing with this activity as lifecycle owner ties the subscription to its lifecycle.
        // The posted JobTotalsBean is ignored, and the counts are fetched again from the server
        // instead.
        LiveEventBus.get("refresh_work", JobTotalsBean.class).observe(this, new Observer<JobTotalsBean>() {
            @Override
            public void onChanged(JobTotalsBean numBean) {
                loadWorkStatistics();
            }
        });

        // Only these two dictionaries are requested here, and each response is cached under its
        // own name.
        loadTypeDict("shipException");
        loadTypeDict("goodsException");
    }

    /**
     * Caches one named dictionary list as a JSON string in MMKV, under a key equal to name. For
     * example, name shipException with a two-item list writes that list's JSON under key
     * shipException. Names that are missing from the switch are not stored.
     */
    private void loadTypeDict(String name) {
        h_2.f(this)
                .e(new ParamItemComboRequest()
                        .setName(name))
                .F(new e.k.d.r.a_2<HttpListData<TypeBean>>(this) {
                    @Override
                    public void Y0(Call call) {
                        // Only the publishedSourcesGoodsPack request sets isBaseDataSuccess; every
                        // other name leaves it unchanged.
                        if("publishedSourcesGoodsPack".equals(name)){
                            isBaseDataSuccess = true;
                        }
                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void L(HttpListData<TypeBean> data) {

                        // A null or empty list skips the switch, so an earlier cached value for
                        // that key is left in place rather than overwritten.
                        if(data.getData()!=null && data.getData().size() > 0){
                            switch (name){
                                case "yesOrNo":
                                    mmkv.encode("yesOrNo", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "publishedSourcesType":
                                    mmkv.encode("publishedSourcesType", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "publishedSourcesGoodsPack":
                                    mmkv.encode("publishedSourcesGoodsPack", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "publishedSourcesSettleType":
                                    mmkv.encode("publishedSourcesSettleType", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "publishedSourcesModel":
                                    mmkv.encode("publishedSourcesModel", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "publishedSourcesGoodsWeight":
                                    mmkv.encode("publishedSourcesGoodsWeight", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "publishedSourcesInsuranceService":
                                    mmkv.encode("publishedSourcesInsuranceService", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "shipException":
                                    mmkv.encode("shipException", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                                case "goodsException":
                                    mmkv.encode("goodsException", e.b.a.a_2.toJSONString(data.getData()));
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows the exit hint. When ClickUtils.isOnDoubleClick reports a
        // repeat, the task moves to the background without finishing, and the cache is cleared 300
        // ms later.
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

    @PermissionCheck(Manifest.permission.CAMERA)
    @Override
    public void onClick(View v) {
        if (v == moreView) {
            if (isBaseDataSuccess) {
                // Request code 101 must match the check in onActivityResult, otherwise the scan
                // result is dropped.
                ScanUtil.startScan(this, 101, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
            } else {
                m_2.r("数据初始化尚未结束，请稍后再试！");
            }
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @l0 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result for request 101 with a non-null intent. The SCAN_RESULT
        // extra must be an HmsScan with a non-empty original value, and that text is handed to
        // GoodsSourceQuoteActivity.
        if (resultCode == RESULT_OK && data != null && requestCode == 101) {
            Object obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj instanceof HmsScan) {
                HmsScan hmsScan = (HmsScan) obj;
                if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                    //跳转货源详情
                    GoodsSourceQuoteActivity.start(this, hmsScan.getOriginalValue());
                }
            }
        }
    }

    /**
     * Stays null until initLocation runs, which is why onDestroy checks it before calling g.
     */
    public e.c.a.b.a_2 locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Builds the client from the application context rather than the activity. It registers
     * locationListener, applies options set to high accuracy mode, and then calls n on the client.
     */
    @PermissionCheck(Manifest.permission.ACCESS_FINE_LOCATION)
    private void initLocation() {
        //初始化client
        locationClient = new e.c.a.b.a_2(getApplicationContext());
        //设置定位回调监听
        locationClient.j(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.X(30000L);
        locationOption.f0(true);
        locationOption.e0(true);
        //设置定位参数
        locationClient.k(locationOption);
        locationClient.n();
    }

    //声明定位回调监听器
    public e.c.a.b.b_2 locationListener = new e.c.a.b.b_2() {
        @Override
        public void a(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.P() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LocationBean resultBean = new LocationBean();
                    resultBean.longitude = amapLocation.getLongitude();
                    resultBean.latitude = amapLocation.getLatitude();
                    resultBean.address = amapLocation.F();
                    LiveEventBus.get("refresh_location").post(resultBean);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因
                    o.a.b_2.e("location Error, ErrCode:"
                            + amapLocation.P() + ", errInfo:"
                            + amapLocation.Q());
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the periodic updates that initLocation started.
        if (locationClient != null) {
            locationClient.g();
        }
    }
}
