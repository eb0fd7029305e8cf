package com.Renrivo.android.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for work that must not run on the UI thread.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void executeAsynchronous(Runnable _runnable) {
        EXECUTOR.execute(_runnable);
    }
}
