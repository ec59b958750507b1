/*
 * Shows two images decorated through the image loader chain, a switch whose state changes are
 * forwarded, and a countdown view that reacts to clicks. initView looks up the views and registers
 * the click and switch listeners, and initData then starts both image loads using those views.
 */
package app.ui.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SwitchButton;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.HomeActivity;

import e.e.a.r.h_2;
import e.e.a.r.r.d.e0;
import e.e.a.r.r.d.l_2;
import e.e.a.r.r.d.n_2;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.image.loader.ImageLoader;

/**
 *    desc   : 发现
 */
public final class FindFragment extends BaseFragment2<HomeActivity>
        implements SwitchButton.b_2 {

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    private ImageView circleImage;
    private ImageView cornerImage;

    private SwitchButton switchButton;
    private CountdownView countdownView;

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initView() {
        circleImage = findViewById(R.id.iv_find_circle);
        cornerImage = findViewById(R.id.iv_find_corner);
        switchButton = findViewById(R.id.sb_find_switch);
        countdownView = findViewById(R.id.cv_find_countdown);

        l(countdownView);

        // 设置监听器
        switchButton.i(this);
    }

    /**
     * Reads circleImage and cornerImage, so it relies on initView having assigned them first.
     */
    @Override
    public void initData() {
        ImageLoader.l(this)
                .l(R.drawable.example_bg)
                .J0(new h_2<>(new l_2(), new n_2()))
                .k1(circleImage);

        // The 10 is in dp: applyDimension multiplies it by the display density, so at density 3.0
        // e0 receives 30 pixels, and the cast drops any fraction.
        ImageLoader.l(this)
                .l(R.drawable.example_bg)
                .J0(new h_2<>(new l_2(), new e0((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, r().getDisplayMetrics()))))
                .k1(cornerImage);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Only the countdown view is handled here; clicks on any other view have no effect.
        if (view == countdownView) {
            D(R.string.common_code_send_hint);

            countdownView.y();
        }
    }

    /**
     * SwitchButton.b_2
     */

    @Override
    public void O0(SwitchButton button, boolean checked) {
        // Registered in initView through switchButton.i(this); the checked state goes to X
        // unchanged.
        X(checked);
    }

    @Override
    public boolean isAutoLoad() {
        // Returns the opposite of the base class's answer, whichever it is.
        return !super.isAutoLoad();
    }
}
