package com.dalbenix.securitycommunity.ui.main;

import android.view.MotionEvent;
import android.view.View;

final class ContentTouchListener implements View.OnTouchListener {
    private static final ContentTouchListener instance = new ContentTouchListener();

    private ContentTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return MainFragment.onContentTouch(view, motionEvent);
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }
}
