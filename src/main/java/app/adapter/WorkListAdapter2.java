/*
 * Binds one work-order card. It fills text fields such as ship, waybill, dates, cargo and ports.
 * Four request badges are shown from the request list, and six status icons are set from the
 * tallying job list. The lists are first scanned into local flags and codes, and those values are
 * then mapped to visibility and drawables. Every view is written on every bind, because holders
 * are reused and must not keep the previous row's state. A click on the card opens the details
 * screen for that entry, and the avatar is loaded cropped to a circle.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.WorkDetailsActivity;
import com.tordatro.fingershipowner.ui.model.RequestTypeBean;
import com.tordatro.fingershipowner.ui.model.WorkTypeStatusBean;

import org.jetbrains.annotations.NotNull;

import com.tordatro.fingershipowner.http.glide.ImageLoader;

import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

public class WorkListAdapter2 extends BaseQuickAdapter<WorkListBean, BaseViewHolder> implements LoadMoreModule {
    public WorkListAdapter2(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The suppression covers the direct Context.getDrawable calls below, a framework method added
     * in API 21.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(@NotNull BaseViewHolder helper, WorkListBean item) {
        // Appending "" turns the value into text, and a null value shows as the word null.
        helper.setText(R.id.tv_work_item_name, item.getTransport() + "")
                .setText(R.id.tv_work_item_mmsi, "MMSI: " + item.getMmsi())
                .setText(R.id.tv_work_item_waybill, "运单号: " + item.getBillno())
                .setText(R.id.tv_work_item_create_date, DateUtils.formatTime(item.getCreateDate().longValue(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_work_item_captain, "船长：" + item.getShipLength() + "(m)")
                .setText(R.id.tv_work_item_eta, "ETA：" + DateUtils.formatTime(item.getEta(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_work_item_etd, "ETD：" + DateUtils.formatTime(item.getEtd(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_work_item_goods, StringUtils.getString(item.getGoodsName(), ""))
                .setText(R.id.tv_work_item_weight, StringUtils.getString(item.getGoodsWeight(), "") + "吨")
                .setText(R.id.tv_work_item_remark, item.getRemark() + "")
                .setGone(R.id.ll_work_item_remark, StringUtils.isEmpty(item.getRemark()))
                .setText(R.id.tv_work_item_start_port, item.getStartPort() + "")
                .setText(R.id.tv_work_item_end_port, item.getEndPort() + "")
                .setText(R.id.tv_work_item_abnormal, "异常： " + item.getExceptionNumber())
                .setGone(R.id.tv_work_item_abnormal, item.getExceptionNumber() == 0);

        boolean needStatus0 = false;
        boolean needStatus1 = false;
        boolean needStatus2 = false;
        boolean needStatus3 = false;

        // Without entries every status view is hidden; a visible view means at
        // least one matching request.
        if (item.getRequestList() != null && item.getRequestList().size() > 0) {
            // Request types outside 0 to 3 are ignored. A repeated type just sets the same flag
            // again.
            for (RequestTypeBean requestTypeBean : item.getRequestList()) {
                if (requestTypeBean.getRequestType() == 0) {
                    needStatus0 = true;
                } else if (requestTypeBean.getRequestType() == 1) {
                    needStatus1 = true;
                } else if (requestTypeBean.getRequestType() == 2) {
                    needStatus2 = true;
                } else if (requestTypeBean.getRequestType() == 3) {
                    needStatus3 = true;
                }
            }

            // For example, request types [1, 3] show badges 1 and 3 and hide 0 and 2.
            helper.setGone(R.id.tv_work_item_need_status0, !needStatus0)
                    .setGone(R.id.tv_work_item_need_status1, !needStatus1)
                    .setGone(R.id.tv_work_item_need_status2, !needStatus2)
                    .setGone(R.id.tv_work_item_need_status3, !needStatus3);
        } else {
            helper.setGone(R.id.tv_work_item_need_status0, true)
                    .setGone(R.id.tv_work_item_need_status1, true)
                    .setGone(R.id.tv_work_item_need_status2, true)
                    .setGone(R.id.tv_work_item_need_status3, true);
        }

        // -100 means no job of that type was found. It matches none of the status codes below, so
        // such a type falls through to the untallied or not-live icon.
        int lading = -100;
        int unship = -100;
        int dynamic = -100;
        int live_lading = -100;
        int live_unship = -100;
        int live_dynamic = -100;

        if (item.getTallyingJobList() != null && item.getTallyingJobList().size() > 0) {
            // Types 0 to 2 read getStatus and types 3 to 5 read getLiveStatus. If a type appears
            // twice, the later entry wins.
            for (WorkTypeStatusBean workTypeStatusBean : item.getTallyingJobList()) {
                if (workTypeStatusBean.getType() == 0) {
                    lading = workTypeStatusBean.getStatus();
                } else if (workTypeStatusBean.getType() == 1) {
                    unship = workTypeStatusBean.getStatus();
                } else if (workTypeStatusBean.getType() == 2) {
                    dynamic = workTypeStatusBean.getStatus();
                } else if (workTypeStatusBean.getType() == 3) {
                    live_lading = workTypeStatusBean.getLiveStatus();
                } else if (workTypeStatusBean.getType() == 4) {
                    live_unship = workTypeStatusBean.getLiveStatus();
                } else if (workTypeStatusBean.getType() == 5) {
                    live_dynamic = workTypeStatusBean.getLiveStatus();
                }
            }
        }

        TextView tallying_lading = helper.getView(R.id.tv_work_item_lading);
        TextView tallying_unship = helper.getView(R.id.tv_work_item_unship);
        TextView tallying_dynamic = helper.getView(R.id.tv_work_item_dynamic);
        TextView tallying_live_lading = helper.getView(R.id.tv_work_item_live_lading);
        TextView tallying_live_unship = helper.getView(R.id.tv_work_item_live_unship);
        TextView tallying_live_dynamic = helper.getView(R.id.tv_work_item_live_dynamic);

        //1：红色，2：橙色，3：完成-绿色，其余：未理货图标
        if (lading == 1) {
            // Each branch, including the fallback, sets a drawable, so a reused holder never keeps
            // the icon from an earlier row.
            tallying_lading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tallying_red), null, null, null);
        } else if (lading == 2) {
            tallying_lading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tallying_orange), null, null, null);
        } else if (lading == 3) {
            tallying_lading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_complete_green), null, null, null);
        } else {
            tallying_lading.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.icon_untallying), null, null, null);
        }

        if (unship == 1) {
            tallying_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_tallying_red), null, null, null);
        } else if (unship == 2) {
            tallying_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_tallying_orange), null, null, null);
        } else if (unship == 3) {
            tallying_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_complete_green), null, null, null);
        } else {
            tallying_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_untallying), null, null, null);
        }

        // Dynamic uses its own red, orange and not-yet icons but shares the green complete icon
        // with the other two.
        if (dynamic == 1) {
            tallying_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_dynamic_red), null, null, null);
        } else if (dynamic == 2) {
            tallying_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_dynamic_orange), null, null, null);
        } else if (dynamic == 3) {
            tallying_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_complete_green), null, null, null);
        } else {
            tallying_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_undynamic), null, null, null);
        }

        //直播状态 0：红色   1、3：橙色   2：绿色   其余：未直播
        if (live_lading == 0) {
            // With no type 3 job, live_lading stays -100 and the not-live icon is shown.
            tallying_live_lading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_red), null, null, null);
        } else if (live_lading == 1 || live_lading == 3) {
            tallying_live_lading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_orange), null, null, null);
        } else if (live_lading == 2) {
            tallying_live_lading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_green), null, null, null);
        } else {
            tallying_live_lading.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_unlive), null, null, null);
        }

        // Same mapping as the lading live icon above, driven by the type 4 entry.
        if (live_unship == 0) {
            tallying_live_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_red), null, null, null);
        } else if (live_unship == 1 || live_unship == 3) {
            tallying_live_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_orange), null, null, null);
        } else if (live_unship == 2) {
            tallying_live_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_green), null, null, null);
        } else {
            tallying_live_unship.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_unlive), null, null, null);
        }


        // Same mapping again, driven by the type 5 entry.
        if (live_dynamic == 0) {
            tallying_live_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_red), null, null, null);
        } else if (live_dynamic == 1 || live_dynamic == 3) {
            tallying_live_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_orange), null, null, null);
        } else if (live_dynamic == 2) {
            tallying_live_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_live_green), null, null, null);
        } else {
            tallying_live_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.icon_unlive), null, null, null);
        }

        CardView llItemWork = helper.getView(R.id.ll_item_work);

        // A new listener is attached on each bind and replaces the old one, so the click always
        // opens the details for the item bound last.
        llItemWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkDetailsActivity.start(getContext(), item);
            }
        });


        ShapeableImageView iv_work_item_photo = helper.getView(R.id.iv_work_item_photo);

        // CenterCrop fills the view first, then CircleCrop clips it to a circle. The small-ship
        // icon shows both while loading and on failure.
        ImageLoader.with(
                getContext()).load(item.getAvatarPath())
                .placeholder(R.mipmap.icon_small_ship)
                .error(R.mipmap.icon_small_ship)
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(iv_work_item_photo);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Gives the adapter its load-more module, so further pages of work orders can be appended.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }



}
