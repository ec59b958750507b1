/*
 * Lays out a RecyclerView as a picker wheel. It extends LinearLayoutManager, snaps the nearest
 * item to the center with a LinearSnapHelper, and on each layout and scroll scales (and optionally
 * fades) every child by its distance from the center. When maxItem is nonzero, onMeasure sizes the
 * view to exactly maxItem items and pads both ends so the first and last items can reach the
 * center. The RecyclerView reference is held from attach until detach, and each time scrolling
 * goes idle the listener receives the snapped position. Instances are created through Builder.
 */
package com.tordatro.fingershipowner.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

public final class PickerLayoutManager extends LinearLayoutManager {

    /** 回调监听 */
    private OnItemSelectedListener listener;
    /** 滑动辅助工具 */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    /** 缩放比例值 */
    private final float minScale;
    /** 是否需要透明 */
    private final boolean alpha;

    /** 方向：水平、垂直 */
    private final int orientation;
    /** 一页显示的条目的大小 */
    private final int maxItem;

    /**
     * Set in onAttachedToWindow and cleared on detach; onMeasure and the selection callback both
     * read it.
     */
    private RecyclerView recyclerView;

    @Override
    public boolean isAutoMeasureEnabled() {
        // With maxItem 0, RecyclerView's auto-measure decides the size; any other value turns it
        // off so the size set in onMeasure is the one used.
        return maxItem == 0;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // 允许子视图绘制到内边距区域
        recyclerView.setClipToPadding(false);
        // 捕获滑动的视图发生变更
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Cleared so the manager stops holding the detached RecyclerView.
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        boolean unlimitedSize = getItemCount() < 0;

        // Scaling runs only on the real layout pass, not the pre-layout pass used for predictive
        // animations, so it sees the final child positions.
        if (!unlimitedSize && !state.isPreLayout()) {
            if (orientation == RecyclerView.HORIZONTAL) {
                scaleHorizontally();
            } else if (orientation == RecyclerView.VERTICAL) {
                scaleVertically();
            }
        }
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        // 宽 = 内容模式 + 左右边距
        int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), ViewCompat.getMinimumWidth(recyclerView));
        // 高 = 内容模式 + 上下边距
        int height = chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), ViewCompat.getMinimumHeight(recyclerView));

        // The first item's measured size is used for every slot, so this sizing assumes all items
        // share one size.
        if (state.getItemCount() != 0 && maxItem != 0) {
            View child = recycler.getViewForPosition(0);
            measureChildWithMargins(child, widthSpec, heightSpec);
            // Example: maxItem 3 and item width 120 give padding (3 - 1) / 2 * 120 = 120 on each
            // side and width 360; with maxItem 4 the integer division still gives 120 padding
            // while width becomes 480.
            if (orientation == RecyclerView.HORIZONTAL) {
                // 重新测量宽度
                int childWidth = child.getMeasuredWidth();
                // 计算内边距 = 条目宽度 * ((可见条目最大个数 - 1) / 2)
                int padding = (maxItem - 1) / 2 * childWidth;
                // 为了让左侧和右侧都显示间距，我们要在两边设置内边距，让布局在中间显示
                recyclerView.setPadding(padding, 0, padding, 0);
                // 计算宽度
                width = childWidth * maxItem;
            } else if (orientation == RecyclerView.VERTICAL) {
                // 重新测量高度
                int childHeight = child.getMeasuredHeight();
                // 计算内边距 = 条目高度 * ((可见条目最大个数 - 1) / 2)
                int padding = (maxItem - 1) / 2 * childHeight;
                // 为了让顶部和底部都显示间距，我们要在两边设置内边距，让布局在中间显示
                recyclerView.setPadding(0, padding, 0, padding);
                // 计算高度
                height = childHeight * maxItem;
            }
        }

        // In the other axis the chooseSize result is kept, which for a non-exact spec is just the
        // padding or the minimum size.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 当滚动停止时返回被选中的视图
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // Fires on every transition to idle, reporting the snap helper's current pick at that
            // moment.
            listener.onItemSelected(recyclerView, getCurrentPosition());
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs before super moves the children by dx, so it reflects their positions from
        // before this scroll step; the next call or layout catches up.
        scaleHorizontally();
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scaleVertically();
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * 水平滑动的时候应用缩放
     */
    private void scaleHorizontally() {
        // 当前 RecyclerView 的中心点
        float rvCenterX = getWidth() / 2f;
        // Example with minScale 0.6 and a 600 px wide list: center 300; a child centered at 150
        // has offset 150 and scale 1 - 0.4 * 150 / 300 = 0.8, while a centered child gets 1.
        // Offsets are capped at 300, so scale never drops below 0.6.
        for (int i = 0; i < getChildCount(); i++) {
            // 当前位置的 item
            View child = getChildAt(i);

            if (child != null) {
                // 获取 item 左边的坐标
                int left = getDecoratedLeft(child);
                // 获取 item 右边的坐标
                int right = getDecoratedRight(child);
                // 当前 item 的中心点
                float childCenterX = (left + right) / 2f;
                // 计算距离滚动中心点的位置
                float offsetChild = Math.min(rvCenterX, Math.abs(rvCenterX - childCenterX));
                // 计算 item 的缩放比例，居中处最大，滚动过程中不断变小
                float scale = 1f + (-1f * (1f-minScale) * offsetChild / rvCenterX);
                // 缩放 + 透明
                child.setScaleX(scale);
                child.setScaleY(scale);
                // Alpha reuses the scale value, so with minScale 0.6 the farthest items are drawn
                // at 60% opacity.
                if (alpha) {
                    child.setAlpha(scale);
                }
            }
        }
    }

    /**
     * 垂直滑动的时候应用缩放
     */
    private void scaleVertically() {
        // 当前 RecyclerView 的中心点
        float rvCenterY = getHeight() / 2f;
        // Same computation along the y axis; decorated bounds are used here and in
        // scaleHorizontally, so item decorations count toward each item's extent and center.
        for (int i = 0; i < getChildCount(); i++) {
            // 当前位置的 item
            View child = getChildAt(i);

            if (child != null) {
                // 获取 item 上边的坐标
                int top = getDecoratedTop(child);
                // 获取 item 下边的坐标
                int bottom = getDecoratedBottom(child);
                // 当前 item 的中心点
                float childCenterY = (top + bottom) / 2f;
                // 计算距离滚动中心点的位置
                float offsetChild = Math.min(rvCenterY, Math.abs(rvCenterY - childCenterY));
                // 计算 item 的缩放比例，居中处最大，滚动过程中不断变小
                float scale = 1f + (-1f * (1f-minScale) * offsetChild / rvCenterY);
                // 缩放 + 透明
                child.setScaleX(scale);
                child.setScaleY(scale);
                if (alpha) {
                    child.setAlpha(scale);
                }
            }
        }
    }

    /**
     * 获取当前位置
     */
    public int getCurrentPosition() {
        // Asks the snap helper for the view nearest the center; with no children it finds none and
        // 0 is returned, which looks the same as the first item.
        View child = snapHelper.findSnapView(this);
        if (child == null) {
            return 0;
        }
        return getPosition(child);
    }

    /**
     * 设置选中监听器
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Invoked from onScrollStateChanged with the attached RecyclerView and the snapped adapter
     * position.
     */
    public interface OnItemSelectedListener {

        /**
         * 当条目被选中时触发
         */
        void onItemSelected(RecyclerView recyclerView, int position);
    }

    /**
     * Private so instances come from Builder; orientation goes to LinearLayoutManager and is also
     * kept here to choose the scaling axis and padding direction.
     */
    private PickerLayoutManager(Context context, int orientation, boolean reverseLayout, int maxItem, float minScale, boolean alpha) {
        super(context, orientation, reverseLayout);
        this.maxItem = maxItem;
        this.orientation = orientation;
        this.alpha = alpha;
        this.minScale = minScale;
    }

    /**
     * Defaults: vertical, not reversed, 3 visible items, scale 0.6, fading on, no listener.
     */
    public static final class Builder {

        private final Context context;

        /** 回调监听 */
        private OnItemSelectedListener listener;
        /** 方向：水平、垂直 */
        private int orientation = RecyclerView.VERTICAL;
        /** 是否颠倒排序 */
        private boolean reverseLayout;
        /** 一页显示的条目的大小 */
        private int maxItem = 3;
        /** 缩放比例值 */
        private float scale = 0.6F;
        /** 是否需要透明 */
        private boolean alpha = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 当条目被选中时触发
         */
        public Builder setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置滚动方向
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 布局是否逆转
         */
        public Builder setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
            return this;
        }

        /**
         * 设置一页最大显示条目
         */
        public Builder setMaxItem(int item) {
            this.maxItem = item;
            return this;
        }

        /**
         * 设置缩放比例
         *
         * @param scale     值为 0 - 1之间
         */
        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * 设置是否需要透明
         */
        public Builder setAlpha(boolean enable) {
            this.alpha = enable;
            return this;
        }

        public PickerLayoutManager build() {
            PickerLayoutManager manager = new PickerLayoutManager(context, orientation, reverseLayout, maxItem, scale, alpha);
            // Without a listener the field stays null, which onScrollStateChanged checks before
            // calling it.
            if (listener != null) {
                manager.setOnItemSelectedListener(listener);
            }
            return manager;
        }

        public void into(RecyclerView view) {
            // Builds a new manager on every call, which matters because a layout manager can
            // belong to only one RecyclerView at a time.
            view.setLayoutManager(build());
        }
    }
}
