/*
 * Wraps a suspending block in a SafeFlow, so collecting the returned flow runs that block.
 */
package util.flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

final class FlowBuilder {
    public static  final <T>  Flow2<T> create(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return new SafeFlow<>(block);
    }
}
