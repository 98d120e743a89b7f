// Stand-in for Expo's TypeConverter.
package unnamed;

public interface TypeConverter {
    boolean isTrivial();

    Object convert(Object value, ExpoContextHolder ctx, boolean force);
}
