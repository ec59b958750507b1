/*
 * Builds the home screen: a header with the stored enterprise name and avatar, three job counters,
 * two tabs in a pager, and a button that starts a code scan. initData reads the header from MMKV,
 * fetches the counters, re-fetches them on each refresh_work event and caches two dictionaries
 * into MMKV. The scan button passes through a camera permission check before onClickBody starts
 * the scan. onActivityResult turns a successful scan under request code 101 into a quote screen
 * for the scanned value.
 */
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

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import app.aop.PermissionCheck;
import app.base.BaseFragment2;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import net.sydalor.HttpListData;
import app.api.request.ParamItemComboRequest;
import app.api.request.TallyingJobCountRequest;
import app.quamedor.model.JobTotalsBean;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import app.activity.bridge.HomeFragmentClickTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import okhttp3.Call;

public final class HomeFragment extends BaseFragment2<MainActivity> {
    /**
     * Same value as Activity.RESULT_OK, so only successful results are handled.
     */
    private static final int resultOk = -1;
    private ShapeableImageView photoView;
    private TextView enterpriseNameText;

    private ImageView moreButton;
    private TabLayout tabLayout;
    private NestedViewPager viewPager;
    private FragmentPagerAdapter<BaseFragment2<?>> pagerAdapter;
    private int tabIndex;
    /**
     * Assigned in initData, and the dictionary callbacks write through it, so they rely on
     * initData having run first.
     */
    private MMKV mmkv;
    private TextView workCountText, abnormalCountText, reportedCountText;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity2;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_home_tab);
        moreButton = findViewById(R.id.iv_home_more);
        photoView = findViewById(R.id.iv_home_photo);
        enterpriseNameText = findViewById(R.id.tv_home_enterprise_name);
        workCountText = findViewById(R.id.tv_home_work_num);
        abnormalCountText = findViewById(R.id.tv_home_abnormal_num);
        reportedCountText = findViewById(R.id.tv_home_reported_num);
        viewPager = findViewById(R.id.vp_home_pager);

        // Tabs follow this order and take these titles: the first shows MainWorkFragment and the
        // second WorkListFragment.
        pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(MainWorkFragment.newInstance(), "作业列表");
        pagerAdapter.addFragment(WorkListFragment.newInstance(), "历史记录");
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        setOnClickListener(moreButton);
    }

    /**
     * Fetches the dictionary named by type and stores its items as a JSON string in MMKV under
     * that same name, where readers such as the goods-source filters look them up. A null or empty
     * list keeps the previously cached value. A name not listed in the switch is fetched but not
     * stored.
     */
    private void cacheDictionary(final String type) {
        EasyHttp.get(this)
                .api(new ParamItemComboRequest().setName(type))
                .request(new HttpCallback<HttpListData<TypeBean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<TypeBean> beanHttpListData) {
                        if (beanHttpListData.getData() == null || beanHttpListData.getData().size() <= 0) {
                            return;
                        }
                        switch (type) {
                            case "goodsException":
                                mmkv.encode("goodsException", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "shipException":
                                mmkv.encode("shipException", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "yesOrNo":
                                mmkv.encode("yesOrNo", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesModel":
                                mmkv.encode("publishedSourcesModel", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesType":
                                mmkv.encode("publishedSourcesType", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesGoodsPack":
                                mmkv.encode("publishedSourcesGoodsPack", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesGoodsWeight":
                                mmkv.encode("publishedSourcesGoodsWeight", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesSettleType":
                                mmkv.encode("publishedSourcesSettleType", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                            case "publishedSourcesInsuranceService":
                                mmkv.encode("publishedSourcesInsuranceService", JSON.toJSONString(beanHttpListData.getData()));
                                break;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        // Replaces the base start handling with hideDialog, and onEnd below does
                        // nothing, so neither the base start nor the base end handling runs for
                        // these fetches.
                        hideDialog();
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    @Override
    public void initData() {
        // The header is filled from values already stored in MMKV under "name" and "avatar", and
        // the avatar falls back to the default image while loading or on error.
        mmkv = MMKV.defaultMMKV();
        enterpriseNameText.setText(mmkv.decodeString("name"));
        ImageLoader.with(getAttachActivity())
                .load(mmkv.decodeString("avatar"))
                .placeholder(R.mipmap.img_user_default)
                .error(R.mipmap.img_user_default)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(photoView);
        // Counters load on open and again on each refresh_work event. This is a plain observe, so
        // an event posted before registration is not replayed, unlike the sticky observer in the
        // goods-source list.
        loadWorkStats();
        LiveEventBus.get("refresh_work", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadWorkStats();
            }
        });
        // Only these two dictionaries are requested here, and each is stored under its own key
        // once its request succeeds with data.
        cacheDictionary("shipException");
        cacheDictionary("goodsException");
    }

    private void loadWorkStats() {
        EasyHttp.post(this)
                .api(new TallyingJobCountRequest())
                .request(new HttpCallback<HttpData<JobTotalsBean>>(this) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSucceed(HttpData<JobTotalsBean> objectHttpData) {
                        // Each counter shows its label followed by the raw total from the
                        // response.
                        workCountText.setText("作业中：" + objectHttpData.getData().executeTotal);
                        abnormalCountText.setText("作业异常：" + objectHttpData.getData().exceptionTotal);
                        reportedCountText.setText("已完成：" + objectHttpData.getData().completeTotal);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });
    }


    /**
     * 做跳转页参数回传处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否成功
        if (resultCode == resultOk && data != null) {
            //扫码回传结果
            if (requestCode == 101) {
                // Request code 101 is the one passed to ScanUtil.startScan in onClickBody, so this
                // branch handles scan results. The scanned text is used as the goods-source id,
                // and an empty or non-HmsScan result is ignored.
                Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj instanceof HmsScan) {
                    HmsScan hmsScan = (HmsScan) obj;
                    if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                        GoodsSourceQuoteActivity.start(getAttachActivity(), hmsScan.getOriginalValue());
                    }
                }
            }
        }
    }

    @PermissionCheck("android.permission.CAMERA")
    @Override
    public void onClick(View view) {
        // Runs the click through PermissionsAspect. It wraps this fragment, the view and a join
        // point for this call in a HomeFragmentClickTask, gets the @PermissionCheck annotation,
        // and hands both to the aspect.
        try {
            // Woven by hand as the compiler weaves @PermissionCheck (see ContactUsActivity): the
            // aspect asks for the camera and proceeds through HomeFragmentClickTask to onClickBody.
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, view);
            ProceedingJoinPoint proceedingJoinPoint = new HomeFragmentClickTask(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // Reflective lookup happens only while the static cache is empty, and after that
                // every instance reuses the same annotation.
                annotation = HomeFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(PermissionCheck.class);
                permissionAnnotation = annotation;
            }
            PermissionsAspect.aspectOf().aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            // Anything thrown by the aspect or the body, checked or not, propagates unchanged to
            // the caller.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * onClick's own body, which the permission aspect runs once the camera may be used.
     */
    public void onClickBody(View view) {
        if (view == moreButton) {
            // Starts the scanner from the host activity with request code 101, which
            // onActivityResult checks.
            ScanUtil.startScan(getAttachActivity(), 101, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create());
        }
    }

    /**
     * Built once per class. The static part describes the onClick signature and is shared by the
     * join point made on every click.
     */
    private static final Factory FACTORY = new Factory("HomeFragment.java", HomeFragment.class);
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT = FACTORY.makeSJP("method-execution",
            FACTORY.makeMethodSig("1", "onClick", "app.ui.fragment.HomeFragment", "android.view.View", "view", "", "void"), 241);
    /**
     * Filled lazily by the first onClick and reused afterwards.
     */
    private static Annotation permissionAnnotation;

    // Rethrows any throwable without having to declare checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as is even when it is
        // checked. The RuntimeException return type only lets callers write throw
        // rethrowUnchecked(...), and the method never returns normally.
        throw (T) thrown;
    }
}
