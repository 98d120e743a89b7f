/*
 * Declares one accessor through which an implementing object hands out its StateWrapper.
 */
package unnamed;

public interface HasStateWrapper {
    StateWrapper getStateWrapper();
}
