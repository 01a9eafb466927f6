/*
 * Clears the express checkout in the background and reports the outcome as a system broadcast.
 * onHandleIntent accepts only the clean-checkout action, reads an optional go-home flag, then
 * posts the request through the repository singleton. Its listener callbacks send the status
 * description and that flag through sendResultBroadcast.
 */
package mx.com.mitedor.shoppingapp.common.services;

import android.app.IntentService;
import android.content.Intent;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CleanCheckoutExpressService extends IntentService {

    /**
     * Set only when an intent carries the extra, so an intent without it reuses the value left by
     * an earlier intent.
     */
    private boolean goToHomeAfterEnd = false;

    public CleanCheckoutExpressService() {
        super("ExpressService");
    }

    /**
     * Receivers must filter on this action string and read these exact extra keys.
     */
    private void sendResultBroadcast(String result,boolean goToHome){
        Intent localIntent = new Intent();
        localIntent.setAction("action_cleanCheckoutExpressResult");
        localIntent.putExtra("arg_cleanCheckoutResult",result);
        localIntent.putExtra("argGoToHomeAfterEnd",goToHome);
        this.sendBroadcast(localIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ( intent != null ) {
            // The action match ignores case; a missing or different action does nothing and sends
            // no broadcast.
            if ( intent.getAction() != null && intent.getAction().equalsIgnoreCase("action_CleanCheckoutExpress")) {
                if (intent.getExtras() != null && intent.getExtras().containsKey("argGoToHomeAfterEnd")) {
                    goToHomeAfterEnd = intent.getBooleanExtra("argGoToHomeAfterEnd", false);
                }
                // Both outcomes broadcast the status description to the listeners
                AtgRepository.getInstance().postCleanExpressCheckout((new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onErrorResponse(ApiClient.Endpoint pEndpoint, AtgAdapterDto pAtgAdapterDto) {
                        sendResultBroadcast(pAtgAdapterDto.getStatus().getErrorDescription(), goToHomeAfterEnd);
                    }

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint pEndpoint, AtgAdapterDto pAtgAdapterDto) {
                        sendResultBroadcast(pAtgAdapterDto.getStatus().getErrorDescription(), goToHomeAfterEnd);
                    }
                }));
            }
        }
    }
}
