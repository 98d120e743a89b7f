// Stand-in for React Native's SoftAssertions (com.facebook.react.bridge): reports, never throws.
package com.facebook.react.bridge;

import android.util.Log;

public final class SoftAssertions {
    public static void assertCondition(boolean condition, String message) {
        if (!condition) {
            Log.w("SoftAssertions", message);
        }
    }
}
