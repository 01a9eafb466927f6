/*
 * Iterates over any Java array, primitive arrays included, through java.lang.reflect.Array, and
 * boxes each primitive element as it is returned.
 */
package util.iterable;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayIterator implements Iterator<Object> {
    private int index = 0;
    private final Object array;

    public ArrayIterator(Object obj) {
        // A null argument throws NullPointerException from getClass before this check runs.
        if (!obj.getClass().isArray()) throw new IllegalArgumentException("not an array");
        this.array = obj;
    }

    @Override
    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        // Past the end, Array.get throws ArrayIndexOutOfBoundsException rather than
        // NoSuchElementException.
        return Array.get(array, index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
