// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// the tab strip's settings, called members only.
package com.zhengsr.tablib.bean;

import androidx.viewpager2.widget.ViewPager2;

/** What a tab strip is told once: its pager, the text view that shows the state, its colours. */
public class TabConfig {

    /** A colour that was not set. */
    public static final int COLOR_ILLEGAL = 1;

    private final Builder builder;

    private TabConfig(Builder builder) {
        this.builder = builder;
    }

    public ViewPager2 getViewPager2() {
        return builder.viewpager2;
    }

    public int getTextId() {
        return builder.textId;
    }

    public int getSelectedColor() {
        return builder.selectedColor;
    }

    public int getUnSelectColor() {
        return builder.unSelectColor;
    }

    public int getDefaultPos() {
        return builder.defaultPos;
    }

    public static class Builder {
        private ViewPager2 viewpager2;
        private int textId = -1;
        private int selectedColor = COLOR_ILLEGAL;
        private int unSelectColor = COLOR_ILLEGAL;
        private int defaultPos;

        public Builder setViewpager(ViewPager2 viewpager2) {
            this.viewpager2 = viewpager2;
            return this;
        }

        /** The id of the TextView in each tab whose colour follows the selection. */
        public Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setUnSelectColor(int unSelectColor) {
            this.unSelectColor = unSelectColor;
            return this;
        }

        public Builder setDefaultPos(int defaultPos) {
            this.defaultPos = defaultPos;
            return this;
        }

        public TabConfig build() {
            return new TabConfig(this);
        }
    }
}
