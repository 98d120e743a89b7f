// Stand-in for Fresco's animated image frame durations (ms, by frame number).
package unnamed;

public class UploadState {
    public final int[] values;

    public UploadState(int[] values) {
        this.values = values;
    }
}
