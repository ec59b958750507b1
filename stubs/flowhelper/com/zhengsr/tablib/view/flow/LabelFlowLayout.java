// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// wrapped labels with single selection, built on the app's own widget.flow.ScrollFlowLayout,
// called members only.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zhengsr.tablib.callback.FlowListenerAdapter;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import widget.flow.ScrollFlowLayout;

/**
 * One label per adapter item, wrapped into rows. A tap tells the adapter of the click, then
 * selects the label (one at a time, as the library's default maxSelectCount of 1): the label that
 * was selected is told it no longer is, the tapped one that it is.
 */
public class LabelFlowLayout extends ScrollFlowLayout {

    private LabelFlowAdapter mAdapter;
    private int mLastPosition = -1;

    public LabelFlowLayout(Context context) {
        this(context, null);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setAdapter(LabelFlowAdapter adapter) {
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
        mLastPosition = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            final int position = i;
            View view = inflater.inflate(mAdapter.getLayoutId(), this, false);
            mAdapter.bindView(view, mAdapter.getDatas().get(i), i);
            addView(view);
            view.setOnClickListener(v -> {
                mAdapter.onItemClick(v, mAdapter.getDatas().get(position), position);
                if (mLastPosition != position) {
                    View selected = getSelectedView();
                    if (selected != null) {
                        changeState(selected, false);
                    }
                    changeState(v, !v.isSelected());
                }
                mLastPosition = position;
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void changeState(View view, boolean selected) {
        view.setSelected(selected);
        int position = indexOfChild(view);
        mAdapter.onItemSelectState(view, selected);
        mAdapter.onItemSelectState(view, selected, mAdapter.getDatas().get(position), position);
    }

    /** The selected label, or null. */
    public View getSelectedView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Selects the labels at the positions; every other label is told it is not selected. */
    public void setSelects(Integer... indexs) {
        if (indexs == null || indexs.length == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = false;
            for (Integer index : indexs) {
                if (index != null && index == i) {
                    selected = true;
                }
            }
            changeState(getChildAt(i), selected);
            if (selected) {
                mLastPosition = i;
            }
        }
    }
}
