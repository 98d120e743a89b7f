/*
 * Receives PackageInstaller status broadcasts, maps each status to an outcome, and reports it
 * through the shared InstallOutcome.events emitter as an event tagged with the attempt number from
 * the intent. A pending-user-action status that carries a confirmation intent is handled
 * separately. If InstallOutcome.launchAllowed is set, the intent starts at once; otherwise it is
 * parked in InstallOutcome.pendingConfirmation. In both cases an install_confirm event follows.
 * The parked confirmation is read and written only while holding its own monitor.
 */
package ru.elravio.updater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import java.util.Map;

import kotlin.Pair;

import unnamed.ConfirmationRequired;
import unnamed.ConfirmationState;
import unnamed.ContextLogger;
import unnamed.EventEmitter;
import unnamed.EventFactory;
import unnamed.InstallFinished;
import unnamed.InstallOutcome;
import unnamed.ParcelableExtras;
import unnamed.PendingConfirmation;
import unnamed.StateHandler;

/**
 * BroadcastReceiver для получения PackageInstaller callback.
 */
public final class InstallResultReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing attempt extra reports attempt 0.
        int attempt = intent.getIntExtra("ru.elravio.updater.ATTEMPT", 0);
        // A missing status defaults to STATUS_FAILURE (1). With no message, that yields the detail
        // "status 1: ".
        int status = intent.getIntExtra("android.content.pm.extra.STATUS", PackageInstaller.STATUS_FAILURE);
        // From API 33 the typed lookup goes through ParcelableExtras; older versions use the
        // untyped getParcelableExtra.
        Intent confirmIntent = Build.VERSION.SDK_INT >= 33 ? (Intent) ParcelableExtras.getIntentExtra(intent) : (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
        boolean hasConfirm = confirmIntent != null;
        String message = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
        InstallOutcome result;
        // SUCCESS maps to installed, FAILURE_ABORTED to canceled, and any other non-pending status
        // to failed with the status code. A pending status without a confirmation intent is failed
        // with "no confirmation intent".
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
            if (status == PackageInstaller.STATUS_SUCCESS) {
                result = new InstallFinished("installed", null);
            } else if (status != PackageInstaller.STATUS_FAILURE_ABORTED) {
                String detail = message != null ? message : "";
                StringBuilder detailText = new StringBuilder();
                detailText.append("status ");
                detailText.append(status);
                detailText.append(": ");
                detailText.append(detail);
                result = new InstallFinished("failed", detailText.toString());
            } else {
                result = new InstallFinished("canceled", null);
            }
        } else if (hasConfirm) {
            result = ConfirmationRequired.INSTANCE;
        } else {
            result = new InstallFinished("failed", "no confirmation intent");
        }
        if (result.equals(ConfirmationRequired.INSTANCE)) {
            // The context here is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ConfirmationState pendingConfirm = InstallOutcome.pendingConfirmation;
            PendingConfirmation pending = new PendingConfirmation(confirmIntent, attempt);
            // The launch flag is read before the lock is taken, so it decides the branch as of
            // this moment.
            boolean launched = InstallOutcome.launchAllowed;
            synchronized (pendingConfirm) {
                if (launched) {
                    // Clearing the slot drops any earlier parked confirmation, because this one is
                    // being started directly.
                    pendingConfirm.pending = null;
                    try {
                        context.startActivity(pending.intent);
                    } catch (Exception e) {
                        EventEmitter emitter = InstallOutcome.events;
                        String error = e.getMessage();
                        Map event = EventFactory.buildEvent(pending.attempt, "install_result", new Pair<>("result", "failed"), new Pair<>("message", error != null ? error : "start failed"));
                        StateHandler listener = emitter.listener;
                        if (listener != null) {
                            listener.invoke(event);
                        }
                    }
                } else {
                    // keep the confirmation until it can be started
                    pendingConfirm.pending = pending;
                }
            }
            // Sent whether the intent was started, failed to start, or was parked.
            EventEmitter emitter = InstallOutcome.events;
            Map event = EventFactory.buildEvent(attempt, "install_confirm");
            StateHandler listener = emitter.listener;
            if (listener != null) {
                listener.invoke(event);
            }
            return;
        }
        // Confirmations were handled above, so only InstallFinished is expected here; any other
        // outcome is reported and dropped.
        if (!(result instanceof InstallFinished)) {
            ContextLogger.reportUnhandledCase();
            return;
        }
        EventEmitter emitter = InstallOutcome.events;
        InstallFinished finished = (InstallFinished) result;
        // The message is null for installed and canceled results.
        Map event = EventFactory.buildEvent(attempt, "install_result", new Pair<>("result", finished.result), new Pair<>("message", finished.message));
        // With no listener attached, the event is dropped.
        StateHandler listener = emitter.listener;
        if (listener != null) {
            listener.invoke(event);
        }
    }
}
