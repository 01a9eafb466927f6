/*
 * Lists cart rows for the one-page checkout. Rows whose code is "TUS PRODUCTOS" or "MESA DE
 * REGALOS" get a header layout; every other row becomes a CheckoutProductViewHolder. On each
 * product bind, the adapter reads flow flags and the address holder from the presenter, builds a
 * ProductInfo2, appends it to the session store list and sends an analytics event once per product
 * code. It then binds the row with the current edit, price and read-only settings. Binding the
 * last row can clear the presenter's static express and wallet flags, which changes the flow used
 * by later binds.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.cart.AddressHolder;
import util.cart.CartActionListener;
import util.cart.CartSummary;
import util.cart.ProductInfo2;
import util.navigation2.AnalyticsManager;
import util.tracking4.CheckoutPage;

public class OnePageProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CartActionListener listener;
    private boolean readOnly;
    private boolean showPrices;
    private boolean showEdit;
    private List<CartSummary> items = new ArrayList<>();
    /**
     * Set.add returns false for a code already present, so each code is tracked at most once per
     * adapter, even when rows are rebound on scroll; setItems never clears this set.
     */
    private final Set<String> trackedCodes = new HashSet<>();
    private OnePageCheckoutPresenter presenter;

    public OnePageProductAdapter(boolean readOnly, OnePageCheckoutPresenter presenter) {
        super();
        this.readOnly = readOnly;
        this.presenter = presenter;
    }

    /**
     * The products are copied into the adapter's own list, so later changes to the caller's list
     * don't show. A null or empty argument leaves the adapter empty.
     */
    public void setItems(ArrayList<CartSummary> products) {
        if (!items.isEmpty()) {
            items.clear();
        }

        if (products != null && !products.isEmpty()) {
            items.addAll(products);
        }

        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the change only shows on rows bound afterwards; the same holds
     * for setShowPrices and setListener.
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CartSummary item = items.get(position);
        // The match ignores case. A null item gives view type 1, but an item with a null code
        // throws.
        if (item != null && (item.getCode().equalsIgnoreCase("TUS PRODUCTOS") || item.getCode().equalsIgnoreCase("MESA DE REGALOS"))) {
           return 0;
        } else {
            return 1;
        }
    }

    public void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    public void setShowPrices(boolean showPrices) {
        this.showPrices = showPrices;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The flow stays empty when none of the three presenter flags is set, and an empty flow
        // skips the whole tracking block below.
        String flow = "";
        String sku = "";
        String dlvId = "";
        String dlv = "";
        String sellerType = "";
        double amount;


        if(holder instanceof CheckoutProductViewHolder) {
            // The flags are checked in order, digital then express then wallet, so only the first
            // true flag sets the flow.
            if (presenter.getDigitalFlag()) {
                flow = "Llegada";
            } else if (presenter.getExpressFlag()) {
                flow = "Cantidad";
            } else if (presenter.getWalletFlag()) {
                flow = "Click";
            }

            if (AppSession.getInstance().isUserLoggedIn()) {
                sku = AppSession.getInstance().getCustomerId();
            }

            // The delivery value is taken from the event id if non-empty, else the owner id, else
            // the pdp_edd_issue string.
            if (items.get(position).getEventId() != null && !items.get(position).getEventId().isEmpty()) {
                dlv = items.get(position).getEventId();
            } else if (items.get(position).getOwnerId() != null && !items.get(position).getOwnerId().isEmpty()) {
                dlv = items.get(position).getOwnerId();
            } else {
                dlv = AppSession.getInstance().getRemoteConfig().getString(R.string.pdp_edd_issue);
            }

            // A null holder or delivery type leaves sellerType empty. Any type other than ADDRESS
            // or CLICK_AND_COLLECT gets the third label.
            if(presenter.getCheckout().getAddressHolder() != null && presenter.getCheckout().getAddressHolder().getDeliveryType() != null) {
                if (presenter.getCheckout().getAddressHolder().getDeliveryType().equals(AddressHolder.DeliveryType.ADDRESS)) {
                    sellerType = "Entrega a domicilio";
                } else if (presenter.getCheckout().getAddressHolder().getDeliveryType().equals(AddressHolder.DeliveryType.CLICK_AND_COLLECT)) {
                    sellerType = "Click & Collect";
                } else {
                    sellerType = "Click & Collect Recoge en tu auto";
                }
            }

            if(presenter.getCheckout().getAddressHolder() != null && presenter.getCheckout().getAddressHolder().getNickName() != null && !presenter.getCheckout().getAddressHolder().getNickName().isEmpty()) {
                dlvId = presenter.getCheckout().getAddressHolder().getNickName();
            }

            // Example: price 100 and total 90 give 90; a null total or a total equal to the price
            // gives the price. A null price throws when it is unboxed into amount.
            if (items.get(position).getTotal() == null) {
                amount = items.get(position).getPrice();
            } else if (items.get(position).getTotal().doubleValue() == items.get(position).getPrice().doubleValue()) {
                amount = items.get(position).getPrice();
            } else {
                amount = items.get(position).getTotal();
            }

            // Tracking needs both a non-empty last name and a non-empty flow.
            if (items.get(position).getLastName() != null && !items.get(position).getLastName().isEmpty() && !flow.isEmpty()) {

                ProductInfo2 pInfo = new ProductInfo2();
                pInfo.setSku(flow);
                pInfo.setDepartment(CheckoutPage.Purchase.toString());
                pInfo.setBrand(sellerType);
                pInfo.setColor(dlv);
                pInfo.setSize(dlvId);
                pInfo.setDescription(items.get(position).getShippingMethod() != null ? items.get(position).getShippingMethod() : "");
                pInfo.setMaterial(items.get(position).getLastName());
                pInfo.setModel(items.get(position).getCode());
                // The comparison is exact double equality, so only an amount that equals the
                // literal 0.01 produces "Y".
                pInfo.setCategory(amount == 0.01 ? "Y" : "N");
                pInfo.setQuantity(items.get(position).getItemCount());
                pInfo.setPrice(amount);
                pInfo.setImageUrl(sku);

                // Example with three product rows: binds 0, 1 and 2 add three entries. The next
                // bind finds size 3 equal to getItemCount, replaces the list, then adds its own
                // entry as the first item.
                if (AppSession.getInstance().getStoreList() == null || (AppSession.getInstance().getStoreList() != null && getItemCount() == AppSession.getInstance().getStoreList().size())) {
                    AppSession.getInstance().setStoreList(new ArrayList<>());
                }

                AppSession.getInstance().getStoreList().add(pInfo);

                // The ProductInfo2 is still stored above for repeated codes; only the analytics
                // call is skipped.
                if (trackedCodes.add(items.get(position).getCode())) {
                    AnalyticsManager.getInstance()
                            .trackCheckoutProduct(flow, sellerType, dlv, dlvId, pInfo.getDescription(), pInfo.getMaterial(), pInfo.getModel(), pInfo.getCategory(), CheckoutPage.OPC.toString(), pInfo.getQuantity(), amount, sku);
                }
                // This runs only when the last row binds under the express or wallet flow.
                // Afterwards the static flags are false, so later binds fall back to the wallet
                // check or to an empty flow.
                if (position == items.size() - 1 && (flow.equals("Cantidad") || flow.equals("Click"))) {
                    OnePageCheckoutPresenter.setExpressFlag(false);
                    OnePageCheckoutPresenter.setWalletFlag(false);
                }

            }

            // The big-ticket flag is only set to true here, for click-and-collect delivery.
            if (presenter.getCheckout() != null && presenter.getCheckout().getAddressHolder() != null && presenter.getCheckout().getAddressHolder().getDeliveryType() != null && presenter.getCheckout().getAddressHolder().getDeliveryType().equals(AddressHolder.DeliveryType.CLICK_AND_COLLECT)) {
                ((CheckoutProductViewHolder) holder).setBigTicket(true);
            }

            ((CheckoutProductViewHolder) holder).bind(items.get(position), showEdit, showPrices, readOnly);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is passed only to product holders and is captured when they are created, so
        // setListener must be called before the rows are first laid out.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_onepage_product_withheader, parent, false);
            return new SummaryItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_onepage_product, parent, false);
            return new CheckoutProductViewHolder(view, listener);
        }
    }
}
