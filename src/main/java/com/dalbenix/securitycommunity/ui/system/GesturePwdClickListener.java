package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GesturePwdClickListener implements View.OnClickListener {

    private final GesturePwdFragment fragment;

    private GesturePwdClickListener(GesturePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GesturePwdFragment fragment) {
        return new GesturePwdClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick(v);
    }
}
