/*
 * Shows one tallying job, passed in as a WorkListBean under the Intent extra "work_details", with
 * cards for its ship-dynamic, loading, unloading and live-stream sub-jobs. initView binds the
 * views and reads the extra, and initData fills the header from that bean. Each onResume calls
 * loadWorkDetails, which fetches the job's sub-jobs, sorts them by type into six WorkDetailsBean
 * fields, and calls refreshViews to show or hide each card by status. onClick opens the screen for
 * a sub-job, or posts the completion request through submitComplete once isAllWorkFinished accepts
 * every present sub-job. Static start routes the launch through the DebugLog aspect, which
 * proceeds into launchActivity.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.widget.view.SubmitButton;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.request.PostRequest;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import net.sydalor.HttpData;
import net.sydalor.PagedData;
import app.api.request.CompleteTallyingRequest;
import app.api.request.MainJobDetailRequest;
import app.api.request.JobTallyDetailRequest;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import app.location.PhotoUtils;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.activity.bridge.WorkDetailsTask;

public final class WorkDetailsActivity extends BaseActivity {
    private AppCompatImageView leftBackImage;
    private AppCompatTextView exceptionReportingText;
    private AppCompatImageView exceptionBadgeImage;
    /**
     * The job this screen shows. initView assigns it from the "work_details" extra, and the
     * header, both request builders and the exception-report click all read it.
     */
    private WorkListBean workListBean;
    private ShapeableImageView photo;
    private TextView nameText;
    private TextView mmsiText;
    private TextView waybillText;
    private TextView timeText;
    private TextView needShipText;
    private TextView needLadingText;
    private TextView needUnshipText;
    private TextView needLiveText;
    private TextView goodsText;
    private TextView shipRouteText;
    private TextView remarkText;
    private TextView shipDynamicText;
    private TextView shipWorkingText;
    private AppCompatButton shipDynamicButton;
    private TextView ladingText;
    private TextView ladingWorkingText;
    private AppCompatButton ladingStartButton;
    private TextView liveText;
    private TextView liveWorkingText;
    private AppCompatButton liveStartButton;
    private TextView goodsWeightText;
    private TextView unshipText;
    private TextView unshipWorkingText;
    private AppCompatButton unshipStartButton;
    private CardView shipCard;
    private CardView ladingCard;
    private CardView unshipCard;
    private CardView liveCard;
    private ImageView ladingProcessedImage;
    private ImageView unshipProcessedImage;
    private ImageView shipProcessedImage;
    private ImageView liveProcessedImage;
    private SubmitButton completeButton;
    private TextView liveDynamicText;
    private ImageView liveDynamicBackImage;
    private TextView liveLadingText;
    private ImageView liveLadingBackImage;
    private TextView liveUnshipText;
    private ImageView liveUnshipBackImage;
    /**
     * Sub-job records that loadWorkDetails fills by type code: 0 loading, 1 unloading, 2 ship
     * dynamic, 3 live loading, 4 live unloading, and any other code live dynamic. A null field
     * means no record of that type has arrived yet, so refreshViews hides the card and
     * isAllWorkFinished skips the check. Nothing clears these fields, so a record from an earlier
     * response stays if a later response lacks that type.
     */
    private WorkDetailsBean shipWork;
    private WorkDetailsBean ladingWork;
    private WorkDetailsBean unshipWork;
    private WorkDetailsBean liveDynamicWork;
    private WorkDetailsBean liveLadingWork;
    private WorkDetailsBean liveUnshipWork;
    private int shipCount;
    private int unshipCount;
    /**
     * Replaced wholesale by each loadWorkDetails response rather than appended to.
     */
    private List<WorkDetailsBean> workDetailsList = new ArrayList<>();

    /**
     * 判断作业是否都已完成
     */
    private boolean isAllWorkFinished(){
        // The checks run in a fixed order, and the first unfinished sub-job toasts its own message
        // and returns. Only one message ever shows: with loading at status 2 and unloading at
        // status 1, only the loading message appears. Null sub-jobs are skipped, so a job whose
        // response held no records passes straight to true.
        if (shipWork != null && shipWork.status != 3){
            toast("请先完成船舶动态上传作业");
            return false;
        }
        if (ladingWork != null && ladingWork.status != 3){
            toast("请先完成装船理货作业");
            return false;
        }
        if (unshipWork != null && unshipWork.status != 3){
            toast("请先完成卸船理货作业");
            return false;
        }

        if (liveDynamicWork != null && liveDynamicWork.status != 3){
            toast("请先完成船舶动态直播作业");
            return false;
        }
        if (liveLadingWork != null && liveLadingWork.status != 3){
            toast("请先完成装船理货直播作业");
            return false;
        }
        if (liveUnshipWork != null && liveUnshipWork.status != 3){
            toast("请先完成卸船理货直播作业");
            return false;
        }

        return true;
    }

    private void submitComplete() {
        // The completion request carries only the job id from workListBean. The sub-job records
        // are not sent.
        CompleteTallyingRequest model = new CompleteTallyingRequest().setJobId(workListBean.getJobId());

        ((PostRequest) EasyHttp.post(WorkDetailsActivity.this)
                .api(model)).request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onStart(Call call) {
                super.onStart(call);
                // The SubmitButton moves through three states here: progress while the request
                // runs, then success or error.
                completeButton.showProgress();
            }

            @Override
            public void onSucceed(HttpData<Void> data) {
                completeButton.showSucceed();
                // The 2000 ms delay lets the success state stay visible before the callback's own
                // helper finishes the outer activity through WorkDetailsActivity.this.
                postDelayed(() -> finishActivity(), 2000);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The button switches to its error state one second after the failure. This runs
                // after super.onFail has handled the exception.
                postDelayed(() -> delayReset(), 1000);
            }

            private void delayReset(){
                completeButton.showError(3000);
            }

            private void finishActivity(){
                WorkDetailsActivity.this.finish();
            }
        });
    }

    private void loadTallyCounts(int shipStatus, int unshipStatus){
        ((com.hjq.http.request.GetRequest) EasyHttp.get(this)
                .api(new MainJobDetailRequest().setStart(1).setLimit(1000)
                        .setIsEndContainerTallying(shipStatus == 0 ? "0" : null)
                        .setIsEndDeliveryTallying(unshipStatus == 0 ? "0" : null)
                        .setId(workListBean.getJobId())))
                .request(new com.hjq.http.listener.HttpCallback<PagedData<TallyingRecordBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(PagedData<TallyingRecordBean> data) {
                        if (shipStatus == 0){
                            shipCount = data.getData().getTotal();
                        }
                        if (unshipStatus == 0){
                            unshipCount = data.getData().getTotal();
                        }
                        refreshViews();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Asks for the sub-job records of this tally and job, sending both ids from workListBean.
     * showDialog and hideDialog bracket the call through onStart and onEnd.
     */
    private void loadWorkDetails() {
        ((com.hjq.http.request.GetRequest) EasyHttp.get(this)
                .api(new JobTallyDetailRequest().setTallyId(workListBean.getTallyId()).setJobId(workListBean.getJobId())))
                .request(new com.hjq.http.listener.HttpCallback<PagedData<WorkDetailsBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(PagedData<WorkDetailsBean> data) {
                        workDetailsList = data.getData().getList();
                        // Each record is routed by its type code. A later record of the same type
                        // overwrites an earlier one in the same field.
                        for (WorkDetailsBean workDetails : workDetailsList) {
                            if (workDetails.type == 0) {
                                ladingWork = workDetails;
                                // The loading and unloading records get the vessel name copied
                                // from the job. The screens opened from onClick receive only the
                                // record, so this is how that name reaches them.
                                ladingWork.transport = workListBean.getTransport();
                            } else if (workDetails.type == 1) {
                                unshipWork = workDetails;
                                unshipWork.transport = workListBean.getTransport();
                            } else if (workDetails.type == 2) {
                                shipWork = workDetails;
                                shipWork.transport = workListBean.getTransport();
                                // The ship-dynamic record also takes the job's eta, etd and both
                                // ports, so ShipDynamicActivity has them from the single bean it
                                // is given. The live records get nothing copied.
                                shipWork.eta = workListBean.getEta();
                                shipWork.etd = workListBean.getEtd();
                                shipWork.start_port = workListBean.getStartPort();
                                shipWork.end_port = workListBean.getEndPort();
                            }else if (workDetails.type == 3) {
                                liveLadingWork = workDetails;
                            }else if (workDetails.type == 4) {
                                liveUnshipWork = workDetails;
                            }else {
                                // This is a catch-all branch, so an unexpected code such as 5 or
                                // -1 also lands in liveDynamicWork.
                                liveDynamicWork = workDetails;
                            }
                        }

                        // The views are refreshed once, after the whole list has been sorted, so
                        // each card sees the final value of its field.
                        refreshViews();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The avatar path is expanded to a full URL by PhotoUtils.fullPhotoUrl. The same ship icon
        // is used while loading and on error. CenterCrop runs before CircleCrop, so the image is
        // first filled and cropped to the view and then cut to a circle.
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(workListBean.getAvatarPath()))
                .placeholder(R.mipmap.icon_small_ship)
                .error(R.mipmap.icon_small_ship)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new Transformation[]{new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()}))
                .into(photo);
        // String concatenation keeps the text non-null, and a null transport shows as the word
        // null.
        nameText.setText(workListBean.getTransport() + "");
        mmsiText.setText("MMSI: " + workListBean.getMmsi());
        waybillText.setText("运单号: " + workListBean.getBillno());
        // createDate is a boxed number unboxed with longValue, then shown as year-month-day
        // hour:minute.
        timeText.setText(DateUtils.formatTime(workListBean.getCreateDate().longValue(), "yyyy-MM-dd HH:mm") + "");
        goodsText.setText("货品: " + StringUtils.getString(workListBean.getGoodsName(), ""));
        goodsWeightText.setText("重量: " + StringUtils.getString(workListBean.getGoodsWeight(), "") + "吨");
        shipRouteText.setText("靠泊: " + workListBean.getStartPort() + " - " + workListBean.getEndPort());
        remarkText.setText("备注: " + workListBean.getRemark());
        // INVISIBLE rather than GONE keeps the badge's space in the layout. The badge shows only
        // when the exception count is above zero: 0 hides it and 2 shows it.
        exceptionBadgeImage.setVisibility(workListBean.getExceptionNumber() <= 0 ? View.INVISIBLE : View.VISIBLE);
        // Every listed id is dispatched to onClick below, so a new clickable view needs its id
        // added both here and in that switch.
        setOnClickListener(R.id.btn_work_details_complete, R.id.iv_left_back, R.id.tv_exception_reporting,
                R.id.btn_work_details_ship_dynamic_up,
                R.id.btn_work_details_lading_start_work,
                R.id.btn_work_details_unship_start_work,
                R.id.btn_work_details_live_start_work
        );
    }

    @Override
    public void initView() {
        photo = findViewById(R.id.iv_work_details_photo);
        nameText = findViewById(R.id.tv_work_details_name);
        mmsiText = findViewById(R.id.tv_work_details_mmsi);
        timeText = findViewById(R.id.tv_work_details_time);
        needShipText = findViewById(R.id.tv_need_ship);
        needLadingText = findViewById(R.id.tv_need_lading);
        needUnshipText = findViewById(R.id.tv_need_unship);
        needLiveText = findViewById(R.id.tv_need_live);
        goodsText = findViewById(R.id.tv_work_details_goods);
        shipRouteText = findViewById(R.id.tv_work_details_ship_route);
        remarkText = findViewById(R.id.tv_work_details_remark);
        shipDynamicText = findViewById(R.id.tv_work_details_ship_dynamic);
        shipWorkingText = findViewById(R.id.tv_work_details_ship_working);
        shipDynamicButton = findViewById(R.id.btn_work_details_ship_dynamic_up);
        ladingText = findViewById(R.id.tv_work_details_lading);
        ladingWorkingText = findViewById(R.id.tv_work_details_lading_working);
        ladingStartButton = findViewById(R.id.btn_work_details_lading_start_work);
        ladingProcessedImage = findViewById(R.id.iv_lading_processed);
        goodsWeightText = findViewById(R.id.tv_work_details_goods_weight);
        unshipText = findViewById(R.id.tv_work_details_unship);
        unshipWorkingText = findViewById(R.id.tv_work_details_unship_working);
        unshipStartButton = findViewById(R.id.btn_work_details_unship_start_work);
        unshipProcessedImage = findViewById(R.id.iv_unship_processed);
        shipProcessedImage = findViewById(R.id.iv_ship_processed);
        liveText = findViewById(R.id.tv_work_details_live);
        liveWorkingText = findViewById(R.id.tv_work_details_live_working);
        liveStartButton = findViewById(R.id.btn_work_details_live_start_work);
        liveProcessedImage = findViewById(R.id.iv_live_processed);
        shipCard = findViewById(R.id.cv_tallying_details_ship);
        ladingCard = findViewById(R.id.cv_tallying_details_lading);
        unshipCard = findViewById(R.id.cv_tallying_details_unship);
        liveCard = findViewById(R.id.cv_tallying_details_live);
        waybillText = findViewById(R.id.tv_work_details_waybill);
        leftBackImage = findViewById(R.id.iv_left_back);
        exceptionReportingText = findViewById(R.id.tv_exception_reporting);
        exceptionBadgeImage = findViewById(R.id.iv_exception_badge);
        completeButton = findViewById(R.id.btn_work_details_complete);

        liveDynamicText = findViewById(R.id.tv_work_details_live_dynamic);
        liveDynamicBackImage = findViewById(R.id.iv_work_details_live_dynamic_back);
        liveLadingText = findViewById(R.id.tv_work_details_live_lading);
        liveLadingBackImage = findViewById(R.id.iv_work_details_live_lading_back);
        liveUnshipText = findViewById(R.id.tv_work_details_live_unship);
        liveUnshipBackImage = findViewById(R.id.iv_work_details_live_unship_back);


        // The key "work_details" must stay the same as the one launchActivity writes with
        // putExtra.
        workListBean = (WorkListBean) getParcelable("work_details");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The lint suppression on this method covers switching on resource ids, which Android lint
        // flags because ids are not constants in library modules.
        switch (view.getId()) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_exception_reporting:
                ExceptionListActivity.start(this, workListBean, false);
                break;
            case R.id.btn_work_details_complete:
                // When a sub-job is still open, isAllWorkFinished has already shown a toast naming
                // it, and the button only flashes its error state. No request is sent.
                if (isAllWorkFinished()){
                    submitComplete();
                }else {
                    completeButton.showError(1000);
                }
                break;
            case R.id.btn_work_details_ship_dynamic_up:
                // The ship-dynamic screen receives the record exactly as loaded, with the eta, etd
                // and ports copied in by loadWorkDetails.
                ShipDynamicActivity.start(this, shipWork);
                break;
            case R.id.btn_work_details_lading_start_work:
                // Loading and unloading both open Tallying2Activity, and only while device
                // location is switched on. The boolean is true for loading and false for
                // unloading.
                if (PhotoUtils.isLocationEnabled(getActivity())) {
                    Tallying2Activity.start(this, ladingWork, true);
                } else {
                    toast("检测到手机GPS位置开关未开启，请开启使用！");
                }

                break;
            case R.id.btn_work_details_unship_start_work:
                if (PhotoUtils.isLocationEnabled(getActivity())) {
                    Tallying2Activity.start(this, unshipWork, false);
                } else {
                    toast("检测到手机GPS位置开关未开启，请开启使用！");
                }
                break;
            case R.id.btn_work_details_live_start_work:
                // The live screen receives all three live records together, and any of them may be
                // null when the job has no record of that type.
                TallyingLiveActivity.start(this, liveLadingWork, liveUnshipWork, liveDynamicWork);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_details_activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs on every resume, including the first one after creation. Statuses
        // changed in a sub-job screen therefore show when the user comes back here.
        loadWorkDetails();
    }

    /**
     * The three tallying cards share one mapping: status 1 shows "not started" with the start
     * button, and status 2 shows "in progress" and relabels the button. Any other status counts as
     * processed and shows the done badge while hiding the button and the "needs" label. A null
     * record hides both the card and its "needs" label.
     */
    private void refreshViews() {
        if (ladingWork != null) {
            ladingCard.setVisibility(View.VISIBLE);
            if (ladingWork.status == 1) {
                ladingProcessedImage.setVisibility(View.GONE);
                ladingStartButton.setVisibility(View.VISIBLE);
                needLadingText.setVisibility(View.VISIBLE);
                ladingWorkingText.setVisibility(View.VISIBLE);
                ladingWorkingText.setText("尚未开始");
            } else if (ladingWork.status == 2) {
                ladingProcessedImage.setVisibility(View.GONE);
                ladingStartButton.setText(getResources().getString(R.string.work_details_working));
                ladingStartButton.setVisibility(View.VISIBLE);
                needLadingText.setVisibility(View.VISIBLE);
                ladingWorkingText.setVisibility(View.VISIBLE);
                ladingWorkingText.setText("执行中");
            } else {
                // Every status other than 1 or 2 reaches this branch, including 3, the value
                // isAllWorkFinished demands.
                ladingProcessedImage.setVisibility(View.VISIBLE);
                ladingStartButton.setVisibility(View.GONE);
                needLadingText.setVisibility(View.GONE);
                ladingWorkingText.setVisibility(View.GONE);
            }
        } else {
            needLadingText.setVisibility(View.GONE);
            ladingCard.setVisibility(View.GONE);
        }

        if (unshipWork != null) {
            unshipCard.setVisibility(View.VISIBLE);
            if (unshipWork.status == 1) {
                unshipProcessedImage.setVisibility(View.GONE);
                unshipStartButton.setVisibility(View.VISIBLE);
                needUnshipText.setVisibility(View.VISIBLE);
                unshipWorkingText.setVisibility(View.VISIBLE);
                unshipWorkingText.setText("尚未开始");
            } else if (unshipWork.status == 2) {
                unshipProcessedImage.setVisibility(View.GONE);
                unshipStartButton.setText(getResources().getString(R.string.work_details_working));
                unshipStartButton.setVisibility(View.VISIBLE);
                needUnshipText.setVisibility(View.VISIBLE);
                unshipWorkingText.setVisibility(View.VISIBLE);
                unshipWorkingText.setText("执行中");
            } else {
                unshipProcessedImage.setVisibility(View.VISIBLE);
                unshipStartButton.setVisibility(View.GONE);
                needUnshipText.setVisibility(View.GONE);
                unshipWorkingText.setVisibility(View.GONE);
            }
        } else {
            needUnshipText.setVisibility(View.GONE);
            unshipCard.setVisibility(View.GONE);
        }

        if (shipWork != null) {
            shipCard.setVisibility(View.VISIBLE);
            if (shipWork.status == 1) {
                shipProcessedImage.setVisibility(View.GONE);
                shipDynamicButton.setVisibility(View.VISIBLE);
                needShipText.setVisibility(View.VISIBLE);
                shipWorkingText.setVisibility(View.VISIBLE);
                shipWorkingText.setText("尚未开始");
            } else if (shipWork.status == 2) {
                shipProcessedImage.setVisibility(View.GONE);
                shipDynamicButton.setText(getResources().getString(R.string.work_details_working));
                shipDynamicButton.setVisibility(View.VISIBLE);
                needShipText.setVisibility(View.VISIBLE);
                shipWorkingText.setVisibility(View.VISIBLE);
                shipWorkingText.setText("执行中");
            } else {
                shipProcessedImage.setVisibility(View.VISIBLE);
                shipDynamicButton.setVisibility(View.GONE);
                needShipText.setVisibility(View.GONE);
                shipWorkingText.setVisibility(View.GONE);
            }
        } else {
            needShipText.setVisibility(View.GONE);
            shipCard.setVisibility(View.GONE);
        }

        // The live card shows if any one of the three live records exists, and each record then
        // drives its own icon.
        if(liveDynamicWork == null && liveUnshipWork == null && liveLadingWork == null){
            needLiveText.setVisibility(View.GONE);
            liveCard.setVisibility(View.GONE);
        }else {
            liveCard.setVisibility(View.VISIBLE);

            if (liveLadingWork != null){
                // live_status sets the icon: 0 ready, 1 live, 2 completed, 3 paused, and any other
                // value the "no live" icon. The back image is visible only for 2 and 3.
                if (liveLadingWork.live_status == 0){
                    liveLadingBackImage.setVisibility(View.INVISIBLE);
                    liveLadingText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_ready), null, null);
                }else if (liveLadingWork.live_status == 1){
                    liveLadingBackImage.setVisibility(View.INVISIBLE);
                    liveLadingText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_living), null, null);
                }else if (liveLadingWork.live_status == 2){
                    liveLadingBackImage.setVisibility(View.VISIBLE);
                    liveLadingText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_completed), null, null);
                }else if (liveLadingWork.live_status == 3){
                    liveLadingBackImage.setVisibility(View.VISIBLE);
                    liveLadingText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_pause), null, null);
                }else {
                    liveLadingText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_no), null, null);
                }
            }

            if (liveDynamicWork != null){
                if (liveDynamicWork.live_status == 0){
                    liveDynamicBackImage.setVisibility(View.INVISIBLE);
                    liveDynamicText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_ready), null, null);
                }else if (liveDynamicWork.live_status == 1){
                    liveDynamicBackImage.setVisibility(View.INVISIBLE);
                    liveDynamicText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_living), null, null);
                }else if (liveDynamicWork.live_status == 2){
                    liveDynamicBackImage.setVisibility(View.VISIBLE);
                    liveDynamicText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_completed), null, null);
                }else if (liveDynamicWork.live_status == 3){
                    liveDynamicBackImage.setVisibility(View.VISIBLE);
                    liveDynamicText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_pause), null, null);
                }else {
                    liveDynamicText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_no), null, null);
                }
            }

            if (liveUnshipWork != null){
                if (liveUnshipWork.live_status == 0){
                    liveUnshipBackImage.setVisibility(View.INVISIBLE);
                    liveUnshipText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_ready), null, null);
                }else if (liveUnshipWork.live_status == 1){
                    liveUnshipBackImage.setVisibility(View.INVISIBLE);
                    liveUnshipText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_living), null, null);
                }else if (liveUnshipWork.live_status == 2){
                    liveUnshipBackImage.setVisibility(View.VISIBLE);
                    liveUnshipText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_completed), null, null);
                }else if (liveUnshipWork.live_status == 3){
                    liveUnshipBackImage.setVisibility(View.VISIBLE);
                    liveUnshipText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_pause), null, null);
                }else {
                    liveUnshipText.setCompoundDrawablesWithIntrinsicBounds(null, androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.icon_live_no), null, null);
                }
            }

            // 直播作业全部结束（live_status == 2）才算完成
            boolean isFinished = true;
            if (liveLadingWork != null && liveLadingWork.live_status != 2){
                isFinished = false;
            }
            if (liveUnshipWork != null && liveUnshipWork.live_status != 2){
                isFinished = false;
            }
            if (liveDynamicWork != null && liveDynamicWork.live_status != 2){
                isFinished = false;
            }
            // Example: live loading at 2, live unloading null and live dynamic at 3 gives false,
            // so the start button and the "needs" label stay visible. This card is judged on
            // live_status, while isAllWorkFinished checks the status field of the same records.
            if (!isFinished){
                liveProcessedImage.setVisibility(View.GONE);
                liveStartButton.setVisibility(View.VISIBLE);
                needLiveText.setVisibility(View.VISIBLE);
            } else {
                liveProcessedImage.setVisibility(View.VISIBLE);
                liveStartButton.setVisibility(View.GONE);
                needLiveText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Instead of building the Intent here, the arguments are wrapped in an AspectJ join point and
     * a WorkDetailsTask closure holding them. DebugLogAspect's around advice then receives that
     * closure with the method's DebugLog annotation, and proceeding runs launchActivity.
     */
    @DebugLog
    public static void start(Context context, WorkListBean workDetails) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, workDetails});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new WorkDetailsTask(new Object[]{context, workDetails, joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection once and then cached.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                // Reflection finds this same start method by name and parameter types, so renaming
                // it or changing its parameters breaks the lookup at runtime.
                annotation = WorkDetailsActivity.class.getDeclaredMethod("start", Context.class, WorkListBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or from the launch, checked or not, leaves start
            // unchanged through rethrowStart.
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of start, run by the closure WorkDetailsTask once the DebugLog aspect proceeds.
     */
    public static final void launchActivity(Context context, WorkListBean workDetails, JoinPoint joinPoint) {
        // The bean is stored under the "work_details" key that initView reads back.
        Intent intent = new Intent(context, WorkDetailsActivity.class);
        intent.putExtra("work_details", workDetails);
        context.startActivity(intent);
    }

    /**
     * The static part of the join point is built once in the static initializer and reused by
     * every start call through Factory.makeJP.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The modifier string "9" is public (1) plus static (8); the signature must match start.
        Factory factory = new Factory("WorkDetailsActivity.java", WorkDetailsActivity.class);
        // The parameter types and names are colon-separated lists in declaration order, so any
        // change to start's parameters must be mirrored in these strings.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.WorkDetailsActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkListBean", "context:workDetails", "", "void"), 598);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowStart(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as is. The declared RuntimeException return only lets the caller write throw in front of
        // the call.
        throw (T) thrown;
    }
}
