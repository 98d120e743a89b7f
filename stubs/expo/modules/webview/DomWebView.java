// Stand-in for @expo/dom-webview's DomWebView (expo.modules.webview): Rhino plays the app's JS runtime.
package expo.modules.webview;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class DomWebView {
  // Evaluates a script in a fresh context and standard scope (interpreted, as on Android) and
  // returns the result as a string; script errors propagate as Rhino's exceptions.
  public String nativeJsiEvalSync(int deferredId, String source) {
    Context cx = Context.enter();
    try {
      cx.setOptimizationLevel(-1);
      Scriptable scope = cx.initStandardObjects();
      return Context.toString(cx.evaluateString(scope, source, "deferred-" + deferredId, 1, null));
    } finally {
      Context.exit();
    }
  }
}
