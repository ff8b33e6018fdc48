/*
 * Click listener that forwards each click, with the clicked view, to
 * MainFragment.openGesturePwdForRemote. The constructor is private, so create is the only way to
 * build one.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class GesturePwdClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private GesturePwdClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openGesturePwdForRemote(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new GesturePwdClickListener(mainFragment);
    }
}
