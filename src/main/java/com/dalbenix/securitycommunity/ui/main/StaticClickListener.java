package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class StaticClickListener implements View.OnClickListener {
    private static final StaticClickListener instance = new StaticClickListener();

    private StaticClickListener() {
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View arg0) {
        MainFragment.access$4100(arg0);
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }
}
