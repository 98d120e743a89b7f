// Stand-in for Expo's AppContext as castToEither passes it through.
package unnamed;

public class ExpoContextHolder {
}
