/*
 * Binds replay video entries for one live room. Every row gets the same room name, and the
 * fallback cover depends on the live type passed to the constructor. Start and end times are
 * parsed from the video's name and shown with labels. The duration is rounded and formatted, and
 * the cover is loaded from the entry's cover address.
 */
package app.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.LiveLookBackRequestBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.http.glide.ImageLoader;
import app.location.PhotoUtils;

import f.b.g.x;

import java.util.List;

public class LiveLookBackAdapter extends BaseQuickAdapter<LiveLookBackRequestBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set once in the constructor. It only chooses which image is shown when the cover fails to
     * load.
     */
    private int liveType;
    private String liveRoomName;

    public LiveLookBackAdapter(int layoutResId, @Nullable List<LiveLookBackRequestBean> data, int liveType, String liveRoomName) {
        super(layoutResId, data);
        this.liveType = liveType;
        this.liveRoomName = liveRoomName;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LiveLookBackRequestBean item) {
        // The name comes from the constructor, not from the item, so every row in the list shows
        // the same text.
        holder.setText(R.id.tv_live_item_video_name, liveRoomName);
        AppCompatImageView livePic = holder.getView(R.id.iv_live_item_video_bg);
        int picRes;
        // Types 3, 4 and 5 each have their own background. Any other value falls back to a
        // scan-kit photo drawable.
        if (liveType == 3) {
            picRes = R.mipmap.img_lading_bg;
        } else if (liveType == 4) {
            picRes = R.mipmap.img_unship_bg;
        } else if (liveType == 5) {
            picRes = R.mipmap.img_dynamic_bg;
        } else {
            picRes = com.huawei.hms.scankit.R.drawable.scankit_ic_photo;
        }

        // 视频名称中解析出的开始、结束时间
        List<String> videoTime = PhotoUtils.parseTimeRange(item.basicInfo.name);
        // These default to empty, so when parsing gives null or not exactly two parts, the labels
        // show only their prefixes.
        String startTime = "";
        String endTime = "";
        if (videoTime != null && videoTime.size() == 2) {
            startTime = videoTime.get(0);
            endTime = videoTime.get(1);
        }

        // The duration is rounded to a whole number before it is passed to x.S2, and the result is
        // shown after the duration label.
        holder.setText(R.id.tv_live_back_item_min, "时长：" + x.S2(Math.round(item.metaData.duration)))
                .setText(R.id.tv_live_back_item_start_time, "开始：" + startTime)
                .setText(R.id.tv_live_back_item_end_time, "结束：" + endTime);

        // Only an error image is set, with no placeholder, so the view keeps whatever it showed
        // until the bitmap or the fallback arrives.
        ImageLoader.with(
                getContext()).asBitmap()
                .load(item.basicInfo.coverUrl)
                .error(picRes)
                .into(livePic);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }


}
