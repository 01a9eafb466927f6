/*
 * Callback contract through which cart views report item removal, quantity updates, promotion
 * changes, refresh requests and raw view clicks.
 */
package util.cart;

import android.view.View;

import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;

public interface CartActionListener {
    void onItemRemoved(CartSummary cartSummary);
    void onItemUpdated(String action, CartSummary cartSummary, int quantity);
    void onUpdatePromotion(UpdatePromotionParams params);
    void onCartRefresh();
    void onViewClicked(View view);
}
