/*
 * Shows the details of a ship offered for sale, which arrive as a serializable ShipBean extra. The
 * public start method hands its arguments and a static join point to DebugLogAspect, and the
 * aspect then runs start_aroundBody0, which builds and fires the launch intent. initData reads
 * views that initView looks up, so initView must run first. initData fills the photo banner, the
 * avatar and the text fields from the bean. onClick later reads the bean's mobile number to place
 * or prepare a call.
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
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import app.data.bean.ShipBean;
import app.activity.bridge.ShipSellDetailsTask;
import app.shipping.DictUtils;
import app.location.PhotoUtils;
import com.zhpan.bannerview.BannerViewPager;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class ShipSellDetailsActivity extends BaseActivity {

    /**
     * Photo carousel; it has no pages until initData refreshes it with the bean's images.
     */
    private BannerViewPager<BannerListBean> bannerView;
    private AppCompatTextView titleNameText;
    private AppCompatTextView updateTimeText;
    private AppCompatTextView priceText;
    private AppCompatTextView categoryText;
    private AppCompatTextView tonsText;
    private AppCompatTextView buildTimeText;
    private AppCompatTextView contactManText;
    private AppCompatImageView avatarView;
    private AppCompatTextView customerNameText;
    private AppCompatRatingBar ratingBar;
    private AppCompatTextView remarkText;
    private ShapeButton callPhoneButton;

    /**
     * Set once in initData and read again by onClick for the phone number.
     */
    private ShipBean detailsBean;

    /**
     * Extra key shared by start_aroundBody0, which writes it, and initData, which reads it.
     */
    private static final String INTENT_KEY_IN_DETAILS = "ship_sell_details";

    /**
     * Filled only from ship_img, so it stays empty when the ship has no photos.
     */
    private List<BannerListBean> bannerList = new ArrayList<>();
    private app.adapter.BannerAdapter bannerAdapter;

    // Routes the call through DebugLogAspect, which then runs start_aroundBody0.
    @DebugLog
    public static void start(Context context, ShipBean shipBean) {
        try {
            // Packs both arguments and the static join point into a closure that the aspect can
            // proceed with to reach start_aroundBody0.
            ProceedingJoinPoint joinPoint = new ShipSellDetailsTask(new Object[]{context, shipBean, Factory.makeJP(joinPointSignature, null, null, context, shipBean)}).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // The DebugLog annotation is looked up by reflection on the first call only and then
            // kept in the static field for later calls.
            if (annotation == null) {
                annotation = ShipSellDetailsActivity.class.getDeclaredMethod("start", Context.class, ShipBean.class).getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            DebugLogAspect.aspectOf().aroundJoinPoint(joinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, propagates unchanged instead of being
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both fields are static and filled before first use: the join point by the static
     * initializer, the annotation lazily by start.
     */
    private static JoinPoint.StaticPart joinPointSignature;
    private static Annotation ajc$anno$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory joinPointFactory = new Factory("ShipSellDetailsActivity.java", ShipSellDetailsActivity.class);
        joinPointSignature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ShipSellDetailsActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.ShipDealListBean", "context:detailsBean", "", "void"), 58);
    }

    /**
     * The real body of start: it stores the bean under INTENT_KEY_IN_DETAILS so initData can read
     * it back.
     */
    public static final void start_aroundBody0(Context context, ShipBean shipBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ShipSellDetailsActivity.class);
        intent.putExtra(INTENT_KEY_IN_DETAILS, shipBean);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // A missing extra yields null; the screen then shows an error toast and closes before any
        // view is filled.
        detailsBean = (ShipBean) getSerializable(INTENT_KEY_IN_DETAILS);
        if (detailsBean == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        bannerAdapter = new app.adapter.BannerAdapter(this);
        // Binding the pager to the activity lifecycle and calling create() sets up the adapter and
        // indicator colours before refresh can hand it data.
        bannerView.setLifecycleRegistry(getLifecycle())
                .setAdapter(bannerAdapter)
                .setIndicatorSliderColor(
                        getResources().getColor(R.color.white60),
                        getResources().getColor(R.color.white)
                )
                .create();

        // PhotoUtils splits ship_img into one URL per photo, and each URL becomes one banner page.
        if (StringUtils.isNotEmpty(detailsBean.ship_img)) {
            for (String image : PhotoUtils.photoUrls(detailsBean.ship_img)) {
                BannerListBean bannerListBean = new BannerListBean(image);
                bannerList.add(bannerListBean);
            }
            bannerView.refresh(bannerList);
        }

        // The avatar is center-cropped and then circle-cropped, and the default user icon is shown
        // while loading and on failure.
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(detailsBean.avatar))
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCrop()))
                .into(avatarView);

        titleNameText.setText(StringUtils.getString(detailsBean.title));

        String updateTime = "";
        // update_time holds a numeric timestamp string; a non-numeric value makes Long.parseLong
        // throw, and an empty one leaves only the label "更新时间：".
        if (StringUtils.isNotEmpty(detailsBean.update_time)) {
            updateTime = DateUtils.formatTime(Long.parseLong(detailsBean.update_time), "yyyy-MM-dd HH:mm:ss");
        }
        updateTimeText.setText("更新时间：" + updateTime);

        String price = "";
        // The negotiable marker "面议" is shown as is; any other non-empty price gets the unit
        // appended, so "35" becomes "35万元", and an empty price shows nothing.
        if ("面议".equals(detailsBean.price)) {
            price = "面议";
        } else {
            if (StringUtils.isNotEmpty(detailsBean.price)) {
                price = detailsBean.price + "万元";
            }
        }

        priceText.setText(price);

        // A null category is passed as "" and is then translated through the shipClass dictionary
        // into display text.
        categoryText.setText(StringUtils.getString(DictUtils.getTypeText(StringUtils.getString(detailsBean.ship_category, ""), "shipClass")));

        String tons = "";
        // A unit is appended only to a non-empty value, e.g. tons "1200" becomes "1200吨" and
        // build_time "2015" becomes "2015年".
        if (StringUtils.isNotEmpty(detailsBean.tons)) {
            tons = detailsBean.tons + "吨";
        }

        tonsText.setText(tons);

        String buildTime = "";
        if (StringUtils.isNotEmpty(detailsBean.build_time)) {
            buildTime = detailsBean.build_time + "年";
        }

        buildTimeText.setText(buildTime);
        contactManText.setText(StringUtils.getString(detailsBean.contact_man));
        remarkText.setText(StringUtils.getString(detailsBean.remark));
        customerNameText.setText(StringUtils.getString(detailsBean.customer_name));
        // intValue drops any fractional part of the score, so the bar only ever shows whole stars.
        ratingBar.setRating(detailsBean.score.intValue());

        setOnClickListener(callPhoneButton);
    }

    @Override
    public void initView() {
        bannerView = findViewById(R.id.banner_view);
        titleNameText = findViewById(R.id.tv_title_name);
        updateTimeText = findViewById(R.id.tv_update_time);
        priceText = findViewById(R.id.tv_one);
        categoryText = findViewById(R.id.tv_two);
        tonsText = findViewById(R.id.tv_three);
        buildTimeText = findViewById(R.id.tv_four);
        contactManText = findViewById(R.id.tv_five);
        avatarView = findViewById(R.id.iv_avatar);
        customerNameText = findViewById(R.id.tv_customer_name);
        ratingBar = findViewById(R.id.rb_star);
        remarkText = findViewById(R.id.tv_six);
        callPhoneButton = findViewById(R.id.btn_call_phone);
    }

    @Override
    public void onClick(View v) {
        if (v == callPhoneButton) {
            // With no mobile number, a tap on the call button does nothing.
            if (StringUtils.isNotEmpty(detailsBean.mobile)) {

                try {
                    // ACTION_CALL dials straight away and needs the CALL_PHONE permission. Without
                    // it startActivity throws SecurityException, which is caught below, so the tap
                    // opens the dialer instead.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + detailsBean.mobile);
                    intent.setData(data);

                    startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    // The fallback opens the dialer with the number already filled in, and the
                    // user places the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + detailsBean.mobile));
                    startActivity(dialIntent);
                }

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ship_sell_details_activity;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
