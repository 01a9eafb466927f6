/*
 * Sends a successful submitCard response, cast to RepositoryRucTypeResponse, to
 * RucPresenter.onFlowResponse along with the CardData captured at submit time, whose card number
 * the HARD branch encrypts.
 */
package util.authcode;

import mx.com.mitedor.shoppingapp.clean.modules.ruc.repository.RepositoryRucTypeResponse;

import kotlin.jvm.functions.Function1;

public final class RucResponseCallback implements Function1 {
    public final RucPresenter presenter;

    public final CardData cardData;

    public RucResponseCallback(RucPresenter presenter, CardData cardData) {
        this.presenter = presenter;
        this.cardData = cardData;
    }

    @Override
    public final Object invoke(Object p1) {
        return this.presenter.onFlowResponse(this.cardData, (RepositoryRucTypeResponse) p1);
    }
}
