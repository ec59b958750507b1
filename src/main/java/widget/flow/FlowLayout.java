/*
 * A ViewGroup that places its children in rows that wrap at the available width, or in a single
 * vertical or horizontal run, with each child's margins included. Measuring and layout share
 * state: measureWrapped fills the parallel lists lines and lineHeights, and onLayout walks them
 * row by row, so a measure pass must come before layout. isWrapping returns true here, so the row
 * path is taken unless a subclass overrides it. The single-run path picks its direction from
 * orientation and can split the width equally among visualCount children. Measured sizes are kept
 * in totalWidth and totalHeight for subclasses to read.
 */
package widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";

    private int orientation;// 竖向为1，横向为2

    /**
     * A value of -1 turns equal splitting off; any other value is used as the divisor for each
     * child's width in measureHorizontal.
     */
    public int visualCount = -1; //控制可见view个数，用于全等分布水平

    /**
     * Set to the measured height by the vertical and wrapped measure passes; ScrollFlowLayout
     * compares it with the screen height to size its viewport.
     */
    public int totalHeight;
    /**
     * Set only by measureHorizontal, to the width passed to setMeasuredDimension.
     */
    public int totalWidth;
    /**
     * Holds the widest row seen so far. It is updated only when a child joins an existing row and
     * is never reset, so it keeps its value across measure passes.
     */
    public int maxLineWidth;

    /**
     * Entry i is the height of row i in lines, margins included; measureWrapped clears and refills
     * both lists on every pass.
     */
    public List<Integer> lineHeights = new ArrayList<>();// 行高

    private List<List<View>> lines = new ArrayList<>();

    /**
     * A value of -1 means no row limit.
     */
    private int maxLines = -1;
    /**
     * Becomes true when measureWrapped stops early at maxLines. It is set back to false only when
     * a later row break happens under the limit.
     */
    private boolean limitReached;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 默认按换行方式布局
    public boolean isWrapping() {
        return true;
    }

    /**
     * Layout and measure cast every child's params to MarginLayoutParams. Any other type fails
     * this check, and the ViewGroup then converts it through generateLayoutParams(LayoutParams).
     */
    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public boolean isVertical() {
        if (orientation == 1) {
            return true;
        }
        return false;
    }

    /**
     * Because isWrapping returns true here, this is true unless a subclass overrides isWrapping.
     * That makes ScrollFlowLayout scroll vertically by default.
     */
    public boolean isVerticalScroll() {
        if (isVertical() || isWrapping()) {
            return true;
        }
        return false;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 可见View个数，可用于实现全等分布的横向流式
     */
    public void setVisualCount(int visualCount) {
        this.visualCount = visualCount;
    }

    /**
     * 设置最大行数
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * 设置流式布局方向
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isLimitReached() {
        return this.limitReached;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isWrapping()) {
            // Only children recorded in lines are placed. A child left out by the maxLines cut-off
            // is never laid out.
            int lineCount = lines.size();
            int currentWidth = getPaddingLeft();
            int currentHeight = getPaddingTop();

            int lineHeight = 0;
            for (int i = 0; i < lineCount; i++) {
                List<View> lineViewList = lines.get(i);
                lineHeight = lineHeights.get(i);

                int viewCount = lineViewList.size();

                for (int j = 0; j < viewCount; j++) {
                    View childView = lineViewList.get(j);
                    MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                    int childWidth = childView.getMeasuredWidth();
                    int childHeight = childView.getMeasuredHeight();

                    // Margins are added around each child, so the next child starts after this
                    // child's width plus its left and right margins.
                    int left = currentWidth + lp.leftMargin;
                    int top = currentHeight + lp.topMargin;
                    int right = left + childWidth;
                    int bottom = top + childHeight;
                    childView.layout(left, top, right, bottom);
                    currentWidth += childWidth + lp.leftMargin + lp.rightMargin;
                }
                // The next row starts back at the left padding and moves down by the full recorded
                // row height, which already includes vertical margins.
                currentWidth = getPaddingLeft();
                currentHeight += lineHeight;
            }
        } else {
            int count = getChildCount();
            int currentWidth = getPaddingStart();
            int currentHeight = getPaddingTop();
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                int left, right, top, bottom;
                if (isVertical()) {
                    // Vertical runs centre each child across the parent's full width, without
                    // padding or margins.
                    left = (getWidth() - childView.getMeasuredWidth()) / 2;
                } else {
                    left = currentWidth + lp.leftMargin;
                }
                if (visualCount != -1) {
                    // In equal-split mode the child is drawn narrower than its slot. For example,
                    // with lp.width 333, start padding 10 and margins 5 each, right is left plus
                    // 313.
                    right = left + lp.width - getPaddingStart() - lp.leftMargin - lp.rightMargin;
                } else {
                    right = left + childWidth;
                }
                top = currentHeight + lp.topMargin;
                bottom = top + childHeight;

                childView.layout(left, top, right, bottom);

                // Only orientation 2 advances horizontally; every other value, including the
                // default 0, stacks children downward.
                if (orientation == 2) {
                    if (visualCount != -1) {
                        currentWidth += lp.width;
                    } else {
                        currentWidth += childWidth + lp.leftMargin + lp.rightMargin;
                    }
                } else {
                    currentHeight += childHeight + lp.topMargin + lp.bottomMargin;
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default ViewGroup measurement is replaced by the setMeasuredDimension call in each
        // branch below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isWrapping()) {
            measureWrapped(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (orientation == 2) {
                measureHorizontal(widthMeasureSpec, heightMeasureSpec);
            } else {
                measureVertical(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * measure 水平布局
     */
    private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int contentHeight = 0;
        int contentWidth = 0;
        int childCount = getChildCount();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        //总宽度
        int viewWidth = 0;
        // An exact width is used as given. Otherwise equal-split mode takes the screen width minus
        // this view's own padding and margins. This needs the parent to supply MarginLayoutParams
        // for this view, because the cast below requires it.
        if (MeasureSpec.EXACTLY == widthMode) {
            viewWidth = widthSize;
        } else {
            if (visualCount != -1) {
                MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
                viewWidth = screenWidth - getPaddingStart() - getPaddingEnd() - mlp.leftMargin - mlp.rightMargin;
            } else {
                viewWidth = 0;
            }
        }

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            } else {
                // The child is measured before its lp.width is rewritten below. The new width
                // applies the next time the child is measured.
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();

                //等分时每个子View宽度为总宽度/可见个数
                if (visualCount != -1) {
                    // Each visible child gets an equal share. For example, viewWidth 1000 and
                    // visualCount 3 give 333 after truncation.
                    lp.width = (int) (viewWidth * 1.0f / visualCount);
                    childView.setLayoutParams(lp);
                    contentWidth = viewWidth;
                } else {
                    contentWidth += childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }

                // The row is as tall as its tallest child including vertical margins.
                contentHeight = Math.max(contentHeight, childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }

        if (MeasureSpec.EXACTLY != heightMode) {
            heightSize = contentHeight + getPaddingTop() + getPaddingBottom();
        }

        if (visualCount == -1) {
            if (MeasureSpec.EXACTLY != widthMode) {
                widthSize = contentWidth + getPaddingLeft() + getPaddingRight();
            }
        } else {
            // In equal-split mode the width is viewWidth whenever a visible child exists, and 0
            // when every child is GONE.
            widthSize = contentWidth;
        }

        totalWidth = widthSize;
        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = 0;
        int contentHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            } else {
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();

                // Width and height both include margins. The widest child sets the content width,
                // and the heights add up down the column.
                int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int chiildHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                contentHeight += chiildHeight;
                contentWidth = Math.max(contentWidth, childWidth);
            }
        }

        if (MeasureSpec.EXACTLY != widthMode) {
            widthSize = contentWidth + getPaddingLeft() + getPaddingRight();
        }

        if (MeasureSpec.EXACTLY != heightMode) {
            heightSize = contentHeight + getPaddingTop() + getPaddingBottom();
        }

        // Stored for ScrollFlowLayout, which uses it as the visible height.
        totalHeight = heightSize;
        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureWrapped(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows from the previous pass are dropped so that onLayout sees only the current result.
        lines.clear();
        lineHeights.clear();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int lineHeight = 0;
        int lineWidth = 0;

        int childCount = getChildCount();
        List<View> lineViewList = new ArrayList<>();

        int contentHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                // A GONE last child still closes the last row.
                if (i == childCount - 1) {
                    contentHeight += lineHeight;
                    lineHeights.add(lineHeight);
                    lines.add(lineViewList);
                }
                continue;
            }
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mlp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

            // The row breaks when this child would not fit in the width left after horizontal
            // padding. For example, with widthSize 500 and padding 20 on each side, 460 is
            // available. A row already 400 wide cannot take an 80 wide child, because 480 is more
            // than 460, so that child starts a new row.
            if (lineWidth + childWidth > widthSize - (getPaddingLeft() + getPaddingRight())) {
                //换行 此View为新起行第一个View
                contentHeight += lineHeight;
                //行高集合 记录
                lineHeights.add(lineHeight);
                //行单位的所有View集合
                lines.add(lineViewList);

                lineWidth = 0;
                lineViewList = new ArrayList<>();

                // The closed row is counted against maxLines. Once the limit is met, the loop
                // stops before this child is added, so it and all later children stay out of lines
                // and lineHeights.
                if (maxLines != -1) {
                    if (lineHeights.size() >= maxLines) {
                        limitReached = true;
                        break;
                    }
                }
                limitReached = false;

                // The child that caused the break becomes the first member of the new row and sets
                // its starting height.
                lineHeight = childHeight;
                lineWidth += childWidth;
                lineViewList.add(childView);

            } else {
                //加入同一行
                lineWidth += childWidth;

                lineHeight = Math.max(lineHeight, childHeight);

                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineViewList.add(childView);
            }

            //最后一个View 记录最后一行
            if (i == childCount - 1) {
                contentHeight += lineHeight;

                lineHeights.add(lineHeight);
                lines.add(lineViewList);
            }

        }


        if (MeasureSpec.EXACTLY != heightMode) {
            // With AT_MOST, the content height is capped at the spec size before padding is added.
            // With UNSPECIFIED, the full content height plus padding is used.
            if (MeasureSpec.AT_MOST == heightMode) {
                int measuredHeight = Math.min(contentHeight, heightSize);
                heightSize = measuredHeight + getPaddingTop() + getPaddingBottom();
            } else {
                heightSize = contentHeight + getPaddingTop() + getPaddingBottom();
            }
        }

        totalHeight = heightSize;
        // The width is always the spec size as given, whatever the content width.
        setMeasuredDimension(widthSize, heightSize);
    }

}
