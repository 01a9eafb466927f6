/*
 * Sends a failed submitCard request's Throwable to RucPresenter.onFlowError, which hides progress
 * and shows the message.
 */
package util.authcode;

import kotlin.jvm.functions.Function1;

public final class RucErrorCallback implements Function1 {
    public final RucPresenter presenter;

    public RucErrorCallback(RucPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p1) {
        return this.presenter.onFlowError((Throwable) p1);
    }
}
