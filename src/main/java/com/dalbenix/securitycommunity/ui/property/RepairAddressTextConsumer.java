/*
 * Passes each emitted value to RepairIssuedFragment.onAddressTextChanged after casting it to
 * CharSequence. The Consumer is raw, so a value of any other type throws ClassCastException inside
 * accept.
 */
package com.dalbenix.securitycommunity.ui.property;

import io.reactivex.functions.Consumer;

final class RepairAddressTextConsumer implements Consumer {
    private final RepairIssuedFragment fragment;

    private RepairAddressTextConsumer(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static Consumer create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairAddressTextConsumer(repairIssuedFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.fragment.onAddressTextChanged((CharSequence) obj);
    }
}
