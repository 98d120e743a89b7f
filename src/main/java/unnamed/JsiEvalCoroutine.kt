/*
 * Runs a script synchronously on the web view's runtime, wrapped as a suspend function that never
 * uses its scope.
 */
package unnamed

import expo.modules.webview.DomWebView
import kotlinx.coroutines.CoroutineScope

class JsiEvalCoroutine(
  private val webView: DomWebView, private val runtimeId: Int,
  private val script: String,
) : suspend (CoroutineScope) -> Any? {

  override suspend fun invoke(scope: CoroutineScope): Any? {
    return webView.nativeJsiEvalSync(runtimeId, script)
  }
}
