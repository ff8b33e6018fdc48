package com.dalbenix.securitycommunity.ui.property;

import io.reactivex.functions.Consumer;

final class RepairIssuedContentTextConsumer implements Consumer {
    private final RepairIssuedFragment fragment;

    private RepairIssuedContentTextConsumer(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static Consumer create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedContentTextConsumer(repairIssuedFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.fragment.onAddressTextChanged((CharSequence) obj);
    }
}
