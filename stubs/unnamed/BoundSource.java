// Stand-in for an unknown library's value holder built by CommonUtils.wrap.
package unnamed;

public class BoundSource {
    public final SourceHandle uri;
    public final DataHandle data;
    public final boolean flag;

    public BoundSource(SourceHandle uri, DataHandle data, boolean flag) {
        this.uri = uri;
        this.data = data;
        this.flag = flag;
    }
}
