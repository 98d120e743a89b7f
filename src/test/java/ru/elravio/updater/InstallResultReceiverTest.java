/*
 * Tests how installer status broadcasts become updater events. A result with status -1 carries a
 * confirmation intent, which is started at once when launching is allowed and otherwise held in
 * InstallOutcome.pendingConfirmation until the module comes to the foreground; other statuses
 * become install_result events. Events go to InstallOutcome.events.listener, but while an
 * UpdaterModule is created they reach the module's sentEvents and not the test's listener.
 */
package ru.elravio.updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import java.util.*;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.InstallOutcome;
import unnamed.ModuleDefinition;

@RunWith(RobolectricTestRunner.class)
public class InstallResultReceiverTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<Map> events = new ArrayList<>();

    @Before
    public void listen() {
        InstallOutcome.events.listener = events::add;
        InstallOutcome.launchAllowed = false;
        InstallOutcome.pendingConfirmation.pending = null;
    }

    /**
     * Builds an installer result intent; a null status leaves the status extra out altogether.
     */
    static Intent result(int attempt, Integer status, String message, Intent confirm) {
        Intent i = new Intent().putExtra("ru.elravio.updater.ATTEMPT", attempt)
                .putExtra("android.content.pm.extra.STATUS_MESSAGE", message).putExtra("android.intent.extra.INTENT", confirm);
        return status == null ? i : i.putExtra("android.content.pm.extra.STATUS", status);
    }

    /**
     * Builds an expected event map: type and attempt first, then the given values taken as
     * key/value pairs.
     */
    static Map event(String type, int attempt, Object... rest) {
        Map m = new LinkedHashMap();
        m.put("type", type);
        m.put("attempt", attempt);
        for (int i = 0; i < rest.length; i += 2) m.put(rest[i], rest[i + 1]);
        return m;
    }

    void broadcast(Intent result) {
        app.sendBroadcast(result.setClass(app, InstallResultReceiver.class));
        // Runs the main looper so the broadcast has been delivered before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installerBroadcastReachesTheListener() {
        // The Expo host's part: the module gets its context, its definition is built and created.
        UpdaterModule module = new UpdaterModule();
        module.appContext().contextHolder.reactContext = app;
        ModuleDefinition def = module.createModuleDefinition();
        def.create();
        // Foreground then background leaves launching off, so the next confirmation is held and no
        // activity starts.
        def.enterForeground();
        def.enterBackground();
        broadcast(result(1, -1, null, new Intent("confirm")));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Returning to the foreground starts the held intent with FLAG_ACTIVITY_NEW_TASK and
        // clears the hold.
        def.enterForeground();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("confirm", started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertNull(InstallOutcome.pendingConfirmation.pending);
        broadcast(result(2, 0, null, null));
        // After destroy, the result for attempt 3 reaches neither the module's sentEvents nor the
        // test listener.
        def.destroy();
        broadcast(result(3, 0, null, null));
        assertEquals(List.of(new Pair<>("onUpdaterEvent", event("install_confirm", 1)),
                new Pair<>("onUpdaterEvent", event("install_result", 2, "result", "installed", "message", null))), module.sentEvents);
        assertTrue(events.isEmpty());
    }

    @Test
    public void heldConfirmationThatCannotStartIsReported() {
        UpdaterModule module = new UpdaterModule();
        // startActivity always throws here, so the held confirmation fails when the foreground
        // comes, and the exception's message becomes the failure text.
        module.appContext().contextHolder.reactContext = new ContextWrapper(app) {
            @Override public void startActivity(Intent i) { throw new ActivityNotFoundException("no installer"); }
        };
        ModuleDefinition def = module.createModuleDefinition();
        def.create();
        broadcast(result(1, -1, null, new Intent("confirm")));
        def.enterForeground();
        assertEquals(List.of(new Pair<>("onUpdaterEvent", event("install_confirm", 1)), new Pair<>("onUpdaterEvent",
                event("install_result", 1, "result", "failed", "message", "no installer"))), module.sentEvents);
        def.destroy();
    }

    @Test
    public void finishedStatuses() {
        InstallResultReceiver r = new InstallResultReceiver();
        // Status 3 gives canceled with no message, 7 gives failed with "status 7: " plus the
        // message, a missing status reads as status 1 with an empty message, and -1 without a
        // confirmation intent fails.
        r.onReceive(app, result(1, 3, "x", null));
        r.onReceive(app, result(2, 7, "conflict", null));
        r.onReceive(app, result(3, null, null, null));
        r.onReceive(app, result(4, -1, null, null));
        assertEquals(List.of(event("install_result", 1, "result", "canceled", "message", null),
                event("install_result", 2, "result", "failed", "message", "status 7: conflict"),
                event("install_result", 3, "result", "failed", "message", "status 1: "),
                event("install_result", 4, "result", "failed", "message", "no confirmation intent")), events);
        InstallOutcome.events.listener = null;
        // With no listener the event is dropped, so the count stays at 4.
        r.onReceive(app, result(5, 0, null, null));
        assertEquals(4, events.size());
    }

    @Test
    public void confirmationIsHeldOrStarted() {
        InstallResultReceiver r = new InstallResultReceiver();
        Intent first = new Intent("confirm1"), second = new Intent("confirm2");
        r.onReceive(app, result(1, -1, null, first));
        r.onReceive(app, result(2, -1, null, second));
        // A second held confirmation replaces the first, so only the latest intent and attempt are
        // kept; both still sent install_confirm.
        assertEquals("confirm2", InstallOutcome.pendingConfirmation.pending.intent.getAction());
        assertEquals(2, InstallOutcome.pendingConfirmation.pending.attempt);
        assertNull(shadowOf(app).getNextStartedActivity());
        InstallOutcome.launchAllowed = true;
        // With launching allowed the intent starts at once and nothing stays held.
        r.onReceive(app, result(3, -1, null, first));
        assertNull(InstallOutcome.pendingConfirmation.pending);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("confirm1", started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        // When starting fails, the failure for attempt 4 is reported before that attempt's
        // install_confirm event.
        r.onReceive(new ContextWrapper(app) {
            @Override public void startActivity(Intent i) { throw new ActivityNotFoundException("no installer"); }
        }, result(4, -1, null, first));
        assertEquals(List.of(event("install_confirm", 1), event("install_confirm", 2), event("install_confirm", 3),
                event("install_result", 4, "result", "failed", "message", "no installer"), event("install_confirm", 4)), events);
    }
}
