// Stand-in for Expo modules core's SingleType (expo.modules.kotlin.jni): its expectedCppType.
package expo.modules.kotlin.jni;

public class SingleType {
    public final CppType expectedCppType;

    public SingleType(CppType expectedCppType) {
        this.expectedCppType = expectedCppType;
    }
}
