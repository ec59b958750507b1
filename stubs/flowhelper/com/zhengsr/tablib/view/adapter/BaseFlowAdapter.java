// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// the base of the flow layouts' adapters, called members only.
package com.zhengsr.tablib.view.adapter;

import android.view.View;

import com.zhengsr.tablib.callback.FlowListenerAdapter;

import java.util.List;

/** One item layout, inflated once per data item and bound by bindView. */
public abstract class BaseFlowAdapter<T> {

    private final int mLayoutId;
    private final List<T> mDatas;
    public FlowListenerAdapter mListener;

    public BaseFlowAdapter(int layoutId, List<T> data) {
        mLayoutId = layoutId;
        mDatas = data;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Fills the item view of the data at the position. */
    public void bindView(View view, T data, int position) {
    }

    /** A tap on the item. */
    public void onItemClick(View view, T data, int position) {
    }

    /** The item became selected or unselected. */
    public void onItemSelectState(View view, boolean isSelected) {
    }

    /** Builds every item again from the data. */
    public void notifyDataChanged() {
        if (mListener != null) {
            mListener.notifyDataChanged();
        }
    }

    public void setListener(FlowListenerAdapter listener) {
        mListener = listener;
    }
}
