/*
 * Wraps a single Android View in a chainable builder. Each setter forwards one call to the object
 * returned by ViewExecutor.getInstance() and then returns the same builder. The view is held only
 * through a WeakReference, so every method reads it again with getView() at call time, and once
 * the view is gone it hands null to the executor. Methods that need a specific widget type narrow
 * the view through asEditText, asTextView, asImageView or asViewGroup, which return null on a type
 * mismatch instead of throwing. The post methods skip the view and go to TaskPoster, and forView
 * starts a fresh builder for another view.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.l_2;
import b.b.s;
import b.b.t;
import b.b.y;

import app.AnimationHelper;
import app.TaskPoster;
import app.ViewUtils;
import app.view.executor.ViewExecutor;

import java.lang.ref.WeakReference;

/**
 * Implements ViewBuilder with itself as the type argument, so every interface setter can return
 * FluentViewBuilder and a chain keeps the concrete type without casts. The class is final and has
 * no public constructor, so instances come only from of or forView. It keeps no state besides the
 * view reference, so one builder can be reused for later chains while its view is alive.
 */
public final class FluentViewBuilder implements ViewBuilder<FluentViewBuilder> {

    /**
     * Weak, so the builder never keeps a view, or the Context that view holds, in memory on its
     * own. A builder stored in a long-lived field will see getView() return null after the view is
     * collected, and every forwarding call then passes that null on. The field is final, so the
     * builder never switches to another view.
     */
    private final WeakReference<View> viewRef;

    /**
     * Private, so of is the only way in. The view is not checked here; a null view gives a
     * reference whose get() always returns null, and every later call forwards null.
     */
    private FluentViewBuilder(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Creates a new builder on every call, so of(v) twice gives two separate objects over the same
     * view, sharing only that view and the executor. Example:
     * of(button).setVisible(true).setEnabled(false) reads button twice through the weak reference
     * and sends two executor calls, setVisible first and then setEnabled, in the order written.
     */
    public static FluentViewBuilder of(View view) {
        return new FluentViewBuilder(view);
    }

    @Override
    public FluentViewBuilder setPadding(int left, int right) {
        // Passes only the left and right values; the four-sided form is setPaddingAll. As in every
        // forwarding setter, the view is resolved at the moment of the call, so the executor sees
        // calls in the order of the chain.
        ViewExecutor.getInstance().setPadding(left, right, getView());
        return this;
    }

    @Override
    public FluentViewBuilder removeAllViews() {
        // Narrowed with asViewGroup, so a leaf view such as a TextView reaches the executor as
        // null instead of failing with a ClassCastException in this class.
        ViewExecutor.getInstance().removeAllViews(asViewGroup());
        return this;
    }

    @Override
    public FluentViewBuilder setTextWithFlag(CharSequence text, int flag) {
        ViewExecutor.getInstance().setTextWithFlag(text, flag, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setMaxAlt(int maxAlt) {
        ViewExecutor.getInstance().setMaxAlt(maxAlt, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTitle(CharSequence title) {
        ViewExecutor.getInstance().setTitle(title, getView());
        return this;
    }

    @Override
    public FluentViewBuilder addViews(View... views) {
        // The target view comes first and the varargs array follows. Calling addViews() with no
        // arguments still forwards an empty array, not null, because Java builds an empty array
        // for an empty varargs call.
        ViewExecutor.getInstance().addViews(getView(), views);
        return this;
    }

    @Override
    public FluentViewBuilder play() {
        // play, like start, stop, build, apply and finish, does not end the chain. It forwards to
        // the executor and returns this, so more setters can follow on the same view.
        ViewExecutor.getInstance().play(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setIndex(int index) {
        ViewExecutor.getInstance().setIndex(index, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setStateRes(int resId) {
        ViewExecutor.getInstance().setStateRes(resId, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextAndFlag(CharSequence text, boolean flag) {
        // Goes through asEditText, so only an EditText target reaches the executor as itself. A
        // plain TextView is forwarded as null here even though it can show text.
        ViewExecutor.getInstance().setTextAndFlag(text, flag, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // RecyclerView operations such as this one pass the raw view from getView() instead of
        // asRecyclerView(). The executor gets the View without any type check in this class.
        ViewExecutor.getInstance().removeItemDecoration(getView(), itemDecoration);
        return this;
    }

    @Override
    public FluentViewBuilder setColor(int color) {
        ViewExecutor.getInstance().setColor(color, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setStateFlag(int value, boolean value1) {
        ViewExecutor.getInstance().setStateFlag(value, value1, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setInt(int id) {
        // Narrowed with asImageView, so any target that is not an ImageView is forwarded as null
        // together with the id.
        ViewExecutor.getInstance().setInt(id, asImageView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextColor(int textColor) {
        ViewExecutor.getInstance().setTextColor(textColor, getView());
        return this;
    }

    @Override
    public FluentViewBuilder addItemDecorationAt(RecyclerView.ItemDecoration itemDecoration, int pos) {
        // The view comes first, then the decoration, then pos. Many other setters put the view
        // last, so a new forwarding method must follow the parameter order the matching executor
        // method declares, or it will not compile, or will swap arguments of the same type.
        ViewExecutor.getInstance().addItemDecorationAt(getView(), itemDecoration, pos);
        return this;
    }

    @Override
    public FluentViewBuilder clearFocus() {
        ViewExecutor.getInstance().clearFocus(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setSubtitle(CharSequence subtitle) {
        ViewExecutor.getInstance().setSubtitle(subtitle, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setLevel(int level) {
        ViewExecutor.getInstance().setLevel(level, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableRes(@l_2 int resId) {
        ViewExecutor.getInstance().setDrawableRes(resId, getView());
        return this;
    }

    @Override
    public FluentViewBuilder addOnScrollListener(RecyclerView.OnScrollListener listener) {
        ViewExecutor.getInstance().addOnScrollListener(getView(), listener);
        return this;
    }

    @Override
    public FluentViewBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        ViewExecutor.getInstance().setAdapter(getView(), adapter);
        return this;
    }

    @Override
    public FluentViewBuilder setImageResAlt(@l_2 int mipmap) {
        ViewExecutor.getInstance().setImageResAlt(mipmap, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setAlphaInt(int a) {
        ViewExecutor.getInstance().setAlphaInt(a, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTintList(ColorStateList tint) {
        ViewExecutor.getInstance().setTintList(tint, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setScrollY(int value) {
        ViewExecutor.getInstance().setScrollY(value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setFocused(boolean focused) {
        // Forwards the focus flag with asImageView, so for a non-ImageView the executor receives
        // null along with the boolean. The unrelated clearFocus and requestFocus pass the raw
        // view.
        ViewExecutor.getInstance().setFocused(focused, asImageView());
        return this;
    }

    @Override
    public FluentViewBuilder setStateList(ColorStateList stateList) {
        ViewExecutor.getInstance().setStateList(stateList, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setElevationRes(int i) {
        ViewExecutor.getInstance().setElevationRes(i, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBackgroundColorRes(@s int resId) {
        // Narrows to EditText even though the resource is a background colour. A TextView or any
        // other widget reaches the executor as null.
        ViewExecutor.getInstance().setBackgroundColorRes(resId, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setMarginPair(int first, int second) {
        ViewExecutor.getInstance().setMarginPair(first, second, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setFillAfter(boolean fillAfter) {
        ViewExecutor.getInstance().setFillAfter(fillAfter, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setScrollable(boolean scrollable) {
        ViewExecutor.getInstance().setScrollable(scrollable, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setElevation(int elevation) {
        ViewExecutor.getInstance().setElevation(elevation, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableTop(Drawable drawable) {
        ViewExecutor.getInstance().setDrawableTop(drawable, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder addView(View view, int pos) {
        // One of two addView overloads. This one takes an index and forwards to the executor's
        // addView; the one taking LayoutParams forwards to addViewWithLayoutParams. Java chooses
        // by the static type of the second argument, so addView(child, 0) and addView(child,
        // params) take different executor paths.
        ViewExecutor.getInstance().addView(asViewGroup(), view, pos);
        return this;
    }

    @Override
    public FluentViewBuilder removeTextWatcher(TextWatcher textWatcher) {
        ViewExecutor.getInstance().removeTextWatcher(textWatcher, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setAlphaRange(@t(from = 0.0, to = 1.0) float position) {
        // The annotation on position carries from 0.0 and to 1.0, but nothing in this method
        // clamps or checks the value; a value such as 1.5 is forwarded unchanged.
        ViewExecutor.getInstance().setAlphaRange(position, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBitmapAlt(Bitmap bitmap) {
        ViewExecutor.getInstance().setBitmapAlt(bitmap, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setName(String name) {
        ViewExecutor.getInstance().setName(name, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        ViewExecutor.getInstance().setNestedScrollingEnabled(nestedScrollingEnabled, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOrientationAlt(int orientation) {
        ViewExecutor.getInstance().setOrientationAlt(orientation, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDimensRes(int i) {
        ViewExecutor.getInstance().setDimensRes(i, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setAnimationOut(Animation animation) {
        // Passes the view before the animation, the reverse of setters like setAlpha;
        // startAnimation follows the same view-first order.
        ViewExecutor.getInstance().setAnimationOut(getView(), animation);
        return this;
    }

    @Override
    public FluentViewBuilder setMargin(int margin) {
        ViewExecutor.getInstance().setMargin(getView(), margin);
        return this;
    }

    @Override
    public FluentViewBuilder setCornerRadius(@y int cornerRadius) {
        ViewExecutor.getInstance().setCornerRadius(getView(), cornerRadius);
        return this;
    }

    @Override
    public FluentViewBuilder setAlphaF(float a) {
        ViewExecutor.getInstance().setAlphaF(a, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setMargins(int left, int top, int right, int bottom) {
        ViewExecutor.getInstance().setMargins(left, top, right, bottom, getView());
        return this;
    }

    @Override
    public FluentViewBuilder finish() {
        ViewExecutor.getInstance().finish(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRadiusX(float radiusX) {
        ViewExecutor.getInstance().setRadiusX(radiusX, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableRight(Drawable drawable) {
        ViewExecutor.getInstance().setDrawableRight(drawable, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setImageResId(@y int imageResId) {
        ViewExecutor.getInstance().setImageResId(getView(), imageResId);
        return this;
    }

    @Override
    public FluentViewBuilder setItemSize(int index, float size) {
        ViewExecutor.getInstance().setItemSize(index, size, getView());
        return this;
    }

    /**
     * Returns the executor instead of this, so it ends a chain. Callers use it to reach executor
     * methods that have no wrapper on the builder.
     */
    @Override
    public ViewExecutor getExecutor() {
        return ViewExecutor.getInstance();
    }

    @Override
    public FluentViewBuilder setView(View view) {
        // Here the builder's own view is the container, narrowed with asViewGroup, and the
        // argument is the view placed into it; a non-ViewGroup target is forwarded as null.
        ViewExecutor.getInstance().setView(asViewGroup(), view);
        return this;
    }

    @Override
    public FluentViewBuilder setWidth(int width) {
        ViewExecutor.getInstance().setWidth(width, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBitmap(Bitmap bitmap) {
        ViewExecutor.getInstance().setBitmap(bitmap, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBitmapWithIndex(Bitmap bitmap, int index) {
        ViewExecutor.getInstance().setBitmapWithIndex(bitmap, index, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setStyle(@y int style) {
        ViewExecutor.getInstance().setStyle(getView(), style);
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableAlt(Drawable drawable) {
        ViewExecutor.getInstance().setDrawableAlt(drawable, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setTintRes(@y int tintResId) {
        ViewExecutor.getInstance().setTintRes(getView(), tintResId);
        return this;
    }

    @Override
    public FluentViewBuilder setScaleX(float scaleX) {
        ViewExecutor.getInstance().setScaleX(scaleX, getView());
        return this;
    }

    @Override
    public FluentViewBuilder addViewAt(View view, int pos, int newPosWhenAdded) {
        // The container goes through asViewGroup, and both ints go on in the order given, pos
        // before newPosWhenAdded. Swapping them at the call site is not caught, because both are
        // plain ints.
        ViewExecutor.getInstance().addViewAt(asViewGroup(), view, pos, newPosWhenAdded);
        return this;
    }

    @Override
    public FluentViewBuilder setSpanRes(@l_2 int arrayRes) {
        ViewExecutor.getInstance().setSpanRes(arrayRes, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setForeground(Drawable drawable) {
        ViewExecutor.getInstance().setForeground(drawable, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTooltipRes(@y int stringResId) {
        ViewExecutor.getInstance().setTooltipRes(getView(), stringResId);
        return this;
    }

    @Override
    public FluentViewBuilder setPivotX(float x) {
        ViewExecutor.getInstance().setPivotX(x, getView());
        return this;
    }

    @Override
    public FluentViewBuilder addViewWithParams(View view, int pos, ViewGroup.LayoutParams layoutParams) {
        ViewExecutor.getInstance().addViewWithParams(asViewGroup(), view, pos, layoutParams);
        return this;
    }

    @Override
    public FluentViewBuilder setTextAppearanceRes(@s int resid) {
        ViewExecutor.getInstance().setTextAppearanceRes(resid, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableBottom(Drawable drawable) {
        ViewExecutor.getInstance().setDrawableBottom(drawable, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOnClickListener(View.OnClickListener onClickListener) {
        ViewExecutor.getInstance().setOnClickListener(onClickListener, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setFloat(float translationX) {
        // The value goes unchanged to the executor's setFloat and not to setTranslationX, despite
        // the parameter name; setTranslationX has its own wrapper further down.
        ViewExecutor.getInstance().setFloat(translationX, getView());
        return this;
    }

    @Override
    public FluentViewBuilder addView(View view, ViewGroup.LayoutParams layoutParams) {
        // The LayoutParams overload of addView. It forwards to addViewWithLayoutParams and passes
        // no index; addViewWithParams is the variant that takes both.
        ViewExecutor.getInstance().addViewWithLayoutParams(asViewGroup(), view, layoutParams);
        return this;
    }

    @Override
    public FluentViewBuilder setTextResAlt(@s int resId) {
        ViewExecutor.getInstance().setTextResAlt(resId, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableWithIndex(Drawable drawable, int index) {
        ViewExecutor.getInstance().setDrawableWithIndex(drawable, index, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        ViewExecutor.getInstance().setOnLongClickListener(onLongClickListener, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTransformation(TransformationMethod transformationMethod) {
        ViewExecutor.getInstance().setTransformation(transformationMethod, getView());
        return this;
    }

    @Override
    public FluentViewBuilder clearBackground() {
        ViewExecutor.getInstance().clearBackground(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextSizeUnit(@s int resId, int unit) {
        ViewExecutor.getInstance().setTextSizeUnit(resId, unit, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setIconRes(int iconResId) {
        ViewExecutor.getInstance().setIconRes(iconResId, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setScrollListener(RecyclerView.OnScrollListener listener) {
        ViewExecutor.getInstance().setScrollListener(getView(), listener);
        // Separate from addOnScrollListener and removeOnScrollListener. Each forwards to its own
        // executor method, so the wrapper a caller picks decides which executor path runs.
        return this;
    }

    @Override
    public FluentViewBuilder setVisible(boolean viewVisible) {
        ViewExecutor.getInstance().setVisible(viewVisible, getView());
        return this;
    }

    @Override
    public FluentViewBuilder clearContent() {
        ViewExecutor.getInstance().clearContent(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextColorList(ColorStateList color) {
        ViewExecutor.getInstance().setTextColorList(color, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setMatrix(Matrix matrix) {
        ViewExecutor.getInstance().setMatrix(matrix, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOnTouchListener(View.OnTouchListener touchListener) {
        ViewExecutor.getInstance().setOnTouchListener(touchListener, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setFlagPair(boolean snippet, boolean truncated) {
        ViewExecutor.getInstance().setFlagPair(snippet, truncated, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder start() {
        ViewExecutor.getInstance().start(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBackgroundTintMode(PorterDuff.Mode tintMode) {
        ViewExecutor.getInstance().setBackgroundTintMode(tintMode, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextResAlt2(@s int resId) {
        ViewExecutor.getInstance().setTextResAlt2(resId, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOpacity(int alpha) {
        // One of several alpha setters: setAlpha, setAlphaF, setAlphaInt, setAlphaU and
        // setAlphaRange. Each forwards to its own executor method; this one takes an int and
        // passes the view first.
        ViewExecutor.getInstance().setOpacity(getView(), alpha);
        return this;
    }

    @Override
    public FluentViewBuilder setAlpha(float alpha) {
        ViewExecutor.getInstance().setAlpha(alpha, getView());
        return this;
    }

    @Override
    public FluentViewBuilder requestFocus() {
        ViewExecutor.getInstance().requestFocus(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setMax(int max) {
        ViewExecutor.getInstance().setMax(max, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextRes(@s int resId) {
        ViewExecutor.getInstance().setTextRes(resId, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setAnimation(int animation) {
        ViewExecutor.getInstance().setAnimation(animation, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextSizeF(float size) {
        ViewExecutor.getInstance().setTextSizeF(size, getView());
        return this;
    }

    @Override
    public FluentViewBuilder stop() {
        ViewExecutor.getInstance().stop(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setLeftPad(int dp) {
        ViewExecutor.getInstance().setLeftPad(dp, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRange(@s int arrayRes, int index) {
        ViewExecutor.getInstance().setRange(arrayRes, index, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setColorRes(int id) {
        ViewExecutor.getInstance().setColorRes(id, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTypeface(Typeface tf) {
        ViewExecutor.getInstance().setTypeface(tf, getView());
        return this;
    }

    @Override
    public FluentViewBuilder collapse() {
        ViewExecutor.getInstance().collapse(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDimens(int start, int count) {
        ViewExecutor.getInstance().setDimens(start, count, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBackgroundColorList(ColorStateList tint) {
        ViewExecutor.getInstance().setBackgroundColorList(tint, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setSize(int start, int count) {
        ViewExecutor.getInstance().setSize(start, count, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTypefaceStyle(Typeface tf, int style) {
        ViewExecutor.getInstance().setTypefaceStyle(tf, style, getView());
        return this;
    }

    @Override
    public FluentViewBuilder fadeIn() {
        ViewExecutor.getInstance().fadeIn(getView());
        return this;
    }

    @Override
    public FluentViewBuilder build() {
        // Returns this and does not detach the view, so calling build in the middle of a chain
        // leaves the builder as usable as before.
        ViewExecutor.getInstance().build(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setImageTintMode(PorterDuff.Mode tintMode) {
        ViewExecutor.getInstance().setImageTintMode(tintMode, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setPaddingAll(int left, int top, int right, int bottom) {
        ViewExecutor.getInstance().setPaddingAll(left, top, right, bottom, getView());
        return this;
    }

    @Override
    public FluentViewBuilder update() {
        ViewExecutor.getInstance().update(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setListener(AnimationHelper.Listener animationListener) {
        ViewExecutor.getInstance().setListener(getView(), animationListener);
        return this;
    }

    @Override
    public FluentViewBuilder setTypefaceBold(Typeface tf, boolean bold) {
        ViewExecutor.getInstance().setTypefaceBold(tf, bold, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setResource(int animation) {
        ViewExecutor.getInstance().setResource(animation, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setHeight(int height) {
        ViewExecutor.getInstance().setHeight(height, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setAnimated(boolean animated) {
        ViewExecutor.getInstance().setAnimated(animated, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setImageRes(int res) {
        ViewExecutor.getInstance().setImageRes(res, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setShown(boolean shown) {
        ViewExecutor.getInstance().setShown(shown, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setFlagJ(boolean value) {
        ViewExecutor.getInstance().setFlagJ(value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setEnabledFlagAlt(int index, boolean enabled) {
        ViewExecutor.getInstance().setEnabledFlagAlt(index, enabled, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setInverted(boolean inverted) {
        ViewExecutor.getInstance().setInverted(inverted, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setChecked(boolean checked) {
        ViewExecutor.getInstance().setChecked(checked, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRotation(int rotation) {
        ViewExecutor.getInstance().setRotation(rotation, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setColorFilterInt(int color) {
        ViewExecutor.getInstance().setColorFilterInt(color, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setExpanded(boolean expanded) {
        ViewExecutor.getInstance().setExpanded(expanded, getView());
        return this;
    }

    public <T extends View> T findView() {
        // Returns the view through ViewUtils.cast, typed as whatever the call site expects, for
        // example TextView t = builder.findView(). Unlike the as* helpers there is no instanceof
        // check in this class, so a wrong target type is not turned into null here. It returns the
        // view instead of this, so it ends a chain.
        return ViewUtils.cast(getView());
    }

    @Override
    public FluentViewBuilder setEnabledAlt(boolean enabled) {
        // Narrows to ViewGroup while setEnabled and setEnabledBool forward the raw view, so for a
        // leaf widget this variant hands the executor null.
        ViewExecutor.getInstance().setEnabledAlt(enabled, asViewGroup());
        return this;
    }

    @Override
    public FluentViewBuilder setKeyListener(KeyListener keyListener) {
        ViewExecutor.getInstance().setKeyListener(keyListener, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setEnabledFlag(int index, boolean enabled) {
        ViewExecutor.getInstance().setEnabledFlag(index, enabled, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setProgress(int progress) {
        ViewExecutor.getInstance().setProgress(progress, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextWithMode(CharSequence text, int mode, boolean flag) {
        ViewExecutor.getInstance().setTextWithMode(text, mode, flag, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setStrokeColor(@l_2 int mapRes) {
        ViewExecutor.getInstance().setStrokeColor(mapRes, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setText(String text) {
        // Takes a String and narrows to EditText. setTitle, setSubtitle and setTextWithFlag take a
        // CharSequence and forward the raw view.
        ViewExecutor.getInstance().setText(text, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setTextAppearance(int style) {
        ViewExecutor.getInstance().setTextAppearance(style, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setEnabledBool(boolean enabled) {
        ViewExecutor.getInstance().setEnabledBool(enabled, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setHint(CharSequence hint, boolean flag) {
        ViewExecutor.getInstance().setHint(hint, flag, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setColorFilterObj(ColorFilter colorFilter) {
        ViewExecutor.getInstance().setColorFilterObj(colorFilter, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setChars(char[] chars) {
        // The char array is passed on as given, with no copy in this class, so later changes the
        // caller makes to the same array are not isolated from the executor.
        ViewExecutor.getInstance().setChars(chars, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setAnimatedFlag(int index, boolean animated) {
        ViewExecutor.getInstance().setAnimatedFlag(index, animated, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRotationY(float rotation) {
        ViewExecutor.getInstance().setRotationY(rotation, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setMinWidth(int minpx) {
        ViewExecutor.getInstance().setMinWidth(minpx, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBackgroundRes(Drawable drawable, @l_2 int map) {
        ViewExecutor.getInstance().setBackgroundRes(drawable, map, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setPaint(int index, Paint paint) {
        ViewExecutor.getInstance().setPaint(index, paint, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRepeat(int count) {
        ViewExecutor.getInstance().setRepeat(count, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setMaxWidth(int maxpx) {
        ViewExecutor.getInstance().setMaxWidth(maxpx, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRange2(int start, int end) {
        ViewExecutor.getInstance().setRange2(start, end, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setColorFilter(Drawable drawable, ColorFilter colorFilter) {
        ViewExecutor.getInstance().setColorFilter(drawable, colorFilter, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setMarginLeft(int marginLeft) {
        ViewExecutor.getInstance().setMarginLeft(marginLeft, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setSubFlag(int index, boolean flag) {
        ViewExecutor.getInstance().setSubFlag(index, flag, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setVisibilityFlagAlt(int flag, boolean value) {
        ViewExecutor.getInstance().setVisibilityFlagAlt(flag, value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder clearFlags() {
        ViewExecutor.getInstance().clearFlags(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDuration(int duration) {
        // Narrowed with asTextView, so the duration reaches the executor with a null view for
        // widgets that are not TextViews.
        ViewExecutor.getInstance().setDuration(duration, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setVisibilityBool(int condition, boolean visibility) {
        ViewExecutor.getInstance().setVisibilityBool(condition, visibility, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setScrollTo(int x) {
        ViewExecutor.getInstance().setScrollTo(x, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setPaddingPair(int first, int second) {
        ViewExecutor.getInstance().setPaddingPair(first, second, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setSelection(int index) {
        ViewExecutor.getInstance().setSelection(getView(), index);
        return this;
    }

    @Override
    public FluentViewBuilder setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // All four drawables go on in left, top, right, bottom order to a TextView-narrowed
        // target; any of them may be null, and this class does not check.
        ViewExecutor.getInstance().setCompoundDrawables(left, top, right, bottom, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setLayoutManager(RecyclerView.LayoutManager layout) {
        ViewExecutor.getInstance().setLayoutManager(getView(), layout);
        return this;
    }

    @Override
    public FluentViewBuilder setDim(float value) {
        ViewExecutor.getInstance().setDim(value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRangeFlag(int position, int positionStart, boolean animate) {
        ViewExecutor.getInstance().setRangeFlag(position, positionStart, animate, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDurationPair(int duration, int distance) {
        // Passes the view first and then duration and distance. setDurationAlt below also passes
        // the view first, while setDuration passes it last.
        ViewExecutor.getInstance().setDurationPair(getView(), duration, distance);
        return this;
    }

    @Override
    public FluentViewBuilder setImage(Drawable image) {
        ViewExecutor.getInstance().setImage(image, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setMinSize(int width, int height) {
        ViewExecutor.getInstance().setMinSize(width, height, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setLockFlag(int index, boolean value) {
        ViewExecutor.getInstance().setLockFlag(index, value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setLayoutParams(ViewGroup.LayoutParams params) {
        ViewExecutor.getInstance().setLayoutParams(getView(), params);
        // Passes the view first. The params object is handed on directly, so the caller should not
        // reuse it for another view after this call unless the executor copies it.
        return this;
    }

    @Override
    public FluentViewBuilder setTranslationX(float translationX) {
        ViewExecutor.getInstance().setTranslationX(translationX, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setClickable(boolean clickable) {
        ViewExecutor.getInstance().setClickable(clickable, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDurationAlt(int duration) {
        ViewExecutor.getInstance().setDurationAlt(getView(), duration);
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableEnd(Drawable drawable) {
        ViewExecutor.getInstance().setDrawableEnd(drawable, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setRadius(float radius) {
        ViewExecutor.getInstance().setRadius(radius, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setIcon(Drawable icon) {
        ViewExecutor.getInstance().setIcon(icon, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setCoords(int startX, int startY) {
        ViewExecutor.getInstance().setCoords(startX, startY, getView());
        return this;
    }

    @Override
    public FluentViewBuilder forView(View view) {
        // Returns a new builder from of, not this, so calls chained after forView act on the new
        // view. The current builder is unchanged and still points at its own view.
        return of(view);
    }

    @Override
    public FluentViewBuilder postAtFront(Runnable runnable) {
        // The post methods hand the runnable to TaskPoster and never read the view, so they behave
        // the same after the view is collected. They still return this, so the chain carries on
        // with the original view.
        TaskPoster.postAtFront(runnable);
        return this;
    }

    @Override
    public FluentViewBuilder setScaleY(float beta) {
        ViewExecutor.getInstance().setScaleY(beta, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setAlphaU(float alpha) {
        ViewExecutor.getInstance().setAlphaU(alpha, getView());
        return this;
    }

    @Override
    public FluentViewBuilder dismiss() {
        ViewExecutor.getInstance().dismiss(getView());
        return this;
    }

    @Override
    public FluentViewBuilder postDelayed(Runnable runnable, long delayMillis) {
        // delayMillis goes to TaskPoster unchanged; this class neither checks it nor converts it,
        // so a negative or zero delay is passed as is.
        TaskPoster.postDelayed(runnable, delayMillis);
        return this;
    }

    @Override
    public FluentViewBuilder setImageDrawable(Drawable drawable) {
        // Despite the name, narrows to TextView and not ImageView, so an ImageView target reaches
        // the executor as null; setImageRes and setImageResId forward the raw view.
        ViewExecutor.getInstance().setImageDrawable(drawable, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setScale(float scaleX, float scaleY) {
        ViewExecutor.getInstance().setScale(scaleX, scaleY, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setPivotY(float pivotY) {
        ViewExecutor.getInstance().setPivotY(pivotY, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTouch(int id) {
        ViewExecutor.getInstance().setTouch(id, getView());
        return this;
    }

    @Override
    public FluentViewBuilder postDelayedWith(Runnable runnable, long delayMillis, int first, int second) {
        // The two extra ints go to TaskPoster in the order given. No meaning is assigned to them
        // in this class.
        TaskPoster.postDelayedWith(runnable, delayMillis, first, second);
        return this;
    }

    @Override
    public FluentViewBuilder setBackgrounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        ViewExecutor.getInstance().setBackgrounds(left, top, right, bottom, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setWidthRes(int i) {
        ViewExecutor.getInstance().setWidthRes(i, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setRotationX(float rotation) {
        ViewExecutor.getInstance().setRotationX(rotation, getView());
        return this;
    }

    @Override
    public FluentViewBuilder reset() {
        ViewExecutor.getInstance().reset(getView());
        return this;
    }

    @Override
    public FluentViewBuilder postDelayedOptions(Runnable runnable, long delayMillis, int first, int second, TaskPoster.Options options) {
        // Adds an Options value to the postDelayedWith arguments and passes all five on unchanged;
        // the view is not involved.
        TaskPoster.postDelayedOptions(runnable, delayMillis, first, second, options);
        return this;
    }

    @Override
    public FluentViewBuilder setOverlay(Drawable drawable) {
        ViewExecutor.getInstance().setOverlay(drawable, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setAutoMirror(boolean isAuto) {
        ViewExecutor.getInstance().setAutoMirror(isAuto, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setImageScale(ImageView.ScaleType imageScaleType) {
        ViewExecutor.getInstance().setImageScale(imageScaleType, getView());
        return this;
    }

    @Override
    public FluentViewBuilder onStop() {
        ViewExecutor.getInstance().onStop(getView());
        return this;
    }

    @Override
    public FluentViewBuilder invalidateAll() {
        ViewExecutor.getInstance().invalidateAll(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setViewsCount(int count, View... view) {
        // The count comes first, then this builder's view, then the caller's varargs. The
        // builder's own view sits between them as a separate argument, not inside the array.
        ViewExecutor.getInstance().setViewsCount(count, getView(), view);
        return this;
    }

    @Override
    public FluentViewBuilder setValue(int value) {
        ViewExecutor.getInstance().setValue(value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOption(int option) {
        ViewExecutor.getInstance().setOption(option, getView());
        return this;
    }

    @Override
    public FluentViewBuilder apply() {
        ViewExecutor.getInstance().apply(getView());
        return this;
    }

    @Override
    public FluentViewBuilder refresh() {
        ViewExecutor.getInstance().refresh(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setViewsFlag(boolean flag, View... views) {
        // Same argument layout as setViewsCount, with a boolean in front; calling it with no extra
        // views forwards an empty array.
        ViewExecutor.getInstance().setViewsFlag(flag, getView(), views);
        return this;
    }

    @Override
    public FluentViewBuilder setColorList(ColorStateList list) {
        ViewExecutor.getInstance().setColorList(list, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableStart(Drawable drawable) {
        ViewExecutor.getInstance().setDrawableStart(drawable, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setMaxLines(int maxlines) {
        ViewExecutor.getInstance().setMaxLines(maxlines, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setScaleType(ImageView.ScaleType mScaleType) {
        ViewExecutor.getInstance().setScaleType(mScaleType, getView());
        return this;
    }

    @Override
    public FluentViewBuilder startAnimation(Animation animation) {
        ViewExecutor.getInstance().startAnimation(getView(), animation);
        return this;
    }

    @Override
    public FluentViewBuilder addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        ViewExecutor.getInstance().addItemDecoration(getView(), itemDecoration);
        return this;
    }

    @Override
    public FluentViewBuilder setTintDrawable(Drawable drawable) {
        ViewExecutor.getInstance().setTintDrawable(drawable, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setMaxSize(int width, int height) {
        ViewExecutor.getInstance().setMaxSize(width, height, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setScaleTypeWithId(ImageView.ScaleType mScaleType, int maxLines) {
        ViewExecutor.getInstance().setScaleTypeWithId(mScaleType, maxLines, getView());
        return this;
    }

    /**
     * Returns the view only when it is an EditText, including subclasses. Otherwise, or once the
     * weak reference has been cleared, it returns null, because instanceof is false for null.
     * Every method that uses it forwards that null on.
     */
    public EditText asEditText() {
        // Reads the reference once into a local, so the instanceof check and the cast see the same
        // object even if the referent is cleared between two get() calls.
        final View view = getView();
        if (view instanceof EditText) {
            return (EditText) view;
        }
        return null;
    }

    @Override
    public FluentViewBuilder setOffset(int offset) {
        ViewExecutor.getInstance().setOffset(getView(), offset);
        return this;
    }

    @Override
    public FluentViewBuilder setDrawableLeft(Drawable drawable) {
        ViewExecutor.getInstance().setDrawableLeft(drawable, asTextView());
        return this;
    }

    @Override
    public FluentViewBuilder setInsets(int left, int top, int right, int bottom) {
        ViewExecutor.getInstance().setInsets(left, top, right, bottom, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTranslationY(float translationY) {
        ViewExecutor.getInstance().setTranslationY(translationY, getView());
        return this;
    }

    /**
     * Same pattern as asEditText, for ImageView. It is public, so callers can narrow the target
     * themselves.
     */
    public ImageView asImageView() {
        final View view = getView();
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        return null;
    }

    @Override
    public FluentViewBuilder removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        ViewExecutor.getInstance().removeOnScrollListener(getView(), listener);
        return this;
    }

    @Override
    public FluentViewBuilder setDrawn(boolean drawnStart) {
        ViewExecutor.getInstance().setDrawn(drawnStart, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setHeightPx(int heightPixels) {
        ViewExecutor.getInstance().setHeightPx(heightPixels, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTextSize(float size) {
        ViewExecutor.getInstance().setTextSize(size, getView());
        return this;
    }

    /**
     * Same pattern for RecyclerView. The RecyclerView setters in this class pass getView()
     * directly and do not call it.
     */
    public RecyclerView asRecyclerView() {
        final View view = getView();
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        return null;
    }

    @Override
    public FluentViewBuilder setOffsetY(int offset) {
        ViewExecutor.getInstance().setOffsetY(offset, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOffsetX(int offset) {
        // setOffsetX narrows to ViewGroup while setOffsetY, just above, forwards the raw view. The
        // executor receives different kinds of argument from the two.
        ViewExecutor.getInstance().setOffsetX(offset, asViewGroup());
        return this;
    }

    /**
     * EditText extends TextView, so an EditText also passes this check; the reverse is not true
     * for asEditText.
     */
    public TextView asTextView() {
        final View view = getView();
        if (view instanceof TextView) {
            return (TextView) view;
        }
        return null;
    }

    @Override
    public FluentViewBuilder post(Runnable runnable) {
        // Posts right away through TaskPoster with no delay argument. postDelayed and postAtFront
        // are the timed and front-of-queue variants.
        TaskPoster.post(runnable);
        return this;
    }

    @Override
    public FluentViewBuilder setEllipsize(TextUtils.TruncateAt TruncateAt) {
        ViewExecutor.getInstance().setEllipsize(TruncateAt, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDividerWidth(int dividerWidth) {
        ViewExecutor.getInstance().setDividerWidth(dividerWidth, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setItemCount(int itemCount) {
        ViewExecutor.getInstance().setItemCount(itemCount, getView());
        return this;
    }

    /**
     * The only place the weak reference is read. Forwarding methods call it at call time instead
     * of caching the result, so a builder created early still reaches the view until the garbage
     * collector clears it, and gets null after that.
     */
    public View getView() {
        return viewRef.get();
    }

    @Override
    public FluentViewBuilder scrollToTop() {
        ViewExecutor.getInstance().scrollToTop(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setVisibilityFlag(int visibility) {
        ViewExecutor.getInstance().setVisibilityFlag(visibility, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setCheckedFlag(int index, boolean checked) {
        ViewExecutor.getInstance().setCheckedFlag(index, checked, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setOrientation(int orientation) {
        ViewExecutor.getInstance().setOrientation(orientation, getView());
        return this;
    }

    /**
     * Same pattern for ViewGroup. It is used by the child-management methods (addView, addViews'
     * sibling addViewAt, removeAllViews, setView) and by setEnabledAlt and setOffsetX.
     */
    public ViewGroup asViewGroup() {
        final View view = getView();
        if (view instanceof ViewGroup) {
            return (ViewGroup) view;
        }
        return null;
    }

    @Override
    public FluentViewBuilder addTextWatcher(TextWatcher textWatcher) {
        // addTextWatcher and removeTextWatcher both narrow with asEditText, so a watcher passed to
        // either for a non-EditText target reaches the executor with a null view.
        ViewExecutor.getInstance().addTextWatcher(textWatcher, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setEnabled(boolean enabled) {
        ViewExecutor.getInstance().setEnabled(enabled, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setPosition(int position) {
        ViewExecutor.getInstance().setPosition(position, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setHasFixedSize(boolean hasFixedSize) {
        ViewExecutor.getInstance().setHasFixedSize(hasFixedSize, getView());
        return this;
    }

    @Override
    public FluentViewBuilder resetScroll() {
        ViewExecutor.getInstance().resetScroll(getView());
        return this;
    }

    @Override
    public FluentViewBuilder hide() {
        ViewExecutor.getInstance().hide(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setDimmed(boolean dimmed) {
        ViewExecutor.getInstance().setDimmed(dimmed, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setSomeFlag(int index, boolean flag) {
        ViewExecutor.getInstance().setSomeFlag(index, flag, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setSecondary(int secondary) {
        ViewExecutor.getInstance().setSecondary(secondary, asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder resetAll() {
        ViewExecutor.getInstance().resetAll(getView());
        return this;
    }

    @Override
    public FluentViewBuilder requestLayout() {
        ViewExecutor.getInstance().requestLayout(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setFocusable(boolean focusable) {
        ViewExecutor.getInstance().setFocusable(focusable, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setId(int id) {
        ViewExecutor.getInstance().setId(id, getView());
        return this;
    }

    @Override
    public FluentViewBuilder show() {
        // show forwards the EditText view, so for any other widget the executor receives null.
        // hide, by contrast, passes the raw view.
        ViewExecutor.getInstance().show(asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder enable() {
        ViewExecutor.getInstance().enable(getView());
        return this;
    }

    @Override
    public FluentViewBuilder setSelected(boolean selected) {
        ViewExecutor.getInstance().setSelected(selected, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setBackground(Drawable drawable) {
        ViewExecutor.getInstance().setBackground(drawable, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setFlag(int index, boolean value) {
        ViewExecutor.getInstance().setFlag(index, value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder onStart() {
        // Narrowed with asEditText, while onStop forwards the raw view, so the two do not always
        // receive the same argument for one target.
        ViewExecutor.getInstance().onStart(asEditText());
        return this;
    }

    @Override
    public FluentViewBuilder setScrollX(int value) {
        // Narrowed with asImageView, while setScrollY and setScrollTo forward the raw view.
        ViewExecutor.getInstance().setScrollX(value, asImageView());
        return this;
    }

    @Override
    public FluentViewBuilder setSmooth(boolean smoothScroll) {
        ViewExecutor.getInstance().setSmooth(smoothScroll, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setVisibleAt(boolean visible, int value) {
        ViewExecutor.getInstance().setVisibleAt(visible, value, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setGravity(int gravity, int layoutWidth) {
        ViewExecutor.getInstance().setGravity(gravity, layoutWidth, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTintMode(PorterDuff.Mode tintMode) {
        ViewExecutor.getInstance().setTintMode(tintMode, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setHue(int color) {
        ViewExecutor.getInstance().setHue(color, getView());
        return this;
    }

    @Override
    public FluentViewBuilder setTag(Object tag) {
        // Passes the view first and the tag second. The tag object is handed on as is, with no
        // copy.
        ViewExecutor.getInstance().setTag(getView(), tag);
        return this;
    }

    @Override
    public FluentViewBuilder setViewsAt(int id, View... viewIds) {
        // Unlike setViewsCount and setViewsFlag, this wraps the builder's view in a new
        // one-element array on each call. Example: setViewsAt(3, a, b) forwards 3, {target} and
        // {a, b}; if the view was collected, the first array is {null}, not null itself.
        ViewExecutor.getInstance().setViewsAt(id, new View[]{getView()}, viewIds);
        return this;
    }
}
