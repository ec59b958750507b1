/*
 * Shows navigation entries, each an icon with a label, and keeps one selected index that starts at
 * 0. A click on a different entry goes through onItemClick. With no listener, the entry is
 * selected at once. With a listener, it is selected only when interceptSelect returns true. Each
 * change of selection calls notifyDataSetChanged, so every holder rebinds and marks its icon and
 * title as selected only where its position equals selectedPosition. The default layout is a
 * vertical grid whose span count is read from getCount() when the layout manager is built.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.tordatro.fingershipowner.R;

import app.base.BaseListAdapter;

/**
 *    desc   : 导航适配器
 */
public final class HomeNavigationAdapter extends BaseListAdapter<HomeNavigationAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    /**
     * Starts at 0, so the first entry is drawn as selected before any click happens.
     */
    private int selectedPosition = 0;
    @Nullable
    private OnItemSelectListener listener;
    private Context context;

    public HomeNavigationAdapter(Context context) {
        super(context);
        this.context = context;
        // Registers the adapter as its own click handler, so item clicks reach onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A click on the entry that is already selected is ignored: the listener is not asked and
        // nothing is redrawn.
        if (selectedPosition == position) {
            return;
        }
        if (listener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        // The listener can veto the change. For example, with 0 selected and a click on 2 that
        // returns false, the selection stays at 0 and no redraw happens.
        if (listener.interceptSelect(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 导航条目
     */
    public static class NavigationItem {

        private final Drawable drawable;

        private final String text;

        public NavigationItem(String text, Drawable drawable) {
            this.text = text;
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public String getText() {
            return text;
        }
    }

    @NonNull
    @Override
    public NavigationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new NavigationHolder();
    }

    public void setOnItemSelectListener(@Nullable OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {

        /**
         * 返回 true 时才切换选中位置
         */
        boolean interceptSelect(int position);
    }

    /**
     * Skips both the listener and the same-position check, so it always selects and redraws. No
     * bounds check is made on the position.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public final class NavigationHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView icon = (ImageView) findViewById(R.id.iv_home_navigation_icon);
        private final TextView title = (TextView) findViewById(R.id.tv_home_navigation_title);

        private NavigationHolder() {
            super(R.layout.home_navigation_item);
        }

        @Override
        public void onBindView(int position) {
            NavigationItem item = getItem(position);
            icon.setImageDrawable(item.getDrawable());
            title.setText(item.getText());

            // Both views get the same selected state, so any state-dependent styling on them
            // follows the current selection on every rebind.
            icon.setSelected(selectedPosition == position);
            title.setSelected(selectedPosition == position);
        }
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The span count comes from getCount() at the moment this is called, so the items should
        // be set first. GridLayoutManager rejects a span count below 1.
        return new GridLayoutManager(context, getCount(), GridLayoutManager.VERTICAL, false);
    }
}
