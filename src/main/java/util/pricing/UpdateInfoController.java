package util.pricing;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.gift.GiftOpeningFragment;
import util.navigation2.ScreenManager;
import util.base2.BaseController;
import util.network.ApiClient;

/**
 * Sends an event-info update for a gift opening and reports the outcome to a Callback2. updateInfo
 * shows a progress dialog, using the fragment's activity as context, and calls updateEventInfo
 * with the "opening" type. responded records that a reply has come. Only a success notifies the
 * callback; an error just sets the flag.
 */
public class UpdateInfoController extends BaseController
{
    private Context context;
    private GiftOpeningFragment fragment;
    public Callback2 callback;

    private boolean responded = false;


    public UpdateInfoController(GiftOpeningFragment fragment)
    {
        this.fragment = fragment;

        // With a null fragment, context stays null, and updateInfo then calls getString on it.
        if (fragment != null)
            this.context = fragment.getActivity();

        // Building the controller also changes the app-wide session environment held by
        // AppSession.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }


    private void notifyCallback(AtgAdapterDto response, ApiClient.Endpoint operation)
    {
        // Forwards the response only when responded is set, otherwise null; the operation is
        // always passed.
        if (callback != null && responded)
            callback.onResult(response, operation);
        else if (callback != null)
            callback.onResult(null, operation);
    }

    public void setCallback(Callback2 callback)
    {
        this.callback = callback;

        // Setting a new callback clears the flag, so a reply that came earlier is not counted for
        // it.
        responded = false;
    }

    public void updateInfo(String eventId, String productId, boolean giftAddress)
    {
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        getWebServicesManager().updateEventInfo(eventId, productId, giftAddress, "opening", this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto response)
    {
        super.onErrorResponse(operation, response);

        // The flag is set, but the callback is not called for errors.
        responded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto response)
    {
        super.onSuccessResponse(operation, response);

        responded = true;

        notifyCallback(response, operation);
    }

    public interface Callback2
    {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint operation);
    }
}
