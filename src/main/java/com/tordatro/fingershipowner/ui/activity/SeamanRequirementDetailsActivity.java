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
import com.tordatro.fingershipowner.http.image.ImageLoader;
import com.tordatro.fingershipowner.http.response.SeamanJosBean;
import app.location.PhotoUtils;

import e.e.a.r.h_2;
import e.e.a.r.r.d.l_2;
import e.e.a.r.r.d.n_2;

import f.b.g.p0;
import f.b.g.x;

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
    private ShapeButton callPhoneButton;
    /** 船员信息详情 */
    private SeamanJosBean details;

    /**
     * The extra key must match the one initData reads back; it differs from the applicant screen's
     * key.
     */
    @DebugLog
    public static void start(Context context, SeamanJosBean detailsBean) {
        Intent intent = new Intent(context, SeamanRequirementDetailsActivity.class);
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
        // The generic ids map in this order: job, certificate, ship, tons, route, salary, contact,
        // remark. The applicant screen binds tv_one to tv_five differently.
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
        details = (SeamanJosBean) getSerializable("seaman_requirement_details");
        // The return matters because finish() does not stop this method, and every line below
        // reads details.
        if (details == null) {
            toast("数据接收错误！");
            finish();
            return;
        }

        customerNameView.setText(p0.W(details.customer_name));
        // When the check passes, update_time must parse as a decimal long, or parseLong throws
        // NumberFormatException.
        String updateTime = p0.k0(details.update_time) ? x.e(Long.parseLong(details.update_time), "yyyy-MM-dd HH:mm:ss") : "";
        updateTimeView.setText("更新时间：" + updateTime);
        jobRequireView.setText(p0.W(details.job_require));
        certificateView.setText(p0.W(details.certificate));
        shipRequireView.setText(p0.W(details.ship_require));
        // The tonnage unit is added only when the check passes; otherwise the row is left empty.
        tonsView.setText(p0.k0(details.tons) ? details.tons + "吨" : "");
        routeRequireView.setText(p0.W(details.route_require));
        // Only the exact text 面议 is shown bare. Other values get a monthly suffix, for example
        // "6000" shows as "6000元/月".
        salaryView.setText("面议".equals(details.salary) ? "面议" : (details.salary + "元/月"));
        contactManView.setText(p0.W(details.contact_man));
        extraView.setText(p0.W(details.remark));

        // intValue drops any fraction, so 3.9 shows as three stars.
        ratingBar.setRating(details.score.intValue());
        ImageLoader.with(getContext())
                .q(PhotoUtils.getImageUrl(details.avatar))
                .w0(R.drawable.ic_default_user)
                .x(R.drawable.ic_default_user)
                .J0(new h_2<>(new l_2(), new n_2()))
                .k1(avatarView);
        // Listeners are set only after details is known to be non-null, which onClick relies on.
        setOnClickListener(shipRequireView, callPhoneButton);
    }

    @Override
    public void onClick(View v) {
        // A tap on the ship row falls through here. ACTION_CALL without the CALL_PHONE permission
        // throws SecurityException, which is only logged.
        if (v == callPhoneButton && p0.k0(details.mobile)) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + details.mobile));
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }
}
