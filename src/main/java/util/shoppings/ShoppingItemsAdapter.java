package util.shoppings;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.checkout.model.ProductItem;
import util.shopping.OrderDetailHolder;

/**
 * Adapter of the orders inside one purchase (purchase detail), one OrderDetailHolder per order.
 * A product image opens the product, the order number row the invoice and the download card the
 * purchase PDF.
 */
public class ShoppingItemsAdapter extends RecyclerView.Adapter<OrderDetailHolder> {

    /** What an order row can do (OrderDetailHolder). */
    public interface ItemClickListener {
        void onItemClick(ProductItem item, int position);

        void onGiftClick(ProductItem item);

        void onDetailClick(ProductItem item);
    }

    /** Actions of the purchase detail screen. */
    public interface ItemListener {
        void onProductClicked(ProductItem item, int position);

        void onInvoiceClicked(ProductItem item);

        void onTrackClicked(ProductItem item);
    }

    private final List<ProductItem> items;
    private final ItemClickListener listener;

    public ShoppingItemsAdapter(List<ProductItem> items, final ItemListener itemListener) {
        this.items = items;
        this.listener = new ItemClickListener() {
            @Override
            public void onItemClick(ProductItem item, int position) {
                itemListener.onProductClicked(item, position);
            }

            @Override
            public void onGiftClick(ProductItem item) {
                itemListener.onInvoiceClicked(item);
            }

            @Override
            public void onDetailClick(ProductItem item) {
                itemListener.onTrackClicked(item);
            }
        };
    }

    @NonNull
    @Override
    public OrderDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_holder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
