// Stand-in for react-native-svg's tspan node (TSpanView).
package com.horcrux.svg;

import com.facebook.react.bridge.ReactContext;

public class TSpanView extends TextView {
    public TSpanView(ReactContext context) {
        super(context);
    }
}
