/*
 * Captures an activity result code and its Intent so that RepairIssuedFragment.onPhotoResult can
 * run later with that same pair, from anywhere a Runnable is accepted.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.content.Intent;

final class RepairIssuedActivityResultRunnable implements Runnable {
    private final RepairIssuedFragment fragment;
    /**
     * Both values are fixed at construction, so running the task more than once repeats the call
     * with the same arguments.
     */
    private final int code;
    private final Intent data;

    private RepairIssuedActivityResultRunnable(RepairIssuedFragment repairIssuedFragment, int i, Intent intent) {
        this.fragment = repairIssuedFragment;
        this.code = i;
        this.data = intent;
    }

    public static Runnable create(RepairIssuedFragment repairIssuedFragment, int i, Intent intent) {
        return new RepairIssuedActivityResultRunnable(repairIssuedFragment, i, intent);
    }

    @Override
    public void run() {
        this.fragment.onPhotoResult(this.code, this.data);
    }
}
