/*
 * Runnable that holds one gate machine from create and calls MainFragment.prepareGateUnlock with
 * it when run executes, so the call can be queued and run later.
 */
package com.dalbenix.securitycommunity.ui.main;

import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;

final class GateMachineRunnable implements Runnable {
    private final MainFragment fragment;
    private final GateMachineByBuildingIdAndUserId gateMachine;

    private GateMachineRunnable(MainFragment mainFragment, GateMachineByBuildingIdAndUserId gateMachineByBuildingIdAndUserId) {
        this.fragment = mainFragment;
        this.gateMachine = gateMachineByBuildingIdAndUserId;
    }

    @Override
    public void run() {
        // The object is held by reference, so any change made to it before run executes is what
        // prepareGateUnlock sees.
        this.fragment.prepareGateUnlock(this.gateMachine);
    }

    public static Runnable create(MainFragment mainFragment, GateMachineByBuildingIdAndUserId gateMachineByBuildingIdAndUserId) {
        return new GateMachineRunnable(mainFragment, gateMachineByBuildingIdAndUserId);
    }
}
