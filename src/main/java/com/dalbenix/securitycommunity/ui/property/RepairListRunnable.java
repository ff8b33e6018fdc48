package com.dalbenix.securitycommunity.ui.property;

final class RepairListRunnable implements Runnable {
    private final RepairListFragment fragment;

    private RepairListRunnable(RepairListFragment repairListFragment) {
        this.fragment = repairListFragment;
    }

    public static Runnable create(RepairListFragment repairListFragment) {
        return new RepairListRunnable(repairListFragment);
    }

    @Override
    public void run() {
        this.fragment.stopRefresh();
    }
}
