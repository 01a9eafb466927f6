/*
 * Lists gifts as RecyclerView rows, each showing an image, a description, an optional Digital
 * label and a radio button, and keeps a single selection across the rows. The chosen gift and its
 * radio button are kept in adapter fields. When a different gift is checked, the previous button
 * is unchecked and the choice is passed to GwpActivity through setSelectedGift and then bindGift.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

public class GwpAdapter extends RecyclerView.Adapter<GwpAdapter.GwpViewHolder> {

    /**
     * May be null; getItemCount then reports 0 rows and binding does nothing.
     */
    private List<Gift> gifts;
    private Gift selectedGift;
    /**
     * Radio button of the currently selected row. It is unchecked when another gift is picked.
     */
    private RadioButton selectedButton = null;
    private View itemLayout;
    private GwpActivity activity;

    public GwpAdapter(final List<Gift> gifts, final Gift gift, GwpActivity activity) {
        this.gifts = gifts;
        this.selectedGift = gift;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public void onBindViewHolder(GwpViewHolder holder, int position) {
        if (gifts != null) {


            Gift gift = gifts.get(position);
            String gifName = gift.getGiftDescription();


            // The comparison ignores case, so "digital" and "DIGITAL" also show the label;
            // getProductType must not return null.
            holder.digitalLabel.setVisibility(gift.getProductType().equalsIgnoreCase("Digital") ? View.VISIBLE : View.GONE);
            holder.descriptionView.setText(gifName);

            // An unavailable gift is drawn at half opacity and its radio button is made
            // non-clickable.
            if (gift.getPromotionGiftSkuAvailable()) {
                holder.radioButton.setClickable(true);
                holder.itemView.setAlpha(1f);
            } else {
                holder.radioButton.setClickable(false);
                holder.itemView.setAlpha(0.5f);
            }


            Picasso.get().load(gift.getPromoSmallImageURL())
                    .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp))
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(holder.imageView);


            // Re-checks the row whose product id matches the selected gift and records its button,
            // so a later pick can uncheck it.
            if (selectedGift != null && gift.getProductId().equals(selectedGift.getProductId())) {
                holder.radioButton.setChecked(true);
                selectedButton = holder.radioButton;
            }
            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only react when a gift other than the current selection is picked
                    if (selectedGift == null || !gift.getProductId().equals(selectedGift.getProductId())) {
                        // Unchecks the previous button first so that only one radio button stays
                        // checked.
                        if (selectedButton != null) {
                            selectedButton.setChecked(false);
                        }
                        holder.radioButton.setChecked(true);
                        selectedButton = holder.radioButton;
                        selectedGift = gift;
                        // The adapter's own selection is updated before the activity is told, and
                        // setSelectedGift runs before bindGift.
                        activity.setSelectedGift(gift);
                        activity.bindGift(gift);
                    }
                }
            });
        }
    }

    @Override
    public GwpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row and supplies its layout
        // params.
        itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gwp, parent, false);
        return new GwpViewHolder(itemLayout);
    }

    public class GwpViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionView;
        private RadioButton radioButton;
        private ImageView imageView;
        private TextView digitalLabel;

        public GwpViewHolder(View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.title);
            radioButton = itemView.findViewById(R.id.radioButton);
            imageView = itemView.findViewById(R.id.image_gwp_item);
            digitalLabel = itemView.findViewById(R.id.digital);
        }
    }
}
