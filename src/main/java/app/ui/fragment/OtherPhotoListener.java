/*
 * Holds three menu handlers for the "other" photo group (containerpic1) of three tallying screens,
 * each reading its own screen's record. The outer class serves TallyingFinish2Fragment. Position 0
 * posts msg_get_tallying_select_photo, then opens TallyingPhotoSelectActivity with the job id,
 * submit state, the value 4 and whether the record type is 0. Position 1 picks an image into the
 * fragment's upload path, and position 2 previews containerpic1. FinishFragment2 and InFragment do
 * the same for TallyingFinishFragment2 and TallyingInFragment, but handle only positions 0 and 1,
 * with 1 meaning preview.
 */
package app.ui.fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import app.ui.dialog.ItemSelectDialog;
import app.location.PhotoUtils;

import dev.utils.common.StringUtils;

import java.util.List;
import com.hjq.base.BaseDialog;

public class OtherPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingFinish2Fragment fragment;

    public OtherPhotoListener(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Position 3 has no branch, so that menu entry does nothing here. A picked image (position 1)
     * is appended to containerpic1, because the fragment set its current group to 4 before opening
     * this menu.
     */
    @Override
    public void onItemClick(BaseDialog dialog, int position, String item) {
        if (position == 0) {
            //拍照
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            // The last argument is true only for type 0 records, the same split the fragment uses
            // between its lading and unship storage keys.
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(), TallyingFinish2Fragment.getTallyingRecord(fragment).getTallying_job_id(), TallyingFinish2Fragment.getTallyingRecord(fragment).getIs_submit(), 4, TallyingFinish2Fragment.getTallyingRecord(fragment).getType() == 0);
        } else if (position == 1) {
            //选择
            TallyingFinish2Fragment.pickImage(fragment);

        } else if (position == 2) {
            if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getTallyingRecord(fragment).getContainerpic1())) {
                List<String> photos;
                photos = PhotoUtils.photoUrls(TallyingFinish2Fragment.getTallyingRecord(fragment).getContainerpic1());
                // Starts the preview at the last URL, the most recently appended photo; with no
                // stored photos, a toast is shown instead.
                ImagePreviewActivity.start(fragment.getAttachActivity(), photos,photos.size()-1);
            } else {
                fragment.toast("没有照片呀");
            }
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        //取消
    }

    /**
     * Handler for TallyingFinishFragment2, whose record comes from its static getRecord accessor.
     * Its menu has no pick entry here, so position 1 previews and any other position does nothing.
     */
    public static class FinishFragment2 implements ItemSelectDialog.ItemSelectCallback<String> {
        public final TallyingFinishFragment2 frag;

        public FinishFragment2(TallyingFinishFragment2 frag) {
            this.frag = frag;
        }

        @Override
        public void onCancel(BaseDialog dialog) {
        }

        @Override
        public void onItemClick(BaseDialog dialog, int position, String item) {
            if (position == 0) {
                LiveEventBus.get("msg_get_tallying_select_photo").post(0);
                // Same launch as the outer class, including the posted event and the value 4, but
                // built from this screen's record.
                TallyingPhotoSelectActivity.start(frag.getAttachActivity(),
                        TallyingFinishFragment2.getRecord(frag).getTallying_job_id(),
                        TallyingFinishFragment2.getRecord(frag).getIs_submit(),
                        4,
                        TallyingFinishFragment2.getRecord(frag).getType() == 0);
            } else if (position == 1) {
                if (StringUtils.isNotEmpty(TallyingFinishFragment2.getRecord(frag).getContainerpic1())) {
                    List<String> urls = PhotoUtils.photoUrls(TallyingFinishFragment2.getRecord(frag).getContainerpic1());
                    ImagePreviewActivity.start(frag.getAttachActivity(), urls, urls.size() - 1);
                } else {
                    frag.toast("没有照片呀");
                }
            }
        }
    }

    /**
     * Handler for TallyingInFragment, which exposes its record through an instance getter rather
     * than a static accessor; positions 0 and 1 behave as in FinishFragment2.
     */
    public static class InFragment implements ItemSelectDialog.ItemSelectCallback<String> {

        private final TallyingInFragment fragment;

        public InFragment(TallyingInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCancel(BaseDialog e) {

        }

        @Override
        public void onItemClick(BaseDialog e, int itemPosition, String data) {
            if (itemPosition == 0) {
                LiveEventBus.get("msg_get_tallying_select_photo").post(0);
                TallyingPhotoSelectActivity.start(fragment.getAttachActivity(),
                        fragment.getTallyingRecord().getTallying_job_id(),
                        fragment.getTallyingRecord().getIs_submit(),
                        4,
                        fragment.getTallyingRecord().getType() == 0);
            } else if (itemPosition == 1) {
                if (StringUtils.isNotEmpty(fragment.getTallyingRecord().getContainerpic1())) {
                    List<String> imgList = PhotoUtils.photoUrls(fragment.getTallyingRecord().getContainerpic1());
                    // Opens on the last URL, so the newest appended photo is shown first.
                    ImagePreviewActivity.start(fragment.getAttachActivity(), imgList, imgList.size() - 1);
                } else {
                    fragment.toast("没有照片呀");
                }
            }
        }
    }
}
