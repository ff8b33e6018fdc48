/*
 * Click listener that forwards each click, with the clicked view, to MainFragment.onSharePwdClick.
 * The private constructor means instances come only from create.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class SharePwdClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private SharePwdClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onSharePwdClick(view);
    }

    public static View.OnClickListener create(MainFragment mainFragment) {
        return new SharePwdClickListener(mainFragment);
    }
}
