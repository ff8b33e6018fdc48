/*
 * A stateless shared listener that forwards each click to the static
 * GesturePwdFragment.onDialogCancel. Because it holds no fragment, one instance serves every
 * caller.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;

final class GesturePwdCancelClickListener implements View.OnClickListener {

    private static final GesturePwdCancelClickListener instance = new GesturePwdCancelClickListener();

    private GesturePwdCancelClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View v) {
        GesturePwdFragment.onDialogCancel(v);
    }
}
