/*
 * Exposes an upload service to JavaScript as the UploadService module. Each function reads the
 * service through a getter that resolves it again on every access from the React context through a
 * shared factory, then forwards its arguments. Batches and jobs go back to JS as plain maps, with
 * numeric fields as doubles. OnCreate starts collecting upload events, copies lastUpdated and
 * emits onQueueChanged for each batch. OnDestroy clears the service's events.
 */
package unnamed

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UploadModule : ModuleBase() {
  val definitionDispatcher = DefinitionDispatcher(9, this)
  var lastUpdated = 0L


  /**
   * When the React context is gone this throws MissingCallerException, so any function called then
   * fails before it reaches the service.
   */
  private val service: UploadService
    get() = UploadService.factory.getOrCreate(
      appContext().contextHolder.reactContext ?: throw MissingCallerException(19)
    )

  override fun createModuleDefinition(): ModuleDefinition = ModuleDefinition {
    Name("UploadService")

    Events(
      "onQueueChanged"
    )

    OnCreate {
      // Each emitted batch copies the service's lastUpdated and goes to JS as onQueueChanged.
      // Collection runs in the JS coroutine scope.
      service.uploadEvents
        .onEach { lastUpdated = service.lastUpdated; sendEvent("onQueueChanged", batchToMap(it)) }
        .launchIn(this@UploadModule.appContext().throwingModuleRegistry.coreRegistry.jsCoroutineScope)
    }

    OnDestroy {
      service.clearEvents()
    }

    // A missing or mistyped key falls back to false for each Wi-Fi flag and to 1 for concurrency.
    // A JS number such as 3.0 becomes 3.
    AsyncFunction("configure") { config: Map<String, Any?> ->
      service.applyConfig(

        recordsUploadOverWifiOnly = config["recordsUploadOverWifiOnly"] as? Boolean ?: false,
        screenshotsUploadOverWifiOnly = config["screenshotsUploadOverWifiOnly"] as? Boolean ?: false,
        cameraUploadOverWifiOnly = config["cameraUploadOverWifiOnly"] as? Boolean ?: false,
        maxConcurrentUploads = (config["maxConcurrentUploads"] as? Number)?.toInt() ?: 1,
      );
    }

    AsyncFunction("setToken") { apiBaseUrl: String? ->
      return@AsyncFunction service.setToken(apiBaseUrl);
    }

    AsyncFunction("enqueue") { jobs: List<Map<String, Any?>> ->
      return@AsyncFunction service.enqueue(jobs);
    }


    AsyncFunction("cancel") { id: String ->
      return@AsyncFunction service.cancel(id);
    }
    AsyncFunction("cancelAll") { ->
      service.cancelAll();
    }

    AsyncFunction("retry") { id: String ->
      return@AsyncFunction service.retry(id)
    }

    AsyncFunction("dismiss") { id: String ->
      return@AsyncFunction service.dismiss(id)
    }
    AsyncFunction("clearFinished") { ->
      return@AsyncFunction service.clearFinished()
    }

    // Returns null to JS when the service has no batch.
    AsyncFunction("getQueue") { ->
      return@AsyncFunction service.getBatch()?.let { batchToMap(it) }
    }

    // Like getQueue, this converts the batch only when one exists, and otherwise returns null.
    AsyncFunction("adoptShared") { ->
      return@AsyncFunction service.adoptAccessoryBatch()?.let { batchToMap(it) }
    }
  };

  companion object {

    /**
     * Longs become Double to match JS numbers, so seq 12 is sent as 12.0.
     */
    fun batchToMap(batch: JobBatch): Map<String, Any?> = mapOf(
      "seq" to batch.seq.toDouble(),
      "jobs" to batch.jobs.map { jobToMap(it) },
    );

    fun jobToMap(job: UploadJob): Map<String, Any?> = mapOf(
      "id" to job.id,
      "name" to job.name,
      "size" to job.size.toDouble(),
      "parentId" to job.parentId,
      "status" to job.status.value,
      "uploadedBytes" to job.uploadedBytes.toDouble(),
      "nodeId" to job.nodeId,
      "error" to job.error?.let {
        // An error is flattened into a nested map with these six keys. A job with no error sends
        // null.
        mapOf(
          "kind" to it.kind.value, "status" to it.status,
          "body" to it.body, "message" to it.message,
          "method" to it.method, "path" to it.path,
        )
      },
    )
  }

}
