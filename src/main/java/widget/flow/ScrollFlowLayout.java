/*
 * Adds touch scrolling and flinging to the flow layout along one axis: vertical whenever
 * isVerticalScroll holds, horizontal otherwise. After the parent lays out the children, onLayout
 * works out the content extent from the last child, sizes a viewport from the measured size or the
 * screen, and decides whether the view can scroll. onInterceptTouchEvent records where a touch
 * starts and claims the gesture once movement passes the touch slop. onTouchEvent then drags the
 * scroll offset between 0 and content minus viewport, and on release starts a Scroller fling that
 * computeScroll plays back frame by frame within the same bounds. Both touch methods share one
 * VelocityTracker during a gesture.
 */
package widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import androidx.annotation.Nullable;

public class ScrollFlowLayout extends FlowLayout {

    private static final String TAG2 = "ScrollFlowLayout";
    private int screenWidth;
    private int screenHeight;

    private int touchSlop;

    /**
     * It is created on touch down or on the first touch event that finds none. It is recycled only
     * when a fling starts or a new down arrives, so otherwise it carries over to the next gesture.
     */
    private VelocityTracker velocityTracker;

    /**
     * These are the content extent in pixels, and the viewport sizes are the visible window. The
     * scroll offset is clamped to content minus viewport on each axis.
     */
    public int contentWidth;
    public int contentHeight;

    public int viewportWidth;
    public int viewportHeight;

    private boolean scrollable;//Layout自个的滚动，不包括外层ScrollView的

    private Scroller scroller;

    private int maxFlingVelocity;
    private int minFlingVelocity;

    private float downPosition;//down时的位置
    private float lastPosition;//touch时上一次的位置

    /**
     * The scroll offset when the current fling began. computeScroll measures each frame's offset
     * from it.
     */
    private int flingStart;//当前fling开始位置

    /**
     * Set after each drag step that scrolls without hitting a bound. It is never cleared here;
     * callers reset it through setMoved.
     */
    public boolean moved;//touch move的标记

    public ScrollFlowLayout(Context context) {
        this(context, null);
    }

    public ScrollFlowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The touch slop and fling velocity limits are scaled for the display density, so the
        // touch thresholds below are in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        scroller = new Scroller(context);

        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children must already be placed, because the content extent is read from their final
        // bounds.
        super.onLayout(changed, l, t, r, b);


        //Layout内容的总宽度 最右边的child 要加上自己右边的padding
        int count = getChildCount();
        if (count > 0) {
            // The last child's right and bottom edges, plus padding, are taken as the content
            // extent. In row layout that child sits in the bottom row.
            View rightView = getChildAt(count - 1);
            contentWidth = rightView.getRight() + getPaddingRight();
            contentHeight = rightView.getBottom() + getPaddingBottom();
        }

        //可视窗口
        if (isVerticalScroll()) {
            // A measured height below the screen height becomes the viewport, and the view scrolls
            // only when content is taller. Otherwise the viewport is the screen height minus the
            // action bar and status bar. In that case scrollable becomes true only when content is
            // taller than the screen, and keeps its earlier value otherwise.
            if (totalHeight < screenHeight) {
                if (contentHeight > totalHeight) {
                    scrollable = true;
                } else {
                    scrollable = false;
                }
                viewportHeight = totalHeight;//内容未超出屏幕，可视区为内容高
            } else {
                if (contentHeight > screenHeight) {
                    scrollable = true;
                }
                viewportHeight = screenHeight;
                viewportHeight = screenHeight - getActionBarSize(getContext()) - getStatusBarHeight();
            }

            // Both capability checks return true here, so this clears scrollable only if a
            // subclass overrides them.
            if (!canScrollVertically() || !canScrollHorizontally()) {
                scrollable = false;
            }
        } else {
            if (!isVertical()) {
                // In equal-split mode, scrolling depends only on the child count. For example, 5
                // children with visualCount 3 can scroll, while 3 children cannot.
                if (visualCount != -1) {
                    if (getChildCount() > visualCount) {
                        scrollable = true;
                    } else {
                        scrollable = false;
                    }
                    viewportWidth = totalWidth;
                } else {
                    if (totalWidth < screenWidth) {
                        if (contentWidth > totalWidth) {
                            scrollable = true;
                        } else {
                            scrollable = false;
                        }
                        viewportWidth = totalWidth;//内容未超出屏幕，可视区为内容宽
                    } else {
                        if (contentWidth > screenWidth) {
                            scrollable = true;
                        }
                        viewportWidth = screenWidth;
                    }
                }



               if (!canScrollHorizontally()) {
                    scrollable = false;
                }

            }
        }

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the fling has finished, which ends this frame
        // loop.
        if (scroller.computeScrollOffset()) {
            int currOffes = 0;
            if (isVerticalScroll()) {
                // The scroller runs in positive coordinates from flingStart. The sign is flipped
                // so that the offset moves the content the same way a drag would.
                currOffes = flingStart - scroller.getCurrY();
            } else {
                currOffes = flingStart - scroller.getCurrX();
            }

            //本次fling移动的偏移量
            if (isVerticalScroll()) {
                // The step is clamped so the offset stays between 0 and content minus viewport.
                // For example, with contentHeight 2000, viewportHeight 800, scrollY 1150 and a
                // step of 100, the result 1250 would pass 1200, so the step becomes 50.
                if (getScrollY() + currOffes >= (contentHeight - viewportHeight)) {
                    currOffes = contentHeight - viewportHeight - getScrollY();
                }
                if (getScrollY() + currOffes <= 0) {
                    currOffes = -getScrollY();
                }
                scrollBy(0, currOffes);

            } else {
                if (getScrollX() + currOffes >= (contentWidth - viewportWidth)) {
                    currOffes = contentWidth - viewportWidth - getScrollX();
                }

                if (getScrollX() + currOffes <= 0) {
                    currOffes = -getScrollX();
                }

                scrollBy(currOffes, 0);

            }
            // Requests another frame, which calls computeScroll again while the scroller is still
            // running.
            postInvalidate();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // When onLayout found nothing to scroll, touches go through the default handling, and this
        // view never claims them or blocks the parent.
        if (!isScrollable()) {
            return super.onInterceptTouchEvent(ev);
        }

        ViewParent parent = getParent();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (isVertical()){
                    downPosition = ev.getY();
                }else {
                    downPosition = ev.getX();
                }

                //记录touch起始位置
                if (isVertical()){
                    lastPosition = ev.getY();
                }else {
                    lastPosition = ev.getX();
                }

                // A new touch stops any fling that is still running, so the content halts under
                // the finger.
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();//回收以备重用
                    velocityTracker = null;
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);

                if (parent != null) {
                    // Stops ancestors, such as an enclosing ScrollView, from taking over this
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetY = 0;
                if (isVerticalScroll()) {
                    // Here the axis follows isVerticalScroll, while the down handler chose it with
                    // isVertical.
                    offsetY = ev.getY() - downPosition;
                } else {
                    offsetY = ev.getX() - downPosition;
                }


                //超过touchSlop视为滑动，拦截事件
                if (Math.abs(offsetY) >= touchSlop) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                    return true;
                }
                //未超过touchSlop时更新位置
                if (isVerticalScroll()) {
                    downPosition = ev.getY();
                } else {
                    downPosition = ev.getX();
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        ViewParent parent = getParent();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                //每次两个次间隔手指上的差值
                int dx = 0;
                if (isVerticalScroll()) {
                    // dx is the finger travel since the last handled move, with the sign reversed.
                    // Moving the finger up from 500 to 470 gives 30, which scrolls the content
                    // forward.
                    dx = (int) (lastPosition - event.getY());
                } else {
                    dx = (int) (lastPosition - event.getX());
                }
                if (Math.abs(dx) > touchSlop) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                }

                int scrolled = (isVerticalScroll() ? getScrollY() : getScrollX()) + dx;//移动后的位置
                // Going past the start snaps both axes to 0. Hitting either bound returns early,
                // so lastPosition and moved are left unchanged for that event.
                if (scrolled <= 0) {
                    //上边界
                    scrollTo(0, 0);
                    return true;
                }

                if (isVerticalScroll()) {
                    if (scrolled >= contentHeight - viewportHeight) {
                        scrollTo(0, contentHeight - viewportHeight);
                        return true;
                    }
                    scrollBy(0, dx);
                } else {
                    if (scrolled >= contentWidth - viewportWidth) {
                        scrollTo(contentWidth - viewportWidth, 0);
                        return true;
                    }
                    scrollBy(dx, 0);
                }

                moved = true;
                if (isVerticalScroll()) {
                    lastPosition = event.getY();
                } else {
                    lastPosition = event.getX();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //计算手指离开屏幕后的速度
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) (isVerticalScroll() ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());

                //本次触摸判定为fling
                if (Math.abs(velocity) >= minFlingVelocity) {
                    if (isVerticalScroll()) {
                        flingStart = getScrollY();
                        // The fling runs from the current offset with the finger's velocity. It is
                        // bounded to 0 to getHeight on the scroll axis, and the other axis is held
                        // at 0.
                        scroller.fling(0, flingStart, 0, velocity, 0, 0, 0, getHeight());
                    } else {
                        flingStart = getScrollX();
                        scroller.fling(flingStart, 0, velocity, 0, 0, getWidth(), 0, 0);
                    }

                    if (velocityTracker != null) {
                        velocityTracker.clear();
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean canScrollVertically() {
        return true;
    }

    public boolean canScrollHorizontally() {
        return true;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }


    private int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar size and converts it to pixels. It returns 0 when the
        // theme does not define it.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    // 获取状态栏高度
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's status bar height dimension by name. If no such resource exists,
        // getIdentifier returns 0 and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * This is the value worked out in the latest onLayout; it is false before the first layout.
     */
    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }
}
