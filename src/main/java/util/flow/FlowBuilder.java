package util.flow;

import kotlin.Unit;

import util.coroutines.Continuation;
import util.function.Function2;

final class FlowBuilder {
    public static  final <T>  Flow2<T> create(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return new SafeFlow<>(block);
    }
}
