/*
 * Answers the goods-full-photo menu on three screens: TallyingBeforeFragment, TallyingInFragment
 * and TallyingFinishFragment2 each get their own callback class. In each class, item 0 posts 0 on
 * msg_get_tallying_select_photo and opens TallyingPhotoSelectActivity with photo kind 1. Item 1
 * previews the record's goods_full_img photos, or shows a toast when there are none. The classes
 * differ only in how they reach the record: a package-private field, a getter, or a static
 * accessor.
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

public class GoodsFullPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingBeforeFragment fragment;

    public GoodsFullPhotoListener(final TallyingBeforeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseDialog dialog, int itemIndex, String item) {
        if (itemIndex == 0) {
            LiveEventBus.get("msg_get_tallying_select_photo").post(0);
            // Kind 1 is used by all three classes in this file, so a change to it must be made in
            // each of them.
            TallyingPhotoSelectActivity.start(fragment.getAttachActivity(), fragment.tallyingRecord.getTallying_job_id(), fragment.tallyingRecord.getIs_submit(), 1, fragment.tallyingRecord.getType() == 0);
        } else if (itemIndex == 1) {
            if (StringUtils.isNotEmpty(fragment.tallyingRecord.getGoods_full_img())) {
                List<String> photoUrls = PhotoUtils.photoUrls(fragment.tallyingRecord.getGoods_full_img());
                // The preview opens at the last index of the URL list that PhotoUtils.photoUrls
                // builds from the stored string.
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
     * Callback for TallyingInFragment. It reads the record through getTallyingRecord() on every
     * access rather than holding it, so it sees whatever record the fragment holds at click time.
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
            // Positions beyond 1 fall through both branches and do nothing.
            if (itemPosition == 0) {
                LiveEventBus.get("msg_get_tallying_select_photo").post(0);
                TallyingPhotoSelectActivity.start(fragment.getAttachActivity(),
                        fragment.getTallyingRecord().getTallying_job_id(),
                        fragment.getTallyingRecord().getIs_submit(),
                        1,
                        fragment.getTallyingRecord().getType() == 0);
            } else if (itemPosition == 1) {
                if (StringUtils.isNotEmpty(fragment.getTallyingRecord().getGoods_full_img())) {
                    List<String> imgList = PhotoUtils.photoUrls(fragment.getTallyingRecord().getGoods_full_img());
                    ImagePreviewActivity.start(fragment.getAttachActivity(), imgList, imgList.size() - 1);
                } else {
                    fragment.toast("没有照片呀");
                }
            }
        }
    }

    /**
     * Callback for TallyingFinishFragment2. The fragment is kept in a public final field, and its
     * record is fetched through the static getRecord accessor.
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
                        1,
                        TallyingFinishFragment2.getRecord(frag).getType() == 0);
            } else if (position == 1) {
                // An empty goods_full_img shows the toast and opens nothing, as in the other two
                // classes.
                if (StringUtils.isNotEmpty(TallyingFinishFragment2.getRecord(frag).getGoods_full_img())) {
                    List<String> urls = PhotoUtils.photoUrls(TallyingFinishFragment2.getRecord(frag).getGoods_full_img());
                    ImagePreviewActivity.start(frag.getAttachActivity(), urls, urls.size() - 1);
                } else {
                    frag.toast("没有照片呀");
                }
            }
        }
    }
}
