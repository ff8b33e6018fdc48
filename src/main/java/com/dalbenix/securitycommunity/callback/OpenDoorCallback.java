/*
 * Reports how the door-opening dialog ended: opened, failed or timed out.
 */
package com.dalbenix.securitycommunity.callback;

/**
 * 开锁弹出框回调
 */
public interface OpenDoorCallback {

    void onOpened();

    void onFailed();

    void onTimedOut();
}
