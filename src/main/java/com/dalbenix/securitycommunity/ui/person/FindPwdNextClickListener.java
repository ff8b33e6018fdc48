/*
 * Forwards every click on the view it is attached to into FindPwdNextFragment.onBackClick with the
 * clicked view; the constructor is private, so instances come only from create.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class FindPwdNextClickListener implements View.OnClickListener {

    private final FindPwdNextFragment fragment;

    private FindPwdNextClickListener(FindPwdNextFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FindPwdNextFragment fragment) {
        return new FindPwdNextClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }
}
