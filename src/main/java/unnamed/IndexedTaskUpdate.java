package unnamed;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

/**
 * Index 22: drops a job's server session (id, layout, expiry, ETags, uploaded bytes), so the next
 * run starts a new one.
 */
public final class IndexedTaskUpdate implements Function1 {
    public final int index;

    public IndexedTaskUpdate(final int index) {
        this.index = index;
    }

    @Override
    public Object invoke(final Object job) {
        return UploadJob.copy((UploadJob) job, 0L, null, 0L, null, 0L, 0, 0L, new LinkedHashMap<>(), null, null, 0xE07F);
    }
}
