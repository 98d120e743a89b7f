/*
 * Drives the upload module through def.call, as its JavaScript host would, against a local
 * UploadServer that each test starts on a free port. Each test clears
 * UploadService.factory.instance and builds a new module definition. tearDown cancels every job on
 * whatever instance is set by then, before it stops the server. Helpers write seeded random files
 * into the app's files dir, build job maps, read the queue back and poll with waitFor. halfSent
 * seeds the saved preferences queue through the real UploadApi, so a test can check that the
 * service resumes from parts the server already holds.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import server.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    UploadServer server;
    /**
     * The module that module() built last; tests read its lastUpdated and sentEvents.
     */
    UploadModule mod;
    ModuleDefinition def;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port. With 1000-byte parts, a 2500-byte file needs (2500 + 999) /
        // 1000 = 3 parts. Uploads expire after 60 s. "tok" must match the accessToken that
        // session() sends.
        server = new UploadServer(0, 1000, 60_000, "tok");
        server.start();
        // Cleared before module() so no instance from an earlier test carries over; tearDown calls
        // cancelAll on whatever instance is set here by then.
        UploadService.factory.instance = null;
        def = module();
    }

    @After
    public void tearDown() {
        // Jobs are cancelled while the server still answers, so none keeps running into the next
        // test.
        UploadService.factory.instance.cancelAll();
        server.stop();
    }

    // What the Expo host does: give the module its context, build the definition, run OnCreate.
    ModuleDefinition module() {
        // The module is kept in mod as well as used here, so assertions can reach its state.
        UploadModule m = mod = new UploadModule();
        m.appContext().contextHolder.reactContext = app;
        ModuleDefinition d = m.createModuleDefinition();
        d.create();
        return d;
    }

    /**
     * Return values come back as JS would see them: maps, lists and Double numbers, hence the
     * casts in the tests.
     */
    Object call(String name, Object... args) {
        return def.call(name, args);
    }

    String session() throws Exception {
        // The JSON string setToken takes: the token the server checks in its Authorization header,
        // plus its base URL.
        return new JSONObject().put("accessToken", "tok").put("baseUrl", server.baseUrl()).toString();
    }

    /**
     * The same n and seed always give the same bytes, so a test can rebuild expected content, e.g.
     * bytes(1000, 9) for the part halfSent wrote.
     */
    static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }

    File file(String name, byte[] data) throws Exception {
        File f = new File(app.getFilesDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    Map<String, Object> job(String id, String name, String mime, byte[] data) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        // With null data no file is written, so the URI names a file that does not exist and the
        // job cannot be read; the size is then a nominal 1500.
        m.put("uri", Uri.fromFile(data == null ? new File(app.getFilesDir(), name) : file(name, data)).toString());
        m.put("name", name);
        m.put("size", (double) (data == null ? 1500 : data.length));
        m.put("mimeType", mime);
        return m;
    }

    List<Map> jobs() {
        Map q = (Map) call("getQueue");
        // An absent queue reads as an empty list.
        return q == null ? List.of() : (List<Map>) q.get("jobs");
    }

    List<Object> statuses() {
        List<Object> r = new ArrayList<>();
        for (Map j : jobs()) r.add(j.get("status"));
        return r;
    }

    static void waitFor(BooleanSupplier c) throws InterruptedException {
        // Polls every 20 ms and fails after 500 tries, about 10 seconds.
        for (int i = 0; !c.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(20);
        }
    }

    // A queue an earlier run saved: job h uploading, its server upload made and part 1 of 3 sent
    // with other bytes than the file's (so a resume shows in the joined file); its progress still
    // counted parts 2 and 3 in flight.
    String halfSent(String mime, byte[] data) throws Exception {
        ServerSession s = new ServerSession("tok", server.baseUrl(), Map.of());
        UploadApi api = new UploadApi(() -> s);
        String uri = Uri.fromFile(file("h.jpg", data)).toString();
        CancellationScope scope = new CancellationScope(() -> false, 200);
        // Creates the server upload for 2500 bytes, which the server splits into three 1000-byte
        // parts.
        UploadSession u = api.createUpload(new UploadJob("h", uri, "h.jpg", 2500, null, mime, null, 0, null, 0, 0, 0, null, null, null, 0), scope);
        Uri other = Uri.fromFile(file("o", bytes(1000, 9)));
        // Sends bytes 0 to 1000 of the other file as part 1; the returned etag is the MD5 of those
        // bytes, which complete will check.
        String etag = api.uploadPartWithRetry(u, 1, 0, 1000, new FileSource(app.getContentResolver(), other), scope, b -> {});
        UploadJob j = new UploadJob("h", uri, "h.jpg", 2500, null, mime, UploadStatus.UPLOADING, 2500, u.uploadId, u.partSize, u.partCount, u.expiresAt, Map.of(1, etag), null, null, 0);
        // commit() writes synchronously, so a service built right after finds this queue under
        // KEY.
        app.getSharedPreferences(UploadService.PREFS, 0).edit().putString(UploadService.KEY, CommonUtils.serializeFiles(List.of(j))).commit();
        // Returned so tests can ask the server which parts it holds for this upload.
        return u.uploadId;
    }

    @Test
    public void setTokenAndConfigureDecideWhatStarts() throws Exception {
        // One upload at a time; camera uploads wait for Wi-Fi, which here holds back a.jpg, the
        // one job with an image MIME type.
        call("configure", Map.of("cameraUploadOverWifiOnly", true, "maxConcurrentUploads", 1.0));
        call("enqueue", asList(job("a", "a.jpg", "image/jpeg", bytes(1500, 1)), job("b", "b.bin", null, bytes(2500, 2)), job("c", "c.bin", null, bytes(900, 3))));
        assertEquals(asList("queued", "queued", "queued"), statuses()); // no session yet
        call("setToken", session());
        // With maxConcurrentUploads 1, exactly one of the three jobs may be uploading right after
        // the session arrives.
        assertEquals(1, Collections.frequency(statuses(), "uploading"));
        waitFor(() -> statuses().equals(asList("queued", "done", "done"))); // a waits for Wi-Fi
        // Makes Robolectric's active network report Wi-Fi; idling the main looper then delivers
        // the change, after which a may start.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> statuses().get(0).equals("done"));
        // Without a session, newly enqueued jobs stay queued.
        call("setToken", (Object) null);
        call("enqueue", asList(job("d", "d.bin", null, bytes(10, 4))));
        assertEquals("queued", statuses().get(3));
    }

    @Test
    public void enqueuedFilesEndDoneOnTheServer() throws Exception {
        byte[][] data = {bytes(2500, 1), bytes(999, 2)};
        call("setToken", session());
        call("enqueue", asList(job("a", "a.bin", null, data[0]), job("b", "b.bin", "text/plain", data[1])));
        waitFor(() -> statuses().equals(asList("done", "done")));
        Map q = (Map) call("getQueue");
        // The queue's seq counter must have moved past 2 after two jobs went through their states.
        assertTrue((Double) q.get("seq") > 2);
        waitFor(() -> mod.getLastUpdated() > 0); // OnCreate's collector copies the service's lastUpdated
        waitFor(() -> { // and sends each batch to JS
            // sentEvents is read under the module's lock, since the collector may still be adding
            // to it.
            synchronized (mod) {
                int n = mod.sentEvents.size();
                return n > 0 && mod.sentEvents.get(n - 1).equals(new kotlin.Pair<>("onQueueChanged", call("getQueue")));
            }
        });
        for (int i = 0; i < 2; i++) {
            Map j = jobs().get(i);
            assertEquals((double) data[i].length, j.get("uploadedBytes"));
            assertEquals(j.get("size"), j.get("uploadedBytes"));
            // A done job's nodeId names the joined file on the server, whose bytes must equal the
            // source file.
            assertArrayEquals(data[i], server.file((String) j.get("nodeId")));
        }
    }

    @Test
    public void cancelRemovesTheJobAndAbortsItsServerUpload() throws Exception {
        String upload = halfSent("image/jpeg", bytes(2500, 1));
        // Wi-Fi only, so h (image/jpeg) is held once adopted and cancel meets it still queued.
        call("configure", Map.of("cameraUploadOverWifiOnly", true));
        call("setToken", session());
        call("adoptShared");
        assertEquals(asList("queued"), statuses()); // held for Wi-Fi
        assertEquals(1000.0, jobs().get(0).get("uploadedBytes")); // back in the queue: only the part the server holds
        // The server still holds part 1 of the upload before the cancel.
        assertNotNull(server.parts(upload));
        call("cancel", "h");
        assertEquals(List.of(), jobs());
        // The abort reaches the server later, so the test polls until the server no longer knows
        // the upload.
        waitFor(() -> server.parts(upload) == null);
    }

    @Test
    public void retryResumesAFailedJobAndDismissAndClearFinishedRemove() throws Exception {
        call("setToken", session());
        // Null data: neither file exists, so both jobs fail.
        call("enqueue", asList(job("x", "x.bin", null, null), job("y", "y.bin", null, null)));
        waitFor(() -> statuses().equals(asList("failed", "failed")));
        // Creates x.bin only now, so the retried job can read it.
        file("x.bin", bytes(1500, 1));
        call("retry", "x");
        // y is removed from the queue without being retried.
        call("dismiss", "y");
        waitFor(() -> statuses().equals(asList("done")));
        // Removes the done job, leaving the queue empty.
        call("clearFinished");
        assertEquals(List.of(), jobs());
    }

    @Test
    public void adoptSharedAfterTheServiceIsMadeAnewResumesFromSentParts() throws Exception {
        byte[] data = bytes(2500, 1);
        // No MIME type, so the Wi-Fi rule does not hold this job back.
        halfSent(null, data);
        // Rebuilding the service and module leaves only the saved preferences queue to carry job h
        // over.
        UploadService.factory.instance = null;
        def = module();
        assertThrows(NullPointerException.class, () -> call("enqueue", asList(Map.of("id", "z", "name", "z.bin", "size", 1.0)))); // refused: the saved queue stays
        Map b = (Map) call("adoptShared");
        assertEquals("queued", ((Map) ((List) b.get("jobs")).get(0)).get("status"));
        call("setToken", session());
        waitFor(() -> statuses().equals(asList("done")));
        byte[] joined = server.file((String) jobs().get(0).get("nodeId"));
        // The first 1000 bytes are the other file's, so part 1 was not sent again.
        assertArrayEquals(bytes(1000, 9), Arrays.copyOf(joined, 1000));
        assertArrayEquals(Arrays.copyOfRange(data, 1000, 2500), Arrays.copyOfRange(joined, 1000, 2500));
        // Three PUTs in all: part 1 from halfSent, then parts 2 and 3 on resume.
        assertEquals(3, server.puts.get());
        UploadService.factory.instance = null; // the saved queue follows every change
        def = module();
        call("adoptShared");
        assertEquals(asList("done"), statuses());
    }

    @Test
    public void notificationShowsWhileActiveAndItsCancelEndsAll() throws Exception {
        // No session is set, so the job stays at 0% and the notification counts 0 of 1.
        call("enqueue", asList(job("a", "a.bin", null, bytes(300, 1))));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(UploadService.NOTIFICATION_ID);
        assertEquals("Uploading 0 of 1", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("a.bin: 0%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Cancel", n.actions[0].title.toString());
        // Fires the Cancel action's PendingIntent; idling the main looper delivers it.
        n.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), jobs());
        assertNull(shadowOf(nm).getNotification(UploadService.NOTIFICATION_ID));
    }

    @Test
    public void unreadableFileFailsOnlyItsJobWithLocal() throws Exception {
        call("setToken", session());
        // x points at a missing file; a is a real 1500-byte file that must still finish.
        call("enqueue", asList(job("x", "x.bin", null, null), job("a", "a.bin", null, bytes(1500, 1))));
        waitFor(() -> statuses().equals(asList("failed", "done")));
        assertEquals("local", ((Map) jobs().get(0).get("error")).get("kind"));
    }
}
