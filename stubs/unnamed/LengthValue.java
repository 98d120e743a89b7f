// Stand-in for react-native-svg's SVGLength: only its number is used.
package unnamed;

public class LengthValue {
    public double value;

    public LengthValue(double value) {
        this.value = value;
    }
}
