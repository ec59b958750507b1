/*
 * Binds one work card per WorkListBean: vessel, waybill, times, cargo, ports, remark and exception
 * count as text, four request badges, six status icons, a circular avatar, and a click that opens
 * HistoryDetailsActivity with that item. The request list drives the badge flags and the tallying
 * job list the status codes; both lists are scanned in full before any icon is chosen, and each
 * code then maps to one drawable. Load-more paging comes from BaseLoadMoreModule.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.HistoryDetailsActivity;
import com.tordatro.fingershipowner.ui.model.RequestTypeBean;
import com.tordatro.fingershipowner.ui.model.WorkTypeStatusBean;

import org.jetbrains.annotations.NotNull;

import com.tordatro.fingershipowner.http.glide.ImageLoader;

import dev.utils.common.StringUtils;

/**
 * 作业列表Adapter
 */
public class WorkListAdapter extends BaseQuickAdapter<WorkListBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * The layout id is passed straight to BaseQuickAdapter, so the caller chooses the card layout,
     * and every view id that convert reads must exist in it.
     */
    public WorkListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The lint suppression covers the Context.getDrawable calls below; only the lading icon goes
     * through ContextCompat.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(@NotNull BaseViewHolder helper, final WorkListBean work) {
        String shipMessageText = StringUtils.isNotEmpty(work.getGoodsName()) ? work.getGoodsName() : "";
        if (StringUtils.isNotEmpty(work.getGoodsWeight())){
            shipMessageText += "  " + work.getGoodsWeight() + "吨";
        }
        // Concatenation prints a null getter result as null, while goods name and weight fall back
        // to empty through getString; create date, ETA and ETD are formatted as yyyy-MM-dd HH:mm.
        // The remark row is hidden when the remark is empty.
        helper.setText(R.id.tv_work_item_name, ""+work.getTransport())
                .setText(R.id.tv_work_item_mmsi, "MMSI: "+work.getMmsi())
                .setText(R.id.tv_work_item_waybill, "运单号: "+work.getBillno())
                .setText(R.id.tv_work_item_create_date, dev.utils.common.DateUtils.formatTime(work.getCreateDate(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_work_item_captain, "船长："+work.getShipLength()+"(m)")
                .setText(R.id.tv_work_item_eta, "ETA："+dev.utils.common.DateUtils.formatTime(work.getEta(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_work_item_etd, "ETD："+dev.utils.common.DateUtils.formatTime(work.getEtd(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_work_item_goods, StringUtils.getString(work.getGoodsName(), ""))
                .setText(R.id.tv_work_item_weight, StringUtils.getString(work.getGoodsWeight(), "") + "吨")
                .setText(R.id.tv_work_item_remark, "" + work.getRemark())
                .setGone(R.id.ll_work_item_remark, StringUtils.isEmpty(work.getRemark()))
                .setText(R.id.tv_work_item_start_port, "" + work.getStartPort())
                .setText(R.id.tv_work_item_end_port, "" + work.getEndPort())
                .setText(R.id.tv_work_item_abnormal, "异常： " + work.getExceptionNumber())
                .setGone(R.id.tv_work_item_abnormal, work.getExceptionNumber() == 0);//异常数为0则隐藏

        // A request type 0 to 3 shows its badge if any entry carries it; repeats change nothing
        // and other codes are ignored, so types [2, 0, 2] show badges 0 and 2 and hide 1 and 3.
        if (work.getRequestList() != null && work.getRequestList().size() > 0){
            boolean isZX = false;
            boolean isType1 = false;
            boolean isJS = false;
            boolean isDZ = false;
            for (RequestTypeBean requestTypeBean : work.getRequestList()) {
                if (requestTypeBean.getRequestType() == 0){
                    isZX = true;
                } else if (requestTypeBean.getRequestType() == 1){
                    isType1 = true;
                } else if (requestTypeBean.getRequestType() == 2){
                    isJS = true;
                } else if (requestTypeBean.getRequestType() == 3){
                    isDZ = true;
                }
            }
            helper.setGone(R.id.tv_work_item_need_status0, !isZX)
                    .setGone(R.id.tv_work_item_need_status1, !isType1)
                    .setGone(R.id.tv_work_item_need_status2, !isJS)
                    .setGone(R.id.tv_work_item_need_status3, !isDZ);
        } else {
            // A null or empty request list hides all four badges.
            helper.setGone(R.id.tv_work_item_need_status0, true)
                    .setGone(R.id.tv_work_item_need_status1, true)
                    .setGone(R.id.tv_work_item_need_status2, true)
                    .setGone(R.id.tv_work_item_need_status3, true);
        }
        // -100 means no job of that type was found; it matches no status case below and so picks
        // the idle icon of each row.
        int ladingStatus = -100;
        int unshipStatus = -100;
        int dynamicStatus = -100;

        int liveLadingStatus = -100;
        int liveUnshipStatus = -100;
        int liveDynamicStatus = -100;
        // Types 0 to 2 take getStatus and types 3 to 5 take getLiveStatus; if a type appears more
        // than once, the last entry in the list wins.
        if (work.getTallyingJobList() != null && work.getTallyingJobList().size() > 0){
            for (WorkTypeStatusBean workTypeStatusBean : work.getTallyingJobList()) {
                if (workTypeStatusBean.getType() == 0){//装船
                    ladingStatus = workTypeStatusBean.getStatus();
                } else if (workTypeStatusBean.getType() == 1){//卸货
                    unshipStatus = workTypeStatusBean.getStatus();
                } else if (workTypeStatusBean.getType() == 2){//动态
                    dynamicStatus = workTypeStatusBean.getStatus();
                } else if (workTypeStatusBean.getType() == 3){
                    liveLadingStatus = workTypeStatusBean.getLiveStatus();
                } else if (workTypeStatusBean.getType() == 4){
                    liveUnshipStatus = workTypeStatusBean.getLiveStatus();
                } else if (workTypeStatusBean.getType() == 5){
                    liveDynamicStatus = workTypeStatusBean.getLiveStatus();
                }
            }
        }
        // Each of the six status views below always gets a left drawable, replacing the one from a
        // recycled card, and its other three compound drawables are set to null.
        TextView tvWorkItemLading = helper.getView(R.id.tv_work_item_lading);
        TextView tvWorkItemUnship = helper.getView(R.id.tv_work_item_unship);
        TextView tvWorkItemDynamic = helper.getView(R.id.tv_work_item_dynamic);

        TextView tvWorkItemLiveLading = helper.getView(R.id.tv_work_item_live_lading);
        TextView tvWorkItemLiveUnship = helper.getView(R.id.tv_work_item_live_unship);
        TextView tvWorkItemLiveDynamic = helper.getView(R.id.tv_work_item_live_dynamic);
        // Tallying codes map 1 to red, 2 to orange and 3 to the green complete icon; any other
        // value, including -100, gives the untallied icon.
        if (ladingStatus == 1) {
            tvWorkItemLading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tallying_red), null, null, null);
        } else if (ladingStatus == 2){
            tvWorkItemLading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tallying_orange), null, null, null);
        } else if (ladingStatus == 3){
            tvWorkItemLading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_complete_green), null, null, null);
        } else {
            tvWorkItemLading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_untallying), null, null, null);
        }

        // Unloading uses the same code-to-icon mapping as lading.
        if (unshipStatus == 1) {
            tvWorkItemUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_tallying_red), null, null, null);
        } else if (unshipStatus == 2){
            tvWorkItemUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_tallying_orange), null, null, null);
        } else if (unshipStatus == 3){
            tvWorkItemUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_complete_green), null, null, null);
        } else {
            tvWorkItemUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_untallying), null, null, null);
        }

        // Dynamic uses the same codes with its own red and orange icons, the shared complete icon,
        // and the undynamic icon otherwise.
        if (dynamicStatus == 1) {
            tvWorkItemDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_dynamic_red), null, null, null);
        } else if (dynamicStatus == 2){
            tvWorkItemDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_dynamic_orange), null, null, null);
        } else if (dynamicStatus == 3){
            tvWorkItemDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_complete_green), null, null, null);
        } else {
            tvWorkItemDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_undynamic), null, null, null);
        }

        // Live codes follow a different scale: 0 red, 1 or 3 orange, 2 green, anything else
        // including -100 the unlive icon; liveLadingStatus 3 therefore shows orange.
        if (liveLadingStatus == 0) {
            tvWorkItemLiveLading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_red), null, null, null);
        } else if (liveLadingStatus == 1 || liveLadingStatus == 3){
            tvWorkItemLiveLading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_orange), null, null, null);
        } else if (liveLadingStatus == 2){
            tvWorkItemLiveLading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_green), null, null, null);
        } else {
            tvWorkItemLiveLading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_unlive), null, null, null);
        }

        // Same live mapping as lading, applied to unloading.
        if (liveUnshipStatus == 0) {
            tvWorkItemLiveUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_red), null, null, null);
        } else if (liveUnshipStatus == 1 || liveUnshipStatus == 3){
            tvWorkItemLiveUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_orange), null, null, null);
        } else if (liveUnshipStatus == 2){
            tvWorkItemLiveUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_green), null, null, null);
        } else {
            tvWorkItemLiveUnship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_unlive), null, null, null);
        }

        // Same live mapping again, applied to the dynamic row.
        if (liveDynamicStatus == 0) {
            tvWorkItemLiveDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_red), null, null, null);
        } else if (liveDynamicStatus == 1 || liveDynamicStatus == 3){
            tvWorkItemLiveDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_orange), null, null, null);
        } else if (liveDynamicStatus == 2){
            tvWorkItemLiveDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_green), null, null, null);
        } else {
            tvWorkItemLiveDynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_unlive), null, null, null);
        }

        // A new listener on each bind replaces the previous one, so a recycled card opens details
        // for the item it now shows.
        CardView ll_item_work = helper.getView(R.id.ll_item_work);
        ll_item_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryDetailsActivity.start(getContext(), work);
            }
        });

        //图片
        ShapeableImageView iv_work_item_photo = helper.getView(R.id.iv_work_item_photo);

        // The avatar is center-cropped and then circle-cropped, in the order given to
        // MultiTransformation; the small ship icon shows while loading and on error.
        ImageLoader.with(getContext())
                .load(work.getAvatarPath())
                .placeholder(R.mipmap.icon_small_ship)
                .error(R.mipmap.icon_small_ship)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(iv_work_item_photo);
    }

    /**
     * Supplies the module BaseQuickAdapter uses for load-more paging of this list.
     */
    @NotNull
    @Override
    public com.chad.library.adapter.base.module.BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new com.chad.library.adapter.base.module.BaseLoadMoreModule(baseQuickAdapter);
    }

}
