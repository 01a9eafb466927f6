/*
 * Fetches static labels for the installation screen, builds the keys that pick a policy text out
 * of them, and publishes the screen's analytics event. Label results go back to the
 * InstallationInfoView given to the constructor, as null on error.
 */
package util.installation;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.staticLabels.StaticLabelsDto;
import mx.com.mitedor.atgadapterclient.params.staticLabels.StaticLabelsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.order3.ProductDetails;

public class InstallationInfoPresenter extends BasePresenter2<InstallationInfoView> {

    public InstallationInfoPresenter(InstallationInfoView view) {
        super(view);
    }

    /**
     * Both callbacks end in showStaticLabels so the view can always hide its progress dialog; a
     * failure arrives as a null response.
     */
    public void requestStaticLabels(String pageName) {
        StaticLabelsParams params = new StaticLabelsParams();
        params.setPageNames(pageName);

        AtgRepository.getInstance().getStaticLabels(params, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                view.showStaticLabels(null);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                view.showStaticLabels((StaticLabelsDto)response);
            }
        });

    }

    /**
     * Concatenating with "" makes a null department appear as the text "null". Without product
     * attributes the key ends at the separator, e.g. "12_installationycitas_politicas_".
     */
    public String buildPageKey(ProductDetails productDetails, String departmentCode){
        String key = departmentCode + "";

        key += "_installationycitas_politicas_";

        if(productDetails != null && productDetails.getAttributes() != null) {
            key += productDetails.getAttributes().getCode();
        }

        return key;
    }

    /**
     * Same layout as buildPageKey with proft as the suffix: proft "X" and department "5" give
     * "5_installationycitas_politicas_X".
     */
    public String buildKeyWithSuffix(String proft, String deliveryDepartment){
        String key = deliveryDepartment + "";

        key += "_installationycitas_politicas_";

        key += proft;

        return key;
    }

    /**
     * product must be non-null. Each optional getter value is copied only when non-null, under the
     * key paired with it below; phase, quantity (the max quantity as text) and supplier are always
     * present, the supplier possibly empty.
     */
    public void sendAnalyticsEvent(ProductDetails product, String value) {
        Bundle bundle = new Bundle();

        if (product.getAttributes() != null) {
            bundle.putString("action", product.getAttributes().getAction());
        }

        bundle.putString("phase", "1: Requisitos y recomendaciones");

        if (product.getThumbnailUrl() != null) {
            bundle.putString("order_number", product.getThumbnailUrl());
        }

        if (product.getBadge() != null) {
            bundle.putString("order_id", product.getBadge());
        }

        if (product.getCategory() != null) {
            bundle.putString("delivery_date", product.getCategory());
        }

        if (product.getBrand() != null) {
            bundle.putString("sku", product.getBrand());
        }

        if (product.getColor() != null) {
            bundle.putString("name", product.getColor());
        }

        String quantity = String.valueOf(product.getMaxQuantity());

        bundle.putString("quantity", quantity);

        bundle.putString("supplier", value);

        // The event tag comes from a string resource and is published with the application
        // context.
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag), bundle, ShoppingAppApplication.getAppContext());
    }
}
