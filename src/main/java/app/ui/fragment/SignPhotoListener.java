/*
 * Holds the menu handlers for the sign photo group (sign_img) of TallyingFinish2Fragment and
 * TallyingFinishFragment2. They mirror the other-photo handlers, except that they pass the value 6
 * to TallyingPhotoSelectActivity and their previews read sign_img. In the outer class, position 1
 * picks an image, which the fragment appends to sign_img because it set its current group to 5
 * before opening this menu. Position 3 has no branch and does nothing.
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

public class SignPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingFinish2Fragment fragment;

    public SignPhotoListener(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseDialog dialog, int position, String item) {
        if (position == 0) {
            //拍照
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            // The record's tallying job id also names the MMKV store in which the fragment caches
            // this record. The final flag is true only for type 0 records.
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(), TallyingFinish2Fragment.getTallyingRecord(fragment).getTallying_job_id(), TallyingFinish2Fragment.getTallyingRecord(fragment).getIs_submit(), 6, TallyingFinish2Fragment.getTallyingRecord(fragment).getType() == 0);
        } else if (position == 1) {
            //选择
            TallyingFinish2Fragment.pickImage(fragment);

        } else if (position == 2) {
            if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getTallyingRecord(fragment).getSign_img())) {
                List<String> photos;
                photos = PhotoUtils.photoUrls(TallyingFinish2Fragment.getTallyingRecord(fragment).getSign_img());
                // Opens on the last URL: if photoUrls yields two URLs, the preview starts at index
                // 1.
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
     * Sign-photo handler for TallyingFinishFragment2. Position 0 posts the event and opens the
     * photo selection with the value 6, position 1 previews sign_img, and any other position does
     * nothing.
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
                TallyingPhotoSelectActivity.start(frag.getAttachActivity(),
                        TallyingFinishFragment2.getRecord(frag).getTallying_job_id(),
                        TallyingFinishFragment2.getRecord(frag).getIs_submit(),
                        6,
                        TallyingFinishFragment2.getRecord(frag).getType() == 0);
            } else if (position == 1) {
                // With an empty sign_img, only a toast is shown and no preview opens.
                if (StringUtils.isNotEmpty(TallyingFinishFragment2.getRecord(frag).getSign_img())) {
                    List<String> urls = PhotoUtils.photoUrls(TallyingFinishFragment2.getRecord(frag).getSign_img());
                    ImagePreviewActivity.start(frag.getAttachActivity(), urls, urls.size() - 1);
                } else {
                    frag.toast("没有照片呀");
                }
            }
        }
    }
}
