/*
 * Shows the details of one gift registry item passed in the fragment arguments, and lets the owner
 * read the guest's message, send thanks, track delivery or add the item to the registry again.
 * onCreate reads the item, event id and personal-purchase flag. onCreateView creates the
 * ShippingRequest presenter, binds the views and then fills them, which may start a message fetch.
 * Each presenter request answers through onResult, which switches on the endpoint that produced
 * the result. A successful re-add sets a flag, so that when the view is destroyed the admin
 * fragment found by tag reloads its gift list.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.MessageInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OrderTrackDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalDeliveryTrackingGiftActivity;
import mx.com.mitedor.shoppingapp.common.ModalSendMessageGiftActivity;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.network.ApiClient;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.giftregistry2.ShippingRequest;
import util.tabs.TabFragmentHost;

/**
 * Serves as the presenter's ShippingCallback and as a tab listener whose only non-empty hook hands
 * the inflated root view back to the tab host.
 */
public class GiftItemReceivedFragment extends BaseFragment2 implements ShippingRequest.ShippingCallback, TabFragmentHost.TabFragmentListener {

    /**
     * Views
     */
    private TextView productNameText, skuText, invitedText, dateText, storeText, addressText, deliveryStatusText, celebratedText, messageText, thanksText;
    private LinearLayout lineLayout, statusLayout, messageLayout, thanksLayout;
    private Button sendMessageButton, addAgainButton;
    private ImageView bonusImage, arrowImage;
    private View rootView;
    /**
     * Presenter
     */
    private ShippingRequest presenter;

    /**
     * Found by tag in bindViews; it stays null when no fragment is registered under that tag, and
     * then no reload happens.
     */
    private GiftRegistryAdminFragment homeFragment;

    /**
     * Must be supplied as the "selectProduct" argument, because populateViews dereferences it
     * without a null check.
     */
    private ItemInfo item = null;

    private String eventId;
    /**
     * When true, the guest, message and add-again elements are hidden and the guest message is
     * never fetched.
     */
    private boolean personalPurchase = false;
    /**
     * Set only after a re-add succeeds and read only in onDestroyView.
     */
    private boolean addedAgain = false;


    @Override
    public void onResult(AtgAdapterDto result, ApiClient.Endpoint from) {
        // Null results are dropped, and endpoints other than the three handled here fall through
        // the switch with no effect.
        if (result != null) {
            switch (from) {
                case GetMessage:
                    messageLayout.setVisibility(View.VISIBLE);
                    celebratedText.setVisibility(View.VISIBLE);
                    MessageInfoDto message = (MessageInfoDto) result;
                    // The guest's message text is filled in only when it is non-empty; the message
                    // layout is made visible either way.
                    if (!TextUtils.isEmpty(message.getMessageInfo().getCustommsg())) {
                        messageLayout.setVisibility(View.VISIBLE);
                        messageText.setText(message.getMessageInfo().getCustommsg());
                    }
                    // A stored reply from the owner means thanks were already sent, so the reply
                    // replaces the send button; otherwise the button is wired to open the
                    // send-message modal.
                    if (!TextUtils.isEmpty(message.getMessageInfo().getCustomermsg())) {
                        sendMessageButton.setVisibility(View.GONE);
                        thanksLayout.setVisibility(View.VISIBLE);
                        thanksText.setText(message.getMessageInfo().getCustomermsg());
                    } else {
                        sendMessageButton.setOnClickListener(sendMessageListener);
                        sendMessageButton.setVisibility(View.VISIBLE);
                        thanksLayout.setVisibility(View.GONE);
                    }
                    String celebrated = getString(R.string.gift_registry_to) + item.getGuestinfo().getPopupowner();
                    celebratedText.setText(celebrated);
                    addAgainButton.setVisibility(View.VISIBLE);
                    addAgainButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The outcome comes back to this method under the AddAgainGiftItem
                            // endpoint.
                            presenter.addItemAgain(eventId, item.getSkuid());
                        }
                    });
                    break;
                case GetOrderTracker:
                    new ModalDeliveryTrackingGiftActivity();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ITEM", item);
                    // The tracking modal receives both the item and the tracker response under
                    // fixed keys.
                    bundle.putParcelable("ORDER_TRACKER", (OrderTrackDto) result);
                    Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), ModalDeliveryTrackingGiftActivity.class);
                    intent.putExtras(bundle);
                    // The request code is the ordinal of the tracking destination, so it changes
                    // if that enum is reordered.
                    AppSession.getInstance().getCurrentActivity().startActivityForResult(intent, ScreenManager.Destination.MODALTRACKING.ordinal());
                    AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                    break;
                case AddAgainGiftItem:
                    // This only schedules the reload for onDestroyView; the list itself is not
                    // touched here.
                    addedAgain = true;
                    DialogUtils.showSimpleAlert(getActivity(), null, getString(R.string.product_added_correctly), getString(R.string.button_ok), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result delivered here, whatever its request code, switches the view to the thanks
        // state and uses the "message" extra as the text.
        sendMessageButton.setVisibility(View.GONE);
        thanksLayout.setVisibility(View.VISIBLE);
        thanksText.setText(data.getStringExtra("message"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        if (getArguments() != null) {
            item = getArguments().getParcelable("selectProduct");
            // When these keys are missing, the event id defaults to empty and the item is treated
            // as not a personal purchase.
            eventId = getArguments().getString("EVENT_ID", "");
            personalPurchase = getArguments().getBoolean("PERSONAL_PURCHASE", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_info_article_recived, container, false);
        // The presenter is created once per fragment instance and kept when the view is recreated,
        // with this fragment as its callback.
        if (presenter == null) {
            presenter = new ShippingRequest();
            presenter.setCallback(this);
        }
        // Views must be bound before populateViews writes to them.
        bindViews();
        populateViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homeFragment != null) {
            // The reload runs only when a re-add succeeded during this screen's life and the admin
            // fragment was found.
            if (addedAgain) {
                homeFragment.reloadGifts();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true,
                getString(R.string.gift_registry_product_info));
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }


    /**
     * Fills the detail views from item. Store and address first come from the guest info, and
     * personal purchases then override them with the item's own values. The action type picks the
     * status text and colour and decides whether the guest message is fetched.
     */
    public void populateViews() {
        productNameText.setText(item.getDisplayname());
        skuText.setText(String.format(CommonUtils.getStringSafe(R.string.sku_label), item.getSkuid()));
        dateText.setText(String.format(CommonUtils.getStringSafe(R.string.date_label), item.getPurchaseddate()));
        if (item.getGuestinfo() != null) {
            invitedText.setText(String.format(CommonUtils.getStringSafe(R.string.guest_label), item.getGuestinfo().getName()));
            storeText.setText(String.format(CommonUtils.getStringSafe(R.string.almacen_label), item.getGuestinfo().getPopupstore()));

            // An empty delivery text hides the address line rather than showing an empty label.
            if (TextUtils.isEmpty(item.getGuestinfo().getPopupdelivery())) {
                addressText.setVisibility(View.GONE);
            } else {
                addressText.setText(String.format(CommonUtils.getStringSafe(R.string.shipping_address_label), item.getGuestinfo().getPopupdelivery()));
            }
        }
        // Visibility is set again explicitly here because the guest branch above may already have
        // hidden the address line.
        if (personalPurchase) {
            storeText.setText(String.format(CommonUtils.getStringSafe(R.string.almacen_label), item.getTiendaName()));
            if (TextUtils.isEmpty(item.getDeliveryAddress())) {
                addressText.setVisibility(View.GONE);
            } else {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(String.format(CommonUtils.getStringSafe(R.string.shipping_address_label), item.getDeliveryAddress()));
            }
        }
        // Compares against the literal text "true": a green arrow when it is equal, a grey cross
        // otherwise.
        if (item.getBonusinfo().equals("true")) {
            bonusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_green_arrow));
        } else {
            bonusImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_gray));
        }
        // Cancelled and purchased items fetch the guest message unless they were bought
        // personally. Both return types only set grey status text, and any other action type
        // leaves the status text as inflated.
        switch (item.getActiontype()) {
            case "cancel":
                if (!personalPurchase) {
                    presenter.fetchMessage(eventId, item.getGiftitemid());
                }
                deliveryStatusText.setText(getString(R.string.gift_registry_canceled_order));
                deliveryStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray3));
                break;
            case "purchase":
                if (!personalPurchase) {
                    presenter.fetchMessage(eventId, item.getGiftitemid());
                }
                // When the delivery status matches the localized order-status text, ignoring case,
                // the arrow is shown and tapping the status row requests the order tracker, which
                // is answered in onResult. Any other status is shown as it is, in green, with no
                // click action.
                if (getString(R.string.gift_registry_status_order).equalsIgnoreCase(item.getDeliverystatus())) {
                    arrowImage.setVisibility(View.VISIBLE);
                    deliveryStatusText.setText(getString(R.string.gift_registry_status_order));
                    deliveryStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_liverpool));
                    statusLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.fetchOrderTracker(eventId, item.getGiftitemid(), item.getPedidono());
                        }
                    });

                } else {
                    deliveryStatusText.setText(item.getDeliverystatus());
                    deliveryStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_liverpool));
                }
                break;
            case "returnReinvested":
                deliveryStatusText.setText(getString(R.string.gift_registry_devolution_profit_order));
                deliveryStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray3));
                break;
            case "return":
                deliveryStatusText.setText(getString(R.string.gift_registry_devolution_order));
                deliveryStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray3));
                break;
        }
        if (!TextUtils.isEmpty(item.getAddressName())) {
            messageText.setText(item.getMessageinfo());
        }

        // This block runs last so these elements stay hidden; because no message fetch starts for
        // personal purchases, onResult never shows them again.
        if (personalPurchase) {
            invitedText.setVisibility(View.GONE);
            celebratedText.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            thanksLayout.setVisibility(View.GONE);
            addAgainButton.setVisibility(View.GONE);
        }
    }

    public void bindViews() {

        productNameText = rootView.findViewById(R.id.txtProductName);
        skuText = rootView.findViewById(R.id.txtSku);
        invitedText = rootView.findViewById(R.id.txtInvited);
        dateText = rootView.findViewById(R.id.txtDate);
        storeText = rootView.findViewById(R.id.txtStore);
        addressText = rootView.findViewById(R.id.txtAddress);
        deliveryStatusText = rootView.findViewById(R.id.txtDeliveryStatus);
        celebratedText = rootView.findViewById(R.id.txtCelebrated);
        messageText = rootView.findViewById(R.id.txtMessage);
        thanksText = rootView.findViewById(R.id.text_thanks_message);
        bonusImage = rootView.findViewById(R.id.imgBonus);
        statusLayout = rootView.findViewById(R.id.lnStatusDelivery);
        sendMessageButton = rootView.findViewById(R.id.btnSendMessage);
        messageLayout = rootView.findViewById(R.id.lnMessage);
        thanksLayout = rootView.findViewById(R.id.lnMessageThanks);
        addAgainButton = rootView.findViewById(R.id.btnAddAgain);
        lineLayout = rootView.findViewById(R.id.lnLine);
        arrowImage = rootView.findViewById(R.id.image_arrow);
        if (getFragmentManager() != null) {
            // This is the same tag that OwnGiftRegistryFragment uses when it shows the admin
            // screen.
            homeFragment = (GiftRegistryAdminFragment) getFragmentManager().findFragmentByTag("HomeAdminGiftRegistryFragment");
        }
    }

    /**
     * Opens the send-message modal with the item and event id; it is attached to the send button
     * only when no owner reply exists yet.
     */
    View.OnClickListener sendMessageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new ModalSendMessageGiftActivity();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ITEM", item);
            bundle.putString("EVENT_ID", eventId);
            Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), ModalSendMessageGiftActivity.class);
            intent.putExtras(bundle);
            // The request code is the ordinal of the message destination.
            AppSession.getInstance().getCurrentActivity().startActivityForResult(intent, ScreenManager.Destination.MODALMESSAGE.ordinal());
            AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
        }
    };
}
