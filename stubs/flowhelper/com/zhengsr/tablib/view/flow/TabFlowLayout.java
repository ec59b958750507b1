// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// a tab strip built on the app's own widget.flow.ScrollFlowLayout, called members only.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.callback.FlowListenerAdapter;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

import widget.flow.ScrollFlowLayout;

/**
 * One row of tabs, one per adapter item. A tap selects the tab and tells the adapter; the selected
 * tab's text takes the config's selected colour and the others its unselected colour.
 */
public class TabFlowLayout extends ScrollFlowLayout {

    protected TabFlowAdapter mAdapter;
    protected TabConfig mConfig;
    protected int mCurrentIndex;

    public TabFlowLayout(Context context) {
        this(context, null);
    }

    public TabFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One horizontal row.
        setOrientation(2);
    }

    @Override
    public boolean isWrapping() {
        return false;
    }

    public void setTabConfig(TabConfig config) {
        mConfig = config;
        if (config != null) {
            mCurrentIndex = config.getDefaultPos();
        }
        if (mAdapter != null) {
            chooseIndex(mCurrentIndex);
        }
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TabFlowAdapter adapter) {
        mAdapter = adapter;
        adapter.setListener(new FlowListenerAdapter() {
            @Override
            public void notifyDataChanged() {
                notifyData();
            }
        });
        notifyData();
    }

    @SuppressWarnings("unchecked")
    private void notifyData() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            final int position = i;
            View view = inflater.inflate(mAdapter.getLayoutId(), this, false);
            mAdapter.bindView(view, mAdapter.getDatas().get(i), i);
            addView(view);
            view.setOnClickListener(v -> onItemClick(v, position));
        }
        chooseIndex(Math.min(mCurrentIndex, Math.max(0, getChildCount() - 1)));
    }

    @SuppressWarnings("unchecked")
    protected void onItemClick(View view, int position) {
        mAdapter.onItemClick(view, mAdapter.getDatas().get(position), position);
        chooseIndex(position);
    }

    /** Marks the tab at the position as the selected one. */
    protected void chooseIndex(int position) {
        mCurrentIndex = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == position;
            child.setSelected(selected);
            if (mConfig != null && mConfig.getTextId() != -1) {
                TextView text = child.findViewById(mConfig.getTextId());
                int color = selected ? mConfig.getSelectedColor() : mConfig.getUnSelectColor();
                if (text != null && color != TabConfig.COLOR_ILLEGAL) {
                    text.setTextColor(color);
                }
            }
        }
    }
}
