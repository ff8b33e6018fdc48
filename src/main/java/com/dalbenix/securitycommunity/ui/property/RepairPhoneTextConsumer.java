/*
 * Passes each emitted value to RepairIssuedFragment.onPhoneTextChanged after casting it to
 * CharSequence. Because the Consumer is raw, a value of another type throws ClassCastException in
 * accept.
 */
package com.dalbenix.securitycommunity.ui.property;

import io.reactivex.functions.Consumer;

final class RepairPhoneTextConsumer implements Consumer {
    private final RepairIssuedFragment fragment;

    private RepairPhoneTextConsumer(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static Consumer create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairPhoneTextConsumer(repairIssuedFragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.fragment.onPhoneTextChanged((CharSequence) obj);
    }
}
