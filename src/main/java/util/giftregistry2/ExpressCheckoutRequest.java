/*
 * Adds a gift-registry item to the cart, either through the express checkout service or through
 * the bag cache, and tells a CheckoutListener how it went. addToCart first refuses items blocked
 * for the user's own events, then picks a path, sends the request with this object as callback and
 * records analytics. The chosen path is stored in expressCheckout so that onSuccessResponse can
 * tell the listener which checkout to continue; another addToCart before the reply overwrites it.
 */
package util.giftregistry2;

import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.bag.BagCache;
import util.giftregistry4.RegistryDetails;
import util.navigation2.AnalyticsManager;
import util.navigation2.CartTracker;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ExpressCheckoutRequest extends BaseController {
    private CheckoutListener listener;
    private boolean expressCheckout;

    public ExpressCheckoutRequest(CheckoutListener listener) {
        this.listener = listener;
    }

    /*
    Identifica si se permite o no agregar el producto seleccionado al carro de compras.
     */
    private boolean isEventAllowed(String productType, String eventNumber) {
        // Blocks only when the event number matches one of the user's own events and the product
        // type is empty or "Gift Certificate"; with no user events loaded, everything is allowed.
        // A gift certificate for one of the user's events gives false; the same certificate for
        // another event gives true.
        if(AppSession.getUserEvents() != null) {
            for (EventInfoDto dto : AppSession.getUserEvents().getEventList()) {
                if(dto.getEventId().equals(eventNumber)
                        && (productType.equals("") || productType.equals("Gift Certificate"))){
                    return false;
                }
            }
        }

        return true;
    }


    /*
    Si el checkoutExpress no está disponible se sigue el flujo normal sin importar qué valor expressCheckout tenga.
     */
    public void addToCart(RegistryDetails item, String eventNumber, boolean expressCheckout) {
        // Express is used only when the channel allows it and the caller asked for it; false on
        // either side gives the standard path.
        this.expressCheckout = ChannelChecker.isExpressCheckoutAvailable() && expressCheckout;

        if(isEventAllowed(item.getProductType(), eventNumber)) {
            if(this.expressCheckout) {
                // Records express mode in the shared session parameters under the
                // "expressCheckout" key.
                AppSession.getInstance().getSessionParams().put("expressCheckout", true);

                ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
                StartCheckoutExpressParams params = new StartCheckoutExpressParams();
                params.setProductType(item.getProductType());
                // The catalog reference ids serve as both product id and catalog ref ids, and the
                // postal code below fills both the delivery-date zip and the address postal code.
                params.setProductId(item.getCatalogRefIds());
                params.setCatalogRefIds(item.getCatalogRefIds());
                params.setState(item.getState());
                params.setCountry(item.getCountry());
                params.setEddZipCode(item.getPostalCode());
                params.setPostalCode(item.getPostalCode());
                params.setQuantity(String.valueOf(item.getQuantity()));
                params.setColor(item.getColor());
                params.setAddress1(item.getAddress1());
                params.setAddress2(item.getAddress2());
                params.setCelebrity1Name(item.getCelebrity1Name());
                params.setCelebrity2Name(item.getCelebrity2Name());
                params.setDeliveryMode(item.getDeliveryMode());
                params.setFirstName(item.getFirstName());
                params.setLastName(item.getLastName());
                params.setOwnerName(item.getOwnerName());
                params.setEventRecipientIndex(item.getEventRecipientIndex());
                params.setEventDate(item.getEventDate());
                params.setEventType(item.getEventType());
                params.setGiftRegistryEventNumber(item.getGiftRegistryEventNumber());
                params.setGiftRegistryItemName(item.getGiftRegistryItemName());
                params.setSalePrice(Double.valueOf(item.getSalePrice()));
                params.setPrice(item.getPrice());
                params.setDepartmentNumber(item.getDepartmentNumber());
                params.setImageURL(item.getImageUrl());
                params.setSize(item.getSize());
                params.setTexture(item.getTexture());
                params.setMaterial(item.getMaterial());
                params.setCity(item.getCity());

                getWebServicesManager().startCheckoutExpress(params, this);
            } else {
                // The standard path serializes the whole item to JSON with Gson and hands that
                // text to the bag cache.
                String itemName = new Gson().toJson(item);
                ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
                BagCache.getInstance().addItem(this, itemName);
            }

            //-Tracking
            String priceStr = item.getPrice() != null ? item.getPrice() : "0";
            String salePriceStr = item.getSalePrice() != null ? item.getSalePrice() : "0";

            double itemPrice = Double.parseDouble(priceStr.replace("$", "").replace(",", ""));
            double salePrice = Double.parseDouble(salePriceStr.replace("$", "").replace(",", ""));
            // CommonUtils.minPositive picks one value from the two prices, and analytics and cart
            // tracking both use it.
            Double priceBought = CommonUtils.minPositive(itemPrice, salePrice);

            // Tracking runs right after the request is sent, on both paths, without waiting for
            // the reply.
            AnalyticsManager.getInstance().trackAddToCart(priceBought, item.getQuantity(), CommonUtils.itemsToAnalyticsBundles(item));

            CartTracker.getInstance().trackAddition(item.getCatalogRefIds(), String.valueOf(item.getQuantity()), priceBought);

        } else {
            // A blocked item sends no request and records no tracking.
            listener.onCheckoutBlocked();
        }
    }


    /**
     * Identifica si la respuesta al servicio fue exitosa o no.
     * @param response Respuesta del servidor.
     * @param endpoint Tipo de peticion web realizada.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        // A null response triggers no callback; otherwise the listener is told which path was
        // taken.
        if(response != null){
            if(expressCheckout) {
                listener.onExpressCheckout();
            } else {
                listener.onStandardCheckout();
            }
        }
    }
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        // Any error reply goes to onCheckoutError, whichever path was taken.
        listener.onCheckoutError();
    }


    public interface CheckoutListener {
        void onExpressCheckout();
        void onStandardCheckout();
        void onCheckoutBlocked();
        void onCheckoutError();
    }
}
