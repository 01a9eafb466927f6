/*
 * Presenter for an order detail screen. It holds one ProductDetails given by setOrder, reads it
 * together with remote configuration flags to decide what OrderDetailView shows, and turns user
 * actions into backend calls, navigation or intents. The service actions run through
 * requestService, which checks with AtgRepository whether the service is allowed and, if it is,
 * stores a new service request in the order's attributes; submitServiceRequest later sends that
 * request. buyNow either opens product detail or starts express checkout. setOrder must run before
 * refreshView, buyNow and the tracking methods, because they use the order without a null check.
 */
package util.shoppingorders;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.validateService.ValidateServiceDTO;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.params.browse.ProductDetailsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.orders.view.ModalBarCodeActivity;
import mx.com.mitedor.shoppingapp.orders.view.QualifySellerFragment;
import mx.com.mitedor.shoppingapp.utils.AppUtils;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.navigation2.AtgRepository;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.order3.ProductDetails;
import util.order3.ServiceRequest;
import util.order3.ServiceType;
import util.ds.Seller;

public class OrderDetailPresenter extends BasePresenter2<OrderDetailView> {

    /**
     * Order behind the whole screen. It is null until setOrder runs. Some methods read it through
     * getOrder() and others read the field directly.
     */
    private ProductDetails order;

    public OrderDetailPresenter(OrderDetailView view) {
        super(view);
    }

    /**
     * Does nothing when the attributes have a null or empty item list; getAttributes() itself must
     * be non-null. trackProcessStart reads the stored field, not this parameter, so the event
     * describes this request only when both are the same object. The attributes' type maps to one
     * of four service codes, and a type that matches none of them sends an empty code. In this
     * method only onError hides the progress dialog. On success the view gets the raw response
     * together with the order.
     */
    public void submitServiceRequest(final ProductDetails order) {
        if (order.getAttributes().getItems() != null && order.getAttributes().getItems().size() > 0) {
            trackProcessStart();
            String serviceType = "";
            if (order.getAttributes().getType().equals(ServiceType.RequestServiceInstall))
                serviceType = "INSTALACION";
            else if (order.getAttributes().getType().equals(ServiceType.RequestServiceArmed))
                serviceType = "ARMADO";
            else if (order.getAttributes().getType().equals(ServiceType.RequestServiceConnection))
                serviceType = "CONEXION";
            else if (order.getAttributes().getType().equals(ServiceType.ReportDefect))
                serviceType = "GARANTIA";
            String serviceTypeParam = serviceType;
            AtgRepository.getInstance().sendServiceRequest(order.getCategoryId(), order.getThumbnailUrl(), order.getCategoryName(), serviceTypeParam, new ApiCallback.ResponseCallback() {
                @Override
                public void onSuccess(ApiRequest apiRequest, final ApigeeAdapterDto responseObject) {
                    view.onServiceRequestResult(responseObject, order);
                }

                // Errors are shown to the user as an alert.
                @Override
                public void onError(ApiRequest apiRequest, final ApigeeAdapterDto responseObject) {
                    getView().hideProgressDialog();
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", responseObject.getFault().getFaultstring());
                }
            });
        }
    }

    /**
     * Each public request method passes a code that requestService sends to validation and also
     * matches in its switch, so these strings must stay the same as the case labels.
     */
    public void requestInstallService() {
        requestService("INSTALACION");
    }

    public void requestArmedService() {
        requestService("ARMADO");
    }

    public void requestConnectionService() {
        requestService("CONEXION");
    }

    public void requestWarrantyService() {
        requestService("GARANTIA");
    }

    /**
     * Shows the progress dialog and asks the backend whether the order's category can take this
     * service. If it can, the order's attributes become a new request of the matching kind and the
     * view shows its status. If it cannot, the view gets an error code with the brand's contact
     * details.
     */
    private void requestService(final String serviceType) {
        getView().showProgressDialog(null);
        AtgRepository.getInstance().validateService(getOrder().getCategoryName(), serviceType, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest apiRequest, final ApigeeAdapterDto responseObject) {
                // The success response from validateService is read as a ValidateServiceDTO.
                ValidateServiceDTO validateServiceDTO = (ValidateServiceDTO) responseObject;
                try {
                    if (validateServiceDTO.isCanProceed()) {
                        switch (serviceType) {
                            case "INSTALACION":
                                // This replaces whatever request the order held before.
                                // submitServiceRequest later reads this object for its type and
                                // items.
                                getOrder().setAttributes(ServiceRequest.createInstallRequest());
                                break;
                            case "ARMADO":
                                getOrder().setAttributes(ServiceRequest.createArmedRequest());
                                break;
                            case "CONEXION":
                                getOrder().setAttributes(ServiceRequest.createConnectionRequest());
                                break;
                            case "GARANTIA":
                                getOrder().setAttributes(ServiceRequest.createDefectReport());
                                break;

                        }
                        getView().showServiceStatus(getOrder());
                    } else {
                        // Error type shown by the view: 0 by default and for combo SKUs,
                        // 1 for the service center address, 2 when the maximum time was reached
                        int errorCode = 0;
                        // A null failure reason, like any reason not listed, keeps code 0.
                        switch (validateServiceDTO.getFailureReason() != null ? validateServiceDTO.getFailureReason() : "") {
                            case "SERVICE_CENTER_ADDRESS":
                                errorCode = 1;
                                break;
                            case "COMBO_SKU":
                                errorCode = 0;
                                break;
                            case "MAX_TIME_REACHED":
                                errorCode = 2;
                                break;
                        }
                        // The brand name and phone number are passed for every error code, exactly
                        // as the validation response gives them.
                        getView().showServiceError(errorCode, validateServiceDTO.getBrandName(), validateServiceDTO.getBrandPhoneNumber(), getOrder());
                    }

                    // Runs after either branch. If a factory or view call throws, the catch logs
                    // the exception and still hides the dialog.
                    getView().hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().hideProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest apiRequest, final ApigeeAdapterDto responseObject) {
                // A failed validation call hides the dialog without any message.
                // submitServiceRequest's onError shows an alert instead.
                getView().hideProgressDialog();
            }
        });
    }


    /**
     * Shared by both buyNow callbacks. It always hides the dialog first, and a null detail (the
     * error path) ends there. Otherwise the fragment gets a bundle with the category id as
     * productId and the whole detail serialized with Gson, and is shown under the tag PdpFragment.
     */
    private void showProductDetail(final ProductDetailDto productDetail) {
        getView().hideProgressDialog();
        if (productDetail == null) return;

        Bundle productData = new Bundle();
        productData.putString("productId", order.getCategoryId());
        productData.putString("productData", new Gson().toJson(productDetail));
        ScreenManager.getInstance().showFragmentWithTag(new ProductDetailFragment(), "PdpFragment", true, productData);


    }

    /**
     * Hides the dialog, then navigates through ChannelChecker only when the response has a status
     * whose error description is null or empty. A null response (the error path) or a status that
     * carries a description just closes the dialog.
     */
    private void goToBag(AtgAdapterDto atgAdapterDto) {
        getView().hideProgressDialog();
        if (atgAdapterDto != null && atgAdapterDto.getStatus() != null && TextUtils.isEmpty(atgAdapterDto.getStatus().getErrorDescription())) {
            ChannelChecker channelChecker = new ChannelChecker();
            channelChecker.navigate(AppSession.getInstance().getRemoteConfig(), new Bundle());
        }
    }

    /**
     * The ticket button shows only when the order has a service order and remote config enables
     * appointments. Both branches pass getPrice() as the quantity; they differ only in the text.
     * With more than one ticket the text is the show-all-tickets string, otherwise it is the
     * service order's address. When hidden, the view gets an empty address and 0.
     */
    private void updateScheduleVisibility() {

        boolean isVisibleRemote = getOrder().getServiceOrder() != null && FirebaseManager.getInstance().isCitasEnabled();

        int quantity = 0;

        String address = "";

        if (isVisibleRemote && getOrder().getServiceOrder() != null) {
            if (getOrder().getServiceOrder().getQuantity() > 1) {
                address = AppSession.getInstance().getAppContext().getString(R.string.show_all_tickets);
                quantity = getOrder().getPrice();
            } else {
                quantity = getOrder().getPrice();
                address = getOrder().getServiceOrder().getAddress();
            }

        }

        getView().showTicketButton(isVisibleRemote, address, quantity);
    }

    /**
     * The button shows when the remote order-history map has the isWhatsappEnabled key with any
     * value other than false, compared ignoring case. For example "FALSE" hides it, while "yes" or
     * an empty string shows it. A missing map or a missing key hides it.
     */
    private void updateWhatsappVisibility() {
        FirebaseManager firebaseManager = FirebaseManager.getInstance();

        if(firebaseManager.getMapOrderHistory()!= null && firebaseManager.getMapOrderHistory().containsKey("isWhatsappEnabled")) {
            boolean isWhatsappEnabled = !firebaseManager.getMapOrderHistory().get("isWhatsappEnabled").equalsIgnoreCase("false");
            getView().setWhatsappVisible(isWhatsappEnabled);
        }else{
            getView().setWhatsappVisible(false);
        }

    }

    /**
     * Returns early when no view is attached. Otherwise it pushes the full screen state of the
     * stored order to the view. Every value is read again on each call, so calling it after the
     * order changes brings the whole screen up to date.
     */
    public void refreshView() {
        if (getView() == null)
            return;

        getView().showOrderHeader(getOrder());
        // Tickets are listed only when the order is giftable and not in stock and has both
        // variants and comments. Every other case shows the empty state.
        if (getOrder().isGiftable() && getOrder().getVariants() != null && getOrder().getComments() != null && !getOrder().isInStock())
            getView().showServiceTickets(getOrder().getVariants(), getOrder().getComments());
        else
            getView().showNoItems();

        if (getOrder().getVariants() != null && !getOrder().getVariants().isEmpty() && getOrder().getComments() != null) {
            int variantsSize = getOrder().getVariants().size();
            String myTicket = getOrder().getComments();
            // Runs only when getVariants() is non-null and non-empty and getComments() non-null.
            // The last ticket is the first value of the last pair. For example, with variants
            // [(A, x), (B, y)] and comments "B", setLastTicket gets true.
            String lastTicket = getOrder().getVariants().get(variantsSize - 1).getFirst();
            boolean isLastTicket = myTicket.equals(lastTicket);
            getView().setLastTicket(isLastTicket);
        }

        // The barcode row appears only when the image URL equals the remote status value. The
        // bitmap is then built off the main thread from the thumbnail URL and reaches the view
        // through BarcodeBitmapTask.
        if (getOrder().getImageUrl() != null && getOrder().getImageUrl().equals(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.RalmStatusKey))) {
            getView().setRalmVisible(true);
            if (getOrder() != null && !TextUtils.isEmpty(getOrder().getThumbnailUrl())) {
                BarcodeBitmapTask barcodeBitmapTask = new BarcodeBitmapTask();
                barcodeBitmapTask.execute(getOrder().getThumbnailUrl());
            }
        } else {
            getView().setRalmVisible(false);
        }


        // Each of these four actions needs both its own order flag and the appointments flag from
        // remote config.
        getView().setInstallScheduleVisible(getOrder().isPreorderable() && FirebaseManager.getInstance().isCitasEnabled());
        getView().setConnectionVisible(getOrder().isBundled() && FirebaseManager.getInstance().isCitasEnabled());
        getView().setWarrantyVisible(getOrder().isReturnable() && FirebaseManager.getInstance().isCitasEnabled());
        getView().setCancelVisible(getOrder().isInstallable() && FirebaseManager.getInstance().isCitasEnabled());
        // The delivered badge needs no video, non-empty promo and legal texts, and comments that
        // contain the delivered string. Only the comments are lowercased, so the resource string
        // must already be lowercase to match.
        getView().setDeliveredVisible(
                !getOrder().isHasVideo() &&
                        getOrder().getPromoText() != null && !getOrder().getPromoText().equalsIgnoreCase("") &&
                        getOrder().getLegalText() != null && !getOrder().getLegalText().equalsIgnoreCase("") &&
                        getOrder().getComments() != null && getOrder().getComments().toLowerCase().contains(CommonUtils.getStringSafe(R.string.delivered))
        );
        getView().showDeliveryInfo(getOrder().isSponsored(), getOrder().getStoreId(), getOrder().getStoreName(), getOrder().getDeliveryDate());
        updateScheduleVisibility();
        updateWhatsappVisibility();
        // Service actions are offered only for positions 1 and 2, the same two values buyNow acts
        // on. Return follows isSponsored, which is also the first argument of showDeliveryInfo.
        getView().setServiceAvailable(getOrder().getPosition() == 1 || getOrder().getPosition() == 2);
        getView().setReturnEnabled(getOrder().isSponsored());

    }

    /**
     * Position 1 fetches product detail by category id and opens it. Position 2 builds a one-item
     * collection and starts express checkout. Any other position does nothing and shows no dialog.
     */
    public void buyNow() {

        if(order.getPosition() == 1){

            ProductDetailsParams productDetailsParams = new ProductDetailsParams();
            productDetailsParams.setProductId(order.getCategoryId());

            getView().showProgressDialog(null);
            AtgRepository.getInstance().getProductDetails(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto responseObject) {
                    showProductDetail((ProductDetailDto) responseObject);
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto responseObject) {
                    showProductDetail(null);
                }
            }, productDetailsParams);
        }else if(order.getPosition() == 2){

            getView().showProgressDialog(null);
            final AddCollectionItemsParams collectionParams = new AddCollectionItemsParams();
            List<CollectionProduct> itms = new ArrayList<>();
            CollectionProduct item = new CollectionProduct();

            // Every optional text field starts as an empty string rather than null. Later lines
            // overwrite some of them.
            item.setProductType("");
            item.setPromotionalGiftMessage("");
            item.setSize("");
            item.setGiftSku("");
            item.setGiftProductId("");
            item.setGiftProductType("");
            item.setColor("");
            item.setEstimatedDeliveryDate("");
            item.setEddZipCode("");

            // With neither estimate nor link, the item is marked hybrid. Otherwise each non-empty
            // value fills size or color, and hybrid is not set.
            if (TextUtils.isEmpty(order.getEstimate()) && TextUtils.isEmpty(order.getLink())) {
                item.setHybrid(true);
            } else {
                if (!TextUtils.isEmpty(order.getEstimate())) {
                    item.setSize(order.getEstimate());
                }
                if (!TextUtils.isEmpty(order.getLink())) {
                    item.setColor(order.getLink());
                }
            }
            item.setDisplayName(this.order.getColor());
            item.setImageURL(this.order.getSize());
            item.setQuantity(this.order.getMaxQuantity());
            item.setSpecialSale(false);
            item.setSku(this.order.getBrand());
            item.setProductId(this.order.getCategoryId());

            // A product type of Physical, compared ignoring case, is sent as Soft Line. Null or
            // any other value is sent unchanged.
            String productType = this.order.getReviewUrl();
            if (productType != null && productType.equalsIgnoreCase("Physical")) {
                productType = "Soft Line";
            }

            item.setProductType(productType);
            // Each seller field is set only from a non-empty value; empty values leave the field
            // untouched.
            if (!TextUtils.isEmpty(this.order.getLegalText())) {
                item.setSellerId(this.order.getLegalText());
            }
            if (!TextUtils.isEmpty(this.order.getCategoryId())) {
                item.setSellerOperatorId(this.order.getCategoryId());
            }
            if (!TextUtils.isEmpty(this.order.getBrand())) {
                item.setSellerSkuId(this.order.getBrand());
            }
            if (!TextUtils.isEmpty(this.order.getPromoText())) {
                item.setSellerName(this.order.getPromoText());
            }

            // The list holds this same item object, so the setters called after it is attached
            // still change what collectionParams sends.
            itms.add(item);
            collectionParams.setCollectionProducts(itms);

            String _productType = item.getProductType();

            item.setCatalogRefIds(this.order.getBrand());
            item.setProductType(_productType);

            // The expressCheckout session flag is set before the request and stays set whatever
            // the outcome.
            AppSession.getInstance().getSessionParams().put("expressCheckout", true);
            getView().showProgressDialog(null);
            getWebServiceManager().startCheckoutExpress(StartCheckoutExpressParams.fromCollectionParams(collectionParams), new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto responseObject) {
                    // On success the collection params are stored as buy-now checkout params
                    // before goToBag runs. On error goToBag gets null, so it only hides the
                    // dialog.
                    AppUtils.getInstance().setCheckoutParams(AppUtils.CheckoutType.BUY_NOW_TYPE, collectionParams);
                    goToBag(responseObject);
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, final AtgAdapterDto responseObject) {
                    goToBag(null);
                }
            });

        }
    }

    /**
     * Every call publishes a view event, so setting the same order twice sends two. A null
     * getPromoText() is tracked like an empty one.
     */
    public void setOrder(final ProductDetails order) {
        this.order = order;
        trackMyShoppingsView();
    }

    /**
     * Sends the phase-0 event for a service request. Optional values are added only when non-null,
     * so a missing value leaves its key out, while quantity is always present. The seller is the
     * app name when the promo text is null or empty, otherwise the formatted seller string built
     * from it.
     */
    public void trackProcessStart() {
        Bundle tagData = new Bundle();

        if (order.getAttributes() != null) {
            tagData.putString("action", order.getAttributes().getTitle());

        }

        tagData.putString("phase", "0: Inicio del proceso");

        if (order.getThumbnailUrl() != null) {
            tagData.putString("order_number", order.getThumbnailUrl());
        }

        if (order.getCategory() != null) {
            tagData.putString("order_id", order.getCategory());
        }

        if (order.getDeliveryDateText() != null) {
            tagData.putString("delivery_date", order.getDeliveryDateText());
        }

        if (order.getBrand() != null) {
            tagData.putString("sku", order.getBrand());
        }

        if (order.getColor() != null) {
            tagData.putString("name", order.getColor());
        }

        tagData.putString("quantity", String.valueOf(order.getMaxQuantity()));

        if (order.getPromoText() != null) {
            tagData.putString("supplier", order.getPromoText());
        }

        tagData.putString("seller", TextUtils.isEmpty(order.getPromoText()) ? CommonUtils.getStringSafe(net.quarerio.pif.R.string.app_name) :
                CommonUtils.getStringFormatted(R.string.shoppings_tag_attribute_seller, order.getPromoText()));

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings), tagData, ShoppingAppApplication.getAppContext());
    }

    /**
     * Routes to the pdp screen through the inherited requestGoTo, using the product's category id
     * and fixed defaults for the other arguments.
     */
    void goToProduct(final ProductDetails orderDetail) {
        requestGoTo(orderDetail.getCategoryId(), "pdp", "false", "", "", "", "", "");
    }

    /**
     * Builds a WhatsApp send link from the remote-config phone number and a message that carries
     * the thumbnail URL as the order number. getPackageInfo throws NameNotFoundException when the
     * app is not installed. That skips both the launch and the tracking event and shows an error
     * notification instead.
     */
    public void openWhatsapp() {
        String uri = "https://api.whatsapp.com/send?phone=" + FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.OrdersWhatsappNumber) + "&text= Pedido " + getOrder().getThumbnailUrl();
        PackageManager packageManager = AppSession.getInstance().getRemoteConfig().getPackageManager();

        try {
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent whatsApp = new Intent(Intent.ACTION_VIEW);
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // activity, and the launch below uses the app context.
            whatsApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            whatsApp.setData(Uri.parse(uri));
            AppSession.getInstance().getAppContext().startActivity(whatsApp);
            // Tracked only after startActivity returns without throwing.
            trackWhatsappRequest();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            final String message = AppSession.getInstance().getAppContext().getString(R.string.cancelacion_message_error_whats);
            AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(message);
        }
    }

    /**
     * Opens the barcode modal only when a thumbnail URL exists. The format is sent as a
     * BarcodeFormat ordinal, so the receiving activity must map it back with the same enum.
     */
    public void showBarCode() {
        if (getOrder() != null && !TextUtils.isEmpty(getOrder().getThumbnailUrl())) {
            Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalBarCodeActivity.class);
            intent.putExtra("barCode", getOrder().getThumbnailUrl());
            intent.putExtra("barCodeFormat", BarcodeFormat.CODE_128.ordinal());
            intent.putExtra("layoutType", 1);
            AppSession.getInstance().getRemoteConfig().startActivity(intent);
        }
    }

    /**
     * The seller name comes from the promo text and the id from the legal text, the same fields
     * buyNow uses for seller name and id. The tracking number is the subtitle.
     */
    public void qualifySeller() {
        Bundle fragmentArguments = new Bundle();
        Seller seller = new Seller();
        seller.setName(getOrder().getPromoText());
        seller.setId(getOrder().getLegalText());
        fragmentArguments.putParcelable("SELLER", seller);
        fragmentArguments.putString("TRACKING_NUMBER", getOrder().getSubtitle());
        ScreenManager.getInstance().showFragment(Fragment.instantiate(AppSession.getInstance().getAppContext(), QualifySellerFragment.class.getName(), fragmentArguments), "QualifySellerFragment");
    }

    /**
     * Does nothing when the remote FAQ URL is null or empty. Otherwise it opens the modal web view
     * in help mode with the FAQ title.
     */
    public void openFaqs() {
        String faqsUrl = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlShoppingsFaqs);
        if (!TextUtils.isEmpty(faqsUrl)) {
            ModalWebViewNavigationActivity modalWebView = new ModalWebViewNavigationActivity();
            Intent startActivityFromFragment = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", faqsUrl);
            bundle.putString("title", AppSession.getInstance().getAppContext().getString(R.string.faqs));
            bundle.putBoolean("ARG_IS_HELP", true);
            startActivityFromFragment.putExtras(bundle);
            AppSession.getInstance().getRemoteConfig().startActivity(startActivityFromFragment);
        }
    }

    /**
     * Same flow as openFaqs, but with the terms URL key and the terms title.
     */
    public void openTerms() {
        String faqsUrl = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlShoppingsTherms);
        if (!TextUtils.isEmpty(faqsUrl)) {
            ModalWebViewNavigationActivity modalWebView = new ModalWebViewNavigationActivity();
            Intent startActivityFromFragment = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", faqsUrl);
            bundle.putString("title", AppSession.getInstance().getAppContext().getString(R.string.terms_and_conditions));
            bundle.putBoolean("ARG_IS_HELP", true);
            startActivityFromFragment.putExtras(bundle);
            AppSession.getInstance().getRemoteConfig().startActivity(startActivityFromFragment);
        }
    }

    /**
     * Unlike trackProcessStart, this puts every key even when the order value is null, and several
     * keys are fixed empty strings. tienda compares the order label with the online string,
     * ignoring case. A match sends the internet string; anything else, including an empty label,
     * sends the store string.
     */
    public void trackMyShoppingsView() {
        Bundle tagData = new Bundle();

        String orderStatus = !TextUtils.isEmpty(order.getLabel()) ? order.getLabel() : "";
        tagData.putString("phase", CommonUtils.getStringSafe(R.string.shoppings_tag_attribute_phase_tracking));
        tagData.putString("order", order.getThumbnailUrl());
        tagData.putString("reference", "");
        tagData.putString("boleta", "");
        tagData.putString("event_mr", order.getDeliveryDate());
        tagData.putString("status", order.getImageUrl());
        tagData.putString("tienda", CommonUtils.getStringSafe(orderStatus.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.shoppings_online)) ? R.string.shoppings_internet : R.string.shoppings_store));
        tagData.putString("delivery_estimation", order.getSku());
        tagData.putString("alerta", "");
        tagData.putString("delivery_company", "");
        tagData.putString("revenue", String.valueOf(order.getRating()));
        tagData.putString("forma_de_pago", "");
        tagData.putString("seller", TextUtils.isEmpty(order.getPromoText()) ? CommonUtils.getStringSafe(net.quarerio.pif.R.string.app_name) :
                CommonUtils.getStringFormatted(R.string.shoppings_tag_attribute_seller, order.getPromoText()));
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings), tagData, ShoppingAppApplication.getAppContext());
    }

    /**
     * Same payload as trackMyShoppingsView, plus a fixed WhatsApp action and without revenue.
     */
    private void trackWhatsappRequest() {

        Bundle tagData = new Bundle();

        String orderStatus = !TextUtils.isEmpty(order.getLabel()) ? order.getLabel() : "";
        String actionWhatsapp = "Solicitar asistencia por WhatsApp";

        tagData.putString("phase", CommonUtils.getStringSafe(R.string.shoppings_tag_attribute_phase_tracking));
        tagData.putString("action", actionWhatsapp);
        tagData.putString("order", order.getThumbnailUrl());
        tagData.putString("reference", "");
        tagData.putString("boleta", "");
        tagData.putString("event_mr", order.getDeliveryDate());
        tagData.putString("status", order.getImageUrl());
        tagData.putString("tienda", CommonUtils.getStringSafe(orderStatus.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.shoppings_online)) ? R.string.shoppings_internet : R.string.shoppings_store));
        tagData.putString("delivery_estimation", order.getSku());
        tagData.putString("alerta", "");
        tagData.putString("delivery_company", "");
        tagData.putString("forma_de_pago", "");
        tagData.putString("seller", TextUtils.isEmpty(order.getPromoText()) ? CommonUtils.getStringSafe(net.quarerio.pif.R.string.app_name) :
                CommonUtils.getStringFormatted(R.string.shoppings_tag_attribute_seller, order.getPromoText()));
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings), tagData, ShoppingAppApplication.getAppContext());
    }

    /**
     * Same payload as trackMyShoppingsView with the caller's action. Revenue from getRating() is
     * added only when hasRevenue is true.
     */
    public void trackAction(final String action, final boolean hasRevenue) {

        Bundle tagData = new Bundle();
        String orderStatus = !TextUtils.isEmpty(order.getLabel()) ? order.getLabel() : "";
        tagData.putString("phase", CommonUtils.getStringSafe(R.string.shoppings_tag_attribute_phase_tracking));
        tagData.putString("action", action);
        tagData.putString("order", order.getThumbnailUrl());
        tagData.putString("reference", "");
        tagData.putString("boleta", "");
        tagData.putString("event_mr", order.getDeliveryDate());
        tagData.putString("status", order.getImageUrl());
        tagData.putString("tienda", CommonUtils.getStringSafe(orderStatus.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.shoppings_online)) ? R.string.shoppings_internet : R.string.shoppings_store));
        tagData.putString("delivery_estimation", order.getSku());
        tagData.putString("alerta", "");
        tagData.putString("delivery_company", "");
        if (hasRevenue) {
            tagData.putString("revenue", String.valueOf(order.getRating()));
        }
        tagData.putString("forma_de_pago", "");
        tagData.putString("seller", TextUtils.isEmpty(order.getPromoText()) ? CommonUtils.getStringSafe(net.quarerio.pif.R.string.app_name) :
                CommonUtils.getStringFormatted(R.string.shoppings_tag_attribute_seller, order.getPromoText()));
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.shoppings_tag_event_my_shoppings), tagData, ShoppingAppApplication.getAppContext());
    }

    /**
     * Returns null until setOrder has run.
     */
    public ProductDetails getOrder() {
        return order;
    }

    /**
     * Builds the CODE_128 bitmap off the main thread. An empty argument list, an empty value or
     * any exception yields null. onPostExecute runs on the main thread and passes only non-null
     * bitmaps to the view, so a failure shows nothing.
     */
    private class BarcodeBitmapTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                if (params.length == 0 || TextUtils.isEmpty(params[0]))
                    return null;
                return CommonUtils.createBarcodeBitmap(params[0], BarcodeFormat.CODE_128);
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (result != null)
                getView().showBarcode(result);
        }
    }
}
