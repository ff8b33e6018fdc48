/*
 * Adapts a long press on a gate pager item to MainFragment.showGateEditSheet. The press carries no
 * item data, so the fragment is not told which item was pressed.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.dalbenix.securitycommunity.adapter.GatePagerAdapter;


final class GateLongPressListener implements GatePagerAdapter.OnItemLongPressListener {
    private final MainFragment fragment;

    private GateLongPressListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongPressed() {
        fragment.showGateEditSheet();
    }

    public static GatePagerAdapter.OnItemLongPressListener create(MainFragment fragment) {
        return new GateLongPressListener(fragment);
    }
}
