/*
 * Answers the goods-photo menu for four screens. The TallyingBeforeFragment, TallyingInFragment
 * and TallyingFinishFragment2 callbacks share one two-item layout: item 0 posts on
 * msg_get_tallying_select_photo and opens TallyingPhotoSelectActivity with photo kind 0, and item
 * 1 previews goods_img. The TallyingFinish2Fragment callback uses a four-item layout instead:
 * shoot with CameraActivity, call the fragment's pickImage, preview, or delete through the
 * fragment's photo delete popup. All of them read the current record on each click, so nothing is
 * cached between calls.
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
import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import app.location.CameraHelper;

public class GoodsPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingBeforeFragment fragment;

    public GoodsPhotoListener(final TallyingBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseDialog dialog, int itemIndex, String item) {
        if (itemIndex == 0) {
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            // Kind 0 is also what the other two-item classes in this file pass. The Boolean is
            // true only for record type 0.
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(), fragment.tallyingRecord.getTallying_job_id(), fragment.tallyingRecord.getIs_submit(), 0, fragment.tallyingRecord.getType() == 0);
        } else if (itemIndex == 1) {
            // Only a non-empty goods_img is previewed, starting at the last index of the list that
            // PhotoUtils.photoUrls returns.
            if (StringUtils.isNotEmpty(fragment.tallyingRecord.getGoods_img())) {
                List<String> photoUrls = PhotoUtils.photoUrls(fragment.tallyingRecord.getGoods_img());
                ImagePreviewActivity.start(fragment.getAttachActivity(), photoUrls, photoUrls.size() - 1);
            } else {
                fragment.toast("没有照片呀");
            }
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

    /**
     * Same two-item behaviour for TallyingInFragment, reading the record through its getter.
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
                        0,
                        fragment.getTallyingRecord().getType() == 0);
            } else if (itemPosition == 1) {
                if (StringUtils.isNotEmpty(fragment.getTallyingRecord().getGoods_img())) {
                    List<String> imgList = PhotoUtils.photoUrls(fragment.getTallyingRecord().getGoods_img());
                    ImagePreviewActivity.start(fragment.getAttachActivity(), imgList, imgList.size() - 1);
                } else {
                    fragment.toast("没有照片呀");
                }
            }
        }
    }

    /**
     * Callback for TallyingFinish2Fragment. Its menu must list four items in the order shoot,
     * pick, preview, delete, because positions are matched only by number.
     */
    public static class Finish2Fragment implements ItemSelectDialog.ItemSelectCallback<String> {
        private final TallyingFinish2Fragment fragment;

        public Finish2Fragment(final TallyingFinish2Fragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onItemClick(BaseDialog dialog, int position, String item) {
            // The camera result arrives in the lambda and is handed to submitPhotoFile, either as
            // taken or after CameraHelper.processPhoto has handled it with the location text.
            if (position == 0) {
                //拍照
                CameraActivity.start(fragment.getAttachActivity(), file -> {
                            if (TallyingFinish2Fragment.isWatermarkEnabled(fragment)) {
                                // Uses the address when it is non-empty. Otherwise it builds
                                // coordinate text: for example, longitude 120.5 and latitude 30.25
                                // give 经度：120.5  纬度：30.25, with two spaces between.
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
                // The preview opens at the last index of the goods_img URL list; with no photos,
                // only a toast is shown.
                if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getTallyingRecord(fragment).getGoods_img())) {
                    List<String> photos;
                    photos = PhotoUtils.photoUrls(TallyingFinish2Fragment.getTallyingRecord(fragment).getGoods_img());
                    ImagePreviewActivity.start(fragment.getAttachActivity(), photos,photos.size()-1);
                } else {
                    fragment.toast("没有照片呀");
                }
            } else {
                //删除
                if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getTallyingRecord(fragment).getGoods_img())) {
                    // The popup is loaded with the current goods_img string before it is shown, so
                    // it lists the photos as stored at this moment. Any position other than 0, 1
                    // and 2 lands in this delete branch.
                    TallyingFinish2Fragment.getPhotoDeletePopup(fragment).setPhotos(TallyingFinish2Fragment.getTallyingRecord(fragment).getGoods_img());
                    TallyingFinish2Fragment.getPhotoDeletePopup(fragment).showPopupWindow();
                } else {
                    // Deleting with no goods photos asks the user to take one first instead of
                    // opening the popup.
                    fragment.toast("请先拍照！");
                }
            }
        }

        @Override
        public void onCancel(BaseDialog dialog) {
            //取消
        }
    }

    /**
     * Two-item callback for TallyingFinishFragment2, reaching the record through its static
     * getRecord accessor. It uses the same kind 0 and goods_img as the first class.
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
                        0,
                        TallyingFinishFragment2.getRecord(frag).getType() == 0);
            } else if (position == 1) {
                if (StringUtils.isNotEmpty(TallyingFinishFragment2.getRecord(frag).getGoods_img())) {
                    List<String> urls = PhotoUtils.photoUrls(TallyingFinishFragment2.getRecord(frag).getGoods_img());
                    ImagePreviewActivity.start(frag.getAttachActivity(), urls, urls.size() - 1);
                } else {
                    frag.toast("没有照片呀");
                }
            }
        }
    }
}
