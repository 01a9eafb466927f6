/*
 * Public entry point: flow(block) delegates to FlowBuilder.create, which returns a SafeFlow that
 * runs block when collected.
 */
package util.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class FlowKt {
     public static final <T> Flow2<T> flow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowBuilder.create(block);
    }
}
