package com.ucweb.union.ads.common.statistic;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the files of the dispatcher's data source into the dispatcher, then hands over to {@link h}.
 */
final class FileScanTask implements Runnable {

    final f dispatcher;

    FileScanTask(f dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        com.ucweb.union.data.c fileSource = dispatcher.i.c();
        com.ucweb.union.base.app.a.f();
        // listFiles returns null if the directory is missing or unreadable; the list is then empty.
        File[] files = new File(fileSource.folder).listFiles(new com.ucweb.union.data.c.a(fileSource.d));
        dispatcher.j = Arrays.asList(files != null ? files : new File[0]);
        // The next step h runs through component.a once the list is set in j.
        com.ucweb.union.base.component.a.a(new h(this));
    }
}
