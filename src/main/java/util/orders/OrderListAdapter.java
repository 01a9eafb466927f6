/*
 * Shows a paged list of past orders in a RecyclerView. Each order row lists its shipping or gift
 * groups, and each group lists its products. The adapter keeps the Order2 list, and a null entry
 * in it marks the progress row. A NestedScrollView listener asks the OrderActionListener for the
 * next page near the bottom, and the loading and reachedEnd flags block repeat or unwanted
 * requests. OrderViewHolder.bind fills an order in a set order: dates, then header, then groups
 * and their products. Every click from these rows goes to the shared listener, which handles
 * cancellation, tracking, detail, rating and buy-again flows.
 */
package util.orders;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.orders.view.OrderDetailFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.cancelitems.CancelItem;
import util.ds.CollectionItem;
import util.ds.Order2;
import util.ds.OrderGroup;
import util.ds.PaymentInfo;
import util.navigation2.AnalyticsManager;
import util.navigation2.CartTracker;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.tracking4.ClickAction;

/**
 * Each position holds either an Order2 row or a null progress placeholder. The paging flags here
 * are changed by the scroll listener and by the public add, remove and reset methods.
 */
public class OrderListAdapter extends RecyclerView.Adapter
{
    /**
     * Null entries are allowed and mean "progress row". getItemViewType and addItems both rely on
     * this.
     */
    private List<Order2> items = new ArrayList<>();
    /**
     * getItemViewType returns this for any non-null entry, and onCreateViewHolder inflates an
     * order row for it.
     */
    private final int VIEW_TYPE_ITEM = 1;
    /**
     * Returned for null entries. onCreateViewHolder treats any view type other than VIEW_TYPE_ITEM
     * as the progress row.
     */
    private final int VIEW_TYPE_PROGRESS = 0;

    /**
     * The one receiver of every row action and of page requests. Several handlers call it without
     * a null check, so bound rows expect it to be set.
     */
    private OrderActionListener listener;

    /**
     * A page is requested once the last fully visible position is within this many items of the
     * end. For example, with 10 items and the last visible at 5, 10 <= 5 + 5, so it loads.
     */
    private int loadThreshold = 5;
    /**
     * When true, checkLoadMore never requests a page. setSingleItem and setSearchMode set it, and
     * isSearchMode reads it.
     */
    private boolean reachedEnd = false;
    /**
     * Set right after loadMoreItems is called so that further scroll events do not ask again. It
     * is cleared by resetLoading, removeLoadingItem and addItems.
     */
    private boolean loading;
    /**
     * Only read and written through isHasMore and setHasMore. checkLoadMore decides on loading and
     * reachedEnd instead.
     */
    private boolean hasMore;
    /**
     * Refreshed by checkLoadMore on each qualifying scroll, from
     * findLastCompletelyVisibleItemPosition.
     */
    private int lastVisibleItem;
    /**
     * Also refreshed by checkLoadMore, from the layout manager's item count, which includes the
     * progress placeholder.
     */
    private int itemCount;

    public boolean isHasMore()
    {
        return hasMore;
    }

    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
    }


    /**
     * Callbacks the host screen must supply for paging and for every button in an order row. The
     * adapter itself does no network or navigation for these actions.
     */
    public interface OrderActionListener
    {
        /**
         * Requests the next page of orders.
         */
        void loadMoreItems();

        /**
         * Called after the buy-again tracking of step 2 when ChannelChecker.isAppChannel() is
         * false.
         */
        void onProductClickedById(CollectionItem item);

        /**
         * Called after the buy-again tracking of step 2 when ChannelChecker.isAppChannel() is
         * true.
         */
        void onProductClickedByKey(CollectionItem item);

        /**
         * isOpenpay is true only when the order's payment type equals OPENPAY_STORE or
         * OPENPAY_TRANSFER, ignoring case.
         */
        void onCancelClick(String orderId, String groupId, boolean isSomsOrder, boolean isOpenpay);

        /**
         * Gets the try-order step 3 item and the order's payment total, which is 0 when the order
         * has no payment info.
         */
        void onBuyAgain(CollectionItem item, double total);

        /**
         * Fired from a group's data area, or its gift area, when the group is treated as
         * trackable.
         */
        void onTrackingClick(OrderGroup group, PaymentInfo payment, String orderNumber, boolean isSomsOrder);

        /**
         * rate is true when the try-order button runs step 1, and false for a tap on the product
         * image.
         */
        void onItemClick(CollectionItem item, boolean rate);

        /**
         * itemIds holds the specific SKUs of cancelled items that carry a reason or detail.
         * cancelItems holds the same items paired with their cancel detail, in the same order.
         */
        void openCancelDialog(String orderId, boolean isSomsOrder, ArrayList<String> itemIds, ArrayList<CancelItem> cancelItems);

        /**
         * Used when a group has no cancelable items left but still has pending ones.
         */
        void openCancellationForm();
    }

    /**
     * Row shown for a null list entry while the next page loads. Nothing is bound to it in
     * onBindViewHolder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v)
        {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Inner (non-static) class, so its handlers reach the adapter's listener directly. Views are
     * looked up once here, but group and product rows are rebuilt on every bind.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder
    {
        private TextView purchaseDate;
        private TextView paymentNumber;
        private TextView paymentStatus;
        private TextView dueDate;
        private TextView detailButton;
        private LinearLayout productsLayout;

        public OrderViewHolder(View v)
        {
            super(v);

            purchaseDate = (TextView) v.findViewById(R.id.item_order_purchase_date);
            paymentStatus = (TextView) v.findViewById(R.id.item_order_payment_status);
            detailButton = (TextView) v.findViewById(R.id.item_order_detail);
            paymentNumber = (TextView) v.findViewById(R.id.item_order_payment_number);
            dueDate = (TextView) v.findViewById(R.id.item_order_payment_due_date);
            productsLayout = (LinearLayout) v.findViewById(R.id.item_order_linear_products);
        }

        /**
         * True as soon as one item is flagged cancelable and has neither a cancel reason nor a
         * cancel detail yet. An item that already carries a reason counts as already handled. A
         * null group or item list gives false.
         */
        private boolean hasCancelableItems(OrderGroup group)
        {
            if (group != null && group.getItems() != null)
            {
                for (CollectionItem item : group.getItems())
                {
                    if (item.isCancelable() && TextUtils.isEmpty(item.getCancelReason()) && TextUtils.isEmpty(item.getCancelDetail()))
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * True if any item reports pending. A null group or a null item list gives false.
         */
        private boolean hasPendingItems(OrderGroup group)
        {
            if (group != null && group.getItems() != null)
            {
                for (CollectionItem item : group.getItems())
                {
                    if (item.isPending())
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * type is the item's try-order step. 1 opens the item for rating, 2 logs an add-to-cart
         * event and then reports the item, and 3 hands it to onBuyAgain. Any other value does
         * nothing, as does a null listener.
         */
        private void handleProductAction(int type, CollectionItem item, double total)
        {
            if (listener != null)
            {
                switch (type)
                {
                    case 1:
                        listener.onItemClick(item, true);
                        break;
                    case 2:
                        List<String> productList = new ArrayList<>();
                        Bundle trackProductItem = new Bundle();
                        // Each key is read from string resources, so the bundle keys follow the
                        // resource values, not these names.
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.eventCategory), "ecommerce");
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.eventAction), "addToCart");
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.eventLabel), "Comprar nuevamente");
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.qty_analytics), String.valueOf(item.getQuantity()));
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.name_analytics), item.getName());
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.sku_generic), item.getSku());
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.talla), item.getSize());
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.color), item.getColor());
                        trackProductItem.putString(CommonUtils.getStringSafe(R.string.sku_specific), item.getSkuSpecific());
                        trackProductItem.putString("eventName", CommonUtils.getStringSafe(R.string.addToCart));
                        trackProductItem.putString("addToCart", "1");

                        if (!TextUtils.isEmpty(item.getName()))
                        {
                            // Commas and semicolons are removed because ';' separates the fields
                            // of the products string and ',' would be read as a second product.
                            productList.add("eVar13=" + item.getName().replace(",", "").replace(";", ""));
                        }
                        if (!TextUtils.isEmpty(item.getSku()))
                        {
                            productList.add("eVar21=" + item.getSku());
                        }
                        // These two entries are always added. The others are added only when their
                        // value is non-empty.
                        productList.add("eVar47=N/A");
                        productList.add("eVar19="+ "0");
                        if (!TextUtils.isEmpty(item.getSize()))
                        {
                            productList.add("eVar20=" + item.getSize());
                        }
                        if (!TextUtils.isEmpty(item.getColor()))
                        {
                            productList.add("eVar44=" + item.getColor());
                        }
                        if (!TextUtils.isEmpty(item.getSkuSpecific()))
                        {
                            productList.add("eVar22=" + item.getSkuSpecific());
                        }
                        // Builds ";name;qty;;;merch". For example, name "Shirt, Blue", qty 2 and
                        // sku "12" give ";Shirt Blue;2;;;eVar13=Shirt
                        // Blue|eVar21=12|eVar47=N/A|eVar19=0".
                        trackProductItem.putString("&&products", ";" + (item.getName() != null ? item.getName().replace(",", "").replace(";", "") : "") + ";" + item.getQuantity() + ";;;" + TextUtils.join("|", productList));
                        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.addToCart), trackProductItem, ShoppingAppApplication.getAppContext());

                        // Dollar signs and commas are removed before parsing. For example,
                        // "$1,299.50" becomes 1299.5, and a null price counts as 0.
                        Double valuePdp =Double.parseDouble(item.getPrice() != null ? item.getPrice().replaceAll("[,\\$]", "") : "0");
                        AnalyticsManager.getInstance().trackAddToCart(total, item.getQuantity(), CommonUtils.productModelsToBundles(item));
                        CartTracker.getInstance().trackCartItem(item.getProductKind(), String.valueOf(item.getQuantity()), valuePdp);

                        // Reporting to the listener happens only after all three trackers have
                        // run.
                        notifyProductAction(item);
                        break;
                    case 3:
                        listener.onBuyAgain(item, total);
                        break;
                }
            }
        }

        /**
         * Sends the lists collected in bindOrderGroups straight to the listener. The view argument
         * is accepted but not read.
         */
        private void openCancelDialog(String orderId, boolean isSomsOrder, ArrayList<String> itemIds, ArrayList<CancelItem> cancelItems, View view)
        {
            listener.openCancelDialog(orderId, isSomsOrder, itemIds, cancelItems);
        }

        /**
         * Rebuilds the container from scratch, inflating one row per group. Payment info and the
         * group's own fields decide the cancel button, the status color, whether the row is
         * clickable, and which layout is shown: order or gift. Each row ends with its products.
         */
        private void bindOrderGroups(LinearLayout container, List<OrderGroup> groups, PaymentInfo paymentInfo, final String orderId, final boolean isSomsOrder)
        {
            // Rows from an earlier bind of this recycled holder are removed first, or groups would
            // pile up.
            container.removeAllViews();
            for (final OrderGroup group: groups)
            {
                View row = LayoutInflater.from(container.getContext()).inflate(R.layout.item_billing_shipping_group, null);
                LinearLayout orderLayout = (LinearLayout) row.findViewById(R.id.linear_order);
                LinearLayout dataLayout = (LinearLayout) row.findViewById(R.id.item_order_linear_data);
                LinearLayout giftLayout = (LinearLayout) row.findViewById(R.id.linear_gift_table);
                TextView buttonCancel = (TextView) row.findViewById(R.id.item_order_cancel);

                TextView orderNumber = (TextView) row.findViewById(R.id.item_order_header_order_number);
                TextView orderStatus = (TextView) row.findViewById(R.id.item_order_header_order_status);
                TextView giftNumberStatus = (TextView) row.findViewById(R.id.item_order_header_gift_order_status);
                TextView giftNumber = (TextView) row.findViewById(R.id.item_order_header_event_order_number);
                TextView dueDate = (TextView) row.findViewById(R.id.item_order_header_due_date);
                TextView detailMessage = (TextView) row.findViewById(R.id.item_order_detail_message);
                TextView eventNumber = (TextView) row.findViewById(R.id.item_order_header_event_number);
                TextView dateEvent = (TextView) row.findViewById(R.id.item_order_header_event_celebrated);
                View separator = row.findViewById(R.id.separator_cancel);


                // The button is shown when a group has a cancelable or a pending item. The click
                // handler runs the same checks again on the group at tap time.
                if (hasCancelableItems(group) || hasPendingItems(group))
                {
                    boolean isOpenpay = false;
                    if (paymentInfo != null && !TextUtils.isEmpty(paymentInfo.getPaymentType()) &&
                            (paymentInfo.getPaymentType().equalsIgnoreCase("OPENPAY_STORE") || paymentInfo.getPaymentType().equalsIgnoreCase("OPENPAY_TRANSFER")))
                        isOpenpay = true;
                    buttonCancel.setText(CommonUtils.getStringSafe(R.string.cancellations_orders_title_button));
                    buttonCancel.setTextColor(ContextCompat.getColor(buttonCancel.getContext(),R.color.gray_pdp));
                    final boolean finalIsOpenpay = isOpenpay;
                    buttonCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                            {
                                // A cancelable item wins over a pending one. If neither holds by
                                // tap time, the handler still falls back to onCancelClick.
                                if (hasCancelableItems(group))
                                {
                                    listener.onCancelClick(orderId, group.getGroupId(), isSomsOrder, finalIsOpenpay);
                                }
                                else {
                                    if (hasPendingItems(group))
                                    {
                                        listener.openCancellationForm();
                                    }else {
                                        listener.onCancelClick(orderId, group.getGroupId(), isSomsOrder, finalIsOpenpay);
                                    }
                                }
                            }
                        }
                    });
                    buttonCancel.setVisibility(View.VISIBLE);
                    separator.setVisibility(View.VISIBLE);
                }
                else
                {
                    buttonCancel.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                }

                // An order whose payment status equals the overdue string hides the group's data
                // area and the view1 divider. Any other status, or no payment info, keeps them
                // visible.
                dataLayout.setVisibility(paymentInfo != null && paymentInfo.getStatus()!=null &&
                        paymentInfo.getStatus().equals(CommonUtils.getStringSafe(R.string.overdue_payment))?
                        View.GONE : View.VISIBLE );
                row.findViewById(R.id.view1).setVisibility(paymentInfo != null && paymentInfo.getStatus()!=null && paymentInfo.getStatus().equals(CommonUtils.getStringSafe(R.string.overdue_payment))?
                        View.GONE : View.VISIBLE );


                // This branch is for orders without usable payment data: no PaymentInfo, or one
                // whose status and payment type are both empty. Only a non-empty, non-cancel group
                // status makes the data area open tracking. The gift area never gets a listener
                // here.
                if (paymentInfo == null || (TextUtils.isEmpty(paymentInfo.getStatus()) && TextUtils.isEmpty(paymentInfo.getPaymentType())))
                {
                    row.findViewById(R.id.image_arrow).setVisibility(View.GONE);

                    dataLayout.setOnClickListener(null);
                    giftLayout.setOnClickListener(null);

                    // An empty status or the cancel string shows red and hides the due date. The
                    // arrow stays hidden, so the row is not clickable.
                    if(group.getStatus() == null || group.getStatus().trim().isEmpty() || group.getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.cancel)) ) {
                        orderStatus.setTextColor(ContextCompat.getColor(row.getContext(),R.color.red_liverpool));

                        row.findViewById(R.id.image_arrow).setVisibility(View.GONE);

                        dueDate.setVisibility(View.GONE);

                    }else{
                        row.findViewById(R.id.image_arrow).setVisibility(View.VISIBLE);
                        dataLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onTrackingClick(group, paymentInfo, orderId, isSomsOrder);
                            }
                        });
                        orderStatus.setTextColor(ContextCompat.getColor(row.getContext(),R.color.fine));
                        orderStatus.setText(group.getStatus());
                    }
                }
                else
                {
                    // statusColor and a non-empty messageColor must be strings that
                    // Color.parseColor accepts, such as "#RRGGBB". These set the base colors
                    // before the overrides below.
                    orderStatus.setTextColor(Color.parseColor(group.getStatusColor()));
                    giftNumberStatus.setTextColor(Color.parseColor(group.getStatusColor()));
                    if(!TextUtils.isEmpty(group.getMessageColor()))
                    detailMessage.setTextColor(Color.parseColor(group.getMessageColor()));

                    // A cancel status is forced to red over the server color. The next block may
                    // then turn a trackable status green.
                    if(group.getStatus() != null && group.getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.cancel)) )
                        orderStatus.setTextColor(ContextCompat.getColor(row.getContext(),R.color.red_liverpool));

                    // Tracking is offered only for a non-blank status that is not cancelado or
                    // pendiente and does not mention the code-generation error. The group's status
                    // type must also not be digital or Gift Certificate.
                    if( group.getStatus()!= null && !group.getStatus().trim().isEmpty() && !group.getStatus().toLowerCase().equalsIgnoreCase("cancelado") &&
                            !group.getStatus().toLowerCase().equalsIgnoreCase("pendiente") && !group.getStatus().toLowerCase().contains("hubo un error al generar tu código") &&
                            (group.getStatusType() == null || (!group.getStatusType().toLowerCase().equalsIgnoreCase("digital") && !group.getStatusType().toLowerCase().equalsIgnoreCase("Gift Certificate") ) )){
                        row.findViewById(R.id.image_arrow).setVisibility(View.VISIBLE);
                        dataLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onTrackingClick(group, paymentInfo, orderId, isSomsOrder);
                            }
                        });
                        giftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onTrackingClick(group, paymentInfo, orderId, isSomsOrder);
                            }
                        });
                        orderStatus.setTextColor(ContextCompat.getColor(row.getContext(),R.color.fine));
                        orderStatus.setText(group.getStatus());
                    }
                    else{

                        row.findViewById(R.id.image_arrow).setVisibility(View.GONE);

                        dataLayout.setOnClickListener(null);
                        giftLayout.setOnClickListener(null);

                    }

                    // The loop below collects cancelled items that carry a reason or detail. It
                    // also flags any digital or gift-certificate delivery. These results override
                    // the tracking setup above.
                    boolean hasCancel = false;
                    boolean hasDigital = false;
                    ArrayList<String> items = new ArrayList<>();
                    ArrayList<CancelItem> cancelItems = new ArrayList<>();

                    if (group.getItems() != null){
                        for (CollectionItem collectionItem : group.getItems()) {

                            if(collectionItem.getStatusText().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.cancel))){

                                if (!TextUtils.isEmpty(collectionItem.getCancelReason()) || !TextUtils.isEmpty(collectionItem.getCancelDetail())) {
                                    // The specific SKU is used as the item id both in the plain
                                    // list and in the CancelItem.
                                    items.add(collectionItem.getSkuSpecific());
                                    hasCancel = true;

                                    CancelItem item = new CancelItem();
                                    item.setItemId(collectionItem.getSkuSpecific());
                                    item.setCancelDetail(collectionItem.getCancelDetail());
                                    cancelItems.add(item);

                                }
                            }

                            if(collectionItem.getDeliveryType() != null && (collectionItem.getDeliveryType().toLowerCase().equalsIgnoreCase("digital") || collectionItem.getDeliveryType().toLowerCase().equalsIgnoreCase("Gift Certificate"))) hasDigital = true;
                        }
                    }

                    // Any documented cancellation turns the status red and clears the detail
                    // message. The data area then opens the cancel dialog instead of tracking. The
                    // gift area's listener is left as set above.
                    if(hasCancel){

                        orderStatus.setTextColor(ContextCompat.getColor(row.getContext(),R.color.red_liverpool));
                        orderStatus.setText(CommonUtils.getStringSafe(R.string.cancel));
                        detailMessage.setText("");
                        row.findViewById(R.id.image_arrow).setVisibility(View.VISIBLE);
                        dataLayout.setOnClickListener(v -> openCancelDialog(orderId, isSomsOrder, items, cancelItems, v));
                    }else{

                        // With no documented cancellation, a digital or gift-certificate item
                        // removes the arrow and both listeners, even if the status looked
                        // trackable.
                        if(hasDigital){

                            row.findViewById(R.id.image_arrow).setVisibility(View.GONE);

                            dataLayout.setOnClickListener(null);
                            giftLayout.setOnClickListener(null);
                        }
                    }


                }

                // An empty group number means a regular order and shows the order layout.
                // Otherwise the group is shown in the gift layout with event number and date.
                if(TextUtils.isEmpty( group.getGroupNumber())){
                    orderLayout.setVisibility(View.VISIBLE);
                    giftLayout.setVisibility(View.GONE);

                    if(group.getStatus()!= null){
                        // The status is hidden when it matches the detail message, ignoring case,
                        // so the same text does not show twice.
                        if(!group.getStatus().equalsIgnoreCase(group.getDetailMessage())) {
                            CommonUtils.setTextOrImage(orderStatus, group.getStatus());
                        }else{
                            orderStatus.setVisibility(View.GONE);
                        }
                    }

                    // The due date is hidden for delivered-download, download-error and cancel
                    // statuses, and when the status is null.
                    if(group.getStatus()!=null && !group.getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.download_delivered))
                            &&  !group.getStatus().toLowerCase().contains(CommonUtils.getStringSafe(R.string.download_error_code))
                            && !group.getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.cancel))){
                        // With no formatted due date, the raw due-date string is shown in the fine
                        // color. Otherwise the formatted spannable is used.
                        if (group.getFormattedDueDate(dueDate.getContext()) == null)
                        {
                            dueDate.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.fine));
                            CommonUtils.setTextOrImage(dueDate, group.getDueDate());
                        }else {
                        CommonUtils.setSpannableTextOrHide(dueDate, group.getFormattedDueDate(dueDate.getContext()));
                        }
                    }else{
                        dueDate.setVisibility(View.GONE);
                    }

                    CommonUtils.setTextOrImage(orderNumber, group.getOrderNumber());
                    CommonUtils.setTextOrImage(detailMessage, group.getDetailMessage());
                }else{
                    orderLayout.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.VISIBLE);

                    if(group.getStatus() != null)
                        CommonUtils.setTextOrImage(giftNumberStatus, group.getStatus());

                    CommonUtils.setSpannableTextOrHide(giftNumber, CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.orders_number_hint),
                            group.getEventOrderNumber(),
                            ContextCompat.getColor(eventNumber.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(eventNumber.getContext(), R.color.font_market_place)));

                    CommonUtils.setSpannableTextOrHide(eventNumber, CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.number_event),
                            group.getGroupNumber(),
                            ContextCompat.getColor(eventNumber.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(eventNumber.getContext(), R.color.rosaLiverpool)));

                    CommonUtils.setSpannableTextOrHide(dateEvent, CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.checkout_step4_label_event_celebrated),
                            group.getCelebratedDate(),
                            ContextCompat.getColor(eventNumber.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(eventNumber.getContext(), R.color.rosaLiverpool)));

                }
                LinearLayout shoppingGroupList = (LinearLayout) row.findViewById(R.id.item_billing_shipping_group_list_products);
                // Products get the order's payment total, or 0 without payment info. A total of 0
                // hides every try-order button in bindTryOrderButton.
                bindProducts(shoppingGroupList, group.getItems(), paymentInfo != null ? paymentInfo.getTotal() : 0);
                container.addView(row);
            }
        }

        /**
         * Sets the detail button to open OrderDetailFragment, then fills payment status, due date
         * and reference from PaymentInfo. Without PaymentInfo those three views keep whatever
         * visibility and text they already had.
         */
        private void bindOrderHeader(Order2 order)
        {
            final String orderId = order.getOrderId();
            final boolean isSomsOrder = order.isSomsOrder();
            detailButton.setOnClickListener(v ->
                    {
                        OrderDetailFragment fragment = new OrderDetailFragment();
                        Bundle args = new Bundle();
                        // The fragment receives the order id and SOMS flag under these keys.
                        // trackingOrigin marks the navigation as coming from the main list.
                        args.putString("ORDER_ID", orderId);
                        args.putBoolean("IS_SOMS_ORDER", isSomsOrder);
                        args.putString("trackingOrigin", ClickAction.Main.toString());
                        ScreenManager.getInstance().showFragmentWithTag(fragment, "OrderDetailFragment", true, args);

                    }
            );

            if(order.getPaymentInfo() != null)
            {
                // Payment status is hidden only when both status and status detail are empty. A
                // non-empty status detail alone still shows the line, with the status part
                // possibly null.
                if (TextUtils.isEmpty(order.getPaymentInfo().getStatus()) && (TextUtils.isEmpty(order.getPaymentInfo().getStatusDetail()) || order.getPaymentInfo().getStatusDetail().equalsIgnoreCase("")))
                {
                    paymentStatus.setVisibility(View.GONE);
                }
                else
                {
                    paymentStatus.setVisibility(View.VISIBLE);
                    // statusColor must parse as a color string. It colors only the status value,
                    // while the label uses the market-place font color.
                    int color = Color.parseColor(order.getPaymentInfo().getStatusColor());
                    paymentStatus.setText(CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.order_status_label) + " ",
                            order.getPaymentInfo().getStatus(),ContextCompat.getColor(paymentStatus.getContext(), R.color.font_market_place), color));

                    // Unless the payment status equals the pay string, ignoring case, the purchase
                    // line is relabeled with the order-date label. It reuses the date that
                    // bindOrderDates stored in the view's tag, so bindOrderDates must run first.
                    if(purchaseDate.getVisibility() == View.VISIBLE)
                    {
                        if (order.getPaymentInfo().getStatus() == null || !(order.getPaymentInfo().getStatus().toLowerCase().equals(CommonUtils.getStringSafe(R.string.pay).toLowerCase())))
                        {
                            String datePurchase = (String) purchaseDate.getTag();
                                purchaseDate.setText(CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.order_detail_order_date_label) ,
                                        datePurchase, ContextCompat.getColor(purchaseDate.getContext(), R.color.font_market_place),
                                        ContextCompat.getColor(purchaseDate.getContext(), R.color.font_market_place)));
                        }
                    }

                }


                if (!TextUtils.isEmpty(order.getPaymentInfo().getDueDate()))
                {
                    dueDate.setVisibility(View.VISIBLE);
                    dueDate.setText(CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.order_detail_order_due_date_label) + " ",
                            order.getPaymentInfo().getDueDate(), ContextCompat.getColor(dueDate.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(dueDate.getContext(), R.color.font_market_place)));

                }
                else
                {
                    dueDate.setVisibility(View.GONE);
                }
                PaymentInfo info = order.getPaymentInfo();
                String primary = info.getPrimaryReference();
                String secondary = info.getSecondaryReference();
                // The reference line is hidden when both references are empty. Otherwise the
                // primary reference is shown, or the secondary one when the primary is empty.
                if (TextUtils.isEmpty(primary) && TextUtils.isEmpty(secondary))
                {
                    paymentNumber.setVisibility(View.GONE);
                }
                else
                {
                    paymentNumber.setVisibility(View.VISIBLE);
                    paymentNumber.setText(CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.order_detail_textview_number_reference) + " ",
                            TextUtils.isEmpty(primary) ? secondary : primary,
                            ContextCompat.getColor(paymentNumber.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(paymentNumber.getContext(), R.color.font_market_place)));
                }
            }
        }

        /**
         * The purchase date is stored in the view's tag so that bindOrderHeader can reuse it with
         * a different label.
         */
        private void bindOrderDates(Order2 order)
        {
            purchaseDate.setTag(order.getPurchaseDate());
            purchaseDate.setText(CommonUtils.twoColorBoldText(CommonUtils.getStringSafe(R.string.order_detail_purcahse_date_label), order.getPurchaseDate(),
                    ContextCompat.getColor(purchaseDate.getContext(), R.color.font_market_place),
                                ContextCompat.getColor(purchaseDate.getContext(), R.color.font_market_place)));
            detailButton.setText(CommonUtils.getStringSafe(R.string.order_detail_label));
            detailButton.setTextColor(ContextCompat.getColor(detailButton.getContext(),R.color.gray_pdp));

        }

        /**
         * Clears and refills the container with one inflated row per item. A null item list leaves
         * it empty. total is only passed on to the try-order button.
         */
        private void bindProducts(LinearLayout container, List<CollectionItem> items, double total)
        {
            container.removeAllViews();
            if (items == null)
            {
                return;
            }
            for (final CollectionItem item : items)
            {
                View row = LayoutInflater.from(container.getContext()).inflate(R.layout.item_product, null);
                ImageView image = (ImageView) row.findViewById(R.id.item_product_image);
                TextView name = (TextView) row.findViewById(R.id.item_product_textview_name);
                TextView quantity = (TextView) row.findViewById(R.id.item_product_textview_quantity);
                TextView textViewNumberReviews = (TextView) row.findViewById(R.id.txtNumberOfReviews);
                TextView textViewMarketplace = (TextView) row.findViewById(R.id.item_product_textview_marketplace);
                TextView textViewColor = (TextView) row.findViewById(R.id.item_product_textview_color);
                TextView textViewSize = (TextView) row.findViewById(R.id.item_product_textview_size);
                TextView tryItButton = (TextView) row.findViewById(R.id.item_try_order);
                LinearLayout linearLayoutRating = (LinearLayout) row.findViewById(R.id.item_product_linear_rating);
                RatingBar ratingBarItem = (MaterialRatingBar) row.findViewById(R.id.rbRatingBarItem);
                View viewAvailable = row.findViewById(R.id.viewAvailable);
                TextView txtViewAvailable= row.findViewById(R.id.txtAvailable);

                image.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (listener != null)
                            listener.onItemClick(item, false);
                    }
                });

                String cadena = null;

                // Round the rating to whole or half stars based on its decimal part
                int i = (int) (item.getRating() % 1 * 100);
                // Locale.US keeps '.' as the decimal mark, so the Float constructor can parse the
                // one-decimal string. HALF_UP turns 3.75 into "3.8".
                NumberFormat numberFormat_es = NumberFormat.getInstance(Locale.US);
                numberFormat_es.setMaximumFractionDigits(1);
                numberFormat_es.setMinimumFractionDigits(1);
                numberFormat_es.setRoundingMode(RoundingMode.HALF_UP);
                cadena = numberFormat_es.format(item.getRating());
                float numberLocale = new Float(cadena);

                float number = 0;
                int unit = (int) numberLocale;

                // The thresholds are exclusive at 20 and inclusive at 70. A fraction of exactly
                // 0.20 stays at the whole star, and 0.70 shows a half star.
                if (i > 20 && i <= 70)
                    number = (float) (unit + 0.5);
                else
                if (i > 70)
                    number = (float) Math.round(numberLocale);
                else
                    number = unit;

                // Items whose product kind contains "prod", ignoring case, hide the rating block.
                // All others show the rounded stars and review count.
                if (item.getProductKind().toLowerCase().contains("prod")) {

                    linearLayoutRating.setVisibility(View.GONE);
                } else {
                    linearLayoutRating.setVisibility(View.VISIBLE);
                    ratingBarItem.setRating(Float.valueOf(String.valueOf(number).toString()));
                    textViewNumberReviews.setText(String.format(CommonUtils.getStringSafe(R.string.number_reviews_format), item.getReviewCount()));

                }


                String marketplaceName = null;
                // The seller name is preferred. Otherwise the sold-by value is put into the
                // mp_sold_by format. With neither, a null name goes to setTextOrImage.
                if (item.getSeller() != null)
                {
                    if (!TextUtils.isEmpty(item.getSeller().getSellerName()))
                    {
                        marketplaceName = item.getSeller().getSellerName();
                    }
                    else if (!TextUtils.isEmpty(item.getSeller().getSoldBy()))
                    {
                        marketplaceName = String.format(CommonUtils.getStringSafe(R.string.mp_sold_by), item.getSeller().getSoldBy());
                    }
                }

                CommonUtils.setSpannableTextOrHide(quantity, item.getQuantityLabel(quantity.getContext()));
                CommonUtils.setTextOrImage(image, item.getImageUrl());
                CommonUtils.setTextOrImage(name, ShoppingAppUtils.capitalizeText(item.getDisplayName()));

                CommonUtils.setSpannableTextOrHide(textViewColor, item.getColorLabel(textViewColor.getContext()));
                CommonUtils.setSpannableTextOrHide(textViewSize, item.getSizeLabel(textViewSize.getContext()));

                CommonUtils.setTextOrImage(textViewMarketplace, marketplaceName);
                bindTryOrderButton(item.getTryOrderStep(), tryItButton, item, total);

                container.addView(row);

                // Only an explicit false shows the unavailable marker. A null availability leaves
                // the marker as the layout has it.
                if(item.getAvailable() != null && !item.getAvailable())
                {
                    txtViewAvailable.setVisibility(View.VISIBLE);
                    viewAvailable.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The button is visible only for steps 1 to 3 with a positive total. The click handler is
         * attached either way and passes step, item and total to handleProductAction.
         */
        private void bindTryOrderButton(final int step, TextView button, final CollectionItem item, final double total)
        {
            button.setVisibility(step > 0 && step <= 3 && total > 0 ? View.VISIBLE : View.GONE);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    handleProductAction(step, item, total);
                }
            });
        }

        /**
         * Step 2 reports the item by key in the app channel and by id in any other channel. The
         * listener is assumed to be set, since handleProductAction checks it first.
         */
        private void notifyProductAction(CollectionItem item)
        {
            if (ChannelChecker.isAppChannel())
            {
                listener.onProductClickedByKey(item);
            }
            else
            {
                listener.onProductClickedById(item);
            }
        }


        /**
         * The order of calls matters. bindOrderDates stores the purchase-date tag that
         * bindOrderHeader reads, and the groups are bound last.
         */
        public void bind(Order2 order)
        {
            bindOrderDates(order);

            bindOrderHeader(order);

            bindOrderGroups(productsLayout, order.getOrderGroups(), order.getPaymentInfo(), order.getOrderId(), order.isSomsOrder());
        }
    }

    /**
     * Paging works through the enclosing NestedScrollView's scroll events. It is set up only when
     * the RecyclerView already has a LinearLayoutManager, so it must be assigned before this
     * constructor. With any other manager, no page is ever requested.
     */
    public OrderListAdapter(NestedScrollView nestedScrollView, RecyclerView recyclerView, OrderActionListener listener)
    {
        items = new ArrayList<>();
        this.listener = listener;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
        {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oS, int oY)
                {
                    checkLoadMore(linearLayoutManager, v, scrollX, scrollY, oS, oY);
                }
            });
        }
    }

    /**
     * Runs only on downward scrolls that reach the bottom of the scroll view's last child. For
     * example, content 2000 tall in an 800 view qualifies from scrollY 1200 on. A page is then
     * requested if no load is running, paging has not ended, and the end is within loadThreshold.
     */
    private void checkLoadMore(LinearLayoutManager linearLayoutManager, NestedScrollView v, int scrollX, int scrollY, int oS, int oY)
    {
        if (v.getChildAt(v.getChildCount() - 1) != null)
        {
            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())
                    && scrollY > oY)
            {
                itemCount = linearLayoutManager.getItemCount();
                // When no item is fully visible this is NO_POSITION (-1), which needs itemCount <=
                // 4 to trigger.
                lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                if (!loading && itemCount <= (lastVisibleItem + loadThreshold) && !reachedEnd)
                {
                    if (listener != null)
                    {
                        listener.loadMoreItems();
                        // loading is set only when the listener exists. It then stays true until
                        // resetLoading, removeLoadingItem or addItems clears it.
                        loading = true;
                    }
                    else
                    {
                        loading = false;
                    }
                }
            }
        }
    }

    /**
     * The null entry is added without notifying the adapter. getItemViewType maps it to the
     * progress row, and addItems expects it to be last.
     */
    public void addLoadingItem()
    {
        items.add(null);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position) == null ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    /**
     * Used both directly and by removeLoadingItem when no user is logged in. The full refresh
     * redraws an empty list.
     */
    public void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Always clears loading. A logged-in user loses only a trailing null placeholder, which is
     * left in place when the last entry is a real order. A logged-out user loses every row.
     */
    public void removeLoadingItem()
    {
        loading = false;
        if(AppSession.getInstance().isUserLoggedIn())
        {
            if(items.size() > 0)
            {
                if(items.get(items.size() - 1) == null)
                {
                    items.remove(items.size() - 1);
                    // After the removal, size equals the placeholder's old index. For example, 11
                    // entries become 10, and index 10 is reported removed.
                    notifyItemRemoved(items.size());
                }
            }
        }
        else
        {
            clearItems();
        }
    }

    public void resetLoading()
    {
        loading = false;
    }

    /**
     * Whatever entry is last gets removed, since it is assumed to be the placeholder from
     * addLoadingItem. Callers must add that placeholder before each page, or the last real order
     * is lost. The new page is appended and loading is cleared.
     */
    public void addItems(List<Order2> itemsList)
    {
        if (items.size() > 0)
        {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
        items.addAll(itemsList);
        resetLoading();
        notifyDataSetChanged();
    }


    /**
     * Replaces the whole list with one order and sets reachedEnd, so scrolling requests no more
     * pages until setSearchMode(false).
     */
    public void setSingleItem(Order2 model)
    {
        items.clear();
        items.add(model);
        reachedEnd = true;
        notifyDataSetChanged();
    }


    /**
     * Only order rows are bound. A progress holder keeps its inflated layout as is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof OrderViewHolder)
        {
            Order2 model = items.get(position);
            ((OrderViewHolder) holder).bind(model);
        }
    }

    /**
     * Any view type other than VIEW_TYPE_ITEM gets the progress row, so a new type would need its
     * own branch here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder recyclerViewHolder;

        if (viewType == VIEW_TYPE_ITEM)
        {
            LayoutInflater viewInflater = LayoutInflater.from(parent.getContext());
            recyclerViewHolder = new OrderViewHolder(viewInflater.inflate(R.layout.item_order, parent, false));
        }
        else
        {
            View viewProgress = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_bar, parent, false);
            recyclerViewHolder = new ProgressViewHolder(viewProgress);
        }

        return recyclerViewHolder;
    }

    /**
     * Search mode shows one found order and stops paging.
     */
    public boolean isSearchMode()
    {
        return reachedEnd;
    }

    /**
     * Writes the same flag as reachedEnd. True stops checkLoadMore from requesting pages, and
     * false allows them again.
     */
    public void setSearchMode(boolean searchMode)
    {
        reachedEnd = searchMode;
    }
}
