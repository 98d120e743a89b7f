// Stand-in for an unknown two-field record (perhaps WorkManager's WorkSpec).
package unnamed;

public class DetailedRecord {
    public String primary;
    public int secondary;
}
