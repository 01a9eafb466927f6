package util.adapter;

import util.function.SingleArgFunction;

public final class ForwardingCallback implements SingleArgFunction {
    public final CreditCardManagerFragment delegate;

    public ForwardingCallback(CreditCardManagerFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be an Object array, or the cast throws ClassCastException.
        delegate.initCardsAdapter((Object[]) p1);
        return null;
    }
}
