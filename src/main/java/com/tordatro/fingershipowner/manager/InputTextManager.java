/*
 * Watches a set of text views and enables the main view only while none of them is empty. The
 * Builder collects the views and the main view. build registers one manager as a text watcher on
 * each view and sets the starting state at once.
 */
package com.tordatro.fingershipowner.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a form's main button only while every watched input holds text.
 */
public final class InputTextManager implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViews;

    private InputTextManager(View mainView, List<TextView> views) {
        mMainView = mainView;
        mViews = views;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    private void notifyChanged() {
        for (TextView view : mViews) {
            // One empty view is enough to disable the main view, so the loop stops at the first
            // one it finds.
            if (view.getText().length() == 0) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit re-checks all watched views, not only the one that changed.
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViews = new ArrayList<>();

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        /**
         * setMain must be called before this, because notifyChanged below calls setEnabled on the
         * main view; with no views added, the main view is enabled.
         */
        public InputTextManager build() {
            InputTextManager manager = new InputTextManager(mMainView, mViews);
            for (TextView view : mViews) {
                view.addTextChangedListener(manager);
            }
            // Sets the state once right away, so text that was already filled in counts before any
            // edit.
            manager.notifyChanged();
            return manager;
        }
    }
}
