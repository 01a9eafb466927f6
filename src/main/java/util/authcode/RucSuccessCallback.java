/*
 * Sends a successful registration response to RucPresenter.onFlowResult, carrying the CardData and
 * the sendWithoutMail flag captured at submit time. In the HARD branch, the flag decides whether
 * the email reaches the OTP dialog.
 */
package util.authcode;

import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RepositoryRucTypeResponse;

import kotlin.jvm.functions.Function1;

public final class RucSuccessCallback implements Function1 {
    public final CardData cardData;

    public final boolean sendWithoutMail;

    public final RucPresenter presenter;

    public RucSuccessCallback(RucPresenter presenter, boolean sendWithoutMail, CardData cardData) {
        this.presenter = presenter;
        this.sendWithoutMail = sendWithoutMail;
        this.cardData = cardData;
    }

    @Override
    public final Object invoke(Object p1) {
        return this.presenter.onFlowResult(this.sendWithoutMail, this.cardData, (RepositoryRucTypeResponse) p1);
    }
}
