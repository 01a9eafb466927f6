/*
 * Shows a product's color variants as circles and reports taps to a VariantSelectionListener along
 * with the variant group's type. A circle is either a circle-cropped image from the variant's
 * colorImage URL or a CircleView filled with its hex color. Selection is tracked by
 * selectedPosition and selectedHolder, which both tap handlers and the binding step update. A tap
 * highlights the tapped cell and clears highlight and elevation from the previously remembered
 * holder. Binding re-applies the highlight from each variant's selected flag. Taps never change
 * the variants' selected flags.
 */
package util.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.CircleTransform;
import mx.com.mitedor.shoppingapp.optiongid.view.CircleView;
import mx.com.mitedor.shoppingapp.optiongid.view.OptionGidFragment;

import util.listeners.VariantSelectionListener;

public class ColorImageAdapter extends RecyclerView.Adapter<ColorImageAdapter.ColorImageViewHolder> {

    /**
     * -1 means nothing selected yet. Clicks and variants flagged selected in the data update this.
     */
    int selectedPosition = -1;
    /**
     * This is the holder currently highlighted. It changes together with selectedPosition and is
     * cleared when a variant that is not selected is bound into it.
     */
    private ColorImageViewHolder selectedHolder;
    private List<VariantsObjDetail> variants;
    private VariantsObj variantsObj;
    private Context context;
    private VariantSelectionListener callback;
    /**
     * Card elevation in pixels for the highlighted cell, read once from card_elevation_gid.
     * Unhighlighted cells use 0.
     */
    private float elevation;

    public ColorImageAdapter(Context ctx, VariantsObj items, VariantSelectionListener callback) {
        this.variantsObj = items;
        this.variants = items.getListVariants();
        this.context = ctx;
        this.callback = callback;
        this.elevation = ctx.getResources().getDimensionPixelSize(R.dimen.card_elevation_gid);
    }

    @Override
    public int getItemCount() {
        return variantsObj.getListVariants().size();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorImageViewHolder holder, final int position) {

        // A variant with a non-empty color image shows the image view; a null or empty URL falls
        // back to the hex circle.
        if (!TextUtils.isEmpty(variants.get(position).getColorImage())) {

            holder.circle.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);

            Picasso.get().load(variants.get(position).getColorImage())
                    .transform(new CircleTransform()).into(holder.image);

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is notified on every tap, including a tap on the position that
                    // is already selected.
                    callback.onVariantSelected(variantsObj.getType(), variants.get(position));
                    holder.selectIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.item_circle_wrap_select));
                    holder.card.setCardElevation(elevation);

                    // Re-tapping the selected position leaves selectedHolder as it is, since the
                    // highlight was just reapplied above.
                    if (position == selectedPosition) {
                        //do nothing
                    } else {
                        selectedPosition = position;
                        // The previous holder loses its highlight and elevation before this holder
                        // is remembered. On the first tap there is nothing to clear.
                        if (selectedHolder != null) {
                            selectedHolder.selectIndicator.setBackground(null);
                            selectedHolder.card.setCardElevation(0.0f);
                            selectedHolder = holder;
                        } else {
                            selectedHolder = holder;
                        }
                    }
                }
            });
        } else {

            holder.image.setVisibility(View.GONE);
            holder.circle.setVisibility(View.VISIBLE);

            //Si no tiene color hex, no mostraremos nada y este color desaparecera en el listado
            if(TextUtils.isEmpty(variants.get(position).getColorHex())){
                // The fallback is written back into the variant, so later binds see a non-empty
                // hex.
                variants.get(position).setColorHex(OptionGidFragment.transparentColor);
            }

            // Only a null or empty hex is replaced above. Any other hex must be a string Color.parseColor
            // accepts, or it throws.
            holder.circle.setCircleColor(Color.parseColor(variants.get(position).getColorHex()));

            // The circle gets the same selection handling as the image branch.
            holder.circle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    callback.onVariantSelected(variantsObj.getType(), variants.get(position));
                    holder.selectIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.item_circle_wrap_select));
                    holder.card.setCardElevation(elevation);

                    // If this color is already selected, the background needs no change
                    if(position == selectedPosition){
                        //do nothing
                    }else{

                        selectedPosition = position;

                        if (selectedHolder != null) {
                            selectedHolder.selectIndicator.setBackground(null);
                            selectedHolder.card.setCardElevation(0.0f);
                        }
                        selectedHolder = holder;
                    }
                }
            });
        }

        // On rebind, the data's selected flag overrides earlier taps. For example, if position 2
        // is flagged, binding it sets selectedPosition to 2 and takes its holder even if position
        // 0 was tapped last.
        if (variants.get(position).getSelected()) {
            selectedPosition = position;
            selectedHolder = holder;
            holder.selectIndicator.setBackground(ContextCompat.getDrawable(context, R.drawable.item_circle_wrap_select));
            holder.card.setCardElevation(elevation);
        } else {
            holder.selectIndicator.setBackground(null);
            holder.card.setCardElevation(0.0f);
            // When the remembered holder is rebound to an unselected variant, the selection resets
            // to -1 with no holder, so the next tap has nothing to clear.
            if (selectedHolder == holder) {
                selectedHolder = null;
                selectedPosition = -1;
            }
        }
    }

    @NonNull
    @Override
    public ColorImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_gip_color_image_show_all, parent, false);
        return new ColorImageViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the adapter position.
        return position;
    }

    public static class ColorImageViewHolder extends RecyclerView.ViewHolder {

        CircleView circle = null;
        ImageView image = null;
        View selectIndicator = null;
        CardView card = null;

        ColorImageViewHolder(View itemV) {
            super(itemV);
            circle = itemV.findViewById(R.id.cv_gip_colors);
            selectIndicator = itemV.findViewById(R.id.cv_gip_colors_select);
            image = itemV.findViewById(R.id.cv_gip_smush);
            card = itemV.findViewById(R.id.cv_gip_card);
        }
    }

}
