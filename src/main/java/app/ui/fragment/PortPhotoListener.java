/*
 * Handles the two-item menu for the wharf photo tile of TallyingBeforeFragment. Index 0 posts on
 * msg_get_tallying_select_photo and opens the selection screen with photo kind 3, and index 1
 * previews the record's port_img photos.
 */
package app.ui.fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import app.ui.dialog.ItemSelectDialog;
import app.location.PhotoUtils;
import com.hjq.base.BaseDialog;
import dev.utils.common.StringUtils;

import java.util.List;

public class PortPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingBeforeFragment fragment;

    public PortPhotoListener(final TallyingBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseDialog dialog, int itemIndex, String item) {
        if (itemIndex == 0) {
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            // The final Boolean is true only for record type 0, the same test the fragment uses
            // for its lading_ keys.
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(), fragment.tallyingRecord.getTallying_job_id(), fragment.tallyingRecord.getIs_submit(), 3, fragment.tallyingRecord.getType() == 0);
        } else if (itemIndex == 1) {
            if (StringUtils.isNotEmpty(fragment.tallyingRecord.getPort_img())) {
                List<String> photoUrls = PhotoUtils.photoUrls(fragment.tallyingRecord.getPort_img());
                // Opens at the last index of the URL list; an empty port_img gives a toast
                // instead.
                ImagePreviewActivity.start(fragment.getAttachActivity(), photoUrls, photoUrls.size() - 1);
            } else {
                fragment.toast("没有照片呀");
            }
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
