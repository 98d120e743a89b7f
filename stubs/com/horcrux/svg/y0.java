// Stand-in for react-native-svg's tspan node (TSpanView, renamed y0).
package com.horcrux.svg;

import com.facebook.react.bridge.ReactContext;

public class y0 extends z0 {
    public y0(ReactContext context) {
        super(context);
    }
}
