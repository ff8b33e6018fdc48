package com.dalbenix.securitycommunity.ui.main;

import java.lang.invoke.LambdaForm$Hidden;

final class DeferredNoticeTask implements Runnable {
    private final MainFragment$1$1 outer;
    private final String text;

    private DeferredNoticeTask(MainFragment$1$1 outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        outer.showText(text);
    }

    public static Runnable create(MainFragment$1$1 outer, String text) {
        return new DeferredNoticeTask(outer, text);
    }
}
