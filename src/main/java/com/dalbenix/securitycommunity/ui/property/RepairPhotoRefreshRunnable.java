/*
 * Wraps RepairIssuedFragment.refreshPhotoList as a Runnable so it can go anywhere a Runnable is
 * accepted. Each run acts on the fragment captured at creation.
 */
package com.dalbenix.securitycommunity.ui.property;

final class RepairPhotoRefreshRunnable implements Runnable {
    private final RepairIssuedFragment fragment;

    private RepairPhotoRefreshRunnable(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static Runnable create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairPhotoRefreshRunnable(repairIssuedFragment);
    }

    @Override
    public void run() {
        this.fragment.refreshPhotoList();
    }
}
