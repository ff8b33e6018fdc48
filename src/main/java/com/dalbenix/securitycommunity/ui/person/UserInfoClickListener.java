/*
 * Forwards every click on its view to UserInfoFragment.onBackClick with the clicked view; the
 * private constructor leaves create as the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {

    private final UserInfoFragment fragment;

    private UserInfoClickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(UserInfoFragment fragment) {
        return new UserInfoClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }
}
