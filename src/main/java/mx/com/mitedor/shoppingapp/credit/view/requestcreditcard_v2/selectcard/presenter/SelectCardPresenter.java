/*
 * Drives the card selection screen by loading any stored card apply and saving the applicant's
 * choice through the web service manager. Each request first shows the view's progress dialog and
 * passes this presenter as the callback. The success and error callbacks then route on the
 * endpoint that answered.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.presenter;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view.SelectCardView;

import util.base2.BasePresenter2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class SelectCardPresenter extends BasePresenter2<SelectCardView> {

    public SelectCardPresenter(SelectCardView view) {
        super(view);
    }

    public void getCardApplyStatus(){
        view.showProgressDialog(null);
        getWebServiceManager().getCardApply(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        // Save, update and guest save failures show the server's error text. A failed fetch shows
        // the layout instead of an alert. Any other endpoint only hides the loading indicator.
        if (endpoint == ApiClient.Endpoint.SaveCardApply ||
                endpoint == ApiClient.Endpoint.UpdateCardApply ||
                endpoint == ApiClient.Endpoint.SaveCardApplyGuest) {
            view.showErrorAlertNotification(dto.getStatus().getErrorDescription());
        } else if (endpoint == ApiClient.Endpoint.GetCardApply) {
            view.showLayout();
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // The base handling runs first, before the result reaches the view.
        super.onSuccessResponse(endpoint, dto);
        if (endpoint == ApiClient.Endpoint.GetCardApply) {
            // The cast holds only while this endpoint answers with a CardApplyDto.
            view.getSuccessful((CardApplyDto)dto);
        } else if (endpoint == ApiClient.Endpoint.SaveCardApply ||
                endpoint == ApiClient.Endpoint.UpdateCardApply ||
                endpoint == ApiClient.Endpoint.SaveCardApplyGuest) {
            view.savedSuccessful((CardApplyDto)dto);
        }
    }

    /**
     * A logged-in user with a null cardApplyId gets saveCardApply. A logged-in user with any id
     * gets updateCardApply. A guest always gets saveCardApplyGuest, and the id is ignored.
     */
    public void savePreferences(boolean isLoggedIn, String cardApplyId, CardApply cardApply) {
        view.showProgressDialog(null);
        if(isLoggedIn) {
            // Save the card apply in the user account, but first check if the id exists in order to
            // know if the endpoint is the save or update.
            if(cardApplyId == null) {
                getWebServiceManager().saveCardApply(cardApply, this);
            } else {
                getWebServiceManager().updateCardApply(cardApply, this);
            }
        } else {
            // Save the data of the applicant.
            getWebServiceManager().saveCardApplyGuest(cardApply, this);
        }
    }
}
