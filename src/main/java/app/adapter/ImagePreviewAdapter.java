/*
 * Shows a list of image address strings, one per item. Each item's root view is a PhotoView, and
 * on bind ImageLoader loads the string at that position into it.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.base.BaseAdapter;
import com.tordatro.fingershipowner.R;

import app.base.BaseListAdapter;
import com.tordatro.fingershipowner.http.glide.ImageLoader;

/**
 *    desc   : 图片预览适配器
 */
public final class ImagePreviewAdapter extends BaseListAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public ImagePreviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ImagePreviewHolder();
    }

    public final class ImagePreviewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        /**
         * Casts the item's root view directly, so the root of image_preview_item must itself be a
         * PhotoView. Otherwise building the holder throws ClassCastException.
         */
        private final PhotoView photoView = (PhotoView) getItemView();

        private ImagePreviewHolder() {
            super(R.layout.image_preview_item);
        }

        @Override
        public void onBindView(int position) {
            // The string at the position is handed to the loader as it is, and the load result
            // goes straight into the PhotoView.
            ImageLoader.with(getContext())
                    .load(getItem(position))
                    .into(photoView);
        }
    }


}
