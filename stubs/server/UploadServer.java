// Stand-in for the upload server (on the JDK's com.sun.net.httpserver).
// API:
//   new UploadServer(int port, long partSize, long lifetimeMillis, String token)  port 0 = a free one
//   start(), stop(), baseUrl() -> "http://127.0.0.1:<port>" (ServerSession.baseUrl)
//   byte[] file(String nodeId)                -> the joined bytes of a completed upload, or null
//   Map<Integer, byte[]> parts(String uploadId) -> the parts stored for an upload, or null when unknown
//   AtomicInteger puts                          -> part PUTs answered so far
//   main(args): java server.UploadServer <port> [token] [partSize] [lifetimeMillis]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadServer {
    private static final class Upload {
        final long size, expiresAt;
        final int partCount;
        final Map<Integer, byte[]> parts = new ConcurrentHashMap<>();
        String nodeId;

        Upload(long size, int partCount, long expiresAt) {
            this.size = size;
            this.partCount = partCount;
            this.expiresAt = expiresAt;
        }
    }

    public final AtomicInteger puts = new AtomicInteger();
    private final HttpServer http;
    private final long partSize, lifetimeMillis;
    private final String token;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public UploadServer(int port, long partSize, long lifetimeMillis, String token) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.partSize = partSize;
        this.lifetimeMillis = lifetimeMillis;
        this.token = token;
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public byte[] file(String nodeId) {
        return files.get(nodeId);
    }

    public Map<Integer, byte[]> parts(String uploadId) {
        final Upload u = uploads.get(uploadId);
        return u == null ? null : u.parts;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            final String[] p = ex.getRequestURI().getPath().split("/");
            final byte[] body = ex.getRequestBody().readAllBytes();
            if (p.length == 4 && p[1].equals("parts") && ex.getRequestMethod().equals("PUT")) {
                final Upload u = live(p[2]);
                if (u == null) {
                    send(ex, 404, "{}");
                    return;
                }
                u.parts.put(Integer.parseInt(p[3]), body);
                puts.incrementAndGet();
                ex.getResponseHeaders().set("ETag", etag(body));
                send(ex, 200, "");
                return;
            }
            if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                send(ex, 401, "{\"type_code\":\"UPL-001\"}");
                return;
            }
            final JSONObject in = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
            if (p.length == 4) { // POST /api/v1/uploads
                final long size = in.getLong("size");
                final String id = UUID.randomUUID().toString();
                final Upload u = new Upload(size, (int) ((size + partSize - 1) / partSize), System.currentTimeMillis() + lifetimeMillis);
                uploads.put(id, u);
                send(ex, 201, new JSONObject().put("upload_id", id).put("part_size", partSize).put("part_count", u.partCount)
                        .put("expires_at", Instant.ofEpochMilli(u.expiresAt).toString()).toString());
                return;
            }
            final String op = p[5];
            if (op.equals("abort")) {
                uploads.remove(p[4]);
                send(ex, 204, "");
                return;
            }
            final Upload u = uploads.get(p[4]);
            if (u != null && u.nodeId != null && op.equals("complete")) {
                send(ex, 409, "{\"type_code\":\"UPL-006\"}");
                return;
            }
            if (live(p[4]) == null) {
                send(ex, 404, "{\"type_code\":\"UPL-004\"}");
                return;
            }
            if (op.equals("presign-part")) {
                send(ex, 200, new JSONObject().put("url", baseUrl() + "/parts/" + p[4] + "/" + in.getInt("part_number")).toString());
                return;
            }
            // complete: every part present, with the ETag it was answered with
            final JSONArray list = in.getJSONArray("parts");
            final ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (int n = 1; n <= u.partCount; n++) {
                final byte[] part = u.parts.get(n);
                final JSONObject given = n <= list.length() ? list.getJSONObject(n - 1) : null;
                if (part == null || given == null || given.getInt("part_number") != n || !etag(part).equals(given.getString("etag"))) {
                    send(ex, 409, "{\"type_code\":\"UPL-005\",\"part_number\":" + n + "}");
                    return;
                }
                joined.write(part);
            }
            u.nodeId = UUID.randomUUID().toString();
            files.put(u.nodeId, joined.toByteArray());
            send(ex, 200, new JSONObject().put("node_id", u.nodeId).toString());
        } catch (Exception e) {
            send(ex, 400, "{}");
        }
    }

    private Upload live(String id) {
        final Upload u = uploads.get(id);
        return u == null || System.currentTimeMillis() >= u.expiresAt ? null : u;
    }

    private static String etag(byte[] data) throws Exception {
        return '"' + String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data))) + '"';
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        final byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        final UploadServer server = new UploadServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 2 ? Long.parseLong(args[2]) : 5L << 20,
                args.length > 3 ? Long.parseLong(args[3]) : 86_400_000L, args.length > 1 ? args[1] : "dev-token");
        server.start();
        System.out.println("UploadServer listening on " + server.baseUrl());
    }
}
