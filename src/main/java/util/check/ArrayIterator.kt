/*
 * Iterates an array in index order. Calling next past the end undoes the index increment before
 * throwing NoSuchElementException, so hasNext still answers correctly afterwards.
 */
package util.check

import java.util.NoSuchElementException

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
