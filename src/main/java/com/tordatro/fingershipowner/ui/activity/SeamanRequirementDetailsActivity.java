/*
 * Shows a crew requirement posting, including tonnage, contact person and salary, and lets the
 * user phone the poster. start wraps the launch in an AspectJ join point for DebugLogAspect.
 * launch passes the SeamanBean under "seaman_requirement_details". initData reads it into the
 * details field and fills the views that initView bound, so initView must come first. onClick
 * places a call using details.mobile.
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

import app.activity.bridge.SeamanRequirementDetailsTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 船员需求详情界面
 */
public final class SeamanRequirementDetailsActivity extends BaseActivity {


    private AppCompatImageView avatarView;
    private AppCompatTextView customerNameView;
    private AppCompatRatingBar ratingBar;
    private AppCompatTextView updateTimeView;
    private AppCompatTextView jobRequireView;
    private AppCompatTextView certificateView;
    private AppCompatTextView shipRequireView;
    private AppCompatTextView tonsView;
    private AppCompatTextView routeRequireView;
    private AppCompatTextView salaryView;
    private AppCompatTextView contactManView;
    private AppCompatTextView extraView;
    /**
     * onClick matches this button by reference to tell a call request from other clicks.
     */
    private ShapeButton callPhoneButton;
    /** 船员信息详情 */
    private SeamanBean details;

    @DebugLog
    public static void start(Context context, SeamanBean detailsBean) {
        try {
            // Both arguments go into the join point. The closure array adds the join point as a
            // third element so SeamanRequirementDetailsTask can forward everything to launch.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, detailsBean);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new SeamanRequirementDetailsTask(new Object[]{context, detailsBean, joinPoint}).linkClosureAndJoinPoint(65536);
            // The static cache holds the @DebugLog annotation after the first reflective lookup.
            // Until then, each call looks it up again.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = SeamanRequirementDetailsActivity.class.getDeclaredMethod("start", Context.class, SeamanBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Exceptions from the aspect or from launch propagate unwrapped, including checked
            // ones.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Filled once by the static block. Every start call derives its own JoinPoint from this shared
     * static part.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("SeamanRequirementDetailsActivity.java", SeamanRequirementDetailsActivity.class);
        // The "9" modifiers equal public (1) plus static (8). The signature strings list parameter
        // types and names separated by colons, in declaration order.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.SeamanRequirementDetailsActivity", "android.content.Context:app.main.core.http.bean.SeamanBean", "context:detailsBean", "", "void"), 53);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The body of start, run by DebugLogAspect through SeamanRequirementDetailsTask. */
    public static final void launch(Context context, SeamanBean detailsBean, JoinPoint joinPoint) {
        Intent intent = new Intent(context, SeamanRequirementDetailsActivity.class);
        // initData reads exactly this key. If the two strings drift apart, the screen finishes
        // with an error toast.
        intent.putExtra("seaman_requirement_details", detailsBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.seaman_requirement_details_activity;
    }

    @Override
    public void initView() {
        avatarView = (AppCompatImageView)findViewById(R.id.iv_avatar);
        customerNameView = (AppCompatTextView)findViewById(R.id.tv_customer_name);
        ratingBar = (AppCompatRatingBar)findViewById(R.id.rb_star);
        updateTimeView = (AppCompatTextView)findViewById(R.id.tv_update_time);
        jobRequireView = (AppCompatTextView)findViewById(R.id.tv_one);
        certificateView = (AppCompatTextView)findViewById(R.id.tv_two);
        shipRequireView = (AppCompatTextView)findViewById(R.id.tv_three);
        tonsView = (AppCompatTextView)findViewById(R.id.tv_four);
        routeRequireView = (AppCompatTextView)findViewById(R.id.tv_five);
        salaryView = (AppCompatTextView)findViewById(R.id.tv_six);
        contactManView = (AppCompatTextView)findViewById(R.id.tv_seven);
        extraView = (AppCompatTextView)findViewById(R.id.tv_eight);
        callPhoneButton = (ShapeButton)findViewById(R.id.btn_call_phone);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // A null result, such as from an absent extra, stops setup here with a toast and finish.
        // The views keep their layout defaults.
        details = (SeamanBean) getSerializable("seaman_requirement_details");
        if (details == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        customerNameView.setText(StringUtils.getString(details.customer_name));
        // A non-empty update_time is parsed as a long timestamp and shown as yyyy-MM-dd HH:mm:ss.
        // If it is empty, only the "更新时间：" prefix remains.
        String updateTime = StringUtils.isNotEmpty(details.update_time) ? DateUtils.formatTime(Long.parseLong(details.update_time), "yyyy-MM-dd HH:mm:ss") : "";
        updateTimeView.setText("更新时间：" + updateTime);
        jobRequireView.setText(StringUtils.getString(details.job_require));
        certificateView.setText(StringUtils.getString(details.certificate));
        shipRequireView.setText(StringUtils.getString(details.ship_require));
        // Tonnage gains a ton suffix only when present, so "500" shows "500吨" and an empty value
        // clears the text.
        tonsView.setText(StringUtils.isNotEmpty(details.tons) ? details.tons + "吨" : "");
        routeRequireView.setText(StringUtils.getString(details.route_require));
        // The literal "面议" passes through unchanged. Anything else is shown per month, for example
        // "6000" as "6000元/月".
        salaryView.setText("面议".equals(details.salary) ? "面议" : (details.salary + "元/月"));
        contactManView.setText(StringUtils.getString(details.contact_man));
        extraView.setText(StringUtils.getString(details.remark));

        // The score is truncated to whole stars, so 3.9 becomes 3.
        ratingBar.setRating(details.score.intValue());
        // The avatar is loaded from the URL that PhotoUtils builds. The same default icon serves
        // as placeholder and error image. The crops apply in order, center then circle.
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(details.avatar))
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);
        // Both the ship row and the call button deliver clicks to onClick below.
        setOnClickListener(shipRequireView, callPhoneButton);
    }

    /**
     * Reacts only to callPhoneButton when a mobile number exists.
     */
    @Override
    public void onClick(View v) {
        // A tap on the ship row falls through here. ACTION_CALL without the CALL_PHONE permission
        // throws SecurityException, and the dialer opens instead.
        if (v == callPhoneButton && StringUtils.isNotEmpty(details.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + details.mobile));
                startActivity(intent);
            } catch (SecurityException e) {
                // The dial intent reuses the tel: URI, so the number is still pre-filled for the
                // user.
                e.printStackTrace();
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + details.mobile));
                startActivity(dialIntent);
            }
        }
    }
}
