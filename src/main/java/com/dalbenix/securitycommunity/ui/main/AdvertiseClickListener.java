/*
 * Click listener that forwards each click, with the clicked view, to MainFragment.onAdvertiseClick
 * along with the string captured in create, so one fragment method can serve many views that are
 * each bound to their own value.
 */
package com.dalbenix.securitycommunity.ui.main;

import android.view.View;

final class AdvertiseClickListener implements View.OnClickListener {
    private final MainFragment fragment;
    private final String data;

    private AdvertiseClickListener(MainFragment mainFragment, String str) {
        this.fragment = mainFragment;
        this.data = str;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onAdvertiseClick(this.data, view);
    }

    public static View.OnClickListener create(MainFragment mainFragment, String str) {
        return new AdvertiseClickListener(mainFragment, str);
    }
}
