package unnamed

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import com.elravio.app.R
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONException
import org.json.JSONObject

/**
 * The upload queue behind UploadModule: runs each job through UploadApi, at most
 * maxConcurrentUploads at once, saves the queue in SharedPreferences and shows the progress
 * notification. One instance per process, from factory.
 */
class UploadService private constructor(private val app: Context) {
  private class Running {
    @Volatile var cancelled = false
  }

  private val queue = UploadQueue()
  private val queueHolder = LazyValue { queue }.also { it.get() }
  @Volatile private var session: ServerSession? = null
  // The token of the last 401; jobs wait until setToken gives another one.
  @Volatile private var rejectedToken: String? = null
  private val api = UploadApi(SessionProvider { session })
  // records, screenshots, camera
  @Volatile private var wifiOnly = BooleanArray(3)
  @Volatile private var maxConcurrent = 1
  private val running = HashMap<String, Running>()
  private var loaded = false
  private val pool = Executors.newCachedThreadPool()
  private val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
  private val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
  private val notifier = UploadNotificationController(
    app,
    Provider {
      mapOf(
        "channel" to app.getString(R.string.upload_channel_name), "title" to app.getString(R.string.upload_title),
        "text" to app.getString(R.string.upload_text), "cancel" to app.getString(R.string.upload_cancel),
      )
    },
    Provider { app.getColor(R.color.upload_accent) },
  )
  private var notifiedAt = 0L
  private val events = MutableSharedFlow<JobBatch>(1, 64, BufferOverflow.DROP_OLDEST)

  val uploadEvents: Flow<JobBatch> get() = events
  @Volatile var lastUpdated = 0L
    private set

  init {
    queue.listener = SnapshotListener { s, progressOnly -> onSnapshot(s, progressOnly) }
    // A network change may free jobs held for Wi-Fi.
    connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
      override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) = schedule()
    })
  }

  fun clearEvents() = events.resetReplayCache()

  fun applyConfig(
    recordsUploadOverWifiOnly: Boolean,
    screenshotsUploadOverWifiOnly: Boolean,
    cameraUploadOverWifiOnly: Boolean,
    maxConcurrentUploads: Int,
  ) {
    wifiOnly = booleanArrayOf(recordsUploadOverWifiOnly, screenshotsUploadOverWifiOnly, cameraUploadOverWifiOnly)
    maxConcurrent = maxOf(1, maxConcurrentUploads)
    schedule()
  }

  /** value is the session as JSON: {"accessToken", "baseUrl", "headers": {...}}; null clears it. */
  fun setToken(value: String?) {
    session = value?.let {
      val o = JSONObject(it)
      val h = o.optJSONObject("headers")
      ServerSession(o.getString("accessToken"), o.getString("baseUrl"), h?.keys()?.asSequence()?.associateWith { k -> h.getString(k) } ?: emptyMap<String, String>())
    }
    schedule()
  }

  fun enqueue(jobs: List<Map<String, Any?>>) {
    val now = System.currentTimeMillis()
    change { items ->
      val ids = items.mapTo(HashSet()) { it.id }
      items + jobs.map {
        UploadJob(
          it["id"] as? String ?: UUID.randomUUID().toString(), it["uri"] as String, it["name"] as String,
          (it["size"] as Number).toLong(), it["parentId"] as String?, it["mimeType"] as String?, UploadStatus.QUEUED,
          0, null, 0, 0, 0, HashMap(), null, null, now,
        )
      }.filter { ids.add(it.id) }.also { loaded = true }
    }
  }

  fun cancel(id: String) = drop { it.id == id }

  fun cancelAll() = drop { it.status in ACTIVE }

  fun retry(id: String) = queue.updateItem(id) { it as UploadJob; if (it.status == UploadStatus.FAILED) it.with(UploadStatus.QUEUED, error = null) else it }

  fun dismiss(id: String) = change { items -> items.filterNot { it.id == id && it.id !in running } }

  fun clearFinished() = change { items -> items.filterNot { it.status == UploadStatus.DONE } }

  fun getBatch(): JobBatch? = synchronized(queue.lock) { if (loaded) JobBatch(queue.version, queue.items) else null }

  /** Takes the saved queue as this one (once); jobs that were uploading are queued again and resume. */
  fun adoptAccessoryBatch(): JobBatch? {
    val saved = prefs.getString(KEY, null) ?: return null
    val jobs = CommonUtils.parseFileList(saved).map {
      it as UploadJob
      if (it.status == UploadStatus.UPLOADING || it.status == UploadStatus.COMPLETING) it.with(UploadStatus.QUEUED) else it
    }
    change { if (loaded) null else jobs.also { loaded = true } }
    return getBatch()
  }

  // Mask 0x9F3F keeps every field but status, uploadedBytes, error and nodeId. A job back in the
  // queue counts only the parts the server holds, as UploadApi.publishProgress counts them.
  private fun UploadJob.with(
    status: UploadStatus,
    uploadedBytes: Long = if (status != UploadStatus.QUEUED) this.uploadedBytes else etags.keys.sumOf { minOf(partSize, size - (it - 1) * partSize) },
    error: JobError? = this.error, nodeId: String? = this.nodeId) =
    UploadJob.copy(this, 0, status, uploadedBytes, null, 0, 0, 0, null, error, nodeId, 0x9F3F)

  /** Replaces the list under the lock (f returns null for no change), then reports the change. */
  private fun change(f: (List<UploadJob>) -> List<UploadJob>?) {
    val s = synchronized(queue.lock) {
      queue.items = f(queue.items) ?: return
      JobBatch(++queue.version, queue.items)
    }
    onSnapshot(s, false)
  }

  /** Removes the matching jobs: a running one is stopped (and aborts itself), a queued one with a server upload is aborted. */
  private fun drop(which: (UploadJob) -> Boolean) {
    val aborts = ArrayList<String>()
    change { items ->
      val (gone, kept) = items.partition(which)
      for (j in gone) {
        val r = running[j.id]
        if (r != null) r.cancelled = true else if (j.uploadId != null && j.status != UploadStatus.DONE) aborts += j.uploadId
      }
      kept.takeIf { gone.isNotEmpty() }
    }
    val token = api.authToken
    for (id in aborts) pool.execute { api.abortUpload(id, token) }
  }

  @Synchronized
  private fun onSnapshot(s: JobBatch, progressOnly: Boolean) {
    lastUpdated = System.currentTimeMillis()
    // The current list, not the snapshot's: snapshots from several threads may arrive out of order.
    val items = synchronized(queue.lock) { queue.items }
    if (!progressOnly) prefs.edit().putString(KEY, CommonUtils.serializeFiles(items)).apply()
    events.tryEmit(s)
    val now = SystemClock.elapsedRealtime()
    if (!progressOnly || now - notifiedAt >= 1000) {
      notifiedAt = now
      val nm = app.getSystemService(NotificationManager::class.java)!!
      if (items.any { it.status in ACTIVE }) notifier.buildNotification(items)?.let { nm.notify(NOTIFICATION_ID, it) } else nm.cancel(NOTIFICATION_ID)
    }
    if (!progressOnly) schedule()
  }

  private fun gated(j: UploadJob): Boolean {
    val type = j.mimeType ?: ""
    val only = wifiOnly
    return when {
      type.startsWith("audio/") -> only[0]
      j.name.contains("Screenshot") -> only[1]
      type.startsWith("image/") || type.startsWith("video/") -> only[2]
      else -> false
    }
  }

  private fun onWifi() = connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

  private fun held(j: UploadJob): Boolean {
    val s = session
    return s == null || s.accessToken == rejectedToken || gated(j) && !onWifi()
  }

  /** Starts queued jobs that are not held while fewer than maxConcurrent run. */
  private fun schedule() {
    val started = ArrayList<Pair<UploadJob, Running>>()
    change { items ->
      val next = items.map {
        if (it.status != UploadStatus.QUEUED || running.size >= maxConcurrent || it.id in running || held(it)) it
        else it.with(UploadStatus.UPLOADING).also { j -> started += j to Running().also { r -> running[j.id] = r } }
      }
      next.takeIf { started.isNotEmpty() }
    }
    for ((job, r) in started) pool.execute { runJob(job, r) }
  }

  private fun runJob(job: UploadJob, r: Running) {
    val task = UploadTask(job.id, queueHolder, ValueHolder(job.uploadId))
    val gated = gated(job)
    try {
      val answer = api.upload(job, FileSource(app.contentResolver, Uri.parse(job.uri)), task, CancelCheck { r.cancelled || gated && !onWifi() })
      val nodeId = JsonUtils.optNullableString(JSONObject(answer), "node_id")
      queue.updateItem(job.id) { (it as UploadJob).with(UploadStatus.DONE, uploadedBytes = it.size, nodeId = nodeId) }
    } catch (e: UploadCancelledException) {
      // A user cancel removed the job; a pause for Wi-Fi queues it again with its parts.
      val uploadId = (task.uploadIdHolder as ValueHolder).value as String?
      if (r.cancelled) uploadId?.let { api.abortUpload(it, api.authToken) } else requeue(job.id)
    } catch (e: UploadFailedException) {
      fail(job.id, e.error)
    } catch (e: UnauthorizedException) {
      if (e.token != null && e.token == session?.accessToken) rejectedToken = e.token
      requeue(job.id)
    } catch (e: Exception) {
      fail(job.id, JobError(if (e is JSONException) ErrorKind.API else ErrorKind.LOCAL, null, null, e.message ?: e.toString(), null, null))
    } finally {
      synchronized(queue.lock) { running.remove(job.id) }
      schedule()
    }
  }

  private fun requeue(id: String) = queue.updateItem(id) { (it as UploadJob).with(UploadStatus.QUEUED) }

  private fun fail(id: String, error: JobError) = queue.updateItem(id) { (it as UploadJob).with(UploadStatus.FAILED, error = error) }

  class Factory {
    // Dropped by tests that need the service made anew.
    @JvmField @Volatile var instance: UploadService? = null

    @Synchronized
    fun getOrCreate(context: Context): UploadService = instance ?: UploadService(context.applicationContext).also { instance = it }
  }

  companion object {
    const val PREFS = "elravio_uploads"
    const val KEY = "queue"
    const val NOTIFICATION_ID = 1
    private val ACTIVE = setOf(UploadStatus.QUEUED, UploadStatus.UPLOADING, UploadStatus.COMPLETING)

    @JvmField val factory = Factory()
  }
}
