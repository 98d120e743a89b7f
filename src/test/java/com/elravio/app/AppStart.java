/*
 * Starts the application and MainActivity under Robolectric, then builds the upload module's
 * definition, gives it a session for a local UploadServer, enqueues two generated files and waits
 * for them to settle. The run asserts nothing: it prints each stage and the final queue, so it
 * fails only if a step throws.
 */
package com.elravio.app;

import android.app.Application;
import android.net.Uri;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.UploadServer;
import unnamed.ModuleDefinition;
import unnamed.UploadModule;

// The README's start run: the app starts as Android starts it, then the upload example runs against
// the upload server stand-in. Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + activity.getClass().getName() + " (created, started, resumed)");

        // The token string given to the server here is the same one passed to setToken below.
        UploadServer server = new UploadServer(0, 64 * 1024, 3_600_000, "demo-token");
        server.start();
        System.out.println("Upload server at " + server.baseUrl());
        // The Expo host's part: the module gets its context, its definition is built and created.
        UploadModule module = new UploadModule();
        module.appContext().contextHolder.reactContext = app;
        ModuleDefinition def = module.createModuleDefinition();
        def.create();
        // The session goes in as a JSON string with only accessToken and baseUrl; no headers key
        // is set.
        def.call("setToken", new JSONObject().put("accessToken", "demo-token").put("baseUrl", server.baseUrl()).toString());
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (String name : new String[] {"notes.txt", "photo.bin"}) {
            File f = new File(app.getFilesDir(), name);
            // The file size is (jobs.size() + 1) × 150_000, so notes.txt gets 150_000 bytes and
            // photo.bin 300_000. Both are filled from seed 1, so the first 150_000 bytes of each
            // file are the same.
            byte[] data = new byte[(jobs.size() + 1) * 150_000];
            new Random(1).nextBytes(data);
            Files.write(f.toPath(), data);
            jobs.add(Map.of("uri", Uri.fromFile(f).toString(), "name", name, "size", (double) data.length));
        }
        def.call("enqueue", jobs);
        System.out.println("Enqueued " + jobs.size() + " files");
        // Polls getQueue every 50 ms for at most 600 rounds, about 30 seconds, and stops early
        // once every job has settled; running out of rounds is not an error.
        for (int i = 0; i < 600 && !done(def.call("getQueue")); i++) {
            Thread.sleep(50);
        }
        System.out.println("Queue: " + def.call("getQueue"));
        server.stop();
    }

    /**
     * True when each entry in the map's jobs list has status done or failed; an empty list also
     * gives true.
     */
    static boolean done(Object queue) {
        for (Object j : (List) ((Map) queue).get("jobs")) {
            if (!"done".equals(((Map) j).get("status")) && !"failed".equals(((Map) j).get("status"))) return false;
        }
        return true;
    }
}
