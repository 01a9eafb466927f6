/*
 * Copies a collection into an array, going by what the iterator yields rather than by the reported
 * size. The array starts at that size, grows by about half when more elements arrive, and is
 * trimmed or null-terminated when fewer arrive. toObjectArray returns a new array or the shared
 * empty one. toTypedArray fills the caller's array when it is large enough, else a new one of the
 * same component type.
 */
package util.check

/**
 * Zero-length, so one shared instance can be returned for every empty result.
 */
private val EMPTY: Array<Any?> = arrayOf()

private const val MAX_SIZE = Int.MAX_VALUE - 2

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY
    val iterator = iterator()
    // The size was nonzero but the iterator yields nothing, so the result is still empty.
    if (!iterator.hasNext()) return EMPTY

    var result = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (index * 3 + 1) ushr 1
            // Example: index 10 gives 31 ushr 1 = 15. For a very large index the product wraps,
            // and newSize can fall to or below index; it is then capped at MAX_SIZE, or
            // OutOfMemoryError is thrown if index is already there.
            if (newSize <= index) {
                if (index >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements than the reported size: trim to the count actually read.
            return result.copyOf(index)
        }
    }
}

fun Collection<*>.toTypedArray(target: Array<Any?>): Array<Any?> {
    val size = size
    if (size == 0) {
        // A null at index 0 marks the caller's array as holding no elements.
        if (target.size > 0) target[0] = null
        return target
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (target.size > 0) target[0] = null
        return target
    }

    // Reuses target when it fits; otherwise it reflectively creates an array of the same component
    // type, so the caller's element type is kept.
    var result = if (size <= target.size) target else java.lang.reflect.Array.newInstance(target.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (index * 3 + 1) ushr 1
            if (newSize <= index) {
                if (index >= MAX_SIZE) throw OutOfMemoryError()
                newSize = MAX_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // A new or grown array is trimmed. The caller's own array instead gets a null after
            // the last element to mark where the data ends.
            if (result !== target) {
                return result.copyOf(index)
            }
            target[index] = null
            return target
        }
    }
}
