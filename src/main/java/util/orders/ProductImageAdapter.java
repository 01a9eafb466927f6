/*
 * Shows a row of product images in a RecyclerView, loading each one with Picasso and a placeholder
 * while it downloads. The adapter keeps the list it was given and an optional click listener. On
 * each bind it wires a tap on the image to the listener, but only for items that allow it.
 */
package util.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.ds.CollectionItem;

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.ImageViewHolder> {
    private List<CollectionItem> products;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CollectionItem data);
    }

    /**
     * The list must not be null, since getItemCount calls size on it directly.
     */
    public ProductImageAdapter(List<CollectionItem> products) {
        this.products = products;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_products_tracking, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Picasso.get()
                .load(products.get(position).getImage())
                .placeholder(R.drawable.ic_carga_mediana)
                .into(holder.imageView);

        final CollectionItem item = products.get(position);
        // The listener is read at bind time, so setting it after rows are shown affects only rows
        // bound afterwards.
        if (listener != null && item != null && item.isCanGoToPdp()) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
        } else {
            // Clearing the handler is needed because holders are reused; without it a recycled
            // image would still open the item it showed before.
            holder.imageView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image_product);
        }
    }
}
