/*
 * Suspending stream: collect pushes values into a collector, resuming via continuation.
 */
package util.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface Flow2<T> {
    Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
