/*
 * Binds cart summaries to product rows, inflating holder_product_one_page once for each product.
 * The price flag, the stock flag and the action listener are fixed at construction and go
 * unchanged to every row. Changing either flag therefore needs a new adapter. The list is held by
 * reference, and no setter exists here.
 */
package util.checkout4;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.cart.CartActionListener;
import util.cart.CartSummary;
import util.checkout5.ProductViewHolder;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    private List<CartSummary> products;
    private boolean showPrice, showStock;
    private CartActionListener listener;

    public ProductAdapter(List<CartSummary> products, boolean showPrice, boolean showStock, CartActionListener listener){
        this.products = products;
        this.showPrice = showPrice;
        this.showStock = showStock;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // Every bind gets the same two flags and listener; what they change on screen is decided
        // by ProductViewHolder.
        holder.bind(products.get(position), showPrice, showStock, listener);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_product_one_page, parent, false));
    }

    /**
     * The count comes straight from the list, so products must not be null.
     */
    @Override
    public int getItemCount() { return products.size(); }
}
