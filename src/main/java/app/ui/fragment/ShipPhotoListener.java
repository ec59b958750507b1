package app.ui.fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import app.ui.dialog.ItemSelectDialog;
import app.location.PhotoUtils;
import e.k.b.f_2;
import f.b.g.p0;

import java.util.List;

/**
 * Dialog callback for the ship slot, which is backed by ship_img of the fragment's tallyingRecord.
 */
public class ShipPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingBeforeFragment fragment;

    public ShipPhotoListener(final TallyingBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionChosen(f_2 dialog, int itemIndex, String item) {
        // Index 0 posts the select-photo event and opens photo selection with category code 2 and
        // whether the type is 0. Index 1 previews ship_img starting at its last photo. Any other
        // index does nothing.
        if (itemIndex == 0) {
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(), fragment.tallyingRecord.getTallying_job_id(), fragment.tallyingRecord.getIs_submit(), 2, fragment.tallyingRecord.getType() == 0);
        } else if (itemIndex == 1) {
            if (p0.k0(fragment.tallyingRecord.getShip_img())) {
                List<String> photoUrls = PhotoUtils.splitPhotoUrls(fragment.tallyingRecord.getShip_img());
                ImagePreviewActivity.start(fragment.getAttachActivity(), photoUrls, photoUrls.size() - 1);
            } else {
                fragment.toast("没有照片呀");
            }
        }
    }

    @Override
    public void onDialogCancel(f_2 dialog) {

    }
}
