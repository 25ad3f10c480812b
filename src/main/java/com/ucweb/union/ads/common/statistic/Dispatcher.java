package com.ucweb.union.ads.common.statistic;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the queued upload tasks one at a time on the worker.
 */
final class Dispatcher {

    /** Queued tasks. */
    final Queue<com.ucweb.union.ads.common.statistic.impl.f> tasks = new ConcurrentLinkedQueue<>();

    /** Log names by key. */
    final Map<String, String> logNames = new ConcurrentHashMap<>();

    /** Task classes by key. */
    final Map<String, Class<? extends com.ucweb.union.ads.common.statistic.impl.f>> taskClasses =
            new ConcurrentHashMap<>();

    /** 1 while sending, 0 idle. */
    volatile int state;

    /** True while a task is in hand. */
    volatile boolean busy;

    /** The task in hand. */
    com.ucweb.union.ads.common.statistic.impl.f task;

    /** Its files. */
    List<File> files;

    final com.ucweb.union.base.event.c eventBus;

    Dispatcher(com.ucweb.union.base.event.c eventBus) {
        this.eventBus = eventBus;
    }

    /** Takes the next queued task and scans its files on the worker, or goes idle. */
    synchronized void next() {
        // Tasks may be queued from any thread, which is why the queue is concurrent; this method
        // itself runs one caller at a time.
        task = tasks.poll();
        // An empty queue resets both flags, so a later queued task can start the chain again.
        if (task == null) {
            busy = false;
            state = 0;
            return;
        }
        busy = true;
        // Scanning goes to the single worker, and the upload step calls next() when it ends, so
        // tasks run strictly one after another.
        com.ucweb.union.base.component.a.a(new FileScanTask(this));
    }

    /** An event for a key. */
    static final class Event {

        final int code;

        final String key;

        Event(int code, String key) {
            this.code = code;
            this.key = key;
        }
    }
}
