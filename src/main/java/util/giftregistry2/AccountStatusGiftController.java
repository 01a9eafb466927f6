/*
 * Drives the gift-registry account-status screens. Most request methods first put up a message
 * dialog in the fragment container. Each then starts a call through the web-services manager or
 * AtgRepository, with this controller as the response listener. A success response runs the base
 * handler and then reaches the ResultListener. An error response shows an alert and hides the
 * loading screen, but never reaches the listener. The responded flag is shared by setListener,
 * which clears it, and by both response callbacks, which set it.
 */
package util.giftregistry2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.AccountStatusFragment;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class AccountStatusGiftController extends BaseController {

    /**
     * The single receiver of results. setListener replaces it.
     */
    public ResultListener listener;
    /**
     * Set by both response callbacks and cleared by setListener.
     */
    private boolean responded = false;

    private Context context;
    private AccountStatusFragment fragment;

    //region Life Cycle
    public AccountStatusGiftController(AccountStatusFragment fragment) {
        // Context comes from the fragment's activity. With a null fragment, context stays null,
        // and sendRegistryPdf needs it.
        this.fragment = fragment;

        if (fragment != null) {
            context = this.fragment.getActivity();
        }
        // Resets the app-wide session environment each time a controller is built.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }
    //endregion

    //region Auxiliares
    private void notifyListener(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // Verify if the receiver has been set and that the listened has already finished.
        if (listener != null && responded)
            listener.onResult(dto, endpoint);
        else if (listener != null)
            listener.onResult(null, endpoint);
    }
    //endregion

    public void requestEventAccount(String eventDetail) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        getWebServicesManager().getRangePrice(eventDetail, this);
    }

    /**
     * Required to receive information from the controller.
     */
    public void setListener(ResultListener listener) {
        // Replacing the listener also clears responded, so each new listener starts before any
        // response.
        this.listener = listener;
        responded = false;
    }

    //region Send Summary and PDF

    //Send Mail Request
    public void sendMailRequest(String emailTxt, String accountNumberData, String cardNumber, String paymentOption) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // Sends the summary mail through AtgRepository rather than the web-services manager. The
        // response still comes back to this controller.
        AtgRepository.getInstance().sendMail(emailTxt, accountNumberData, cardNumber, paymentOption, this);
    }

    public void requestAccountStatus(String endpoint) {
        // The method names differ from the calls they make: this one fetches the event account,
        // and no dialog is shown first.
        getWebServicesManager().fetchEventAccount(endpoint, this);
    }

    public void requestRegistryStatus(String endpoint) {
        // Fetches the event detail, with no dialog shown.
        getWebServicesManager().fetchEventDetail(endpoint, this);
    }

    public void requestEventDetail(String endpoint) {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.progress_text_loading_info), R.id.fragment_container);
        getWebServicesManager().getEventSettings(endpoint, this);
    }

    public void requestItemsList(String endpoint) {
        // Fetches the registry status, with no dialog shown.
        getWebServicesManager().fetchRegistryStatus(endpoint, this);
    }
    //endregion

    //region Aux Request
    public void requestWithCallback(String endpoint, String who, AtgAdapterClient.ResponseListener callback ){
        // The response goes straight to the given callback, so neither this controller's callbacks
        // nor its listener take part.
        getWebServicesManager().fetchWithCallback(endpoint, who, callback);
    }


    //SendPDF
    public void sendRegistryPdf(String endpoint){
        // Requires the context set by the constructor. The mail is posted with the user email
        // stored in PropertiesManager.
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_loading_info), R.id.fragment_container);

        String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
        getWebServicesManager().postSendMail(endpoint, email, this);
    }

    public void requestTransfer(String accountNumber, String amount, boolean typeFlag, TransferenceOptionsParams.TransferenceType type) {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.progress_text_loading_info), R.id.fragment_container);
        // The last flag is true only when the session holds a non-empty card number.
        getWebServicesManager().sendTransfer(accountNumber, amount, typeFlag, type, !TextUtils.isEmpty(AppSession.getInstance().getCardNumber()), this);
    }
    //endregion

    //region ListenerImplementation
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
        Log.e(AccountStatusGiftController.class.getSimpleName(), "Got an error response from operation: "+endpoint);

        // Errors with no endpoint, and errors from GetUserEvents, are logged but show no alert.
        if (endpoint != null && endpoint != ApiClient.Endpoint.GetUserEvents) {
            // Requires the error dto and its status to be non-null. An empty description falls
            // back to the generic error text.
            String message = error.getStatus().getErrorDescription();
            AppSession.getInstance().getRemoteConfig().showAlert(true, "", TextUtils.isEmpty(message) ? CommonUtils.getStringSafe(R.string.generic_error) : message);
        }

        // Loading is hidden and responded is set, but the listener is not told about errors.
        ScreenManager.getInstance().hideLoading();
        responded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);

        // Set before notifying, so the listener receives the dto itself.
        responded = true;
        notifyListener( atgAdapterDto, endpoint);
    }
    //endregion

    public interface ResultListener {
        void onResult(AtgAdapterDto dto, ApiClient.Endpoint ep);
    }
}
