/*
 * Wraps one value as a Visitable; accept hands the held value itself, not the holder, to the
 * visitor.
 */
package util.iterable;

import util.visitor.Visitable;
import util.visitor.Visitor;

public class ValueHolder<T> implements Visitable {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(value);
    }
}
