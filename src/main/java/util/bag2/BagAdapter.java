/*
 * Renders the shopping bag as a RecyclerView list in which every position but the last is a
 * product row and the last position is a footer holding the coupon entry and the order summary.
 * Product rows are filled in two passes. bindProduct applies adapter-level rules: delivery
 * analytics, minimum and maximum pieces, quantity controls and gift options. It then calls
 * ProductShipmentHolder.bind for the views. Both passes read session singletons (AppSession,
 * MinPiecesCache, StoreSelection, FirebaseManager). Both set option flags on the model with
 * setOptionSelected, and those flags feed the row's overflow menu. Quantity edits from typing and
 * from the plus and minus buttons all go through scheduleQuantityUpdate, which shares one pending
 * flag and one pending quantity across every row. User actions leave through the presenter or
 * through quantityListener.
 */
package util.bag2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.RelatedProduct;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductEDD;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.ViewUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.address6.DeliveryInfoSheet;
import util.airtime2.CardAction;
import util.bag.BagPresenter;
import util.config.FirebaseManager;
import util.icon.LabeledIcon;
import util.navigation2.AnalyticsManager;
import util.shoppingbag.ShoppingBagFragment;
import util.tracking4.CheckoutPage;
import util.tracking4.ClickAction;

/**
 * The last element of items is never bound as a product, because its position is always given the
 * footer view type, so the list passed to setItems needs one trailing entry for the footer.
 */
public class BagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True while a delayed quantity update is posted; there is one flag for the whole adapter, so
     * at most one update is in flight across all rows.
     */
    private boolean quantityDelayPending = false;
    /**
     * Last quantity typed or produced by the plus and minus buttons; the delayed runnable reads it
     * when it fires and then resets it to 0.
     */
    private int pendingQuantity = 0;

    private OnItemClickListener itemClickListener;
    private OnViewPairBinder giftBinder,couponBinder ;
    private OnViewPairBinder messageBinder;
    private OnViewPairBinder cartBinder;
    private OnViewPairBinder promoBinder, footerBinder;
    private OnSummaryBinder summaryBinder;
    private ViewDataCallback<String> couponCallback;
    private ViewDataCallback<String> couponApplyListener;
    private OnMessageListener messageListener;
    /**
     * Package-private so that DeleteConfirmListener can send the delete action through it.
     */
    ShoppingBagFragment.BagActionListener quantityListener;
    private OnActionClickListener actionListener;
    private List<ProductsShipmentModel> items;
    /**
     * Holds the key listener taken from the quantity field of the most recently bound editable
     * row.
     */
    private KeyListener keyListener;

    private BagPresenter presenter;

    public BagAdapter(BagPresenter presener) {
        this.presenter = presener;
    }

    /**
     * items has no default, so setItems must be called before the adapter is attached or this
     * throws.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 0 is a product row and type 1 is the footer; with 4 items, positions 0 to 2 are
     * products and position 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (isLastPosition(position)) {
            viewType = 1;
        }
        return viewType;
    }

    private boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }


    /**
     * The casts rely on onCreateViewHolder having built the holder class that matches
     * getItemViewType for this position; the footer reloads the coupon code and rebinds the
     * summary each time it is bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            CouponFooterHolder couponFooterHolder = (CouponFooterHolder) holder;
            couponFooterHolder.loadCouponCode();
            couponFooterHolder.bindSummaryViews();
            return;
        }

        ProductShipmentHolder productHolder = (ProductShipmentHolder) holder;
        ProductsShipmentModel item = getItem(position);
        bindProduct(position, productHolder, item);
    }

    /**
     * Hands the string to messageListener, which must be set before a custom-message title is
     * tapped.
     */
    private void notifyMessage(String message, View view) {
        messageListener.accept(message);
    }

    /**
     * Runs the adapter-level rules for one product row and ends with holder.bind, so flags set in
     * bind win over the ones set here; the position i is captured by the click listeners created
     * below.
     */
    private void bindProduct(int i, ProductShipmentHolder holder, ProductsShipmentModel item) {
        MinPiecesObject minPiecesObject = null;
        // First argument of the estimated-delivery analytics event; it switches to "Cantidad" only
        // while the presenter is not editing and a coupon is pending.
        String EventLabel = "Llegada";

        // Guests report an empty customer id to analytics.
        String customerId = "";
        if (AppSession.getInstance().isUserLoggedIn()) {
            customerId = AppSession.getInstance().getCustomerId();
        }

        if (!presenter.isEditing() && presenter.isCouponPending()) {
            EventLabel = "Cantidad";
        }
        // The delivery lookup and its tracking run only for items that have a product id, and only
        // when express delivery is off.
        if (item.getProductId() != null && !item.getProductId().isEmpty()) {
            if (!EventLabel.isEmpty() && !presenter.isExpressEnabled()) {
                String store = "";
                String storeID = "";
                if (AppSession.getInstance().getProductEdds() != null && AppSession.getInstance().getProductEdds().size() > 0) {
                    // The first session ProductEDD whose product ID equals the item's product id
                    // wins; otherwise one matching the parent item's gift package id does. The
                    // match copies preference, destination and estimation onto locals and the
                    // model. getParentItem() is called whenever the first test fails, so it must
                    // be non-null then.
                    for (ProductEDD productEDD : AppSession.getInstance().getProductEdds()) {
                        if (productEDD.getProductID().equals(item.getProductId())) {
                            store = productEDD.getPreference();
                            storeID = productEDD.getDelivery_destination();
                            item.setExistsEdd(true);
                            item.setEstimatedDeliveryDate(productEDD.getDelivery_estimation());
                            break;
                        } else if (productEDD.getProductID().equals(item.getParentItem().getGiftPackageId())){
                            store = productEDD.getPreference();
                            storeID = productEDD.getDelivery_destination();
                            item.setExistsEdd(true);
                            item.setEstimatedDeliveryDate(productEDD.getDelivery_estimation());
                            break;
                        }
                    }
                }
                // Tracking fires only when the model reports an estimated delivery.
                if (item.isEddPresent()){
                    // Integer.parseInt on the model quantity throws NumberFormatException if the
                    // quantity is not a plain integer string.
                    AnalyticsManager.getInstance().trackEstimatedDelivery(
                            EventLabel,
                            store,
                            item.getProductsItem() != null ? item.getProductsItem().getEstimatedDeliveryDate() : "",
                            storeID,
                            item.getProductId(),
                            item.getSku() != null ? item.getSku() : "",
                            item.getTitle(),
                            item.isGift() ? "Y" : "N",
                            CheckoutPage.MyBag.toString(),
                            Integer.parseInt(item.getQuantity()),
                            ShoppingAppUtils.parseAmount(item.getFirstPrice()),
                            customerId
                    );
                    if (i == (items.size() - 1) && EventLabel.equals("Cantidad")) {
                        presenter.setCouponPending(false);
                    }
                }
            }
        }

        // Minimum and maximum pieces are keyed by the trimmed product id; the object stays null
        // when the cache map is null, the id is null or the id has no entry.
        if (MinPiecesCache.getInstance().getMinPiecesMap() != null && item.getProductId() != null && MinPiecesCache.getInstance().getMinPiecesMap().containsKey(item.getProductId().trim())) {
            minPiecesObject = MinPiecesCache.getInstance().getMinPiecesMap().get(item.getProductId().trim());
        } else minPiecesObject = null;


        // Effectively final copy so the listeners below can capture it.
        MinPiecesObject finalMinPiecesObject = minPiecesObject;
        // Reads the model through items.get(i), so the click reports whatever model sits at the
        // captured position at tap time.
        holder.giftWrapLayout.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(i));
            }
        });

        // For each related product, inflates one bundle cell into relatedProductsLayout and fills
        // in the child display name. The SKU text is filled, but the cell's SKU view and image
        // container are then hidden.
        if (item.getRelatedProducts() != null && item.getRelatedProducts().size() > 0) {
            RelatedProduct element = null;
            for(int j = 0; j < item.getRelatedProducts().size(); j++) {
                element = item.getRelatedProducts().get(j);
                LayoutInflater inflater = (LayoutInflater)holder.relatedProductsLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View cellLayout = inflater.inflate(R.layout.cell_products_step3_bundle, null);
                cellLayout.setBackground(null);
                TextView productNameHeaderValue = cellLayout.findViewById(R.id.txt_step3_productName_bundle);
                TextView productSKUHeaderValue = cellLayout.findViewById(R.id.txt_step3_sku_bundle);
                LinearLayout LUnderlineSelection = cellLayout.findViewById(R.id.linear_image_bundle_container);

                productNameHeaderValue.setText(element.getChildSkuDisplayName());
                productSKUHeaderValue.setText(AppSession.getInstance().getAppContext().getString(R.string.product_code, element.getChildSkuId()));
                productSKUHeaderValue.setVisibility(View.GONE);
                LUnderlineSelection.setVisibility(View.GONE);
                holder.relatedProductsLayout.addView(cellLayout);
            }
        } else {
            holder.relatedProductsLayout.setVisibility(View.GONE);
        }

        // Promotional gift and gift-wrap rows get a read-only quantity. Clearing the key listener
        // blocks typing, the cursor is hidden, all quantity buttons and the minimum hint are
        // removed, and the bag_quantity menu option is turned off.
        if (item.isGiftWrapPresent() || item.isGift()) {
            if (holder.quantityInput.getEditText() != null) {
                holder.quantityInput.getEditText().setKeyListener(null);
                holder.quantityInput.getEditText().setOnEditorActionListener(null);
                holder.quantityInput.getEditText().setCursorVisible(false);
                holder.quantityInput.setPressed(false);
                holder.quantityInput.setFocusable(false);
                // The 8-character length filter applies to the shown text only, since typing is
                // already disabled.
                holder.quantityInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                holder.quantityInput.getEditText().setText(item.getQuantity());
                holder.minAmountText.setVisibility(View.GONE);
                holder.deleteQuantityButton.setVisibility(View.GONE);
                holder.lessQuantityButton.setVisibility(View.GONE);
                holder.plusQuantityButton.setVisibility(View.GONE);
            }

            item.setQuantity(item.getQuantity());
            item.setOptionSelected("bag_quantity", false);
        } else {
            // Editable rows keep the platform key listener and get clamping, hints and quantity
            // controls.
            if (holder.quantityInput.getEditText() != null) {
                keyListener = holder.quantityInput.getEditText().getKeyListener();
                // A 3-character length filter caps typed quantities at 999.
                holder.quantityInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

                // Clamps to the maximum when one is set (greater than 0). An unparseable quantity
                // counts as 1. For example, with max 5 and quantity "8", the field shows "5" and
                // updateBagQuantity is sent "5".
                if (finalMinPiecesObject != null) {
                    if (finalMinPiecesObject.getMaxPieces() > 0) {
                        if (CommonUtils.parseInt(item.getQuantity(), 1) > finalMinPiecesObject.getMaxPieces()) {
                            holder.quantityInput.getEditText().setText(String.valueOf(finalMinPiecesObject.getMaxPieces()));
                            presenter.updateBagQuantity(item.getCommerceItemId(), String.valueOf(finalMinPiecesObject.getMaxPieces()), item);
                        }
                    }
                }

                // Raises a quantity below the minimum, then tells the user with an alert. For
                // example, with min 3 and quantity "1", the field becomes "3", the alert shows,
                // and "3" is sent; while the wishlist flow is active, "0" is sent instead and the
                // flag is cleared.
                if (finalMinPiecesObject != null && finalMinPiecesObject.getMinimunAmount() > CommonUtils.parseInt(item.getQuantity(), 1)) {
                    holder.quantityInput.getEditText().setText("" + finalMinPiecesObject.getMinimunAmount());

                    // The min_pieces resource is a format string that takes the minimum amount.
                    String message = String.format(CommonUtils.getStringSafe(R.string.min_pieces), finalMinPiecesObject.getMinimunAmount());
                    DialogUtils.showSimpleAlert(AppSession.getInstance().getAppContext(), null, message, R.string.aceptar, null);

                    if (!presenter.isWishlistActive()) {
                        presenter.updateBagQuantity(item.getCommerceItemId(), holder.quantityInput.getEditText().getText().toString(), item);
                    } else {
                        presenter.updateBagQuantity(item.getCommerceItemId(), "0", item);
                        presenter.setWishlistActive(false);
                    }

                }
                // The minimum hint appears only when the minimum exceeds 1 and the item has no
                // event number suffix.
                if (finalMinPiecesObject != null && finalMinPiecesObject.getMinimunAmount() > 1 && item.getEventNumberSuffix() == null) {
                    holder.minAmountText.setVisibility(View.VISIBLE);
                    String message = String.format(CommonUtils.getStringSafe(R.string.min_pieces), finalMinPiecesObject.getMinimunAmount());
                    holder.minAmountText.setText(message);
                } else {
                    holder.minAmountText.setVisibility(View.GONE);
                }


                // Handles typing in the quantity field; the changed text is checked against zero
                // and the minimum before an update is scheduled.
                holder.quantityInput.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Text set from code while the field lacks focus (binding, the buttons) is
                        // ignored, so only text the user types schedules an update.
                        if (!holder.quantityInput.getEditText().hasFocus())
                            return;

                        // Clearing the field to empty does nothing; the old server quantity stays
                        // until a number is entered.
                        if (editable.toString().length() > 0) {
                            // Throws NumberFormatException if non-digit text reaches the field;
                            // the length filter keeps values at or below 999.
                            pendingQuantity = Integer.parseInt(editable.toString());

                            // Zero or a value below the minimum reverts the field to the model
                            // quantity instead of scheduling. For example, with min 3, typing "2"
                            // restores the stored quantity.
                            if (pendingQuantity == 0 || (finalMinPiecesObject != null && pendingQuantity < finalMinPiecesObject.getMinimunAmount())) {
                                holder.quantityInput.getEditText().setText(item.getQuantity());
                            } else {
                                scheduleQuantityUpdate(item, i);
                            }
                        }
                    }
                });

                // Delete asks for confirmation first; the row's model and captured position travel
                // with the listener.
                holder.deleteQuantityButton.setOnClickListener(new DeleteClickListener(this, item, i));

                // Minus reads the current field value rather than the model, so quick repeated
                // taps build on each other before the debounced update fires.
                holder.lessQuantityButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Throws if the field is empty or not numeric.
                        int finalResult = (Integer.parseInt(holder.quantityInput.getEditText().getText().toString()) - 1);
                        pendingQuantity = finalResult;
                        holder.quantityInput.getEditText().setText(String.valueOf(finalResult));
                        // At the floor (1, or the minimum when that is above 1), the minus button
                        // is swapped for delete so the next step down is removal. For example,
                        // with min 3 and field "4", the result is 3 and delete appears.
                        if (finalResult != 1 && (finalMinPiecesObject != null && finalMinPiecesObject.getMinimunAmount() == finalResult)) {
                            showAddButton(holder);
                        } else if (finalResult == 1) {
                            showAddButton(holder);
                        }
                        scheduleQuantityUpdate(item, i);
                    }
                });
                // Plus reads the current field value and adds one.
                holder.plusQuantityButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int finalResult = (Integer.parseInt(holder.quantityInput.getEditText().getText().toString()) + 1);
                        pendingQuantity = finalResult;
                        holder.quantityInput.getEditText().setText(String.valueOf(finalResult));
                        // Any result above 1 swaps delete back to minus.
                        if (finalResult > 1) {
                            showRemoveButton(holder);
                        }
                        scheduleQuantityUpdate(item, i);
                    }
                });
            }
        }

        // Without a size option, the gift conversion layout is hidden and both gift-registry menu
        // options are cleared.
        if (!item.isSizeOptionPresent()) {
            holder.giftConvertLayout.setVisibility(View.GONE);
            item.setOptionSelected("bag_buy_for_gift_table", false);
            item.setOptionSelected("bag_not_gift", false);

            if (!TextUtils.isEmpty(item.getEventNumberSuffix()) || !item.isSpecialOffer() || item.isGift()) {
                holder.noGiftRegistryText.setVisibility(View.GONE);
            } else {
                holder.noGiftRegistryText.setVisibility(View.GONE);
            }
        }

        // Edit-message starts enabled; the event match, no-bag-id and unselectable paths below
        // turn it off again.
        item.setOptionSelected("bag_edit_message", true);
        // Opens gift_table_options with the model parcelled under "Product" and its gift message
        // under "MESSAGE", tagging the source as "shopping bag".
        holder.giftWrapMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("Product", item);
                bundle.putString("MESSAGE", item.getGiftMessage());
                presenter.requestGoTo(bundle, "gift_table_options", "shopping bag");
            }
        });

        // For event, promotional-gift or no-size rows of a logged-in user, a user event whose id
        // equals the suffix hides the gift conversion and message views. It also removes the
        // recipient drawable and the message click, and clears write and edit message;
        // buy-for-gift-table stays on only for special offers. All other rows enable
        // buy-for-gift-table.
        if (!TextUtils.isEmpty(item.getEventNumberSuffix()) || item.isGift() || !item.isSizeOptionPresent()) {
            if (AppSession.getInstance().isUserLoggedIn() && AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null) {
                for (EventInfoDto dto : AppSession.getUserEvents().getEventList()) {
                    if (dto.getEventId().equals(item.getEventNumberSuffix())) {
                        holder.giftConvertLayout.setVisibility(View.GONE);
                        item.setOptionSelected("bag_buy_for_gift_table", false);
                        if (item.isSpecialOffer()) {
                            item.setOptionSelected("bag_buy_for_gift_table", true);
                        }
                        holder.noGiftRegistryText.setVisibility(View.GONE);
                        holder.giftMessageText.setVisibility(View.GONE);
                        item.setOptionSelected("bag_write_message", false);
                        holder.giftRecipientNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.giftWrapMessageLayout.setOnClickListener(null);
                        item.setOptionSelected("bag_edit_message", false);
                    }
                }
            }
        } else {
            item.setOptionSelected("bag_buy_for_gift_table", true);
        }

        // Opens the product page by product id, falling back to the catalog ref id when the
        // product id is null or empty, then records the click.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getProductId() == null || item.getProductId().equalsIgnoreCase("")) {
                    presenter.openPdp(item.getCatalogRefId(), item.isBadge());
                } else {
                    presenter.openPdp(item.getProductId(), item.isBadge());
                }
                // Uses the holder's current adapter position at tap time rather than the captured
                // bind position.
                trackProductClick(holder.getAdapterPosition(), item);
            }
        });

        // A row with a bag id and no matching user event shows the event and recipient names. It
        // offers write-message when the gift message is empty, and edit-message otherwise. Here
        // getGiftWrapType() must be non-null.
        if (!TextUtils.isEmpty(item.getBagId()) && !hasActiveEvent(item)) {
            holder.characterCountText.setVisibility(View.GONE);
            holder.giftEventNameText.setVisibility(View.VISIBLE);
            holder.giftRecipientNameText.setVisibility(View.VISIBLE);
            holder.giftEventNameText.setText(item.getEventType());
            holder.giftRecipientNameText.setText(item.getTrackingCode());
            holder.giftMessageText.setText(item.getGiftMessage());

            if (TextUtils.isEmpty(item.getGiftMessage())) {
                item.setOptionSelected("bag_write_message", true);
                item.setOptionSelected("bag_edit_message", false);
            } else {
                item.setOptionSelected("bag_write_message", false);
                item.setOptionSelected("bag_edit_message", true);
            }

            item.setOptionSelected("bag_buy_for_gift_table", false);
            // The not-gift option is offered unless the wrap type is exactly "Gift Certificate".
            item.setOptionSelected("bag_not_gift", !item.getGiftWrapType().equals("Gift Certificate"));
            item.setOptionSelected("bag_new_search", true);
        } else if (item.isRibbonAvailable()) {
            holder.giftEventNameText.setVisibility(View.GONE);
            holder.giftRecipientNameText.setVisibility(View.GONE);
            item.setOptionSelected("bag_not_gift", false);
            item.setOptionSelected("bag_new_search", false);
        } else {
            holder.giftWrapMessageLayout.setVisibility(View.GONE);
            item.setOptionSelected("bag_edit_message", false);
            item.setOptionSelected("bag_not_gift", false);
            item.setOptionSelected("bag_new_search", false);
        }

        // Applies to every row with a bag id, including those with an active event that skipped
        // the first branch above.
        if (!TextUtils.isEmpty(item.getBagId())) {
            item.setOptionSelected("bag_buy_for_gift_table", false);
            item.setOptionSelected("bag_not_gift", !item.getGiftWrapType().equals("Gift Certificate"));
        }

        item.setOptionSelected("bag_start_express_checkout", !item.isGift());
        // Gift wrapping needs both the item's gift message options and the GiftWrapEnabled remote
        // flag.
        item.setOptionSelected("bag_gift_wrapping", item.isGiftMessageOptionsPresent() && FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.GiftWrapEnabled));

        holder.bind(item, finalMinPiecesObject);
    }

    /**
     * True only when the item's event number suffix matches, ignoring case, the id of one of the
     * session user's events; a null item, an empty suffix or a missing or empty event list all
     * give false.
     */
    private boolean hasActiveEvent(ProductsShipmentModel item) {
        boolean found = false;
        if (item == null || TextUtils.isEmpty(item.getEventNumberSuffix())) return found;
        if (AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null) {
            if (AppSession.getUserEvents().getEventList().size() > 0) {

                for (EventInfoDto eventInfoDto : AppSession.getUserEvents().getEventList()) {
                    if (eventInfoDto.getEventId().equalsIgnoreCase(item.getEventNumberSuffix())) {
                        found = true;
                        break;
                    }
                }
            }
        }

        return found;
    }

    /**
     * With a custom message, shows it underlined through both a span and the paint flag, and makes
     * the view clickable to send the product id to messageListener. Otherwise shows the product
     * name, hidden for items out of stock.
     */
    private void bindProductTitle(TextView view, ProductsShipmentModel item) {
        if (item.getCustomMessage() != null && !item.getCustomMessage().isEmpty()) {
            if (item.getCustomMessage() != null && !item.getCustomMessage().isEmpty()) {
                int strLength = item.getCustomMessage().length();
                SpannableString nsContent = new SpannableString(item.getCustomMessage());
                nsContent.setSpan(new UnderlineSpan(), 0, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                view.getPaint().setUnderlineText(true);
                view.setText(nsContent);
                bindLinkClick(view, item.getProductId());
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setText(item.getProductName());
            view.setVisibility(item.isInStock() ? View.VISIBLE:View.GONE);
        }
    }

    /**
     * Shows delete in place of minus; used when the quantity is at its floor.
     */
    private void showAddButton(ProductShipmentHolder holder) {
        holder.deleteQuantityButton.setVisibility(View.VISIBLE);
        holder.lessQuantityButton.setVisibility(View.GONE);
    }

    // Debounces quantity changes by the remotely configured delay before notifying the listener.
    private void scheduleQuantityUpdate(ProductsShipmentModel item, int i) {
        // Only the first change in a window posts a runnable; later changes only overwrite
        // pendingQuantity, so a single action carries the final value. For example, three plus
        // taps from 2 within the delay send one "bag_quantity" with tag "5". The item and position
        // sent are those of the call that opened the window.
        if (!quantityDelayPending) {
            quantityDelayPending = true;

            // The delay comes from a remote-config string; a non-numeric value throws
            // NumberFormatException.
            int delay = Integer.parseInt(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.quantitySelectorDelayMillis));
            // new Handler() posts to the looper of the calling thread, which is the UI thread for
            // these view listeners.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    quantityDelayPending = false;
                    // The quantity reaches the listener as a string in the model's tag value.
                    item.setTagValue(String.valueOf(pendingQuantity));
                    quantityListener.onAction("bag_quantity", item, i);
                    pendingQuantity=0;
                }
            }, delay);
        }
    }

    /**
     * Category comes from the parent's size label. Price details are the first price with "$" and
     * "," removed, so "$1,299.00" becomes "1299.00". Any exception there, such as a null parent or
     * price, leaves both null. The list price falls back to "" when there is no parent.
     */
    private void trackProductClick(int position, ProductsShipmentModel item) {
        String category = null, price= "", priceDetails = null;
        try {
            category = item.getParentItem().getSizeLabel();
            priceDetails = item.getFirstPrice().replace("$", "").replace(",", "");
        }catch (Exception e) {

        }

        AnalyticsManager.getInstance().trackProductClick(
                ClickAction.ProductClickMyBag, category, null, String.valueOf(position), null,
                item.getProductId(), item.getTitle(), (item.getParentItem() != null ?
                String.valueOf(item.getParentItem().getListPrice()) : price), priceDetails,
                String.valueOf(AppSession.getInstance().isUserLoggedIn()),
                AppSession.getInstance().getCustomerId());
    }

    /**
     * Shows minus in place of delete, for quantities above the floor.
     */
    private void showRemoveButton(ProductShipmentHolder holder) {
        holder.deleteQuantityButton.setVisibility(View.GONE);
        holder.lessQuantityButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used for gift rows; the plus button is left as it is.
     */
    private void hideQuantityButtons(ProductShipmentHolder holder){
        holder.deleteQuantityButton.setVisibility(View.GONE);
        holder.lessQuantityButton.setVisibility(View.GONE);
    }

    /**
     * The string passed here is the product id from bindProductTitle, despite the parameter name.
     */
    private void bindLinkClick(TextView textView, String phone) {
        textView.setOnClickListener(v -> notifyMessage(phone, v));
    }

    /**
     * These setters only store references. onCreateViewHolder copies the binders and callbacks
     * into the footer holder, so they must be set before the footer is created to reach it.
     */
    public void setMessageBinder(OnViewPairBinder messageBinder) {
        this.messageBinder = messageBinder;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCouponBinder(OnViewPairBinder couponBinder) {
        this.couponBinder = couponBinder;
    }

    public void setMessageListener(OnMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setGiftBinder(OnViewPairBinder giftBinder) {
        this.giftBinder = giftBinder;
    }

    /**
     * Must be set before any debounced quantity update or delete confirmation fires, since neither
     * path checks for null; menu selection skips when it is null.
     */
    public void setQuantityListener(ShoppingBagFragment.BagActionListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    public void setCartBinder(OnViewPairBinder cartBinder) {
        this.cartBinder = cartBinder;
    }

    /**
     * Passed to the footer as the pocket button's callback.
     */
    public void setCouponCallback(ViewDataCallback<String> couponCallback) {
        this.couponCallback = couponCallback;
    }

    /**
     * Passed to the footer as the apply-coupon button's callback.
     */
    public void setCouponApplyListener(ViewDataCallback<String> couponCallback) {
        this.couponApplyListener = couponCallback;
    }

    public void setSummaryBinder(OnSummaryBinder summaryBinder) {
        this.summaryBinder = summaryBinder;
    }

    public void setPromoBinder(OnViewPairBinder promoBinder) {
        this.promoBinder = promoBinder;
    }

    public void setFooterBinder(OnViewPairBinder footerBinder) {
        this.footerBinder = footerBinder;
    }

    /**
     * Stores the list reference itself and does not notify the adapter; callers trigger the
     * refresh.
     */
    public void setItems(List<ProductsShipmentModel> items) {
        this.items = items;
    }

    public void setActionListener(OnActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Inflates with the parent and attachToRoot false, so layout params come from the RecyclerView
     * without attaching; the footer receives the binders as they are at this moment.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.fragment_shopping_bag_detail, viewGroup, false);
            return new CouponFooterHolder(view, giftBinder, summaryBinder, couponBinder, messageBinder, couponApplyListener,promoBinder, footerBinder, couponCallback, cartBinder);
        } else {
            View view = inflater.inflate(R.layout.item_product_shipment, viewGroup, false);
            return new ProductShipmentHolder(view);
        }
    }

    public ProductsShipmentModel getItem(int i) {
        return items.get(i);
    }

    /**
     * Uses the model's equals and returns -1 when the model is absent.
     */
    public int indexOfItem(ProductsShipmentModel item) {
        return items.indexOf(item);
    }

    public List<ProductsShipmentModel> getItems() {
        return items;
    }

    /**
     * The footer passes the coupon input or the pocket layout as the view, with null metadata.
     */
    public interface ViewDataCallback<T> {
        void accept(View view, @Nullable T metadata);
    }

    /**
     * Receives the product id of a tapped custom-message title.
     */
    public interface OnMessageListener {
        void accept(String number);
    }

    public interface OnItemClickListener {
        void onItemClick(ProductsShipmentModel item);
    }


    /**
     * The footer uses pairs such as coupon success and error texts, or the two carousel layouts;
     * some calls pass null as the second view.
     */
    public interface OnViewPairBinder {
        void bindPair(View footerView, View productView);
    }

    public interface OnSummaryBinder {
        void bindSummary(TextView totalItemsText, TextView rawSubtotalText, TextView savePriceText, TextView shippingCostText, TextView couponSavePrice, TextView totalPriceText, TextView walletPromotionsText, View walletCard, View walletIcon);
    }

    /**
     * Inner, non-static holder so bind and the menu handler can reach the adapter's presenter and
     * listeners.
     */
    public class ProductShipmentHolder extends RecyclerView.ViewHolder {
        private TextView promoPriceText,noGiftRegistryText, personalMessageText, ratingsCountText, promotionalGiftText, skuDisplayNameText, skuIdText, variantsText, quantityGiftText, eddTitleText, eddText, priceText, soldAndSentText, minAmountText;
        private TextView eddOldText, eddOldTitleText, characterCountText, giftRecipientNameText, giftEventNameText, giftMessageText, giftTitleText, headerTitleText, eventText, digitalWalletText;
        private LinearLayout headerLayout, pickupLayout, newEddLayout, estimatedDateLayout, noHeaderLayout, relatedProductsLayout;
        private ImageButton deleteQuantityButton, lessQuantityButton, plusQuantityButton;
        private TextInputLayout quantityInput;
        private MaterialRatingBar ratingBar;
        private ImageView productImage, deliveryIcon;
        private View availableView;
        private LinearLayout giftWrapLayout, giftConvertLayout, giftWrapMessageLayout;
        private TextView stockText, deliveryOptionText, pickupText, availableText;
        private MenuMoreView itemMenu;
        private ImageView walletTooltipIcon;
        private Space lastElementSpace;
        private View imageSeparator;

        /**
         * Looks up every row view once; newEddEnabled is read here at creation, so the old-style
         * delivery views start visible only when the new delivery layout is off.
         */
        public ProductShipmentHolder(@NonNull View itemView) {
            super(itemView);
            promoPriceText = itemView.findViewById(R.id.price_promo);
            giftWrapLayout = itemView.findViewById(R.id.gift_wrap);
            imageSeparator = itemView.findViewById(R.id.image_separator_wrap);
            relatedProductsLayout = itemView.findViewById(R.id.relatedProductos);

            // The promotional price is always drawn struck through.
            promoPriceText.setPaintFlags(promoPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            personalMessageText = itemView.findViewById(R.id.textview_personal_purchase_message);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            productImage = itemView.findViewById(R.id.imageProduct);
            giftConvertLayout = itemView.findViewById(R.id.gift_convert);
            noGiftRegistryText = itemView.findViewById(R.id.textview_no_gr);
            giftWrapMessageLayout = itemView.findViewById(R.id.gift_wrap_msn);

            giftEventNameText = itemView.findViewById(R.id.gift_wrapping_textview_event_name);
            giftRecipientNameText = itemView.findViewById(R.id.gift_wrapping_textview_name);
            giftMessageText = itemView.findViewById(R.id.gift_wrapping_textview_message);
            characterCountText = itemView.findViewById(R.id.write_dialog_text_character_count);
            minAmountText = itemView.findViewById(R.id.min_amount);
            noHeaderLayout = itemView.findViewById(R.id.lnNoHeader);

            skuDisplayNameText = itemView.findViewById(R.id.childSkuDisplayName);
            skuIdText = itemView.findViewById(R.id.childSkuId);
            variantsText = itemView.findViewById(R.id.itemVariants);
            eventText = itemView.findViewById(R.id.itemEvent);
            quantityGiftText = itemView.findViewById(R.id.itemQuantityGift);
            eddTitleText = itemView.findViewById(R.id.titleEdd);
            eddText = itemView.findViewById(R.id.txtEdd);
            eddOldTitleText = itemView.findViewById(R.id.titleEddOld);
            eddOldText = itemView.findViewById(R.id.txtEddOld);
            if (!StoreSelection.getInstance().newEddEnabled){
                eddOldTitleText.setVisibility(View.VISIBLE);
                eddOldText.setVisibility(View.VISIBLE);
            } else {
                eddOldTitleText.setVisibility(View.GONE);
                eddOldText.setVisibility(View.GONE);
            }
            priceText = itemView.findViewById(R.id.price);
            soldAndSentText = itemView.findViewById(R.id.tvSoldAndSent);
            quantityInput = itemView.findViewById(R.id.itemQuantity);
            deleteQuantityButton = itemView.findViewById(R.id.btn_quantity_delete);
            lessQuantityButton = itemView.findViewById(R.id.btn_quantity_less);
            plusQuantityButton = itemView.findViewById(R.id.btn_quantity_plus);
            promotionalGiftText = itemView.findViewById(R.id.txtPromotionalGift);
            giftTitleText = itemView.findViewById(R.id.titleGift);
            headerLayout = itemView.findViewById(R.id.lnHeader);
            lastElementSpace = itemView.findViewById(R.id.spaceLastElement);
            headerTitleText = itemView.findViewById(R.id.header_title_product);
            digitalWalletText = itemView.findViewById(R.id.tv_digital_wallet_bag);
            walletTooltipIcon = itemView.findViewById(R.id.image_tooltip_wallet_bag);
            itemMenu = itemView.findViewById(R.id.menu_item_shopping_bag);
            ratingsCountText = itemView.findViewById(R.id.text_ratings_count);

            stockText = itemView.findViewById(R.id.txtStock);
            deliveryOptionText = itemView.findViewById(R.id.txtDeliveryOption);
            estimatedDateLayout = itemView.findViewById(R.id.lnFechaEstimada);
            pickupLayout = itemView.findViewById(R.id.lnRecoge);
            pickupText = itemView.findViewById(R.id.txtRecoge);
            newEddLayout = itemView.findViewById(R.id.lnNewEdd);

            deliveryIcon = itemView.findViewById(R.id.img_delivery_stimed);
            availableText = itemView.findViewById(R.id.txtAvailable);
            availableView = itemView.findViewById(R.id.viewAvailable);
        }

        /**
         * Prefers the first value and falls back to the second when it is empty, strips any "SKU:"
         * prefix and formats it with layout_bag_sku. For example, "" and "SKU:123" format "123";
         * it returns null when the fallback is chosen and is null.
         */
        private String buildSkuText(String preferredSku, @Nullable String fallbackSku) {
            String value = TextUtils.isEmpty(preferredSku) ? fallbackSku : preferredSku;
            if (value != null) {
                value = itemView.getContext().getString(R.string.layout_bag_sku, value.replace("SKU:",""));
            }

            return value;
        }

        /**
         * Joins the item's attribute values, each passed through trimToNull, with "| " in a fixed
         * order, then lets highlightLabels style the result.
         */
        private Spannable buildSpecsText(ProductsShipmentModel item) {
            String specsText = ShoppingAppUtils.join("| ",
                    ShoppingAppUtils.trimToNull(item.getColor()),
                    ShoppingAppUtils.trimToNull(item.getSize()),
                    ShoppingAppUtils.trimToNull(item.getDimension()),
                    ShoppingAppUtils.trimToNull(item.getTexture()),
                    ShoppingAppUtils.trimToNull(item.getFabric()),
                    ShoppingAppUtils.trimToNull(item.getDetail()),
                    ShoppingAppUtils.trimToNull(item.getCode()),
                    ShoppingAppUtils.trimToNull(item.getName()),
                    ShoppingAppUtils.trimToNull(item.getNote()),
                    ShoppingAppUtils.trimToNull(item.getSubtitle()),
                    ShoppingAppUtils.trimToNull(item.getExtra())
            );
            return ShoppingAppUtils.highlightLabels(specsText);
        }

        /**
         * Maps the chosen menu index back to an action key by matching the label at that index
         * against enabled options. The last match wins, and no match sends an empty key. The
         * position passed on is the menu index, not the adapter position.
         */
        private void onMenuItemSelected(ProductsShipmentModel item,ArrayList<LabeledIcon> labeledIcons, MenuMoreView menuMoreView, LabeledIcon labelsItem, int indext) {
            if (quantityListener != null) {
                String actionKey = "";
                for (CardAction action : item.getOptions()) {
                    if (action.isEnabled()) {
                        if (action.getActionLabel().equalsIgnoreCase(labeledIcons.get(indext).getLabel())) {
                            actionKey = action.getActionKey();
                        }
                    }
                }
                quantityListener.onAction(actionKey, item, indext);
            }
        }

        private boolean isGiftWrapEnabled(boolean isGiftWrapPresent) {
            return isGiftWrapPresent && FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.GiftWrapEnabled);
        }

        /**
         * Fills the row's views from the model and sets the remaining menu flags; it runs after
         * bindProduct's rules, so its flag choices override them.
         */
        public void bind(ProductsShipmentModel item, MinPiecesObject finalMinPiecesObject) {
            availableText.setVisibility(View.GONE);
            availableView.setVisibility(View.GONE);

            // The new delivery layout needs a non-empty location and isGiftItem(); tapping the
            // delivery option opens DeliveryInfoSheet.
            if (StoreSelection.getInstance().newEddEnabled){
                newEddLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(StoreSelection.getInstance().newEddLocation)){
                    newEddLayout.setVisibility(View.GONE);
                }

                if (!item.isGiftItem()){
                    newEddLayout.setVisibility(View.GONE);
                }

                deliveryOptionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getSku() must be non-null when the option is tapped.
                        DeliveryInfoSheet deliveryInfoSheet = new DeliveryInfoSheet(item.getGiftWrapType(), item.getQuantity(), item.getSku().replace("SKU:",""));
                        deliveryInfoSheet.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ViewMoreDeliveryFragment");
                        // The dismiss listener is attached 100 ms after show(), and dismissing the
                        // sheet asks the presenter to refresh the bag.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deliveryInfoSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        presenter.refreshBag();
                                    }
                                });
                            }
                        }, 100);
                    }
                });

                // && binds tighter than ||, so this holds for any non-empty product name, or for a
                // non-empty wrap type equal to "Big Ticket".
                if (!TextUtils.isEmpty(item.getProductName()) || !TextUtils.isEmpty(item.getGiftWrapType()) && item.getGiftWrapType().equals("Big Ticket")){
                    pickupLayout.setVisibility(View.GONE);
                    estimatedDateLayout.setVisibility(View.VISIBLE);
                    deliveryOptionText.setVisibility(View.GONE);
                }

                if(item.isGiftWrapPresent()) {
                    estimatedDateLayout.setVisibility(View.GONE);
                    pickupLayout.setVisibility(View.GONE);
                    deliveryOptionText.setVisibility(View.GONE);
                }
            } else {
                newEddLayout.setVisibility(View.GONE);
            }

            noHeaderLayout.setVisibility(item.isHeader() ? View.GONE:View.VISIBLE);

            ViewUtils.loadImage(productImage, item.getImageUrl());

            // Replaces the listed i, b and span tags with spaces, collapses whitespace and trims.
            // For example, "<b>Sala</b> moderna" becomes "Sala moderna" before capitalization.
            String productTitle = item.getCategoryGroup();
            if (!TextUtils.isEmpty(item.getCategoryGroup())) {
                productTitle = productTitle.replaceAll("(?i)</i[^>]*>|<b[^>]*>|</b[^>]*>|<i[^>]*>|<span[^>]*>|</span[^>]*>|<br[^>]*>\"", " ");
                productTitle = productTitle.replaceAll("\\s+", " ").trim();
            }
            skuDisplayNameText.setText(ShoppingAppUtils.capitalizeText(productTitle));
            skuIdText.setText(buildSkuText(item.getGiftPackageId(), item.getSku()));
            Spannable specsText = buildSpecsText(item);
            variantsText.setText(specsText);
            // TextUtils.isEmpty treats a null specs text as empty and hides the view.
            variantsText.setVisibility(TextUtils.isEmpty(specsText) ? View.GONE : View.VISIBLE);
            eventText.setText(item.getEventNumberText());
            eventText.setVisibility(item.isGiftRegistry() ? View.VISIBLE : View.GONE);
            quantityGiftText.setVisibility(View.GONE);

            // Gift registry rows show no delivery estimate in either delivery layout.
            if(item.isGiftRegistry()) {
                eddText.setVisibility(View.GONE);
                eddTitleText.setVisibility(View.GONE);
                eddOldText.setVisibility(View.GONE);
                eddOldTitleText.setVisibility(View.GONE);
                if (StoreSelection.getInstance().newEddEnabled){
                    estimatedDateLayout.setVisibility(View.GONE);
                    pickupLayout.setVisibility(View.GONE);
                }
            } else {
                if (StoreSelection.getInstance().newEddEnabled){
                    newEddLayout.setVisibility(item.isEddPresent() ? View.VISIBLE : View.GONE);
                    estimatedDateLayout.setVisibility(item.isEddPresent() ? View.VISIBLE : View.GONE);
                    pickupLayout.setVisibility(View.GONE);
                }

                if (StoreSelection.getInstance().newEddEnabled){
                    eddTitleText.setVisibility(item.isEddPresent() ? View.VISIBLE : View.GONE);
                    eddText.setVisibility(item.isEddPresent() ? View.VISIBLE : View.GONE);
                    eddOldTitleText.setVisibility(View.GONE);
                    eddOldText.setVisibility(View.GONE);
                } else {
                    // In old-delivery mode, a date equal to either remote "tomorrow" string
                    // (ignoring case) is shown alone as the title. Any other date gets the generic
                    // title, with the date below it.
                    if (item.getProductsItem() != null){
                        if (item.getProductsItem().getEstimatedDeliveryDate() != null &&
                                (item.getProductsItem().getEstimatedDeliveryDate().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.receive_tomorrow_string))
                                        || item.getProductsItem().getEstimatedDeliveryDate().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.pick_up_tommorow_string)))){
                            eddTitleText.setVisibility(View.VISIBLE);
                            eddTitleText.setText(item.getProductsItem().getEstimatedDeliveryDate());
                            eddText.setVisibility(View.GONE);
                        } else {
                            eddTitleText.setVisibility(item.isEddPresent() && !item.isGiftWrapPresent() ? View.VISIBLE : View.GONE);
                            eddTitleText.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.fecha_estimada_de_entrega));
                            eddText.setText(item.getProductsItem().getEstimatedDeliveryDate());
                            eddText.setVisibility(item.isEddPresent() ? View.VISIBLE : View.GONE);
                        }
                    }

                    eddOldTitleText.setVisibility(item.isEddPresent() && !item.isGiftWrapPresent()? View.VISIBLE: View.GONE);
                    eddOldText.setVisibility(item.isEddPresent()? View.VISIBLE: View.GONE);
                }
                // Runs in both delivery modes after the mode-specific rules. The "tomorrow" check
                // can replace the title, and "Recoge en 2 Horas" swaps the delivery icon. An
                // express delivery flag comes last, so it overrides both.
                if (item.getProductsItem() != null){
                    if (item.getProductsItem().getEstimatedDeliveryDate() != null &&
                            (item.getProductsItem().getEstimatedDeliveryDate().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.receive_tomorrow_string))
                                    || item.getProductsItem().getEstimatedDeliveryDate().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.pick_up_tommorow_string)))) {
                        eddTitleText.setVisibility(View.VISIBLE);
                        eddTitleText.setText(item.getProductsItem().getEstimatedDeliveryDate());
                        eddText.setVisibility(View.GONE);
                    } else {
                        eddText.setText(item.getProductsItem().getEstimatedDeliveryDate());
                        if (item.getProductsItem().getEstimatedDeliveryDate() != null &&
                                item.getProductsItem().getEstimatedDeliveryDate().equalsIgnoreCase("Recoge en 2 Horas"))
                            deliveryIcon.setImageResource(R.drawable.ic_get_today);
                        eddOldText.setText(item.getProductsItem().getEstimatedDeliveryDate());
                    }
                    // Boolean.parseBoolean is true only for "true", ignoring case.
                    if (!TextUtils.isEmpty(item.getProductsItem().getExpressDelivery()) && Boolean.parseBoolean(item.getProductsItem().getExpressDelivery())){
                        eddTitleText.setVisibility(View.VISIBLE);
                        eddTitleText.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.receive_tomorrow_string));
                        eddText.setVisibility(View.GONE);
                        deliveryIcon.setImageResource(R.drawable.ic_shipping_today);
                    }
                }
            }

            promoPriceText.setText(item.getSecondPrice());
            promoPriceText.setVisibility(item.isSecondPricePresent() ? View.VISIBLE : View.GONE);
            priceText.setText(item.getFirstPrice());
            priceText.setVisibility(item.isFirstPricePresent() ? View.VISIBLE : View.GONE);
            bindProductTitle(soldAndSentText, item);
            promotionalGiftText.setVisibility(item.isGift() ? View.VISIBLE : View.GONE);
            promotionalGiftText.setText(item.getPromotionalGiftItemMessage());

            // The wishlist options are set only when the wishlist feature is enabled. An available
            // item gets product-in-wishlist; add-to-wishlist needs an unavailable, shippable item
            // that is not a promotional gift or a gift registry item.
            if (FirebaseManager.getInstance().isWishListEnable()) {
                item.setOptionSelected("bag_product_in_wishlist", item.isAvailable());
                item.setOptionSelected("bag_add_wish_list", !item.isAvailable() && !item.isGift() && item.isShipping() && !item.isGiftRegistry());
            }

            item.setOptionSelected("bag_delete", !item.isGift());
            item.setOptionSelected("bag_start_express_checkout", true);

            giftTitleText.setVisibility(View.GONE);
            // The separator needs a non-null bag id and the remote gift wrap flag.
            imageSeparator.setVisibility(isGiftWrapEnabled(item.getBagId() != null) ? View.VISIBLE : View.GONE);
            giftMessageText.setText(item.getShippingMethod());
            characterCountText.setText(item.getGiftCardText());
            headerTitleText.setText(item.getTitle());
            lastElementSpace.setVisibility(item.isSpecialOffer() ? View.VISIBLE : View.GONE);
            headerLayout.setVisibility(View.GONE);

            walletTooltipIcon.setVisibility(!TextUtils.isEmpty(item.getGiftPackageLabel()) ? View.VISIBLE : View.GONE);
            digitalWalletText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getGiftPackagingType())) {
                digitalWalletText.setVisibility(View.VISIBLE);
                // The two-argument Html.fromHtml exists from API 24; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    digitalWalletText.setText(Html.fromHtml(item.getGiftPackagingType(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    digitalWalletText.setText(Html.fromHtml(item.getGiftPackagingType()));
                }
            }

            // The tooltip and wallet text report the gift package label to actionListener only
            // when both are present.
            if (!TextUtils.isEmpty(item.getGiftPackageLabel()) && actionListener != null) {
                walletTooltipIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction(item.getGiftPackageLabel(), v);
                    }
                });

                digitalWalletText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onAction(item.getGiftPackageLabel(), v);
                    }
                });
            }

            // Unselectable rows lose every menu option except delete, which is forced on.
            if (!item.isSelectable()) {
                item.setOptionSelected("bag_edit_message", false);
                item.setOptionSelected("bag_write_message", false);
                item.setOptionSelected("bag_delete", true);
                item.setOptionSelected("bag_add_wish_list", false);
                item.setOptionSelected("bag_buy_for_gift_table", false);
                item.setOptionSelected("bag_not_gift", false);
                item.setOptionSelected("bag_new_search", false);
                item.setOptionSelected("bag_gift_wrapping", false);
                item.setOptionSelected("bag_gift_wrapping_message", false);
                item.setOptionSelected("bag_quantity", false);
                item.setOptionSelected("bag_start_express_checkout", false);
            }

            // The local list shadows the adapter's items field and defines menu order, so its
            // indexes are what onMenuItemSelected receives.
            ArrayList<LabeledIcon> items = new ArrayList<>();

            if (item.getOptions() != null) {
                for (CardAction action : item.getOptions()) {
                    if (action.isEnabled()) {
                        Context context = itemView.getContext();
                        // Gift-table and not-gift options get the gift icon; other enabled options
                        // have no icon.
                        LabeledIcon labelsItem = !action.getActionKey().equalsIgnoreCase("bag_buy_for_gift_table") && !action.getActionKey().equalsIgnoreCase("bag_not_gift") ? new LabeledIcon(action.getActionLabel(), null, false) : new LabeledIcon(action.getActionLabel(), context.getDrawable(R.drawable.gift_placeholder), true);
                        items.add(labelsItem);
                    } else {
                        // A disabled buy-for-gift-table option on an item without an event suffix
                        // becomes the no-convert message, and only for selectable items.
                        if (action.getActionKey().equalsIgnoreCase("bag_buy_for_gift_table") && TextUtils.isEmpty(item.getEventNumberSuffix())) {
                            Context context = itemView.getContext();
                            LabeledIcon labelsItem = new LabeledIcon(context.getString(R.string.checkout_message_no_convert), context.getDrawable(R.drawable.gift_placeholder), true);
                            if (item.isSelectable()) {
                                items.add(labelsItem);
                            }
                        }
                    }
                }

                // Menu items are replaced only when options exist; the listener below is set
                // either way.
                itemMenu.setMenuItems(items);
            }

            itemMenu.setListener((menuMoreView, labelsItem, i) -> {
                onMenuItemSelected(item, items,menuMoreView, labelsItem, i);
            });

            if (item.isGift()) {
                itemMenu.setVisibility(View.GONE);
            } else {
                itemMenu.setVisibility(View.VISIBLE);
            }

            ratingBar.setRating(item.getWeight());
            ratingBar.setVisibility(View.VISIBLE);
            // The count text uses the weight truncated to an int, so 4.7 shows "4".
            ratingsCountText.setText(itemView.getContext().getString(R.string.layout_bag_ratings, String.valueOf((int) item.getWeight())));

            // Quantity buttons follow the bound quantity. Gift rows hide both. Otherwise minus is
            // shown unless the quantity is 1 or equals the minimum; for example, min 3 with
            // quantity 3 shows delete.
            if (quantityInput.getEditText() != null) {
                quantityInput.getEditText().setText(item.getQuantity());
                if (!TextUtils.isEmpty(quantityInput.getEditText().getText().toString())) {
                    // Throws if the model quantity is not a plain integer.
                    int quantity = Integer.parseInt(quantityInput.getEditText().getText().toString());
                    if(item.isGiftWrapPresent() || item.isGift()){
                        hideQuantityButtons(this);
                    }else {
                        if (quantity != 1 && (finalMinPiecesObject == null ||
                                finalMinPiecesObject.getMinimunAmount() != quantity)) {
                            showRemoveButton(this);
                        } else {
                            showAddButton(this);
                        }
                    }
                }
            }

            stockText.setVisibility(item.isHeaderImage() ? View.VISIBLE:View.GONE);

            // Unselectable rows also show the availability text and its marker view.
            if(!item.isSelectable()){
                availableText.setVisibility(View.VISIBLE);
                availableView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Static holder for the footer; it receives all binders and callbacks through its constructor.
     */
    public static class CouponFooterHolder extends RecyclerView.ViewHolder {
        private static String stepLabel = AppConstants.AnalyticsScreen.STEP_0.getScreenName();

        private OnViewPairBinder giftBinder,couponBinder;
        private OnViewPairBinder messageBinder;
        private OnViewPairBinder cartBinder;
        private OnViewPairBinder promoBinder, wishListBinder;
        private OnSummaryBinder summaryBinder;
        private ViewDataCallback<String> couponCallback;

        private ConstraintLayout couponContainer;
        private EditText couponInput;
        private Button applyCouponButton;
        LinearLayout apiCarouselLayout, sdkCarouselLayout;
        private CardView walletCard;
        private CardView pocketCard;
        private TextView couponErrorText, couponSuccessText;
        private LinearLayout applyPocketLayout;
        private LinearLayout mainLayout;
        private TextView totalItemsText;
        private TextView rawSubtotalText;
        private TextView savePriceText;
        private TextView shippingCostText;
        private TextView couponSavePriceText;
        private TextView totalPriceText;
        private ImageView walletIcon;
        private TextView walletPromotionsText;
        private TextView applyPocketText;

        /**
         * The click listeners capture the callback arguments passed here: the pocket button uses
         * couponCallback and the apply button uses callback.
         */
        CouponFooterHolder(View view, OnViewPairBinder giftBinder, OnSummaryBinder summaryBinder,
                           OnViewPairBinder couponBinder, OnViewPairBinder cartBinder, ViewDataCallback<String> callback,
                           OnViewPairBinder promoBinder, OnViewPairBinder footerBinder, ViewDataCallback<String> couponCallback,
                           OnViewPairBinder footerViewBinder) {
            super(view);
            this.giftBinder = giftBinder;
            this.summaryBinder = summaryBinder;
            this.messageBinder = couponBinder;
            this.cartBinder = cartBinder;
            this.couponCallback = callback;
            this.promoBinder = promoBinder;
            this.couponBinder = footerBinder;
            this.wishListBinder = footerViewBinder;
            applyCouponButton = view.findViewById(R.id.btnCoupon);
            couponContainer = view.findViewById(R.id.content_coupon_view);
            couponInput = view.findViewById(R.id.editTxt_Coupon);
            couponSuccessText = view.findViewById(R.id.cuponSuccessTxt);
            couponErrorText = view.findViewById(R.id.cuponTxtError);
            mainLayout = view.findViewById(R.id.llMain);
            pocketCard = view.findViewById(R.id.card_pocketmenos5);
            applyPocketLayout = view.findViewById(R.id.button_apply_coupon_pocketmenos5);
            applyPocketText = view.findViewById(R.id.textview_apply_coupon_pocketmenos5);
            totalItemsText = view.findViewById(R.id.total_items);
            rawSubtotalText = view.findViewById(R.id.raw_subtotal);
            savePriceText = view.findViewById(R.id.save_price);
            shippingCostText = view.findViewById(R.id.shipping_cost);
            couponSavePriceText = view.findViewById(R.id.coupon_save_price);
            totalPriceText = view.findViewById(R.id.total_price);
            walletCard = view.findViewById(R.id.card_view_wallet);
            walletPromotionsText = walletCard.findViewById(R.id.tv_wallet_promotions_detail);
            walletIcon = walletCard.findViewById(R.id.tool_wallet);
            apiCarouselLayout = view.findViewById(R.id.carrusel_api);
            sdkCarouselLayout = view.findViewById(R.id.carrusel_sdk);

            applyPocketLayout.setOnClickListener(v -> onApplyPocketClick(couponCallback, v));
            applyCouponButton.setOnClickListener(v -> onApplyCouponClick(callback, v));

        }

        /**
         * Passes the pocket layout with null metadata; the callback must be non-null when tapped.
         */
        private void onApplyPocketClick(ViewDataCallback<String> callback, View v) {
            callback.accept(applyPocketLayout, null);
        }

        /**
         * Passes the coupon input view with null metadata, so the callback reads the code from it;
         * the callback must be non-null when tapped.
         */
        private void onApplyCouponClick(ViewDataCallback<String> callback, View v) {
            callback.accept(couponInput, null);
        }

        /**
         * Every binder is optional. The coupon success and error texts go to up to three binders
         * in order, so a later binder can overwrite what an earlier one set.
         */
        public void bindSummaryViews() {

            if (summaryBinder != null)
                summaryBinder.bindSummary(totalItemsText, rawSubtotalText, savePriceText, shippingCostText, couponSavePriceText, totalPriceText, walletPromotionsText, walletCard, walletIcon);

            if (messageBinder != null)
                messageBinder.bindPair(couponSuccessText, couponErrorText);

            if (giftBinder != null)
                giftBinder.bindPair(couponSuccessText, couponErrorText);

            if (cartBinder != null)
                cartBinder.bindPair(pocketCard, null);

            if (promoBinder != null)
                promoBinder.bindPair(applyPocketText, null);

            if (couponBinder != null)
                couponBinder.bindPair(couponSuccessText, couponErrorText);

            if (wishListBinder != null)
                wishListBinder.bindPair(apiCarouselLayout, sdkCarouselLayout);
        }

        /**
         * Takes a pending code from the session's phone number value and puts it in the coupon
         * input. It then sets the session value to "", so the code is filled on one bind only. The
         * container is shown only when one-page coupons are off, and exceptions from that check
         * are ignored.
         */
        public void loadCouponCode() {
            String couponCode = AppSession.getInstance().getPhoneNumber();
            try {
                if (FirebaseManager.getInstance() != null && !FirebaseManager.getInstance().isOnePageCouponsEnable()) {
                    couponContainer.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            if (couponCode != null && !couponCode.isEmpty())
                couponInput.setText(couponCode);
            if (AppSession.getInstance().getPhoneNumber() != null && !AppSession.getInstance().getPhoneNumber().isEmpty()) {
                String wallet = AppSession.getInstance().getPhoneNumber();
                AppSession.getInstance().setPhoneNumber("");
                couponInput.setText(wallet);
            }
        }
    }

    /**
     * Receives the gift package label and the tapped view.
     */
    public interface OnActionClickListener {
        void onAction(String action, View v);
    }
}
