// Stand-in for XPopup 2.6.x (com.github.li-xiaojun:XPopup, JitPack only, not served by Maven
// Central): com.lxj.xpopup.impl.BottomListPopupView, called members only: a title over a list of
// rows at the bottom of the screen; a tapped row goes to the listener and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Shows a bold centred title, hidden when empty, over a scrollable column of text rows docked at
 * the bottom of the screen. Each setStringData call replaces all rows, and each tapped row passes
 * its index and text to the select listener, then dismisses. In this stub the views are built in
 * code, and the title takes the app's tv_title id when one exists, unlike XPopup, which inflates
 * its own list layout.
 */
public class BottomListPopupView extends BasePopupView {

    private final TextView titleView;
    private final LinearLayout rows;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(16), dp(14), dp(16), dp(14));
        int titleId = idOf("tv_title");
        if (titleId != 0) titleView.setId(titleId);
        box.addView(titleView);

        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        rows.removeAllViews();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final String text = data[i];
                TextView row = new TextView(getContext());
                row.setText(text);
                row.setTextSize(15);
                row.setTextColor(Color.DKGRAY);
                row.setGravity(Gravity.CENTER);
                row.setPadding(dp(16), dp(12), dp(16), dp(12));
                if (iconIds != null && i < iconIds.length) {
                    row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                }
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) selectListener.onSelect(position, text);
                        dismiss();
                    }
                });
                rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
