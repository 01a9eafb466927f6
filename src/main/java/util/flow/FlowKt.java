package util.flow;

import kotlin.Unit;

import util.coroutines.Continuation;
import util.function.Function2;

public final class FlowKt {
     public static final <T> Flow2<T> flow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowBuilder.create(block);
    }
}
