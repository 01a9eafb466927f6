/*
 * Shows color variants as tappable circles and moves the selected flag in the data from one
 * variant to another on a tap. Each cell is either a hex-colored CircleView or a circle-cropped
 * Picasso image. The choice depends on whether the variant has a color image or is the multicolor
 * entry. Binding records a flagged variant's index in selectedPosition. A tap on another cell
 * clears the old flag and sets the new one. It then notifies both positions so they rebind with
 * the right indicator and elevation, and reports the variant to the listener.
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
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.optiongid.view.CircleView;
import mx.com.mitedor.shoppingapp.optiongid.view.OptionGidFragment;

import util.listeners.VariantSelectionListener;

public class ColorVariantAdapter extends RecyclerView.Adapter<ColorVariantAdapter.ColorVariantViewHolder> {

    /**
     * This starts at 0. Until a flagged variant is bound, the first tap on another position clears
     * the flag on position 0 and notifies it.
     */
    private int selectedPosition = 0;
    private List<VariantsObjDetail> variants;
    private VariantsObj variantsObj;
    private Context context;
    private VariantSelectionListener callback;

    public ColorVariantAdapter(Context ctx, VariantsObj items, VariantSelectionListener callback) {
        this.variantsObj = items;
        this.variants = items.getListVariants();
        this.context = ctx;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorVariantViewHolder holder, int position) {
        // Only a flagged variant updates selectedPosition; unflagged binds leave it unchanged.
        if(variants.get(position).getSelected())
            selectedPosition = position;

        // A circle is used when there is no color image and the color is not the multicolor string
        // (compared ignoring case). For example, an empty image with a plain color name gives a
        // circle. A color equal to multicolor always takes the image branch, even without an
        // image.
        if (TextUtils.isEmpty(variantsObj.getListVariants().get(position).getColorImage()) && (TextUtils.isEmpty(variantsObj.getListVariants().get(position).getColor()) || !variantsObj.getListVariants().get(position).getColor().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.multicolor)))) {

            holder.image.setVisibility(View.GONE);
            holder.circle.setVisibility(View.VISIBLE);

            //Si no tiene color hex, no mostraremos nada y este color desaparecera en el listado
            if(variants.get(position).getColorHex() == null || variants.get(position).getColorHex().equals("")){
                variants.get(position).setColorHex(OptionGidFragment.transparentColor);
            }

            // Color.parseColor throws IllegalArgumentException for a non-empty hex it cannot
            // parse; only null or empty is replaced above.
            holder.circle.setCircleColor(Color.parseColor(variants.get(position).getColorHex()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected cell does nothing, not even a callback. Otherwise the
                    // flags are updated before both positions are notified, so their rebinds read
                    // the new values; the callback follows.
                    if (selectedPosition != position) {
                        variants.get(selectedPosition).setSelected(Boolean.FALSE);
                        notifyItemChanged(selectedPosition);

                        variants.get(position).setSelected(Boolean.TRUE);
                        notifyItemChanged(position);
                        callback.onVariantSelected(variantsObj.getType(), variants.get(position));
                        selectedPosition = position;
                    }
                }
            });
        } else {

            holder.circle.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // For multicolor, its own image is used when present, otherwise the
            // image_url_multicolor string resource. Any other variant reaches this branch only
            // with a non-empty colorImage, which is used.
            String colorImage = (!TextUtils.isEmpty(variantsObj.getListVariants().get(position).getColorImage()
            ) && !TextUtils.isEmpty(variantsObj.getListVariants().get(position).getColor()) && variantsObj.getListVariants().get(position).getColor().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.multicolor)))
                    ? variantsObj.getListVariants().get(position).getColorImage()
                    : (!TextUtils.isEmpty(variantsObj.getListVariants().get(position).getColor()) && variantsObj.getListVariants().get(position).getColor().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.multicolor))
                    ? CommonUtils.getStringSafe(R.string.image_url_multicolor)
                    : variants.get(position).getColorImage());
            Picasso.get().load(colorImage).transform(new CircleTransform()).into(holder.image);

            // The selection handling matches the circle branch, and in both branches the whole
            // item view is the click target.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedPosition != position) {
                        variants.get(selectedPosition).setSelected(Boolean.FALSE);
                        notifyItemChanged(selectedPosition);

                        variants.get(position).setSelected(Boolean.TRUE);
                        notifyItemChanged(position);
                        callback.onVariantSelected(variantsObj.getType(), variants.get(position));
                        selectedPosition = position;
                    }
                }
            });
        }

        // Indicator and elevation depend only on the selected flag, so a rebind after
        // notifyItemChanged redraws both cells. Selected cells use card_elevation_gid_1dp and all
        // others use 0.
        holder.selectIndicator.setBackground(variants.get(position).getSelected() ? ContextCompat.getDrawable(context, R.drawable.item_circle_wrap_select) : ContextCompat.getDrawable(context, R.drawable.item_circle_wrap));
        holder.card.setCardElevation(variants.get(position).getSelected() ? context.getResources().getDimensionPixelSize(R.dimen.card_elevation_gid_1dp) : 0);
    }

    @NonNull
    @Override
    public ColorVariantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_gip_color_image_show_all, parent, false);
        return new ColorVariantViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ColorVariantViewHolder extends RecyclerView.ViewHolder {

        CircleView circle = null;
        ImageView image = null;
        View selectIndicator = null;
        CardView card;

        ColorVariantViewHolder(View itemV) {
            super(itemV);
            circle = itemV.findViewById(R.id.cv_gip_colors);
            selectIndicator = itemV.findViewById(R.id.cv_gip_colors_select);
            image = itemV.findViewById(R.id.cv_gip_smush);
            card = itemV.findViewById(R.id.cv_gip_card);
        }
    }
}
