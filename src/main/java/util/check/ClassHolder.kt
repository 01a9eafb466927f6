/*
 * Extends DeclarationContainer with access to the underlying Java Class.
 */
package util.check

import util.reflection.DeclarationContainer

interface ClassHolder : DeclarationContainer {
    val jClass: Class<*>
}
