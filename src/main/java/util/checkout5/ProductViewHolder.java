/*
 * Fills one cart product row in a RecyclerView from a CartSummary: title, image, variant lines,
 * prices, chips, promotion line, bundle items and an overflow menu. bind is the entry point and
 * calls the update methods in a fixed order. Several of them touch the same views, so later steps
 * override earlier ones. The CartActionListener stored in bind receives menu choices, promotion
 * changes and refresh requests from the click handlers. updateMinPieces may raise the quantity in
 * the CartSummary itself before the rest of the row is drawn.
 */
package util.checkout5;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.cart.CartActionListener;
import util.cart.CartSummary;
import util.cart.EncodedOption;
import util.cart.OptionItem;
import util.config.FirebaseManager;
import util.airtime2.CardAction;
import util.checkout4.OptionAdapter;
import util.checkout4.PromotionsDialog;
import util.icon.LabeledIcon;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private TextView titleView;
    private TextView giftChipView;
    private TextView downloadableChipView;
    private TextView dynamicAttributesView;
    private TextView marketplaceView;
    private TextView fullPriceView;
    private TextView discountPriceView;
    private TextView promotionSelectedView;
    private TextView minAmountView;
    private LinearLayout bundleContainer;
    private MenuMoreView menuMoreView;
    /**
     * Replaced on every bind and read later by the menu and promotion click handlers, so those
     * handlers reach whichever listener the latest bind supplied.
     */
    private CartActionListener listener;
    /**
     * Reset to null at the start of every updateMinPieces call, so a recycled row never keeps the
     * previous product's minimum.
     */
    private MinPiecesObject minPiecesObject;


    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }
    /**
     * Clears the rows left by earlier binds first. A non-empty list makes the container visible
     * and adds one inflated row per item, with the item's value in the name view and its label in
     * the SKU view. An empty list hides the container, and a null list leaves it empty with its
     * visibility unchanged.
     */
    private void addBundleItems(ArrayList<OptionItem> items) {
        bundleContainer.removeAllViews();
        if (items != null) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    bundleContainer.setVisibility(View.VISIBLE);
                    OptionItem item = items.get(i);
                    LayoutInflater vi = (LayoutInflater) bundleContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = vi.inflate(R.layout.cell_products_step3_bundle, null);

                    TextView item_txt_step3_productName = v.findViewById(R.id.txt_step3_productName_bundle);
                    TextView item_txt_step3_sku = v.findViewById(R.id.txt_step3_sku_bundle);
                    LinearLayout linear_image_bundle_container = v.findViewById(R.id.linear_image_bundle_container);

                    item_txt_step3_productName.setText(item.getValue());
                    item_txt_step3_sku.setText(item.getLabel());
                    linear_image_bundle_container.setVisibility(View.GONE);
                    v.setBackground(null);

                    bundleContainer.addView(v);
                }
            } else {
                bundleContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The variants are rebuilt here because their first line shows the quantity, which is why
     * updateMinPieces calls this again after changing the count.
     */
    private void bindTitleAndImage(CartSummary cartSummary) {
        titleView.setText(cartSummary.getCode());
        // Picasso shows the placeholder while the image loads and the not-available image if the
        // load fails.
        Picasso.get().load(cartSummary.getDestination()).placeholder(getPlaceholderDrawable()).error(R.drawable.ic_placeholder_not_available_image_plp).into(imageView);
        updateVariants(cartSummary);
    }

    /**
     * The same isFreeShipping flag also disables the quantity option in setupMenu.
     */
    private void updateDownloadableChip(CartSummary cartSummary) {
        if (cartSummary.isFreeShipping()) {
            downloadableChipView.setVisibility(View.VISIBLE);
        } else {
            downloadableChipView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the non-null lines with a space and newline between them; for example "a", null, "b"
     * gives "a" and "b" separated by " \n". A null or empty array gives an empty string.
     */
    private String joinLines(String... lines) {

        StringBuilder builder = new StringBuilder();
        if (lines != null && lines.length > 0) {
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (line != null) {
                    if (i > 0) {
                        builder.append(" \n");
                    }
                    builder.append(line);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Runs after updateGiftChip in bind, so a title equal to Gift Certificate, in any letter case,
     * hides the promotion line even when updateGiftChip showed it.
     */
    private void hidePromotion(String title){
        if(title!= null){
            if (title.equalsIgnoreCase("Gift Certificate")){
                promotionSelectedView.setVisibility(View.GONE);
            }
        }
    }

    private void updateMarketplace(String marketplace) {
        if (!TextUtils.isEmpty(marketplace)) {
            marketplaceView.setText(marketplace);
            marketplaceView.setVisibility(View.VISIBLE);
        } else {
            marketplaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the minimum piece count under the trimmed getLastName value in the shared
     * MinPiecesCache. The label shows only when the minimum is above one and the item has a
     * registry id that is not one of the user's events. Otherwise the label is made INVISIBLE,
     * which keeps its space in the layout.
     */
    private void updateMinPieces(CartSummary cartSummary) {
        minPiecesObject = null;
        if (MinPiecesCache.getInstance().getCache()!= null && MinPiecesCache.getInstance().getCache().containsKey(cartSummary.getLastName().trim())) {
                minPiecesObject = MinPiecesCache.getInstance().getCache().get(cartSummary.getLastName().trim());
        }

            if (minPiecesObject != null && minPiecesObject.getMinimunAmount() > 1 && (cartSummary.getRegistryId() != null && !isEventProduct(cartSummary.getRegistryId()))) {
                minAmountView.setVisibility(View.VISIBLE);
                String message = String.format(itemView.getContext().getString(R.string.min_pieces), minPiecesObject.getMinimunAmount());
                minAmountView.setText(message);
            } else {
                minAmountView.setVisibility(View.INVISIBLE);
            }

            // Raise the quantity to the required minimum and tell the user
            if (minPiecesObject != null && minPiecesObject.getMinimunAmount() > cartSummary.getItemCount().intValue() && (cartSummary.getRegistryId() == null || isEventProduct(cartSummary.getRegistryId()))) {
                // Example: a minimum of 3 with a quantity of 1 and no registry id sets the
                // quantity to 3, redraws the title and variant lines, shows the alert and passes
                // the new quantity to onBagUpdated. This branch covers items with no registry id
                // or one tied to the user's own events, the opposite of the label condition above.
                cartSummary.setItemCount(minPiecesObject.getMinimunAmount());
                bindTitleAndImage(cartSummary);
                String message = String.format(itemView.getContext().getString(R.string.min_pieces), minPiecesObject.getMinimunAmount());
                DialogUtils.showSimpleAlert(itemView.getContext(), null, message, R.string.aceptar, null);
                // The arguments are the cache key, the sender name and the new quantity as text.
                onBagUpdated(cartSummary.getLastName(), cartSummary.getSenderName(), String.valueOf(cartSummary.getItemCount()));
            }

    }

    /**
     * Has no body in this class, so the raised quantity stays only in the CartSummary unless a
     * subclass overrides this.
     */
    public void onBagUpdated(String productSku, String productId, String qty) {

    }

    /**
     * A null or empty event code hides the gift chip and shows the promotion line. Any other code
     * shows the chip and also hides the promotion line.
     */
    private void updateGiftChip(String eventCode) {

        if (eventCode == null || eventCode.equalsIgnoreCase("")) {
            giftChipView.setVisibility(View.GONE);
            promotionSelectedView.setVisibility(View.VISIBLE);
        } else {
            giftChipView.setVisibility(View.VISIBLE);
            promotionSelectedView.setVisibility(View.GONE);
        }
    }

    private Drawable getPlaceholderDrawable() {
        return ContextCompat.getDrawable(itemView.getContext(),
                R.drawable.ic_placeholder_image_plp);
    }

    /**
     * Looks up every row view once per holder; with a null view all the fields stay null.
     */
    private void bindViews(View view) {
        if (view != null) {
            imageView = view.findViewById(R.id.image_product_one_page);
            titleView = view.findViewById(R.id.text_product_title_one_page);
            giftChipView = view.findViewById(R.id.text_gift_with_purchase_chip_one_page);
            downloadableChipView = view.findViewById(R.id.text_downloable_chip_one_page);
            dynamicAttributesView = view.findViewById(R.id.text_dynamic_attributes_one_page);
            marketplaceView = view.findViewById(R.id.text_market_place_one_page);
            fullPriceView = view.findViewById(R.id.text_full_price_one_page);
            discountPriceView = view.findViewById(R.id.text_discount_price_one_page);
            minAmountView = view.findViewById(R.id.text_min_amount_one_page);
            bundleContainer = view.findViewById(R.id.lnBundle_one_page);
            promotionSelectedView = view.findViewById(R.id.text_promotion_selected_one_page);
            menuMoreView = view.findViewById(R.id.menu_more_product_one_page);
        }
    }

    /**
     * Returns null when the detail is empty or the string cannot be formatted, and joinLines then
     * drops that line.
     */
    private String getFormattedString(@StringRes int textRes, String detail) {
        if (!TextUtils.isEmpty(detail)) {
            try {
                return itemView.getContext().getString(textRes, detail);
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Compares the id case-insensitively against each event in the session's list; with no user
     * events, or an empty list, the answer is false.
     */
    private boolean isEventProduct(String registryId) {
        if (AppSession.getUserEvents() != null) {
            if (AppSession.getUserEvents().getEventList() != null && AppSession.getUserEvents().getEventList().size() > 0) {
                for (EventInfoDto event : AppSession.getUserEvents().getEventList()) {
                    if (event.getEventId().equalsIgnoreCase(registryId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each getter fills one labelled line, in this fixed order. The quantity detail comes from
     * String.valueOf, which never returns an empty string, so the quantity line always appears.
     * The other lines appear only when their value is non-empty.
     */
    private void updateVariants(CartSummary cartSummary) {
        String variants = joinLines(
                getFormattedString(R.string.checkout_step4_label_product_quantity, String.valueOf(cartSummary.getItemCount())),
                getFormattedString(R.string.text_onepage_color_variants, cartSummary.getSenderEmail()),
                getFormattedString(R.string.text_onepage_size_variants, cartSummary.getOwnerName()),
                getFormattedString(R.string.text_onepage_material_variants, cartSummary.getCustomerName()),
                getFormattedString(R.string.text_onepage_texture_variants, cartSummary.getNote()),
                getFormattedString(R.string.text_onepage_dimension_variants, cartSummary.getPhone()),
                getFormattedString(R.string.text_onepage_platform_variants, cartSummary.getEventType()),
                getFormattedString(R.string.text_onepage_edition_variants, cartSummary.getEventOwner()),
                getFormattedString(R.string.text_onepage_format_variants, cartSummary.getRegistryName()),
                getFormattedString(R.string.text_onepage_license_variants, cartSummary.getEventStatus()),
                getFormattedString(R.string.text_onepage_validitiy_variants, cartSummary.getListTitle()),
                getFormattedString(R.string.text_onepage_language_variants, cartSummary.getListDate())
        );
        dynamicAttributesView.setText(variants);
    }

    /**
     * An item with a valid event gets no menu. Otherwise the item's action list is rebuilt from
     * ShoppingUtils, and each known key is enabled or disabled from the item's flags, registry id,
     * delivery message and the wish list setting. When that setting is off, the two wish list keys
     * keep the state they were built with.
     */
    private void setupMenu(CartSummary item, boolean isGiftRegistry) {
        if (item.isValidEvent()) {
            menuMoreView.setVisibility(View.GONE);
        } else {
            menuMoreView.setVisibility(View.VISIBLE);
            item.setSelectedItems(ShoppingUtils.buildGiftOptions(itemView.getContext()));
            item.setItemSelected("bag_quantity", !item.isFreeShipping());
            item.setItemSelected("bag_delete", true);
            if (FirebaseManager.getInstance().isWishListEnable()) {
                item.setItemSelected("bag_product_in_wishlist", item.isHasGiftRegistry());
                item.setItemSelected("bag_add_wish_list", !item.isHasGiftRegistry() && !item.isValidEvent() && TextUtils.isEmpty(item.getRegistryId()));
            }
            item.setItemSelected("bag_buy_for_gift_table", !item.getTitle().equalsIgnoreCase("MESA DE REGALOS") && item.isGiftTableAllowed() && !item.isValidEvent() && TextUtils.isEmpty(item.getRegistryId()));
            item.setItemSelected("bag_not_gift", !isGiftRegistry && !TextUtils.isEmpty(item.getRegistryId()));
            item.setItemSelected("bag_new_search", !isGiftRegistry && !TextUtils.isEmpty(item.getRegistryId()));
            item.setItemSelected("bag_edit_message", !TextUtils.isEmpty(item.getRegistryId()) && !TextUtils.isEmpty(item.getDeliveryMessage()));
            item.setItemSelected("bag_write_message", !TextUtils.isEmpty(item.getRegistryId()) && TextUtils.isEmpty(item.getDeliveryMessage()));

            // Each enabled action becomes a menu entry, with the gift icon for the gift table and
            // not-gift keys. A disabled gift table action still adds a gift-icon entry carrying
            // the no-convert message when the item has no registry id.
            ArrayList<LabeledIcon> menuItems = new ArrayList<>();
            for (CardAction action : item.getSelectedItems()) {
                if (action.isEnabled()) {
                    LabeledIcon icon = action.getActionKey().equalsIgnoreCase("bag_buy_for_gift_table") || action.getActionKey().equalsIgnoreCase("bag_not_gift") ?
                            new LabeledIcon(action.getActionLabel(), itemView.getContext().getDrawable(R.drawable.gift_placeholder), true) :
                            new LabeledIcon(action.getActionLabel(), null, false);
                    menuItems.add(icon);
                } else {
                    if (action.getActionKey().equalsIgnoreCase("bag_buy_for_gift_table")) {
                        if (TextUtils.isEmpty(item.getRegistryId())) {
                            LabeledIcon icon = new LabeledIcon(itemView.getContext().getString(R.string.checkout_message_no_convert), itemView.getContext().getDrawable(R.drawable.gift_placeholder), true);
                            menuItems.add(icon);
                        }
                    }
                }
            }

            menuMoreView.setMenuItems(menuItems);
            // The tapped entry is mapped back to a key by matching its label against the enabled
            // actions, and if several match the last one wins. An entry that matches no enabled
            // action, such as the no-convert message, sends an empty key.
            menuMoreView.setListener(new MenuMoreView.ItemSelectedListener() {
                @Override
                public void onItemSelected(MenuMoreView view, LabeledIcon selected, int index) {
                    if (listener != null) {
                        String key = "";
                        for (CardAction action : item.getSelectedItems()) {
                            if (action.isEnabled() && action.getActionLabel().equalsIgnoreCase(menuItems.get(index).getLabel())) {
                                key = action.getActionKey();
                            }
                        }
                        listener.onItemUpdated(key, item, index);
                    }
                }
            });
        }
    }

    /**
     * bind passes byCategory in as enabled. When true, a click opens the promotion dialog only if
     * the item has more than one detail; when false, the click asks the listener to refresh the
     * cart. updatePromotion runs next in bind and can undo the setEnabled(true) here, and a
     * disabled view ignores clicks.
     */
    private void setupPromotionClick(CartSummary item, boolean enabled) {
        promotionSelectedView.setEnabled(true);
        promotionSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (enabled) {
                    if (item != null && item.getDetails() != null && item.getDetails().size() > 1) {
                        openPromotionDialog(item);
                    }
                } else {
                    listener.onCartRefresh();
                }

            }
        });
    }

    /**
     * With no total, or a total equal to the price, only the price shows. Otherwise the price is
     * struck through and the total is shown beside it; for example, price 500 and total 400 shows
     * 500 crossed out and 400.
     */
    public void updatePrice(CartSummary item) {
        if (item.getTotal() == null) {
            fullPriceView.setVisibility(View.GONE);
            discountPriceView.setText(PriceUtils.formatPrice(item.getPrice()));
        } else if (item.getTotal().doubleValue() == item.getPrice().doubleValue()) {
            fullPriceView.setVisibility(View.GONE);
            discountPriceView.setText(PriceUtils.formatPrice(item.getPrice()));
        } else {
            fullPriceView.setVisibility(View.VISIBLE);
            discountPriceView.setVisibility(View.VISIBLE);
            fullPriceView.setText(PriceUtils.formatPrice(item.getPrice()));
            fullPriceView.setPaintFlags(fullPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            discountPriceView.setText(PriceUtils.formatPrice(item.getTotal()));
        }
    }

    /**
     * Resets colour, icon and enabled state first because the row is recycled. A null list or zero
     * details shows the choose-promotion prompt, and one detail shows that detail's value. More
     * than one shows the applied promotion from getAddress with an arrow and enables clicks, or
     * shows the prompt if getAddress is null.
     */
    public void updatePromotion(CartSummary item) {
        promotionSelectedView.setTextColor(ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon));
        promotionSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        promotionSelectedView.setEnabled(false);
        if (item.getDetails() != null) {
            switch (item.getDetails().size()) {
                case 0:
                    promotionSelectedView.setText(itemView.getContext().getString(R.string.step3_txt_choice_promotion));
                    break;
                case 1:
                    promotionSelectedView.setText(item.getDetails().get(0).getValue());
                    break;
                default:
                    if (item.getAddress() != null) {
                        promotionSelectedView.setText(item.getAddress());
                        promotionSelectedView.setTextColor(ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon));
                        promotionSelectedView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray_24dp, 0);
                        promotionSelectedView.setEnabled(true);
                    } else {
                        promotionSelectedView.setText(itemView.getContext().getString(R.string.step3_txt_choice_promotion));
                    }

            }
        } else {
            promotionSelectedView.setText(itemView.getContext().getString(R.string.step3_txt_choice_promotion));
        }

    }

    /**
     * The listener is stored first because setupMenu and the click handlers use it.
     * updateMinPieces runs before the title and variants are drawn, so they show the possibly
     * raised quantity. hidePromotion follows updateGiftChip, and updatePromotion follows
     * setupPromotionClick, so their visibility and enabled settings win.
     */
    public void bind(CartSummary cartSummary, boolean byCategory, boolean isGiftRegistry, CartActionListener listener) {
        this.listener = listener;
        updateMinPieces(cartSummary);
        updateMarketplace(cartSummary.getShippingCarrier());
        bindTitleAndImage(cartSummary);
        updateGiftChip(cartSummary.getEventCode());
        hidePromotion(cartSummary.getTitle());
        setupPromotionClick(cartSummary, byCategory);
        updatePrice(cartSummary);
        updatePromotion(cartSummary);
        updateDownloadableChip(cartSummary);
        addBundleItems(cartSummary.getItems());
        setupMenu(cartSummary, isGiftRegistry);
    }
    /**
     * Builds the options from the item's details minus the applied one and shows PromotionsDialog
     * with the applied code. Choosing an option sends the listener an UpdatePromotionParams
     * holding the item's sender name as commerce id and the chosen code.
     */
    public void openPromotionDialog(CartSummary item) {
        ArrayList<EncodedOption> promotions = new ArrayList<>();
        promotions.addAll(item.getDetails());
        // Offer every promotion except the one already applied
        for (EncodedOption promotion : promotions) {
            if (promotion.getValue().equalsIgnoreCase(item.getAddress())) {
                promotions.remove(promotion);
                // Stopping right after the removal keeps the for-each loop from reading the list
                // it just changed, which ArrayList would reject with
                // ConcurrentModificationException.
                break;
            }
        }
        PromotionsDialog.show(AppSession.getInstance().getRemoteConfig(), "PromotionsCheckoutDialog", item.getAddress(), promotions, true, new OptionAdapter.OptionListener() {
            @Override
            public void onOptionSelected(String selected) {
                String productCommerce = item.getSenderName();
                UpdatePromotionParams params = new UpdatePromotionParams();
                params.setCommerceId(productCommerce);
                params.setPromoCode(selected);
                listener.onUpdatePromotion(params);
            }
        });
    }

}
