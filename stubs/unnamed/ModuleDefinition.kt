// Stand-in for Expo modules core's ModuleDefinition DSL and the host that runs a module's definition.
package unnamed

class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  var name: String? = null
  private val functions = HashMap<String, (List<Any?>) -> Any?>()
  private var onCreate: (() -> Unit)? = null
  private var onDestroy: (() -> Unit)? = null
  private var onForeground: (() -> Unit)? = null
  private var onBackground: (() -> Unit)? = null

  init {
    block()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun Events(vararg names: String) {}

  fun OnCreate(body: () -> Unit) {
    onCreate = body
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy = body
  }

  fun OnActivityEntersForeground(body: () -> Unit) {
    onForeground = body
  }

  fun OnActivityEntersBackground(body: () -> Unit) {
    onBackground = body
  }

  fun <R> AsyncFunction(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  @Suppress("UNCHECKED_CAST")
  fun <P0, R> AsyncFunction(name: String, body: (P0) -> R) {
    functions[name] = { body(it[0] as P0) }
  }

  // The host's part: run OnCreate/OnDestroy and the activity's foreground/background blocks, and call a function
  // with JS-shaped arguments (numbers as Double).
  fun create() = onCreate?.invoke()

  fun destroy() = onDestroy?.invoke()

  fun enterForeground() = onForeground?.invoke()

  fun enterBackground() = onBackground?.invoke()

  fun call(name: String, vararg args: Any?): Any? = functions.getValue(name)(args.toList())
}
