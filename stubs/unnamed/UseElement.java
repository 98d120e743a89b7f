// Stand-in for react-native-svg's text-path node (TextPathView).
package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.horcrux.svg.z0;

public class UseElement extends z0 {
    public UseElement(ReactContext context) {
        super(context);
    }
}
