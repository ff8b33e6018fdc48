/*
 * Runs submitted tasks on one shared cached thread pool, which is created lazily along with the
 * single instance.
 */
package com.dalbenix.securitycommunity.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static TaskExecutor instance;
    private ExecutorService executor;

    private TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * 将任务添加到线程池中执行
     */
    public void execute(Runnable task) {
        // A shut-down pool can't accept tasks, so a fresh cached pool replaces it before
        // submitting.
        if (executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }

}
