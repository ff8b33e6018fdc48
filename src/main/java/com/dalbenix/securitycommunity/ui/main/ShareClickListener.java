package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class ShareClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private ShareClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View arg0) {
        fragment.dismissGuide(arg0);
    }

    public static View.OnClickListener create(MainFragment fragment) {
        return new ShareClickListener(fragment);
    }
}
