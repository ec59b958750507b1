/*
 * Handles the weigh-photo (weigh_img) menu of TallyingFinish2Fragment and, in FinishFragment2, of
 * TallyingFinishFragment2. In the outer class, camera and pick both end in the fragment's
 * compress-and-upload path. That path appends the result to weigh_img because the fragment set its
 * current group to 2 before showing this menu. The same group value makes the fragment compress
 * only photos above 499 KB. FinishFragment2 has no camera: position 0 opens
 * TallyingPhotoSelectActivity with the value 5, and position 1 previews.
 */
package app.ui.fragment;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;

import app.location.CameraHelper;
import app.location.PhotoUtils;
import app.ui.dialog.ItemSelectDialog;

import dev.utils.common.StringUtils;

import java.util.List;
import com.hjq.base.BaseDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

public class WeighPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingFinish2Fragment fragment;

    public WeighPhotoListener(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseDialog dialog, int position, String item) {
        if (position == 0) {
            //拍照
            CameraActivity.start(fragment.getAttachActivity(), file -> {
                        // With watermarking on, the stamp uses the resolved address, falling back
                        // to a longitude and latitude line when the address is empty; without it,
                        // the raw camera file is submitted.
                        if (TallyingFinish2Fragment.isWatermarkEnabled(fragment)) {
                            String address = StringUtils.isEmpty(TallyingFinish2Fragment.getLocationBean(fragment).address) ? "经度：" + TallyingFinish2Fragment.getLocationBean(fragment).longitude + "  纬度：" + TallyingFinish2Fragment.getLocationBean(fragment).latitude : TallyingFinish2Fragment.getLocationBean(fragment).address;
                            TallyingFinish2Fragment.submitPhotoFile(fragment, CameraHelper.processPhoto(fragment.getContext(), file, address));
                        } else {
                            TallyingFinish2Fragment.submitPhotoFile(fragment, file);
                        }
                    }
            );
        } else if (position == 1) {
            //选择
            TallyingFinish2Fragment.pickImage(fragment);
        } else if (position == 2) {
            if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img())) {
                List<String> photos;
                photos = PhotoUtils.photoUrls(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img());
                // Starts the preview on the last URL, the most recently appended weigh photo.
                ImagePreviewActivity.start(fragment.getAttachActivity(), photos,photos.size()-1);
            } else {
                fragment.toast("没有照片呀");
            }
        } else {
            //删除
            if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img())) {
                // The popup is loaded with the current weigh_img string. When it is confirmed, the
                // fragment stores the popup's remaining photos back into weigh_img, because its
                // current group is 2.
                TallyingFinish2Fragment.getPhotoDeletePopup(fragment).setPhotos(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img());
                TallyingFinish2Fragment.getPhotoDeletePopup(fragment).showPopupWindow();
            } else {
                fragment.toast("请先拍照！");
            }
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        //取消
    }

    /**
     * Weigh-photo handler for TallyingFinishFragment2, reading its record through the static
     * getRecord accessor; positions other than 0 and 1 do nothing.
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
                // Posts the event before launching, like the other selection handlers, and passes
                // whether the record type is 0.
                TallyingPhotoSelectActivity.start(frag.getAttachActivity(),
                        TallyingFinishFragment2.getRecord(frag).getTallying_job_id(),
                        TallyingFinishFragment2.getRecord(frag).getIs_submit(),
                        5,
                        TallyingFinishFragment2.getRecord(frag).getType() == 0);
            } else if (position == 1) {
                if (StringUtils.isNotEmpty(TallyingFinishFragment2.getRecord(frag).getWeigh_img())) {
                    List<String> urls = PhotoUtils.photoUrls(TallyingFinishFragment2.getRecord(frag).getWeigh_img());
                    // Opens on the last URL; with no weigh photos, a toast is shown instead.
                    ImagePreviewActivity.start(frag.getAttachActivity(), urls, urls.size() - 1);
                } else {
                    frag.toast("没有照片呀");
                }
            }
        }
    }
}
