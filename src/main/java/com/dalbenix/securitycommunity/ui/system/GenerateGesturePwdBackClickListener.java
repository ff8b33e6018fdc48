/*
 * Forwards each click to the held GenerateGesturePwdFragment's onBackClick, passing the clicked
 * view along. Each call to create builds a new listener bound to the given fragment.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GenerateGesturePwdBackClickListener implements View.OnClickListener {

    private final GenerateGesturePwdFragment fragment;

    private GenerateGesturePwdBackClickListener(GenerateGesturePwdFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(GenerateGesturePwdFragment fragment) {
        return new GenerateGesturePwdBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick(v);
    }
}
