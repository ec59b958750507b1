// Stand-in for zhpan's BannerViewPager (com.zhpan.bannerview, not served by Maven Central here):
// called members only. Pages through the adapter's items with a ViewPager2, turns the page every
// interval while the lifecycle is resumed, and shows one dot per page.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements LifecycleEventObserver {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 mPager;
    private final LinearLayout mIndicator;
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mClickListener;
    private int mNormalColor = 0x99FFFFFF;
    private int mCheckedColor = 0xFFFFFFFF;
    private long mInterval = 3000;
    private int mStartItem;
    private boolean mPlaying;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                // From the last page this wraps back to the first by scrolling through every page
                // in between, whereas the library loops by default, so its pages keep turning
                // forward.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout; the library's own banner XML attributes, such as its
     * interval, are not read here.
     */
    public BannerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        mInterval = Math.max(interval, 1);
        return this;
    }

    public BannerViewPager<T> setCurrentItem(int item) {
        mStartItem = item;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public void create() {
        mPager.setAdapter(mAdapter);
        mPager.getChildAt(0).addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> bindClicks());
    }

    public void refresh(List<? extends T> data) {
        mAdapter.mData.clear();
        if (data != null) {
            mAdapter.mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        if (mStartItem < mAdapter.getItemCount()) {
            mPager.setCurrentItem(mStartItem, false);
        }
        showIndicator();
    }

    public List<T> getData() {
        return mAdapter.mData;
    }

    private void bindClicks() {
        ViewGroup pages = (ViewGroup) mPager.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            page.setOnClickListener(v -> {
                int position = mPager.getCurrentItem();
                if (mClickListener != null && position < getData().size()) {
                    mClickListener.onPageClick(v, position);
                }
            });
        }
    }

    private void showIndicator() {
        mIndicator.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == mPager.getCurrentItem() ? mCheckedColor : mNormalColor);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, size);
            mIndicator.addView(dot, params);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && !mPlaying) {
            mPlaying = true;
            postDelayed(mNext, mInterval);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            mPlaying = false;
            removeCallbacks(mNext);
        }
    }
}
