/*
 * Runs UploadApi uploads end to end against a local UploadServer, or against a scripted HttpServer
 * for the retry answers, using a 25-byte temp file. The api reads the session field through a
 * supplier at call time, so a test switches server or token by reassigning session before calling
 * run. run makes the job the queue's only item, so assertions on queue.items.get(0) see the
 * uploaded bytes, etags and upload id that the upload wrote back. The cases cover resuming saved
 * parts, retrying storage answers, replacing an expired session, completion conflicts and bad
 * tokens.
 */
package unnamed;

import static org.junit.Assert.*;

import android.net.Uri;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class UploadApiTest {
    final UploadQueue queue = new UploadQueue();
    final LazyValue holder = new LazyValue(() -> queue);
    ServerSession session;
    final UploadApi api = new UploadApi(() -> session);
    final byte[] data = "0123456789abcdefghij-tail".getBytes(); // 3 parts of 10, the last 5
    UploadServer server;
    File file;

    @Before
    public void setUp() throws Exception {
        // Resolves the lazy queue holder once, before any upload uses it.
        holder.get();
        server = start(60_000);
        file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    UploadServer start(long lifetime) throws Exception {
        // The session is built only after start because baseUrl is known only once the server is
        // running; the expiry test passes a lifetime of 0.
        UploadServer s = new UploadServer(0, 10, lifetime, "tok");
        s.start();
        session = new ServerSession("tok", s.baseUrl() + "/", new HashMap());
        return s;
    }

    UploadJob job(String uploadId, Map<Integer, String> etags) {
        // A fresh job (null upload id) leaves part size and part count at 0, while a resumed one
        // sets 10 and 3, matching the server's split of the 25 bytes.
        return new UploadJob("j", Uri.fromFile(file).toString(), "f.bin", data.length, null, null, UploadStatus.UPLOADING, 0, uploadId, uploadId == null ? 0 : 10, uploadId == null ? 0 : 3, 0, etags, null, null, 0);
    }

    FileSource source() {
        return new FileSource(RuntimeEnvironment.getApplication().getContentResolver(), Uri.fromFile(file));
    }

    String run(UploadJob j) throws Exception {
        queue.items = new ArrayList<>(List.of(j));
        // The cancellation check always answers false, so only the server's answers can end an
        // upload early.
        return api.upload(j, source(), new UploadTask(j.id, holder, new ValueHolder(j.uploadId)), () -> false);
    }

    void assertStored(String result, UploadServer s) throws Exception {
        assertArrayEquals(data, s.file(new JSONObject(result).getString("node_id")));
        assertEquals(data.length, queue.items.get(0).uploadedBytes);
    }

    @Test
    public void savedSessionResumesOnlyMissingParts() throws Exception {
        UploadSession s = api.createUpload(job(null, new HashMap<>()), null);
        CancellationScope scope = new CancellationScope(() -> false, 200);
        // Uploads only part 1, bytes 0 to 10, by hand and keeps its etag to seed a resumed job.
        String etag = api.uploadPartWithRetry(s, 1, 0, 10, source(), scope, b -> {});
        scope.close();
        assertStored(run(job(s.uploadId, new HashMap<>(Map.of(1, etag)))), server);
        // The manual put plus the two missing parts make three; part 1 is not sent again.
        assertEquals(3, server.puts.get());
        assertEquals(3, queue.items.get(0).etags.size());
    }

    @Test
    public void retryableAnswersAreRetriedUpToFourAttempts() throws Exception {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + h.getAddress().getPort();
        AtomicInteger puts = new AtomicInteger();
        h.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            x.getRequestBody().readAllBytes();
            int code = 200;
            String body = "{\"upload_id\":\"u\",\"part_size\":25,\"part_count\":1}";
            if (p.endsWith("presign-part")) {
                body = "{\"url\":\"" + base + "/put\"}";
            } else if (p.equals("/put")) {
                // Successive puts get 429, no answer, a 200 without an ETag, and 503. The first
                // three are retried, and the 503 on the fourth attempt ends the upload as a
                // storage error.
                code = new int[] {429, 0, 200, 503}[puts.getAndIncrement()]; // 0: no answer; 200: no ETag
                body = "";
            }
            if (code > 0) {
                x.sendResponseHeaders(code, body.isEmpty() ? -1 : body.length());
                x.getResponseBody().write(body.getBytes());
            }
            x.close();
        });
        h.start();
        session = new ServerSession("tok", base, new HashMap());
        try {
            run(job(null, new HashMap<>()));
            fail();
        } catch (UploadFailedException e) {
            assertEquals(ErrorKind.STORAGE, e.error.kind);
            assertEquals(Integer.valueOf(503), e.error.status);
        } finally {
            h.stop(0);
        }
        // Exactly four puts reached the server, so no fifth attempt followed the 503.
        assertEquals(4, puts.get());
    }

    @Test
    public void expiredSessionIsReplacedOnceThenFails() throws Exception {
        // The server does not know "gone", so the upload opens a new session and finishes, and the
        // queue item receives the new id.
        assertStored(run(job("gone", new HashMap<>())), server);
        assertNotEquals("gone", queue.items.get(0).uploadId);
        // With a lifetime of 0, the replacement session expires as well, and the second expiry
        // fails with 404.
        UploadServer expiring = start(0);
        try {
            run(job(null, new HashMap<>()));
            fail();
        } catch (UploadFailedException e) {
            assertEquals("upload expired twice", e.error.message);
            assertEquals(Integer.valueOf(404), e.error.status);
        } finally {
            expiring.stop();
        }
    }

    @Test
    public void conflictOnComplete() throws Exception {
        assertStored(run(job(null, new HashMap<>())), server);
        // Running the finished job again returns an empty JSON object.
        assertEquals("{}", run(queue.items.get(0))); // UPL-006: already complete
        String id = api.createUpload(job(null, new HashMap<>()), null).uploadId;
        try {
            // The etags claim all three parts, but none were uploaded under this id, so completion
            // answers 409. Afterwards the server has dropped the upload, and the queue item's id
            // and etags are cleared.
            run(job(id, new HashMap<>(Map.of(1, "a", 2, "b", 3, "c"))));
            fail();
        } catch (UploadFailedException e) {
            assertEquals(Integer.valueOf(409), e.error.status);
        }
        assertNull(server.parts(id));
        assertNull(queue.items.get(0).uploadId);
        assertTrue(queue.items.get(0).etags.isEmpty());
    }

    @Test
    public void unauthorized() throws Exception {
        session = new ServerSession("bad", server.baseUrl(), new HashMap());
        try {
            run(job(null, new HashMap<>()));
            fail();
        } catch (UnauthorizedException e) {
            // The exception carries the token that was rejected, and null when there is no session
            // at all.
            assertEquals("bad", e.token);
        }
        session = null;
        try {
            run(job(null, new HashMap<>()));
            fail();
        } catch (UnauthorizedException e) {
            assertNull(e.token);
        }
    }
}
