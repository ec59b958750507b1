/*
 * Handles the two-item photo menu for the container-picture tile of TallyingBeforeFragment: index
 * 0 opens the photo selection screen, and index 1 previews the photos stored in the record's
 * containerpic1 field.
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

public class ContainerPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingBeforeFragment fragment;

    public ContainerPhotoListener(final TallyingBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseDialog dialog, int itemIndex, String item) {
        if (itemIndex == 0) {
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            // Passes 4 as the photo kind, and the final Boolean is true only when the record type
            // is 0, the same test the fragment uses to pick its lading_ storage keys.
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(), fragment.tallyingRecord.getTallying_job_id(), fragment.tallyingRecord.getIs_submit(), 4, fragment.tallyingRecord.getType() == 0);
        } else if (itemIndex == 1) {
            if (StringUtils.isNotEmpty(fragment.tallyingRecord.getContainerpic1())) {
                List<String> photoUrls = PhotoUtils.photoUrls(fragment.tallyingRecord.getContainerpic1());
                // The preview starts at the last index of the URL list; an empty containerpic1
                // shows a toast instead.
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
