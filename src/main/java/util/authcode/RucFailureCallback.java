/*
 * Sends a failed submitCardForRegistration request's Throwable to RucPresenter.onFlowFailure,
 * which hides progress and shows the message.
 */
package util.authcode;

import kotlin.jvm.functions.Function1;

public final class RucFailureCallback implements Function1 {
    public final RucPresenter presenter;

    public RucFailureCallback(RucPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p1) {
        return this.presenter.onFlowFailure((Throwable) p1);
    }
}
