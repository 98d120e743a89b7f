/*
 * Checks assorted app components under Robolectric against real Android views, activities and the
 * application context. Covered are typeface callbacks that trigger redraws, input-type rewriting,
 * a dismiss handler that resolves a promise, camera permission queries and requests, script
 * evaluation in a web view's runtime, picture-in-picture view swapping, and a request exception.
 * The input-type test forces Build.VERSION.SDK_INT and resets it in a finally block so the change
 * does not carry into later tests.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.elravio.app.MainActivity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import expo.modules.webview.DomWebView;
import java.lang.ref.WeakReference;
import java.util.*;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.EvaluatorException;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;
import unnamed.ExpoPictureInPictureController.VideoView;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void typefaceRecalculatesOnlyOnChange() {
        int[] redraws = {0};
        // Counts redraw requests instead of posting them, so the test can see how many times a
        // typeface change asked for one.
        View host = new View(app) {
            @Override public void postInvalidateOnAnimation() { redraws[0]++; }
        };
        host.layout(0, 0, 10, 10);
        TypefaceTarget t = new TypefaceTarget(host);
        // Index 0 sets the collapsed typeface and index 1 the expanded one. Applying the same
        // typeface twice to index 0 asks for a redraw only once, so three calls yield two redraws.
        new TypefaceCallback(t, 0).apply(Typeface.MONOSPACE);
        new TypefaceCallback(t, 0).apply(Typeface.MONOSPACE);
        new TypefaceCallback(t, 1).apply(Typeface.SERIF);
        assertEquals(2, redraws[0]);
        assertSame(Typeface.MONOSPACE, t.collapsedTypeface);
        assertSame(Typeface.SERIF, t.expandedTypeface);
    }

    @Test
    public void inputTypeRules() {
        InputTypeUtils u = new InputTypeUtils();
        StagedInputTypeHolder h = new StagedInputTypeHolder();
        // Each pair is an input type and its expected result. 130 becomes 18 and 4224 becomes
        // 4112, each trading the 128 bit for 16, while 129 (low bits 1) and 2 are left unchanged.
        for (int[] c : new int[][] {{130, 18}, {4224, 4112}, {129, 129}, {2, 2}}) {
            h.setStagedInputType(c[0]);
            InputTypeUtils.disableSuggestions(u, h);
            assertEquals(c[1], h.getStagedInputType());
        }
        ShadowBuild.setManufacturer("Xiaomi");
        // A match on the manufacturer alone is not enough; the check also needs SDK_INT to be 29.
        assertFalse(InputTypeUtils.isXiaomiApi29(u));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertTrue(InputTypeUtils.isXiaomiApi29(u));
            ShadowBuild.setManufacturer("Google");
            assertFalse(InputTypeUtils.isXiaomiApi29(u));
        } finally {
            // Resets SDK_INT to 35 so the forced level does not carry into later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void dismissResolvesOnceAndOnlyWithActiveReact() {
        List<Object> resolved = new ArrayList<>();
        ReactApplicationContext rc = new ReactApplicationContext(app);
        // The holder carries both the React context and the promise, and every DismissResolver
        // below shares it.
        PromiseHolder h = new PromiseHolder(null);
        h.context = rc;
        h.promise = (Promise) resolved::add;
        new DismissResolver(h).onDismiss(null);
        assertTrue(resolved.isEmpty());
        rc.active = true;
        new DismissResolver(h).onDismiss(null);
        // A second dismiss through the same holder is ignored, so the promise receives exactly one
        // map.
        new DismissResolver(h).onDismiss(null);
        assertEquals(List.of(Map.of("action", "dismissedAction")), resolved);
    }

    @Test
    public void cameraPermissionAskedOrReported() {
        List<Object> out = new ArrayList<>();
        PromiseReject p = new PromiseReject() {
            public void resolve(Object v) { out.add(((Bundle) v).getString("status")); }
            public void reject(String code, String message, Throwable cause) { out.add(code); }
        };
        Object[] args = {p};
        PermissionsOwner unlinked = new PermissionsOwner(); // no React context, so no permissions module
        // With no React context, both handler kinds, 0 and 1, reject with E_NO_PERMISSIONS.
        new PermissionRequestHandler(unlinked, 0).invoke(args);
        new PermissionRequestHandler(unlinked, 1).invoke(args);
        PermissionsOwner owner = new PermissionsOwner();
        owner.appContext.contextHolder.reactContext = app;
        // Starting an activity gives the handler a current activity to request the permission
        // through, and the activity's shadow records that request.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kind 1 only reports the status, here undetermined because nothing has been asked yet.
        // Kind 0 requests CAMERA and resolves with granted once onRequestPermissionsResult
        // delivers the grant.
        new PermissionRequestHandler(owner, 1).invoke(args);
        new PermissionRequestHandler(owner, 0).invoke(args);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.CAMERA"}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        new PermissionRequestHandler(owner, 1).invoke(args);
        assertEquals(List.of("E_NO_PERMISSIONS", "E_NO_PERMISSIONS", "undetermined", "granted", "denied"), out);
    }

    @Test
    public void jsiEvalReturnsTheRuntimeResult() throws Exception {
        DomWebView web = new DomWebView();
        // Runs the eval coroutine to completion on the test thread. The script doubles each
        // element and joins the results, giving "2,4,6".
        assertEquals("2,4,6", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new JsiEvalCoroutine(web, 7, "[1,2,3].map(function (x) { return x * 2; }).join()")));
        // A syntax error in the script comes back as the runtime's EvaluatorException instead of a
        // result.
        assertThrows(EvaluatorException.class,
                () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new JsiEvalCoroutine(web, 8, "1 +")));
    }

    @Test
    public void pipMovesPlayerAndRestoresViews() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = a.findViewById(android.R.id.content);
        View other = new View(a);
        other.setId(5);
        other.setVisibility(View.INVISIBLE);
        VideoView start = new VideoView(a), second = new VideoView(a);
        start.setId(6);
        root.addView(other);
        root.addView(start);
        ExpoPictureInPictureController c = new ExpoPictureInPictureController();
        c.registered.add(new WeakReference<>(start));
        c.registered.add(new WeakReference<>(second));
        c.videoViewRef = new WeakReference<>(start);
        c.activityRef = new WeakReference<>(a);
        PipStateHandler h = new PipStateHandler(), lone = new PipStateHandler();
        h.setControllerRef(new WeakReference<>(c));
        // Entering picture-in-picture moves start's player into the content root, hides the other
        // children, and sends the start event to every registered view, including second.
        h.onPictureInPictureModeChanged(true);
        assertSame(root, start.playerView.getParent());
        // Visibility codes are 0, 4 and 8, so the AND equals GONE (8) only when both views are
        // GONE; INVISIBLE (4) with GONE would give 0.
        assertEquals(View.GONE, other.getVisibility() & start.getVisibility());
        assertEquals(List.of("onPictureInPictureStart"), second.events);
        h.onPictureInPictureModeChanged(false);
        assertSame(start, start.playerView.getParent());
        // Leaving picture-in-picture restores each view's earlier visibility, so other returns to
        // INVISIBLE and not to VISIBLE.
        assertEquals(View.INVISIBLE, other.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(List.of("onPictureInPictureStart", "onPictureInPictureStop"), start.events);
        FragmentManager m = new FragmentManager();
        m.add(h);
        m.add(lone);
        // Only h, which was given a controller, remains after the pending transactions run.
        m.executePendingTransactions();
        assertEquals(List.of(h), m.fragments);
    }

    @Test
    public void requestFailedKeepsMessageCauseAndCode() {
        Exception cause = new Exception();
        RequestFailedException a = new RequestFailedException(4, cause), b = new RequestFailedException("bad", cause, 2);
        assertSame(cause, a.getCause());
        assertSame(cause, b.getCause());
        // Joins the message "bad" with the codes 4 and 2 so one assertion checks all three.
        assertEquals("bad42", b.getMessage() + a.code + b.code);
    }
}
