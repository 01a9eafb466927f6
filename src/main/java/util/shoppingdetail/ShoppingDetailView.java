/*
 * Contract the presenter uses to drive the detail screen: one call per section (summary, address,
 * payment, gift registry), one to attach the item list adapter and one to open a PDF with its
 * request headers.
 */
package util.shoppingdetail;

import java.util.HashMap;

import util.base2.BaseView2;
import util.shoppings.ShoppingItemsAdapter;

public interface ShoppingDetailView extends BaseView2 {
    void setItemsAdapter(ShoppingItemsAdapter shoppingItemsAdapter);

    void openPdf(String url, HashMap<String, String> headers);
    void showPaymentInfo(String name, String description, String label,
                         String type, String value, String code, String subtitle, boolean isActive);
    void showOrderSummary(String deliveryTip, String deliveryDate, double deliveryCost);
    void showAddress(String name, String address, String number);
    void showGiftRegistry(boolean isSelected, String name, String subtitle, String label);

}
