/*
 * Adapts a Kotlin one-argument function to the fragment: each invocation casts its argument to an
 * Object array, passes it on, and returns null.
 */
package util.adapter;

import kotlin.jvm.functions.Function1;

public final class ForwardingCallback implements Function1 {
    public final CreditCardManagerFragment delegate;

    public ForwardingCallback(CreditCardManagerFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object p1) {
        delegate.onCardListenersLoaded((Object[]) p1);
        return null;
    }
}
