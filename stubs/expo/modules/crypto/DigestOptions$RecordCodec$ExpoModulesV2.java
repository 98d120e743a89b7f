// Stand-in for the Expo-generated record codec of expo-crypto's DigestOptions.
package expo.modules.crypto;

import io.github.expo.modules.v2.records.RecordCodec;

public class DigestOptions$RecordCodec$ExpoModulesV2 implements RecordCodec<DigestOptions> {
}
