/*
 * Shows a two-image guide in a ViewPager2 with a circle indicator, and on the last page swaps the
 * indicator for a complete button that opens Login2Activity and closes the guide. The page
 * callback registered in initData decides which of the two views is visible, and onDestroy
 * unregisters it.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.adapter.GuideAdapter;

import me.relex.circleindicator.CircleIndicator3;

public final class GuideActivity extends BaseActivity {

    private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    private View completeButton;
    private GuideAdapter guideAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_guide_pager);
        indicator = findViewById(R.id.cv_guide_indicator);
        completeButton = findViewById(R.id.btn_guide_complete);
        // Routes the button's clicks to this activity's onClick.
        setOnClickListener(completeButton);
    }

    @Override
    public void initData() {
        guideAdapter = new GuideAdapter(this);
        guideAdapter.addItem(R.drawable.img_guide_one);
        guideAdapter.addItem(R.drawable.img_guide_two);
        viewPager.setAdapter(guideAdapter);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        indicator.setViewPager(viewPager);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if(view == completeButton){
            Login2Activity.start(getContext());
            // Finishing keeps Back from returning to the guide after login opens.
            finish();
        }
    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only once scrolling settles; the last index is itemCount - 1, which is 1 for
            // the two images added in initData.
            if(state == ViewPager2.SCROLL_STATE_IDLE){
                boolean isLastPage = viewPager.getCurrentItem() == guideAdapter.getItemCount() - 1;
                indicator.setVisibility(isLastPage ? View.INVISIBLE : View.VISIBLE);
                completeButton.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // As soon as the user drags away from the last page, the indicator returns and the
            // button hides, before the scroll settles.
            if(viewPager.getCurrentItem() == guideAdapter.getItemCount() - 1 && positionOffsetPixels > 0){
                indicator.setVisibility(View.VISIBLE);
                completeButton.setVisibility(View.INVISIBLE);
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the callback registered in initData.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
