package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GesturePwdDefaultClickListener implements View.OnClickListener {

    private static final GesturePwdDefaultClickListener instance = new GesturePwdDefaultClickListener();

    private GesturePwdDefaultClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        GesturePwdFragment.onDialogCancel(v);
    }
}
