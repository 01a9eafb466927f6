/*
 * Declares an internal class with no members, state or behavior.
 */
package util.units

internal class EmptyHolder
