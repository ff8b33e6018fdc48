/*
 * Forwards a view click to NoticeListFragment.onBackClick, which pops the fragment; the
 * constructor is private, so instances come only from create.
 */
package com.dalbenix.securitycommunity.ui.life;

import android.view.View;


final class BackClickListener implements View.OnClickListener {
    private final NoticeListFragment fragment;

    private BackClickListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.onBackClick(arg0);
    }

    public static View.OnClickListener create(NoticeListFragment fragment) {
        return new BackClickListener(fragment);
    }
}
