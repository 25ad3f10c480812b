package com.ucweb.union.ads.common.statistic;

import java.io.File;

/**
 * Uploads each scanned file of the task in hand and deletes what was taken; when every file was
 * taken, posts that the key was sent. Then the dispatcher takes the next task.
 */
final class FileUploadTask implements Runnable {

    final FileScanTask scan;

    FileUploadTask(FileScanTask scan) {
        this.scan = scan;
    }

    @Override
    public void run() {
        Dispatcher dispatcher = scan.dispatcher;
        com.ucweb.union.ads.common.statistic.impl.f task = dispatcher.task;
        // Stays true only if every file was taken; a single refusal keeps the key from being
        // reported as sent.
        boolean taken = true;
        for (File file : dispatcher.files) {
            if (task.a(file)) {
                // Only taken files are deleted; refused ones stay in the folder and are offered
                // again on the next send.
                file.delete();
            } else {
                taken = false;
            }
        }
        // An empty file list posts nothing, so a scan that found no files never marks the key as
        // sent.
        if (!dispatcher.files.isEmpty() && taken) {
            dispatcher.eventBus.b(new Dispatcher.Event(201, task.a));
        }
        // Called whatever the outcome, so a refused upload does not stall the tasks queued behind
        // it.
        dispatcher.next();
    }
}
