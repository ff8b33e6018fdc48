package com.dalbenix.securitycommunity.ui.main;

import java.lang.invoke.LambdaForm$Hidden;

final class DeferredRefreshTask implements Runnable {
    private final MainFragment$1$1 outer;

    private DeferredRefreshTask(MainFragment$1$1 outer) {
        this.outer = outer;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        outer.refreshData();
    }

    public static Runnable create(MainFragment$1$1 outer) {
        return new DeferredRefreshTask(outer);
    }
}
