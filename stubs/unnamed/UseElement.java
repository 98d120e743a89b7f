// Stand-in for react-native-svg's text-path node (TextPathView).
package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.horcrux.svg.TextView;

public class UseElement extends TextView {
    public UseElement(ReactContext context) {
        super(context);
    }
}
