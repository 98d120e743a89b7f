// Stand-in for Expo's record codec interface.
package io.github.expo.modules.v2.records;

public interface RecordCodec<T> {
}
