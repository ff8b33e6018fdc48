package com.dalbenix.securitycommunity.ui.property;

final class RepairIssuedRunnable implements Runnable {
    private final RepairIssuedFragment fragment;

    private RepairIssuedRunnable(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static Runnable create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedRunnable(repairIssuedFragment);
    }

    @Override
    public void run() {
        this.fragment.refreshPhotoList();
    }
}
