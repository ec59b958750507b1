// Stand-in for the hjq TitleBar library (com.hjq.bar, not served here): called members only.
package com.hjq.bar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * A bar with a back view on the left, a centred title and a text on the right. From XML it reads
 * app:title, app:leftTitle and app:rightTitle when the app declares those attributes; with no
 * title it shows the label of its activity.
 */
public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        mLeftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15, padding);
        // The back arrow is always set in this stub and no icon attribute is read, while the
        // library takes the left icon from its style and its app:leftIcon attribute.
        Drawable back = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(back, null, null, null);
        mTitleView = addText(Gravity.CENTER, 18, padding);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mRightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15, padding);

        mLeftView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onLeftClick(view);
            }
        });
        mTitleView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onTitleClick(view);
            }
        });
        mRightView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onRightClick(view);
            }
        });

        mLeftView.setText(readText(attrs, "leftTitle"));
        mRightView.setText(readText(attrs, "rightTitle"));
        CharSequence title = readText(attrs, "title");
        if (TextUtils.isEmpty(title)) {
            title = activityLabel(context);
        }
        mTitleView.setText(title);
    }

    private TextView addText(int gravity, int textSizeSp, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPaddingRelative(padding, 0, padding, 0);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** The text of an app attribute found by name, or null when the app does not declare it. */
    private CharSequence readText(AttributeSet attrs, String name) {
        Context context = getContext();
        // Found by name in the app's package, so titles set in XML are read here only when the app
        // declares these attributes; the library declares title, leftTitle and rightTitle itself.
        int id = attrs == null ? 0 : context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
        CharSequence text = array.getText(0);
        array.recycle();
        return text;
    }

    /** The activity's own label; the application's name is not used as a title. */
    private static CharSequence activityLabel(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return null;
        }
        CharSequence label = ((Activity) context).getTitle();
        CharSequence appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null || TextUtils.equals(label, appLabel) ? null : label;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(@StringRes int id) {
        return setTitle(getResources().getString(id));
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setLeftTitle(CharSequence title) {
        mLeftView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
