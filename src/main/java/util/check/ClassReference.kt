/*
 * Wraps a Java class. Equality and hash use only jClass and ignore moduleName, and toString says
 * Kotlin reflection is unavailable.
 */
package util.check

class ClassReference(override val jClass: Class<*>,
                     private val moduleName: String) : ClassHolder {
    override fun equals(other: Any?) =
            other is ClassReference && jClass == other.jClass
    override fun hashCode() = jClass.hashCode()
    override fun toString() = "$jClass (Kotlin reflection is not available)"
}
