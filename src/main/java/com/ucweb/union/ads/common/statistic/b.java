package com.ucweb.union.ads.common.statistic;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each registered key's lines until they are sent, then writes them into a file of the
 * key's data source and asks the center to send.
 */
public final class b {

    /** Registered models by key. */
    final Map<String, com.ucweb.union.ads.common.statistic.model.a> models = new HashMap<>();

    /** Each key's lines not yet in a file. */
    final Map<String, List<String>> pendingLines = new HashMap<>();

    private final com.ucweb.union.base.event.c eventBus;

    b(com.ucweb.union.base.event.c eventBus) {
        this.eventBus = eventBus;
    }

    /** Adds a registered key's line; with send set, the key's lines are sent. */
    synchronized void add(String key, String line, boolean send) {
        // Lines for a key that was never registered are dropped without notice.
        if (!models.containsKey(key)) {
            return;
        }
        // Every key in models needs a list in pendingLines, or this throws.
        pendingLines.get(key).add(line);
        if (send) {
            flush(key);
        }
    }

    /** A send request for a key, posted on a model's bus. */
    public synchronized void onEvent(a e) {
        if (models.containsKey(e.b)) {
            flush(e.b);
        }
    }

    private void flush(String key) {
        List<String> lines = pendingLines.get(key);
        // With no pending lines no file is written, but the send event below is still posted.
        if (!lines.isEmpty()) {
            com.ucweb.union.data.c source = new com.ucweb.union.data.c(key);
            File folder = new File(source.folder);
            try {
                // Written under another name first, so that a scan never takes a half-written file.
                File part = File.createTempFile("part", ".log", folder);
                try (Writer writer = new OutputStreamWriter(Files.newOutputStream(part.toPath()),
                        StandardCharsets.UTF_8)) {
                    for (String line : lines) {
                        // Lines are written exactly as given; nothing is added between them.
                        writer.write(line);
                    }
                }
                // The new name starts with the key's prefix, which the scan filters on. For
                // example, key "first" gives "first_part123.log".
                if (part.renameTo(new File(folder, source.d + part.getName()))) {
                    // Cleared only after the rename succeeds, so a failed write or rename keeps
                    // the lines for the next send.
                    lines.clear();
                } else {
                    // A temp file that could not be renamed is removed so it cannot build up; its
                    // lines are still pending.
                    part.delete();
                }
            } catch (IOException ignored) {
                //the lines stay for the next send
            }
        }
        // Posted even when nothing new was written, so files left by an earlier refused upload are
        // offered again.
        eventBus.b(new a(101, key, models.get(key)));
    }

    /** An event for a key and its model. */
    public static final class a {

        public final int a;

        public final String b;

        public final com.ucweb.union.ads.common.statistic.model.a c;

        public a(int code, String key, com.ucweb.union.ads.common.statistic.model.a model) {
            this.a = code;
            this.b = key;
            this.c = model;
        }
    }
}
