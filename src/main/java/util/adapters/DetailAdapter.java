/*
 * Shows a list of ItemDetail records in a RecyclerView, one row per record, all using the
 * item_gift_registry_breakdown layout. onCreateViewHolder inflates a row and onBindViewHolder
 * passes the record at that position to DetailViewHolder.bind. bind fills the text fields through
 * formatted string resources resolved from the adapter's stored Context, and loads the product
 * image with Picasso. The bonus indicator does not come from the record alone: it depends on the
 * current event kept in the AppSession singleton, whose category decides whether the bonus views
 * are shown.
 */
package util.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemDetail;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.eventtype.EventOccasion;
import util.ui.EmptyViewHolder;

public class DetailAdapter extends  RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {


    /**
     * Context the holders use through getContext to resolve format strings and drawables; row
     * inflation uses the parent's context instead.
     */
    private Context context=null;

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so a null list
     * throws as soon as the RecyclerView asks for the count.
     */
    private List<ItemDetail> details;

    public DetailAdapter(Context context, List<ItemDetail> details) {
        this.context=context;
        this.details = details;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant type is returned for all positions.
        return 0;
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        // Positions past the end of the list are skipped, which leaves the holder showing whatever
        // it was last bound to.
        if (position < details.size()) {
            holder.bind(details.get(position));
        }
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_registry_breakdown, parent, false);
        return new DetailViewHolder(view);
    }


    /**
     * Used by DetailViewHolder through DetailAdapter.this, because the holder keeps no context of
     * its own.
     */
    public Context getContext() {
        return context;
    }

    /**
     * ViewHolder para el componente RecyclerView
     */
    class DetailViewHolder extends EmptyViewHolder {

        /**
         * View references are looked up once in the constructor, so bind does no findViewById
         * calls when rows are recycled.
         */
        private TextView dateText;
        private TextView productNameText;
        private TextView skuText;
        private TextView priceText;
        private TextView quantityText;
        private TextView storeText;
        private TextView bonusText;
        private TextView messageText;
        private ImageView productImage;
        private ImageView bonusImage;
        private LinearLayout bonusLayout;

        public DetailViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txtDate);
            productNameText = itemView.findViewById(R.id.txtProduct);
            skuText = itemView.findViewById(R.id.txtSKU);
            priceText = itemView.findViewById(R.id.txtPrice);
            quantityText = itemView.findViewById(R.id.txtQuantity);
            storeText = itemView.findViewById(R.id.txtStore);
            bonusText = itemView.findViewById(R.id.txtBonus);
            messageText = itemView.findViewById(R.id.text_message);
            productImage = itemView.findViewById(R.id.imgProduct);
            bonusImage = itemView.findViewById(R.id.imgBonus);
            bonusLayout = itemView.findViewById(R.id.lnBonus);
        }

        /**
         * Every text field is overwritten on each call, so a recycled row never keeps text from
         * the record it showed before.
         */
        public void bind(final ItemDetail detail) {

            // Date, SKU, quantity and brand are substituted into resource format strings; quantity
            // is turned into a String before being passed to its placeholder.
            dateText.setText(DetailAdapter.this.getContext().getString( R.string.text_date_purchase, detail.getDate() ));

            productNameText.setText(detail.getProductName());

            skuText.setText(DetailAdapter.this.getContext().getString( R.string.checkout_step4_label_product_sku, detail.getSkuId() ));

            priceText.setText(ShoppingAppUtils.formatCurrency(detail.getAmount()));

            quantityText.setText(DetailAdapter.this.getContext().getString( R.string.checkout_step4_label_product_quantity, String.valueOf(detail.getQuantity())));

            storeText.setText(DetailAdapter.this.getContext().getString( R.string.text_tienda_name, detail.getBrand() ));

            messageText.setText(detail.getMessage());

            // With no image URL, any Picasso request still pending for this recycled ImageView is
            // cancelled before the image is cleared, so an earlier load cannot land on this row
            // later.
            if(!TextUtils.isEmpty(detail.getImage())){
                Picasso.get().load(detail.getImage()).into(productImage);
            } else {
                Picasso.get().cancelRequest(productImage);
                productImage.setImageDrawable(null);
            }

            // Read from the session on every bind, so each row reflects whichever event is current
            // when it is bound.
            EventInfoDto dto = AppSession.getInstance().getCurrentEvent();

            // With no event or no event summary, the bonus views keep the visibility and drawable
            // they already had.
            if(dto != null && dto.getEventSummaryDto() != null) {
                // Only the CELEBRACIONES and OPENEVENT categories change the bonus views; any
                // other value leaves them untouched.
                switch (EventOccasion.fromLabel(dto.getEventSummaryDto().getEventCategory())) {
                    case CELEBRACIONES:
                        bonusText.setVisibility(View.VISIBLE);
                        // Eligible items get the green arrow and all others the gray cross.
                        bonusImage.setImageDrawable(ContextCompat.getDrawable(DetailAdapter.this.getContext(), detail.isBonusEligibility() ? R.drawable.ic_green_arrow : R.drawable.ic_cross_gray));
                        break;
                    case OPENEVENT:
                        // Open events hide both the bonus label and its icon.
                        bonusText.setVisibility(View.GONE);
                        bonusImage.setVisibility(View.GONE);
                        break;
                }
            }
        }

    }

}
