/*
 * Lets the user choose how the opening gift of the current gift event is delivered, either picked
 * up in a store or sent to one of the event's addresses, and saves that choice. newInstance puts
 * the opening details into the arguments; onCreate reads them back, creates the
 * UpdateInfoController and attaches resultCallback. onViewCreated sets the header, binds views and
 * click listeners, and then shows either the delivery already chosen or the option panels. The
 * radio buttons toggle the panels, and the address field opens a picker whose choice is kept in
 * selectedAddress. The save buttons set deliveryMode, validate and call updateInfo, and a
 * successful save response switches the screen to the chosen-delivery state.
 */
package util.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddressItem;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OpenAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OpeningGiftDetailsForEventInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfoOpening;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;
import mx.com.mitedor.uicomponents.ValidationEditText;

import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.config.FirebaseManager;
import util.pricing.UpdateInfoController;
import util.tabs.TabFragmentHost;

public class GiftOpeningFragment extends BaseFragment2
        implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    /**
     * Read from the arguments in onCreate and dereferenced without null checks in onViewCreated
     * and onClick, so the fragment has to be created through newInstance with non-null details.
     */
    private OpeningGiftDetailsForEventInfo openingDetails = null;

    public static GiftOpeningFragment newInstance(OpeningGiftDetailsForEventInfo openingDetails) {
        GiftOpeningFragment fragment = new GiftOpeningFragment();
        Bundle args = new Bundle();
        // This key has to match the one read back in onCreate.
        args.putParcelable("keyOpeningModel", openingDetails);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created once in onCreate; the null check reuses an existing controller together with its
     * callback.
     */
    private UpdateInfoController presenter;
    private View rootView;
    private LinearLayout deliveryOptions = null;
    private LinearLayout selectedDeliveryLayout = null;
    private LinearLayout addressPickLayout = null;
    private Button storeSaveButton = null;
    private Button addressSaveButton = null;
    private ValidationEditText addressInput = null;
    /**
     * Maps each address's display name to its info, in list order; filled by showAddressPicker and
     * read by findAddressByName. Addresses sharing a name collapse into one entry, and the later
     * one wins.
     */
    private LinkedHashMap<String, OpenAddressInfo> addressMap = null;

    private int deliveryMode;

    private OpenAddressInfo selectedAddress = null;

    /**
     * Sent as the pickup flag in updateInfo; only modes 100 and 200 change it.
     */
    private boolean pickupInStore = false;

    // 100: pick up in store, 200: send to address, anything else: none selected (0)
    private void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;

        // For an unknown mode the field falls back to 0, and pickupInStore keeps its previous
        // value.
        switch (deliveryMode) {
            case 200:
                pickupInStore = false;
                break;
            case 100:
                pickupInStore = true;
                break;
            case 0:
            default:
                this.deliveryMode = 0;
        }
    }

    /**
     * Joins the SKU names with commas, so items A and B give the title "A, B". The delivery text
     * is shown when it is present, and the delivery row is hidden when it is empty or null.
     */
    private void bindSelectedDelivery(final List<SkuInfoOpening> selectedItems,
            final AddressItem selectedAddresItem, String deliveryText) {
        if (selectedItems != null && selectedItems.size() > 0) {
            List<String> skuNames = new ArrayList<>();

            for (SkuInfoOpening skuInfo : selectedItems) {
                String skuName = skuInfo.getSkuName();
                skuNames.add(skuName);
            }

            String selectedText = TextUtils.join(", ", skuNames);

            showGiftTitle(selectedText);

            if (!TextUtils.isEmpty(deliveryText)) {
                showDeliveryText(deliveryText);
            } else {
                // getView() is null when the fragment has no view, so both the lookup and the
                // hiding are skipped in that case.
                View deliveryLayout = getView() != null ? getView().findViewById(R.id.content_delivery) : null;
                if (deliveryLayout != null) {
                    deliveryLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showDeliveryText(final String deliveryText) {
        if (getView() == null) {
            return;
        }

        final TextView deliveryTextView = (TextView) getView().findViewById(R.id.text_gift_opening_delivery);
        if (deliveryTextView != null) {
            deliveryTextView.setText(deliveryText);
        }
    }

    /**
     * Writes the same text to both the title and the subtitle; each is skipped if its view is
     * missing from the layout.
     */
    private void showGiftTitle(final String titleText) {
        if (getView() == null) {
            return;
        }

        final TextView giftTitle = (TextView) getView().findViewById(R.id.text_gift_opening_gift_title);
        if (giftTitle != null) {
            giftTitle.setText(titleText);
        }

        final TextView subtitleText = (TextView) getView().findViewById(R.id.text_gift_opening);
        if (subtitleText != null) {
            subtitleText.setText(titleText);
        }
    }

    /**
     * Sets the alert type and message on the delivery advertisement banner, if the view and banner
     * exist.
     */
    private void showAdvertisement(final AdvertisementView.AlertType alertType, final String message) {
        if (getView() == null) {
            return;
        }

        final AdvertisementView advertisement =
                (AdvertisementView) getView().findViewById(R.id.advertisement_delivery);
        if (advertisement != null) {
            advertisement.setType(alertType);
            advertisement.setText(message);
        }
    }

    private void showAddressPicker(List<OpenAddressInfo> addresses) {
        // With no addresses the picker is not opened; an alert says none were found, and
        // addressMap keeps whatever it held before.
        if (addresses == null || addresses.isEmpty()) {
            AppSession.getInstance().getRemoteConfig().showAlert(false,
                    "", getString(R.string.msg_address_not_found));
            return;
        }

        // Rebuilt on each call so that the picker reflects the list passed in.
        addressMap = new LinkedHashMap<String, OpenAddressInfo>();

        for (OpenAddressInfo addressInfo : addresses) {
            addressMap.put(addressInfo.getAddressName(), addressInfo);
        }

        CommonUtils commonUtils = new CommonUtils();
        // The dialog reports the chosen label and its position back to onAddressPicked.
        commonUtils.setOnOptionSelectedListener(this::onAddressPicked);

        // The options are the map's keys in insertion order, so duplicate address names appear
        // only once.
        commonUtils.showOptionDialog(AppSession.getInstance().getAppContext(), "",
                0, addressMap.keySet().toArray(new String[addressMap.keySet().size()]),
                AppSession.getInstance().getAppContext().getResources().getString(R.string.gift_registry_select_option));
    }

    private void showDeliveryStatus(final String delNumber) {
        if (getView() == null) {
            return;
        }

        // Without an order number the status block is not made visible here.
        if (delNumber != null) {
            final View deliveryStatusLayout = getView().findViewById(R.id.linear_content_delivery_status);

            if (deliveryStatusLayout != null) {
                deliveryStatusLayout.setVisibility(View.VISIBLE);

                TextView deliveryText =
                        deliveryStatusLayout.findViewById(R.id.text_id_tracking_delivery);
                TextView deliveryLinkText =
                        deliveryStatusLayout.findViewById(R.id.text_got_to_delivery_from_gift);
                TextView giftInfoMessage = deliveryStatusLayout.findViewById(R.id.txt_message_info);
                // The info text is read from the dynamic key cache under the editEventClosingGift
                // group and key.
                giftInfoMessage.setText( DynamicKeyCache
                        .getInstance(getContext())
                        .getValue("gift_table_editEventClosingGift","editEventClosingGift.delivery.status.message"));
                if (deliveryLinkText != null) {
                    // A tap reaches the text_got_to_delivery_from_gift case in onClick, which
                    // requests navigation to the order.
                    deliveryLinkText.setOnClickListener(this);
                }

                if (deliveryText != null) {
                    final String deliveryTextFormat =
                            getString(R.string.gift_text_id_tracking_delivery, delNumber);
                    deliveryText.setText(deliveryTextFormat);
                }
            }
        }
    }

    /**
     * Shows one of two states. With a delivery already chosen, it hides the options and shows the
     * chosen-delivery layout, the order status and the item names with the recipient text.
     * Otherwise it shows the options and only the item names. Both layouts have to be bound by
     * initViews first.
     */
    private void showDeliveryState(boolean isSelected, final List<SkuInfoOpening> selectedItems,
            final AddressItem selectedAddressItem, String deliveryText) {
        if (isSelected) {
            selectedDeliveryLayout.setVisibility(View.VISIBLE);
            deliveryOptions.setVisibility(View.GONE);

            showDeliveryStatus(openingDetails.getPedidoNumber());

            if (selectedItems != null && !selectedItems.isEmpty()) {
                bindSelectedDelivery(selectedItems, selectedAddressItem, deliveryText);
            }
        } else {
            selectedDeliveryLayout.setVisibility(View.GONE);
            deliveryOptions.setVisibility(View.VISIBLE);
            if (selectedItems != null && !selectedItems.isEmpty()) {
                List<String> skuNames = new ArrayList<>();

                for (SkuInfoOpening skuInfo : selectedItems) {
                    String skuName = skuInfo.getSkuName();
                    skuNames.add(skuName);
                }

                String selectedText = TextUtils.join(", ", skuNames);

                showGiftTitle(selectedText);
            }
        }
    }

    private void initViews(View view) {

        // A null view leaves every view field null, which showDeliveryState and the option toggles
        // do not guard against.
        if (view == null) {
            return;
        }

        deliveryOptions = view.findViewById(R.id.linear_content_select_delivery);
        selectedDeliveryLayout = view.findViewById(R.id.linear_content_delivery_selected);
        addressPickLayout = view.findViewById(R.id.linear_content_pick_address);

        final RadioButton deliveryByAddressRadio = view.findViewById(R.id.radio_send_to_address);
        final RadioButton deliveryByStoreRadio = view.findViewById(R.id.radio_get_in_shop);

        storeSaveButton = view.findViewById(R.id.btn_save_get_in_shop);
        addressSaveButton = view.findViewById(R.id.btn_save_send_to_address);

        addressInput = view.findViewById(R.id.edit_select_address);

        // All five clicks go to onClick, which dispatches on the view id.
        storeSaveButton.setOnClickListener(this);
        addressSaveButton.setOnClickListener(this);
        addressInput.setOnClickListener(this);
        deliveryByStoreRadio.setOnClickListener(this);
        deliveryByAddressRadio.setOnClickListener(this);

        // When this remote flag is off, the address radio is hidden and the store radio is clicked
        // programmatically. Because its listener is already set, this runs showStoreOption and
        // makes the store save button visible.
        if (!FirebaseManager.getInstance()
                .getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.GetOption_GiftForOpening)) {
            deliveryByAddressRadio.setVisibility(View.GONE);
            deliveryByStoreRadio.performClick();
        }
    }

    private void setupHeader() {
        final boolean overrideToolbar = true;
        final boolean showMegaMenu = false;
        final boolean showShoppingBag = true;
        final boolean showLogo = true;
        final boolean selectHomeTab = true;
        final String tag = "";
        final boolean isGiftRegistry = false;
        final boolean hasTitle = true;
        final String title = "Regalo por Apertura";

        // The named locals give meaning to the positional arguments of initCustomHeader; the mega
        // menu is then disabled and options menu callbacks are requested.
        final FragmentInteractionListener listener = getInteractionListener();
        listener.initCustomHeader(overrideToolbar, showMegaMenu, showShoppingBag, showLogo,
                selectHomeTab, tag, isGiftRegistry, hasTitle, title);
        getInteractionListener().enableMegaMenu(false);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);

        if (getArguments() != null && getArguments()
                .containsKey("keyOpeningModel")) {
            openingDetails = getArguments().getParcelable("keyOpeningModel");
        }

        if (presenter == null) {
            presenter = new UpdateInfoController(this);
            presenter.setCallback(resultCallback);
        }
        // Kept for onValidationSuccess, which sends this event's id.
        eventInfo = AppSession.getCurrentEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated only once, so later calls return the same view tree with its current state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gift_for_opening, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupHeader();
        initViews(view);
        // The recipient name is used as the delivery text shown under the item names.
        showDeliveryState(openingDetails.isAlreadySelected(), openingDetails.getSkuInfo(),
                openingDetails.getAddressItem(), getRecipientName());
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
        // not used find the views
    }

    public void onValidateForm() {
        // Example: store save sets mode 100 and goes straight to saving; address save sets mode
        // 200 and, with no address picked yet, shows a prompt instead.
        if (deliveryMode == 0) {
            showMessage(getString(R.string.select_one_delivery));
        } else if (deliveryMode == 200
                && selectedAddress == null) {
            showMessage(getString(R.string.select_or_change_delivery));
        } else {
            onValidationSuccess();
        }
    }

    public void onValidationSuccess() {
        // Null is passed for the address id when none was picked and for the event id when the
        // session had no event; pickupInStore is true only for mode 100.
        presenter.updateInfo(selectedAddress != null ? selectedAddress.getAddressId() : null,
                eventInfo != null ? eventInfo.getEventId() : null, pickupInStore);
    }

    private String getRecipientName() {
        // Prefers the selected celebrity name, then the store name. If both are empty it returns
        // null, which bindSelectedDelivery treats as no delivery text, so the delivery row is
        // hidden.
        return !TextUtils.isEmpty(openingDetails.getSelectedCelebrityName()) ?
                openingDetails.getSelectedCelebrityName()
                :
                !TextUtils.isEmpty(openingDetails.getStoreName()) ? openingDetails.getStoreName() : null
                ;
    }

    @Override
    public void onClick(View v) {
        // R.id values serve as case labels here, which needs them to be compile-time constants.
        switch (v.getId()) {
            case R.id.btn_save_get_in_shop:
                setDeliveryMode(100);
                onValidateForm();
                break;
            case R.id.btn_save_send_to_address:
                setDeliveryMode(200);
                onValidateForm();
                break;
            case R.id.radio_get_in_shop:
                showStoreOption();
                break;
            case R.id.radio_send_to_address:
                showAddressOption();
                break;
            case R.id.edit_select_address:
                showAddressPicker(openingDetails.getAddressInfo());
                break;
            case R.id.text_got_to_delivery_from_gift:
                // Navigation is requested only when an order number exists; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(openingDetails.getPedidoNumber())) {
                    presenter.requestGoTo(openingDetails.getPedidoNumber(),
                            "myorders", "", "gift", "","","","");

                }
                break;
        }

    }

    private void showStoreOption() {
        // isShown also checks the parent chain, so a view hidden through its parent counts as not
        // shown and is set visible anyway.
        if (addressPickLayout.isShown()) {
            addressPickLayout.setVisibility(View.GONE);
        }

        if (!storeSaveButton.isShown()) {
            storeSaveButton.setVisibility(View.VISIBLE);
        }

        if (addressSaveButton.isShown()) {
            addressSaveButton.setVisibility(View.GONE);
        }
    }

    /**
     * The address save button stays hidden here; onAddressPicked reveals it once a valid address
     * has been picked.
     */
    private void showAddressOption() {
        if (!addressPickLayout.isShown()) {
            addressPickLayout.setVisibility(View.VISIBLE);
        }

        if (storeSaveButton.isShown()) {
            storeSaveButton.setVisibility(View.GONE);
        }
    }

    private void handleSaveResponse(final AtgAdapterDto putGiftProperties) {
        // A null response is ignored. On success the screen switches to the chosen-delivery state
        // with no address item; on failure the error description from the status is shown.
        if (putGiftProperties != null) {
            if (putGiftProperties.isSuccessful()) {
                showAdvertisement(AdvertisementView.AlertType.DONE, getString(R.string.success_delivery));

                showDeliveryState(true, openingDetails.getSkuInfo(), null, getRecipientName());
            } else {
                showAdvertisement(AdvertisementView.AlertType.ERROR,
                        putGiftProperties.getStatus().getErrorDescription());
            }
        }
    }

    /**
     * Only responses for PutSetOpeninClosingGift are handled; a null endpoint or any other
     * endpoint is ignored.
     */
    private UpdateInfoController.Callback2 resultCallback = (putGiftProperties, apiEndpoint) -> {
        if (apiEndpoint != null) {
            switch (apiEndpoint) {
                case PutSetOpeninClosingGift:
                    handleSaveResponse(putGiftProperties);
                    break;
            }
        }
    };

    private EventInfoDto eventInfo = null;

    private void onAddressPicked(String address, int selectedPosition) {

        // The label is placed in the input first so that isValid can check it; only a valid input
        // stores the matching address and shows the address save button.
        addressInput.setText(address);

        if (addressInput.isValid()) {
            selectedAddress = findAddressByName(address);
            ShoppingAppUtils.setVisible(addressSaveButton, true);
        }

    }

    /**
     * Returns null for a name not in the map; addressMap has to be built by showAddressPicker
     * before this runs.
     */
    public OpenAddressInfo findAddressByName(String name) {
        return addressMap.get(name);
    }

}
