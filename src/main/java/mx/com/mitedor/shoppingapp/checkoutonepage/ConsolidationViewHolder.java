/*
 * Renders one shipping group. When the group carries a non-blank gift message, it fills and shows
 * the gift-registry section and hides the delivery-estimate section. Otherwise it hides the gift
 * section and writes a delivery label: a digital-download string, the delivery date, or, when no
 * date is known, the seller name or a fallback string. In both cases the group's items go into a
 * nested RecyclerView.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.cart.CartActionListener;
import util.cart.SummaryItemMapper;
import util.checkout4.ProductAdapter;

public class ConsolidationViewHolder extends RecyclerView.ViewHolder {

    private TextView eventTypeText;
    private TextView celebratedNameText;
    private TextView deliveryDateText;
    private RecyclerView shippingGroupList;
    private ConstraintLayout giftRegistryLayout;
    private ConstraintLayout eddLayout;


    public ConsolidationViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        this.eventTypeText = itemView.findViewById(R.id.txt_event_type_one_page);
        this.celebratedNameText = itemView.findViewById(R.id.txtcelebrated_name_one_page);
        this.deliveryDateText = itemView.findViewById(R.id.txtDeliveryDate);
        this.giftRegistryLayout = itemView.findViewById(R.id.constraint_gift_registry_detail_one_page);
        this.eddLayout = itemView.findViewById(R.id.constraint_edd_one_page_product);
        this.shippingGroupList = itemView.findViewById(R.id.recycler_step3_shippinGroup);
    }

    /**
     * Called on every bind, including for recycled holders, so each view it touches is set again
     * in both branches.
     */
    public void bind(SummaryItemMapper item, boolean showEdit, boolean showPrices, CartActionListener listener) {

        if (!CommonUtils.isBlank(item.getGiftMessage())) {
            eventTypeText.setText(item.getGiftMessage());
            celebratedNameText.setText(item.getCelebrated());
            deliveryDateText.setText(item.getDeliveryDate());
            giftRegistryLayout.setVisibility(View.VISIBLE);
            giftRegistryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the group's first item is passed to onItemRemoved; an empty item list
                    // throws IndexOutOfBoundsException on click.
                    listener.onItemRemoved(item.getItems().get(0));
                }
            });
            eddLayout.setVisibility(View.GONE);
        } else {
            // Green is set first and then overridden with orange only in the no-date case, so a
            // recycled holder doesn't keep an orange color from an earlier group.
            deliveryDateText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.green_liverpool));
            // The comparison ignores case, so "digital" also matches; a null event number throws
            // here.
            if (item.getEventNumber().equalsIgnoreCase("Digital")) {
                deliveryDateText.setText(R.string.descarga_digital);
            } else {
                deliveryDateText.setText(itemView.getContext().getString(R.string.step_3_delivery));
                // The literal text "null" counts as a missing date, the same as a blank one.
                if (CommonUtils.isBlank(item.getDeliveryDate()) || item.getDeliveryDate().equals("null")) {
                    deliveryDateText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.orange_no_date));
                    // Example: no date and seller name "Tienda X" shows "Tienda X" in orange; no
                    // date and no seller shows the order_no_show_fee string.
                    if (!TextUtils.isEmpty(item.getSellerName())){
                        deliveryDateText.setText(item.getSellerName());
                    } else {
                        deliveryDateText.setText(itemView.getContext().getString(R.string.order_no_show_fee));
                    }
                } else {
                    deliveryDateText.setText(item.getDeliveryDate());
                    deliveryDateText.setVisibility(View.VISIBLE);
                }
            }
            //Update visibility
            giftRegistryLayout.setVisibility(View.GONE);
            eddLayout.setVisibility(View.VISIBLE);
        }

        // A new adapter and a new LinearLayoutManager are created on every bind, so the nested
        // list always shows the current group's items.
        ProductAdapter productAdapter = new ProductAdapter(item.getItems(), showEdit, showPrices, listener);
        shippingGroupList.setAdapter(productAdapter);
        shippingGroupList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

    }
}
