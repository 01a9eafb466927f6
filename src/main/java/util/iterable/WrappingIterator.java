/*
 * Adapts an Iterator so that each element is wrapped in a ValueHolder as next returns it; hasNext
 * and remove delegate to the wrapped iterator.
 */
package util.iterable;

import java.util.Iterator;

import util.visitor.Visitable;

/**
 * Wraps any Iterator to return Visitable values
 * 
 */
public class WrappingIterator<T> implements Iterator<Visitable> {

    private Iterator<T> iterator;

    public WrappingIterator(Iterator<T> it) {
        this.iterator = it;
    }

    @Override
    public Visitable next() {
        // A new holder is made on each call, so two passes give distinct Visitable objects for the
        // same element.
        return new ValueHolder<>(iterator.next());
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
