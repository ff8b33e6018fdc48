package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GenerateGesturePwdClickListener implements View.OnClickListener {

    private final GenerateGesturePwdFragment fragment;

    private GenerateGesturePwdClickListener(GenerateGesturePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GenerateGesturePwdFragment fragment) {
        return new GenerateGesturePwdClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick(v);
    }
}
