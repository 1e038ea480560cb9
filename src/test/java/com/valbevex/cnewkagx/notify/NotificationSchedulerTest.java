/*
 * Robolectric tests of NotificationScheduler's reporting, pointed at a LocalServer through the
 * system property BatchRequest reads on each post. They check that batches are posted one after
 * another in call order, each as the Arrays.toString of its triples, and that a batch the server
 * refuses lands in Database's pending list. They also check that two threads enqueuing at once on
 * an empty TaskQueue start exactly one request. Finally, they check that collectFinished reports a
 * waiting entry once its package is installed, and only once, and that start's poll thread posts
 * such a report and then resends stored pending triples.
 */
package com.valbevex.cnewkagx.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.valbevex.adlauncher.model.Triple;
import com.valbevex.adlauncher.request.BaseRequest;
import com.valbevex.adlauncher.request.BatchRequest;
import com.valbevex.adlauncher.storage.Database;
import com.valbevex.cnewkagx.LocalServer;
import com.valbevex.cnewkagx.data.AdRepository;
import com.valbevex.cnewkagx.data.BookDatabase;
import com.valbevex.cnewkagx.model.AdConfig;
import com.valbevex.cnewkagx.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** An app entry in state 3: downloaded, waiting for its package to be installed. */
    private void waitingEntry(int order, String packageName) {
        AppConfig entry = new AppConfig();
        entry.order = order;
        entry.impressions = 1;
        entry.priority = 3;
        // The package name whose installation collectFinished checks for.
        entry.text = packageName;
        BookDatabase.getInstance(app).update(entry);
    }

    private void install(String packageName) {
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        // Registers the package with Robolectric's package manager, so getPackageInfo for this
        // name no longer throws NameNotFoundException.
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    @Test
    public void batchesGoOneAtATimeAndARefusedOneIsKeptPending() throws Exception {
        // Besides the empty body, the server is given the statuses 200 and 500; the assertions
        // expect the first post to be accepted and the second refused.
        LocalServer server = new LocalServer(new byte[0], 200, 500);
        // BatchRequest reads this property on every execute and fails without posting when it is
        // missing, so it is cleared in finally.
        System.setProperty(BatchRequest.SERVER_PROPERTY, server.url("/report"));
        try {
            // Two triples sent together form one batch, posted as "[[1,5,4], [1,6,4]]":
            // Triple.toString for each element, joined by Arrays.toString's comma and space.
            NotificationScheduler.send(app, new Triple[] { new Triple(1, 5, 4), new Triple(1, 6, 4) });
            NotificationScheduler.send(app, new Triple(2, 7, 4));
            LocalServer.await(() -> server.bodies.size() == 2);
            assertEquals(Arrays.asList("[[1,5,4], [1,6,4]]", "[[2,7,4]]"), server.bodies);
            Database db = Database.getInstance(app);
            Triple[][] pending = new Triple[1][];
            // The refusal is handled on BatchRequest's own thread, so the pending list is polled;
            // loadPending empties it, so the result is kept from the poll that found it.
            LocalServer.await(() -> (pending[0] = db.loadPending()).length > 0);
            assertEquals("[[2,7,4]]", Arrays.toString(pending[0]));
        } finally {
            System.clearProperty(BatchRequest.SERVER_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void twoSendersAtOnceOnAnEmptyQueueStartTheFirst() throws Exception {
        // Many rounds, since a single round may not line the two calls up closely enough to hit
        // the race.
        for (int round = 0; round < 2000; round++) {
            TaskQueue queue = new TaskQueue();
            AtomicInteger started = new AtomicInteger();
            // Both threads wait here and are released together, so their enqueue calls overlap.
            CyclicBarrier together = new CyclicBarrier(2);
            Thread[] senders = new Thread[2];
            for (int i = 0; i < senders.length; i++) {
                senders[i] = new Thread(() -> {
                    try {
                        together.await();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    // The request only counts its start and never calls a listener, so a second
                    // start cannot come from the first one reporting its end.
                    queue.enqueue(new BaseRequest(null) {
                        @Override
                        public void execute() {
                            started.incrementAndGet();
                        }
                    });
                });
                senders[i].start();
            }
            for (Thread sender : senders) {
                sender.join();
            }
            // Exactly one start is expected: zero or two would both mean the two enqueues raced.
            assertEquals("round " + round, 1, started.get());
        }
    }

    @Test
    public void aNewlyInstalledEntryIsReportedOnce() {
        // The entry waits for a package not yet installed and the ad for one never installed, so
        // nothing is collected at first.
        waitingEntry(31, "com.example.game");
        AdConfig ad = new AdConfig();
        ad.order = 32;
        ad.priority = 3;
        ad.text = "com.example.absent";
        AdRepository.getInstance(app).update(ad);
        assertEquals(0, NotificationScheduler.collectFinished(app).length);

        install("com.example.game");
        // After the install the entry is reported as [1,31,4], carrying its order 31 and new state
        // 4; its stored state moves to 4, so a second collect finds nothing.
        assertEquals("[[1,31,4]]", Arrays.toString(NotificationScheduler.collectFinished(app)));
        assertEquals(4, BookDatabase.getInstance(app).getStatus(31));
        assertEquals(0, NotificationScheduler.collectFinished(app).length);
    }

    @Test
    public void thePollThreadReportsInstalledEntriesAndResendsPendingOnes() throws Exception {
        LocalServer server = new LocalServer(new byte[0]);
        System.setProperty(BatchRequest.SERVER_PROPERTY, server.url("/report"));
        try {
            waitingEntry(51, "com.example.polled");
            install("com.example.polled");
            // A triple left pending as if an earlier send had been refused; the poll thread is
            // expected to resend it after the new report.
            Database.getInstance(app).savePending(new Triple[] { new Triple(2, 52, 4) });

            // Called twice; the expected bodies are one report of entry 51 and one resend of the
            // pending triple, in that order.
            NotificationScheduler.start(app);
            NotificationScheduler.start(app);
            LocalServer.await(() -> server.bodies.size() == 2);
            assertEquals(Arrays.asList("[[1,51,4]]", "[[2,52,4]]"), server.bodies);
            assertEquals(4, BookDatabase.getInstance(app).getStatus(51));
        } finally {
            System.clearProperty(BatchRequest.SERVER_PROPERTY);
            server.stop();
        }
    }
}
