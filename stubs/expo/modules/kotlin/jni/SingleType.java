// Stand-in for Expo modules core's SingleType (expo.modules.kotlin.jni); `a` is its expectedCppType.
package expo.modules.kotlin.jni;

public class SingleType {
    public final CppType a;

    public SingleType(CppType a) {
        this.a = a;
    }
}
