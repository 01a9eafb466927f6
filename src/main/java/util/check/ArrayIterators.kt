/*
 * Exposes the internal ArrayIterator through a public function returning Iterator.
 */
package util.check

fun <T> iteratorOf(array: Array<T>): Iterator<T> {
    return ArrayIterator(array)
}
