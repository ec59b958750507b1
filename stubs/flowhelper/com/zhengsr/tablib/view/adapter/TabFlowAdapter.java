// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// the adapter of TabFlowLayout / TabVpFlowLayout.
package com.zhengsr.tablib.view.adapter;

import java.util.List;

public class TabFlowAdapter<T> extends TemplateAdapter<T> {

    public TabFlowAdapter(int layoutId, List<T> data) {
        super(layoutId, data);
    }
}
