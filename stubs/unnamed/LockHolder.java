// Stand-in for Media3's FlacFrameReader.SampleNumberHolder, merged by R8 with an indexed holder (index 2: upload notification).
package unnamed;

public class LockHolder {
    public final int index;
    public long sampleNumber;

    public LockHolder(int index) {
        this.index = index;
    }
}
