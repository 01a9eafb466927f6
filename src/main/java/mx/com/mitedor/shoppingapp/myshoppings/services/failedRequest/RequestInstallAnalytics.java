/*
 * Builds an analytics event for an installation-service request that failed and publishes it
 * through LiverpoolAnalytics under the tag read from the instalaciones_y_citas_tag string. The
 * failure activity creates it and calls sendAnalytics with the order data, the supplier label and
 * a phase text chosen from its screen code.
 */
package mx.com.mitedor.shoppingapp.myshoppings.services.failedRequest;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BasePresenter2;
import util.order3.ProductDetails;

public class RequestInstallAnalytics extends BasePresenter2<RequestInstallServiceFailedView> {

    public RequestInstallAnalytics(RequestInstallServiceFailedView view) {
        super(view);
    }

    /**
     * Each non-null order field is copied into the bundle under its own key, so absent fields are
     * left out instead of being stored as null. The phase is always written, whatever its value.
     */
    public void sendAnalytics(ProductDetails productDetails, String deliveryInstallLabel, String googleAnalyticsPhase, boolean whatsapp) {
        Bundle bundle = new Bundle();

        if (productDetails.getAction() != null)
            bundle.putString("action", productDetails.getAction().getValue());
        bundle.putString("phase", googleAnalyticsPhase);
        if (productDetails.getOrderNumber() != null)
            bundle.putString("order_number", productDetails.getOrderNumber());
        if (productDetails.getOrderId() != null)
            bundle.putString("order_id", productDetails.getOrderId());
        if (productDetails.getDeliveryDate() != null)
            bundle.putString("delivery_date", productDetails.getDeliveryDate());
        if (productDetails.getSku() != null)
            bundle.putString("sku", productDetails.getSku());
        if (productDetails.getName() != null)
            bundle.putString("name", productDetails.getName());
        if (whatsapp)
            bundle.putString("label", "Contactar por WhatsApp");
        // Quantity is always sent as text, so a quantity of 3 is stored as "3".
        bundle.putString("quantity", String.valueOf(productDetails.getQuantity()));

        // An empty label leaves the supplier key out. The label must not be null, because isEmpty
        // is called on it.
        if (!deliveryInstallLabel.isEmpty())
            bundle.putString("supplier", deliveryInstallLabel);

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag), bundle, ShoppingAppApplication.getAppContext());
    }

}
