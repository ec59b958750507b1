package app.ui.fragment;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;

import app.location.CameraHelper;
import app.location.PhotoUtils;
import app.ui.dialog.ItemSelectDialog;

import f.b.g.p0;

import java.util.List;

/**
 * Menu for the weigh-photo group. The fragment sets currentTakeTag to 2 before opening it, so
 * uploads and deletions land in weigh_img. Positions follow the fragment's order: 0 take, 1 pick,
 * 2 view, 3 delete.
 */
public class WeighPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingFinish2Fragment fragment;

    public WeighPhotoListener(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSelected(e.k.b.f_2 dialog, int position, String item) {
        if (position == 0) {
            //拍照
            CameraActivity.start(fragment.getAttachActivity(), file -> {
                        if (TallyingFinish2Fragment.isWatermarkEnabled(fragment)) {
                            // Without an address, the watermark shows coordinates instead, e.g.
                            // "经度：121.5  纬度：31.2".
                            String address = p0.b0(TallyingFinish2Fragment.getLocationBean(fragment).address) ? "经度：" + TallyingFinish2Fragment.getLocationBean(fragment).longitude + "  纬度：" + TallyingFinish2Fragment.getLocationBean(fragment).latitude : TallyingFinish2Fragment.getLocationBean(fragment).address;
                            TallyingFinish2Fragment.submitPhotoFile(fragment, CameraHelper.addWatermark(fragment.h3(), file, address));
                        } else {
                            TallyingFinish2Fragment.submitPhotoFile(fragment, file);
                        }
                    }
            );
        } else if (position == 1) {
            //选择
            TallyingFinish2Fragment.pickImage(fragment);
        } else if (position == 2) {
            if (p0.k0(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img())) {
                List<String> photos;
                photos = PhotoUtils.splitPhotos(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img());
                // The preview opens on the last photo, which is the most recently appended one.
                ImagePreviewActivity.start(fragment.getAttachActivity(), photos,photos.size()-1);
            } else {
                fragment.toast("没有照片呀");
            }
        } else {
            //删除
            if (p0.k0(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img())) {
                // The popup edits a copy of the weigh string. The fragment's popup listener writes
                // the result back to the group named by currentTakeTag.
                TallyingFinish2Fragment.getPhotoDeletePopup(fragment).setPhotos(TallyingFinish2Fragment.getTallyingRecord(fragment).getWeigh_img());
                TallyingFinish2Fragment.getPhotoDeletePopup(fragment).O1();
            } else {
                fragment.toast("请先拍照！");
            }
        }
    }

    @Override
    public void onCancel(e.k.b.f_2 dialog) {
        //取消
    }
}
