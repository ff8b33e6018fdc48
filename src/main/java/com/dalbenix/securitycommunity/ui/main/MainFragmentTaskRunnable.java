/*
 * Runnable that calls onNoDataChanged on the MainView given to create each time run executes, so
 * that callback can be queued as a task.
 */
package com.dalbenix.securitycommunity.ui.main;

final class MainFragmentTaskRunnable implements Runnable {
    private final MainContract.MainView callback;

    private MainFragmentTaskRunnable(MainContract.MainView noDataCallback) {
        this.callback = noDataCallback;
    }

    @Override
    public void run() {
        this.callback.onNoDataChanged();
    }

    public static Runnable create(MainContract.MainView noDataCallback) {
        return new MainFragmentTaskRunnable(noDataCallback);
    }
}
