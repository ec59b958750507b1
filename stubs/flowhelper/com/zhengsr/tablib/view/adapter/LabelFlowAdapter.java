// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// the adapter of LabelFlowLayout, called members only.
package com.zhengsr.tablib.view.adapter;

import android.view.View;

import java.util.List;

public abstract class LabelFlowAdapter<T> extends TemplateAdapter<T> {

    public LabelFlowAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    /**
     * The item became selected or unselected, with its data and position. Not in FlowHelper's
     * published sources: the app's copy of the library has a member of this shape right after
     * onItemSelectState(View, boolean) (ShipDynamicUploadActivity overrides it), so it is kept
     * here as that method's overload; the layout calls both.
     */
    public void onItemSelectState(View view, boolean isSelected, T data, int position) {
    }
}
