/*
 * Sends the request that adds a scanned product to a gift-registry event and hands the server
 * result to one ResultListener. ScanEventsFragment creates it, sets the listener and calls
 * addItemToGiftTable. The web service manager answers through onSuccessResponse or
 * onErrorResponse. Both set responseReceived and go through dispatchResponse, which passes the
 * response on success and null on error.
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AddItemToEventModel;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.CollectionUtils;

import util.base2.BaseController;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ScanItemPresenter extends BaseController {
    /**
     * False after setListener; the first server callback sets it to true, and nothing here sets it
     * back.
     */
    private boolean responseReceived = false;
    private Context context;
    public ResultListener listener;
    private ScanEventsFragment fragment;

    public ScanItemPresenter(ScanEventsFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            // The fragment's activity, used to resolve the progress message text.
            this.context = fragment.getActivity();
        }
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Dispatch server response.
     */
    private void dispatchResponse(final AtgAdapterDto response, final ApiClient.Endpoint endpoint) {
        // The response is passed on only when a listener is set and a callback has arrived;
        // otherwise the listener gets null.
        if (listener != null && responseReceived) {
            listener.onResponse(response, endpoint);
        } else {
            listener.onResponse(null, endpoint);
        }
    }

    /**
     * Set the listener to present the server result.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
        responseReceived = false;
    }

    /**
     * Request server to add the item to event's gift table.
     */
    public void addItemToGiftTable(final String eventId,final AddItemToEventModel addItemToEventModel) {
        // Runs only when the model carries collection items. Only the first collection product is
        // sent, and its quantity is converted to a string for the call.
        if (addItemToEventModel != null && !CollectionUtils.isNullOrEmpty(addItemToEventModel.getAddCollectionItemsParams())) {
            // The progress dialog goes into fragment_container before the request starts.
            ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
            final CollectionProduct collectionProduct = addItemToEventModel.getAddCollectionItemsParams().getCollectionProducts().get(0);

            // The presenter passes itself as the callback, so the reply returns through
            // onSuccessResponse or onErrorResponse below.
            getWebServicesManager().addItemToEvent(
                    eventId,
                    collectionProduct.getSku(),
                    collectionProduct.getDisplayName(),
                    addItemToEventModel.getDepartmentId(),
                    String.valueOf(collectionProduct.getQuantity()),
                    collectionProduct.getImageURL(),
                    addItemToEventModel.getMaterial(),
                    collectionProduct.getColor(),
                    collectionProduct.getSize(),
                    addItemToEventModel.getTexture(),
                    collectionProduct.getProductId(),
                    this
            );
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto errorMessage) {
        super.onErrorResponse(endpoint, errorMessage);
        // The flag is set before dispatching so dispatchResponse forwards to the listener, here
        // with a null response.
        responseReceived = true;
        dispatchResponse(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        responseReceived = true;
        dispatchResponse(response, endpoint);
    }


    public interface ResultListener {
        /**
         * Present websevice response with the event.
         */
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint);

    }

}
