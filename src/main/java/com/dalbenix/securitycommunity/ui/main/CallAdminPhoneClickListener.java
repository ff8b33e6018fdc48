/*
 * Forwards a view click, with the clicked view, to MainFragment.callAdminPhone; the private
 * constructor leaves create as the only way to obtain one.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;


final class CallAdminPhoneClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    private CallAdminPhoneClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.callAdminPhone(arg0);
    }

    public static View.OnClickListener create(MainFragment fragment) {
        return new CallAdminPhoneClickListener(fragment);
    }
}
