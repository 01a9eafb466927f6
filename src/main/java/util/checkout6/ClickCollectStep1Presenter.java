/*
 * Drives the click-and-collect checkout step. It fills a sticky-header list with the stores of one
 * state, lets the user pick a store and a gift registry event, and opens the payment fragment
 * after the server accepts the selection. The constructor picks the path. When the session's
 * eddMethod is 2, it loads the saved state's stores with the saved store first. Otherwise it opens
 * the state selector, shows an empty list and fetches gift registry events. Every store load
 * replaces eventSelector, the shared adapter that the registry callback, the option dialog and
 * item clicks all update.
 */
package util.checkout6;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStoresDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.SelectShippingAddressStatusDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventForCCDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.CnCStatesParams;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.SelectAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DeliveryAddressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkout.step1.view.AddressesShipmentCcFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.stickyListHeader.StickyListHeadersListView;

import util.checkoutpayment.CheckoutPaymentFragment;
import util.clickcollect.AddressSelection;
import util.clickcollect.ClickCollectAdapter;
import util.clickcollect.GiftTable;
import util.clickcollect.GiftTableState;
import util.clickcollect.StoreListener;
import util.base2.BaseController;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Displays the click and collect stores list
 */
public class ClickCollectStep1Presenter extends BaseController {

    /**
     * Container searched for the stores list view each time a list is set up; setRootView can
     * replace it before the next setup.
     */
    public View rootView;
    public Context context;
    public ClickCollectAdapter eventSelector;
    private StickyListHeadersListView storesList;
    /**
     * Marker for "no state chosen": setupStoresList compares selectedStateId against it to choose
     * between a network load and an empty list.
     */
    private String defaultStateId = "00";
    private String pendingStateName = "";
    private String selectedStateId = defaultStateId;
    private String selectedStateName = "";
    /**
     * Header position whose click reopens the state selector; both list setups compare the clicked
     * header position to this value.
     */
    private int selectedHeaderPosition = 1;
    /**
     * Hosting fragment: it opens the state selector, launches map intents and supplies the
     * bagItems that are passed on to payment.
     */
    private AddressesShipmentCcFragment checkoutListener;
    public static int FIRST_INDEX = 0;
    //Order id sent to the payment step
    private String orderId = null;
    /**
     * showHeader and showFooter are copied into the payment fragment's isDigital and onlyDigital
     * flags; allowSelection is passed to each new adapter.
     */
    private Boolean showHeader;
    private Boolean showFooter;
    private Boolean allowSelection;
    /**
     * Value stored in the session under kindDelivery once a store is confirmed.
     */
    public static String DELIVERY_KIND = "clickCollect";
    /**
     * Gift registry events built by loadGiftRegistryEvents; it stays null until that request
     * succeeds, and it is handed to each new adapter.
     */
    private GiftTableState giftEventList;

    /**
     * Class constructor, sets the xml rootView widget reference and recovers the list
     * of stores from the network.
     * 
     * @param rootView     	reference to the xml view container.
     */
    public ClickCollectStep1Presenter(
            View rootView,
            Context context,
            AddressesShipmentCcFragment listener,
            Boolean showHeader,
            Boolean showFooter,
            Boolean allowSelection) {

        this.rootView = rootView;
        this.context = context;
        this.checkoutListener = listener;
        this.showHeader=showHeader;
        this.showFooter=showFooter;
        this.allowSelection=allowSelection;

        Map<String, Object> sessionParams = AppSession.getInstance().getSessionParams();

        // The int 2 is boxed to Integer for equals, so only an Integer 2 in the session matches;
        // on this path stateSelected and storeSelected must both be present because toString is
        // called on them, and registry events are not loaded.
        if(sessionParams.get("eddMethod") != null && sessionParams.get("eddMethod").equals(2)){
            loadStoresByState(sessionParams.get("stateSelected").toString(), sessionParams.get("storeSelected").toString());
        }else{
            //method that opens the states selector
            resetView();

            //method responsible of setup the stores list that will show user
            setupStoresList();

            //method responsible of loading the gift registry events from the network
            loadGiftRegistryEvents();
        }

    }

    /**
     * Fetches the registry events enabled for click and collect and keeps only those that also
     * appear in the user's own event list with a non-empty status other than closed.
     */
    private void loadGiftRegistryEvents() {
        AtgRepository.getInstance().getBillersHub(new AtgAdapterClient.ResponseListener(){

            @Override
            public void onSuccessResponse( ApiClient.Endpoint client, AtgAdapterDto responseDto) {
                if(responseDto != null){
                    EventForCCDto eventForCCDto = (EventForCCDto) responseDto;
                    // Proceeds only when the click-and-collect registry flag is on and the
                    // response lists at least one event.
                    if(eventForCCDto.isEnableGRClicknCollect() && eventForCCDto.getEventDetailDto() != null &&
                            eventForCCDto.getEventDetailDto().getEventInfo() != null && eventForCCDto.getEventDetailDto().getEventInfo().size() > 0){

                        // Without the user's event list nothing is built, so giftEventList keeps
                        // its earlier value.
                        if(AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null){
                            giftEventList = new GiftTableState();
                            List<GiftTable> gifts = new ArrayList<>();
                            // counter numbers the matches in the order they are found and becomes
                            // each gift's type: for matches A then B, A gets 0 and B gets 1.
                            int counter = 0;
                            for (EventInfoDto event: eventForCCDto.getEventDetailDto().getEventInfo()) {
                                for (EventInfoDto userEvent : AppSession.getUserEvents().getEventList()) {
                                    // Event ids compare ignoring case; the inner loop does not
                                    // break, so a user event listed twice adds the same gift
                                    // twice.
                                    boolean isSameEvent = event.getEventId().equalsIgnoreCase(userEvent.getEventId());
                                    if(isSameEvent && !TextUtils.isEmpty(userEvent.getEventStatus()) &&
                                            !userEvent.getEventStatus().equalsIgnoreCase("Cerrado") &&
                                            !userEvent.getEventStatus().equalsIgnoreCase("Closed")){
                                        GiftTable giftTable = new GiftTable();
                                        giftTable.setGiftId(event.getEventId());
                                        giftTable.setGiftName(event.getEventName());
                                        giftTable.setGiftType(counter);
                                        // The recipient index is carried in the description field
                                        // and is later sent as eventRecipientIndex when a store is
                                        // chosen.
                                        giftTable.setGiftDescription(event.getRecipientIndex());
                                        gifts.add(giftTable);
                                        counter++;
                                    }
                                }
                            }
                            giftEventList.setGifts(gifts);
                            // A single match is preselected so the user does not need to open the
                            // chooser; with zero or several matches nothing is selected here.
                            if(giftEventList.getGifts().size() == 1){
                                giftEventList.setSelectedGift(giftEventList.getGifts().get(0));
                            }
                            giftEventList.setTitle(eventForCCDto.getMessage());
                            giftEventList.setStatus(0);
                            // eventSelector must already exist; in the constructor,
                            // setupStoresList runs first and builds the adapter synchronously
                            // because no state is chosen yet.
                            eventSelector.setGiftState(giftEventList);
                            eventSelector.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Failures are ignored, and the list simply shows no registry events.
            @Override
            public void onErrorResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {

            }
        });
    }

    /**
     * Builds the callbacks the adapter fires for store rows; the handlers read selectedStateId,
     * orderId and giftEventList when they run, not when this listener is created.
     */
    private StoreListener createStoreListener() {

        //Creates a new instance of StoreListener to catch the store list events and
        //move on to the payment step.
        return new StoreListener() {

            @Override
            public void onStoreSelected(final Store store, GiftTable gift) {

                // The store is sent as a ship-to-store address rather than a profile address,
                // together with the chosen gift's event id and recipient index, so gift must be
                // non-null here.
                DeliveryAddressParams testParams = new DeliveryAddressParams();
                testParams.setProfileAddress(String.valueOf(false));
                testParams.setEventRecipientIndex(gift.getGiftDescription());
                testParams.setEventId(gift.getGiftId());
                testParams.setLocationId(store.getLocationId());
                testParams.setSelectedStateId(selectedStateId);
                testParams.setShipToStore(String.valueOf(true));

                // The dialog opened here is dismissed through hideLoading in both callbacks.
                ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
                AtgRepository.getInstance().selectDeliveryAddress(new AtgAdapterClient.ResponseListener() {

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {
                        ScreenManager.getInstance().hideLoading();
                        // Status code 0 means success; any other code leaves the user on this
                        // screen with no message.
                        if (responseDto != null && responseDto.getStatus().getStatusCode() == 0) {
                            AnalyticsManager.getInstance().trackStoreSelection(store.getLocationId(), store.getName());
                            AddressSelection object = new AddressSelection();
                            object.setSelected(true);
                            AppSession.getInstance().getSessionParams().put("kindDelivery", DELIVERY_KIND);
                            CheckoutPaymentFragment mPay = new CheckoutPaymentFragment();
                            // Payment receives the digital flags, an AddressSelection marked
                            // selected, the order id (null unless setOrderId was called) and the
                            // host fragment's bag items.
                            mPay.isDigital=showHeader;
                            mPay.onlyDigital=showFooter;
                            Bundle mSendBundle = new Bundle();
                            mSendBundle.putSerializable("AddressObjectModel", object);
                            mSendBundle.putString("order_id", orderId);
                            mSendBundle.putParcelableArrayList("arrayItems", checkoutListener.bagItems);
                            mPay.setArguments(mSendBundle);
                            ScreenManager.getInstance().showFragmentWithTag(mPay, FRAGMENT_TAG, false, null);
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {
                        ScreenManager.getInstance().hideLoading();
                        // The alert text is read from the error response's status, so responseDto
                        // must be non-null here.
                        AppSession.getInstance().getRemoteConfig().showAlert(true, "\u00A1Atenci\u00F3n!", responseDto.getStatus().getErrorDescription());
                    }
                },testParams);
            }

            // A second way to confirm a store, through selectShipToAddress; the store's first
            // address line is written to the session under deliveryAddress before the request is
            // sent.
            @Override
            public void onStoreDetails(final Store store) {

                SelectAddressParams selectAddressParams = new SelectAddressParams();
                selectAddressParams.setLocation_id(store.getLocationId());
                selectAddressParams.setSelected_state_id(selectedStateId);
                selectAddressParams.setShip_to_store(true);
                selectAddressParams.setCnc_module(store.getModuloDeCnC());
                selectAddressParams.setName(store.getName());
                selectAddressParams.setShip_to_address_name(store.getAddress1());

                AppSession.getInstance().getSessionParams().put("deliveryAddress", store.getAddress1());
                AtgRepository.getInstance().selectShipToAddress(new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {
                        // Moves on to payment only when the status code is 0 and the response also
                        // reports success; otherwise nothing happens.
                        if (responseDto != null && responseDto.getStatus().getStatusCode() == 0) {
                            SelectShippingAddressStatusDto shippingAddressStatusDto = (SelectShippingAddressStatusDto) responseDto;
                            if (shippingAddressStatusDto.getIsSuccessful()) {
                                AnalyticsManager.getInstance().trackStoreSelection(store.getLocationId(), store.getName());
                                AddressSelection object = new AddressSelection();
                                object.setSelected(true);
                                AppSession.getInstance().getSessionParams().put("kindDelivery", DELIVERY_KIND);
                                CheckoutPaymentFragment mPay = new CheckoutPaymentFragment();
                                mPay.isDigital=showHeader;
                                mPay.onlyDigital=showFooter;
                                Bundle mSendBundle = new Bundle();
                                mSendBundle.putSerializable("AddressObjectModel", object);
                                mSendBundle.putString("order_id", orderId);
                                mSendBundle.putParcelableArrayList("arrayItems", checkoutListener.bagItems);
                                mPay.setArguments(mSendBundle);
                                ScreenManager.getInstance().showFragment(mPay, FRAGMENT_TAG);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {
                        AppSession.getInstance().getRemoteConfig().showAlert(true, "\u00A1Atenci\u00F3n!", responseDto.getStatus().getErrorDescription());
                    }
                },selectAddressParams);

            }

            // Lists the registry events by name in an option dialog; giftEventList must be
            // non-null, so this works only after registry events have loaded.
            @Override
            public void onSectionAction(int section) {
                final CommonUtils optionDialog = new CommonUtils();
                optionDialog.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                    @Override
                    public void onOptionSelected(String option, int position) {
                        for (GiftTable gift : giftEventList.getGifts()) {
                            // The chosen name is matched back to the first gift with that name,
                            // ignoring case, and that gift becomes the adapter's selection.
                            if(gift.getGiftName().equalsIgnoreCase(option)) {
                                eventSelector.setSelectedGift(gift);
                                eventSelector.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                });
                // Dialog options follow the order of the gift list, so option i is gift i,
                // although the selection above matches by name.
                String[] dataArray = new String[giftEventList.getGifts().size()];
                for (int i = 0; i< giftEventList.getGifts().size(); i++){
                    dataArray[i] = giftEventList.getGifts().get(i).getGiftName();
                }
                optionDialog.showOptionDialog(getContext(), "", 0, dataArray, AppSession.getInstance().getAppContext().getResources().getString(R.string.selecciona_mesa_de_regalos));
            }

            @Override
            public void onStoreEdit(Store store) {
                // Builds a geo search at the store's coordinates: latitude 19.4 and longitude
                // -99.1 give geo:0,0?q=19.4,-99.1, which asks a map app to search that point
                // rather than center on 0,0.
                String destination = store.getLatitude() + "," + store.getLongitude();
                Uri uri = Uri.parse("geo:0,0?q=" + destination);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                openIntent(intent);
            }
        };
    }

    private void openIntent(Intent mapIntent) {
        // The host fragment starts the intent.
        checkoutListener.launchIntent(mapIntent);
    }

    /** TAG to be used when showing the next modal */
    private static String FRAGMENT_TAG = "Step1Fragment";

    /**
     * Opens the states selector so the user can pick a new state.
     */
    private void resetView() {
        // Clicks on the state header also reach this method, so the user can pick a different
        // state at any time.
        checkoutListener.openStatesSelector();
    }

    public Context getContext(){
        return this.context;
    }

    /**
     * Loads the stores of the selected state into the list, or an empty list when no state
     * is selected, and sets the header handler to allow the user to change the state.
     */
    public void setupStoresList() {

        //We don't need a previous adapter currently
        eventSelector = null;

        //Assign the list view from the rootView reference
        storesList = (StickyListHeadersListView) rootView.findViewById(R.id.list_step_1_cc);

        //Check if the selected state is a valid
        if (selectedStateId != defaultStateId) {

            // The state id is given to CnCStatesParams both in the constructor and through
            // setStateId.
            CnCStatesParams testParams = new CnCStatesParams(selectedStateId);
            testParams.setStateId(selectedStateId);

            // The adapter is built only after this request succeeds; until then eventSelector is
            // null and the list keeps its previous adapter.
            AtgRepository.getInstance().getClickCollectStates(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {

                    // A non-zero status builds nothing and shows no alert.
                    if (responseDto != null && responseDto.getStatus().getStatusCode() == 0) {
                        CnCStoresDto storesDto = (CnCStoresDto) responseDto;

                        //Create the adapter with the stores of the state
                        eventSelector = new ClickCollectAdapter(context, storesDto, createStoreListener(), selectedStateName, giftEventList, allowSelection);

                        //Set adapter and create events
                        storesList.setAdapter(eventSelector);
                        storesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                // The list position minus two is the adapter's selected index: a
                                // click at position 5 selects index 3.
                                eventSelector.setSelectedPosition(position - 2);
                                eventSelector.notifyDataSetChanged();
                            }
                        });
                    }
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "\u00A1Atenci\u00F3n!", responseDto.getStatus().getErrorDescription());

                }
            },testParams);

        } else {

            //No state selected yet, use an empty stores list
            CnCStoresDto storesDto = new CnCStoresDto();
            // An empty store list still gives the adapter the state name and registry events to
            // display.
            List<Store> allStores = new ArrayList<>();
            storesDto.setStores(allStores);

            //Create the adapter with the empty stores list
            eventSelector = new ClickCollectAdapter(context, storesDto, createStoreListener(), selectedStateName, giftEventList, allowSelection);

            //Set adapter and create event
            storesList.setAdapter(eventSelector);
            storesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    eventSelector.setSelectedPosition(position - 2);
                    eventSelector.notifyDataSetChanged();
                }
            });
        }

        //Setup the header-row handler to check if the user selects the state to allow another selection
        storesList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int position, long id, boolean currentlySticky) {
                // Only a click on the header at selectedHeaderPosition (1) reopens the state
                // selector; other headers are ignored.
                if (position == selectedHeaderPosition) {
                    resetView();
                }
            }
        });

    }

    /**
     * Loads the stores of the given state, placing the store saved in session first,
     * and sets the header handler to allow the user to change the state.
     */
    public void loadStoresByState(String stateId, final String StoreName) {

        //We don't need a previous adapter currently
        eventSelector = null;

        //Assign the list view from the rootView reference
        storesList = (StickyListHeadersListView) rootView.findViewById(R.id.list_step_1_cc);

        //Check if the selected state is a valid
        if (stateId != defaultStateId) {

            // When stateId is the default, no request is sent and no adapter is set, unlike
            // setupStoresList, which shows an empty list in that case.
            CnCStatesParams testParams = new CnCStatesParams(stateId);
            testParams.setStateId(stateId);

            AtgRepository.getInstance().getClickCollectStates(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {

                    if (responseDto != null && responseDto.getStatus().getStatusCode() == 0) {
                        CnCStoresDto storesDto = (CnCStoresDto) responseDto;
                        if (storesDto.getStores().size() > 0) {
                            // The state name comes from the first store because this path receives
                            // only the state id.
                            selectedStateName = storesDto.getStores().get(FIRST_INDEX).getState();
                        }

                        List<Store> sortedList = new ArrayList<>();
                        if (storesDto.getStores().size() > 0) {

                            //Selected store first
                            for (int i = 0; i < storesDto.getStores().size(); i++) {
                                // The session must hold storeSelected; names compare ignoring
                                // case, and every store with that name is placed in the leading
                                // block.
                                if (storesDto.getStores().get(i).getName().toString().equalsIgnoreCase(AppSession.getInstance().getSessionParams().get("storeSelected").toString())) {
                                    sortedList.add(storesDto.getStores().get(i));
                                }
                            }
                            //Then the remaining stores
                            if (sortedList.size() > 0) {
                                // Runs only if the saved store was found. Otherwise sortedList
                                // takes the response's stores in their original order.
                                for (int i = 0; i < storesDto.getStores().size(); i++) {
                                    // The rest are stores whose name differs from the first match.
                                    // For stores B, A, C with A saved, the list becomes A, B, C.
                                    if (!storesDto.getStores().get(i).getName().toString().equalsIgnoreCase(sortedList.get(FIRST_INDEX).getName().toString())) {
                                        sortedList.add(storesDto.getStores().get(i));
                                    }
                                }
                            } else {
                                sortedList.addAll(storesDto.getStores());
                            }
                        }

                        // If the response has no stores, sortedList stays empty and the adapter
                        // receives no stores.
                        storesDto.setStores(sortedList);

                        //Create the adapter with the sorted stores
                        eventSelector = new ClickCollectAdapter(context, storesDto, createStoreListener(), selectedStateName, giftEventList, allowSelection);

                        //Set adapter and create events
                        storesList.setAdapter(eventSelector);
                        storesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                eventSelector.setSelectedPosition(position - 2);
                                eventSelector.notifyDataSetChanged();
                            }
                        });
                    }
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint client, AtgAdapterDto responseDto) {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "\u00A1Atenci\u00F3n!", responseDto.getStatus().getErrorDescription());

                }
            },testParams);

        }

        //Setup the header-row handler to check if the user selects the state to allow another selection
        storesList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int position, long id, boolean currentlySticky) {
                // Same header rule as in setupStoresList.
                if (position == selectedHeaderPosition) {
                    resetView();
                }
            }
        });

    }


    //Gets and sets
    /**
     * Sets the string for current selected state.
     */
    public void setSelectedStateName(String selectedStateName) {
        // Takes effect on the next setupStoresList; an adapter that is already built keeps the old
        // name.
        this.selectedStateName = selectedStateName;
    }

    /**
     * Sets the string for current selected state id.
     */
    public void setSelectedStateId(String selectedStateId) {
        // setupStoresList reads this to decide whether to load stores, and each store selection
        // request sends it.
        this.selectedStateId = selectedStateId;
    }

    /**
     * Sets the context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets the xml reference widget.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Set the order ID (Purchase ID)
     */
    public void setOrderId(String orderId) {
        // Passed to the payment fragment as order_id; without this call the value is null.
        this.orderId = orderId;
    }

}
