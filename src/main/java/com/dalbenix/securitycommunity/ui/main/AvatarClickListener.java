package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class AvatarClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private AvatarClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View arg0) {
        fragment.onCallPropertyClick(arg0);
    }

    public static View.OnClickListener create(MainFragment fragment) {
        return new AvatarClickListener(fragment);
    }
}
