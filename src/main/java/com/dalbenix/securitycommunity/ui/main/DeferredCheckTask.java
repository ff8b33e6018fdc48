package com.dalbenix.securitycommunity.ui.main;

import java.lang.invoke.LambdaForm$Hidden;

final class DeferredCheckTask implements Runnable {
    private final MainFragment$3 outer;

    private DeferredCheckTask(MainFragment$3 outer) {
        this.outer = outer;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        outer.runCheck();
    }

    public static Runnable create(MainFragment$3 outer) {
        return new DeferredCheckTask(outer);
    }
}
