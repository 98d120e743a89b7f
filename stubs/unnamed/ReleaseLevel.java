// Stand-in for React Native's ReleaseLevel (com.facebook.react.common).
package unnamed;

public enum ReleaseLevel { EXPERIMENTAL, CANARY, STABLE }
