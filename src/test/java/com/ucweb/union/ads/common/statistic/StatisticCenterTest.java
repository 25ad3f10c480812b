/*
 * Exercises StatisticCenter on the real worker thread: each test registers a key with a model, log
 * name and upload class, adds Line contents, drains the worker, then checks which uploads
 * happened, which log files remain and which send times were saved. Upload records every file it
 * is handed in the shared uploads list and answers with the take flag, so a test can make uploads
 * refuse. Send policies, missing network, an unlistable folder and re-registration are covered
 * too.
 */
package com.ucweb.union.ads.common.statistic;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.ucweb.union.ads.common.statistic.model.a;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticCenterTest {

    /**
     * Expected file contents end every line with the platform separator, as in "one" NL "two" NL.
     */
    private static final String NL = System.getProperty("line.separator");

    /** Each upload as "task class:log name:file content". */
    static final List<String> uploads = new ArrayList<>();
    /**
     * Set by tests on the main thread and read on the worker inside Upload.a, hence volatile;
     * false makes every upload refuse so its file stays.
     */
    static volatile boolean take;

    public static class Upload extends com.ucweb.union.ads.common.statistic.impl.f {
        private Upload(String key, String logName, a model) {
            super(key, logName, model);
        }

        @Override
        public boolean a(File file) {
            try {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                // Guarded because the worker appends here while drain copies and clears on the
                // test thread.
                synchronized (uploads) {
                    uploads.add(getClass().getSimpleName() + ":" + b + ":" + content);
                }
            } catch (IOException e) {
                // a(File) cannot throw IOException, so a read failure surfaces unchecked.
                throw new UncheckedIOException(e);
            }
            return take;
        }
    }

    /**
     * A second class lets the re-registration test tell which task class was used, since the
     * record starts with the simple class name.
     */
    public static class OtherUpload extends Upload {
        private OtherUpload(String key, String logName, a model) {
            super(key, logName, model);
        }
    }

    static class Line extends com.ucweb.union.ads.common.statistic.impl.e {
        private final String text;

        Line(String text, boolean send) {
            this.text = text;
            // A true send flag asks for the key's lines to be sent once this line is added.
            this.send = send;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private StatisticCenter center;

    @Before
    public void setUp() {
        // The host context must be set before any data source folder or preferences file is
        // opened.
        com.ucweb.union.base.component.b.a = RuntimeEnvironment.getApplication();
        // Fetched through the shared-instance helper, so every call returns the same center; tests
        // therefore use key names of their own.
        center = com.ucweb.union.base.pattern.a.a(StatisticCenter.class);
        uploads.clear();
        take = true;
    }

    /** Waits for the worker to run what is queued on it, and what that queues in turn. */
    private static List<String> drain() throws InterruptedException {
        // Four rounds because one send chains work on the single worker: a latch queued behind
        // pending tasks counts down only after they ran, and each round lets the scan, then the
        // upload, then the next task queued by the round before finish.
        for (int i = 0; i < 4; i++) {
            CountDownLatch done = new CountDownLatch(1);
            com.ucweb.union.base.component.a.a(done::countDown);
            // Fails instead of hanging when the worker is stuck.
            assertTrue(done.await(10, SECONDS));
        }
        synchronized (uploads) {
            // Copied and cleared together so the next drain sees only new uploads.
            List<String> taken = new ArrayList<>(uploads);
            uploads.clear();
            return taken;
        }
    }

    /**
     * Adds one line with send set and reports whether any upload happened by the time the worker
     * is drained; false means no upload was made.
     */
    private boolean sends(String key) throws InterruptedException {
        center.a(key, new Line("x", true));
        return !drain().isEmpty();
    }

    private static SharedPreferences times() {
        return com.ucweb.union.base.pattern.a.a(com.ucweb.union.ads.common.statistic.model.i.class).c();
    }

    private static void sentAgo(String key, long ms) {
        // Backdates the key's last send time by ms; commit writes it synchronously, before the
        // next send reads it.
        times().edit().putLong(key, System.currentTimeMillis() - ms).commit();
    }

    private static List<File> files(String key) {
        com.ucweb.union.data.c source = new com.ucweb.union.data.c(key);
        // Only files carrying the key prefix count, so a half-written temp file named part... is
        // never listed as a log.
        return Arrays.asList(new File(source.folder).listFiles(new com.ucweb.union.data.c.a(source.d)));
    }

    @Test
    public void contentThatSendsUploadsOneFileOfTheLinesInOrderDeletesItAndSavesTheTime()
            throws Exception {
        center.a("first", new a(1024), "log", Upload.class);
        center.a("first", new Line("one", false));
        center.a("first", new Line("two", true));
        // Both lines land in one file and one upload, in the order added: the first only waits and
        // the second's send flag writes them together.
        assertEquals(Arrays.asList("Upload:log:one" + NL + "two" + NL), drain());
        assertTrue(files("first").isEmpty());
        // A saved time above zero marks a completed send.
        assertTrue(times().getLong("first", 0L) > 0L);
    }

    @Test
    public void sendPolicyLimitsHowOftenAKeySendsAndNoNetworkQueuesNothing() throws Exception {
        center.a("always", new a(1024), "log", Upload.class);
        assertTrue(sends("always"));
        assertTrue(sends("always"));

        center.a("daily", new a(2048), "log", Upload.class);
        // Policy 2048: a first send passes and an immediate second is refused; 2 * 3600000 ms back
        // is two hours and still refused, while 86400000 + 60000 ms is a day and a minute and
        // passes.
        assertTrue(sends("daily"));
        assertFalse(sends("daily"));
        sentAgo("daily", 2 * 3600000L);
        assertFalse(sends("daily"));
        sentAgo("daily", 86400000L + 60000L);
        assertTrue(sends("daily"));

        center.a("hourly", new a(4096), "log", Upload.class);
        assertTrue(sends("hourly"));
        assertFalse(sends("hourly"));
        // Policy 4096: 3600000 + 60000 ms is one hour and one minute back, so the send passes
        // again.
        sentAgo("hourly", 3600000L + 60000L);
        assertTrue(sends("hourly"));

        center.a("never", new a(0), "log", Upload.class);
        // Policy 0 matches none of 1024, 2048 or 4096, so the key never sends.
        assertFalse(sends("never"));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network even the always policy sends nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(sends("always"));
    }

    @Test
    public void refusedUploadKeepsItsFileAndNoTimeUntilTheNextSendTakesIt() throws Exception {
        center.a("refused", new a(1024), "log", Upload.class);
        take = false;
        // The upload is still attempted and recorded, but refused, so its file stays and no time
        // is saved.
        assertTrue(sends("refused"));
        assertEquals(1, files("refused").size());
        assertEquals(0L, times().getLong("refused", 0L));

        take = true;
        // The next send picks up the kept file as well, takes it, deletes it and saves the time.
        assertTrue(sends("refused"));
        assertTrue(files("refused").isEmpty());
        assertTrue(times().getLong("refused", 0L) > 0L);
    }

    @Test
    public void aKeyWhoseFolderCannotBeListedSendsNothingAndLaterKeysStillSend() throws Exception {
        File statistic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "statistic");
        statistic.mkdirs();
        // A plain file stands where the key's folder should be, so the folder cannot be made and
        // listing it yields null; the key must send nothing.
        assertTrue(new File(statistic, "unlisted").createNewFile());
        center.a("unlisted", new a(1024), "log", Upload.class);
        assertFalse(sends("unlisted"));

        center.a("listed", new a(1024), "log", Upload.class);
        // A later key must still send, so the failed key does not leave the worker stuck.
        assertTrue(sends("listed"));
    }

    @Test
    public void registeringAgainKeepsTheModelButTakesTheNewTaskAndAnEmptyKeyRegistersNothing()
            throws Exception {
        center.a("again", new a(1024), "first", Upload.class);
        // The policy 0 model here would never send, yet the upload happens, so the first model is
        // kept; the record names OtherUpload and "second", so task class and log name are
        // replaced.
        center.a("again", new a(0), "second", OtherUpload.class);
        center.a("again", new Line("x", true));
        assertEquals(Arrays.asList("OtherUpload:second:x" + NL), drain());

        a model = new a(1024);
        // An empty key registers nothing, so neither adding a line nor a direct send request on
        // the model's bus produces an upload.
        center.a("", model, "log", Upload.class);
        center.a("", new Line("x", true));
        model.b().b(new b.a(101, "", model));
        assertTrue(drain().isEmpty());
    }

    @Test
    public void sendRequestOnTheModelsBusWritesAndSendsTheKeysLines() throws Exception {
        a model = new a(1024);
        center.a("request", model, "log", Upload.class);
        center.a("request", new Line("kept", false));
        assertTrue(drain().isEmpty());
        // The line above had no send flag and stayed pending; a code 101 request for the key on
        // the model's own bus writes and uploads it.
        model.b().b(new b.a(101, "request", model));
        assertEquals(Arrays.asList("Upload:log:kept" + NL), drain());
    }
}
