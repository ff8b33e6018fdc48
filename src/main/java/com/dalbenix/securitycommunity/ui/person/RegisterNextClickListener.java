/*
 * Forwards every click on the view it is attached to into RegisterNextFragment.onBackClick with
 * the clicked view; the constructor is private, so instances come only from create.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

final class RegisterNextClickListener implements View.OnClickListener {

    private final RegisterNextFragment fragment;

    private RegisterNextClickListener(RegisterNextFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(RegisterNextFragment fragment) {
        return new RegisterNextClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }
}
