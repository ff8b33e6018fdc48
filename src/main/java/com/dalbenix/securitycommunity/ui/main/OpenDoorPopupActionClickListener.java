/*
 * Click listener that forwards each click, with the clicked view, to
 * MainFragment.onOpenDoorPopupAction. The private constructor means instances come only from
 * create.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class OpenDoorPopupActionClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private OpenDoorPopupActionClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onOpenDoorPopupAction(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new OpenDoorPopupActionClickListener(mainFragment);
    }
}
