/*
 * Holds one mutable value that callers read and replace through the public field.
 */
package unnamed;

public final class ValueHolder {
    public Object value;

    public ValueHolder(final Object value) {
        this.value = value;
    }
}
