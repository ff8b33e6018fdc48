/*
 * Click listener that forwards each click, with the clicked view, to
 * MainFragment.dismissPasswordPopup. The private constructor means instances come only from
 * create.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class PasswordPopupCloseClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private PasswordPopupCloseClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPasswordPopup(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new PasswordPopupCloseClickListener(mainFragment);
    }
}
