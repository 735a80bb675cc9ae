package downloads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import service.ServiceStarter;
import tracking.EventSender;

// The cache download, event sending (to a server on 127.0.0.1) and the service hand-over.
@RunWith(RobolectricTestRunner.class)
public class LibSdkTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; base is built from the bound port once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            byte[] body = "cached".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/gone", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/events", exchange -> {
            // One line per request: method, raw query (null when absent), body in brackets, and
            // the X-Seat header's value.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " ["
                    + new String(exchange.getRequestBody().readAllBytes()) + "] " + exchange.getRequestHeaders().getFirst("X-Seat"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void cacheDownloadReports1016Then1020ThenTheHttpCode() throws Exception {
        List<Integer> codes = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // The callback records each message's what and obj; the non-short-circuit & runs both
        // adds, and its result tells the Looper the message was handled.
        Handler handler = new Handler(Looper.getMainLooper(), message -> codes.add(message.what) & files.add((File) message.obj));
        File target = new File(app.getCacheDir(), "dl/a.bin");
        File plainFile = new File(app.getCacheDir(), "plain");
        plainFile.createNewFile();
        // A path under a plain file can never get its parent directory, which is the 1020 case.
        File unreachable = new File(plainFile, "b.bin");
        File missing = new File(app.getCacheDir(), "dl/c.bin");
        new CacheDirTask(new Group(target, base + "/file", 2000, 2000, 1), handler).run();
        new CacheDirTask(new Group(unreachable, base + "/file", 2000, 2000, 1), handler).run();
        new CacheDirTask(new Group(missing, base + "/gone", 2000, 2000, 1), handler).run();
        // The three results are posted to the main looper; idle delivers them in order.
        shadowOf(Looper.getMainLooper()).idle();
        // The successful download reports 1016, the file that cannot be written 1020, and the
        // missing resource its HTTP code 404.
        assertEquals(Arrays.asList(1016, 1020, 404), codes);
        assertEquals(Arrays.asList(target, unreachable, missing), files);
        assertEquals("cached", new String(Files.readAllBytes(target.toPath())));
    }

    @Test
    public void eventsGoAsPostBodyOrGetQuery() {
        List headers = Arrays.asList(new Pair<>("X-Seat", "3"));
        String url = base + "/events";
        // Same header on both calls: POST sends the string as the body with no URL query, and GET
        // puts it in the URL with an empty body.
        new EventSender(new com.ironsource.a.b_2(new com.ironsource.a.a_2(url, "POST", true, headers)), "game=1&seat=3").run();
        new EventSender(new com.ironsource.a.b_2(new com.ironsource.a.a_2(url, "GET", false, headers)), "game=2").run();
        assertEquals(Arrays.asList("POST null [game=1&seat=3] 3", "GET game=2 [] 3"), seen);
        // Only one EventsTracker line is logged across both sends.
        assertEquals(1, ShadowLog.getLogsForTag("EventsTracker").size());
        assertEquals("response status code: 200", ShadowLog.getLogsForTag("EventsTracker").get(0).msg);
    }

    @Test
    public void serviceGetsTheDataFromTheContext() {
        List<JSONObject> received = new ArrayList<>();
        // run passes a JSONObject to the callback, whose packageName field must match the
        // context's.
        new ServiceStarter(app, received::add).run();
        assertEquals(app.getPackageName(), received.get(0).optString("packageName"));
    }
}
