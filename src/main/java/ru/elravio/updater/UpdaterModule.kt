package ru.elravio.updater

import unnamed.EventFactory
import unnamed.InstallOutcome
import unnamed.ModuleBase
import unnamed.ModuleDefinition
import unnamed.StateHandler

class UpdaterModule : ModuleBase() {

  override fun createModuleDefinition(): ModuleDefinition = ModuleDefinition {
    Name("Updater")

    Events(
      "onUpdaterEvent"
    )

    // The receiver's events reach JS while the module lives; afterwards they are dropped.
    OnCreate {
      @Suppress("UNCHECKED_CAST")
      InstallOutcome.events.listener = StateHandler { sendEvent("onUpdaterEvent", it as Map<String, Any?>) }
    }

    OnDestroy {
      InstallOutcome.events.listener = null
    }

    // A confirmation held while the app was in the background is started once it is in front.
    OnActivityEntersForeground {
      val held = synchronized(InstallOutcome.pendingConfirmation) {
        InstallOutcome.launchAllowed = true
        InstallOutcome.pendingConfirmation.pending.also { InstallOutcome.pendingConfirmation.pending = null }
      } ?: return@OnActivityEntersForeground
      try {
        appContext().contextHolder.reactContext!!.startActivity(held.intent)
      } catch (e: Exception) {
        InstallOutcome.events.listener?.invoke(
          EventFactory.buildEvent(held.attempt, "install_result", "result" to "failed", "message" to (e.message ?: "start failed"))
        )
      }
    }

    OnActivityEntersBackground {
      InstallOutcome.launchAllowed = false
    }
  }
}
