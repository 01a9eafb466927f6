package util.pdp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.atgadapterclient.params.itr.RealTimeInventoryDetailsParams;
import mx.com.mitedor.atgadapterclient.params.shipments.EstimatedDeliveryDateParams;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DeliveryDateProductParams;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.callback3.DeliveryDateListener;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Delivery date and in-store stock of one product (the store-availability screen): asks the
 * delivery-date service for a postal code or a pickup store, and the store-inventory service for
 * a state. Each answer goes to the request's callback (null when the request failed); a delivery
 * date also goes to the screen's DeliveryDateListener with the product's title. A date for a postal
 * code is kept in the session under "eddValue"/"eddCP" + SKU (what the product page reads) and the
 * screen backs out; a signed-in user's addresses go to the screen as "updateAddresses".
 */
public class DeliveryDatePresenter extends BaseController {

    public interface Callback {
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    public boolean storeSelected;
    public boolean isPdp;

    private DeliveryDateListener deliveryDateListener;
    private DeliveryDateProductParams productParams;
    private String productTitle = "";
    private String storeName = "";
    private boolean eddEnabled = true;
    private boolean pickupEnabled;
    private final List<String> prices = new ArrayList<>();

    /** Starts from a clean state: no store chosen and no prices collected. */
    public void initialize() {
        storeSelected = false;
        pickupEnabled = false;
        storeName = "";
        prices.clear();
        if (AppSession.getInstance().isUserLoggedIn()) {
            AtgRepository.getInstance().getDeliveryAddresses(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                    controllerUpdatesListener.onControllerUpdateNotification("updateAddresses", response);
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                }
            });
        }
    }

    public void setDeliveryDateListener(DeliveryDateListener listener) {
        this.deliveryDateListener = listener;
    }

    public void setProductParams(DeliveryDateProductParams params) {
        this.productParams = params;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setEddEnabled(boolean eddEnabled) {
        this.eddEnabled = eddEnabled;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setPickupEnabled(boolean pickupEnabled) {
        this.pickupEnabled = pickupEnabled;
    }

    /** Keeps a price shown on the screen (texts such as "$1,299.00"); empty ones are skipped. */
    public void addPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            prices.add(price);
        }
    }

    private EstimatedDeliveryDateParams baseParams() {
        EstimatedDeliveryDateParams params = new EstimatedDeliveryDateParams();
        if (productParams != null) {
            params.setSkuId(productParams.getSku());
            params.setProductType(productParams.getProductType());
            params.setQuantity(productParams.getQuantity() > 0 ? productParams.getQuantity() : 1);
        }
        params.setPageName(isPdp ? "pdp" : "itr");
        return params;
    }

    /** Delivery date to a postal code (home delivery), typed or of a saved address (its nickname). */
    public void requestEddByPostalCode(final Callback callback, final String postalCode, boolean notify, final String nickname, Object address) {
        EstimatedDeliveryDateParams params = baseParams();
        params.setZipCode(postalCode);
        request((response, endpoint) -> {
            callback.onResponse(response, endpoint);
            if (response instanceof EstimatedDeliveryDateDto && productParams != null) {
                String sku = productParams.getSku();
                AppSession.getInstance().getSessionParams().put("eddValue" + sku, response);
                AppSession.getInstance().getSessionParams().put("eddCP" + sku, postalCode);
                if (TextUtils.isEmpty(nickname)) {
                    AppSession.getInstance().getSessionParams().remove("eddNickname" + sku);
                } else {
                    AppSession.getInstance().getSessionParams().put("eddNickname" + sku, nickname);
                }
                AppSession.getInstance().getSessionParams().remove("eddStoreId" + sku);
                new Handler(Looper.getMainLooper()).post(() -> AppSession.getInstance().getRemoteConfig().onBackPressed());
            }
        }, params, notify);
    }

    /** Delivery date for picking the product up in the given store. */
    public void requestEddByStore(Callback callback, String storeId) {
        EstimatedDeliveryDateParams params = baseParams();
        params.setStoreId(storeId);
        request(callback, params, true);
    }

    private void request(final Callback callback, EstimatedDeliveryDateParams params, final boolean notify) {
        if (!eddEnabled) {
            callback.onResponse(null, ApiClient.Endpoint.EstimatedDeliveryDate);
            return;
        }
        AtgRepository.getInstance().getEstimatedDeliveryDate(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                callback.onResponse(response, endpoint);
                if (notify && deliveryDateListener != null && response instanceof EstimatedDeliveryDateDto) {
                    deliveryDateListener.onDeliveryDateSelected((EstimatedDeliveryDateDto) response, productTitle);
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                callback.onResponse(null, endpoint);
            }
        }, params);
    }

    /** Stock of the product in the stores of the requested state. */
    public void fetchStoreInventory(final Callback callback, RealTimeInventoryDetailsParams params) {
        new Transport().execute(callback::onResponse, params);
    }
}
