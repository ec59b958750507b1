// Stand-in for XPopup 2.6.x (com.github.li-xiaojun:XPopup, JitPack only, not served by Maven
// Central): com.lxj.xpopup.impl.ConfirmPopupView, called members only. A title, a content text
// and cancel / confirm buttons, from the app's layout when one is bound (its views found by
// XPopup's ids tv_title, tv_content, tv_cancel, tv_confirm, et_input) or else built here.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Shows a title, a content text, a hidden input and cancel / confirm buttons. These come by id
 * from the app's layout when one is bound, or else are built in code with 取消 / 确定 as defaults.
 * Views missing from a bound layout stay null and are skipped. Either button runs its listener,
 * then dismisses, and onConfirmClick is the hook InputConfirmPopupView overrides. Empty button
 * texts are ignored, and isHideCancel takes effect only at show. Unlike XPopup, which inflates its
 * own layout when none is bound, this stub builds the default views in code.
 */
public class ConfirmPopupView extends BasePopupView implements View.OnClickListener {

    public TextView tv_title;
    public TextView tv_content;
    public TextView tv_cancel;
    public TextView tv_confirm;
    public EditText et_input;
    public boolean isHideCancel = false;

    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        if (bindLayoutId != 0) {
            LayoutInflater.from(context).inflate(bindLayoutId, this, true);
            tv_title = findViewById(idOf("tv_title"));
            tv_content = findViewById(idOf("tv_content"));
            tv_cancel = findViewById(idOf("tv_cancel"));
            tv_confirm = findViewById(idOf("tv_confirm"));
            et_input = findViewById(idOf("et_input"));
        } else {
            buildDefaultContent(context);
        }
        if (tv_cancel != null) tv_cancel.setOnClickListener(this);
        if (tv_confirm != null) tv_confirm.setOnClickListener(this);
    }

    private void buildDefaultContent(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(dp(20), dp(20), dp(20), dp(12));

        tv_title = text(context, 18, Color.BLACK, "tv_title");
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setGravity(Gravity.CENTER);
        box.addView(tv_title);

        tv_content = text(context, 15, Color.DKGRAY, "tv_content");
        tv_content.setPadding(0, dp(12), 0, dp(12));
        box.addView(tv_content);

        et_input = new EditText(context);
        setId(et_input, "et_input");
        et_input.setVisibility(GONE);
        box.addView(et_input);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        tv_cancel = text(context, 16, Color.GRAY, "tv_cancel");
        tv_cancel.setText("取消");
        tv_cancel.setPadding(dp(16), dp(10), dp(16), dp(10));
        buttons.addView(tv_cancel);
        tv_confirm = text(context, 16, Color.rgb(0x21, 0x96, 0xF3), "tv_confirm");
        tv_confirm.setText("确定");
        tv_confirm.setPadding(dp(16), dp(10), dp(16), dp(10));
        buttons.addView(tv_confirm);
        box.addView(buttons);

        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(Context context, int sp, int color, String idName) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        setId(view, idName);
        return view;
    }

    private void setId(View view, String idName) {
        int id = idOf(idName);
        if (id != 0) view.setId(id);
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    /** An empty title or content is hidden; the hint is for the input variant. */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        if (tv_title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        if (tv_content != null) {
            tv_content.setText(content);
            tv_content.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        }
        if (et_input != null && !TextUtils.isEmpty(hint)) {
            et_input.setHint(hint);
        }
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        if (tv_cancel != null && !TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        if (tv_confirm != null && !TextUtils.isEmpty(confirmText)) tv_confirm.setText(confirmText);
        return this;
    }

    @Override
    protected void onShow() {
        if (tv_cancel != null) tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == tv_confirm) {
            onConfirmClick();
            dismiss();
        }
    }

    protected void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
    }
}
