/*
 * Receives each flow value; emit may suspend through its continuation.
 */
package util.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {
    Object emit(T value, Continuation<? super Unit> continuation);
}
