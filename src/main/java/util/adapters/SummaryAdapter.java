/*
 * Feeds a RecyclerView with summary rows. Items whose display name is one of two literal headings
 * get a header layout, and every other item gets a product row. Each bind may first send a product
 * tracking event, chosen from flags on the shared Step3Controller, and then hands the item to the
 * holder's bind. Product rows fill names, attributes, prices, delivery text and promotions, and
 * read minimum-piece rules from MinPiecesCache. They route quantity, delete and promotion actions
 * back to the controller or to the DeleteListener. ProductQuantityClickListener reaches the
 * controller through getOuter() and sets the flags that the next bind pass reads.
 */
package util.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.BundleItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.Promotion;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.cart.EncodedOption;
import util.checkout4.OptionAdapter;
import util.checkout4.PromotionsDialog;
import util.navigation2.AnalyticsManager;
import util.sizes.ClothingSizeEntry;
import util.paypal.Step3Controller;
import util.tracking4.CheckoutPage;
import util.ui.SummaryItemViewHolder;

/**
 * Uses two view types, header and product, both built on SummaryItemViewHolder, whose
 * bind(SummaryItem) fills a row.
 */
public class SummaryAdapter extends RecyclerView.Adapter<SummaryItemViewHolder> {

    /**
     * The caller's list is stored as given. Positions index it directly, and getItemCount returns
     * its size.
     */
    private List<SummaryItem> summaryItems;
    private DeleteListener deleteListener;
    /**
     * Public so that ProductQuantityClickListener can reach it through getOuter().
     * onBindViewHolder reads its flags on every bind, so it must be set when binding starts.
     */
    public Step3Controller cartActions = null;
    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder.
     */
    private static int productViewType = 1;
    private static int headerViewType = 0;
    /**
     * Fixed at construction and handed to each ProductViewHolder. When true, the per-row header
     * cell is hidden and the row background is transparent.
     */
    private boolean editable;
    /**
     * Read in ProductViewHolder.bind for "Big Ticket" items. The setter does not notify the
     * adapter, so only rows bound after a change show it.
     */
    private boolean showAdvertisement = false;

    public SummaryAdapter(List<SummaryItem> summaryItems, @NonNull DeleteListener deleteListener, Step3Controller summaryController, boolean editable) {
        this.cartActions = summaryController;
        this.summaryItems = summaryItems;
        this.deleteListener = deleteListener;
        this.editable = editable;
    }

    /**
     * Tells whether eventNum matches, ignoring case, the id of any event in the session's user
     * event list. It scans in order and stops at the first match, and returns false when the list
     * is null or empty. Callers test for a null eventNum before calling it.
     */
    private boolean isGiftRegistryEvent(String eventNum) {
        boolean status = false;
        if (AppSession.getUserEvents().getEventList() != null) {
            if (AppSession.getUserEvents().getEventList().size() > 0) {
                for (EventInfoDto event : AppSession.getUserEvents().getEventList()) {
                    if (event.getEventId().equalsIgnoreCase(eventNum)) {
                        status = true;
                        break;
                    }
                }
            }
        }
        return status;
    }

    @Override
    public int getItemCount() {
        // Header rows are items in the same list, so the count includes them.
        return summaryItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header detection goes only by display name, ignoring case. An item named "Tus Productos"
        // gets the header layout, and any other name gets a product row.
        SummaryItem item = summaryItems.get(position);
        if (item.getDisplayItemName().equalsIgnoreCase("TUS PRODUCTOS") || item.getDisplayItemName().equalsIgnoreCase("MESA DE REGALOS")) {
            return headerViewType;
        }
        return productViewType;
    }

    @Override
    public void onBindViewHolder(SummaryItemViewHolder holder, int position){
        // Guards against a position past the end of the list, in which case nothing is tracked or
        // bound.
        if (position < summaryItems.size()) {
            SummaryItem summaryItem = summaryItems.get(position);
            /*------------------------Product Analytics -------------------------*/
            String trigger = "";
            // The trigger comes from the controller flags, and the first flag takes priority. With
            // neither flag set the trigger stays empty and no tracking event is sent.
            if (cartActions.isPaypalFlag()) {
                trigger = "Llegada";
            } else if (cartActions.isPendingPaypal()) {
                trigger = "Cantidad";
            }
            // An empty customer id is sent for users who are not logged in.
            String customerId = (AppSession.getInstance().isUserLoggedIn()) ? AppSession.getInstance().getCustomerId() : "";
            // The state reported is the first non-empty value among edd and eddError, falling back
            // to a resource string. For example, an empty edd and an eddError of "X" give "X".
            String eventState = (summaryItem.getEdd() != null && !summaryItem.getEdd().isEmpty()) ? summaryItem.getEdd() : (summaryItem.getEddError() != null && !summaryItem.getEddError().isEmpty()) ? summaryItem.getEddError() : AppSession.getInstance().getRemoteConfig().getString(R.string.pdp_edd_issue);
            // The tracked price is the list price when there is no sale price or it equals the
            // list price, and the sale price otherwise. A list of 500 and a sale of 400 track 400,
            // and a list and sale both of 500 track 500.
            double price = summaryItem.getSalePrice() == null ? summaryItem.getListPrice() : summaryItem.getSalePrice().doubleValue() == summaryItem.getListPrice().doubleValue() ? summaryItem.getListPrice() : summaryItem.getSalePrice();
            // Only items with a product id are tracked. Header rows without one are just bound.
            if (summaryItem.getProductId() != null && !summaryItem.getProductId().isEmpty()) {
                if (!trigger.isEmpty()) {
                    // The flag argument is "Y" only when the derived price is exactly 0.01, and
                    // "N" otherwise.
                    AnalyticsManager.getInstance().trackCheckoutProduct(trigger, cartActions.getTrackingMessage(), eventState, cartActions.getDeliveryAddressText(), summaryItem.getProductId(), summaryItem.getSku() != null ? summaryItem.getSku() : "", summaryItem.getDisplayItemName(), price == 0.01 ? "Y" : "N", CheckoutPage.Checkout_3.toString(), summaryItem.getQuantity(), price, customerId);
                    // On a quantity-triggered pass, binding the last row clears the pending flag.
                    // Every row up to the end is tracked once, and later binds send nothing until
                    // the flag is set again.
                    if (position == summaryItems.size() - 1 && trigger.equals("Cantidad")) {
                        cartActions.setPendingPaypal(false);
                    }
                }
            }
            // Binding happens after tracking, for both header and product rows.
            holder.bind(summaryItem);
        }
    }

    @Override
    public SummaryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Header rows inflate the header cell layout, and every other view type gets a product row
        // built with the adapter's editable setting.
        if(viewType == headerViewType){
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_step3, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View productView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_products_step3, parent, false);
            return new ProductViewHolder(productView, editable);
        }
    }

    public void setShowAdvertisement(boolean showAdvertisement) {
        this.showAdvertisement = showAdvertisement;
    }

    /**
     * Fills a header row: the event number, then either delivery information for the "TUS
     * PRODUCTOS" section or the gift-registry heading.
     */
    class HeaderViewHolder extends SummaryItemViewHolder{
        private TextView eventNumberText;
        private TextView celebratedNameText;
        private TextView deliveryDateText;
        private TextView sendOrDownloadText;
        private TextView deliveryDateLabel;
        private LinearLayout giftTableHeader;
        private LinearLayout sendHeader;
        private LinearLayout addressSendLayout;

        public HeaderViewHolder(View view){
            super(view);
            this.eventNumberText = view.findViewById(R.id.txt_event_number);
            this.celebratedNameText = view.findViewById(R.id.txtcelebrated_name);
            this.deliveryDateText = view.findViewById(R.id.txtDeliveryDate);
            this.sendOrDownloadText = view.findViewById(R.id.txtSendOrDownload);
            this.giftTableHeader = view.findViewById(R.id.lnHeaderTableGift);
            this.sendHeader = view.findViewById(R.id.lnHeaderSend);
            this.addressSendLayout = view.findViewById(R.id.lnAddressSend);
            this.deliveryDateLabel = view.findViewById(R.id.txtLabelDeliveryDate);
        }
        @Override
        public void bind(SummaryItem summaryItem) {
            // The event number is written before the branch and written again in the gift-registry
            // branch.
            this.eventNumberText.setText(summaryItem.getEventNum());
            // This test is exact and case-sensitive, unlike getItemViewType's check. Any other
            // type, including "MESA DE REGALOS", takes the gift-registry branch.
            if (summaryItem.getTypeProduct().equals("TUS PRODUCTOS")) {
                // Digital items show the download text in green and hide the address block, so no
                // delivery date is shown.
                if (summaryItem.getItemType().equalsIgnoreCase("Digital")) {
                    this.sendOrDownloadText.setText(R.string.descarga_digital);
                    this.sendOrDownloadText.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.green_liverpool));
                    this.addressSendLayout.setVisibility(View.GONE);
                } else {
                    this.sendOrDownloadText.setText(CommonUtils.getStringSafe(R.string.step_3_delivery));
                    // The date text is first set to edd, or to "" when edd is null. It is then
                    // overwritten in both branches below.
                    this.deliveryDateText.setText((summaryItem.getEdd() != null) ? summaryItem.getEdd() : "");
                    // A literal "null" string counts as no date, just like a blank value.
                    if (!CommonUtils.isBlank(summaryItem.getEdd()) && !summaryItem.getEdd().equals("null")) {
                        this.deliveryDateText.setText(summaryItem.getEdd());
                        this.sendOrDownloadText.setVisibility(View.VISIBLE);

                    } else {
                        // Without a usable date, eddError is shown, or a resource message when
                        // eddError is null or the literal "null". The text turns orange, and both
                        // the date label and the send text are hidden.
                        if (summaryItem.getEddError() != null && !summaryItem.getEddError().equals("null")) {
                            this.deliveryDateText.setText(summaryItem.getEddError());
                        } else {
                            this.deliveryDateText.setText(R.string.order_no_show_fee);
                        }
                        this.deliveryDateText.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.orange_no_date));
                        this.deliveryDateLabel.setVisibility(View.GONE);
                        this.sendOrDownloadText.setVisibility(View.GONE);
                    }
                    this.addressSendLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Gift-registry headers show the event block in place of the send block, with the
                // display name as the celebrated name.
                giftTableHeader.setVisibility(View.VISIBLE);
                sendHeader.setVisibility(View.GONE);
                this.eventNumberText.setText(summaryItem.getEventNum());
                this.celebratedNameText.setText(summaryItem.getDisplayItemName());
            }
        }
    }

    /**
     * Fills a product row: header cell, marketplace message, name, SKU, image, optional
     * attributes, delivery, price, promotion, bundles and the quantity field. It also wires the
     * delete, promotion and quantity actions.
     */
    class ProductViewHolder extends SummaryItemViewHolder {
        private TextView productNameText;
        private TextView skuText;
        private TextView colorText;
        private TextView sizeText;
        private TextView materialText;
        private TextView textureText;
        private TextView dimensionText;
        private TextView platformText;
        private TextView editionText;
        private TextView formatText;
        private TextView licenseText;
        private TextView validityText;
        private TextView languageText;
        private TextView deliveryDateValueText;
        private TextView deliveryText;
        private TextView deliveryStaticText;
        private TextView giftQuantityText;
        private TextView eventText;
        private TextView fullPriceText;
        private TextView discountPriceText;
        private TextView marketPlaceText;
        private TextView minAmountText;

        private ImageView productImage;
        private LinearLayout giftWithPurchasedLayout;
        private LinearLayout deleteSection;
        private LinearLayout promotionLayout;
        private ImageButton deleteButton;
        private Button promotionButton;
        private LinearLayout bundleLayout;
        private LinearLayout cellProductLayout;
        private LinearLayout headerCellLayout;
        private LinearLayout headerTableGiftCellLayout;
        private LinearLayout addressSendCellLayout;
        private LinearLayout headerSendCellLayout;

        private TextView eventNumberCellText;
        private TextView celebratedNameCellText;
        private TextView sendOrDownloadCellText;
        private TextView deliveryDateCellText;
        private TextView deliveryDateCellLabel;

        /**
         * Captured in bind before the key listener is cleared, so that
         * ProductQuantityClickListener can restore typing when its picker is shown.
         */
        KeyListener savedKeyListener;
        /**
         * Package-private so that ProductQuantityClickListener can read and change it.
         */
        EditText quantityField;
        private CardView advertisementCard;
        private AppCompatImageView advertisementCloseImage;

        /**
         * Gives ProductQuantityClickListener access to the enclosing adapter and its cartActions.
         */
        final SummaryAdapter getOuter() {
            return SummaryAdapter.this;
        }

        public ProductViewHolder(View itemView, boolean editable) {
            super(itemView);
            this.productNameText = itemView.findViewById(R.id.txt_step3_productName);
            this.skuText =itemView.findViewById(R.id.txt_step3_sku);
            this.colorText =  itemView.findViewById(R.id.txt_step3_color);
            this.sizeText = itemView.findViewById(R.id.txt_step3_size);
            this.materialText = itemView.findViewById(R.id.txt_step3_material);
            this.textureText = itemView.findViewById(R.id.txt_step3_texture);
            this.dimensionText = itemView.findViewById(R.id.txt_step3_dimension);
            this.platformText = itemView.findViewById(R.id.txt_step3_plataform);
            this.editionText = itemView.findViewById(R.id.txt_step3_edition);
            this.formatText = itemView.findViewById(R.id.txt_step3_format);
            this.licenseText = itemView.findViewById(R.id.txt_step3_license);
            this.validityText = itemView.findViewById(R.id.txt_step3_validity);
            this.languageText = itemView.findViewById(R.id.txt_step3_languaje);
            deliveryDateValueText = itemView.findViewById(R.id.txt_step3_delivery_date);
            deliveryText = itemView.findViewById(R.id.txt_step3_delivery);
            deliveryStaticText = itemView.findViewById(R.id.txt_step3_delivery_static);
            this.giftQuantityText = itemView.findViewById(R.id.txt_step3_gift_quantity);
            eventText = itemView.findViewById(R.id.txt_step3_evento);
            this.fullPriceText = itemView.findViewById(R.id.txt_step3_full_price);
            this.discountPriceText = itemView.findViewById(R.id.txt_step3_discount_price);
            this.quantityField = itemView.findViewById(R.id.txt_step3_quantity);
            productImage = itemView.findViewById(R.id.cell_step3_imgProduct);
            giftWithPurchasedLayout = itemView.findViewById(R.id.lnGiftWithPurchased);
            deleteSection = itemView.findViewById(R.id.lnSectionDelete);
            promotionLayout = itemView.findViewById(R.id.lnPromotion);
            deleteButton = itemView.findViewById(R.id.btn_step3_delete);
            promotionButton = itemView.findViewById(R.id.btn_step3_promotion);
            bundleLayout = (LinearLayout) itemView.findViewById(R.id.lnBundle);
            cellProductLayout = itemView.findViewById(R.id.lnCellProduct);
            headerCellLayout = itemView.findViewById(R.id.lnHeaderCell);
            headerTableGiftCellLayout = itemView.findViewById(R.id.lnHeaderTableGift_Cell);
            addressSendCellLayout = itemView.findViewById(R.id.lnAddressSend);
            headerSendCellLayout = itemView.findViewById(R.id.lnHeaderSend);
            this.eventNumberCellText = itemView.findViewById(R.id.txt_event_number);
            this.celebratedNameCellText = itemView.findViewById(R.id.txtcelebrated_name);
            this.sendOrDownloadCellText = itemView.findViewById(R.id.txtSendOrDownload);
            this.deliveryDateCellText = itemView.findViewById(R.id.txtDeliveryDate);
            this.marketPlaceText = itemView.findViewById(R.id.txt_step3_market_place);
            this.deliveryDateCellLabel = itemView.findViewById(R.id.txtLabelDeliveryDate);
            this.minAmountText = itemView.findViewById(R.id.min_amount);
            this.advertisementCard = itemView.findViewById(R.id.card_advertisement_container);
            this.advertisementCloseImage = itemView.findViewById(R.id.image_close_advertisement);

            // Editable rows hide the header cell. Other rows get a bottom margin and elevation,
            // each converted from dp by CommonUtils.dpToPxXdpi, and show the header cell.
            if(editable){
                headerCellLayout.setVisibility(View.GONE);
                cellProductLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                //Margen de 16dp
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cellProductLayout.getLayoutParams();
                marginLayoutParams.bottomMargin = CommonUtils.dpToPxXdpi(16.0F);
                cellProductLayout.setElevation(CommonUtils.dpToPxXdpi(2.0F));
                headerCellLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Appends value to whatever text the view already holds and shows it. With a current text
         * of "Color: " and a value of "Red", the view shows "Color: Red". A null or empty value
         * hides the view and leaves its text unchanged.
         */
        private void showOptionalText(String value, TextView itemTextView) {
            if (!TextUtils.isEmpty(value)) {
                String currentText = itemTextView.getText().toString();
                currentText = currentText + value;
                itemTextView.setText(currentText);
                itemTextView.setVisibility(View.VISIBLE);
            } else {
                itemTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(final SummaryItem item) {
            // The rule is looked up by product id in the shared MinPiecesCache. It stays null when
            // the cache map is null or has no entry for this product.
            MinPiecesObject minPiecesObject = null;
            if (MinPiecesCache.getInstance().getMinPieces() != null && MinPiecesCache.getInstance().getMinPieces().containsKey(item.getProductId())) {
                minPiecesObject = MinPiecesCache.getInstance().getMinPieces().get(item.getProductId());
            }
            // A final copy is kept so that the anonymous listeners below can read the rule.
            final MinPiecesObject finalMinPiecesObject = minPiecesObject;
            // The advertisement card is shown only for "Big Ticket" items while showAdvertisement
            // is set. Its close image hides only this row's card.
            if (item.getItemType().equals("Big Ticket") && showAdvertisement) {
                advertisementCard.setVisibility(View.VISIBLE);
                advertisementCloseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advertisementCard.setVisibility(View.GONE);
                    }
                });
            } else {
                advertisementCard.setVisibility(View.GONE);
            }
            // Non-editable rows fill the header cell inline: the event block for gift-registry
            // items, the download text for digital items, or the date for other items.
            // bindDelivery later writes these same views again.
            if (!editable) {
                headerCellLayout.setVisibility(View.VISIBLE);
                if (item.getTypeProduct().equals("MESA DE REGALOS")) {
                    headerTableGiftCellLayout.setVisibility(View.VISIBLE);
                    this.eventNumberCellText.setText(item.getEventNum());
                    this.celebratedNameCellText.setText(item.getCelebratedName());
                    this.headerSendCellLayout.setVisibility(View.GONE);
                } else {
                    if (item.getItemType().equalsIgnoreCase("Digital")) {
                        addressSendCellLayout.setVisibility(View.GONE);
                        headerSendCellLayout.setVisibility(View.VISIBLE);
                        this.sendOrDownloadCellText.setText(R.string.descarga_digital);
                        this.sendOrDownloadCellText.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.green_liverpool));
                    } else {
                        this.deliveryDateCellText.setText(item.getEdd());
                        addressSendCellLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                headerCellLayout.setVisibility(View.GONE);
            }
            // The marketplace line appears only when the item has a non-blank message.
            if (!CommonUtils.isBlank(item.getMarketplaceMessage())) {
                marketPlaceText.setText(item.getMarketplaceMessage());
                marketPlaceText.setVisibility(View.VISIBLE);
            } else {
                marketPlaceText.setVisibility(View.GONE);
            }
            this.productNameText.setText(item.getDisplayItemName());


            // The SKU line shows the item SKU, and is replaced by the seller SKU when one is
            // present and the item SKU is not blank.
            this.skuText.setText(CommonUtils.getStringSafe(R.string.itr_title_sku) + " " + item.getSku());
            if(item.getSellerSku() != null && !CommonUtils.isBlank(item.getSku())){
                this.skuText.setText(CommonUtils.getStringSafe(R.string.itr_title_sku) + " " + item.getSellerSku());
            }

            this.giftQuantityText.setText(CommonUtils.getStringSafe(R.string.quantity_gift_title) + " " + item.getQuantity());

            // Picasso loads the image with a placeholder and an error drawable. Both callbacks are
            // empty, so load results change nothing beyond what Picasso shows.
            Picasso.get().load(item.getImageURL()).placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp)).error(R.drawable.ic_placeholder_not_available_image_plp).into(productImage, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                }
            });

            // A non-empty promotional parent SKU marks a gift-with-purchase row. It loses the
            // delete and promotion sections, while other rows hide the gift-with-purchase layout.
            if (item.getPromotionalParentSkuId() != null && !item.getPromotionalParentSkuId().equalsIgnoreCase("")) {
                this.deleteSection.setVisibility(View.GONE);
                this.promotionLayout.setVisibility(View.GONE);
            } else {
                this.giftWithPurchasedLayout.setVisibility(View.GONE);
            }
            // Gift certificates never show the promotion section.
            if (item.getItemType() != null && item.getItemType().equalsIgnoreCase("Gift Certificate")) {
                this.promotionLayout.setVisibility(View.GONE);
            }
            // Gift-registry items replace the delivery date lines with the event number line.
            // Other items hide the event line.
            if (item.getTypeProduct().equalsIgnoreCase("MESA DE REGALOS")) {
                deliveryDateValueText.setVisibility(View.GONE);
                deliveryStaticText.setVisibility(View.GONE);
                deliveryText.setVisibility(View.GONE);
                eventText.setVisibility(View.VISIBLE);
                eventText.setText(CommonUtils.getStringSafe(R.string.step3_title_num_event) + " " + item.getEventNum());
            } else {
                eventText.setVisibility(View.GONE);
            }

            // The DeleteListener is called first, and then a remove-from-cart analytics event is
            // built and published for the same item.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings( "deprecation" )
                @Override
                public void onClick(View v) {
                    deleteListener.onDeleteClick(v, item);
                    List<String> products = new ArrayList<>();
                    ArrayList<ClothingSizeEntry> clothingSizeEntries = AppSession.getCustomSizes();
                    String clothingSize = item.getClothingSize();
                    String customSize = "N";
                    // If a custom size entry has the same product id, ignoring case, the event
                    // marks a custom size with "Y" and uses that entry's size. The first match
                    // wins.
                    if (clothingSizeEntries.size() > 0) {
                        for (ClothingSizeEntry entry : clothingSizeEntries) {
                            if (!TextUtils.isEmpty(entry.getProductId()) && item.getProductId().equalsIgnoreCase(entry.getProductId())) {
                                customSize = "Y";
                                clothingSize = (!TextUtils.isEmpty(entry.getClothingSize())) ? entry.getClothingSize() : "";
                                break;
                            }
                        }
                    }

                    // The marketplace defaults to a fixed label and becomes "marketplace - " plus
                    // the seller name when the item has one.
                    String marketplace = "Northwind";
                    if (!TextUtils.isEmpty(item.getSellerName())) {
                        marketplace = "marketplace - " + item.getSellerName();
                    }
                    // Each bundle key is read from a string resource, so the event's key names
                    // come from the app's resources and not from this code.
                    Bundle params = new Bundle();
                    params.putString(CommonUtils.getStringSafe(R.string.eventCategory), "ecommerce");
                    params.putString(CommonUtils.getStringSafe(R.string.eventAction), "removeFromCart");
                    params.putString(CommonUtils.getStringSafe(R.string.eventLabel), "remove");
                    params.putString(CommonUtils.getStringSafe(R.string.qty_analytics), String.valueOf(item.getQuantity()));
                    params.putString(CommonUtils.getStringSafe(R.string.name_analytics), item.getDisplayItemName());
                    params.putString(CommonUtils.getStringSafe(R.string.sku_generic), item.getProductId());
                    params.putString(CommonUtils.getStringSafe(R.string.category_analytics), item.getCategoryName());
                    params.putString(CommonUtils.getStringSafe(R.string.brand), item.getBrandId());
                    params.putString(CommonUtils.getStringSafe(R.string.price), String.valueOf(item.getSalePrice()));
                    params.putString(CommonUtils.getStringSafe(R.string.MarketPlace), marketplace);
                    params.putString(CommonUtils.getStringSafe(R.string.priceBase), String.valueOf(item.getListPrice()));
                    params.putString(CommonUtils.getStringSafe(R.string.priceWithTax), item.getTotalPrice() == null ? "" : item.getTotalPrice().toString());
                    params.putString(CommonUtils.getStringSafe(R.string.talla), item.getClothingSize());
                    params.putString(CommonUtils.getStringSafe(R.string.color), item.getClothingColor());
                    params.putString(CommonUtils.getStringSafe(R.string.sku_specific), item.getSku());
                    params.putString(CommonUtils.getStringSafe(R.string.material_analytics), item.getMaterial());
                    params.putString(CommonUtils.getStringSafe(R.string.texture), item.getTexture());
                    params.putString(CommonUtils.getStringSafe(R.string.recommendedSize), item.getClothingSize());
                    params.putString(CommonUtils.getStringSafe(R.string.recommenderAttribution), "N");
                    // Commas and semicolons are stripped from the name because semicolons separate
                    // the fields of the products string and commas could split it.
                    if (!TextUtils.isEmpty(item.getDisplayItemName()))
                        products.add("eVar13=" + item.getDisplayItemName().replace(",", "").replace(";", ""));
                    if (!TextUtils.isEmpty(item.getProductId()))
                        products.add("eVar21=" + item.getProductId());
                    if (!TextUtils.isEmpty(item.getCategoryName()))
                        products.add("eVar23=" + item.getCategoryName());
                    // Entries are "key=value" strings, joined with "|" at the end. Most are added
                    // only when their value is non-empty, but this one and the fixed zero entry
                    // below are always added.
                    products.add("eVar47=N/A");
                    if (!TextUtils.isEmpty(item.getBrand()))
                        products.add("eVar16=" + item.getBrand());
                    if (!TextUtils.isEmpty(String.valueOf(item.getSalePrice())))
                        products.add("eVar18=" + item.getSalePrice());
                    if (!TextUtils.isEmpty(marketplace))
                        products.add("eVar41=" + marketplace);
                    if (!TextUtils.isEmpty(String.valueOf(item.getListPrice())))
                        products.add("eVar17=" + item.getListPrice());
                    products.add("eVar19=0");
                    if (!TextUtils.isEmpty(item.getClothingSize()))
                        products.add("eVar20=" + item.getClothingSize());
                    if (!TextUtils.isEmpty(item.getClothingColor()))
                        products.add("eVar44=" + item.getClothingColor());
                    if (!TextUtils.isEmpty(item.getSku()))
                        products.add("eVar22=" + item.getSku());
                    if (!TextUtils.isEmpty(item.getMaterial()))
                        products.add("eVar45=" + item.getMaterial());
                    if (!TextUtils.isEmpty(item.getTexture()))
                        products.add("eVar46=" + item.getTexture());
                    if (!TextUtils.isEmpty(clothingSize))
                        products.add("eVar42=" + clothingSize);
                    if (!TextUtils.isEmpty(customSize))
                        products.add("eVar43=" + customSize);

                    // The products string has the form category;name;quantity;total;;entries. The
                    // total is the sale price times the quantity, so 2 units at 150.0 give 300.0.
                    params.putString("&&products", item.getCategoryName() + ";" + item.getDisplayItemName().replace(",", "").replace(";", "") + ";" + item.getQuantity() + ";" + item.getSalePrice() * item.getQuantity() + ";;" + TextUtils.join("|", products));
                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.customRemoveCart), params, ShoppingAppApplication.getAppContext());
                }
            });

            // Each attribute line is appended and shown only when the item has that attribute.
            // Otherwise the line is hidden.
            showOptionalText(item.getClothingColor(), this.colorText);
            showOptionalText(item.getClothingSize(), this.sizeText);
            showOptionalText(item.getMaterial(), this.materialText);
            showOptionalText(item.getTexture(), this.textureText);
            showOptionalText(item.getDimension(), this.dimensionText);
            showOptionalText(item.getPlatform(), this.platformText);
            showOptionalText(item.getEdition(), this.editionText);
            showOptionalText(item.getFormat(), this.formatText);
            showOptionalText(item.getLicense(), this.licenseText);
            showOptionalText(item.getValidity(), this.validityText);
            showOptionalText(item.getLanguage(), this.languageText);
            // The button is re-enabled here so that a row recycled from a dialog-opening tap
            // starts fresh. bindPromotion below then sets the final enabled state from the
            // promotion count.
            promotionButton.setEnabled(true);
            promotionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens only when there are at least two promotions. The button is
                    // disabled first so that a second tap cannot open another dialog.
                    if (item.getPromotions() != null && item.getPromotions().size() > 1) {
                        promotionButton.setEnabled(false);
                        openPromotionDialog(item);
                    }
                }
            });
            // These run after the header code above, so bindDelivery's delivery and event texts
            // are the ones left on the row.
            bindDelivery(item);
            bindPrice(item);
            bindPromotion(item);
            /***Agrega los bundles***/
            if (item.getBundleItems() != null) {
                if (this.deliveryDateValueText.getText().toString().equalsIgnoreCase("")) {
                    this.deliveryDateValueText.setText(CommonUtils.getStringSafe(R.string.edd_message_bundle));
                }
                if (item.getBundleItems().size() > 0) {
                    // Each bundle item inflates a child row with name, SKU id and image and
                    // appends it to bundleLayout, which is made visible.
                    for (int i = 0; i < item.getBundleItems().size(); i++) {
                        bundleLayout.setVisibility(View.VISIBLE);
                        final BundleItem bundleItem = item.getBundleItems().get(i);
                        // The inflater is taken from bundleLayout's context, and children are
                        // inflated with no parent before addView.
                        LayoutInflater inflater = (LayoutInflater) bundleLayout.getContext().getSystemService(bundleLayout.getContext().LAYOUT_INFLATER_SERVICE);
                        View child = inflater.inflate(R.layout.cell_products_step3_bundle, null);
                        TextView bundleName = (TextView) child.findViewById(R.id.txt_step3_productName_bundle);
                        TextView bundleSku = (TextView) child.findViewById(R.id.txt_step3_sku_bundle);
                        final ImageView bundleImage = (ImageView) child.findViewById(R.id.cell_step3_imgProduct_bundle);
                        bundleName.setText(bundleItem.getBundleSkuDisplayName());
                        bundleSku.setText(bundleItem.getBundleSkuId());
                        Picasso.get().load(bundleItem.getBundleSkuImageURL()).placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp)).error(R.drawable.ic_placeholder_not_available_image_plp).into(bundleImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                // The bundle image is stretched to fill its view only after a
                                // successful load, so the placeholders keep their default scaling.
                                bundleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                        this.bundleLayout.addView(child);
                    }
                } else {
                    bundleLayout.setVisibility(View.GONE);
                }
            }
            // The static delivery label is hidden when no date text was set by the steps above.
            if (this.deliveryDateValueText.getText().toString().equalsIgnoreCase("")) {
                this.deliveryStaticText.setVisibility(View.GONE);
            }
            // Downloadable items get a field that cannot be focused, typed into or picked from. It
            // shows a label plus the quantity in gray with no drawable, capped at 8 characters,
            // and the delivery line shows the download text.
            if (item.getDownloadableProduct()) {
                this.quantityField.setKeyListener(null);
                this.quantityField.setOnEditorActionListener(null);
                this.quantityField.setCursorVisible(false);
                this.quantityField.setPressed(false);
                this.quantityField.setFocusable(false);
                this.quantityField.setInputType(InputType.TYPE_CLASS_TEXT);
                this.quantityField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                this.quantityField.setTextColor(CommonUtils.getColorCompat(R.color.gray_disble));
                this.quantityField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                String quantityTitle = CommonUtils.getStringSafe(R.string.group_id_txt_product_quantity) + " " + item.getQuantity();
                this.quantityField.setText(quantityTitle);
                this.deliveryDateValueText.setText(CommonUtils.getStringSafe(R.string.descarga_digital));
            } else {
                // The minimum-pieces note is shown only when the rule's minimum is above 1 and the
                // item has no event or its event is one of the user's gift registries.
                if (finalMinPiecesObject != null && finalMinPiecesObject.getMinimunAmount() > 1) {
                    if (item.getEventNum() == null || isGiftRegistryEvent(item.getEventNum())) {
                        this.minAmountText.setVisibility(View.VISIBLE);
                        this.minAmountText.setText(String.format(CommonUtils.getStringSafe(R.string.min_pieces), finalMinPiecesObject.getMinimunAmount()));
                    } else {
                        this.minAmountText.setVisibility(View.GONE);
                    }
                } else {
                    this.minAmountText.setVisibility(View.GONE);
                }
                this.quantityField.setText(String.valueOf(item.getQuantity()));
                // The key listener is saved before it is cleared, so the field cannot be typed
                // into until the picker restores it. Touch focus is also turned off, so a tap
                // reaches the click listener.
                savedKeyListener = this.quantityField.getKeyListener();
                this.quantityField.setKeyListener(null);
                this.quantityField.setFocusableInTouchMode(false);
                // The length filter caps typed quantities at 3 digits, so the largest typable
                // value is 999.
                this.quantityField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                if (finalMinPiecesObject != null) {
                    // A quantity below the minimum is raised to the minimum, the user is alerted
                    // and the cart is updated. With a minimum of 6 and a quantity of 2, the field
                    // shows 6 and updateItemQuantity receives "6".
                    if (finalMinPiecesObject.getMinimunAmount() > item.getQuantity()) {
                        if (item.getEventNum() == null || isGiftRegistryEvent(item.getEventNum())) {
                            this.quantityField.setText(String.valueOf(finalMinPiecesObject.getMinimunAmount()));
                            String alertTxt = String.format(CommonUtils.getStringSafe(R.string.min_pieces), finalMinPiecesObject.getMinimunAmount());
                            DialogUtils.showSimpleAlert(AppSession.getInstance().getAppContext(), null, alertTxt, R.string.aceptar, null);
                            cartActions.updateItemQuantity(item, this.quantityField.getText().toString());
                        }
                    }
                }
                // The rule is passed to the click listener only for items without an event or for
                // items of the user's own registries. Otherwise the listener gets null and uses
                // bounds 1 and 0.
                MinPiecesObject pieces = null;
                if (finalMinPiecesObject != null) {
                    if (item.getEventNum() == null || isGiftRegistryEvent(item.getEventNum())) {
                        pieces = finalMinPiecesObject;
                    }
                }
                // The field's drawable is removed when isNotSinglePiece rejects the rule, which is
                // also when the click listener shows the max-pieces alert in place of a picker.
                if (!ShoppingAppUtils.isNotSinglePiece(finalMinPiecesObject)) {
                    this.quantityField.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                this.quantityField.setOnClickListener(new ProductQuantityClickListener(this, pieces, item));
                this.quantityField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // DONE relocks the field, toggles the keyboard and clears focus. It then
                        // sends a non-empty value to the cart, or restores the item's quantity
                        // when the field was left empty, and consumes the action.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            quantityField.setFocusableInTouchMode(false);
                            quantityField.setKeyListener(null);
                            InputMethodManager inputMethodManager = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            quantityField.clearFocus();
                            if (!quantityField.getText().toString().equalsIgnoreCase("")) {
                                getOuter().cartActions.updateItemQuantity(item, quantityField.getText().toString());
                            } else {
                                quantityField.setText(String.valueOf(item.getQuantity()));
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
        }

        /**
         * Writes the delivery or event block of the row's header cell. For "TUS PRODUCTOS" items
         * it behaves like HeaderViewHolder.bind, except that a date counts as usable only when the
         * session params hold no "guatemalasAddress" value. All other items show the registry
         * event number and celebrated name.
         */
        public void bindDelivery(final SummaryItem item) {
            if (item.getTypeProduct().equals("TUS PRODUCTOS")) {
                if (item.getItemType().equalsIgnoreCase("Digital")) {
                    this.sendOrDownloadCellText.setText(R.string.descarga_digital);
                    this.sendOrDownloadCellText.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.green_liverpool));
                    addressSendCellLayout.setVisibility(View.GONE);
                } else {
                    this.sendOrDownloadCellText.setText(CommonUtils.getStringSafe(R.string.step_3_delivery));
                    // The text is set here and then overwritten by one of the two branches below,
                    // so a null edd never reaches setText.
                    this.deliveryDateCellText.setText((item.getEdd() != null) ? item.getEdd() : "");
                    if (!CommonUtils.isBlank(item.getEdd()) && !item.getEdd().equals("null")
                            && AppSession.getInstance().getSessionParams().get("guatemalasAddress") == null) {
                        this.deliveryDateCellText.setText(item.getEdd());
                        this.sendOrDownloadCellText.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getEddError() != null && !item.getEddError().equals("null")) {
                            this.deliveryDateCellText.setText(item.getEddError());
                        } else {
                            this.deliveryDateCellText.setText(R.string.order_no_show_fee);
                        }
                        // Without a usable date the fallback text turns orange, and both the date
                        // label and the send text are hidden.
                        this.deliveryDateCellText.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.orange_no_date));
                        this.deliveryDateCellLabel.setVisibility(View.GONE);
                        this.sendOrDownloadCellText.setVisibility(View.GONE);
                    }
                    addressSendCellLayout.setVisibility(View.VISIBLE);
                }
            } else {
                headerTableGiftCellLayout.setVisibility(View.VISIBLE);
                headerSendCellLayout.setVisibility(View.GONE);
                this.eventNumberCellText.setText(item.getEventNum());
                this.celebratedNameCellText.setText(item.getCelebratedName());
            }
        }

        /**
         * Shows a single price when there is no sale price or it equals the list price. Otherwise
         * the list price is struck through above the sale price, so a list of 500 and a sale of
         * 400 show 500 crossed out and 400.
         */
        public void bindPrice(final SummaryItem item) {
            if (item.getSalePrice() == null) {
                this.fullPriceText.setVisibility(View.GONE);
                this.discountPriceText.setText(PriceUtils.formatPrice(item.getListPrice()));
            } else {
                if (item.getSalePrice().doubleValue() == item.getListPrice().doubleValue()) {
                    this.fullPriceText.setVisibility(View.GONE);
                    this.discountPriceText.setText(PriceUtils.formatPrice(item.getListPrice()));
                } else {
                    this.fullPriceText.setVisibility(View.VISIBLE);
                    this.discountPriceText.setVisibility(View.VISIBLE);
                    this.fullPriceText.setText(PriceUtils.formatPrice(item.getListPrice()));
                    // The strike-through flag is added with OR, so other paint flags on the view
                    // are kept.
                    this.fullPriceText.setPaintFlags(fullPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    this.discountPriceText.setText(PriceUtils.formatPrice(item.getSalePrice()));
                }
            }
        }

        /**
         * Sets the button from the promotion count. With none or a null list it shows the choose
         * text and stays disabled, and with one it shows that promotion's description and stays
         * disabled. With two or more it shows the applied description in the accent color with an
         * arrow and is enabled, unless that description is null, in which case nothing is changed.
         */
        public void bindPromotion(final SummaryItem item) {
            if (item.getPromotions() != null) {
                promotionButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                switch (item.getPromotions().size()) {
                    case 0:
                        promotionButton.setText(CommonUtils.getStringSafe(R.string.step3_txt_choice_promotion));
                        promotionButton.setTextColor(Color.BLACK);
                        promotionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        promotionButton.setEnabled(false);
                        break;
                    case 1:
                        promotionButton.setText(item.getPromotions().get(0).getPromoDescription());
                        promotionButton.setTextColor(Color.BLACK);
                        promotionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        promotionButton.setEnabled(false);
                        break;
                    default:
                        if (item.getPromoDescription() != null) {
                            promotionButton.setText(item.getPromoDescription());
                            promotionButton.setTextColor(CommonUtils.getColorCompat(R.color.rosaLiverpool));
                            promotionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flecha_gris_derecha, 0);
                            promotionButton.setEnabled(true);
                        }
                        break;
                }
            } else {
                promotionButton.setText(CommonUtils.getStringSafe(R.string.step3_txt_choice_promotion));
                promotionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                promotionButton.setEnabled(false);
            }
        }

        /**
         * The dialog lists every promotion whose description differs, ignoring case, from the
         * applied one, keyed by promotion item id. The selected key is sent as the promo code
         * together with the item's commerce id.
         */
        public void openPromotionDialog(final SummaryItem item) {
            ArrayList<EncodedOption> options = new ArrayList<>();
            for (Promotion promotion : item.getPromotions()) {
                EncodedOption option = new EncodedOption();
                if (!promotion.getPromoDescription().equalsIgnoreCase(item.getPromoDescription())) {
                    option.setValue(promotion.getPromoDescription());
                    option.setKey(promotion.getPromotionItemId());
                    options.add(option);
                }
            }

            PromotionsDialog.show(AppSession.getInstance().getRemoteConfig(), "PromotionsCheckoutDialog", item.getPromoDescription(), options, true, new OptionAdapter.OptionListener() {
                @Override
                public void onOptionSelected(String selectedId) {
                    String commerceId = item.getCommerceItemId();
                    UpdatePromotionParams updatePromotionParams = new UpdatePromotionParams();
                    updatePromotionParams.setCommerceId(commerceId);
                    updatePromotionParams.setPromoCode(selectedId);
                    cartActions.updatePromotion(updatePromotionParams);
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list. It is called when a row's delete button is
     * tapped, before the removal analytics are sent.
     */
    public interface DeleteListener {
        void onDeleteClick(View view, SummaryItem summaryItem);
    }

}
