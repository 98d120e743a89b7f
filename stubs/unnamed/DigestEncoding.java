// Stand-in for expo-crypto's DigestOptions.Encoding.
package unnamed;

public enum DigestEncoding { HEX, BASE64 }
