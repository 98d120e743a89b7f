// Stand-in for Expo's UnconvertedValue: converted later, when its alternative is read.
package unnamed;

public class DeferredCast extends CastResult {
    public final Object raw;
    public final TypeConverter converter;
    public final ExpoContextHolder ctx;

    public DeferredCast(Object raw, TypeConverter converter, ExpoContextHolder ctx) {
        this.raw = raw;
        this.converter = converter;
        this.ctx = ctx;
    }
}
