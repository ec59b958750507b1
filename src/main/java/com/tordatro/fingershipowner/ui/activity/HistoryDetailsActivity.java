/*
 * Shows one finished work record and the tally cards that belong to it. start sends the record
 * through the DebugLog around-advice into openDetails, which puts it in an Intent; initView reads
 * it back, and initData fills the header from it. Each onResume posts a tally-details request, and
 * the response list is sorted by type into the lading, unloading, ship-dynamics and three
 * live-tally slots. updateCardVisibility then shows or hides one card per slot. Tapping a card
 * passes whatever its slot holds to the matching screen, which is null before the first response.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;

import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.PagedData;
import app.api.request.JobTallyDetailRequest;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.location.PhotoUtils;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.activity.bridge.HistoryDetailsTask;

public final class HistoryDetailsActivity extends BaseActivity {

    private TitleBar titleBar;

    private ShapeableImageView photoView;

    private TextView nameView;

    private TextView mmsiView;

    private TextView needShipView;
    private TextView needLadingView;
    private TextView needUnshipView;
    private TextView needLiveView;

    private TextView timeView;

    private TextView goodsWeightView;

    private TextView goodsView;

    private TextView shipRouteView;

    private TextView remarkView;

    private CardView shipCard;
    private CardView ladingCard;
    private CardView unshipCard;
    private CardView liveCard;

    private TextView waybillView;

    /**
     * Set in initView from the "work_details" extra; initData, onRightClick and loadDetails all
     * dereference it without a null check, so the extra must be present.
     */
    private WorkListBean work;

    /**
     * One slot per response type, filled in onSucceed and read by onClick and
     * updateCardVisibility; a later item of the same type overwrites an earlier one.
     */
    private WorkDetailsBean ladingDetails;
    private WorkDetailsBean unshipDetails;
    private WorkDetailsBean shipDetails;
    private WorkDetailsBean liveDetails;
    private WorkDetailsBean liveSecondDetails;
    private WorkDetailsBean liveThirdDetails;

    /**
     * Replaced by each response's list.
     */
    private List<WorkDetailsBean> detailsList = new ArrayList<>();

    private int loadFlag;

    private int loadStep;

    /**
     * Instead of running the body directly, this wraps the arguments and a join point in
     * HistoryDetailsTask and hands it to DebugLogAspect.aroundJoinPoint, so openDetails only runs
     * if the aspect proceeds.
     */
    @DebugLog
    public static void start(Context context, WorkListBean workDetails) {
        try {
            // Arguments go in declaration order to match the parameter names registered in the
            // static block.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, workDetails});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new HistoryDetailsTask(new Object[]{context, workDetails, joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection once and then cached.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = HistoryDetailsActivity.class.getDeclaredMethod("start", Context.class, WorkListBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves start unchanged and unwrapped through
            // rethrowStart.
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of start, run by the closure HistoryDetailsTask once the DebugLog aspect proceeds.
     */
    public static final void openDetails(Context context, WorkListBean workDetails, JoinPoint joinPoint) {
        // The record travels as an extra under "work_details", the same key initView reads back
        // with getParcelable.
        Intent intent = new Intent(context, HistoryDetailsActivity.class);
        intent.putExtra("work_details", workDetails);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_details_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_history_details);
        photoView = findViewById(R.id.iv_work_details_photo);
        nameView = findViewById(R.id.tv_work_details_name);
        mmsiView = findViewById(R.id.tv_work_details_mmsi);
        timeView = findViewById(R.id.tv_work_details_time);
        goodsWeightView = findViewById(R.id.tv_work_details_goods_weight);
        needShipView = findViewById(R.id.tv_need_ship);
        needLadingView = findViewById(R.id.tv_need_lading);
        needUnshipView = findViewById(R.id.tv_need_unship);
        needLiveView = findViewById(R.id.tv_need_live);
        goodsView = findViewById(R.id.tv_work_details_goods);
        shipRouteView = findViewById(R.id.tv_work_details_ship_route);
        remarkView = findViewById(R.id.tv_work_details_remark);
        shipCard = findViewById(R.id.cv_tallying_details_ship);
        ladingCard = findViewById(R.id.cv_tallying_details_lading);
        unshipCard = findViewById(R.id.cv_tallying_details_unship);
        liveCard = findViewById(R.id.cv_tallying_details_live);
        waybillView = findViewById(R.id.tv_work_details_waybill);
        work = getParcelable("work_details");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // The right title only appears when the record has at least one exception, the same guard
        // onRightClick uses.
        titleBar.setRightTitle(work.getExceptionNumber() > 0 ? "异常情况" : "");
        // Shows the ship icon while loading and on error; CenterCrop runs before CircleCrop so the
        // photo fills the round view before it is clipped.
        ImageLoader.with(getContext()).load(PhotoUtils.fullPhotoUrl(work.getAvatarPath())).placeholder(R.mipmap.icon_small_ship).error(R.mipmap.icon_small_ship).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(photoView);
        String goodsInfo = StringUtils.isNotEmpty(work.getGoodsName()) ? work.getGoodsName() : "";
        if (StringUtils.isNotEmpty(work.getGoodsWeight())) {
            String goodsInfoWithWeight = goodsInfo + "  " + work.getGoodsWeight() + "吨";
        }
        // Appending "" converts the value to a String, so a null shows as "null".
        nameView.setText(work.getTransport() + "");
        mmsiView.setText("MMSI: " + work.getMmsi());
        waybillView.setText("运单号: " + work.getBillno());
        // createDate is unboxed with longValue, so a null date throws here.
        timeView.setText(DateUtils.formatTime(work.getCreateDate().longValue(), "yyyy-MM-dd HH:mm") + "");
        // getString falls back to "" for a null name, unlike the remark line below, which prints a
        // null as "null".
        goodsView.setText("货品: " + StringUtils.getString(work.getGoodsName(), ""));
        goodsWeightView.setText("重量: " + StringUtils.getString(work.getGoodsWeight(), "") + "吨");
        shipRouteView.setText("靠泊: " + work.getStartPort() + " - " + work.getEndPort());
        remarkView.setText("备注: " + work.getRemark());
        // All four cards route to onClick below.
        setOnClickListener(shipCard, ladingCard, unshipCard, liveCard);
    }

    @Override
    public void onClick(View v) {
        // Lading and unloading open the same screen and differ only in the boolean flag.
        switch (v.getId()) {
            case R.id.cv_tallying_details_ship:
                ShipDynamicActivity.start(this, shipDetails);
                break;
            case R.id.cv_tallying_details_lading:
                HistoryTallying2Activity.start(this, ladingDetails, true);
                break;
            case R.id.cv_tallying_details_unship:
                HistoryTallying2Activity.start(this, unshipDetails, false);
                break;
            case R.id.cv_tallying_details_live:
                TallyingLiveActivity.start(this, liveDetails, liveSecondDetails, liveThirdDetails);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        // Same guard as the right title, so tapping the empty title does nothing.
        if (work.getExceptionNumber() > 0) {
            ExceptionListActivity.start(this, work, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the cards after returning from any screen opened
        // here.
        loadDetails();
    }

    private void loadDetails() {
        // Both ids come from the record passed in the intent.
        EasyHttp.post(this).api(new JobTallyDetailRequest().setTallyId(work.getTallyId()).setJobId(work.getJobId())).request(new HttpCallback<PagedData<WorkDetailsBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onStart(Call call) {
                // The dialog shown here is hidden in onEnd.
                showDialog();
            }

            @Override
            public void onSucceed(PagedData<WorkDetailsBean> datas) {
                // Cleared first: without this, a type missing from a later
                // response keeps the details from the previous load.
                ladingDetails = null;
                unshipDetails = null;
                shipDetails = null;
                liveDetails = null;
                liveSecondDetails = null;
                liveThirdDetails = null;
                detailsList = datas.getData().getList();
                // type: 0 lading, 1 unshipping, 2 ship dynamics, others live tallying
                for (WorkDetailsBean details : detailsList) {
                    // For example, types 0, 2, 3 and 7 fill lading, ship and live, and the 7
                    // reaches liveThirdDetails through the final else, as any unlisted type does.
                    if (details.type == 0) {
                        ladingDetails = details;
                        // The ship name from the list record is copied onto each slot so the next
                        // screen receives it.
                        ladingDetails.transport = work.getTransport();
                    } else if (details.type == 1) {
                        unshipDetails = details;
                        unshipDetails.transport = work.getTransport();
                    } else if (details.type == 2) {
                        shipDetails = details;
                        shipDetails.transport = work.getTransport();
                        // The ship-dynamics slot also takes eta, etd and both ports from the
                        // record.
                        shipDetails.eta = work.getEta();
                        shipDetails.etd = work.getEtd();
                        shipDetails.start_port = work.getStartPort();
                        shipDetails.end_port = work.getEndPort();
                    } else if (details.type == 3) {
                        liveDetails = details;
                    } else if (details.type == 4) {
                        liveSecondDetails = details;
                    } else {
                        liveThirdDetails = details;
                    }
                }
                // Runs only after every slot has been assigned from this response.
                updateCardVisibility();
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }
        });
    }

    /**
     * Each card shows when its slot is filled, and the live card needs any one of the three live
     * slots. An empty slot hides both its card and its paired label, while a filled slot shows the
     * card and leaves the label's visibility as it was.
     */
    private void updateCardVisibility() {
        if (ladingDetails != null) {
            ladingCard.setVisibility(View.VISIBLE);
        } else {
            needLadingView.setVisibility(View.GONE);
            ladingCard.setVisibility(View.GONE);
        }
        if (unshipDetails != null) {
            unshipCard.setVisibility(View.VISIBLE);
        } else {
            needUnshipView.setVisibility(View.GONE);
            unshipCard.setVisibility(View.GONE);
        }
        if (shipDetails != null) {
            shipCard.setVisibility(View.VISIBLE);
        } else {
            needShipView.setVisibility(View.GONE);
            shipCard.setVisibility(View.GONE);
        }
        if (liveDetails != null || liveSecondDetails != null || liveThirdDetails != null) {
            liveCard.setVisibility(View.VISIBLE);
        } else {
            needLiveView.setVisibility(View.GONE);
            liveCard.setVisibility(View.GONE);
        }
    }


    /**
     * Static part of the join point, built once in the static block.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    /**
     * Filled lazily by start on its first call.
     */
    private static Annotation startAnnotation;

    static {
        // The modifier string "9" is public (1) plus static (8); the signature must match start.
        Factory factory = new Factory("HistoryDetailsActivity.java", HistoryDetailsActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.HistoryDetailsActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkListBean", "context:workDetails", "", "void"), 89);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowStart(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so the original exception escapes as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
