package com.dalbenix.securitycommunity.ui.main;

import android.view.MotionEvent;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class TouchListener implements View.OnTouchListener {
    private static final TouchListener instance = new TouchListener();

    private TouchListener() {
    }

    @Override
    @LambdaForm$Hidden
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return MainFragment.access$3200(arg0, arg1);
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }
}
