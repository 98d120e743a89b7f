// Stand-in for an unknown two-field summary (perhaps WorkManager's WorkGenerationalId).
package unnamed;

public class RecordSummary {
    public final String primary;
    public final int secondary;

    public RecordSummary(String primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
