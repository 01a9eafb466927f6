/*
 * Shows a list of store logos for the payment step. setStores copies a list in and redraws, and
 * onCreateViewHolder inflates one row layout. Each StoreViewHolder loads its logo through
 * GlideHelper and shows an overlay on stores not eligible for the total. The holder records the
 * logo's layout padding and scale type once, so rows reused for other stores can return to them.
 */
package util.checkout7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.step2.StoreAvailable;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;

public class StoreAvailableAdapter extends RecyclerView.Adapter<StoreAvailableAdapter.StoreViewHolder> {

    /**
     * Starts empty and is refilled in place by setStores, so getItemCount is zero until the first
     * non-empty list arrives.
     */
    private List<StoreAvailable> stores = new ArrayList<>();
    private Context context;

    public StoreAvailableAdapter(Context context) {
        this.context = context;
    }

    private StoreAvailable getStore(int position) {
        return stores.get(position);
    }

    /**
     * A null or empty list returns at once and keeps the current entries. Otherwise the elements
     * are copied into the adapter's own list, so later changes to the caller's list are not seen.
     */
    public void setStores(List<StoreAvailable> stores) {
        if(stores == null || stores.isEmpty()) return;

        if(this.stores == null) {
            this.stores = new ArrayList<>();
        }
        this.stores.clear();
        this.stores.addAll(stores);

        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder storeHolder, int position) {
        storeHolder.bind(getStore(position));
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_store_availible_step2, viewGroup, false);

        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;
        private ImageView logo;
        private View disabledOverlay;
        private ImageView.ScaleType defaultScaleType;
        private int[] defaultPadding;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_store_container);
            logo = itemView.findViewById(R.id.iv_store_logo);
            disabledOverlay =  itemView.findViewById(R.id.view_store_disabble);
            // Read from the freshly inflated layout before any bind changes them.
            defaultScaleType = logo.getScaleType();
            defaultPadding = new int[]{logo.getPaddingLeft(), logo.getPaddingTop(),
                    logo.getPaddingRight(), logo.getPaddingBottom()};
        }

        /**
         * A non-zero image id becomes the placeholder and gets 30 px padding with FIT_XY; a zero
         * id keeps the generic placeholder and restores the saved padding and scale type. Glide
         * then loads the URL and shows the not-available image if the load fails. Any exception
         * here is swallowed, and the overlay is still set.
         */
        public void bind(StoreAvailable store) {

            int placeHolderImageRes = R.drawable.ic_placeholder_image_plp;
            try {
                if (store.getImageId() != 0) {
                    placeHolderImageRes = store.getImageId();
                    logo.setPadding(30, 30, 30, 30);
                    logo.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    logo.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
                    logo.setScaleType(defaultScaleType);
                }
                GlideHelper.withContext(getContext())
                        .load(store.getImageURL())
                        .placeholder(placeHolderImageRes).error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(logo);

            } catch (Exception e) {

            }

            // The overlay is visible for stores not eligible for the total and hidden otherwise.
            if (!store.isEligibleForTotal())
                disabledOverlay.setVisibility(View.VISIBLE);
            else
                disabledOverlay.setVisibility(View.GONE);
        }
    }
}
