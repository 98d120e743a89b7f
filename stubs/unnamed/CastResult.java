// Stand-in for Expo's DeferredValue (one Either alternative's result).
package unnamed;

public abstract class CastResult {
}
