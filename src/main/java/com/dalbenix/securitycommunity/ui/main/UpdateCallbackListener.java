package com.dalbenix.securitycommunity.ui.main;

import com.dalbenix.securitycommunity.adapter.GatePagerAdapter;


final class UpdateCallbackListener implements GatePagerAdapter.OnItemLongPressListener {
    private final MainFragment fragment;

    private UpdateCallbackListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongPressed() {
        fragment.showGateEditSheet();
    }

    public static GatePagerAdapter.OnItemLongPressListener create(MainFragment fragment) {
        return new UpdateCallbackListener(fragment);
    }
}
