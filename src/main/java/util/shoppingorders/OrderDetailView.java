/*
 * Screen contract that OrderDetailPresenter drives: the presenter pushes server responses, errors,
 * the barcode bitmap and a visibility flag for each action, and the view only renders them.
 */
package util.shoppingorders;

import android.graphics.Bitmap;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.ArrayList;

import util.base2.BaseView2;
import util.order3.ProductDetails;
import util.order3.StringPair;

public interface OrderDetailView extends BaseView2 {

    void onServiceRequestResult(final ApigeeAdapterDto responseObject, ProductDetails orderDetail);

    void showBarcode(final Bitmap bitmap);

    /**
     * failureReason is 0, 1 or 2 as computed in requestService; brand name and phone number arrive
     * exactly as the validation response gives them.
     */
    void showServiceError(int failureReason, String failureBrandName, String phoneNumber, ProductDetails product);

    void showServiceStatus(final ProductDetails order);

    void showServiceTickets(final ArrayList<StringPair> variants, String category);

    void showOrderHeader(ProductDetails order);

    void showNoItems();

    /**
     * stockQuantity receives getPrice(). When hidden, the address is empty and the quantity is 0.
     */
    void showTicketButton(boolean isVisible, String address, int stockQuantity);

    void showDeliveryInfo(boolean hasDelivery, String storeId, String storeName, String date);

    void setServiceAvailable(boolean isAvailable);

    void setWarrantyVisible(boolean visible);

    void setInstallScheduleVisible(boolean visible);

    void setConnectionVisible(boolean visible);

    void setDeliveredVisible(boolean visible);

    void setCancelVisible(boolean visible);

    void setRalmVisible(boolean visible);

    void setWhatsappVisible(boolean show);

    void setReturnEnabled(boolean enable);

    void setLastTicket(boolean isLastTicket);
}
