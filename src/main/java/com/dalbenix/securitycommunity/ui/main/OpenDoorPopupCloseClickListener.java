/*
 * Click listener that forwards each click, with the clicked view, to
 * MainFragment.dismissOpenDoorPopup. The private constructor means instances come only from
 * create.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class OpenDoorPopupCloseClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private OpenDoorPopupCloseClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissOpenDoorPopup(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new OpenDoorPopupCloseClickListener(mainFragment);
    }
}
