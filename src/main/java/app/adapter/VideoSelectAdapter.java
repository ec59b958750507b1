/*
 * Binds selectable videos in a two-column grid. Each cell loads a thumbnail from the video's path,
 * shows its duration and file size, and checks its box when the video is in a selection list given
 * by the caller. That list is separate from the adapter's own items, so the caller edits it and
 * rebinds cells to change which videos appear checked.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.VideoSelectActivity;
import com.tordatro.fingershipowner.widget.PlayerView;
import app.base.BaseListAdapter;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import app.location.PhotoUtils;

import java.util.List;

public final class VideoSelectAdapter extends BaseListAdapter<VideoSelectActivity.VideoBean> {
    /**
     * Stored by reference in the constructor, so additions and removals made by the caller show on
     * the next bind. Membership is decided by the beans' equals.
     */
    private final List<VideoSelectActivity.VideoBean> images;

    public VideoSelectAdapter(Context context,List<VideoSelectActivity.VideoBean> images) {
        super(context);
        this.images = images;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder();
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Two spans per row, so cells fill left to right in pairs.
        return new GridLayoutManager(context, 2);
    }


    public final class VideoViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView imageView;
        private final CheckBox checkBox;
        private final TextView durationText;
        private final TextView sizeText;

        private VideoViewHolder() {
            super(R.layout.video_select_item);

            imageView = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationText = findViewById(R.id.tv_video_select_duration);
            sizeText = findViewById(R.id.tv_video_select_size);
        }

        @Override
        public void onBindView(int position) {
            VideoSelectActivity.VideoBean imageFile = getItem(position);
            ImageLoader.with(VideoSelectAdapter.this.getContext())
                    .load(imageFile.getPath())
                    .into(imageView);
            // contains scans the selection list, so each bind costs time in proportion to the
            // number of selected videos.
            checkBox.setChecked(VideoSelectAdapter.this.images.contains(getItem(position)));
            // The duration is cast to int because PlayerView.formatDuration is called with an int.
            durationText.setText(PlayerView.formatDuration((int) imageFile.getDuration()));
            sizeText.setText(PhotoUtils.formatFileSize(imageFile.getSize()));
        }

    }
}
