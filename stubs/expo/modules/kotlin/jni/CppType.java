// Stand-in for Expo modules core's CppType (expo.modules.kotlin.jni); `o` is its clazz.
package expo.modules.kotlin.jni;

import unnamed.ClassRef;

public class CppType {
    public final ClassRef o;

    public CppType(Class<?> clazz) {
        this.o = new ClassRef(clazz);
    }
}
