package util.shoppings;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.order3.ProductDetails;
import util.purchases.ShoppingOrder;
import util.shopping.ShoppingHolder;

/**
 * Adapter of the purchases list (my purchases and the purchase search). Each purchase item is a
 * ShoppingHolder row; the row's actions reach the screen's listener. Reaching the end of the list
 * asks for the next page once until setLoading(false).
 */
public class ItemClickListener extends RecyclerView.Adapter<ShoppingHolder> {

    /** What a row can do (ShoppingHolder). */
    public interface Actions {
        void onItemClick(ShoppingOrder order);

        void onRefundClick(ShoppingOrder order);

        void onCancelClick(ShoppingOrder order);

        void onDetailClick(ShoppingOrder order);

        void onGiftClick(ShoppingOrder order);

        void onServicesClick(ShoppingOrder order);
    }

    /** Actions of the my purchases screen. */
    public interface OnItemAction {
        void onDetailClick(ProductDetails details);

        void onTrackClick(ProductDetails details);

        void onShoppingDetailClick(ProductDetails details);

        void onPdpClick(ProductDetails details);

        void onCancelClick(ProductDetails details);

        void onServiceClick(ProductDetails details);
    }

    /** Actions of the purchase search results. */
    public interface OnItemActionListener {
        void onCancelOrderClick(ProductDetails item);

        void onTrackClick(ProductDetails item);

        void onOptionsClick(ProductDetails item);

        void onDetailClick(ProductDetails item);

        void onCancelStatusClick(ProductDetails item);

        void onItemDetailClick(ProductDetails item);
    }

    public interface ShoppingsListCallback {
        void onLoadMore();
    }

    private List<ProductDetails> items;
    private final Actions actions;
    private boolean loading = false;

    public ItemClickListener(List<ProductDetails> items, Actions actions) {
        this.items = items != null ? items : new ArrayList<>();
        this.actions = actions;
    }

    /**
     * The image opens the product, the refund chip the cancellation status, the cancel card the
     * cancellation, the row the purchase detail (gift registry purchases: the tracking) and the
     * services row the services.
     */
    public ItemClickListener(List<ProductDetails> items, final OnItemAction action) {
        this(items, new Actions() {
            @Override
            public void onItemClick(ShoppingOrder order) {
                action.onPdpClick(order.getDetails());
            }

            @Override
            public void onRefundClick(ShoppingOrder order) {
                action.onCancelClick(order.getDetails());
            }

            @Override
            public void onCancelClick(ShoppingOrder order) {
                action.onDetailClick(order.getDetails());
            }

            @Override
            public void onDetailClick(ShoppingOrder order) {
                action.onShoppingDetailClick(order.getDetails());
            }

            @Override
            public void onGiftClick(ShoppingOrder order) {
                action.onTrackClick(order.getDetails());
            }

            @Override
            public void onServicesClick(ShoppingOrder order) {
                action.onServiceClick(order.getDetails());
            }
        });
    }

    public ItemClickListener(List<ProductDetails> items, final OnItemActionListener action) {
        this(items, new Actions() {
            @Override
            public void onItemClick(ShoppingOrder order) {
                action.onItemDetailClick(order.getDetails());
            }

            @Override
            public void onRefundClick(ShoppingOrder order) {
                action.onCancelStatusClick(order.getDetails());
            }

            @Override
            public void onCancelClick(ShoppingOrder order) {
                action.onCancelOrderClick(order.getDetails());
            }

            @Override
            public void onDetailClick(ShoppingOrder order) {
                action.onDetailClick(order.getDetails());
            }

            @Override
            public void onGiftClick(ShoppingOrder order) {
                action.onTrackClick(order.getDetails());
            }

            @Override
            public void onServicesClick(ShoppingOrder order) {
                action.onOptionsClick(order.getDetails());
            }
        });
    }

    public void setItems(List<ProductDetails> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Calls onLoadMore when the scroll view reaches its bottom and no page is being loaded.
     */
    public void setupPagination(NestedScrollView scrollView, RecyclerView list, final ShoppingsListCallback callback) {
        if (scrollView == null) {
            return;
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (v.getChildCount() > 0 && y >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && y > oldY
                    && !loading) {
                loading = true;
                callback.onLoadMore();
            }
        });
    }

    public void setPaginationListener(NestedScrollView scrollView, RecyclerView list, ShoppingsListCallback callback) {
        setupPagination(scrollView, list, callback);
    }

    @NonNull
    @Override
    public ShoppingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShoppingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_holder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShoppingHolder holder, int position) {
        holder.setShopping(new ShoppingOrder(items.get(position)));
        holder.bind(actions);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
