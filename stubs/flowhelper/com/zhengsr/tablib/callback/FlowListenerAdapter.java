// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// how an adapter tells its layout that the data changed.
package com.zhengsr.tablib.callback;

public abstract class FlowListenerAdapter {

    /** The adapter's data changed: the layout builds its items again. */
    public void notifyDataChanged() {
    }
}
