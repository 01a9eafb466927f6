/*
 * Shows size or dimension variants as text boxes and forwards taps on enabled boxes to the
 * VariantSelectionListener with the group's type. Each bind styles the label from the variant's
 * selected and enabled flags. A caller-supplied tint also tints the box background and upper-cases
 * the text. Taps change no selected flag here.
 */
package util.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.listeners.VariantSelectionListener;

public class VariantBoxAdapter extends RecyclerView.Adapter<VariantBoxAdapter.VariantBoxViewHolder> {

    private List<VariantsObjDetail> variants;
    private VariantsObj variantsObj;
    private Context context;
    private VariantSelectionListener callback;
    /**
     * This width in pixels is applied to each label when its holder is created, and 0 keeps the
     * layout width. It takes effect only if set through setTextWidth before holders are created.
     */
    private int textWidth = 0;
    /**
     * This holds a color resource id, not a color value. The default resource id marks that no
     * custom tint was given.
     */
    private int tintColor;

    public VariantBoxAdapter(Context ctx, VariantsObj items, VariantSelectionListener callback, int tintColor) {
        this.variants = items.getListVariants();
        this.variantsObj = items;
        this.context = ctx;
        this.callback = callback;
        // Zero means no tint was supplied, so the default resource id is stored, and that later
        // skips the tint step.
        if(tintColor != 0){
            this.tintColor = tintColor;
        } else {
            this.tintColor = R.color.rosaLiverpool;
        }
    }

    private void onVariantSelected(VariantsObjDetail variant, View view) {
        callback.onVariantSelected(variantsObj.getType(), variant);
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }

    /**
     * Context.getColorStateList(int), used for tinting below, needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull VariantBoxViewHolder holder, int position) {
        final VariantsObjDetail variant = variants.get(position);

        // Only the "size" and "dimension" types set the label text. Any other type leaves whatever
        // text the holder already had.
        if(variantsObj.getType().equals("size")) {
            holder.label.setText(variants.get(position).getSize());
        } else if(variantsObj.getType().equals("dimension")) {
            holder.label.setText(variants.get(position).getDimension());
        }
        holder.label.setBackground(variant.getSelected() ? ContextCompat.getDrawable(context, R.drawable.fill_talla) : ContextCompat.getDrawable(context, R.drawable.item_box_tag));

        // Tinting runs only for a caller-supplied tint: selected boxes take that tint and the
        // others take gray10.
        if (tintColor != R.color.rosaLiverpool){
            holder.label.setBackgroundTintList(variant.getSelected() ? context.getColorStateList(tintColor) : context.getColorStateList(R.color.gray10));
            holder.label.setAllCaps(true);
        }

        holder.label.setTextColor(ContextCompat.getColor(context,variant.getSelected() ? R.color.white : net.quarerio.pif.R.color.carbon));

        // Disabled variants override the styling above with the disabled box and gray text. They
        // also drop any click listener left from a previous bind.
        if (variants.get(position).getEnable()){
            holder.label.setOnClickListener(view -> onVariantSelected(variant, view));
        } else
        {
            holder.label.setBackground(ContextCompat.getDrawable(context, R.drawable.item_box_tag_disable));
            holder.label.setOnClickListener(null);
            holder.label.setTextColor(CommonUtils.getColorCompat(R.color.gray10));
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public VariantBoxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_gip_box_tag, parent, false);
        return new VariantBoxViewHolder(view);
    }

    /**
     * This affects only holders created after the call; existing holders keep their width.
     */
    public void setTextWidth(int width) {
        this.textWidth = width;
    }

    public class VariantBoxViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        VariantBoxViewHolder(View itemV) {
            super(itemV);
            label = itemV.findViewById(R.id.tv_gip_box_tag_title);
            if (textWidth > 0) {
                label.setWidth(textWidth);
            }
        }
    }

    /**
     * The Fragment argument is not stored, and this constructor always uses the default tint.
     */
    public VariantBoxAdapter(Context context, VariantsObj itemsList, Fragment context1, VariantSelectionListener callback) {
        this.variants = itemsList.getListVariants();
        this.variantsObj = itemsList;
        this.context = context;
        this.callback = callback;
        this.tintColor = R.color.rosaLiverpool;
    }
}
