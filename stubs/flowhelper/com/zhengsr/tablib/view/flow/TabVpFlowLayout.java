// Stand-in for FlowHelper (com.github.LillteZheng:FlowHelper, JitPack only, not served here):
// a tab strip that follows a ViewPager2, called members only.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.zhengsr.tablib.bean.TabConfig;

/** A TabFlowLayout whose taps turn the pager and whose selection follows the pager's page. */
public class TabVpFlowLayout extends TabFlowLayout {

    private ViewPager2 mViewPager2;

    /**
     * Only the selected page is followed here; the library's layout also moves its tab indicator
     * while the pager scrolls, which this stub does not draw.
     */
    private final ViewPager2.OnPageChangeCallback mPageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (position < getChildCount()) {
                chooseIndex(position);
            }
        }
    };

    public TabVpFlowLayout(Context context) {
        super(context);
    }

    public TabVpFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabVpFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTabConfig(TabConfig config) {
        if (config != null && config.getViewPager2() != null) {
            setViewPager(config.getViewPager2());
        }
        super.setTabConfig(config);
    }

    public TabVpFlowLayout setViewPager(ViewPager2 viewPager2) {
        if (mViewPager2 != null) {
            mViewPager2.unregisterOnPageChangeCallback(mPageCallback);
        }
        mViewPager2 = viewPager2;
        if (viewPager2 != null) {
            viewPager2.registerOnPageChangeCallback(mPageCallback);
        }
        return this;
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        if (mViewPager2 != null) {
            mViewPager2.setCurrentItem(position, true);
        }
    }
}
