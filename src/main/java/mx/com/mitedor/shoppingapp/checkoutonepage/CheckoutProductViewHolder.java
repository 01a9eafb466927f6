/*
 * Renders one cart line item in the one-page checkout list and turns the user's edits on that row
 * into calls on a CartActionListener. bind is the entry point: it reads the express-checkout flag
 * from the session, then fills the title, image, attributes, minimum pieces, prices, promotions,
 * bundle rows and overflow menu, and finally chooses between the delivery-date panel and the
 * gift-registry panel. Quantity changes from the plus button, the minus button and the text field
 * all go through scheduleQuantityUpdate, which holds them behind a remotely configured delay
 * before reporting "bag_quantity". Menu choices, deletes, promotion picks and registry taps go
 * straight to the listener. Session data in AppSession and the minimum-pieces cache decide which
 * controls each row shows.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;

import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.cart.CartActionListener;
import util.cart.CartSummary;
import util.cart.EncodedOption;
import util.cart.OptionItem;
import util.airtime2.CardAction;
import util.checkout4.OptionAdapter;
import util.checkout4.PromotionsDialog;
import util.config.FirebaseManager;
import util.icon.LabeledIcon;
import util.navigation2.ScreenManager;
import util.shoppingbag.DialogHelper;

/**
 * The holder is reused across rows, so each bind path resets the visibility, text and listeners it
 * may have set for an earlier item. The non-view fields below carry state from one bind into the
 * click handlers and delayed updates that bind installs.
 */
public class CheckoutProductViewHolder extends RecyclerView.ViewHolder {

    private ImageView productImage;
    private TextView productTitle;
    private TextView fullPrice;
    private TextView discountPrice;
    private TextView minAmountText;
    private TextView dynamicAttributes;
    private TextView giftChip;
    private TextView downloadableChip;
    private TextView marketPlaceText;
    private LinearLayout bundleContainer;
    private TextView bundleContent;
    private TextView promotionButton;
    private CardView advertisementCard;
    private AppCompatImageView advertisementCloseImage;
    private TextInputLayout quantityInputLayout;
    private ImageButton quantityDeleteButton;
    private ImageButton quantityLessButton;
    private ImageButton quantityPlusButton;
    private TextView eventNumberText;
    private ConstraintLayout eddLayout;
    private TextView deliveryDateText;
    private TextView deliveryDateLabel;
    private ConstraintLayout giftRegistryLayout;
    private TextView eventTypeText;
    private TextView celebratedNameText;
    private TextView celebrateMessageText;
    private ImageView eddTooltipImage;
    private MenuMoreView menuMoreView;
    /**
     * Minimum-pieces rule for the current item's SKU, replaced on every bindMinAmount and null
     * when the cache has no entry. Handlers copy it at bind time rather than reading it later.
     */
    private MinPiecesObject minPiecesObject;
    private Context context;
    /**
     * Set from outside through setBigTicket. bindItem shows the advertisement card only when this
     * is true and the product type is "Big Ticket".
     */
    private boolean bigTicket = false;
    /**
     * True from the moment a delayed quantity update is posted until it runs. While true, further
     * quantity changes only overwrite the quantity field and post nothing new.
     */
    private boolean quantityUpdatePending = false;
    /**
     * Latest quantity chosen by the user, written by the buttons and the text watcher and read
     * when the delayed update fires. It is reset to 0 after each report.
     */
    private int quantity = 0;
    /**
     * Copied from the session by loadExpressCheckout at the start of each bind. When true, the
     * delete button gives way to a disabled less button, and showLessButton restyles the less
     * button as enabled.
     */
    private boolean expressCheckout = false;
    /**
     * Key listener the quantity field had when inflated. bindActions removes it to make the field
     * read-only and puts it back for editable rows.
     */
    private KeyListener defaultKeyListener;
    /**
     * Kept so the next bind can detach it. Without removal, a recycled holder would keep watchers
     * for earlier items and report their quantities too.
     */
    private TextWatcher quantityWatcher;
    /**
     * Rows inflated by the last bindBundle, tracked so they can be taken out of the container
     * before new ones are added.
     */
    private final ArrayList<View> bundleRows = new ArrayList<>();
    /**
     * Receives every action the row produces. The menu and tooltip handlers check it for null; the
     * quantity, delete, promotion and registry handlers call it directly.
     */
    CartActionListener listener;

    public CheckoutProductViewHolder(@NonNull View itemView, CartActionListener listener) {
        super(itemView);
        bindViews(itemView);
        this.listener = listener;
        this.context = itemView.getContext();
    }

    /**
     * Resolves each child view once per holder. The quantity field's original key listener is
     * captured here, before any bind can replace it with null. A null itemView skips all lookups
     * and leaves every view field null.
     */
    private void bindViews(View itemView) {
        if (itemView != null) {
            productImage = itemView.findViewById(R.id.image_product_one_page);
            productTitle = itemView.findViewById(R.id.text_product_title_one_page);
            giftChip = itemView.findViewById(R.id.text_gift_with_purchase_chip_one_page);
            downloadableChip = itemView.findViewById(R.id.text_downloable_chip_one_page);
            dynamicAttributes = itemView.findViewById(R.id.text_dynamic_attributes_one_page);
            marketPlaceText = itemView.findViewById(R.id.text_market_place_one_page);
            fullPrice = itemView.findViewById(R.id.text_full_price_one_page);
            discountPrice = itemView.findViewById(R.id.text_discount_price_one_page);
            minAmountText = itemView.findViewById(R.id.text_min_amount_one_page);
            bundleContainer = itemView.findViewById(R.id.lnBundle_one_page);
            bundleContent = itemView.findViewById(R.id.text_bunlde_content);
            promotionButton = itemView.findViewById(R.id.text_promotion_selected_one_page);
            menuMoreView = itemView.findViewById(R.id.menu_more_product_one_page);
            eventNumberText = itemView.findViewById(R.id.text_event_number_attributes_one_page);
            eddLayout = itemView.findViewById(R.id.constraint_edd_one_page_product);
            deliveryDateText = itemView.findViewById(R.id.txtDeliveryDate);
            deliveryDateLabel = itemView.findViewById(R.id.txtLabelDeliveryDate);
            giftRegistryLayout = itemView.findViewById(R.id.constraint_gift_registry_detail_one_page);
            eventTypeText = itemView.findViewById(R.id.txt_event_type_one_page);
            celebratedNameText = itemView.findViewById(R.id.txtcelebrated_name_one_page);
            celebrateMessageText = itemView.findViewById(R.id.text_message_celebrate_one_page);
            advertisementCard = itemView.findViewById(R.id.card_advertisement_container);
            advertisementCloseImage = itemView.findViewById(R.id.image_close_advertisement);
            eddTooltipImage = itemView.findViewById(R.id.edd_tooltip);
            quantityInputLayout  = itemView.findViewById(R.id.itemQuantity);
            if (quantityInputLayout.getEditText() != null) {
                defaultKeyListener = quantityInputLayout.getEditText().getKeyListener();
            }
            quantityDeleteButton = itemView.findViewById(R.id.btn_quantity_delete);
            quantityLessButton = itemView.findViewById(R.id.btn_quantity_less);
            quantityPlusButton = itemView.findViewById(R.id.btn_quantity_plus);
        }
    }

    /**
     * Formats a label resource with one argument, for example a color label with "Red". It returns
     * null when the argument is null or empty, and also when formatting throws, so a missing
     * attribute or a bad resource gives null instead of a label or an exception.
     */
    private String getStringOrNull(@StringRes int textResId, String arg) {
        if (!TextUtils.isEmpty(arg)) {
            try {
                return itemView.getContext().getString(textResId, arg);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Checks whether the item's registry id matches, ignoring case, the id of any event in the
     * signed-in user's event list held by AppSession. It returns false for a null item, an item
     * without a registry id, or a session with no events.
     */
    private boolean isInGiftEvent(CartSummary item) {
        if (item != null && !TextUtils.isEmpty(item.getRegistryId())) {
            if (AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null && AppSession.getUserEvents().getEventList().size() > 0) {
                for (EventInfoDto dto : AppSession.getUserEvents().getEventList()) {
                    if (dto.getEventId().equalsIgnoreCase(item.getRegistryId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds one line of variant labels in a fixed order: quantity, color, size, material,
     * texture, dimension, platform, edition, format, license, validity and language. Each value is
     * trimmed with trimToNull and formatted with getStringOrNull. The pieces are joined with "| ",
     * and formatAttributes shapes the final text.
     */
    private void bindAttributes(CartSummary item) {
        String strAttributes = ShoppingAppUtils.join("| ", getStringOrNull(R.string.checkout_step4_label_product_quantity, ShoppingAppUtils.trimToNull(String.valueOf(item.getQuantity()))), getStringOrNull(R.string.text_onepage_color_variants, ShoppingAppUtils.trimToNull(item.getColor())), getStringOrNull(R.string.text_onepage_size_variants, ShoppingAppUtils.trimToNull(item.getSize())), getStringOrNull(R.string.text_onepage_material_variants, ShoppingAppUtils.trimToNull(item.getMaterial())), getStringOrNull(R.string.text_onepage_texture_variants, ShoppingAppUtils.trimToNull(item.getTexture())), getStringOrNull(R.string.text_onepage_dimension_variants, ShoppingAppUtils.trimToNull(item.getDimension())), getStringOrNull(R.string.text_onepage_platform_variants, ShoppingAppUtils.trimToNull(item.getPlatform())), getStringOrNull(R.string.text_onepage_edition_variants, ShoppingAppUtils.trimToNull(item.getEdition())), getStringOrNull(R.string.text_onepage_format_variants, ShoppingAppUtils.trimToNull(item.getFormat())), getStringOrNull(R.string.text_onepage_license_variants, ShoppingAppUtils.trimToNull(item.getLicense())), getStringOrNull(R.string.text_onepage_validitiy_variants, ShoppingAppUtils.trimToNull(item.getValidity())), getStringOrNull(R.string.text_onepage_language_variants, ShoppingAppUtils.trimToNull(item.getLanguage())));
        dynamicAttributes.setText(ShoppingAppUtils.formatAttributes(strAttributes));
    }

    /**
     * Decides whether the gift-table option can apply. An item already tied to a registry
     * qualifies only if that registry is one of the user's own events. An item without a registry
     * id falls back to its own isGiftTableEnabled flag.
     */
    private boolean canBuyForGiftTable(CartSummary item) {
        if (!TextUtils.isEmpty(item.getRegistryId())) {
            return isInGiftEvent(item);
        }

        return item.isGiftTableEnabled();
    }

    /**
     * Installs the minus-button handler. It reads the number in the field, lowers it by one, and
     * writes the result back to the field and to quantity. It then shows the delete button when
     * the new value is 1 or equals the minimum; for example, with a minimum of 3, going from 4 to
     * 3 shows delete. An empty field makes the tap do nothing, and the update is scheduled with
     * position 0.
     */
    private void bindLessButton(CartSummary item) {
        // Copied into a local so the handler keeps the rule that applied when it was bound.
        MinPiecesObject minPieces = minPiecesObject;
        quantityLessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(quantityInputLayout.getEditText().getText())) {
                    return;
                }
                int currentQuantity = Integer.parseInt(quantityInputLayout.getEditText().getText().toString());
                int newQuantity = currentQuantity - 1;
                quantity = newQuantity;
                quantityInputLayout.getEditText().setText(String.valueOf(newQuantity));

                if (newQuantity != 1) {
                    if (minPieces != null) {
                        if (minPieces.getMinimunAmount() == newQuantity) {
                            showDeleteButton();
                        }
                    }
                } else {
                    showDeleteButton();
                }
                scheduleQuantityUpdate(item, 0);
            }
        });
    }

    /**
     * Chooses between a read-only row and an editable one with an overflow menu. Locked items, and
     * digital items during express checkout, are read-only: the menu and quantity buttons are
     * hidden, typing is disabled by removing the key listener, and the field only shows the item's
     * quantity. Any other item gets its key listener back and a menu rebuilt from its option
     * flags. The isInGiftEvent argument comes from bind's isInGiftToTable.
     */
    private void bindActions(CartSummary item, boolean isInGiftEvent) {
        // The session value is read as text here, so any value whose string parses as "true"
        // counts. loadExpressCheckout instead casts the same value to boolean.
        Object setExpressCheckout = AppSession.getInstance().getSessionParams().get("expressCheckout");
        if ((item.isDigital() && (setExpressCheckout != null && Boolean.parseBoolean(setExpressCheckout.toString()))) || item.isLocked()) {
            menuMoreView.setVisibility(View.GONE);
            quantityInputLayout.getEditText().setKeyListener(null);
            quantityInputLayout.getEditText().setOnEditorActionListener(null);
            quantityInputLayout.getEditText().setCursorVisible(false);
            quantityInputLayout.setPressed(false);
            quantityInputLayout.setFocusable(false);
            // Caps the field at 8 characters.
            quantityInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            quantityInputLayout.getEditText().setText(String.valueOf(item.getQuantity()));
            minAmountText.setVisibility(View.GONE);
            quantityDeleteButton.setVisibility(View.GONE);
            quantityLessButton.setVisibility(View.GONE);
            quantityPlusButton.setVisibility(View.GONE);
        } else {
            menuMoreView.setVisibility(View.VISIBLE);
            quantityInputLayout.getEditText().setKeyListener(defaultKeyListener);
            quantityInputLayout.getEditText().setCursorVisible(true);
            quantityInputLayout.getEditText().setFocusableInTouchMode(true);
            LabeledIcon icon;
            // Menu options are rebuilt on every bind from buildGiftOptions, and each key is then
            // switched on or off from the item's state below.
            item.setMenuOptions(ShoppingUtils.buildGiftOptions(context));
            item.setOptionEnabled("bag_delete", item.isDigital());

            // Wishlist options are set only when the remote wishlist switch is on; otherwise they
            // keep the state buildGiftOptions gave them.
            if (FirebaseManager.getInstance().isWishListEnable()) {
                item.setOptionEnabled("bag_product_in_wishlist", item.isInWishList());
                item.setOptionEnabled("bag_add_wish_list", !item.isInWishList() && !item.isLocked() && TextUtils.isEmpty(item.getRegistryId()));
            }
            // Gift-table conversion needs an unlocked item with no registry id. With no registry
            // id, canBuyForGiftTable reduces to isGiftTableEnabled: an unlocked item with no
            // registry and gift table enabled turns the option on.
            item.setOptionEnabled("bag_buy_for_gift_table", (item.isLocked() ? false : canBuyForGiftTable(item)) && TextUtils.isEmpty(item.getRegistryId()));
            // Both options need a registry id and a false flag. "bag_not_gift" is also off for
            // gift certificates, and "bag_new_search" also requires that the registry not be one
            // of the user's events.
            item.setOptionEnabled("bag_not_gift", (isInGiftEvent ? false : !TextUtils.isEmpty(item.getRegistryId())) && !(item.getProductType().equals("Gift Certificate")));
            item.setOptionEnabled("bag_new_search", (isInGiftEvent ? false : !TextUtils.isEmpty(item.getRegistryId())) && !isInGiftEvent(item));

            // The two message options exclude each other on the delivery message: edit when a
            // message exists, write when it is empty. Either one applies only to registry items
            // outside the user's own events.
            item.setOptionEnabled("bag_edit_message", (!TextUtils.isEmpty(item.getRegistryId()) && !isInGiftEvent(item) && !TextUtils.isEmpty(item.getDeliveryMessage())));
            item.setOptionEnabled("bag_write_message", (!TextUtils.isEmpty(item.getRegistryId()) && !isInGiftEvent(item) && TextUtils.isEmpty(item.getDeliveryMessage())));
            ArrayList<LabeledIcon> menuItems = new ArrayList<>();
            if (item.getMenuActions() != null) {
                // Enabled actions become menu entries, with a gift icon for the two gift-related
                // keys. A disabled gift-table action on an item with no registry still adds an
                // entry with the checkout_message_no_convert text and the gift icon; that entry
                // matches no enabled action.
                for (CardAction action : item.getMenuActions()) {
                    if (action.isEnabled()) {
                        if (action.getActionKey().equalsIgnoreCase("bag_buy_for_gift_table") || action.getActionKey().equalsIgnoreCase("bag_not_gift")) {
                            icon = new LabeledIcon(action.getActionLabel(), itemView.getContext().getDrawable(R.drawable.gift_placeholder), true);
                        } else {
                            icon = new LabeledIcon(action.getActionLabel(), null, false);
                        }
                        menuItems.add(icon);
                    } else {
                        if (action.getActionKey().equalsIgnoreCase("bag_buy_for_gift_table") && TextUtils.isEmpty(item.getRegistryId())) {
                            menuItems.add(new LabeledIcon(context.getString(R.string.checkout_message_no_convert), itemView.getContext().getDrawable(R.drawable.gift_placeholder), true));
                        }
                    }
                }

                // In express checkout, delete and wishlist entries are stripped by comparing
                // labels with the localized option strings, so this depends on the action labels
                // matching those resources exactly. An Iterator is used because removing inside a
                // for-each loop would throw ConcurrentModificationException.
                if (setExpressCheckout != null && (Boolean.parseBoolean(setExpressCheckout.toString()) && menuItems.size() > 0)) {
                    Iterator<LabeledIcon> iterator = menuItems.iterator();
                    while (iterator.hasNext()) {
                        LabeledIcon menuItem = iterator.next();
                        if (menuItem.getLabel().equals(context.getString(R.string.text_option_delete)) ||
                                menuItem.getLabel().equals(context.getString(R.string.text_option_add_to_wishlist)) ||
                                menuItem.getLabel().equals(context.getString(R.string.text_option_product_in_wishlist))) {
                            iterator.remove();
                        }
                    }
                }

                // Items and listener are set only when the item has actions. With null actions,
                // the view keeps what an earlier bind gave it.
                menuMoreView.setMenuItems(menuItems);
                menuMoreView.setListener(new MenuMoreView.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(MenuMoreView view, LabeledIcon selectedItem, int position) {
                        if (listener != null) {
                            String typeAction = "";
                            // The position indexes menuItems, which can contain the extra
                            // no-convert entry and can lack stripped ones, so the key is found by
                            // matching labels against enabled actions. When several labels match,
                            // the last one wins; when none match, the listener gets an empty key.
                            for (CardAction action : item.getMenuActions()) {
                                if (action.isEnabled() && action.getActionLabel().equalsIgnoreCase(menuItems.get(position).getLabel())) {
                                    typeAction = action.getActionKey();
                                }
                            }

                            listener.onItemUpdated(typeAction, item, position);
                        }
                    }
                });
            }

        }
    }

    /**
     * Shows one price, or a struck-through full price next to the discounted one. With no
     * discount, or a discount equal to the price when both are compared as doubles, only
     * discountPrice is shown, holding the regular price. Example: price 500 and discount 400 show
     * 500 struck through and 400.
     */
    public void bindPrices(CartSummary item) {
        if (item.getDiscountPrice() == null) {
            fullPrice.setVisibility(View.GONE);
            discountPrice.setText(PriceUtils.formatPrice(item.getPrice()));
        } else {
            if (item.getDiscountPrice().doubleValue() == item.getPrice().doubleValue()) {
                fullPrice.setVisibility(View.GONE);
                discountPrice.setText(PriceUtils.formatPrice(item.getPrice()));
            } else {
                fullPrice.setVisibility(View.VISIBLE);
                discountPrice.setVisibility(View.VISIBLE);
                fullPrice.setText(PriceUtils.formatPrice(item.getPrice()));
                // The strike-through flag is OR-ed in. The other branches hide fullPrice rather
                // than clearing the flag.
                fullPrice.setPaintFlags(fullPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                discountPrice.setText(PriceUtils.formatPrice(item.getDiscountPrice()));
            }
        }
    }

    /**
     * loadExpressCheckout runs first because the quantity-button helpers called from bindItem read
     * expressCheckout. Later steps can override visibility set by earlier ones: bindEventInfo
     * shows or hides the delivery-date block, the gift-certificate and gift-registry checks then
     * hide parts again, and bindDeliveryInfo decides last between the delivery and registry
     * panels. hasGiftMessage becomes bindItem's second parameter and isInGiftToTable its third.
     */
    public void bind(final CartSummary item, boolean isInGift, boolean hasGiftMessage, boolean isInGiftToTable) {
        loadExpressCheckout();
        //UI piece to handle domain metadata
        bindItem(item,hasGiftMessage, isInGiftToTable);
        bindEventInfo(item, isInGift);
        hideForGiftCertificate(item.getProductType());
        hideForGiftRegistry(item.getSection(), item.getRegistryId());
        bindDeliveryInfo(item);
    }

    /**
     * Hides the delivery-date block for items in the "MESA DE REGALOS" section. The section must
     * be non-null because equalsIgnoreCase is called on it.
     */
    private void hideForGiftRegistry(String eventType, String eventNumber) {
        if (eventType.equalsIgnoreCase("MESA DE REGALOS")) {
            eddLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills either the delivery-estimate block or the gift-registry block, depending on whether
     * the section equals "TUS PRODUCTOS". Digital own products show the download text. Other own
     * products show a date, or an orange fallback message when no usable date exists. Items in any
     * other section get the registry panel with type, event number, celebrated name and message,
     * and tapping that panel reports the item through onItemRemoved.
     */
    public void bindDeliveryInfo(final CartSummary item) {


        if (item.getSection().equals("TUS PRODUCTOS")) {
            giftRegistryLayout.setVisibility(View.GONE);
            if (item.getProductType().equalsIgnoreCase("Digital")) {
                deliveryDateText.setText(R.string.descarga_digital);
            } else {
                deliveryDateText.setText(item.getDeliveryDate() != null ? item.getDeliveryDate() : "");
                // A date counts as missing when it is empty or the literal text "null". The orange
                // fallback is also used whenever the session holds a "guatemalasAddress" value,
                // whatever the date.
                if (TextUtils.isEmpty(item.getDeliveryDate()) || item.getDeliveryDate().equals("null") || AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null) {
                    deliveryDateText.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.orange_no_date));
                    if (!TextUtils.isEmpty(item.getDeliveryMessage())) {
                        deliveryDateText.setText(item.getDeliveryMessage());
                        // The tooltip icon appears only when the lowercased delivery message
                        // contains the bigticket_asa_bajo_pedido text, resolved through the
                        // current fragment. Otherwise the icon is hidden and its listener cleared,
                        // so a recycled row keeps no old handler.
                        if(item.getDeliveryMessage().toLowerCase().contains(ScreenManager.getInstance().getCurrentFragment().getString(R.string.bigticket_asa_bajo_pedido))){
                            eddTooltipImage.setVisibility(View.VISIBLE);
                            eddTooltipImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener!=null){
                                        listener.onViewClicked(eddTooltipImage);
                                    }
                                }
                            });
                        }else{
                            eddTooltipImage.setVisibility(View.GONE);
                            eddTooltipImage.setOnClickListener(null);
                        }
                    } else {
                        deliveryDateText.setText(R.string.order_no_show_fee);
                    }
                } else {
                    // The delivery type picks the label, and unknown types fall to the default
                    // branch. Both hour-based cases format their resource with "2".
                    // "pickUpInHours" clears the date text; the other cases show
                    // getDeliveryDateText. The type must be non-null, since a switch on a null
                    // String throws NullPointerException.
                    String deliveryType = item.getDeliveryType();

                    switch (deliveryType) {
                        case "pickUpInHours":
                            deliveryDateLabel.setText(AppSession.getInstance().getAppContext().getString(R.string.pick_up_in, "2"));
                            deliveryDateText.setText("");
                            break;
                        case "pickUpToday":
                            deliveryDateLabel.setText(AppSession.getInstance().getAppContext().getString(R.string.pick_up_today_string));
                            deliveryDateText.setText(item.getDeliveryDateText());
                            break;
                        case "pickUpTomorrow":
                            deliveryDateLabel.setText(AppSession.getInstance().getAppContext().getString(R.string.pick_up_tommorow_string));
                            deliveryDateText.setText(item.getDeliveryDateText());
                            break;
                        case "receiveToday":
                            deliveryDateLabel.setText(AppSession.getInstance().getAppContext().getString(R.string.receive_today_string));
                            deliveryDateText.setText(item.getDeliveryDateText());
                            break;
                        case "recieveInHours":
                            deliveryDateLabel.setText(AppSession.getInstance().getAppContext().getString(R.string.receive_in, "2"));
                            deliveryDateText.setText(item.getDeliveryDateText());
                            break;
                        case "receiveTomorrow":
                            deliveryDateLabel.setText(AppSession.getInstance().getAppContext().getString(R.string.receive_tomorrow_string));
                            deliveryDateText.setText(item.getDeliveryDateText());
                            break;
                        default:
                            deliveryDateLabel.setText(AppSession.getInstance().getAppContext().getString(R.string.fee_));
                            // Prefers getDeliveryDateText and falls back to the raw delivery date
                            // when that text is empty.
                            deliveryDateText.setText(TextUtils.isEmpty(item.getDeliveryDateText()) ? item.getDeliveryDate() : item.getDeliveryDateText());
                            break;
                    }
                }
            }

        } else {
            giftRegistryLayout.setVisibility(View.VISIBLE);

            giftRegistryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemRemoved(item);
                }
            });

            eddLayout.setVisibility(View.GONE);
            eventNumberText.setVisibility(View.VISIBLE);
            eventTypeText.setText(item.getRegistryType());
            // The label is the number_event resource followed by the registry id, or by nothing
            // when the id is null.
            eventNumberText.setText(context.getResources().getString(R.string.number_event) + (item.getRegistryId() != null ? item.getRegistryId() : ""));
            celebratedNameText.setText(itemView.getContext().getString(R.string.celebrated_name_formatted, item.getCelebratedName()));
            celebrateMessageText.setText(item.getDeliveryMessage());
        }
    }

    public void onQuantityChanged(String sku, String commerceId, String quantity) {
    }

    private Drawable getPlaceholderDrawable() {
        return ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_placeholder_image_plp);
    }

    /**
     * Cleans the display name before showing it. Matches of the case-insensitive pattern (opening
     * and closing b, i and span tags, and a br tag followed by a double quote) become spaces,
     * whitespace runs collapse to one space, and the ends are trimmed. Example: "Reloj
     * <b>Acero</b>" becomes "Reloj Acero".
     */
    private void bindTitle(CartSummary cart) {
        String cartDisplayName = cart.getDisplayName().replaceAll("(?i)</i[^>]*>|<b[^>]*>|</b[^>]*>|<i[^>]*>|<span[^>]*>|</span[^>]*>|<br[^>]*>\"", " ").replaceAll("\\s+", " ").trim();

        productTitle.setText(cartDisplayName);
        // Picasso shows the placeholder while loading and the not-available image when the load
        // fails.
        Picasso.get().load(cart.getImageUrl()).placeholder(getPlaceholderDrawable()).error(R.drawable.ic_placeholder_not_available_image_plp).into(productImage);
        bindAttributes(cart);
    }

    /**
     * Hides the promotion selector for gift certificates, overriding the choice bindGiftChip made
     * earlier in the same bind.
     */
    private void hideForGiftCertificate(String type) {
        if (type != null && type.equalsIgnoreCase("Gift Certificate")) {
            promotionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rows in the user's gift event just lose the delivery block. For other rows, registry-section
     * items get the registry panel and event number. The rest show the event number only when a
     * registry id exists. Digital items among them show the download text in green and lose the
     * quantity buttons; physical ones show the raw delivery date.
     */
    private void bindEventInfo(CartSummary item, boolean isInGiftEvent) {
        if (isInGiftEvent) {
            eddLayout.setVisibility(View.GONE);
        } else {
            eddLayout.setVisibility(View.VISIBLE);
        }

        if (!isInGiftEvent) {
            eddLayout.setVisibility(View.VISIBLE);
            boolean isInGiftRegistry = item.getSection().equals("MESA DE REGALOS");

            if (isInGiftRegistry) {
                giftRegistryLayout.setVisibility(View.VISIBLE);
                eventTypeText.setText(item.getRegistryType());
                celebratedNameText.setText(item.getCelebratedName());
                celebrateMessageText.setText(item.getDeliveryMessage());
                eddLayout.setVisibility(View.GONE);
                eventNumberText.setVisibility(View.VISIBLE);
                eventNumberText.setText(context.getResources().getString(R.string.number_event) + (item.getRegistryId() != null ? item.getRegistryId() : ""));
            } else {
                if (item.getRegistryId() != null && !item.getRegistryId().isEmpty()) {
                    eventNumberText.setVisibility(View.VISIBLE);
                    eventNumberText.setText(context.getResources().getString(R.string.number_event) + (item.getRegistryId() != null ? item.getRegistryId() : ""));
                } else {
                    eventNumberText.setVisibility(View.GONE);
                }
                if (item.isDigital()) {
                    eddLayout.setVisibility(View.VISIBLE);
                    downloadableChip.setVisibility(View.VISIBLE);
                    deliveryDateText.setText(R.string.descarga_digital);
                    deliveryDateText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_liverpool));
                    // These hides happen after bindMinAmount made the plus button visible earlier
                    // in the same bind, so digital rows end without quantity buttons.
                    quantityDeleteButton.setVisibility(View.GONE);
                    quantityLessButton.setVisibility(View.GONE);
                    quantityPlusButton.setVisibility(View.GONE);
                } else {
                    deliveryDateText.setText(item.getDeliveryDate());
                    downloadableChip.setVisibility(View.GONE);
                }
            }
        } else {
            eddLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Has an effect only if called before bind, since bindItem reads the flag only then.
     */
    public void setBigTicket(boolean bigTicket) {
        this.bigTicket = bigTicket;
    }

    /**
     * Binds the product body in a fixed order. bindMinAmount writes the quantity and installs the
     * button handlers before bindActions, which then hides them for read-only rows. bindGiftChip
     * sets the promotion selector's visibility, and bindPromotion runs after bindPromotionText and
     * sets the button enabled again.
     */
    private void bindItem(CartSummary item, boolean isInGiftEvent, boolean isInGiftTable) {
        bindTitle(item);
        bindMinAmount(item);
        bindMarketPlace(item.getMarketPlace());
        bindGiftChip(item.getGiftWithPurchase());
        bindPrices(item);
        bindPromotionText(item);
        bindBundle(item.getBundleItems());
        bindPromotion(item, isInGiftEvent);
        bindActions(item, isInGiftTable);
        if (item.getProductType().equals("Big Ticket") && bigTicket) {
            advertisementCard.setVisibility(View.VISIBLE);
            // Closing hides the card only until the next bind, which shows it again for a
            // big-ticket item while bigTicket is true.
            advertisementCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advertisementCard.setVisibility(View.GONE);
                }
            });
        } else {
            advertisementCard.setVisibility(View.GONE);
        }
    }

    /**
     * The isInGiftTable flag comes from bindItem's isInGiftEvent argument. When it is true, a tap
     * opens the promotion dialog only if the item has more than one promotion. When it is false,
     * every tap asks the listener to refresh the cart.
     */
    private void bindPromotion(CartSummary item, boolean isInGiftTable) {
        promotionButton.setEnabled(true);
        promotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInGiftTable) {
                    if (item != null && item.getPromotions() != null && item.getPromotions().size() > 1) {
                        openPromotionDialog(item);
                    }
                } else {
                    listener.onCartRefresh();
                }
            }
        });
    }

    /**
     * Shows the promotion picker for an item and reports the user's choice. The options are a copy
     * of the item's promotions without the currently selected one, matched by description ignoring
     * case. Opening and closing each publish a "checkout3" analytics event with the promotion,
     * step "3" and the SKU. At both moments, the session's selected-store value is overwritten
     * with the promotion name.
     */
    public void openPromotionDialog(final CartSummary cart) {
        ArrayList<EncodedOption> promotions = new ArrayList<>();
        promotions.addAll(cart.getPromotions());
        AppSession.getInstance().setSelectedStore(cart.getSelectedPromotion());
        Bundle bundle = new Bundle();

        bundle.putString("eventCategory", "ecommerce");
        bundle.putString("eventAction", "abrir modal");
        bundle.putString("eventLabel", "promociones");
        bundle.putString("step", "3");
        bundle.putString("promotion", cart.getSelectedPromotion());
        bundle.putString("genericSKU", cart.getSku());
        bundle.putString("sku", cart.getSku());

        LiverpoolAnalytics.publish("checkout3", bundle, ShoppingAppApplication.getAppContext());

        // Removes at most one entry and breaks at once; continuing the for-each loop after a
        // remove would throw ConcurrentModificationException.
        for(EncodedOption promotion : promotions) {
            if(promotion.getDescription().equalsIgnoreCase(cart.getSelectedPromotion())) {
                promotions.remove(promotion);
                break;
            }
        }
        PromotionsDialog.show(AppSession.getInstance().getRemoteConfig(), "PromotionsCheckoutDialog", cart.getSelectedPromotion(),promotions, true ,new OptionAdapter.OptionListener() {
            @Override
            public void onOptionSelected(String option) {
                String commerceId = cart.getCommerceId();
                UpdatePromotionParams params = new UpdatePromotionParams();

                params.setCommerceId(commerceId);
                params.setPromoCode(option);
                listener.onUpdatePromotion(params);

                String promoApplied = "No aplica promoción";

                if(cart.getPromotions().size() > 0){
                    for(int i = 0; i < cart.getPromotions().size(); i++){
                        if(TextUtils.equals(cart.getPromotions().get(i).getCode(), option)){
                            promoApplied = cart.getPromotions().get(i).getDescription();
                            break;
                        }
                    }
                }

                AppSession.getInstance().setSelectedStore(promoApplied);
                Bundle bundle = new Bundle();

                bundle.putString("eventCategory", "ecommerce");
                bundle.putString("eventAction", "cerrar modal");
                bundle.putString("eventLabel", "promociones");
                bundle.putString("step", "3");
                bundle.putString("promotion", promoApplied);
                bundle.putString("genericSKU", cart.getSku());
                bundle.putString("sku", cart.getSku());

                LiverpoolAnalytics.publish("checkout3", bundle, ShoppingAppApplication.getAppContext());
            }
        });

    }

    private void bindMarketPlace(String marketPlace) {
        if (!TextUtils.isEmpty(marketPlace)) {
            marketPlaceText.setText(marketPlace);
            marketPlaceText.setVisibility(View.VISIBLE);
        } else {
            marketPlaceText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the minimum-pieces rule for the SKU, looked up by trimmed SKU, and then sets up the
     * quantity controls. The notice shows only when the minimum is above 1, the item has no
     * registry id and the item is not in the user's events. Otherwise the notice is INVISIBLE,
     * which keeps its space. getRegistryId must be non-null here because isEmpty is called on it.
     */
    private void bindMinAmount(CartSummary item) {
        //Minimun Amount
        minPiecesObject = null;
        if (MinPiecesCache.getInstance().getMinPiecesMap() != null && MinPiecesCache.getInstance().getMinPiecesMap().containsKey((item.getSku().trim()))) {
            minPiecesObject = MinPiecesCache.getInstance().getMinPiecesMap().get(item.getSku().trim());
        }

        if (minPiecesObject != null && minPiecesObject.getMinimunAmount() > 1 && item.getRegistryId().isEmpty() && !isInGiftEvent(item)) {
            minAmountText.setVisibility(View.VISIBLE);

            String messageMinAmount = itemView.getContext().getString(R.string.min_pieces);

            messageMinAmount = String.format(messageMinAmount, minPiecesObject.getMinimunAmount());

            minAmountText.setText(messageMinAmount);
        } else {
            minAmountText.setVisibility(View.INVISIBLE);
        }

        // When the minimum is above the current quantity, the item count is raised to the minimum
        // and an alert is shown. Example: minimum 3 and quantity 1 call setItemCount(3) and show
        // min_pieces formatted with 3. This check joins the registry tests with "or", unlike the
        // notice above.
        if (minPiecesObject != null && minPiecesObject.getMinimunAmount() > item.getQuantity() && (item.getRegistryId().isEmpty() || !isInGiftEvent(item))) {
            item.setItemCount(minPiecesObject.getMinimunAmount());
            String messageMinAmount = itemView.getContext().getString(R.string.min_pieces);

            messageMinAmount = String.format(messageMinAmount, minPiecesObject.getMinimunAmount());
            DialogUtils.showSimpleAlert(itemView.getContext(), null, messageMinAmount, R.string.aceptar, null);
            onQuantityChanged(item.getSku(), item.getCommerceId(), String.valueOf(item.getQuantity()));
        }

        // Writes the quantity, reinstalls the listeners and shows the plus button, then picks the
        // left control. Delete is shown at quantity 1 or exactly at the minimum, and the less
        // button otherwise. Examples: minimum 3 with quantity 3 shows delete, with quantity 5
        // shows less; no minimum with quantity 2 shows less.
        if (quantityInputLayout.getEditText() != null) {
            quantityInputLayout.getEditText().setText(String.valueOf(item.getQuantity()));
            if (!TextUtils.isEmpty(quantityInputLayout.getEditText().getText().toString())) {
                // Position 0 is passed, so every quantity and delete report from this row carries
                // position 0.
                bindQuantityListeners(item, 0);
                quantityPlusButton.setVisibility(View.VISIBLE);
                int currentQuantity = Integer.parseInt(quantityInputLayout.getEditText().getText().toString());
                if (currentQuantity != 1) {
                    if (minPiecesObject != null) {
                        if (minPiecesObject.getMinimunAmount() == currentQuantity) {
                            showDeleteButton();
                        } else {
                            showLessButton(item);
                        }
                    } else {
                        showLessButton(item);
                    }
                } else {
                    showDeleteButton();
                }
            }
        }
    }

    /**
     * The gift chip and the promotion selector never show together. Non-empty gift-with-purchase
     * text shows the chip and hides the selector, and any other value does the reverse.
     */
    private void bindGiftChip(String msg) {
        if (msg != null && !msg.equalsIgnoreCase("")) {
            giftChip.setVisibility(View.VISIBLE);
            promotionButton.setVisibility(View.GONE);
        } else {
            giftChip.setVisibility(View.GONE);
            promotionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows from a previous bind are removed first so recycled holders do not pile them up, and a
     * null list leaves the container untouched. Each bundle item becomes an inflated row showing
     * only its name, with SKU and image hidden. An empty list hides the container and its heading.
     */
    private void bindBundle(ArrayList<OptionItem> bundleList) {
        if (bundleList != null) {
            for (View row : bundleRows) {
                bundleContainer.removeView(row);
            }
            bundleRows.clear();
            if (bundleList.size() > 0) {
                for (int i = 0; i < bundleList.size(); i++) {
                    bundleContainer.setVisibility(View.VISIBLE);
                    bundleContent.setVisibility(View.VISIBLE);
                    final OptionItem bundle = bundleList.get(i);
                    LayoutInflater vi = (LayoutInflater) bundleContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflating with a null parent means the root's layout attributes are not
                    // applied, so the container's default layout params are used when addView adds
                    // the row.
                    View v = vi.inflate(R.layout.cell_products_step3_bundle, null);
                    v.setBackground(null);

                    TextView productName = v.findViewById(R.id.txt_step3_productName_bundle);
                    TextView skuTxt = v.findViewById(R.id.txt_step3_sku_bundle);
                    LinearLayout imageBundleContainer = v.findViewById(R.id.linear_image_bundle_container);

                    productName.setText(bundle.getName());
                    skuTxt.setVisibility(View.GONE);
                    imageBundleContainer.setVisibility(View.GONE);
                    bundleContainer.addView(v);
                    bundleRows.add(v);
                }
            } else {
                bundleContainer.setVisibility(View.GONE);
                bundleContent.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Resets color, end icon and enabled state first because the holder is reused, then picks the
     * label from the promotion count. With no list or zero promotions, it shows the selected
     * promotion or the step3_txt_choice_promotion prompt. With one promotion, it shows that
     * promotion's description. With more, it shows the selected promotion with an arrow and
     * enables the button, but only when a selection exists; without one, the text is left
     * unchanged.
     */
    public void bindPromotionText(CartSummary item) {
        promotionButton.setTextColor(ContextCompat.getColor((itemView.getContext()), R.color.carbon));
        promotionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        promotionButton.setEnabled(false);

        if (item.getPromotions() != null) {
            switch (item.getPromotions().size()) {
                case 0:
                    if (!TextUtils.isEmpty(item.getSelectedPromotion())) {
                        promotionButton.setText(item.getSelectedPromotion());
                    } else {
                        promotionButton.setText(itemView.getContext().getString(R.string.step3_txt_choice_promotion));
                    }
                    break;
                case 1:
                    promotionButton.setText(item.getPromotions().get(0).getDescription());
                    break;
                default:
                    if (item.getSelectedPromotion() != null) {
                        promotionButton.setText(item.getSelectedPromotion());
                        promotionButton.setTextColor(ContextCompat.getColor((itemView.getContext()), R.color.carbon));
                        promotionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_24dp, 0);
                        promotionButton.setEnabled(true);
                    }
            }
        } else {
            if (!TextUtils.isEmpty(item.getSelectedPromotion())) {
                promotionButton.setText(item.getSelectedPromotion());
            } else {
                promotionButton.setText(itemView.getContext().getString(R.string.step3_txt_choice_promotion));
            }
        }
    }

    /**
     * Used in express checkout in place of the delete button. It shows the less button greyed out
     * with its click listener removed, so taps do nothing.
     */
    private void showDisabledLessButton() {
        quantityDeleteButton.setVisibility(View.GONE);
        quantityLessButton.setVisibility(View.VISIBLE);
        quantityLessButton.setOnClickListener(null);
        quantityLessButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_gray_quantity_disabled));
        quantityLessButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_quantity_less_off));

    }

    /**
     * Restyles the less button as active, clears its old handler and installs a new decrement
     * handler through bindLessButton.
     */
    private void showEnabledLessButton(CartSummary item) {
        quantityDeleteButton.setVisibility(View.GONE);
        quantityLessButton.setVisibility(View.VISIBLE);
        quantityLessButton.setOnClickListener(null);
        quantityLessButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_btn_gray_quantity));
        quantityLessButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_quantity_less));
        bindLessButton(item);
    }

    /**
     * Refreshes expressCheckout from the session when the key is present; the value must be a
     * Boolean because it is cast and unboxed. When the key is absent, the flag keeps the value
     * from an earlier bind.
     */
    private void loadExpressCheckout() {
        if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null) {
            expressCheckout = (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout");
        }
    }


    /**
     * Outside express checkout, the minus handler that bindQuantityListeners installed stays in
     * place. In express checkout, the button is restyled as enabled and rebound.
     */
    private void showLessButton(CartSummary item) {
        quantityDeleteButton.setVisibility(View.GONE);
        quantityLessButton.setVisibility(View.VISIBLE);
        if (expressCheckout) {
            showEnabledLessButton(item);
        }
    }

    /**
     * In express checkout, showDisabledLessButton hides the delete button again right away and
     * shows a disabled less button, so delete does not stay visible there.
     */
    private void showDeleteButton() {
        quantityDeleteButton.setVisibility(View.VISIBLE);
        quantityLessButton.setVisibility(View.GONE);
        if (expressCheckout) {
            showDisabledLessButton();
        }
    }

    /**
     * Wires the quantity field and buttons for the item. Any watcher from a previous bind is
     * detached before the new one is added. The watcher acts only while the field has focus, so
     * text written while it lacks focus is ignored. Delete asks for confirmation before reporting
     * "bag_delete". Plus raises the value by one and shows the less button. bindLessButton runs
     * last to attach the minus handler.
     */
    private void bindQuantityListeners(final CartSummary item, final int position) {
        MinPiecesObject minPieces = minPiecesObject;
        if (quantityWatcher != null) {
            quantityInputLayout.getEditText().removeTextChangedListener(quantityWatcher);
        }
        quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(quantityInputLayout.getEditText().hasFocus() && editable.toString().length() > 0) {
                    quantity = Integer.parseInt(editable.toString());
                    // Nonzero values at or above the minimum are scheduled, and any other value
                    // reverts the field to the item's quantity. Example: with a minimum of 3,
                    // typing 2 reverts and typing 4 schedules an update.
                    if (quantity != 0 && (minPieces == null || quantity >= minPieces.getMinimunAmount())) {
                        scheduleQuantityUpdate(item, position);
                    } else {
                        quantityInputLayout.getEditText().setText(String.valueOf(item.getQuantity()));
                    }
                }
            }
        };
        quantityInputLayout.getEditText().addTextChangedListener(quantityWatcher);
        quantityDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showConfirmDialog(AppSession.getInstance().getRemoteConfig(), "DeleteProductDialog", new DialogHelper.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        listener.onItemUpdated("bag_delete", item, position);
                    }
                });
            }
        });

        quantityPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(quantityInputLayout.getEditText().getText())) {
                    return;
                }
                int currentQuantity = Integer.parseInt(quantityInputLayout.getEditText().getText().toString());
                int newQuantity = currentQuantity + 1;
                quantity = newQuantity;
                quantityInputLayout.getEditText().setText(String.valueOf(newQuantity));
                if (newQuantity > 1) {
                    showLessButton(item);
                }
                scheduleQuantityUpdate(item, position);
            }
        });

        bindLessButton(item);
    }

    /**
     * Batches quantity changes. The first change posts one delayed report, and later changes
     * before it fires only overwrite quantity, so the report carries the latest value. Example
     * with a 500 ms delay: three plus taps from 2 send one "bag_quantity" update with 5. The delay
     * comes from remote config as text and must parse as an int. Handler() binds to the calling
     * thread's Looper, which here is the main thread running the UI callbacks.
     */
    private void scheduleQuantityUpdate(CartSummary item, int position) {
        if(!quantityUpdatePending){
            quantityUpdatePending = true;
            String remoteDelay = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.quantitySelectorDelayMillis);
            int delay = Integer.parseInt(remoteDelay);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared before the report so a change made during the listener
                    // call can schedule a new update. The quantity is stored on the item as text
                    // and then reset to 0.
                    quantityUpdatePending = false;
                    item.setUpdatedQuantity(String.valueOf(quantity));
                    listener.onItemUpdated("bag_quantity",item,position);
                    quantity = 0;
                }
            },delay);
        }
    }
}
