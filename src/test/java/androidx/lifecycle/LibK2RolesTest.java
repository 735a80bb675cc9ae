/*
 * Exercises k_2 through five of its constructors, each giving it a different job. The ad-load path
 * must report error codes in a fixed order and hold only one adapter per key. Lifecycle events
 * must arrive in order after the main looper runs, and SystemIdInfo rows must be inserted,
 * replaced, read and deleted. The remaining tests cover tasks on a four-thread pool running one at
 * a time in order, and a prepackaged database file being copied only when first opened.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The roles of k_2 other than the image cache.
@RunWith(RobolectricTestRunner.class)
public class LibK2RolesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void adLoadFailsWith102Then101Then103AndStartsOnce() {
        List<Integer> codes = new ArrayList<>();
        MediationAdLoadCallback callback = error -> codes.add(error.getCode());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        IronSourceMediationAdapter first = new IronSourceMediationAdapter();
        first.c = "slot-9";
        // An application context rather than an Activity gives the first code, 102.
        new k_2(first, callback, app).b();
        first.c = "";
        new k_2(first, callback, activity).b();
        first.c = "slot-9";
        // This call adds no code, and the adapter is then held weakly under "slot-9".
        new k_2(first, callback, activity).b();
        // The map holds a WeakReference, so its referent is compared with the first adapter.
        assertSame(first, ((WeakReference) n0.e_2.e.b.get("slot-9")).get());
        IronSourceMediationAdapter second = new IronSourceMediationAdapter();
        second.c = "slot-9";
        // A second adapter under the same "slot-9", while the first is still held, gives 103.
        new k_2(second, callback, activity).b();
        // a(...) passes the given error's code, 508, through unchanged.
        new k_2(second, callback, activity).a(new AdError(508, "init failed", "test"));
        // The first, second and fourth b() calls each add one code; the third adds none.
        assertEquals(Arrays.asList(102, 101, 103, 508), codes);
    }

    @Test
    public void lifecycleEventsReachTheRegistryInOrderOnce() {
        List<Lifecycle.Event> seen = new ArrayList<>();
        // The cast turns the list's add into the sink that receives the events.
        k_2 dispatcher = new k_2((c_2) seen::add);
        dispatcher.k(Lifecycle.Event.ON_CREATE);
        dispatcher.k(Lifecycle.Event.ON_START);
        dispatcher.k(Lifecycle.Event.ON_RESUME);
        // Running the main looper lets anything k posted there run before the order is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), seen);
    }

    @Test
    public void systemIdsAreInsertedReadReplacedAndDeleted() {
        // An in-memory database with a table that has the same layout the store reads and writes.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE SystemIdInfo (work_spec_id TEXT NOT NULL PRIMARY KEY, system_id INTEGER NOT NULL)");
        k_2 store = new k_2(new k.o_2(db));
        store.j(new b0.e_2("w1", 5));
        assertEquals(5, store.i("w1").b);
        // Storing "w1" again replaces the row, so reading it back gives 9, not 5.
        store.j(new b0.e_2("w1", 9));
        assertEquals(9, store.i("w1").b);
        // A key that was never stored reads back as null.
        assertNull(store.i("w2"));
        store.l("w1");
        assertNull(store.i("w1"));
    }

    @Test
    public void serialExecutorRunsTasksOneAtATimeInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        k_2 executor = new k_2(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        List<Integer> expected = new ArrayList<>();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger overlaps = new AtomicInteger();
        // The test must not finish before all 30 tasks have run on the pool threads.
        CountDownLatch done = new CountDownLatch(30);
        for (int i = 0; i < 30; i++) {
            final int n = i;
            expected.add(n);
            executor.d(() -> {
                // If a task starts while another is still running, the counter goes above 1 and an
                // overlap is recorded.
                if (running.incrementAndGet() > 1) {
                    overlaps.incrementAndGet();
                }
                // Yielding widens the window in which a second task could start if tasks were not
                // serialized.
                Thread.yield();
                order.add(n);
                running.decrementAndGet();
                done.countDown();
            });
        }
        // Waits at most 10 seconds, so a stalled queue fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        pool.shutdown();
        assertEquals(0, overlaps.get());
        // The order list is synchronized because tasks add to it from pool threads; it must read 0
        // to 29 in order.
        assertEquals(expected, order);
    }

    @Test
    public void factoryCopiesThePrepackagedFileBeforeFirstOpen() {
        File seedFile = new File(app.getCacheDir(), "seed.db");
        // A seed file with one row, "seeded", in table t.
        SQLiteDatabase seed = SQLiteDatabase.openOrCreateDatabase(seedFile, null);
        seed.execSQL("CREATE TABLE t (v TEXT)");
        seed.execSQL("INSERT INTO t VALUES ('seeded')");
        seed.close();
        k_2 factory = new k_2();
        factory.a = null;
        factory.b = seedFile;
        // This delegate opens the database at the path for config.b, so it only sees seeded data
        // if the file was copied there first.
        factory.c = (n.c_2) config -> new n.d_2() {
            public String a() {
                return config.b;
            }

            public SQLiteDatabase b() {
                return SQLiteDatabase.openOrCreateDatabase(config.a.getDatabasePath(config.b), null);
            }
        };
        n.d_2 helper = factory.c(new n.b_2(app, "game.db", new n.a_2(1)));
        // Creating the helper must not copy the file yet.
        assertFalse(app.getDatabasePath("game.db").exists());
        // The first open copies the seed file, so the seeded row is readable.
        Cursor cursor = helper.b().rawQuery("SELECT v FROM t", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("seeded", cursor.getString(0));
    }
}
