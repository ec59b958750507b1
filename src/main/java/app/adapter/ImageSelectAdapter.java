/*
 * Lays out image address strings in a three-column grid, each cell with a thumbnail and a
 * checkbox. The checkbox is ticked when the cell's string is found in the list given to the
 * constructor. That list is stored by reference and read again on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.tordatro.fingershipowner.R;

import app.base.BaseListAdapter;
import com.tordatro.fingershipowner.http.glide.ImageLoader;

import java.util.List;

/**
 *    desc   : 图片选择适配器
 */
public final class ImageSelectAdapter extends BaseListAdapter<String> {

    /**
     * The same list object the caller passed in, not a copy, so changes the caller makes are seen
     * on the next bind. Visible cells do not update until they are rebound.
     */
    private final List<String> images;

    public ImageSelectAdapter(Context context, List<String> images) {
        super(context);
        this.images = images;
    }

    @NonNull
    @Override
    public ImageSelectHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ImageSelectHolder();
    }

    public final class ImageSelectHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView imageView = (ImageView) findViewById(R.id.iv_image_select_image);
        private final CheckBox checkBox = (CheckBox) findViewById(R.id.iv_image_select_check);

        private ImageSelectHolder() {
            super(R.layout.image_select_item);
        }

        @Override
        public void onBindView(int position) {
            String item = getItem(position);
            // Loads the image as a bitmap into the thumbnail view.
            ImageLoader.with(getContext())
                    .asBitmap()
                    .load(item)
                    .into(imageView);
            // contains compares by equals, so a cell is ticked when an equal string is in the
            // list. The check state is set here only, on each bind.
            checkBox.setChecked(images.contains(item));
        }
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Three columns per row.
        return new GridLayoutManager(context, 3);
    }
}
