/*
 * Callbacks the card-selection fragment implements so its controller can deliver application
 * status, save results, loading requests and errors.
 */
package util.selectcard;

import mx.com.mitedor.atgadapterclient.dto.Status;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;

import util.base2.BaseView2;
import util.network.ApiClient;

public interface SelectCardView2 extends BaseView2 {
    void getCards();

    void getSuccessful(CardApplyDto data);

    void savedSuccessful(CardApplyDto data);

    void showLoading();

    void showLayout();

    void onStatusError(ApiClient.Endpoint endpoint, Status status);
}
