// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// helpers for binding an item view, called members only.
package com.zhengsr.tablib.view.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class TemplateAdapter<T> extends BaseFlowAdapter<T> {

    public TemplateAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }

    public TemplateAdapter<T> setText(View view, int viewId, String msg) {
        TextView textView = view.findViewById(viewId);
        if (textView != null) {
            textView.setText(msg);
        }
        return this;
    }

    public TemplateAdapter<T> setTextColor(View view, int viewId, int textColor) {
        TextView textView = view.findViewById(viewId);
        if (textView != null) {
            textView.setTextColor(textColor);
        }
        return this;
    }

    public TemplateAdapter<T> setVisible(View view, int viewId, boolean isVisible) {
        View child = view.findViewById(viewId);
        if (child != null) {
            child.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
}
