/*
 * Runs gift-registry event searches and product-to-event association, then turns successful
 * replies into specific calls on an EventSearchCallback. Two entry points go through the BagCache
 * singleton and three through the AtgRepository singleton; each shows a loading dialog first and
 * passes this controller as listener. onSuccessResponse dispatches by endpoint to one of four
 * callback methods. Other endpoints and null dtos are ignored, and this class adds nothing of its
 * own for error responses.
 */
package util.giftregistry2;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventsBySearchableAdvanceDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ResultSearchGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.base2.BaseController;
import util.bag.BagCache;
import util.bag2.ProductsShipmentModel;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;
import util.ordersummary.ValueListParcel;

public class EventSearchRequest extends BaseController {
    /**
     * Set only by the constructor and may be null, in which case every dispatch is skipped.
     */
    private EventSearchCallback callback;

    public interface EventSearchCallback {
        void onExactResults(GetEventsBySearchableAdvanceDto results);

        void onProductAssociated();

        void onProductDisassociated();

        void onWrapAdded();
    }

    public EventSearchRequest(EventSearchCallback callback) {
        this.callback = callback;
    }

    /**
     * Hands all five values and this listener to BagCache.addGiftRegistryItems in the order
     * received.
     */
    public void searchEventsExact(ResultSearchGiftRegistryDto searchData, ProductsShipmentModel productData,
                                  String eventNumber, String date, String name) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        BagCache.getInstance().addGiftRegistryItems(
                searchData, productData, eventNumber, date, name, this);
    }

    public void fetchEventByName(String eventName) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // The event name is passed to BagCache.fetchBagById as its id argument.
        BagCache.getInstance().fetchBagById(eventName, this);
    }

    public void searchEventsByNumber(String eventNumber) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // Builds a fresh query for page "1" with "30" results per page, both sent as strings. Only
        // eventNumber varies between calls.
        EventSearchParams searchParams = new EventSearchParams();
        searchParams.setPageNum("1");
        searchParams.setEventNumber(eventNumber);
        searchParams.setResultsPerPage("30");
        AtgRepository.getInstance().requestExactSearch(searchParams, this);
    }

    public void searchEventsAdvanced(String ownerName, HashMap<String, ValueListParcel> eventTypeMap,
                                     String eventDateFrom, String eventDateTo, String user,
                                     String region, boolean isActive, boolean isPaused,
                                     String type, String eventCode) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // The repository takes this listener third, after ownerName and eventTypeMap. The
        // remaining filters follow in the order received.
        AtgRepository.getInstance().searchEventsAdvanced(ownerName, eventTypeMap, this,
                eventDateFrom, eventDateTo, user, region, isActive, isPaused, type, eventCode);
    }

    /**
     * A bag product already given to an event: associates it again with the recipient and the
     * message the customer edited.
     */
    public void searchEventsAdvanced(String eventNumber, String skuId, String recipientIndex,
                                     String celebrity1, String celebrity2, String message,
                                     boolean hasEvent, boolean fromBag, String quantity, String commerceItemId) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // Passes commerceItemId first and null for three of the repository's arguments. Only
        // eventNumber, recipientIndex, the two celebrity names, skuId and message carry caller
        // data.
        AtgRepository.getInstance().associateProductToEvent(commerceItemId, eventNumber, null, recipientIndex,
                null, celebrity1, celebrity2, null, skuId, message, this);
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        // A null dto skips dispatch entirely, even for a known endpoint.
        if (dto != null) {
            switch (endpoint) {
                // The cast assumes this endpoint yields a GetEventsBySearchableAdvanceDto; any
                // other subtype throws ClassCastException here.
                case GetEventsBySearchableExact:
                    if (this.callback != null) {
                        this.callback.onExactResults((GetEventsBySearchableAdvanceDto) dto);
                    }
                    break;
                // The three remaining cases carry no payload to the callback; the dto only has to
                // be non-null.
                case AssociateProductToEvent:
                    if (this.callback != null) {
                        this.callback.onProductAssociated();
                    }
                    break;
                case DisassociateProductToEvent:
                    if (this.callback != null) {
                        this.callback.onProductDisassociated();
                    }
                    break;
                case AddWrappAndMessage:
                    if (this.callback != null) {
                        this.callback.onWrapAdded();
                    }
                    break;
            }
        }
    }
}
