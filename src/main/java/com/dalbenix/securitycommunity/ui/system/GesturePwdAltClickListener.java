package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GesturePwdAltClickListener implements View.OnClickListener {

    private final GesturePwdFragment fragment;

    private GesturePwdAltClickListener(GesturePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GesturePwdFragment fragment) {
        return new GesturePwdAltClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onEnableGesturePwdClick(v);
    }
}
