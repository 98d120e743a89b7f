// Stand-in for React Native's TouchEventType.
package unnamed;

public enum TouchEventType {
    START, END, MOVE, CANCEL
}
