/*
 * Wraps RepairListFragment.autoRefresh as a Runnable so it can go anywhere a Runnable is accepted.
 * It always acts on the fragment captured at creation.
 */
package com.dalbenix.securitycommunity.ui.property;

final class RepairListAutoRefreshRunnable implements Runnable {
    private final RepairListFragment fragment;

    private RepairListAutoRefreshRunnable(RepairListFragment repairListFragment) {
        this.fragment = repairListFragment;
    }

    public static Runnable create(RepairListFragment repairListFragment) {
        return new RepairListAutoRefreshRunnable(repairListFragment);
    }

    @Override
    public void run() {
        this.fragment.autoRefresh();
    }
}
