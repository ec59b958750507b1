package app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.widget.layout.NestedViewPager;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.ui.activity.GoodsSourceQuoteActivity;
import com.tordatro.fingershipowner.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import e.e.a.r.r.d.n_2;
import e.k.b.k_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import app.cargo.client.annotation.PermissionCheck;
import app.cargo.client.base.BaseFragment;
import app.cargo.client.http.image.ImageLoader;
import net.sydalor.HttpData;
import net.sydalor.HttpListData;
import app.api.request.ParamItemComboRequest;
import app.api.request.TallyingJobCountRequest;
import app.quamedor.model.JobTotalsBean;

import okhttp3.Call;

/**
 * Home screen: enterprise name and avatar from MMKV, job counts, a two-tab pager ("作业列表", "历史记录")
 * and a scan button that opens a goods source quote.
 */
public final class HomeFragment extends BaseFragment<MainActivity> {
    /**
     * Same value as Android's Activity.RESULT_OK.
     */
    private static final int resultOk = -1;
    private ShapeableImageView photoView;
    private TextView enterpriseNameText;

    private ImageView moreButton;
    private TabLayout tabLayout;
    private NestedViewPager viewPager;
    private k_2<BaseFragment<?>> pagerAdapter;
    private int tabIndex;
    private MMKV mmkv;
    private TextView workCountText, abnormalCountText, reportedCountText;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int c4() {
        return R.layout.home_activity2;
    }

    @Override
    public void e4() {
        tabLayout = findViewById(R.id.tl_home_tab);
        moreButton = findViewById(R.id.iv_home_more);
        photoView = findViewById(R.id.iv_home_photo);
        enterpriseNameText = findViewById(R.id.tv_home_enterprise_name);
        workCountText = findViewById(R.id.tv_home_work_num);
        abnormalCountText = findViewById(R.id.tv_home_abnormal_num);
        reportedCountText = findViewById(R.id.tv_home_reported_num);
        viewPager = findViewById(R.id.vp_home_pager);

        pagerAdapter = new k_2<>(this);
        pagerAdapter.D(JobListFragment.newInstance(), "作业列表");
        pagerAdapter.D(WorkListFragment.newInstance(), "历史记录");
        viewPager.d0(pagerAdapter);

        tabLayout.D0(viewPager);
        l(moreButton);
    }

    /**
     * Fetches the parameter items for type and stores them in MMKV as a JSON string under a key
     * equal to type. These are the keys GoodsSourceFragment reads for its popups. A type with no
     * case here is fetched but not stored.
     */
    private void cacheDictionary(final String type) {
        h_2.f(this)
                .e(new ParamItemComboRequest().setName(type))
                .F(new a_2<HttpListData<TypeBean>>(this) {
                    @Override
                    public void L(HttpListData<TypeBean> beanHttpListData) {
                        // A null or empty result returns early, so an earlier cached list is never
                        // overwritten with nothing.
                        if (beanHttpListData.getData() == null || beanHttpListData.getData().size() <= 0) {
                            return;
                        }
                        switch (type) {
                            case "goodsException":
                                mmkv.encode("goodsException", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "shipException":
                                mmkv.encode("shipException", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "yesOrNo":
                                mmkv.encode("yesOrNo", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesModel":
                                mmkv.encode("publishedSourcesModel", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesType":
                                mmkv.encode("publishedSourcesType", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesGoodsPack":
                                mmkv.encode("publishedSourcesGoodsPack", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesGoodsWeight":
                                mmkv.encode("publishedSourcesGoodsWeight", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesSettleType":
                                mmkv.encode("publishedSourcesSettleType", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesInsuranceService":
                                mmkv.encode("publishedSourcesInsuranceService", e.b.a.a_2.toJSONString(beanHttpListData.getData()));
                                break;
                        }
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }

                    // Overridden with an empty body, so the base class Y0 does not run for these
                    // requests.
                    @Override
                    public void Y0(Call call) {

                    }
                });
    }

    @Override
    public void d4() {
        // Must be assigned before cacheDictionary runs, because its callbacks write through this
        // field.
        mmkv = MMKV.defaultMMKV();
        enterpriseNameText.setText(mmkv.decodeString("name"));
        ImageLoader.with(b4())
                .q(mmkv.decodeString("avatar"))
                .w0(R.mipmap.img_user_default)
                .x(R.mipmap.img_user_default)
                .J0(new e.e.a.r.h_2<>(new e.e.a.r.r.d.l_2(), new n_2()))
                .k1(photoView);
        loadWorkStats();
        // Not sticky, so only events posted after this subscription reload the counts.
        LiveEventBus.get("refresh_work", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadWorkStats();
            }
        });
        cacheDictionary("shipException");
        cacheDictionary("goodsException");
    }

    private void loadWorkStats() {
        h_2.j(this)
                .e(new TallyingJobCountRequest())
                .F(new a_2<HttpData<JobTotalsBean>>(this) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void L(HttpData<JobTotalsBean> objectHttpData) {
                        workCountText.setText("作业中：" + objectHttpData.getData().executeTotal);
                        abnormalCountText.setText("作业异常：" + objectHttpData.getData().exceptionTotal);
                        reportedCountText.setText("已完成：" + objectHttpData.getData().completeTotal);
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                    }

                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                    }
                });
    }


    /**
     * 做跳转页参数回传处理
     */
    @Override
    public void X1(int requestCode, int resultCode, @b.b.l0 Intent data) {
        super.X1(requestCode, resultCode, data);
        //判断是否成功
        if (resultCode == resultOk && data != null) {
            //扫码回传结果
            if (requestCode == 101) {
                Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj instanceof HmsScan) {
                    HmsScan hmsScan = (HmsScan) obj;
                    if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                        // The raw scanned text is passed as the goods source id, the same argument
                        // the list in GoodsSourceFragment passes as bean.id. Empty scans are
                        // ignored.
                        GoodsSourceQuoteActivity.start(b4(), hmsScan.getOriginalValue());
                    }
                }
            }
        }
    }

    /**
     * The scan is started only through this annotated handler, which requires the CAMERA
     * permission.
     */
    @PermissionCheck("android.permission.CAMERA")
    @Override
    public void onClick(View view) {
        if (view == moreButton) {
            // Request code 101 must match the check in X1, or the scan result is dropped.
            ScanUtil.startScan(b4(), 101, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        }
    }

}
