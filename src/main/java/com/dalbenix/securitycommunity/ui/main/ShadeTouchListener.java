package com.dalbenix.securitycommunity.ui.main;

import android.view.MotionEvent;
import android.view.View;

final class ShadeTouchListener implements View.OnTouchListener {
    private static final ShadeTouchListener instance = new ShadeTouchListener();

    private ShadeTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return MainFragment.onShadeTouch(view, motionEvent);
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }
}
