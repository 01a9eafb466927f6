/*
 * Declares a Function that also reports its arity as an integer.
 */
package util.check

interface ArityFunction<out R> : Function<R> {
    val arity: Int
}
