/*
 * Sends a transference submission through the web services manager inherited from BaseController
 * and reports the reply to one ResponseListener. The caller sets a listener, then calls
 * sendRequest, which shows a loading dialog and posts; a success callback marks a reply as
 * received and forwards the DTO with its endpoint.
 */
package util.withdrawal2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.gift2.GiftTransferData;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class TransferenceRequester extends BaseController {

    private Context context;
    public ResponseListener listener;
    /**
     * Cleared by setListener and set by either response callback; notifyListener passes the real
     * DTO only while it is true.
     */
    private boolean responded = false;

    public TransferenceRequester(WithdrawVerificationFragment host) {
        context = host.getActivity();
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private Context getHostContext() {
        return context;
    }

    /**
     * When no reply has been recorded, the listener still receives the endpoint, but with a null
     * response.
     */
    private void notifyListener(AtgAdapterDto response, ApiClient.Endpoint name) {
        if (listener != null && responded) {
            listener.onResult(response, name);
        } else
            listener.onResult(null, name);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
        responded = false;
    }

    /**
     * The boolean goes unchanged into GiftTransferData.buildParams, and passing this object as the
     * callback routes results into the overridden response methods below.
     */
    public void sendRequest(GiftTransferData data, boolean isPartialwithDrawal) {
        ScreenManager.getInstance().showMessageDialog(getHostContext().getString(R.string.loading), R.id.fragment_container);
        getWebServicesManager().postSubmitTransference(data.buildParams(isPartialwithDrawal), this);
    }

    /**
     * Both view lookups are null-checked, so a missing root or label leaves the screen unchanged;
     * step and total are the format arguments of the string.
     */
    public void setEarlyWithdrawalText(View rootView, String step, String total) {
        if (rootView != null) {
            TextView textView = rootView.findViewById(R.id.text_step_early_withdrawal);
            if (textView != null) {
                textView.setText(getHostContext().getString(R.string.gift_text_step_early_withdrawal, step, total));
            }
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // Records the reply but does not call notifyListener, so the listener is not invoked from
        // here.
        super.onErrorResponse(endpoint, atgAdapterDto);
        responded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        responded = true;
        notifyListener(atgAdapterDto, endpoint);

    }

    public interface ResponseListener {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint name);
    }
}
