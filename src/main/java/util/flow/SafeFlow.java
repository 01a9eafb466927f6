/*
 * Holds the builder block and, on collectSafely, runs it with the given collector and
 * continuation.
 */
package util.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class SafeFlow<T> extends AbstractFlow<T> {
    private final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public SafeFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) block;
    }

    @Override
    public Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        Object o = this.block.invoke(collector, continuation);
        // The suspension marker is returned unchanged so the caller suspends too; any other result
        // means the block finished and is reported as Unit.
        if (o == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
