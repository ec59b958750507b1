/*
 * Shows one port or legal service record passed in through an Intent. start carries the DebugLog
 * annotation: it builds a join point and a PortServiceDetailsTask closure and hands them to
 * DebugLogAspect's around advice. launchDetails takes the same values as that closure and starts
 * this activity with the bean under "port_service_details". initData reads the bean back under
 * that key and fills the views that initView looked up, so it depends on initView having run.
 * onClick opens a map search for the address or calls the contact number.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeButton;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import app.location.PhotoUtils;
import app.adapter.BannerAdapter;
import com.zhpan.bannerview.BannerViewPager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.util.ArrayList;
import java.util.List;

import app.activity.bridge.PortServiceDetailsTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 服务详情
 */
public final class PortServiceDetailsActivity extends BaseActivity {

    private BannerViewPager<BannerListBean> banner;
    private AppCompatTextView name, time, one, two, three, four, five, customerName;
    private BannerAdapter indicatorAdapter;

    private AppCompatImageView avatar;

    private AppCompatRatingBar rbStar;

    private ShapeButton btnPhone;

    /**
     * Filled from service_img in initData and then handed to the banner as its pages.
     */
    private List<BannerListBean> bannerList = new ArrayList<>();
    /**
     * Null until initData reads the extra; the phone branch of onClick reads it.
     */
    private PortServiceBean portServiceDetails;
    /**
     * Describes the execution of the static start method; it is built once in the static
     * initialiser.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    /**
     * Null until the first start call looks up the DebugLog annotation; later calls reuse it.
     */
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("PortServiceDetailsActivity.java", PortServiceDetailsActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.PortServiceDetailsActivity", "android.content.Context:com.tordatro.fingershipowner.http.entity.PortServiceBean", "context:detailsBean", "", "void"), 55);
    }

    /**
     * 快速启动
     */
    @DebugLog
    public static void start(Context context, PortServiceBean detailsBean) {
        try {
            // Null this and target because start is static; the two arguments become the join
            // point's arguments.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, detailsBean);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Element order (context, bean, join point) matches launchDetails' parameters.
            ProceedingJoinPoint proceedingJoinPoint = new PortServiceDetailsTask(new Object[]{context, detailsBean, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = PortServiceDetailsActivity.class.getDeclaredMethod("start", Context.class, PortServiceBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // Whether launchDetails actually runs is decided inside the aspect's advice.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Rethrows checked exceptions such as NoSuchMethodException from the reflection lookup
            // without declaring them.
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Uses only context and bean; the join point parameter is unused. The extra key must match the
     * key that initData reads.
     */
    public static final void launchDetails(Context context, PortServiceBean detailsBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, PortServiceDetailsActivity.class);
        intent.putExtra("port_service_details",  detailsBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.port_service_details_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // A missing extra shows a toast and finishes the screen before any view is touched.
        portServiceDetails = (PortServiceBean) getSerializable("port_service_details");
        if (portServiceDetails == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        indicatorAdapter = new BannerAdapter(this);
        banner.setLifecycleRegistry(getLifecycle())
                .setAdapter(indicatorAdapter)
                .setIndicatorSliderColor(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
                .create();
        // The image string is split into URLs by PhotoUtils, with one banner page per URL. The
        // avatar loads PhotoUtils.fullPhotoUrl of the same string, centre-cropped and then
        // circle-cropped. When the string is empty, both the banner and the avatar keep their
        // defaults.
        if (StringUtils.isNotEmpty(portServiceDetails.service_img)){
            for (String s : PhotoUtils.photoUrls(portServiceDetails.service_img)) {
                BannerListBean bannerListBean = new BannerListBean(s);
                bannerList.add(bannerListBean);
            }
            ImageLoader.with(getContext()).load(PhotoUtils.fullPhotoUrl(portServiceDetails.service_img)).placeholder(R.drawable.ic_default_user).error(R.drawable.ic_default_user).transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(avatar);
            banner.refresh(bannerList);
        }
        name.setText(StringUtils.getString(portServiceDetails.service_name));

        // update_time is read as epoch milliseconds; a non-numeric value throws
        // NumberFormatException from parseLong, and an empty one gives a blank time.
        String time1 = StringUtils.isNotEmpty(portServiceDetails.update_time) ? DateUtils.formatTime(Long.parseLong(portServiceDetails.update_time), "yyyy-MM-dd HH:mm:ss") : "";

        time.setText("更新时间：" + time1);
        // Type 0 is labelled port service, and every other value is labelled legal service.
        one.setText(portServiceDetails.service_type == 0 ? "港口服务" : "法律服务");
        two.setText(StringUtils.getString(portServiceDetails.service_city));
        three.setText(StringUtils.getString(portServiceDetails.address));
        four.setText(StringUtils.getString(portServiceDetails.contact_man));
        five.setText(StringUtils.getString(portServiceDetails.content));
        customerName.setText(StringUtils.getString(portServiceDetails.customer_name));
        rbStar.setRating(portServiceDetails.score);

        // Both the address view and the phone button are routed to onClick.
        setOnClickListener(three,btnPhone);
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner_view);
        name = findViewById(R.id.tv_title_name);
        time = findViewById(R.id.tv_update_time);
        one = findViewById(R.id.tv_one);
        two = findViewById(R.id.tv_two);
        three = findViewById(R.id.tv_three);
        four = findViewById(R.id.tv_four);
        five = findViewById(R.id.tv_five);
        avatar = findViewById(R.id.iv_avatar);
        customerName = findViewById(R.id.tv_customer_name);
        rbStar = findViewById(R.id.rb_star);
        btnPhone = findViewById(R.id.btn_call_phone);
    }

    @Override
    public void onClick(View view) {
        // A non-empty address opens a map search with the address URI-encoded, so "Pier 3" becomes
        // "Pier%203"; the raw text is also used as the browser title.
        if (view == three){
            if (StringUtils.isNotEmpty(three.getText().toString())) {
                String url = "https://uri.amap.com/search?keyword=" + Uri.encode(three.getText().toString()) + "&view=map&callnative=1";
                BrowserActivity.start(getContext(), url,StringUtils.getString(three.getText().toString()));
            }
        }else if (view == btnPhone){
            // A denied CALL_PHONE permission is caught just as in the list screen, and the tap
            // then opens the dialer.
            if (StringUtils.isNotEmpty(portServiceDetails.mobile)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + portServiceDetails.mobile));
                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission, so
                    // it works where ACTION_CALL was refused.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + portServiceDetails.mobile));
                    startActivity(dialIntent);
                }
            }
        }
    }
}
