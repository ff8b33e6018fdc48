/*
 * Forwards each click to the held GesturePwdFragment's onBackClick with the clicked view. Each
 * call to create builds a new listener bound to that fragment.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GesturePwdBackClickListener implements View.OnClickListener {

    private final GesturePwdFragment fragment;

    private GesturePwdBackClickListener(GesturePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GesturePwdFragment fragment) {
        return new GesturePwdBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick(v);
    }
}
