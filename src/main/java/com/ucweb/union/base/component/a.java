/*
 * Queues work onto one daemon thread, so tasks run one after another in the order given and the
 * thread never keeps the process alive on its own.
 */
package com.ucweb.union.base.component;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work in order on one background worker thread.
 */
public final class a {

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "union-worker");
        thread.setDaemon(true);
        return thread;
    });

    private a() {
    }

    public static void a(Runnable work) {
        worker.execute(work);
    }
}
