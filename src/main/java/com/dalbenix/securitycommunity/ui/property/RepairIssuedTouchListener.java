/*
 * Sends touch events to RepairIssuedFragment.onScrollViewTouch and returns its result, so the
 * fragment decides whether an event is consumed. A true result stops the view's own touch
 * handling.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.MotionEvent;
import android.view.View;

final class RepairIssuedTouchListener implements View.OnTouchListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedTouchListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static View.OnTouchListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedTouchListener(repairIssuedFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.fragment.onScrollViewTouch(view, motionEvent);
    }
}
