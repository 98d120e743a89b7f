// Stand-in for Expo's Record marker interface.
package io.github.expo.modules.v2.records;

public interface Record {
}
