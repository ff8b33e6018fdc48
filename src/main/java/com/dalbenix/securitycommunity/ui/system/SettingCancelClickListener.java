/*
 * A stateless shared listener that sends each click to the static SettingFragment.onDialogCancel.
 * Because it holds no fragment, one instance serves all callers.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class SettingCancelClickListener implements View.OnClickListener {

    private static final SettingCancelClickListener instance = new SettingCancelClickListener();

    private SettingCancelClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        SettingFragment.onDialogCancel(v);
    }
}
