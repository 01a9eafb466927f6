/*
 * Runs product detail actions that lead away from the page: adding items to the bag, opening a
 * screen by id, opening the delivery date screen and starting express checkout. It is the network
 * callback for BagCache, AtgRepository and the web services manager, and it forwards each success
 * or error to one Listener through notifyResult. The responded flag is cleared when a request
 * starts and set when a callback arrives. Opening the delivery date screen reads product and
 * variant data from the PdpOffersFragment and hands it to ItrEddActivity through Intent extras and
 * static fields.
 */
package util.pdp;

import android.content.Intent;
import android.os.Bundle;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DeliveryDateProductParams;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ItrEddActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.view.PdpOffersFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BaseController;
import util.bag.BagCache;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class PdpCheckoutRequest extends BaseController {

    /**
     * Public and may be null; with no listener, results are dropped.
     */
    public Listener listener;

    private boolean responded = false;
    private PdpOffersFragment productView;

    public PdpCheckoutRequest(Listener listener, PdpOffersFragment productView) {
        this.productView = productView;
        this.listener = listener;
    }

    private void notifyResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {
        // The real result is passed only after a callback has set responded; otherwise the
        // listener gets null with the same endpoint.
        if (listener != null && responded) {
            listener.onResult(result, endpoint);
        } else if (listener != null) {
            listener.onResult(null, endpoint);
        }
    }

    public void addCollectionItems(AddCollectionItemsParams params) {
        responded = false;
        // This controller is the callback, so the bag response arrives in onSuccessResponse or
        // onErrorResponse.
        BagCache.getInstance().addCollectionItems(this, params);
    }

    public void openScreen(String id) {
        // The dialog is shown before requestById, and the response comes back to this controller's
        // callbacks.
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        AtgRepository.getInstance().requestById(id, this);
    }

    public void openEdd() {
        DeliveryDateProductParams params = new DeliveryDateProductParams();
        params.setPage(DeliveryDateProductParams.Page.ProductDetail);
        params.setProductType(productView.getProductDetail().getProductInfo().getType());
        params.setSku(productView.getVariant().getSku());
        // Delivery dates are queried for a single unit.
        params.setQuantity(1);

        boolean isMarketPlace = false;
        // isMarketPlace returns a nullable Boolean; null is treated as false before unboxing.
        if(productView.getProductDetail().getProductInfo().isMarketPlace() != null)
        {
            isMarketPlace = productView.getProductDetail().getProductInfo().isMarketPlace();
        }
        params.setMarketPlace(BooleanUtils.isTrue(isMarketPlace));


        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedProductParams", params);

        // eddEnable is true only when the product detail, product info and EDD info all exist and
        // the EDD flag is true. A missing link or a null flag gives false.
        if (productView != null && productView.getProductDetail() != null && productView.getProductDetail().getProductInfo() != null && productView.getProductDetail().getProductInfo().getEddInfo() != null)
        {
            boolean enable = false;
            if (productView.getProductDetail().getProductInfo().getEddInfo().getEddEnabled() != null)
            {
                enable = productView.getProductDetail().getProductInfo().getEddInfo().getEddEnabled();
            }

            bundle.putBoolean("eddEnable", enable);
        }
        else
        {
            bundle.putBoolean("eddEnable", false);
        }

        bundle.putBoolean("", true);

        // These static fields are written before the activity is launched, so the product data
        // travels alongside the Intent extras.
        ItrEddActivity.variantInfo = this.productView.getVariant();
        ItrEddActivity.itrCode = productView.getVariant().getSku();
        ItrEddActivity.sku = productView.getProductDetail().getProductInfo().getType();
        ItrEddActivity.productImageUrl = productView.getProductDetail().getProductInfo().getImages().getLg();
        ItrEddActivity.productTitle = productView.getProductDetail().getProductInfo().getDisplayName();

        ItrEddActivity.availableOnly = productView.getProductDetail().getProductInfo().isMarketPlace();
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ItrEddActivity.class);
        intent.putExtra("eddParamsBundle", bundle);


        // The result returns to the activity from getRemoteConfig under this request code, not to
        // this controller.
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,2224);

    }

    public void startExpressCheckout(AddCollectionItemsParams params) {
        // Marks the shared session as an express checkout before the request is sent.
        AppSession.getInstance().getSessionParams().put("expressCheckout", true);
        productView.showProgressDialog(null);
        responded = false;
        // Converts the bag parameters into express checkout parameters; the response returns to
        // this controller.
        getWebServicesManager().startCheckoutExpress(StartCheckoutExpressParams.fromCollectionParams(params), this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        // Errors always reach the listener as a null result.
        responded = true;
        notifyResult(null, endpoint);

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        // responded is set before notifyResult so that the DTO is forwarded instead of null.
        responded = true;
        notifyResult(dto, endpoint);
    }

    public interface Listener {
        void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint);
    }
}
