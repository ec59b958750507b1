/*
 * Builds a "−" button, a number field and a "+" button in code; the field's text is the only
 * state. getNumber parses that text, the buttons add their step to it and clamp at 0, and
 * setNumber writes the result back in plain decimal form.
 */
package com.tordatro.fingershipowner.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

/**
 * A number stepper: − / + change the number by one, and the number can be typed in; never below 0.
 */
public final class NumberAddSubtractLayout extends LinearLayout {

    private final EditText mNumberView;

    public NumberAddSubtractLayout(Context context) {
        this(context, null);
    }

    public NumberAddSubtractLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mNumberView = new EditText(context);
        mNumberView.setGravity(Gravity.CENTER);
        mNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(button("−", -1));
        addView(mNumberView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button("+", 1));
        // Starts at 0, shown as "0".
        setNumber(0);
    }

    private TextView button(String text, int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        // From 0, "−" gives max(0, −1) = 0; from 2.5, "+" gives 3.5.
        button.setOnClickListener(v -> setNumber(Math.max(0, getNumber() + step)));
        return button;
    }

    public void setNumber(double number) {
        // stripTrailingZeros can give a negative scale, e.g. 100.0 becomes 1E+2; setScale(0) turns
        // it back into "100", while 3.0 becomes "3" and 2.50 becomes "2.5".
        BigDecimal value = BigDecimal.valueOf(number).stripTrailingZeros();
        mNumberView.setText(value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString());
    }

    public double getNumber() {
        try {
            // Empty text or a lone "." cannot be parsed and reads as 0.
            return Double.parseDouble(mNumberView.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Lets a fraction be typed and kept. */
    public void setDecimalEnabled(boolean enabled) {
        // Only the accepted input changes; text already in the field and values given to setNumber
        // keep any fraction.
        mNumberView.setInputType(InputType.TYPE_CLASS_NUMBER | (enabled ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
    }
}
