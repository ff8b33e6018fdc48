/*
 * When the cancel view is clicked, passes the app update info to MainFragment.onUpdateCancel. The
 * fragment receives the same checkAppUpdate object that was given to create, along with the
 * clicked view.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

import com.dalbenix.securitycommunity.bean.checkAppUpdate;


final class UpdateCancelClickListener implements View.OnClickListener {
    private final MainFragment fragment;
    private final checkAppUpdate update;

    private UpdateCancelClickListener(MainFragment fragment, checkAppUpdate update) {
        this.fragment = fragment;
        this.update = update;
    }

    @Override
    public void onClick(View arg0) {
        fragment.onUpdateCancel(update, arg0);
    }

    public static View.OnClickListener create(MainFragment fragment, checkAppUpdate update) {
        return new UpdateCancelClickListener(fragment, update);
    }
}
