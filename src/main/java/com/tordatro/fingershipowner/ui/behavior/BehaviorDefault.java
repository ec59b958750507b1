/*
 * CoordinatorLayout behavior that slides a FloatingActionButton away while content scrolls one way
 * and brings it back when it scrolls the other. onStartNestedScroll opts in to vertical scrolls,
 * and onNestedScroll picks hide or show from the sign of dyConsumed. fabVisible records the
 * current state, so each animation starts once per change of direction rather than on every scroll
 * event.
 */
package com.tordatro.fingershipowner.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

/**
 * 展示、隐藏动画
 */

public class BehaviorDefault extends FloatingActionButton.Behavior {

    private boolean fabVisible=true;

    /**
     * This two-argument signature is the one CoordinatorLayout uses when a behavior is named in
     * XML through layout_behavior. The arguments are not used.
     */
    public BehaviorDefault(Context context, AttributeSet attrs) {

    }

    private void showFab(FloatingActionButton child){   //展示fab按钮
        child.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3));
        ViewCompat.animate(child).scaleX(1).scaleY(1).start();
    }

    private void hideFab(FloatingActionButton child){  //隐藏fab按钮
        CoordinatorLayout.LayoutParams layoutParams=(CoordinatorLayout.LayoutParams)child.getLayoutParams();
        // Moving down by the height plus the bottom margin puts the button fully below its resting
        // spot, while the scale shrinks it to nothing at the same time.
        child.animate().translationY(child.getHeight()+layoutParams.bottomMargin).setInterpolator(new AccelerateInterpolator(3));
        ViewCompat.animate(child).scaleX(0).scaleY(0).start();
    }

    @Override
    public void onNestedScroll(@NonNull @NotNull CoordinatorLayout coordinatorLayout, @NonNull @NotNull FloatingActionButton child, @NonNull @NotNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull @NotNull int[] consumed) {
        //纵轴显示和隐藏执行的动画
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Only the consumed vertical distance counts, so unconsumed scroll, such as a fling past
        // the end of a list, does not toggle the button.
        if (dyConsumed > 0 && fabVisible){//dy>0  表示相对上一个滑动位置元素是向下滑动
            fabVisible=false;
            hideFab(child);
        }else if (dyConsumed<0 && !fabVisible){ //dy<0 表示相对上一个滑动位置元素是向上滑动
            fabVisible=true;
            showFab(child);
        }
    }

    /**
     * axes is a bit mask, so this returns true on its own only when the mask is exactly 2, a
     * purely vertical scroll; any other mask falls back to the superclass.
     */
    @Override
    public boolean onStartNestedScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // 2 表示纵向滚动
        return axes == 2 || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
