/*
 * Forwards each click to the held LiveLookBackActivity's requestCompleteLive; onClick carries the
 * @SingleClick annotation.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import app.ship.core.aop.SingleClick;

public class SingleClickListener implements View.OnClickListener {

    public final LiveLookBackActivity activity;


    public SingleClickListener(final LiveLookBackActivity activity){
        this.activity =activity;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        activity.requestCompleteLive( );
    }
}
