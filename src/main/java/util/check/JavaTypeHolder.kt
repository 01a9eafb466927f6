/*
 * Extends TypeDescriptor with a getter for the underlying java.lang.reflect.Type.
 */
package util.check

import java.lang.reflect.Type
import util.reflection.TypeDescriptor

interface JavaTypeHolder : TypeDescriptor {
    fun getJavaType(): Type
}
