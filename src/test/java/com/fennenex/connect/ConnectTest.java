/*
 * Tests the HTTP client against two servers. The shared game server answers requests by service or
 * page name. A per-test capture server decodes each form body into a map, appends it to received,
 * and answers from the replies queue. Tests queue replies with reply() before the request that
 * consumes them, so each received index matches the order of requests. The static await keeps the
 * Robolectric main looper idling so the task's runnables run; ConfigTest reuses it.
 */
package com.fennenex.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.error.ErrorManager;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP client: requests to the game server (services by upper-case name, android/*.php pages by lower-case
 * name), the fields every POST carries, and NetUtils' reply handling.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /** A local server that records each request body and answers from a queue of (status, body, gzip). */
    private HttpServer capture;
    /**
     * The server's handler thread adds to this list while the test thread reads it, hence the
     * synchronized list.
     */
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each entry is {Integer status, String body, Boolean gzip}, taken first in, first out.
     * reply() and the handler both lock on this deque.
     */
    private final ArrayDeque<Object[]> replies = new ArrayDeque<>();

    @After
    public void stop() {
        // Only the capture tests set capture. stop(0) frees the port without waiting for open
        // exchanges.
        if (capture != null) capture.stop(0);
    }

    @Test
    public void requestsReachTheServerByNameAndTheirRepliesAreParsed() throws Exception {
        com.fennenex.StartGame.onLauncherPort();
        GameServer.start();
        // As the launcher does: a first services url from game_url and the version, then the server's own urls.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // versionName must have at least four characters or substring throws; for 8.51.575 this
        // gives 8.51.
        Config.url_services = RuntimeEnvironment.getApplication().getString(R.string.game_url) + "/"
                + version.substring(0, 4) + "/services/";
        Config.deviceuid = "device-1";
        // The reply's FTBConfig object supplies the page url and the url_services, which replace
        // the launcher's first guess.
        JSONObject urls = JSON.parse(Connect.getInstance().execute("FTBConfig/getUrl", null)).getJSONObject("FTBConfig");
        Config.gameURL = urls.getString("url") + (urls.getString("url").endsWith("/") ? "" : "/") + "android/";
        Config.url_services = urls.getString("url_services");

        JSONObject refresh = JSON.parse(Connect.getInstance().execute("Users/refresh", new HashMap<>()));
        assertFalse(ErrorManager.isError(refresh));
        assertTrue(refresh.getJSONObject("usuario").getInt("id") > 0);

        // The page name is resolved against Config.gameURL, so gameURL has to be set above before
        // this call.
        JSONObject page = JSON.parse(Connect.getInstance().execute("torneos.php",
                Collections.singletonMap("op", "dame_datos")));
        assertFalse(ErrorManager.isError(page));
        assertTrue(page.has("datos"));

        // An unknown service still comes back as parseable JSON: it is flagged as an error by
        // ErrorManager and carries a message rather than throwing.
        JSONObject unknown = JSON.parse(Connect.getInstance().execute("Nothing/here", null));
        assertTrue(ErrorManager.isError(unknown));
        assertTrue(unknown.getString("mensaje").length() > 0);

        // The legacy screens' task: Connect_Holder prefixes a service name, the ok runnable reads the reply.
        final ConnectToServerAsyncTaskMaster task = new ConnectToServerAsyncTaskMaster();
        final boolean[] ok = new boolean[1];
        // The fourth Connect_Holder argument is the error runnable (none here) and the fifth is
        // the ok runnable.
        task.execute(new Connect_Holder("Users/refresh", "op=x", 0, null, () -> ok[0] = true));
        await(() -> ok[0]);
        assertTrue(task.getReceivedData().getJSONObject("usuario").getInt("id") > 0);
    }

    @Test
    public void everyPostCarriesTicketDeviceAndElapsedTime() throws Exception {
        // The returned url ends with a slash, so service and page names are appended directly.
        String url = startCapture();
        Config.deviceuid = "device-1";
        Config.ticket = "7:1001 t";
        reply(200, "{\"status\":0}", false);
        // The value holds an ampersand and a space, which would split or corrupt the form body
        // unless encoded. The capture server URL-decodes it, so equality proves the round trip.
        Connect.getInstance().execute(url + "Users/refresh", Collections.singletonMap("name", "a&b c"));
        Map<String, String> post = received.get(0);
        assertEquals("a&b c", post.get("name"));
        assertEquals("7:1001 t", post.get("ticket"));
        assertEquals("device-1", post.get("deviceuid"));
        // Only checks that tlast is a non-negative integer; its exact value depends on timing.
        assertTrue(Integer.parseInt(post.get("tlast")) >= 0);

        // Before login there is no ticket to send; the device id still goes.
        Config.ticket = "";
        reply(200, "{\"status\":0}", false);
        Connect.getInstance().execute(url + "Users/refresh", null);
        // This is the second request's body, at index 1.
        assertFalse(received.get(1).containsKey("ticket"));
        assertEquals("device-1", received.get(1).get("deviceuid"));

        // The legacy task encodes each value, adds the same fields and keeps a device id the caller gave.
        Config.ticket = "7:1001 t";
        reply(200, "{\"status\":0}", false);
        final boolean[] ok = new boolean[1];
        // nombre=a b=c comes back as a b=c, so each pair splits at its first equals sign.
        // deviceuid=mine survives, so a caller's device id is not overwritten.
        new ConnectToServerAsyncTaskMaster().execute(new Connect_Holder(url + "liga.php",
                "op=compra&nombre=a b=c&deviceuid=mine", 0, null, () -> ok[0] = true));
        await(() -> ok[0]);
        post = received.get(2);
        assertEquals("compra", post.get("op"));
        assertEquals("a b=c", post.get("nombre"));
        assertEquals("7:1001 t", post.get("ticket"));
        assertEquals("mine", post.get("deviceuid"));
        assertTrue(Integer.parseInt(post.get("tlast")) >= 0);

        // A reply that is no JSON runs the error runnable.
        reply(200, "<html>down</html>", false);
        // ran[0] is set by the error runnable and ran[1] by the ok runnable, matching the holder's
        // fourth and fifth arguments.
        final boolean[] ran = new boolean[2];
        new ConnectToServerAsyncTaskMaster().execute(new Connect_Holder(url + "liga.php", "op=x", 0,
                () -> ran[0] = true, () -> ran[1] = true));
        await(() -> ran[0]);
        assertFalse(ran[1]);
        // JSON.lastResponse keeps the raw text of the reply that failed to parse.
        assertEquals("<html>down</html>", JSON.lastResponse);
    }

    @Test
    public void netUtilsInflatesGzipRetriesOnceOn449AndGivesNullOnOtherStatuses() throws Exception {
        String url = startCapture();
        reply(449, "", false);
        reply(200, "{\"a\":1}", true);
        // The 449 makes doConnect send the request again, and the second reply is gzipped, so
        // equal bytes prove both the retry and the inflation.
        assertArrayEquals("{\"a\":1}".getBytes(StandardCharsets.UTF_8), NetUtils.doConnect(url + "x.php", "op=1"));
        // Two bodies, one per attempt: exactly one retry.
        assertEquals(2, received.size());

        reply(200, "{\"b\":2}", false);
        assertArrayEquals("{\"b\":2}".getBytes(StandardCharsets.UTF_8), NetUtils.doConnect(url + "x.php", "op=1"));

        reply(449, "", false);
        reply(449, "", false);
        reply(200, "{}", false);
        // After two 449s doConnect gives null without a third try, so the queued 200 stays unused.
        // received goes from 3 to 5.
        assertNull(NetUtils.doConnect(url + "x.php", "op=1"));
        assertEquals(5, received.size());

        // Drops the leftover 200 from above so that the next request gets the 500.
        replies.clear();
        reply(500, "{}", false);
        assertNull(NetUtils.doConnect(url + "x.php", "op=1"));
    }

    private String startCapture() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pairs with no equals sign or an empty name, and so skips the single
                // empty pair an empty body splits into.
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            // The body is recorded before any reply is chosen, so 449 attempts count in received
            // too.
            received.add(form);
            Object[] r;
            synchronized (replies) {
                // With nothing queued, the server answers 200 with an empty JSON object.
                r = replies.isEmpty() ? new Object[]{200, "{}", false} : replies.poll();
            }
            byte[] out = ((String) r[1]).getBytes(StandardCharsets.UTF_8);
            if ((Boolean) r[2]) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(out);
                }
                out = zipped.toByteArray();
            }
            // In HttpServer, -1 means no body, while 0 would mean chunked, so an empty body must
            // be sent as -1.
            ex.sendResponseHeaders((Integer) r[0], out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        capture.start();
        return "http://127.0.0.1:" + capture.getAddress().getPort() + "/";
    }

    private void reply(int status, String body, boolean gzip) {
        synchronized (replies) {
            replies.add(new Object[]{status, body, gzip});
        }
    }

    /** Runs the main looper while the request's own thread works, until the condition holds. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked first, so an already-true condition skips the looper. The 10 ms
        // sleep lets the request's thread progress between idles.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked again after the loop, so reaching the 20 s deadline fails here.
        assertTrue("done in time", done.getAsBoolean());
    }
}
