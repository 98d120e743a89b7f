/*
 * Checks that UploadNotificationController takes its counts and item states from the manager's
 * backend. The controller polls through a poster that the test asserts delays each run by 1000 ms,
 * and a fake clock decides when the manager counts as inactive.
 */
package unnamed;

import static org.junit.Assert.*;

import com.facebook.common.time.RealtimeSinceBootClock;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class UploadNotificationControllerTest {
    @Test
    public void animationBackendRolePollsOnceASecondAndRefreshesWhenInactive() {
        long[] now = {0};
        int[] refreshes = {0};
        List<Runnable> posted = new ArrayList<>();
        UploadManager m = new UploadManager(new UploadManager.Backend(3, 2, new UploadState(new int[] {40, 50, 60}))) {
            @Override
            public void refresh() {
                refreshes[0]++;
            }
        };
        RealtimeSinceBootClock clock = new RealtimeSinceBootClock() {
            @Override
            public long now() {
                return now[0];
            }
        };
        UploadNotificationController c = new UploadNotificationController(m, m, clock, (r, d, u) -> {
            assertEquals(1000, u.toMillis(d));
            posted.add(r);
        });
        assertEquals(3, c.getTotalCount());
        assertEquals(2, c.getCurrentCount());
        assertEquals(50, c.getItemState(1));
        c.scheduleUpdate();
        // A second call while a poll is still pending posts nothing new.
        c.scheduleUpdate();
        assertEquals(1, posted.size());
        // The poll was scheduled at time 0, so at 2000 it still counts as active and posts again;
        // at 2001 it refreshes once and stops.
        now[0] = 2000; // not yet inactive: re-armed
        posted.get(0).run();
        assertEquals(2, posted.size());
        now[0] = 2001;
        posted.get(1).run();
        assertEquals(1, refreshes[0]);
        assertEquals(2, posted.size());
        // Once polling has stopped, scheduling again starts a fresh poll.
        c.scheduleUpdate();
        assertEquals(3, posted.size());
    }
}
