package com.dalbenix.securitycommunity.ui.property;

import io.reactivex.functions.Consumer;

final class RepairIssuedTitleTextConsumer implements Consumer {
    private final RepairIssuedFragment fragment;

    private RepairIssuedTitleTextConsumer(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static Consumer create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedTitleTextConsumer(repairIssuedFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.fragment.onPhoneTextChanged((CharSequence) obj);
    }
}
