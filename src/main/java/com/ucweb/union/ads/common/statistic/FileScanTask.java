package com.ucweb.union.ads.common.statistic;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the files of the dispatcher's data source into the dispatcher, then hands over to
 * {@link FileUploadTask}.
 */
final class FileScanTask implements Runnable {

    final Dispatcher dispatcher;

    FileScanTask(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        com.ucweb.union.data.c fileSource = dispatcher.task.c();
        com.ucweb.union.base.app.a.f();
        // listFiles returns null if the directory is missing or unreadable; the list is then empty.
        File[] files = new File(fileSource.folder).listFiles(new com.ucweb.union.data.c.a(fileSource.d));
        dispatcher.files = Arrays.asList(files != null ? files : new File[0]);
        // The next step, FileUploadTask, runs through component.a once the list is set in files.
        com.ucweb.union.base.component.a.a(new FileUploadTask(this));
    }
}
