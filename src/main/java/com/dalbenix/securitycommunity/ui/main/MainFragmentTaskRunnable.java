package com.dalbenix.securitycommunity.ui.main;

final class MainFragmentTaskRunnable implements Runnable {
    private final NoDataCallback callback;

    private MainFragmentTaskRunnable(NoDataCallback noDataCallback) {
        this.callback = noDataCallback;
    }

    @Override
    public void run() {
        this.callback.onNoDataChanged();
    }

    public static Runnable create(NoDataCallback noDataCallback) {
        return new MainFragmentTaskRunnable(noDataCallback);
    }
}
