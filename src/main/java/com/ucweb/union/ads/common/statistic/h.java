package com.ucweb.union.ads.common.statistic;

import java.io.File;

/**
 * Uploads each scanned file of the task in hand and deletes what was taken; when every file was
 * taken, posts that the key was sent. Then the dispatcher takes the next task.
 */
final class h implements Runnable {

    final FileScanTask a;

    h(FileScanTask task) {
        this.a = task;
    }

    @Override
    public void run() {
        f dispatcher = a.dispatcher;
        com.ucweb.union.ads.common.statistic.impl.f task = dispatcher.i;
        boolean taken = true;
        for (File file : dispatcher.j) {
            if (task.a(file)) {
                file.delete();
            } else {
                taken = false;
            }
        }
        if (!dispatcher.j.isEmpty() && taken) {
            dispatcher.g.b(new f.a(201, task.a));
        }
        dispatcher.a();
    }
}
