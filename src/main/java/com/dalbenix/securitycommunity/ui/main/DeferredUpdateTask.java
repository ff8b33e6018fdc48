package com.dalbenix.securitycommunity.ui.main;

import java.lang.invoke.LambdaForm$Hidden;

final class DeferredUpdateTask implements Runnable {
    private final MainFragment$3 outer;

    private DeferredUpdateTask(MainFragment$3 outer) {
        this.outer = outer;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        outer.runUpdate();
    }

    public static Runnable create(MainFragment$3 outer) {
        return new DeferredUpdateTask(outer);
    }
}
