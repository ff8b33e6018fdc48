/*
 * Forwards each click to the held GesturePwdFragment's onEnableGesturePwdClick with the clicked
 * view. Each call to create builds a new listener bound to that fragment.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GesturePwdEnableClickListener implements View.OnClickListener {

    private final GesturePwdFragment fragment;

    private GesturePwdEnableClickListener(GesturePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GesturePwdFragment fragment) {
        return new GesturePwdEnableClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onEnableGesturePwdClick(v);
    }
}
