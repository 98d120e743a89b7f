/*
 * Drives a resumable multipart file upload against a JSON API. upload opens a CancellationScope
 * and calls uploadFile, which either resumes a session stored on the UploadJob or starts one with
 * createUpload, uploads the missing parts in parallel through uploadMissingParts, and finishes
 * with completeUpload. Every API call goes through postJson, which builds an authenticated POST
 * from the current ServerSession and maps HTTP failures to retryable, fatal, unauthorized or
 * expired exceptions. Part bytes go to presigned URLs through uploadPart. Progress is written to
 * the shared UploadQueue under its lock, and an expired session is restarted once before the
 * upload gives up.
 */
package unnamed;

import java.io.IOException;
import java.net.URI;
import java.time.Instant;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadApi {
    public static final ContentType JSON_MEDIA_TYPE;
    public final SessionProvider sessionProvider;
    public final HttpClient httpClient;
    public final int parallelism;
    public final int maxAttempts;
    public final long initialBackoffMillis;
    public final long pollIntervalMillis;
    /**
     * Invoked with each backoff delay, in milliseconds, before a failed part attempt is retried.
     */
    public final Function1 retryDelay;

    public UploadApi(final SessionProvider sessionProvider) {
        // Uses a 30-second connect, 120-second write and 300-second read timeout, then fixes three
        // parallel part workers, four attempts per part, a one-second initial backoff and a 200 ms
        // cancellation poll.
        final HttpClientBuilder builder = new HttpClientBuilder();
        final TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.writeTimeoutMillis = DurationUtils.toMillis(120L, unit);
        builder.readTimeoutMillis = DurationUtils.toMillis(300L, unit);
        final HttpClient client = new HttpClient(builder);
        final IndexedFunction delay = new IndexedFunction(17);
        this.sessionProvider = sessionProvider;
        this.httpClient = client;
        this.retryDelay = delay;
        this.parallelism = 3;
        this.maxAttempts = 4;
        this.initialBackoffMillis = 1000L;
        this.pollIntervalMillis = 200L;
    }

    /**
     * Registers a new upload by posting name, size and an optional parent id, and reads back the
     * id, part size, part count and optional expiry. The returned session starts with no completed
     * parts.
     */
    public final UploadSession createUpload(final UploadJob item, final CancellationScope scope) throws JSONException, UploadFailedException, UploadCancelledException, RetryableUploadException, UploadExpiredException, UnauthorizedException {
        final JSONObject request = new JSONObject().put("name", item.name).put("size", item.size);
        final String parentId = item.parentId;
        if (parentId != null) {
            request.put("parent_id", parentId);
        }
        // defaults 8 makes postJson take the access token from the current session rather than
        // from the token argument, which is null here.
        final String response = postJson(this, "/api/v1/uploads", request.toString(), null, scope, 8);
        final JSONObject json = new JSONObject(response);
        final String uploadId = json.getString("upload_id");
        uploadId.getClass();
        final long partSize = json.getLong("part_size");
        final int partCount = json.getInt("part_count");
        // A missing expires_at yields an empty string, which, like an unparsable value, leaves
        // expiresAtMillis at 0.
        final String expiresAt = json.optString("expires_at");
        long expiresAtMillis = 0L;
        if (expiresAt != null) {
            try {
                if (expiresAt.length() != 0) {
                    expiresAtMillis = Instant.parse(expiresAt).toEpochMilli();
                }
            } catch (Exception ex) {
                // an unparsable expiry is treated as unknown (0)
            }
        }
        final ConcurrentHashMap completedParts = new ConcurrentHashMap<>();
        return new UploadSession(uploadId, partSize, partCount, expiresAtMillis, completedParts);
    }

    /**
     * Bit 8 of defaults takes the token from the current session instead of token. Bit 16 runs the
     * call without the cancellation scope.
     */
    public static String postJson(final UploadApi uploadApi, final String path, final String body, final String token, final CancellationScope scope, final int defaults) throws UploadFailedException, UploadCancelledException, RetryableUploadException, UploadExpiredException, UnauthorizedException {
        String accessToken;
        if ((defaults & 0x8) != 0) {
            final ServerSession session = (ServerSession) uploadApi.sessionProvider.invoke();
            accessToken = session != null ? session.accessToken : null;
        } else {
            accessToken = token;
        }
        final CancellationScope signal;
        if ((defaults & 0x10) != 0) {
            signal = null;
        } else {
            signal = scope;
        }
        // The session is read again for its base URL and headers. A missing session or a missing
        // token fails as unauthorized before any request is built.
        final ServerSession session = (ServerSession) uploadApi.sessionProvider.invoke();
        if (session == null) {
            throw new UnauthorizedException(null);
        }
        if (accessToken == null) {
            throw new UnauthorizedException(null);
        }
        final RequestBuilder builder = new RequestBuilder(4);
        // Trailing slashes are trimmed so that a base ending in '/' and a path starting with '/'
        // join with a single slash.
        builder.url(StringOps.trimEnd(session.baseUrl, '/') + path);
        for (final Map.Entry entry : (Set<Map.Entry>) session.headers.entrySet()) {
            builder.header((String) entry.getKey(), (String) entry.getValue());
        }
        builder.header("Authorization", "Bearer " + accessToken);
        builder.header("Accept", "application/json");
        final HttpBodyFactory companion = HttpBody.Companion;
        // A null body, as abortUpload sends, is posted as an empty string.
        final String content = body == null ? "" : body;
        companion.getClass();
        builder.method("POST", HttpBodyFactory.create(content, JSON_MEDIA_TYPE));
        final Pair pair;
        try {
            final HttpClient httpClient = uploadApi.httpClient;
            final HttpRequest request = builder.build();
            httpClient.getClass();
            // The handler's result is used as a Pair of the HttpResponse and its body text.
            pair = (Pair) executeCall(new HttpCall(httpClient, request, false), signal, new IndexedFunction(18));
        } catch (IOException ex) {
            // ensureActive gets the first chance to throw when the scope is cancelled. Otherwise
            // the IOException becomes a retryable NETWORK error.
            if (signal != null) {
                signal.ensureActive();
            }
            final String message = "no response: " + ex.getClass().getSimpleName();
            throw new RetryableUploadException(new JobError(ErrorKind.NETWORK, null, null, message, "POST", path));
        }
        final HttpResponse response = (HttpResponse) pair.getFirst();
        final String responseBody = (String) pair.getSecond();
        final boolean successful = response.isSuccessful();
        final int code = response.code;
        if (successful) {
            return responseBody;
        }
        // An empty response body is stored as null in the error.
        final String errorBody = responseBody.length() == 0 ? null : responseBody;
        final JobError error = new JobError(ErrorKind.API, code, errorBody, "HTTP " + code + " POST " + path, "POST", path);
        // Status mapping: 401 is unauthorized; 404 on a presign-part or complete path means the
        // upload expired; other codes below 500, except 408 and 429, are fatal; everything else,
        // such as 429 or 503, is retryable.
        if (code == 401) {
            throw new UnauthorizedException(accessToken);
        }
        if (code == 404 && (StringChecks.endsWith(path, "/presign-part", false) || StringChecks.endsWith(path, "/complete", false))) {
            throw new UploadExpiredException("upload expired");
        }
        if (code < 500 && code != 408 && code != 429) {
            throw new UploadFailedException(error);
        }
        throw new RetryableUploadException(error);
    }

    /**
     * Without a scope the call simply runs. With one, the call sits in the scope's activeCalls for
     * the whole execute and is removed in finally, whatever the outcome.
     */
    public static Object executeCall(final HttpCall call, final CancellationScope scope, final Function1 handler) throws IOException {
        if (scope == null) {
            return handler.invoke(call.execute());
        }
        final ConcurrentHashMap.KeySetView activeCalls = (ConcurrentHashMap.KeySetView) scope.activeCalls;
        activeCalls.add(call);
        try {
            // Because this check runs after registration, a cancellation that came before
            // registration still cancels the call.
            if ((Boolean) ((CancelCheck) scope.cancelledCheck).invoke()) {
                call.cancel();
            }
            return handler.invoke(call.execute());
        } finally {
            activeCalls.remove(call);
        }
    }

    /**
     * Computes uploaded bytes as completed parts plus bytes in flight, capped at item.size, and
     * stores the result on this task's queue entry. It does nothing once cancelled is set.
     */
    public static final void publishProgress(final AtomicBoolean cancelled, final UploadSession session, final UploadTask task, final UploadJob item, final ConcurrentHashMap inFlight) {
        if (cancelled.get()) {
            return;
        }
        final Iterator iterator = ((AbstractMap) session.completedParts).keySet().iterator();
        long inFlightBytes = 0L;
        long completedBytes = 0L;
        while (iterator.hasNext()) {
            final int partNumber = ((Number) iterator.next()).intValue();
            final long partSize = session.partSize;
            // The last part may be short. With size 2500 and part size 1000, part 3 counts
            // min(1000, 2500 - 2000) = 500 bytes.
            completedBytes += Math.min(partSize, item.size - (partNumber - 1) * partSize);
        }
        final long total = item.size;
        final Iterable values = inFlight.values();
        values.getClass();
        for (final Number bytes : (Iterable<Number>) values) {
            inFlightBytes += bytes.longValue();
        }
        final long uploaded = Math.min(total, completedBytes + inFlightBytes);
        final UploadQueue queue = (UploadQueue) ((LazyValue) task.queueHolder).value;
        final String taskId = (String) task.taskId;
        final Object lock = queue.lock;
        final JobBatch snapshot;
        synchronized (lock) {
            final List items = queue.items;
            // Nothing is published when the queue is empty or holds no entry with this task's id.
            if (items != null && items.isEmpty()) {
                return;
            }
            final Iterator itemIterator = items.iterator();
            do {
                if (!itemIterator.hasNext()) {
                    return;
                }
            } while (!((UploadJob) itemIterator.next()).id.equals(taskId));
            final Iterable current = queue.items;
            // The list is rebuilt rather than edited in place and the version is bumped, so a
            // snapshot handed out earlier keeps its old list.
            final ArrayList updated = new ArrayList<>(IterableUtils.sizeHint(current));
            for (UploadJob entry : (Iterable<UploadJob>) current) {
                if (entry.id.equals(taskId)) {
                    // Only the matching entry is replaced, by a copy that carries the new uploaded
                    // count.
                    entry = UploadJob.copy(entry, 0L, null, uploaded, null, 0L, 0, 0L, null, null, null, 65407);
                }
                updated.add(entry);
            }
            queue.items = updated;
            final long version = queue.version += 1L;
            snapshot = new JobBatch(version, updated);
        }
        // The listener is called outside the lock with the new snapshot and TRUE.
        final SnapshotListener listener = queue.listener;
        if (listener != null) {
            listener.invoke(snapshot, Boolean.TRUE);
        }
    }

    /**
     * Returns the response body of the completing call. A session stored on the job is resumed
     * when usable; otherwise a new one is created.
     */
    public final String uploadFile(final UploadJob item, final FileSource source, final UploadTask task, final CancellationScope scope) throws JSONException, UploadFailedException, UploadCancelledException, RetryableUploadException, UnauthorizedException {
        final String taskId = (String) task.taskId;
        final LazyValue queueHolder = (LazyValue) task.queueHolder;
        final ValueHolder uploadIdHolder = (ValueHolder) task.uploadIdHolder;
        final Map parts = item.etags;
        final int partCount = item.partCount;
        final String savedUploadId = item.uploadId;
        boolean retried = false;
        UploadSession session = null;
        if (savedUploadId != null) {
            // A stored session is reused only with a positive part size and part count. The loop
            // checks whether the stored etags already cover parts 1 to partCount.
            if (item.partSize > 0L && partCount > 0) {
                final IntSteps range = new IntStepRange(1, partCount, 1);
                boolean allPartsDone = true;
                if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                    final Iterator iterator = range.iterator();
                    while (true) {
                        final IntStepIterator steps = (IntStepIterator) iterator;
                        if (!steps.hasMore) {
                            break;
                        }
                        if (!parts.containsKey(steps.nextInt())) {
                            allPartsDone = false;
                            break;
                        }
                    }
                }
                final long currentTimeMillis = System.currentTimeMillis();
                final long expiresAt = item.expiresAt;
                // resume unless the stored session has expired while parts are still missing
                if (1L > expiresAt || expiresAt > currentTimeMillis || allPartsDone) {
                    // An expiry of 0, meaning unknown, passes the first test, so such a session is
                    // always resumed.
                    final long savedPartSize = item.partSize;
                    final int savedPartCount = item.partCount;
                    final ConcurrentHashMap completedParts = new ConcurrentHashMap<>(parts);
                    session = new UploadSession(savedUploadId, savedPartSize, savedPartCount, expiresAt, completedParts);
                }
            }
        }
        while (true) {
            // Each pass, including the one after a restart, first checks cancellation.
            scope.ensureActive();
            expired: {
                if (session == null) {
                    try {
                        session = this.createUpload(item, scope);
                        final String uploadId = session.uploadId;
                        final long partSize = session.partSize;
                        final int sessionPartCount = session.partCount;
                        final long expiresAt = session.expiresAt;
                        uploadId.getClass();
                        // The new id and session shape are recorded on the holder and on the queue
                        // entry before any part is sent.
                        uploadIdHolder.value = uploadId;
                        ((UploadQueue) queueHolder.value).updateItem(taskId, new RecordSessionUpdate(partSize, uploadId, expiresAt, sessionPartCount));
                    } catch (UploadExpiredException ex) {
                        session = null;
                        // An expiry reported while creating the session leaves the labelled block
                        // and counts toward the single restart below.
                        break expired;
                    }
                }
                final UploadSession current = session;
                // session is cleared before use, so if this attempt expires the next pass creates
                // a fresh session instead of reusing this one.
                session = null;
                try {
                    this.uploadMissingParts(item, current, source, task, scope);
                    scope.ensureActive();
                    return this.completeUpload(current, task, scope);
                } catch (UploadExpiredException ex) {
                }
            }
            // A second expiry after one restart is reported as a fatal 404 error.
            if (retried) {
                throw new UploadFailedException(new JobError(ErrorKind.API, 404, null, "upload expired twice", "POST", "/api/v1/uploads"));
            }
            // Clears the held upload id and updates the queue entry before the next pass creates a
            // new session.
            uploadIdHolder.value = null;
            ((UploadQueue) queueHolder.value).updateItem(taskId, new IndexedTaskUpdate(22));
            retried = true;
        }
    }

    /**
     * Runs uploadFile inside a fresh CancellationScope polled every pollIntervalMillis and closes
     * the scope on both outcomes. A retryable error that escapes is reported as
     * UploadFailedException.
     */
    public final String upload(final UploadJob item, final FileSource source, final UploadTask task, final CancelCheck cancelCheck) throws JSONException, UploadFailedException, UploadCancelledException, UnauthorizedException {
        try {
            final CancellationScope scope = new CancellationScope(cancelCheck, this.pollIntervalMillis);
            final String result;
            try {
                result = this.uploadFile(item, source, task, scope);
            } catch (Throwable t) {
                Closeables.closeFinally(scope, t);
                throw t;
            }
            scope.close();
            return result;
        } catch (RetryableUploadException ex) {
            throw new UploadFailedException(ex.error);
        }
    }

    /**
     * Queues every part number from 1 to partCount that has no completed etag and lets up to
     * parallelism workers drain the shared queue. Returns at once when no part is missing.
     */
    public final void uploadMissingParts(final UploadJob item, final UploadSession session, final FileSource source, final UploadTask task, final CancellationScope scope) {
        try {
            final IntSteps range = new IntStepRange(1, session.partCount, 1);
            final ArrayList list = new ArrayList<>();
            final Iterator iterator = range.iterator();
            while (true) {
                final IntStepIterator steps = (IntStepIterator) iterator;
                if (!steps.hasMore) {
                    break;
                }
                final Object partNumber = steps.next();
                if (!session.completedParts.containsKey(((Number) partNumber).intValue())) {
                    list.add(partNumber);
                }
            }
            final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue<>(list);
            final ConcurrentHashMap inFlight = new ConcurrentHashMap<>();
            final AtomicBoolean cancelled = new AtomicBoolean(false);
            if (queue.isEmpty()) {
                return;
            }
            final AtomicReference failure = new AtomicReference<>(null);
            // With 2 missing parts and parallelism 3, only 2 threads are started.
            final int workers = Math.min(this.parallelism, queue.size());
            final ExecutorService executorService = Executors.newFixedThreadPool(workers);
            try {
                for (int i = 0; i < workers; ++i) {
                    executorService.execute(new PartUploadWorker(failure, scope, queue, this, session, source, cancelled, inFlight, task, item));
                }
                executorService.shutdown();
                // While the workers run, this thread polls the cancel check every
                // pollIntervalMillis. On cancellation it sets the shared flag, which also stops
                // progress publishing, and throws.
                while (!executorService.awaitTermination(this.pollIntervalMillis, TimeUnit.MILLISECONDS)) {
                    if ((Boolean) ((CancelCheck) scope.cancelledCheck).invoke()) {
                        cancelled.set(true);
                        throw new UploadCancelledException();
                    }
                }
            } finally {
                // In finally, shutdownNow stops any workers still running when waiting ended with
                // an exception.
                executorService.shutdownNow();
            }
            // A worker failure kept in failure is rethrown only after every worker has finished.
            final Exception error = (Exception) failure.get();
            if (error != null) {
                throw error;
            }
            scope.ensureActive();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * PUTs one part body to a presigned URL and returns the ETag header of the response.
     */
    public final String uploadPart(final String url, final PartRequestBody body, final CancellationScope scope) throws UploadFailedException, UploadCancelledException, RetryableUploadException {
        String path = "/";
        try {
            path = new URI(url).getPath();
        } catch (Exception ex) {
            // keep "/" when the URL cannot be parsed; it is only used in error reports
        }
        final HttpResponse response;
        try {
            final HttpClient httpClient = this.httpClient;
            final RequestBuilder builder = new RequestBuilder(4);
            builder.url(url);
            builder.method("PUT", body);
            final HttpRequest request = builder.build();
            httpClient.getClass();
            response = (HttpResponse) executeCall(new HttpCall(httpClient, request, false), scope, new IndexedFunction(16));
        } catch (FileReadException ex) {
            // A failure reading the local file is fatal, while other I/O failures become retryable
            // NETWORK errors.
            final JobError error = UploadErrors.fromCause(StringConcat.join("file read failed (", ex.reason, ")"), ex.getCause(), "PUT", path);
            throw new UploadFailedException(error);
        } catch (IOException ex) {
            scope.ensureActive();
            final String message = StringConcat.join("part upload: no response (", ex.getClass().getSimpleName(), ")");
            throw new RetryableUploadException(new JobError(ErrorKind.NETWORK, null, null, message, "PUT", path));
        }
        final String etag;
        try {
            final boolean successful = response.isSuccessful();
            final int code = response.code;
            final ErrorKind category = ErrorKind.STORAGE;
            // A non-success status and a missing ETag are both retryable STORAGE errors. On these
            // paths the response is closed through closeFinally.
            if (!successful) {
                throw new RetryableUploadException(new JobError(category, code, null, "part upload answered HTTP " + code, "PUT", path));
            }
            etag = response.headers.get("ETag");
            if (etag == null) {
                throw new RetryableUploadException(new JobError(category, code, null, "no ETag header in part response", "PUT", path));
            }
        } catch (Throwable t) {
            Closeables.closeFinally(response, t);
            throw t;
        }
        response.close();
        return etag;
    }

    /**
     * Each attempt fetches a fresh presigned URL and then PUTs length bytes from offset, so both
     * steps share one attempt budget.
     */
    public final String uploadPartWithRetry(final UploadSession session, final int partNumber, final long offset, final long length, final FileSource source, final CancellationScope scope, final PartProgressCallback progress) throws JSONException, UploadFailedException, UploadCancelledException, UploadExpiredException, UnauthorizedException {
        int attempt = 1;
        while (true) {
            // Only RetryableUploadException is retried. Expiry, unauthorized and fatal errors
            // propagate at once.
            try {
                final String url = new JSONObject(postJson(this, "/api/v1/uploads/" + session.uploadId + "/presign-part", new JSONObject().put("part_number", partNumber).toString(), null, scope, 8)).getString("url");
                url.getClass();
                return this.uploadPart(url, new PartRequestBody(source, offset, length, scope, progress), scope);
            } catch (RetryableUploadException ex) {
                // Progress for this part is reset to 0, so bytes sent by the failed attempt no
                // longer count.
                progress.invoke(0L);
                if (attempt >= this.maxAttempts) {
                    throw new UploadFailedException(ex.error);
                }
                scope.ensureActive();
                // The backoff doubles per attempt. With 1000 ms and four attempts, the waits are
                // 1000, 2000 and 4000 ms, and the fourth failure is thrown.
                final Long delay = this.initialBackoffMillis << attempt - 1;
                this.retryDelay.invoke(delay);
                scope.ensureActive();
                ++attempt;
            }
        }
    }

    /**
     * Best-effort abort with the given token. Without a token nothing is sent.
     */
    public final void abortUpload(final String uploadId, final String token) {
        uploadId.getClass();
        if (token != null) {
            try {
                // defaults 16 keeps the token argument and runs the call outside any cancellation
                // scope.
                postJson(this, "/api/v1/uploads/" + uploadId + "/abort", null, token, null, 16);
            } catch (Exception ex) {
                // aborting is best effort
            }
        }
    }

    public final String completeUpload(final UploadSession session, final UploadTask task, final CancellationScope scope) throws JSONException, UploadFailedException, UploadCancelledException, RetryableUploadException, UploadExpiredException, UnauthorizedException {
        final JSONArray parts = new JSONArray();
        final ConcurrentHashMap completedParts = session.completedParts;
        final String uploadId = session.uploadId;
        // A TreeMap copy sends the etags in ascending part order, which the ConcurrentHashMap does
        // not provide.
        for (final Iterator iterator = new TreeMap<>(completedParts).entrySet().iterator(); iterator.hasNext();) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final Integer partNumber = (Integer) entry.getKey();
            final String etag = (String) entry.getValue();
            final JSONObject part = new JSONObject();
            partNumber.getClass();
            parts.put(part.put("part_number", partNumber.intValue()).put("etag", etag));
        }
        try {
            return postJson(this, "/api/v1/uploads/" + uploadId + "/complete", new JSONObject().put("parts", parts).toString(), null, scope, 8);
        } catch (UploadFailedException ex) {
            final JobError error = ex.error;
            final Integer status = error.status;
            // Only a 409 conflict gets special handling. A type_code of UPL-006 is treated as
            // success and returns "{}"; any other conflict aborts the upload, forgets its id,
            // updates the queue entry and rethrows.
            if (status == null || status.intValue() != 409) {
                throw ex;
            }
            final String responseBody = error.body;
            String typeCode;
            if (responseBody != null) {
                try {
                    // A body that is not JSON, or lacks type_code, leaves typeCode null.
                    typeCode = new JSONObject(responseBody).optString("type_code");
                    if (typeCode.length() == 0) {
                        typeCode = null;
                    }
                } catch (Exception parseError) {
                    typeCode = null;
                }
            } else {
                typeCode = null;
            }
            if (!NullSafe.areEqual(typeCode, "UPL-006")) {
                this.abortUpload(uploadId, this.getAuthToken());
                ((ValueHolder) task.uploadIdHolder).value = null;
                ((UploadQueue) ((LazyValue) task.queueHolder).value).updateItem((String) task.taskId, new IndexedTaskUpdate(22));
                throw ex;
            }
            return "{}";
        }
    }

    /**
     * Access token of the current session, or null when there is no session.
     */
    public final String getAuthToken() {
        final ServerSession session = (ServerSession) this.sessionProvider.invoke();
        String token;
        if (session != null) {
            token = session.accessToken;
        }
        else {
            token = null;
        }
        return token;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Parsed once and used for every JSON request body that postJson builds.
        JSON_MEDIA_TYPE = ContentTypeParser.parse("application/json");
    }
}
