package unnamed;

/**
 * Told of each queue change; progressOnly is TRUE for progress ticks.
 */
public interface SnapshotListener {
    void invoke(JobBatch snapshot, Boolean progressOnly);
}
