// Stand-in for Expo's ConvertedValue.
package unnamed;

public class CastSuccess extends CastResult {
    public final Object converted;

    public CastSuccess(Object converted) {
        this.converted = converted;
    }
}
