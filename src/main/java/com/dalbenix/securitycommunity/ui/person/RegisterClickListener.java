/*
 * Forwards every click on its view to RegisterFragment.onBackClick with the clicked view; the
 * private constructor leaves create as the only way to build one.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

    private final RegisterFragment fragment;

    private RegisterClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(RegisterFragment fragment) {
        return new RegisterClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }
}
