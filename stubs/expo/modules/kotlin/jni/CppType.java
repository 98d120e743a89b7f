// Stand-in for Expo modules core's CppType (expo.modules.kotlin.jni): its clazz.
package expo.modules.kotlin.jni;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class CppType {
    public final KClass<?> clazz;

    public CppType(Class<?> clazz) {
        this.clazz = JvmClassMappingKt.getKotlinClass(clazz);
    }
}
