/*
 * Shows the admin screen for the current gift-registry event as a set of tappable rows, each of
 * which either opens another screen through ScreenManager or asks a GiftEventPresenter to fetch
 * data. The event is read once from AppSession in onCreate, the rows are found and wired in
 * onCreateView, and the open and close rows get their visibility in onViewCreated, so the views
 * must exist before updateButtonVisibility runs. Presenter results come back through
 * callbackListener, which picks the next screen by endpoint and does nothing for a null endpoint
 * or a null result.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.contract.ContractDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EcardDetail.ECardDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetOpeninClosingGiftDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.deliveryaddress.DeliveryAddressFragment;
import util.eventtype.EventOccasion;
import util.eventtype.EventType;
import util.gift.GiftClosingFragment;
import util.gift.GiftOpeningFragment;
import util.giftcard.GiftCardBarcodeFragment;
import util.giftcontract.GiftContractFragment;
import util.giftregistry2.GiftEventPresenter;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.wallet.WalletFragment;

public class EventDetailsFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private LinearLayout updateLayout;
    private LinearLayout addressLayout;
    private LinearLayout preferenceLayout;
    private LinearLayout openGiftLayout;
    private LinearLayout closeGiftLayout;
    private LinearLayout celebratedCardLayout;
    private LinearLayout contractLayout;
    private LinearLayout walletsLayout;


    private GiftEventPresenter presenter;


    private View rootView;
    private EventInfoDto eventInfo = null;

    private boolean openGiftRequested = true;

    /**
     * Builds the fragment with an empty arguments Bundle; the event is never passed in here, it is
     * taken from AppSession in onCreate.
     */
    public static EventDetailsFragment newInstance() {
        Bundle args = new Bundle();

        EventDetailsFragment fragment = new EventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets which of the open and close rows is shown, based on the event's category and type; with
     * no event or no summary it returns and both rows keep their state from the inflated layout.
     */
    private void updateButtonVisibility() {

        if( eventInfo == null || eventInfo.getEventSummaryDto() == null ){
            return;
        }

        // The category label is mapped to an EventOccasion, and that value alone chooses the
        // branch below.
        EventOccasion eventOccasion = EventOccasion.fromLabel( eventInfo.getEventSummaryDto().getEventCategory());

        switch( eventOccasion ){
            // A celebration shows the open row and hides the close row only for a wedding or baby
            // type; any other type leaves both rows unchanged.
            case CELEBRACIONES:

                // Both helpers read getEventSummaryDto() again, which the guard at the top has
                // already checked for null.
                if( isBoda() || isBebe() ) {
                    //Configuramos el boton de abrir mesa de regalos
                    openGiftLayout.setVisibility( View.VISIBLE );
                    closeGiftLayout.setVisibility( View.GONE );
                }

                break;
            // An open event gets the reverse: the close row is shown and the open row is hidden.
            case OPENEVENT:
                // configuramos el boton de cerrar mesa de regalos
                closeGiftLayout.setVisibility( View.VISIBLE );
                openGiftLayout.setVisibility( View.GONE );

                break;
            default:
                break;
        }
    }

    /**
     * Opens the barcode screen for the given card number under the tag "CardGiftFragment".
     */
    private void openCardGift( String cardNumber ){
        ScreenManager.getInstance().showFragment(GiftCardBarcodeFragment.newInstance(cardNumber), "CardGiftFragment");
    }

    /**
     * The contract HTML is set on the new fragment's public field before it is shown, so the
     * screen has its content when it appears.
     */
    private void openContract( ContractDto contract ){
        GiftContractFragment giftContractFragment = GiftContractFragment.newInstance();
        giftContractFragment.contractHtml = contract.getContractDetails();

        ScreenManager.getInstance().showFragment(giftContractFragment, "ContractGiftFragment");
    }

    /**
     * Passes only the opening-gift details taken from the response to the opening screen.
     */
    private void openGiftForOpening( GetOpeninClosingGiftDto getOpeninClosingGiftDto ){
        GiftOpeningFragment giftOpeningFragment = GiftOpeningFragment.newInstance(getOpeninClosingGiftDto.getOpeningGiftDetailsForEventInfo());
        ScreenManager.getInstance().showFragment(giftOpeningFragment, "GiftForOpeningFragment");
    }

    private void openWallet(){
        WalletFragment walletFragment = WalletFragment.newInstance(1);
        ScreenManager.getInstance().showFragment(walletFragment, "WalletGiftFragment");
    }

    /**
     * Parses the event's type label on each call and compares it with BEBE; isBoda does the same
     * with BODA.
     */
    private boolean isBebe(){
        EventType eventType = EventType.fromLabel(this.eventInfo.getEventSummaryDto().getEventtype());
        return eventType==EventType.BEBE;
    }

    private boolean isBoda(){
        EventType eventType = EventType.fromLabel(this.eventInfo.getEventSummaryDto().getEventtype());
        return eventType==EventType.BODA;
    }

    /**
     * Receives presenter results and dispatches on the endpoint, casting the result to the DTO
     * that endpoint returns; for example, a GetEcardDetails result is read as ECardDetailsDto, its
     * card number is taken, and openCardGift shows the barcode screen for it.
     */
    GiftEventPresenter.GiftEventCallback callbackListener = new GiftEventPresenter.GiftEventCallback() {
        @Override
        public void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {

            if(endpoint!=null) {

                //Verify Service
                switch (endpoint) {
                    case GetOpeninClosingGift:
                        if(result!=null){
                            openGiftForOpening((GetOpeninClosingGiftDto)result);
                        }
                        break;
                    case GetEcardDetails:
                        if(result!=null){
                            openCardGift(((ECardDetailsDto)result).getEcarddetailsinfo().getCardnumber());
                        }
                        break;
                    case ShowContract:
                        if(result!=null){
                            openContract((ContractDto)result);
                        }
                        break;
                    // Results from any other endpoint, such as those started by the update or
                    // contract rows, do not lead to a screen change here.
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setGiftRegistry(true);


        // The event is a snapshot taken once; a later change to the session event is not seen
        // until the fragment is created again.
        this.eventInfo = AppSession.getCurrentEvent();

        this.presenter = new GiftEventPresenter();
        // The callback is set before any row can be tapped, so every presenter request made from
        // onClick reports back to callbackListener.
        this.presenter.setCallback(callbackListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_details_event, container, false);


        // findViews must run before setClickListeners, since the listeners are attached to the
        // layouts it assigns.
        findViews();
        setClickListeners();
        // When the remote configuration flag Enable_GiftGivingPreference is false, the preference
        // row is hidden, and so it cannot be tapped.
        if(!FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.Enable_GiftGivingPreference)){
            preferenceLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


        // The header and the disabled mega menu are set again on each resume, so they come back
        // after returning from any screen opened from here.
        interactionListener.initCustomHeader(true, false, true,
                true, true, "", false, true,
                "Datos de mi evento");
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the tab host the same inflated root view rather than saving state into the Bundle.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, when the open and close rows have been found, so their
        // visibility can be set.
        updateButtonVisibility();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Looks up every row in rootView, so it only works after onCreateView has inflated the layout.
     */
    public void findViews() {

        updateLayout = rootView.findViewById(R.id.lnUpdate);
        addressLayout = rootView.findViewById(R.id.lnAddress);
        preferenceLayout = rootView.findViewById(R.id.lnPreference);
        openGiftLayout = rootView.findViewById(R.id.lnOpenGift);
        closeGiftLayout = rootView.findViewById(R.id.lnCloseGift);
        celebratedCardLayout = rootView.findViewById(R.id.lnCelebratedCard);
        contractLayout = rootView.findViewById(R.id.lnContract);
        walletsLayout = rootView.findViewById(R.id.lnWallets);


    }

    /**
     * Routes all eight rows to this fragment's onClick, which tells them apart by view id.
     */
    public void setClickListeners() {

        updateLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        preferenceLayout.setOnClickListener(this);
        openGiftLayout.setOnClickListener(this);
        celebratedCardLayout.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        walletsLayout.setOnClickListener(this);
        closeGiftLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lnUpdate:
                presenter.goToEventInfo();
                break;
            case R.id.lnAddress:
                // The address screen gets the event id and type under the keys "idEvent" and
                // "typeEvent".
                Bundle bundle = new Bundle();
                bundle.putString("idEvent", eventInfo.getEventId());
                bundle.putString("typeEvent", eventInfo.getEventType());
                DeliveryAddressFragment deliveryAddressFragment = new DeliveryAddressFragment();
                ScreenManager.getInstance().showFragmentWithBundle(deliveryAddressFragment, "DeliveryAddressGiftFragment", bundle);
                break;
            case R.id.lnPreference:
                presenter.requestGoTo(null, "delivery_preferences", "Datos de mi evento");
                break;
            case R.id.lnOpenGift:
                openGiftRequested = true;
                // A loading dialog is shown in fragment_container first, then the presenter is
                // asked to open the registry for this event id.
                ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info),R.id.fragment_container);
                presenter.openGiftRegistry(eventInfo.getEventId());
                break;
            case R.id.lnCloseGift:
                GiftClosingFragment giftClosingFragment = new GiftClosingFragment();
                ScreenManager.getInstance().showFragment(giftClosingFragment, "GiftForClosingFragment");
                break;
            case R.id.lnCelebratedCard:
                // Shows the same loading dialog, then requests the gift event for this event id.
                ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info),R.id.fragment_container);
                presenter.fetchGiftEvent(eventInfo.getEventId());
                break;
            case R.id.lnContract:

                // The stored profile id is sent to the presenter together with the event type.
                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                presenter.updateGiftEvent(this.eventInfo.getEventType(),profileId);
                break;
            case R.id.lnWallets:
                openWallet();
                break;
            default:
                break;
        }

    }
}
