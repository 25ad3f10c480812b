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
final class f {

    /** Queued tasks. */
    final Queue<com.ucweb.union.ads.common.statistic.impl.f> tasks = new ConcurrentLinkedQueue<>();

    /** Log names by key. */
    final Map<String, String> logNames = new ConcurrentHashMap<>();

    /** Task classes by key. */
    final Map<String, Class<? extends com.ucweb.union.ads.common.statistic.impl.f>> c =
            new ConcurrentHashMap<>();

    /** 1 while sending, 0 idle. */
    volatile int d;

    /** True while a task is in hand. */
    volatile boolean e;

    /** The task in hand. */
    com.ucweb.union.ads.common.statistic.impl.f i;

    /** Its files. */
    List<File> j;

    final com.ucweb.union.base.event.c g;

    f(com.ucweb.union.base.event.c eventBus) {
        this.g = eventBus;
    }

    /** Takes the next queued task and scans its files on the worker, or goes idle. */
    synchronized void a() {
        i = tasks.poll();
        if (i == null) {
            e = false;
            d = 0;
            return;
        }
        e = true;
        com.ucweb.union.base.component.a.a(new FileScanTask(this));
    }

    /** An event for a key. */
    static final class a {

        final int a;

        final String b;

        a(int code, String key) {
            this.a = code;
            this.b = key;
        }
    }
}
