/*
 * Handles the two-item dialog for the wharf photo slot of TallyingInFragment, either starting
 * photo selection for the port slot or previewing its stored port_img photos.
 */
package app.ui.fragment;

import com.hjq.base.BaseDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import app.location.PhotoUtils;
import app.ui.dialog.ItemSelectDialog;

import dev.utils.common.StringUtils;

import java.util.List;

public class WharfPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {

    /**
     * Read only for the attach activity, the current record and toasts.
     */
    private final TallyingInFragment fragment;

    public WharfPhotoListener(TallyingInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(BaseDialog e) {

    }

    @Override
    public void onItemClick(BaseDialog e, int itemPosition, String data) {
        // Position 0 posts 0 on "msg_get_tallying_select_photo" before opening the selection
        // screen with the job id, submit flag, slot code 3 and whether the type is 0.
        if (itemPosition == 0) {
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(),
                    fragment.getTallyingRecord().getTallying_job_id(),
                    fragment.getTallyingRecord().getIs_submit(),
                    3,
                    fragment.getTallyingRecord().getType() == 0);
        } else if (itemPosition == 1) {
            if (StringUtils.isNotEmpty(fragment.getTallyingRecord().getPort_img())) {
                List<String> imgList = PhotoUtils.photoUrls(fragment.getTallyingRecord().getPort_img());
                // The preview opens at the last URL, e.g. three photos start at index 2.
                ImagePreviewActivity.start(fragment.getAttachActivity(), imgList, imgList.size() - 1);
            } else {
                fragment.toast("没有照片呀");
            }
        }
    }
}
