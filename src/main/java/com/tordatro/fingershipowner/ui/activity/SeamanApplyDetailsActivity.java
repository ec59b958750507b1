/*
 * Shows one crewman's job-seeking record on a details screen and lets the user phone that person.
 * Callers use start, which builds an AspectJ join point and hands it to DebugLogAspect. The actual
 * launch happens in launch, which stores the SeamanBean under "seaman_apply_details". initData
 * reads that key back into the details field and fills views that initView assigned, so it needs
 * initView to have run first. onClick then reads details.mobile.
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
import app.main.core.http.bean.SeamanBean;
import app.location.PhotoUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import app.activity.bridge.SeamanApplyDetailsTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 船员求职职位详情界面
 */
public final class SeamanApplyDetailsActivity extends BaseActivity {

    private AppCompatImageView avatarView;
    private AppCompatTextView customerNameView;
    private AppCompatTextView ageView;
    private AppCompatRatingBar ratingBar;
    private AppCompatTextView certificateView;
    private AppCompatTextView updateTimeView;
    private AppCompatTextView jobRequireView;
    private AppCompatTextView routeRequireView;
    private AppCompatTextView shipRequireView;
    private AppCompatTextView salaryView;
    private AppCompatTextView remarkView;
    /**
     * Compared by identity in onClick to decide whether a click should place a call.
     */
    private ShapeButton callPhoneButton;
    /** 船员信息详情 */
    private SeamanBean details;

    @DebugLog
    public static void start(Context context, SeamanBean detailsBean) {
        try {
            // The join point carries both arguments. The closure array holds them plus the join
            // point, so the aspect can run launch through SeamanApplyDetailsTask.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, detailsBean);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new SeamanApplyDetailsTask(new Object[]{context, detailsBean, joinPoint}).linkClosureAndJoinPoint(65536);
            // The @DebugLog annotation is fetched by reflection only while the static cache is
            // null, and later calls reuse it. Simultaneous first calls at worst repeat the lookup.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = SeamanApplyDetailsActivity.class.getDeclaredMethod("start", Context.class, SeamanBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Whatever the aspect or launch throws, checked or not, leaves start as the same
            // object rather than wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Built once in the static initializer and shared by every call to start, which creates a
     * fresh JoinPoint from it each time.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("SeamanApplyDetailsActivity.java", SeamanApplyDetailsActivity.class);
        // The modifier string "9" is public (1) plus static (8), matching start's declaration.
        // Parameter types and names are colon-separated in the same order.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.SeamanApplyDetailsActivity", "android.content.Context:app.main.core.http.bean.SeamanBean", "context:detailsBean", "", "void"), 53);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The body of start, run by DebugLogAspect through SeamanApplyDetailsTask. */
    public static final void launch(Context context, SeamanBean detailsBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, SeamanApplyDetailsActivity.class);
        // This key must match the one initData passes to getSerializable, or the screen closes on
        // arrival.
        intent.putExtra("seaman_apply_details", detailsBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.seaman_apply_details_activity;
    }

    @Override
    public void initView() {
        avatarView = (AppCompatImageView)findViewById(R.id.iv_avatar);
        customerNameView = (AppCompatTextView)findViewById(R.id.tv_customer_name);
        ageView = (AppCompatTextView)findViewById(R.id.tv_customer_age);
        ratingBar = (AppCompatRatingBar)findViewById(R.id.rb_star);
        certificateView = (AppCompatTextView)findViewById(R.id.tv_one_word);
        updateTimeView = (AppCompatTextView)findViewById(R.id.tv_update_time);
        jobRequireView = (AppCompatTextView)findViewById(R.id.tv_one);
        routeRequireView = (AppCompatTextView)findViewById(R.id.tv_two);
        shipRequireView = (AppCompatTextView)findViewById(R.id.tv_three);
        salaryView = (AppCompatTextView)findViewById(R.id.tv_four);
        remarkView = (AppCompatTextView)findViewById(R.id.tv_five);
        callPhoneButton = (ShapeButton)findViewById(R.id.btn_call_phone);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // A missing extra gives null. The screen then toasts an error and finishes, and returns
        // before any view is touched.
        details = (SeamanBean) getSerializable("seaman_apply_details");
        if (details == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        customerNameView.setText(StringUtils.getString(details.customer_name));
        // The suffix is added only when age is present. For example, age "25" shows "25岁".
        ageView.setText(StringUtils.getString(details.age) + (StringUtils.isNotEmpty(details.age) ? "岁" : ""));
        // The "|" separator is always written. With certificate "A" and work_experience "3", the
        // text reads "A|3年航海经验".
        certificateView.setText(StringUtils.getString(details.certificate)
                + "|" + StringUtils.getString(details.work_experience)
                + (StringUtils.isNotEmpty(details.work_experience) ? "年航海经验" : ""));
        // update_time is a numeric string parsed as a long timestamp and formatted with the given
        // pattern. When it is empty, the label shows only its prefix.
        String updateTime = StringUtils.isNotEmpty(details.update_time) ? DateUtils.formatTime(Long.parseLong(details.update_time), "yyyy-MM-dd HH:mm:ss") : "";
        updateTimeView.setText("更新时间：" + updateTime);
        jobRequireView.setText(StringUtils.getString(details.job_require));
        routeRequireView.setText(StringUtils.getString(details.route_require));
        shipRequireView.setText(StringUtils.getString(details.ship_require));
        // "面议" is shown as is. Any other value gets a monthly yuan suffix, so "8000" becomes
        // "8000元/月".
        salaryView.setText("面议".equals(details.salary) ? "面议" : (details.salary + "元/月"));
        remarkView.setText(StringUtils.getString(details.remark));

        // intValue drops the fraction, so a score of 4.7 shows 4 stars.
        ratingBar.setRating(details.score.intValue());
        // PhotoUtils expands the stored avatar path to a full URL. The default user icon stands in
        // while loading and on failure. The image is center-cropped first, then clipped to a
        // circle.
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(details.avatar))
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);

        // Clicks from both views are routed to this activity's onClick.
        setOnClickListener(shipRequireView, callPhoneButton);
    }

    /**
     * Only callPhoneButton with a non-empty mobile reacts. Any other view, or an empty number,
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        // ACTION_CALL needs the CALL_PHONE permission. Without it, startActivity throws
        // SecurityException, and the dialer is opened with the number instead.
        if (v == callPhoneButton && StringUtils.isNotEmpty(details.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + details.mobile));
                startActivity(intent);
            } catch (SecurityException e) {
                // The same tel: URI is reused, so the dialer opens pre-filled and the user only
                // has to press call.
                e.printStackTrace();
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + details.mobile));
                startActivity(dialIntent);
            }
        }
    }
}
