/*
 * Declares a fluent contract for configuring an Android view and related widgets. Every method
 * returns the type parameter T, so a caller can write one chained expression of setter, layout,
 * focus, scroll and animation calls. Parameter types span View, ViewGroup, ImageView, text input
 * (TextWatcher, KeyListener, TransformationMethod) and RecyclerView, so one builder type covers
 * many widget kinds. The interface keeps no state and fixes no call order. What each call does,
 * and what happens when a call does not fit the target widget, is left to the implementing class.
 */
package app.view.builder;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.FloatRange;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ViewUtils;
import app.view.task.Poster;

import b.b.l_2;
import b.b.s;
import b.b.y;

/**
 * Poster is extended with the same T, so post calls can sit in the middle of a chain and the chain
 * continues on the value they return.
 */
public interface ViewBuilder<T> extends Poster<T> {

    T setVisibility(int visibility);

    /**
     * The style int follows the Typeface in the same order as TextView.setTypeface(Typeface, int),
     * while setTypefaceBold takes a boolean in that place.
     */
    T setTypefaceStyle(Typeface typeface, int style);

    T setWidth(int width);

    T setScaleType(ImageView.ScaleType scaleType);

    /**
     * setDrawableResourceAt and setBitmapDrawableAt also end with an int position, so one position
     * value can be reused across all three; the interface leaves the set of valid values to the
     * implementer.
     */
    T setDrawableAt(Drawable drawable, int position);

    /**
     * views is varargs: a call with no views passes an empty array, while an explicit null passes
     * a null array rather than an empty one.
     */
    T setViewsVisible(boolean visible, View... views);

    /**
     * Width always comes before height here and in setMinimumSize, setMaxSize and setSizeIf, so
     * setSize(200, 80) means 200 wide and 80 high.
     */
    T setSize(int width, int height);

    T invalidate();

    T scrollToPositionAnimated(int position, boolean animated);

    T setId(@y int id);

    T addItemDecoration(RecyclerView.ItemDecoration decoration);

    T setHeight(int height);

    T setOnClickListener(View.OnClickListener listener);

    /**
     * The two ints follow the order of ViewGroup.addView(View, int width, int height) and are
     * sizes, not an index; addView(View, int) takes an index instead.
     */
    T addViewWithSize(View view, int width, int height);

    T setMinimumSize(int width, int height);

    /**
     * Left and right are fixed sides, while setCompoundDrawablesRelative takes start and end,
     * which Android maps to right and left when the layout direction is right-to-left.
     */
    T setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom);

    T requestFocus();

    T clearFocus();

    T setBackground(Drawable background);

    T setElevation(float elevation);

    T setTintedBackground(Drawable background, @l_2 int color);

    T setCallback(ViewUtils.Callback callback);

    T setMinimumWidth(int width);

    T bringToFront();

    T removeItemDecoration(RecyclerView.ItemDecoration decoration);

    T setText(CharSequence text);

    T setClickable(boolean clickable);

    T setBackgroundResource(@s int resId);

    T setTextWithColor(CharSequence text, int color);

    T setMinimumHeight(int height);

    T setImageScaleType(ImageView.ScaleType scaleType, int value);

    T performClick();

    T setTranslationX(float translationX);

    T setBackgroundColor(@l_2 int color);

    T setMaxWidth(int maxWidth);

    T setSelectionAndFocus(int position, boolean focus);

    T setTypeface(Typeface typeface);

    T setTranslationY(float translationY);

    T setNextFocusDownId(@y int id);

    T setTranslationZ(float translationZ);

    T performLongClick();

    T setFilteredImageDrawable(Drawable drawable, ColorFilter filter);

    T addOnScrollListener(RecyclerView.OnScrollListener listener);

    T setRotation(float rotation);

    /**
     * In this and every other method whose name ends in If, the condition boolean is the last
     * argument; the interface itself does not say what happens when it is false.
     */
    T setTextColorIf(int color, boolean condition);

    T setMaxHeight(int maxHeight);

    T setStringText(String text);

    T setForeground(Drawable foreground);

    T setGravity(int gravity);

    T setImageResource(@s int resId);

    T setLayoutGravity(int gravity);

    T clearAnimation();

    T setPaddingSymmetric(int horizontal, int vertical);

    T setTextAlignment(int alignment);

    T setTextDirection(int direction);

    T show();

    T setLayoutDirection(int direction);

    T setTextColor(@l_2 int color);

    T setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom);

    T setLongClickable(boolean longClickable);

    T setMarginSymmetric(int horizontal, int vertical);

    T setMaxLines(int maxLines);

    T setFocusable(boolean focusable);

    T setNextFocusUpId(@y int id);

    T setBackgroundColorIf(int color, boolean condition);

    T setAdapter(RecyclerView.Adapter<?> adapter);

    T setMinLines(int minLines);

    T setLines(int lines);

    T setMaxEms(int maxEms);

    T setMinEms(int minEms);

    T setDrawableResourceAt(@s int resId, int position);

    T hide();

    T addViews(View... views);

    T setEms(int ems);

    /**
     * start and end follow the order that EditText.setSelection(int, int) uses, while setSelection
     * takes a single position.
     */
    T setSelectionRange(int start, int end);

    T setImageMatrix(Matrix matrix);

    T setInputType(int inputType);

    T scrollTo(int x, int y);

    T setOnLongClickListener(View.OnLongClickListener listener);

    T setImageResourceIf(int resId, boolean condition);

    T setLayoutParams(ViewGroup.LayoutParams params);

    T startAnimation(Animation animation);

    T scrollBy(int x, int y);

    T setRotationX(float rotationX);

    T setRotationY(float rotationY);

    T setTintedImageResource(@s int resId, int color);

    T setScaleX(float scaleX);

    T makeInvisible();

    T setForegroundScaleType(ImageView.ScaleType scaleType);

    T setImeOptions(int imeOptions);

    T setImageTintMode(PorterDuff.Mode mode);

    T setImageDrawable(Drawable drawable);

    T setTextOrHide(CharSequence text, boolean hideWhenEmpty);

    T setBitmapDrawableAt(Bitmap bitmap, int position);

    T smoothScrollBy(int dx, int dy);

    T setKeyListener(KeyListener keyListener);

    T setPadding(int left, int top, int right, int bottom);

    T removeOnScrollListener(RecyclerView.OnScrollListener listener);

    T cancelLongPress();

    T addTextChangedListener(TextWatcher watcher);

    T setImageBitmap(Bitmap bitmap);

    T setSelection(int position);

    T setDividerResource(@s int resId);

    T setMaxLength(int maxLength);

    T setLayerType(int layerType, Paint paint);

    T refreshDrawableState();

    T jumpDrawablesToCurrentState();

    T setDrawableLeft(Drawable drawable);

    T setScaleY(float scaleY);

    T setFocusableInTouchMode(boolean focusable);

    T setSelected(boolean selected);

    T setTextStyle(int style);

    T setTextAppearance(int resId);

    T setNextFocusLeftId(@y int id);

    T setPaddingLeft(int padding);

    T clearColorFilter();

    T setDrawableTop(Drawable drawable);

    T setPaddingTop(int padding);

    T addView(View view, int index);

    T addView(View view, ViewGroup.LayoutParams params);

    T setPivotX(float pivotX);

    T setHintTextColor(@l_2 int color);

    T selectAll();

    T setOnScrollListener(RecyclerView.OnScrollListener listener);

    T setPaddingRight(int padding);

    T setTextColors(ColorStateList colors);

    /**
     * add comes before multiplier, as in TextView.setLineSpacing(float add, float mult), where add
     * 4 and multiplier 1.5 space lines at 1.5 times the font spacing plus 4 pixels.
     */
    T setLineSpacing(float add, float multiplier);

    T setDrawableRight(Drawable drawable);

    T setNextFocusRightId(@y int id);

    T setActivated(boolean activated);

    T setPaddingBottom(int padding);

    T setPaddingAll(int padding);

    T setSelectorResource(@s int resId);

    T setTypefaceBold(Typeface typeface, boolean bold);

    T setHintTextColors(ColorStateList colors);

    T setHintOrHide(CharSequence hint, boolean hideWhenEmpty);

    T setEllipsize(TextUtils.TruncateAt where);

    T setMarginLeft(int margin);

    T setMarginTop(int margin);

    T postInvalidate();

    T setBackgroundResourceIf(int resId, boolean condition);

    T setMarginRight(int margin);

    T setMarginBottom(int margin);

    T setImageTintList(ColorStateList tint);

    T setMarginAll(int margin);

    /**
     * unit comes before size, as in TextView.setTextSize(int, float), where unit is a
     * TypedValue.COMPLEX_UNIT_ constant such as COMPLEX_UNIT_SP; setTextSize here takes the float
     * alone.
     */
    T setTextSizeInUnit(int unit, float size);

    T setBackgroundTintMode(PorterDuff.Mode mode);

    T setScrollX(int x);

    T setPressed(boolean pressed);

    T setScrollY(int y);

    T setPivotY(float pivotY);

    T setX(float x);

    T setVisibilityIf(int visibility, boolean condition);

    T setLayoutManager(RecyclerView.LayoutManager layoutManager);

    T setMargins(int left, int top, int right, int bottom);

    T setCompoundDrawableTintMode(PorterDuff.Mode mode);

    T setOverScrollMode(int mode);

    T setSingleLine(boolean singleLine);

    T setScrollBarStyle(int style);

    T setDrawableBottom(Drawable drawable);

    T setDrawableStart(Drawable drawable);

    T setHint(CharSequence hint);

    /**
     * This takes a plain array, not varargs, so callers build the char[] themselves; an empty
     * array and null are distinct inputs to the implementer.
     */
    T setAcceptedChars(char[] chars);

    T setY(float y);

    T setAllCaps(boolean allCaps);

    T setZ(float z);

    T setImageLevel(int level);

    /**
     * Alpha here is an int, unlike the float of setAlpha; ImageView.setImageAlpha reads it on a 0
     * to 255 scale.
     */
    T setImageAlpha(int alpha);

    T setCursorVisible(boolean visible);

    T removeView(View view);

    T setBackgroundAlpha(int alpha);

    T setHighlightColor(@l_2 int color);

    T setDescendantFocusability(int focusability);

    T setImportantForAccessibility(int mode);

    /**
     * hideWhenEmpty comes after the color here, while setTextOrHide and setHintOrHide take it
     * directly after the text.
     */
    T setTextWithColorOrHide(CharSequence text, int color, boolean hideWhenEmpty);

    T setPaddingRelative(int start, int top, int end, int bottom);

    T setGravityIf(int gravity, boolean condition);

    T setOnTouchListener(View.OnTouchListener listener);

    /**
     * In RecyclerView's own addItemDecoration(decoration, index), a negative index appends at the
     * end and any other value inserts at that position.
     */
    T addItemDecorationAt(RecyclerView.ItemDecoration decoration, int index);

    T setTextCursorDrawableResource(@s int resId);

    T setSizeIf(int width, int height, boolean condition);

    /**
     * Arguments follow the order of ViewGroup.addView(View, int, LayoutParams), with the index
     * before the params.
     */
    T insertView(View view, int index, ViewGroup.LayoutParams params);

    T forceLayout();

    T setDrawableEnd(Drawable drawable);

    T setTextCursorDrawable(Drawable drawable);

    T setCompoundDrawablePadding(int padding);

    T invalidateItemDecorations();

    T setHorizontalScrollBarEnabled(boolean enabled);

    T setStringHint(String hint);

    T setOrientation(int orientation);

    T setAnimation(Animation animation);

    T setVerticalScrollBarEnabled(boolean enabled);

    T stopScroll();

    T clearOnScrollListeners();

    T setHasFixedSize(boolean hasFixedSize);

    T setMaxSize(int maxWidth, int maxHeight);

    T setAdjustViewBounds(boolean adjust);

    T setDividerHeight(int height);

    T requestApplyInsets();

    T setClipChildren(boolean clip);

    T setMarginStartEnd(int start, int end);

    T setItemViewCacheSize(int size);

    T scrollToPosition(int position);

    T setBackgroundTintList(ColorStateList tint);

    T removeAllViews();

    T requestLayout();

    T setMaxLinesIf(int maxLines, boolean condition);

    T invalidateOutline();

    T setTransformationMethod(TransformationMethod method);

    T setEnabled(boolean enabled);

    T setNestedScrollingEnabled(boolean enabled);

    T cancelPendingInputEvents();

    T smoothScrollToPosition(int position);

    T setClipToPadding(boolean clip);

    T setPaddingIf(int padding, boolean condition);

    T setPaintFlags(int flags);

    T setTag(Object tag);

    T setTextSize(float size);

    T setSoundEffectsEnabled(boolean enabled);

    T setHapticFeedbackEnabled(boolean enabled);

    T setAutoLinkMask(int mask);

    T setKeepScreenOn(boolean keepScreenOn);

    T setVisibleWhen(boolean visible, int otherwise);

    T clearComposingText();

    T stopNestedScroll();

    T setLetterSpacing(float spacing);

    T setHorizontalGravity(int gravity);

    /**
     * The color comes first because varargs must be last; as with setViewsVisible, a call with no
     * views passes an empty array.
     */
    T setViewsBackgroundColor(int color, View... views);

    T setDivider(Drawable divider);

    T setCompoundDrawableTintList(ColorStateList tint);

    T setColorFilter(ColorFilter filter);

    /**
     * The range annotation lets lint flag constants outside 0 to 1, such as 255, but values
     * computed at run time pass unchecked.
     */
    T setAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha);

    /**
     * Horizontal comes first, so setScrollBarsEnabled(false, true) names the horizontal bar off
     * and the vertical bar on.
     */
    T setScrollBarsEnabled(boolean horizontal, boolean vertical);

    T setSelector(Drawable selector);

    T setVerticalScrollbarThumbDrawable(Drawable drawable);

    T setTextScaleX(float scaleX);

    T setTextIsSelectable(boolean selectable);

    T setViewsVisibility(int visibility, View... views);

    T setBackgroundBitmap(Bitmap bitmap);

    T toggleVisibility();

    T setHorizontalScrollbarThumbDrawable(Drawable drawable);

    T setVerticalGravity(int gravity);

    T setInputTypeIf(int inputType, boolean condition);

    T setFadingEdgeLength(int length);

    T removeTextChangedListener(TextWatcher watcher);

    T setPaddingStartEnd(int start, int end);
}
