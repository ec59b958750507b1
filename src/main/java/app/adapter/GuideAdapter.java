/*
 * Shows a list of drawable resource ids as guide pages: each holder uses the guide_item layout,
 * treats its root view as the ImageView and sets its image from the Integer item at the bound
 * position.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;

import app.base.BaseListAdapter;

/**
 * 引导适配器
 */
public final class GuideAdapter extends BaseListAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public GuideAdapter.GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuideViewHolder();
    }

    public final class GuideViewHolder extends com.hjq.base.BaseAdapter<com.hjq.base.BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView imageView;

        {
            // The instance initializer runs after the super constructor call, so the root view is
            // read once here and must be an ImageView or the cast throws.
            imageView = (ImageView) getItemView();
        }

        private GuideViewHolder() {
            super(R.layout.guide_item);
        }

        @Override
        public void onBindView(int position) {
            imageView.setImageResource(getItem(position));
        }
    }
}
