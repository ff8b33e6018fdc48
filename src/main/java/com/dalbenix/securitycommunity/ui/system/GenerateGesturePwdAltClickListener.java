package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GenerateGesturePwdAltClickListener implements View.OnClickListener {

    private final GenerateGesturePwdFragment fragment;

    private GenerateGesturePwdAltClickListener(GenerateGesturePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GenerateGesturePwdFragment fragment) {
        return new GenerateGesturePwdAltClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onResetClick(v);
    }
}
