/*
 * Runs the two network calls behind the confirmation screen, the partial-transference PDF request
 * and the send-mail request, and hands their results to a single ResponseListener. Both calls pass
 * this controller as the callback to the web services manager. The BaseController response hooks
 * set a responded flag, and onSuccessResponse then calls notifyListener, while onErrorResponse
 * only sets the flag after the base handling. setListener clears the flag, so it should run before
 * any request is started, as the fragment does in onCreate.
 */
package util.withdrawal;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransactionStatusPdfObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.base2.BaseController;

public class TransferenceService extends BaseController
{
    public interface ResponseListener {
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    private Context context;
    public ResponseListener listener;
    /**
     * Cleared by setListener and set by both response hooks; notifyListener checks it to decide
     * whether to pass the real reply.
     */
    private boolean responded = false;

    public TransferenceService(ConfirmEarlyWithdrawalFragment view)
    {
        // The activity is kept for resource strings, so the service must be built while the
        // fragment is attached.
        context  = view.getActivity();
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    // -- private methods --

    private void notifyListener(AtgAdapterDto response, ApiClient.Endpoint endpoint)
    {
        // If nothing has been marked as responded since the last setListener, the listener gets a
        // null reply instead of the real one.
        if(listener == null || !responded)
        {
            listener.onResponse(null, endpoint);
            return;
        }

        listener.onResponse(response, endpoint);
    }

    // -- public access --

    public void setListener(ResponseListener listener)
    {
        this.listener  = listener;
        // Registering a listener also clears the flag, so an earlier reply cannot count for the
        // new listener.
        this.responded = false;
    }

    public void submitTransference(String profileId, String eventId, String fullNameBeneficiario, String transferType, String eventType, TransactionStatusPdfObject transactionStatus)
    {
        // A progress dialog is shown in fragment_container before the request goes out.
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        getWebServicesManager().requestPartialTransference(profileId, eventId, fullNameBeneficiario, transferType, eventType, transactionStatus, this);
    }

    public void sendEmail(String eventId)
    {
        // Uses the UserEmail property, not the response address that the confirmation screen
        // displays.
        String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
        getWebServicesManager().postSendMail(eventId, email, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse)
    {
        super.onErrorResponse(endpoint, errorResponse);
        responded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response)
    {
        super.onSuccessResponse(endpoint, response);
        // The flag is set before notifyListener runs, so a success always reaches the listener
        // with the actual reply.
        responded = true;
        notifyListener(response, endpoint);
    }
}
