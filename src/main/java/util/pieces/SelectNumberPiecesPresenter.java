/*
 * Holds the logic for the piece-count step: a linear search for a department ID in a JSON array,
 * and one analytics event built from a product's details and a supplier name. Neither method keeps
 * state, so they can be called in any order and as often as needed.
 */
package util.pieces;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.json.JSONArray;

import util.base2.BasePresenter2;
import util.order3.ProductDetails;

public class SelectNumberPiecesPresenter extends BasePresenter2<SelectNumberPiecesView> {

    public SelectNumberPiecesPresenter(SelectNumberPiecesView view) {
        super(view);
    }

    /**
     * Compares each element's string form with departmentId using equals, so a null departmentId
     * never matches and an empty array gives false.
     */
    public boolean containsDepartment(JSONArray departments, String departmentId) {
        for (int i = 0; i < departments.length(); i++) {
            if (departments.optString(i).equals(departmentId)) {
                return true;
            }
        }

        return false;
    }

    public void sendAnalytics(ProductDetails productDetails, String supplierName) {
        // Optional product values are added only when non-null, so an absent value leaves its key
        // out of the event instead of sending null; phase, quantity and supplier are always put.
        Bundle map = new Bundle();
        if (productDetails.getServiceRequest() != null) {
            map.putString("action", productDetails.getServiceRequest().getTypeName());
        }
        map.putString("phase", "2: Número de piezas");
        if (productDetails.getThumbnailUrl() != null) {
            map.putString("order_number", productDetails.getThumbnailUrl());
        }
        if (productDetails.getBadge() != null) {
            map.putString("order_id", productDetails.getBadge());
        }
        if (productDetails.getCategory() != null) {
            map.putString("delivery_date", productDetails.getCategory());
        }
        if (productDetails.getBrand() != null) {
            map.putString("sku", productDetails.getBrand());
        }
        if (productDetails.getColor() != null) {
            map.putString("name", productDetails.getColor());
        }
        map.putString("quantity", String.valueOf(productDetails.getMaxQuantity()));
        map.putString("supplier", supplierName);
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag), map, ShoppingAppApplication.getAppContext());
    }
}
