package app.ui.fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelect2Activity;

import app.ui.dialog.ItemSelectDialog;
import app.location.PhotoUtils;

import f.b.g.p0;

import java.util.List;

/**
 * Menu for the containerpic1 group. Position 0 opens the photo-select screen with code 4 and a
 * flag that is true for type 0. Photos picked there come back through the cache and collectPhoto.
 * This menu has no delete branch, so position 3 does nothing.
 */
public class OtherPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingFinish2Fragment fragment;

    public OtherPhotoListener(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(e.k.b.f_2 dialog, int position, String item) {
        if (position == 0) {
            //拍照
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            TallyingPhotoSelect2Activity.start(fragment.getAttachActivity(), TallyingFinish2Fragment.getTallyingRecord(fragment).getTallying_job_id(), TallyingFinish2Fragment.getTallyingRecord(fragment).getIs_submit(), 4, TallyingFinish2Fragment.getTallyingRecord(fragment).getType() == 0);
        } else if (position == 1) {
            //选择
            TallyingFinish2Fragment.pickImage(fragment);

        } else if (position == 2) {
            if (p0.k0(TallyingFinish2Fragment.getTallyingRecord(fragment).getContainerpic1())) {
                List<String> photos;
                photos = PhotoUtils.splitPhotos(TallyingFinish2Fragment.getTallyingRecord(fragment).getContainerpic1());
                // The preview opens on the last, most recently added photo.
                ImagePreviewActivity.start(fragment.getAttachActivity(), photos,photos.size()-1);
            } else {
                fragment.toast("没有照片呀");
            }
        }
    }

    @Override
    public void onCancel(e.k.b.f_2 dialog) {
        //取消
    }
}
