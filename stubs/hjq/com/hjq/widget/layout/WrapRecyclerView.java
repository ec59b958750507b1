// Stand-in for the hjq widget library (AndroidProject's com.hjq.widget, not served here): called members only.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A plain RecyclerView: nothing but the RecyclerView API is called on it. */
public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
