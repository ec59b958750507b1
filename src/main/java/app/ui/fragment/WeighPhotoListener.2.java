package app.ui.fragment;

import com.hjq.base.BaseDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import app.ui.dialog.ItemSelectDialog;
import app.location.PhotoUtils;

import lib.common.util.TextUtil;

import java.util.List;

/**
 * Options for the weighing-photo slot. Index 0 posts msg_get_tallying_select_photo and opens photo
 * selection with this slot's number, 5, and whether the type is 0. Index 1 previews weigh_img.
 * Other indexes do nothing.
 */
public class WeighPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    public final TallyingFinishFragment2 frag;

    public WeighPhotoListener(TallyingFinishFragment2 frag) {
        this.frag = frag;
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

    @Override
    public void onItemClick(BaseDialog dialog, int position, String item) {
        if (position == 0) {
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            TallyingPhotoSelectActivity.start(frag.getAttachActivity(),
                    TallyingFinishFragment2.getRecord(frag).getTallying_job_id(),
                    TallyingFinishFragment2.getRecord(frag).getIs_submit(),
                    5,
                    TallyingFinishFragment2.getRecord(frag).getType() == 0);
        } else if (position == 1) {
            if (TextUtil.isNotEmpty(TallyingFinishFragment2.getRecord(frag).getWeigh_img())) {
                List<String> urls = PhotoUtils.splitPhotos(TallyingFinishFragment2.getRecord(frag).getWeigh_img());
                // The preview opens on the last URL in the ';'-separated list.
                ImagePreviewActivity.start(frag.getAttachActivity(), urls, urls.size() - 1);
            } else {
                frag.toast("没有照片呀");
            }
        }
    }
}
