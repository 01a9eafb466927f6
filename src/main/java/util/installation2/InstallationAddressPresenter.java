/*
 * Supports the installation-address step: it loads the user's delivery addresses through the
 * shared repository and passes them to the AddressListView on success, reorders an address list so
 * the chosen one comes first, and publishes an analytics event for this step. The view passed to
 * the constructor is what the load callback later calls, so the view must be able to take
 * showDeliveryAddresses whenever the response arrives.
 */
package util.installation2;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.order3.ProductDetails;

public class InstallationAddressPresenter extends BasePresenter2<AddressListView> {
    public InstallationAddressPresenter(AddressListView view) {
        super(view);
    }

    /**
     * Every address whose nickname equals defaultId goes first, in input order, followed by all
     * the others, also in input order. Every address, including the matched ones, has its default
     * flag cleared, so the caller must set the flag again if it needs one. The DeliveryAddress
     * objects themselves are mutated and reused, not copied. If there are no matches, the result
     * has the same order as the input. A null nickname throws.
     */
    public static List<DeliveryAddress> moveDefaultAddressFirst(List<DeliveryAddress> deliveryAddressesList, String defaultId) {
        List<DeliveryAddress> result = new ArrayList<>();
        List<DeliveryAddress> secondResult = new ArrayList<>();
        for (DeliveryAddress deliveryAddress : deliveryAddressesList) {
            if (deliveryAddress.getNickName().equals(defaultId)) {
                deliveryAddress.setDefaultAddress(false);
                result.add(deliveryAddress);
            } else {
                secondResult.add(deliveryAddress);
                deliveryAddress.setDefaultAddress(false);
            }
        }

        if (!secondResult.isEmpty()) {
            result.addAll(secondResult);
        }

        return result;
    }

    /**
     * The response body is cast straight to DeliveryAddressesDto, so the repository call must
     * answer with that type. onErrorResponse is empty, so on failure the view gets no call at all.
     */
    public void loadAddresses() {
        AtgRepository atgRepository = AtgRepository.getInstance();
        atgRepository.getNewOrderDetails(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseBody) {
                DeliveryAddressesDto deliveryAddresses = (DeliveryAddressesDto) responseBody;
                view.showDeliveryAddresses(deliveryAddresses);
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
            }
        });
    }

    /**
     * Every optional product field is added under its key only when it is non-null, so a missing
     * value leaves the key out rather than storing null. The phase, quantity, service_quantity and
     * supplier keys are always present. errorPopulation must be non-null, because isEmpty is
     * called on it. An empty string skips service_defect. The event name comes from a string
     * resource.
     */
    public void publishInstallationEvent(ProductDetails product, String optionLabel, String quantityLabel, String errorPopulation) {
        Bundle bundle = new Bundle();
        if (product.getAttributes() != null) {
            bundle.putString("action", product.getAttributes().getValue());
        }
        bundle.putString("phase", "4: Dirección de instalación");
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
        bundle.putString("quantity", String.valueOf(product.getMaxQuantity()));
        bundle.putString("service_quantity", quantityLabel);
        if (!errorPopulation.isEmpty()) {
            bundle.putString("service_defect", errorPopulation);
        }
        bundle.putString("supplier", optionLabel);

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.instalaciones_y_citas_tag), bundle, ShoppingAppApplication.getAppContext());
    }
}
