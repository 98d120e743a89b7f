// Stand-in for react-native-svg's AlignmentBaseline enum (the text's alignment-baseline keyword).
package unnamed;

public enum FillRuleType {
    BASELINE("baseline"), TEXT_BOTTOM("text-bottom"), ALPHABETIC("alphabetic"), IDEOGRAPHIC("ideographic"),
    MIDDLE("middle"), CENTRAL("central"), MATHEMATICAL("mathematical"), TEXT_TOP("text-top"), BOTTOM("bottom"),
    CENTER("center"), TOP("top"), TEXT_BEFORE_EDGE("text-before-edge"), TEXT_AFTER_EDGE("text-after-edge"),
    BEFORE_EDGE("before-edge"), AFTER_EDGE("after-edge"), HANGING("hanging");

    final String keyword;

    FillRuleType(String keyword) {
        this.keyword = keyword;
    }

    public static FillRuleType parse(String value) {
        for (FillRuleType type : values()) {
            if (type.keyword.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown String Value: " + value);
    }
}
