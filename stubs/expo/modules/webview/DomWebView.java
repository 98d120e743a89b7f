// Stand-in for @expo/dom-webview's DomWebView (expo.modules.webview); the app's JS runtime is handed in.
package expo.modules.webview;

import kotlin.jvm.functions.Function2;

public class DomWebView {
  // Evaluates a script for a deferred id and returns the result string; its errors propagate.
  private final Function2<Integer, String, String> jsRuntime;

  public DomWebView(Function2<Integer, String, String> jsRuntime) { this.jsRuntime = jsRuntime; }

  public String nativeJsiEvalSync(int deferredId, String source) { return jsRuntime.invoke(deferredId, source); }
}
