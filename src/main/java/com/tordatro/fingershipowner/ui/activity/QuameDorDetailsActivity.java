/*
 * Opens a detail screen for one ship-purchase listing and fills it from the ShipBean passed in.
 * start goes through the DebugLog aspect: it builds a join point, wraps its arguments in a
 * QuameDorDetailsTask closure and hands both to DebugLogAspect, and proceeding on that closure
 * ends in launch. launch puts the bean in the Intent under "ship_buy_details", and initData reads
 * the same key back, so the two must agree on it. initData also writes to the view fields that
 * initView assigns, so it depends on initView having run. The call button dials the listing's
 * mobile number.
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
import app.data.bean.ShipBean;
import app.shipping.DictUtils;
import app.location.PhotoUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import app.activity.bridge.QuameDorDetailsTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 船 买入详情
 */
public final class QuameDorDetailsActivity extends BaseActivity {
    @DebugLog
    public static void start(Context context, ShipBean detailsBean) {
        try {
            // The join point records the static START_JOIN_POINT part plus the two arguments, with
            // no this or target because start is static.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, detailsBean);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure carries context, detailsBean and the join point, and the aspect's
            // proceed on it is what finally runs launch.
            ProceedingJoinPoint proceedingJoinPoint = new QuameDorDetailsTask(new Object[]{context, detailsBean, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // The first call reads the DebugLog annotation off start by reflection and keeps it in
            // startAnnotation, so later calls skip the lookup.
            if (annotation == null) {
                annotation = QuameDorDetailsActivity.class.getDeclaredMethod("start", Context.class, ShipBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves start as it is through
            // rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("QuameDorDetailsActivity.java", QuameDorDetailsActivity.class);
        // The signature spells out start exactly (modifiers, name, declaring class, parameter
        // types and names, void return) and has to stay in step with the real method for the join
        // point to describe it.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.QuameDorDetailsActivity", "android.content.Context:app.data.bean.ShipBean", "context:detailsBean", "", "void"), 38);
    }

    /**
     * T is erased, so the cast checks nothing at run time and the original throwable is thrown
     * unchanged; the RuntimeException return type only lets callers write throw in front of the
     * call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The body of start, run by DebugLogAspect through QuameDorDetailsTask. */
    public static final void launch(Context context, ShipBean detailsBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, QuameDorDetailsActivity.class);
        // The bean is stored as a Serializable extra, and initData reads it back with
        // getSerializable under this key.
        intent.putExtra("ship_buy_details", detailsBean);
        context.startActivity(intent);
    }

    /** 船 买入 */
    private ShipBean detailsBean;

    private AppCompatTextView titleView;
    private AppCompatTextView updateTimeView;
    private AppCompatTextView priceView;
    private AppCompatTextView categoryView;
    private AppCompatTextView tonsView;
    private AppCompatTextView buildTimeView;
    private AppCompatTextView contactView;

    private AppCompatImageView avatarView;
    private AppCompatTextView customerNameView;
    private AppCompatRatingBar ratingBar;
    private AppCompatTextView remarkView;

    private ShapeButton callButton;

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // 接收数据
        detailsBean = getSerializable("ship_buy_details");
        // A missing extra ends the screen at once, before any view is written.
        if (detailsBean == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        // 用户头像
        ImageLoader.with(this.getContext()).load(PhotoUtils.fullPhotoUrl(this.detailsBean.avatar)).placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(this.avatarView);

        this.titleView.setText(StringUtils.getString(this.detailsBean.title));
        String updateTime = "";
        if (StringUtils.isNotEmpty(this.detailsBean.update_time)) {
            // update_time must be epoch text that Long.parseLong accepts. Otherwise
            // the time stays empty.
            try {
                updateTime = DateUtils.formatTime(Long.parseLong(this.detailsBean.update_time), "yyyy-MM-dd HH:mm:ss");
            } catch (NumberFormatException e) {
                updateTime = "";
            }
        }

        // The label is always shown, and with no parsable time only the prefix remains.
        this.updateTimeView.setText("更新时间：" + updateTime);
        String price;
        // 面议 passes through unchanged with no unit; any other non-empty price gets the 万元 suffix,
        // so "120" shows as 120万元, and an empty price shows nothing.
        if ("面议".equals(this.detailsBean.price)) {
            price = "面议";
        } else {
            price = "";
            if (StringUtils.isNotEmpty(this.detailsBean.price)) {
                price = this.detailsBean.price + "万元";
            }
        }

        this.priceView.setText(price);
        // The raw category code is turned into display text through the shipClass dictionary in
        // DictUtils, with a null code sent as the empty string.
        this.categoryView.setText(StringUtils.getString(DictUtils.getTypeText(StringUtils.getString(this.detailsBean.ship_category, ""), "shipClass")));
        // A non-empty tonnage gets the 吨 unit, so "500" shows as 500吨; an empty one shows nothing.
        this.tonsView.setText(StringUtils.isNotEmpty(this.detailsBean.tons) ? this.detailsBean.tons + "吨" : "");
        // A non-empty build year gets 年, so "2010" shows as 2010年, while an empty one shows 不限.
        this.buildTimeView.setText(StringUtils.isNotEmpty(this.detailsBean.build_time) ? this.detailsBean.build_time + "年" : "不限");
        this.contactView.setText(StringUtils.getString(this.detailsBean.contact_man));
        this.remarkView.setText(StringUtils.getString(this.detailsBean.remark));
        this.customerNameView.setText(StringUtils.getString(this.detailsBean.customer_name));
        this.ratingBar.setRating((float)this.detailsBean.score);
        // Registers the button so its taps reach onClick below.
        this.setOnClickListener(this.callButton);
    }

    @Override
    public void initView() {
        // The generic ids map in order: tv_one price, tv_two category, tv_three tons, tv_four
        // build time, tv_five contact, and tv_six further down holds the remark.
        this.titleView = this.findViewById(R.id.tv_title_name);
        this.updateTimeView = this.findViewById(R.id.tv_update_time);
        this.priceView = this.findViewById(R.id.tv_one);
        this.categoryView = this.findViewById(R.id.tv_two);
        this.tonsView = this.findViewById(R.id.tv_three);
        this.buildTimeView = this.findViewById(R.id.tv_four);
        this.contactView = this.findViewById(R.id.tv_five);

        this.avatarView = this.findViewById(R.id.iv_avatar);
        this.customerNameView = this.findViewById(R.id.tv_customer_name);
        this.ratingBar = this.findViewById(R.id.rb_star);
        this.remarkView = this.findViewById(R.id.tv_six);

        this.callButton = this.findViewById(R.id.btn_call_phone);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view against the stored button reference.
        if (v == this.callButton) {
            // With no usable mobile the tap does nothing. ACTION_CALL needs the CALL_PHONE
            // permission. Without it startActivity throws SecurityException, which is only
            // printed, and the dialer opens instead.
            if (StringUtils.isNotEmpty(this.detailsBean.mobile)) {
                try {
                    Intent intent = new Intent("android.intent.action.CALL");
                    // The mobile text is put after the tel: scheme as it is.
                    Uri data = Uri.parse("tel:" + this.detailsBean.mobile);
                    intent.setData(data);
                    this.startActivity(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + this.detailsBean.mobile));
                    this.startActivity(dialIntent);
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that initView looks up.
        return R.layout.ship_buy_details_activity;
    }

}
