// Stand-in for Kotlin's KClass as the renamed code calls it (`l` is isInstance).
package unnamed;

public class ClassRef {
    public final Class<?> clazz;

    public ClassRef(Class<?> clazz) {
        this.clazz = clazz;
    }

    public boolean l(Object value) {
        return clazz.isInstance(value);
    }
}
