/*
 * Declares a singleton object with no members or state.
 */
package util.check

object UnitValue
