/*
 * Binds one store tile in the logo grid: it picks a placeholder and padding, dims an ineligible
 * store with an overlay, and loads the logo URL through GlideHelper. The layout's own padding and
 * scale type are captured once when views are looked up. This lets bind restore them on a recycled
 * tile that last showed a store with an image id.
 */
package util.checkoutholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;

import util.payment.StoreOption;

public class StoreLogoViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    private ImageView logoView;
    private View disabledOverlay;
    /**
     * Left, top, right, bottom, in setPadding's argument order.
     */
    private int[] defaultLogoPadding;
    private ImageView.ScaleType defaultLogoScaleType;

    public StoreLogoViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
        context = itemView.getContext();
    }

    private void bindViews(View itemView) {
        logoView = itemView.findViewById(R.id.iv_store_logo);
        defaultLogoPadding = new int[]{logoView.getPaddingLeft(), logoView.getPaddingTop(),
                logoView.getPaddingRight(), logoView.getPaddingBottom()};
        defaultLogoScaleType = logoView.getScaleType();
        disabledOverlay = itemView.findViewById(R.id.view_store_disabble);
    }

    public void bind(StoreOption storeOption) {
        int placeHolder;
        // An image id of 0 falls back to the generic drawable. Padding is in pixels and, like the
        // scale type, is restored to the layout defaults when the id is 0.
        if (storeOption.getImageId() != 0) {
            placeHolder = storeOption.getImageId();
            logoView.setPadding(10,5,10,5);
            logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            placeHolder = R.drawable.ic_placeholder_image_plp;
            logoView.setPadding(defaultLogoPadding[0], defaultLogoPadding[1],
                    defaultLogoPadding[2], defaultLogoPadding[3]);
            logoView.setScaleType(defaultLogoScaleType);
        }

        // The overlay covers the tile only when the store is not eligible.
        disabledOverlay.setVisibility(storeOption.isEligible() ? View.GONE : View.VISIBLE);

        // The placeholder shows while the image loads; a failed load shows the not-available
        // drawable whatever the image id.
        GlideHelper.withContext(context)
                .load(storeOption.getImageUrl())
                .placeholder(placeHolder)
                .error(R.drawable.ic_placeholder_not_available_image_plp)
                .into(logoView);
    }
}
