/*
 * Presenter for the order confirmation screen. Backend replies arrive through onSuccessResponse
 * and onErrorResponse, and each reply is routed by endpoint. A successful order confirmation does
 * the most work: it clears the cached bag and fills the view with the address, totals, payment and
 * shipping groups. When tracking is on, it also sends analytics events, and then fires follow-up
 * Volley posts for collect-by-car tickets, estimated-delivery registration, Guatemala shipping and
 * custom products. Some state outlives one reply: the group counters feed hasPendingShipping,
 * productIds is filled by updateDeliveryViews and consumed by submitOrder, and submitAttempts is
 * shared by the custom-product and EDD senders.
 */
package util.checkout8;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvalor.android.Melvalor;
import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Product;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.AddedCollectionDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.AddedCollectionProductDetail;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.EDDProductDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.EDDRegisterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.EDDRegisterResponseDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.Item;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.ItemDetails;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderConfirmationDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderConfirmationPDF;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderSuccess;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.ShippingGroup;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.atgadapterclient.params.checkout.step4.ShippingGroupsGuatemala;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.checkout.step4.model.CustomProducts;
import mx.com.mitedor.shoppingapp.checkout.step4.model.DeliveryAddressDetailModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.OrderSuccessTotalModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PaymentDetailModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PlaceholderModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ReviewInfo2;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ShippingGroupModel;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PixelTracker;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import util.base2.BaseController;
import util.bag.BagCache;
import util.bag2.StringPair;
import util.cart.ProductInfo2;
import util.checkout10.CheckoutView;
import util.config.FirebaseManager;
import com.android.volley.toolbox.JsonObjectRequest;
import util.volley.RequestQueueFactory;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.CartTracker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.notifications.NotificationDbHelper;
import util.ordermapping.CheckoutMapper;
import util.sizes.ClothingSizeEntry;

public class CheckoutConfirmationPresenter extends BaseController {

    /**
     * Created only when the delayed review runnable runs; launchReview reads it, so it is usable
     * only after that runnable has fired.
     */
    private ReviewManager reviewManager;
    /**
     * Fixed at construction; gates every analytics call in the success path, the failed-status
     * path, onErrorResponse and showResponseError.
     */
    private boolean trackingEnabled = false;
    /**
     * Running totals filled by countShippingGroups. Nothing shown resets them, so every
     * hasPendingShipping call adds to the counts left by earlier calls.
     */
    private int totalGroupCount = 0;
    private int eventGroupCount = 0;
    /**
     * One counter shared by sendCustomProducts and every postEddRegister call, and the EDD retry
     * limit reads it. With no custom-product send, the posts leave it at 1, 2, 3 and 4, so a
     * fourth failure stops the retries. If sendCustomProducts ran first, the first EDD post
     * already makes it 2.
     */
    private int submitAttempts = 0;
    /**
     * Created lazily on the thread that first calls scheduleReviewPrompt, so the review runnable
     * runs on that thread's looper.
     */
    private Handler handler;
    /**
     * When non-empty, replaces the random 9-digit id as the analytics order id in the success path
     * only; the failed-status path always uses a random id.
     */
    private String orderIdOverride = "";
    /**
     * Lazily built storage holding the review prompt count and last prompt date that
     * maybeShowAppReview reads and writes.
     */
    private NotificationDbHelper reviewPrefs;
    private ArrayList<BagItem> bagItems = new ArrayList<>();
    private String entityIdKey = "entity.id";
    /**
     * Set through setAnalyticsSource and passed to the per-item and per-group purchase events;
     * they stay null if that setter was never called.
     */
    private String analyticsSection, analyticsSource;
    private String pageId = "app-pdp-main";
    /**
     * One instance filled by sendEddRegister and posted again on each EDD retry, so every retry
     * sends the same body.
     */
    private EDDRegisterDto eddRegister = new EDDRegisterDto();
    /**
     * Comma-separated product ids of every succeeded item, appended by updateDeliveryViews with a
     * trailing comma that submitOrder strips before use.
     */
    private String productIds = "";

    /**
     * Receives every UI change this presenter makes: loading state, confirmation details, errors
     * and the review gate.
     */
    private CheckoutView view;

    /**
     * The view and tracking flag cannot change after construction; all other state starts empty.
     */
    public CheckoutConfirmationPresenter(CheckoutView view, boolean trackingEnabled) {
        this.view = view;
        this.trackingEnabled = trackingEnabled;
    }

    /**
     * Requested products of the latest collection add; the AddCollectionItems success branch
     * compares it by count and SKU with the server's reply.
     */
    List<CollectionProduct> collectionProducts = new ArrayList<>();

    /**
     * The bag cache sends the request with this presenter as callback, so the reply comes back
     * through the AddCollectionItems branches of onSuccessResponse or onErrorResponse.
     */
    public void addCollectionItems(AddCollectionItemsParams params) {
        BagCache.getInstance().addCollectionItems(this, params);
    }

    /**
     * Must be called with the same products as the params given to addCollectionItems before the
     * reply arrives, or the added and missing product lists are wrong.
     */
    public void setCollectionProducts(List<CollectionProduct> collectionProducts) {
        this.collectionProducts = collectionProducts;
    }

    /**
     * Cuenta el número de grupos de envío y cuántos tienen eventos
     */
    private void countShippingGroups(List<ShippingGroup> shippingGroups) {
        // A null or empty list leaves both counters unchanged. Example: three groups, one with an
        // event number, adds 3 to totalGroupCount and 1 to eventGroupCount.
        if (shippingGroups != null && !shippingGroups.isEmpty()) {
            for (int x = 0, y = shippingGroups.size(); x < y; x++) {
                ShippingGroup shippingGroup = shippingGroups.get(x);

                totalGroupCount++;

                // A blank or null event number counts as a group without an event; only a
                // non-empty one counts in eventGroupCount.
                if (!TextUtils.isEmpty(shippingGroup.getEventNbr())) {
                    eventGroupCount++;
                }
            }
        }
    }

    /**
     * Envia los datos de los productos personalizados desde la respuesta del servicio de compra
     */
    private void sendCustomProducts(OrderSuccess orderSuccess) {

        // Builds one record for each pairing of a succeeded item and a session custom product with
        // the same SKU; if an item's SKU appears in two session entries, it yields two records.
        List<CustomProducts> customProductsList = new ArrayList<>();
        ArrayList<CustomProductObj> localCustomList = AppSession.getInstance().getCustomProducts();
        // Counted even when nothing is sent, which moves the EDD retry counter forward as well.
        submitAttempts++;
        // With no custom products in the session nothing is posted; the only shown caller checks
        // this too.
        if (localCustomList != null && localCustomList.size() > 0) {
            // Walks delivery infos, not group-level items, so only items listed under a delivery
            // info can match.
            for (ShippingGroup shippingGroup : orderSuccess.getItemDetails().getSucceededShippingGroups()) {
                List<DeliveryInfo> deliveryInfos = shippingGroup.getDeliveryInfo();
                for (DeliveryInfo deliveryInfo : deliveryInfos) {
                    List<Item> items = deliveryInfo.getItems();
                    for (Item items1 : items) {
                        for (CustomProductObj productObj : localCustomList) {

                            // Match is exact and case-sensitive on SKU, with the order item's SKU
                            // as receiver.
                            if (items1.getSku().equals(productObj.getSku())) {
                                CustomProducts customProduct = new CustomProducts();
                                customProduct.setSku(items1.getSku());
                                customProduct.setFont(productObj.getFont());
                                customProduct.setColor(productObj.getColor());
                                customProduct.setSize(productObj.getSize());
                                customProduct.setText(productObj.getText());
                                // Quantity comes from the order item, while font, color, size and
                                // text come from the session entry.
                                customProduct.setPiezas(items1.getQuantity().toString());
                                // Each record carries its own group's tracking number, so items
                                // from different groups get different values.
                                customProduct.setRemision(shippingGroup.getTrackingNumber());
                                customProduct.setCanal("android");
                                customProduct.setEstado("pendiente");
                                // Drops the last five characters of the purchase date, the part
                                // sendGuatemalaShipping treats as the time. Example: a
                                // 15-character string keeps characters 0 to 9. A string shorter
                                // than five characters throws StringIndexOutOfBoundsException.
                                String date = orderSuccess.getPurchaseDate().substring(0, orderSuccess.getPurchaseDate().length() - 5);
                                customProduct.setFecha_compra(date);

                                customProductsList.add(customProduct);
                            }
                        }
                    }
                }

            }
            // Se realiza la petición solo si hay productos personalizados en el arreglo
            String jsonUser = new Gson().toJson(customProductsList);
            // A JSONException while building the request is caught and printed, and then no
            // request is queued and the session products are left in place.
            try {
                sendCustomProductRequest(jsonUser);
            } catch
            (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Flattens every item under every delivery info of the succeeded groups into a (SKU, delivery
     * estimate) pair and serializes the list with Gson. Both the success and failed-status paths
     * pass the JSON to trackOrder. Example: two items give a JSON array of two pairs, in group
     * then delivery-info order.
     */
    private String buildEddJson(OrderConfirmationDto confirmationDto) {
        List<StringPair> eddList = new ArrayList<>();

        OrderSuccess orderSuccess = confirmationDto.getOrderSuccess();
        List<ShippingGroup> shippingGroups = orderSuccess.getItemDetails().getSucceededShippingGroups();
        for (ShippingGroup shippingGroup : shippingGroups) {
            List<DeliveryInfo> deliveryInfos = shippingGroup.getDeliveryInfo();
            for (DeliveryInfo deliveryInfo : deliveryInfos) {
                List<Item> items = deliveryInfo.getItems();
                for (Item item : items) {
                    StringPair entry = new StringPair();
                    entry.setFirst(item.getSku());
                    // An empty or null estimate falls back to the item's estimate error text, so
                    // each pair's second value is always one of the two.
                    entry.setSecond(!TextUtils.isEmpty(item.getEdd()) ? item.getEdd() : item.getEddError());
                    eddList.add(entry);
                }
            }
        }

        return new Gson().toJson(eddList);
    }

    /**
     * Returns the groups' tracking numbers joined by commas, or an empty string for a null list.
     * Example: groups with numbers A, B and C give "A,B,C"; a null tracking number appends the
     * text "null".
     */
    private String joinTrackingNumbers(List<ShippingGroup> shippingGroups) {
        String result = "";
        if (shippingGroups == null) {
            return result;
        }
        StringBuilder sb = new StringBuilder();
        for (int count = 0; count < shippingGroups.size(); count++) {
            ShippingGroup group = shippingGroups.get(count);
            // The comma goes before every element after the first, so no leading or trailing comma
            // is produced.
            if (count > 0)
                sb.append(",");
            sb.append(group.getTrackingNumber());
        }
        return sb.toString();
    }

    /**
     * Inspects only the first item of the first group, so later Air Time items are not seen. The
     * list must have at least one element; a first group with null or empty items returns false,
     * and a null item type throws.
     */
    private boolean hasAirTimeItem(List<ShippingGroup> shippingGroup) {

        boolean airTime = false;
        if (shippingGroup.get(0).getItems() != null && shippingGroup.get(0).getItems().size() > 0) {
            // Case-insensitive, so "air time" also matches.
            if (shippingGroup.get(0).getItems().get(0).getItemType().equalsIgnoreCase("Air Time")) {
                airTime = true;
            }
        }

        return airTime;
    }

    /**
     * Sends per-item and per-group purchase analytics for every succeeded shipping group. Each
     * group's items come either from the group itself or from its delivery infos. The method also
     * builds one line item per item, which ends up in a single Order given to view.sendOrder, and
     * it publishes one aggregated bundle. Nothing at all is sent when itemDetails or its succeeded
     * list is null.
     */
    public void trackPurchase(String orderId, String kindDelivery, String paymentMethod, String totalItems, String subTotal, String discountAmount, String shippingCost, String couponDiscount, String orderTotal, String stockStatus, ItemDetails itemDetails, PaymentDetailModel dwInfo, double revenue) {
        // Only the delivery-info branch fills this bundle; if every group takes the group-items
        // branch, the published bundle holds just the purchase flag.
        Bundle data = new Bundle();
        Melvalor.getInstance().getScreenForActivity(AppSession.getInstance().getRemoteConfig());
        ArrayList<LineItem> lineItems = new ArrayList<>();
        if (dwInfo.isDwPaymentOrBonus()) {
            if (dwInfo.isAnotherPaymentMethod()) {
                String payment = CommonUtils.getStringSafe(R.string.payment_med) + " | " + dwInfo.getPaymentMethod();
            } else {
                String payment = CommonUtils.getStringSafe(R.string.payment_med);
            }
        }
        if (itemDetails != null && itemDetails.getSucceededShippingGroups() != null) {

            List<ShippingGroup> shippingGroups = itemDetails.getSucceededShippingGroups();
            // Session custom sizes, read once for all groups; the list must be non-null because
            // its size is read directly.
            ArrayList<ClothingSizeEntry> clothingSizeEntries = AppSession.getCustomSizes();
            // Declared outside the group loop, so once an Air Time item is seen, every later item
            // and group in this call also skips the purchase, wallet-payment and e-commerce
            // events.
            boolean isDgt = false;
            for (ShippingGroup shippingGroup : shippingGroups) {
                // Group-level items win; delivery infos are used only when the group's items are
                // null or empty, so an item is never counted from both places.
                if (shippingGroup != null && shippingGroup.getItems() != null && shippingGroup.getItems().size() > 0) {
                    List<String> productList = new ArrayList<>();
                    // Grows item by item, so each per-item event carries the running total so far.
                    // Example: item totals 100 and 50 send 100.0 with the first item and 150.0
                    // with the second, and the group events after the loop get 150.0.
                    double purchaseTotal = 0.0;

                    for (Item item : shippingGroup.getItems()) {
                        purchaseTotal += item.getTotal();
                        List<String> eVarList = new ArrayList<>();
                        String clothingSize = item.getClothingSize();
                        String useCustomSize = "N";
                        // The first size entry whose product id equals the item's, ignoring case,
                        // replaces the clothing size and sets the flag to "Y"; entries with an
                        // empty product id are skipped. In this branch the item's own product id
                        // must be non-null.
                        if (clothingSizeEntries.size() > 0) {
                            for (ClothingSizeEntry clothingSizeEntry : clothingSizeEntries) {
                                if (TextUtils.isEmpty(clothingSizeEntry.getProductId())) {
                                    continue;
                                }
                                if (item.getProductId().equalsIgnoreCase(clothingSizeEntry.getProductId())) {
                                    // A matching entry with an empty size clears the reported size
                                    // to "" rather than keeping the item's own size.
                                    clothingSize = !TextUtils.isEmpty(clothingSizeEntry.getSize()) ? clothingSizeEntry.getSize() : "";
                                    useCustomSize = "Y";
                                    break;
                                }
                            }
                        }
                        // Commas and semicolons are removed from the name because the product
                        // string below uses ';' between fields and ',' between products.
                        eVarList.add("eVar13=" + item.getDisplayName().replace(",", "").replace(";", ""));
                        eVarList.add("eVar21=" + item.getProductId());
                        eVarList.add("eVar23=" + item.getCategoryName());
                        eVarList.add("eVar47=N/A");
                        eVarList.add("eVar16=" + item.getBrand());
                        eVarList.add("eVar18=" + item.getSalePrice());
                        // A null seller is reported as the main store; any seller name gets the
                        // marketplace prefix.
                        eVarList.add("eVar41=" + (item.getSellerName() != null ? "marketplace-" + item.getSellerName() : "TiendaPrincipal"));
                        eVarList.add("eVar17=" + item.getListPrice());
                        eVarList.add("eVar19=" + "0");
                        eVarList.add("eVar20=" + item.getClothingSize());
                        eVarList.add("eVar44=" + item.getClothingColor());
                        eVarList.add("eVar22=" + item.getSku());
                        eVarList.add("eVar45=" + item.getMaterial());
                        eVarList.add("eVar46=" + item.getTexture());
                        eVarList.add("eVar42=" + clothingSize);
                        eVarList.add("eVar43=" + useCustomSize);
                        eVarList.add("eVar49=" + AppSession.getInstance().getSelectedAddress());
                        eVarList.add("eVar25=" + AppSession.getInstance().getSelectedCity());
                        eVarList.add("eVar48=" + item.getPromoDescription());
                        eVarList.add("eVar24=" + orderId);
                        eVarList.add("eVar25=" + AppSession.getInstance().getSelectedCity());
                        eVarList.add("eVar26=" + orderTotal);


                        // Product string layout: category;name;quantity;quantity times sale
                        // price;;eVars joined by '|'. Example: quantity 2 at sale price 150.0
                        // gives "...;2;300.0;;eVar13=...". A null quantity or sale price throws
                        // while unboxing.
                        String productItem = item.getCategoryName() + ";" + item.getDisplayName().replace(",", "").replace(";", "") + ";" + item.getQuantity() + ";" + item.getQuantity() * item.getSalePrice() + ";;" + TextUtils.join("|", eVarList);
                        productList.add(productItem);


                        if (!TextUtils.isEmpty(item.getItemType()) && item.getItemType().equalsIgnoreCase("Air Time")) {
                            isDgt = true;
                        }

                        // Per-item events are sent only while no Air Time item has been seen in
                        // this call, including the current item.
                        if (!isDgt) {
                            // The delivery method starts as the session's selected city value and
                            // becomes the card type only when that value equals "creditCard",
                            // ignoring case.
                            String deliveryMethod = AppSession.getInstance().getSelectedCity();
                            if (deliveryMethod.equalsIgnoreCase("creditCard")) {
                                deliveryMethod = dwInfo.getCreditCardType();
                            }

                            AnalyticsManager.getInstance().trackPurchaseItem(orderId, joinTrackingNumbers(shippingGroups), String.valueOf(purchaseTotal), analyticsSection, analyticsSource, deliveryMethod, AppSession.getInstance().getSelectedAddress(), item.getPromoDescription(),
                                    item.getProductId(), item.getSku(), item.getDisplayName(), item.getCategoryName(), null, item.getBrand(),
                                    item.getClothingSize(), item.getClothingColor(), item.getSellerName(), clothingSize, useCustomSize, String.valueOf(item.getSalePrice()),
                                    String.valueOf(item.getListPrice()), String.valueOf(item.getQuantity()));
                            // Wallet amounts are parsed after removing commas and dollar signs.
                            // Example: "$1,250.00" becomes 1250.0. Null or unparseable text
                            // throws, and the wallet event goes out only when either amount is
                            // non-zero.
                            double dwPaymentAmount = Double.parseDouble(dwInfo.getDwPaymentAmount().replaceAll("[,\\$]", ""));
                            double dwOrderBonus = Double.parseDouble(dwInfo.getDwOrderBonus().replaceAll("[,\\$]", ""));
                            if (dwPaymentAmount != 0 || dwOrderBonus != 0) {
                                AnalyticsManager.getInstance().trackDwPayment(orderId, joinTrackingNumbers(shippingGroups), AppSession.getInstance().getCardNumber(), String.valueOf(dwPaymentAmount), String.valueOf(dwOrderBonus), String.valueOf(dwInfo.getDwBalance()));
                            }
                        }


                        // Each item becomes a line item with one category and the list price,
                        // collected across all groups for the single Order built after the loop.
                        Category category = new Category(item.getCategoryName());
                        ArrayList<Category> categories = new ArrayList<>();
                        categories.add(category);

                        Product product = new Product(item.getProductId());
                        product.name = item.getDisplayName();
                        product.price = item.getListPrice();
                        product.categories = categories;

                        LineItem lineItem = new LineItem(product, item.getQuantity());
                        lineItems.add(lineItem);
                    }

                    // Group-level events are sent once per group after its items, with the group's
                    // full total and zero tax and shipping.
                    if (!isDgt) {
                        String deliveryMethod = AppSession.getInstance().getSelectedCity();
                        if (deliveryMethod.equalsIgnoreCase("creditCard")) {
                            deliveryMethod = dwInfo.getCreditCardType();
                        }
                        AnalyticsManager.getInstance().trackEcommercePurchase(deliveryMethod, analyticsSection, CommonUtils.checkoutItemsToBundles(shippingGroup.getItems().toArray(new Item[0])), 0.0, 0.0, orderId, purchaseTotal);
                        AnalyticsManager.getInstance().trackPurchaseWithValue(orderId, purchaseTotal);
                    }
                } else if (shippingGroup != null && shippingGroup.getDeliveryInfo() != null) {
                    List<String> productList = new ArrayList<>();
                    double purchaseTotal = 0.0;

                    for (DeliveryInfo deliveryInfo : shippingGroup.getDeliveryInfo()) {
                        // Delivery infos with null or empty items add nothing to the total or the
                        // events.
                        if (deliveryInfo.getItems() != null && deliveryInfo.getItems().size() > 0) {
                            for (Item item : deliveryInfo.getItems()) {
                                purchaseTotal += item.getTotal();
                                List<String> eVarList = new ArrayList<>();
                                String clothingSize = item.getClothingSize();
                                String useCustomSize = "N";
                                if (clothingSizeEntries.size() > 0) {
                                    for (ClothingSizeEntry clothingSizeEntry : clothingSizeEntries) {
                                        if (TextUtils.isEmpty(clothingSizeEntry.getProductId())) {
                                            continue;
                                        }
                                        if (!TextUtils.isEmpty(item.getProductId()) && item.getProductId().equalsIgnoreCase(clothingSizeEntry.getProductId())) {
                                            clothingSize = !TextUtils.isEmpty(clothingSizeEntry.getSize()) ? clothingSizeEntry.getSize() : "";
                                            useCustomSize = "Y";
                                            break;
                                        }
                                    }
                                }

                                String title = item.getDisplayName();
                                String color = item.getClothingColor();
                                String size = item.getClothingSize();
                                String material = item.getMaterial();
                                String prodId = item.getProductId();
                                Double priceA = item.getListPrice();
                                Double priceB = item.getSalePrice();
                                String coupon = item.getPromoDescription();
                                Integer quantity = item.getQuantity();
                                String sku = item.getSku();
                                String sampleSize = item.getTexture();
                                String seller = item.getSellerName();
                                if (seller != null) {
                                    seller = "marketplace-" + seller;
                                } else {
                                    seller = "TiendaPrincipal";
                                }
                                // These bundle keys are rewritten for every item, so the published
                                // bundle keeps the last processed item's coupon, along with values
                                // that do not change per item.
                                data.putString("eventCategory", "ecommerce");
                                data.putString("eventAction", "purchase");
                                data.putString("eventLabel", "step 4");
                                data.putString("step", "4");
                                data.putString("transactionId", orderId);
                                data.putString("affiliation", AppSession.getInstance().getSelectedCity());
                                data.putString("revenue", orderTotal);
                                data.putString("coupon", coupon);
                                data.putString("deliveryMethod", AppSession.getInstance().getSelectedAddress());
                                data.putString("paymentMethod", AppSession.getInstance().getSelectedCity());
                                data.putString("promotion", coupon);

                                // Unlike the group-items branch, each eVar is added only when its
                                // value is non-empty, so the product string can have fewer fields.
                                if (!TextUtils.isEmpty(title))
                                    eVarList.add("eVar13=" + title.replace(",", "").replace(";", ""));
                                if (!TextUtils.isEmpty(prodId))
                                    eVarList.add("eVar21=" + prodId);
                                if (!TextUtils.isEmpty(item.getCategoryName()))
                                    eVarList.add("eVar23=" + item.getCategoryName());
                                eVarList.add("eVar47=N/A");
                                if (!TextUtils.isEmpty(item.getBrand()))
                                    eVarList.add("eVar16=" + item.getBrand());
                                // String.valueOf on a Double never returns an empty string (null
                                // becomes "null"), so both price eVars are always added.
                                if (!TextUtils.isEmpty(String.valueOf(priceB)))
                                    eVarList.add("eVar18=" + priceB);
                                if (!TextUtils.isEmpty(seller))
                                    eVarList.add("eVar41=" + seller);
                                if (!TextUtils.isEmpty(String.valueOf(priceA)))
                                    eVarList.add("eVar17=" + priceA);
                                eVarList.add("eVar19=" + "0");
                                if (!TextUtils.isEmpty(size))
                                    eVarList.add("eVar20=" + size);
                                if (!TextUtils.isEmpty(color))
                                    eVarList.add("eVar44=" + color);
                                if (!TextUtils.isEmpty(sku))
                                    eVarList.add("eVar22=" + sku);
                                if (!TextUtils.isEmpty(material))
                                    eVarList.add("eVar45=" + material);
                                if (!TextUtils.isEmpty(sampleSize))
                                    eVarList.add("eVar46=" + sampleSize);
                                if (!TextUtils.isEmpty(clothingSize))
                                    eVarList.add("eVar42=" + clothingSize);
                                if (!TextUtils.isEmpty(useCustomSize))
                                    eVarList.add("eVar43=" + useCustomSize);
                                if (!TextUtils.isEmpty(AppSession.getInstance().getSelectedAddress()))
                                    eVarList.add("eVar49=" + AppSession.getInstance().getSelectedAddress());
                                if (!TextUtils.isEmpty(AppSession.getInstance().getSelectedCity()))
                                    eVarList.add("eVar25=" + AppSession.getInstance().getSelectedCity());
                                if (!TextUtils.isEmpty(coupon))
                                    eVarList.add("eVar48=" + coupon);
                                if (!TextUtils.isEmpty(orderId))
                                    eVarList.add("eVar24=" + orderId);
                                if (!TextUtils.isEmpty(orderTotal))
                                    eVarList.add("eVar26=" + orderTotal);
                                // A null title leaves an empty name field instead of throwing; the
                                // price field is quantity times sale price, as in the other
                                // branch.
                                String productItem = item.getCategoryName() + ";" + (title != null ? title.replace(",", "").replace(";", "") : "") + ";" + quantity + ";" + quantity * priceB + ";;" + TextUtils.join("|", eVarList);
                                productList.add(productItem);
                                // Rewritten after each item with the group's products so far; each
                                // group starts a new list, so the last delivery-info group that
                                // has items decides the final value. Example: group A with two
                                // items and then group B with one leave only B's product.
                                data.putString("&&products", TextUtils.join(",", productList));


                                if (!TextUtils.isEmpty(item.getItemType()) && item.getItemType().equalsIgnoreCase("Air Time")) {
                                    isDgt = true;
                                }

                                if (!isDgt) {
                                    String deliveryMethod = AppSession.getInstance().getSelectedCity();
                                    if (deliveryMethod.equalsIgnoreCase("creditCard")) {
                                        deliveryMethod = dwInfo.getCreditCardType();
                                    }

                                    AnalyticsManager.getInstance().trackPurchaseItem(orderId, joinTrackingNumbers(shippingGroups), String.valueOf(purchaseTotal), analyticsSection, analyticsSource, deliveryMethod, AppSession.getInstance().getSelectedAddress(), coupon,
                                            prodId, sku, item.getDisplayName(), item.getCategoryName(), null, item.getBrand(),
                                            item.getClothingSize(), item.getClothingColor(), item.getSellerName(), clothingSize, useCustomSize, String.valueOf(item.getSalePrice()),
                                            String.valueOf(item.getListPrice()), String.valueOf(item.getQuantity()));
                                    double dwPaymentAmount = Double.parseDouble(dwInfo.getDwPaymentAmount().replaceAll("[,\\$]", ""));
                                    double dwOrderBonus = Double.parseDouble(dwInfo.getDwOrderBonus().replaceAll("[,\\$]", ""));
                                    if (dwPaymentAmount != 0 || dwOrderBonus != 0) {
                                        AnalyticsManager.getInstance().trackDwPayment(orderId, joinTrackingNumbers(shippingGroups), AppSession.getInstance().getCardNumber(), String.valueOf(dwPaymentAmount), String.valueOf(dwOrderBonus), String.valueOf(dwInfo.getDwBalance()));
                                    }
                                }


                                Category category = new Category(item.getCategoryName());
                                ArrayList<Category> categories = new ArrayList<>();
                                categories.add(category);

                                // Any exception while building this line item is swallowed, and
                                // the item is then left out of the Order.
                                try {
                                    Product product = new Product(item.getProductId());
                                    product.name = item.getDisplayName();
                                    product.price = item.getListPrice();
                                    product.categories = categories;

                                    LineItem lineItem = new LineItem(product, item.getQuantity());
                                    lineItems.add(lineItem);
                                } catch (Exception e) {
                                    // an error occurred...
                                }
                            }
                        }
                    }

                    if (!isDgt) {
                        String deliveryMethod = AppSession.getInstance().getSelectedCity();
                        if (deliveryMethod.equalsIgnoreCase("creditCard")) {
                            deliveryMethod = dwInfo.getCreditCardType();
                        }
                        // Same group-level events as the other branch, with bundles built from the
                        // delivery infos instead of group items.
                        AnalyticsManager.getInstance().trackEcommercePurchase(deliveryMethod, analyticsSection, CommonUtils.deliveryInfosToBundles(shippingGroup.getDeliveryInfo().toArray(new DeliveryInfo[0])), 0.0, 0.0, orderId, purchaseTotal);
                        AnalyticsManager.getInstance().trackPurchaseWithValue(orderId, purchaseTotal);
                    }
                }
            }

            // The Order is built with the revenue passed in, not with the sum of the group totals
            // above.
            Order order = new Order(orderId, lineItems, revenue);
            data.putString("purchase", "1");
            view.sendOrder(order);
            // Published with the application context after the view has received the Order.
            LiverpoolAnalytics.publish("adobePurchase", data, ShoppingAppApplication.getAppContext());
        }
    }

    /**
     * Mostramos el popup para la review.
     */
    private void maybeShowAppReview() {

        // The first gate is the view's review flag; the second, below, is whether the popup may
        // show now.
        if (!view.isReviewEnabled()) {
            return;
        }
        boolean appReviewAllowed = view.canShowReviewPopup(); // mostrar el popup
        if (appReviewAllowed) {

            if (reviewPrefs == null) {
                reviewPrefs = new NotificationDbHelper(AppSession.getInstance().getAppContext());
            }
            ReviewInfo2 reviewInfo = reviewPrefs.getReviewAppInfo();

            // A count of 0 with no saved date counts as the first visit: it saves count 1 and the
            // current time and schedules the prompt at once. A count of 0 with a saved date
            // matches neither branch and does nothing.
            if (reviewInfo.getCount() == 0 && TextUtils.isEmpty(reviewInfo.getLastDate())) {
                reviewInfo.setCount(1); //Guardamos el primer acceso
                reviewInfo.setLastDate(CommonUtils.formatTimestamp(new Date().getTime()));
                reviewPrefs.saveReviewAppInfo(reviewInfo);
                scheduleReviewPrompt();
            } else {
                if (reviewInfo.getCount() > 0) {
                    Date now = new Date();
                    Date historical = reviewPrefs.parseDate(reviewInfo.getLastDate());
                    // Both thresholds come from remote config. Example: limit 3, minimum 30 days,
                    // count 2 and last prompt 45 days ago pass the check, so the count becomes 3
                    // and the prompt is scheduled again.
                    long limit = FirebaseManager.getInstance().getLongRemoteConfiguration(FirebaseManager.RemoteConfigKey.ShowAppReviewLimit);
                    long diff = now.getTime() - historical.getTime();
                    // toDays truncates, so 30.9 elapsed days count as 30, and the check needs
                    // strictly more than the minimum.
                    long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
                    long minDays = FirebaseManager.getInstance().getLongRemoteConfiguration(FirebaseManager.RemoteConfigKey.AppReviewMinDays);
                    if (reviewInfo.getCount() <= limit && diffDays > minDays) {
                        reviewInfo.setLastDate(CommonUtils.formatTimestamp(now.getTime()));
                        reviewInfo.setCount(reviewInfo.getCount() + 1);
                        Calendar date = Calendar.getInstance();
                        Calendar currentDate = Calendar.getInstance();

                        int diffYears = (currentDate.get(Calendar.YEAR) - date.get(Calendar.YEAR));

                        if (diffYears > 0) {
                            reviewInfo.setCount(0);
                        }

                        // The updated count and date are saved before the prompt is scheduled, so
                        // a prompt that fails to appear still counts.
                        reviewPrefs.saveReviewAppInfo(reviewInfo);
                        scheduleReviewPrompt();
                    }
                }
            }
        }
    }

    /**
     * Envía los productos personalizados al servicio de mantenimiento
     */
    private void sendCustomProductRequest(String jsonUser) throws JSONException {
        // Posts the custom-product JSON to a URL from remote config. Only a successful reply
        // clears the session's custom products; on an error they stay in the session, and a later
        // confirmation with products still present sends them again.
        String URL = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.customProductMobile);
        // Built before the request; a JSONException here leaves the method before anything is
        // queued, and the caller catches it.
        JSONObject data = new JSONObject(jsonUser);

        JsonObjectRequest customProductRequest = new JsonObjectRequest(Request.Method.POST, URL, data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String dataObtained = String.valueOf(response);
                PlaceholderModel placeholderModel = new Gson().fromJson(dataObtained, PlaceholderModel.class);

                //eliminará los productos personalizados temporales.
                AppSession.getInstance().clearCustomProducts();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String dataObtained = String.valueOf(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Content-Type is the only header this request sends.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // Queued on the shared queue created from the application context; the listeners run
        // later, after this method has returned.
        RequestQueueFactory.getRequestQueue(AppSession.getInstance().getAppContext()).add(customProductRequest);

    }

    /**
     * Fills the shared eddRegister from the order's address, purchase date, totals and payment. It
     * then adds one product for every item under every delivery info of the succeeded groups, each
     * tagged with its group's charge number and tracking number. It is called only when the remote
     * EDD switch is on and at least one group succeeded.
     */
    private void sendEddRegister(OrderConfirmationDto confirmationDto) {
        /**Obteniendo El objeto para el servicio */
        eddRegister.setCanal("ANDROID");
        // The city field receives the address's state value.
        eddRegister.setCiudad(confirmationDto.getOrderSuccess().getDeliveryAddressDetail().getState());
        eddRegister.setCol(confirmationDto.getOrderSuccess().getDeliveryAddressDetail().getNeighborhood());
        eddRegister.setCalle(confirmationDto.getOrderSuccess().getDeliveryAddressDetail().getAddress());
        eddRegister.setCp(confirmationDto.getOrderSuccess().getDeliveryAddressDetail().getPostalCode());
        eddRegister.setDel(confirmationDto.getOrderSuccess().getDeliveryAddressDetail().getDelegation());
        eddRegister.setFecha(confirmationDto.getOrderSuccess().getPurchaseDate());
        eddRegister.setFolioPago(confirmationDto.getOrderSuccess().getOrderSuccessTotal().getClabe());
        eddRegister.setTipoPago(confirmationDto.getOrderSuccess().getPaymentDetail().getPaymentMethod());
        // Concatenating with "" turns the value into text through String.valueOf, so a null
        // becomes "null" instead of failing; the same applies to quantity and tracking number
        // below.
        eddRegister.setTotal("" + confirmationDto.getOrderSuccess().getOrderSuccessTotal().getOrderTotal());
        ArrayList<EDDProductDto> eddProductDtos = new ArrayList<>();
        for (ShippingGroup group : confirmationDto.getOrderSuccess().getItemDetails().getSucceededShippingGroups()) {
            for (DeliveryInfo deliveryInfo : group.getDeliveryInfo()) {
                for (Item item : deliveryInfo.getItems()) {
                    EDDProductDto product = new EDDProductDto();
                    product.setSku(item.getSku());
                    product.setCantidad("" + item.getQuantity());
                    // The estimate falls back to the estimate error when the estimate is null or
                    // empty, the same rule buildEddJson uses.
                    product.setFechaEstimada(item.getEdd() != null && !item.getEdd().isEmpty() ? item.getEdd() : item.getEddError());
                    product.setNoBoleta(group.getLpChargeNbr());
                    product.setNoPedido("" + group.getTrackingNumber());
                    eddProductDtos.add(product);
                }
            }
        }
        eddRegister.setProducts(eddProductDtos);
        // The endpoint comes from remote config at send time; a JSONException while posting is
        // printed and no request is queued.
        String url = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlEDDRegister);
        try {
            postEddRegister(url, eddRegister);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a ticket for the first group of the list only. The response handler in
     * postCollectByCarTicket removes that group and calls back here, so the groups go out one by
     * one, each after the previous one succeeded. An error stops the chain and leaves the
     * collectByCar session flag set. The list must be non-empty and the first group's items
     * non-null.
     */
    private void sendCollectByCarTickets(List<ShippingGroup> shippingGroups) {
        ShippingGroup group = shippingGroups.get(0);
        // Uses the default locale and time zone to stamp the ticket with today's date in
        // dd/MM/yyyy form.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(new Date());
        List<String> skus = new ArrayList<>();
        List<String> skuQuantities = new ArrayList<>();
        // SKUs and quantities are collected in the same order so they line up by position.
        // Example: SKU A with quantity 1 and SKU B with quantity 3 give s=A,B and q=1,3.
        for (Item item : group.getItems()) {
            skus.add(item.getSku());
            skuQuantities.add(item.getQuantity().toString());
        }
        // Key=value pairs joined by '&'; only the email and date values are wrapped in double
        // quotes, and no value is URL-encoded apart from the space replacement done by the poster.
        String data = "bta=" + group.getLpChargeNbr() + "&tal=" + group.getTerminal() + "&ta=" + group.getStore() + "&po=" + group.getTrackingNumber() + "&bia=" + group.getCCAuthorization() + "&fon=" + group.getInvoicingCode() + "&ne=\"" + AppSession.getInstance().getUserEmail() + "\"&fa=\"" + currentDateandTime + "\"&s=" + TextUtils.join(",", skus) + "&q=" + TextUtils.join(",", skuQuantities);
        try {
            postCollectByCarTicket(data, shippingGroups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Guatemala item for every item under every delivery info of the succeeded groups.
     * Each item carries its group's tracking number, store and charge number, and the group's
     * invoicing code only when it is non-null. The whole payload, with customer name, split
     * purchase date, cleaned address and email, is posted as JSON.
     */
    private void sendGuatemalaShipping(OrderSuccess orderSuccess) {

        ArrayList<ShippingGroupsGuatemala.Item> items = new ArrayList<>();
        for (ShippingGroup shippingGroup : orderSuccess.getItemDetails().getSucceededShippingGroups()) {
            List<DeliveryInfo> deliveryInfos = shippingGroup.getDeliveryInfo();
            for (DeliveryInfo deliveryInfo : deliveryInfos) {
                List<Item> items1 = deliveryInfo.getItems();
                for (Item item : items1) {
                    ShippingGroupsGuatemala.Item guatemalaItem = new ShippingGroupsGuatemala.Item();
                    guatemalaItem.setOrderNumber(shippingGroup.getTrackingNumber());
                    guatemalaItem.setSku(item.getSku());
                    guatemalaItem.setSkuName(item.getProductDisplayName());
                    guatemalaItem.setQuantity(String.valueOf(item.getQuantity()));
                    guatemalaItem.setStore(shippingGroup.getStore());
                    guatemalaItem.setReference(shippingGroup.getLpChargeNbr());
                    if (shippingGroup.getInvoicingCode() != null) {
                        guatemalaItem.setBillingCode(shippingGroup.getInvoicingCode());
                    }
                    items.add(guatemalaItem);
                }
            }
        }
        ShippingGroupsGuatemala shippingGroupsGuatemala = new ShippingGroupsGuatemala();
        shippingGroupsGuatemala.setCustomerName(AppSession.getInstance().getUserName());
        String date = orderSuccess.getPurchaseDate();
        // The purchase date string is split at five characters from its end: the head is the date
        // and the last five characters are the time. Example: a 15-character string gives
        // characters 0 to 9 as the date and 10 to 14 as the time.
        shippingGroupsGuatemala.setDatePurchase(orderSuccess.getPurchaseDate().substring(0, date.length() - 5));
        shippingGroupsGuatemala.setTimePurchase(orderSuccess.getPurchaseDate().substring(date.length() - 5, date.length()));
        // Colons are removed from the delivery address before sending; a null address throws.
        shippingGroupsGuatemala.setDeliveryAddress(orderSuccess.getDeliveryAddressDetail().getAddress().replace(":", ""));
        shippingGroupsGuatemala.setProduct(items);
        shippingGroupsGuatemala.setEmail(orderSuccess.getEmail());

        String jsonUser = new Gson().toJson(shippingGroupsGuatemala);
        try {
            postGuatemalaAddress(jsonUser);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the ticket string and posts it. On success it removes the first group from the list
     * it was given, which is the response's own succeeded list, and either clears the collectByCar
     * flag when none remain or sends the next group. The list is shared by reference, so callers
     * must not expect it to stay complete once replies arrive.
     */
    private void postCollectByCarTicket(String data, final List<ShippingGroup> shippingGroups) throws JSONException {
        // Spaces become '+' before parsing; no other character is encoded.
        data = data.replace(" ", "+");
        String URL = "https://collect-tickets.example/addTicket/";
        // A parse failure throws JSONException out of this method before anything is queued;
        // sendCollectByCarTickets catches and prints it, and the chain then stops.
        final JSONObject object = new JSONObject(data);
        JsonObjectRequest guatemalaRequest = null;
        guatemalaRequest = new JsonObjectRequest(Request.Method.POST, URL, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                shippingGroups.remove(0);
                // The flag is cleared only after the last group's ticket succeeds, so an error in
                // the middle leaves it set.
                if (shippingGroups.size() <= 0) {
                    AppSession.getInstance().getSessionParams().remove("collectByCar");
                } else {
                    sendCollectByCarTickets(shippingGroups);
                }
                String success = String.valueOf(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String result = String.valueOf(error);
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        RequestQueueFactory.getRequestQueue(AppSession.getInstance().getAppContext()).add(guatemalaRequest);
    }

    private void postGuatemalaAddress(String data) throws JSONException {

        // The endpoint comes from remote config; the URL and the full body are written to the
        // error log before the request is built.
        String URL_FEED = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlGuatemala);
        Log.e("URL", URL_FEED + " params:" + data);
        final JSONObject object = new JSONObject(data);
        JsonObjectRequest guatemalaRequest = null;
        guatemalaRequest = new JsonObjectRequest(Request.Method.POST, URL_FEED, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success clears the guatemalasAddress session flag; an error leaves it set, so
                // the next confirmation with that flag set sends again.
                if (AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null) {
                    AppSession.getInstance().getSessionParams().remove("guatemalasAddress");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String result = String.valueOf(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        RequestQueueFactory.getRequestQueue(AppSession.getInstance().getAppContext()).add(guatemalaRequest);
    }

    /**
     * Serializes the register with Gson, counts the attempt in the shared counter and posts it. A
     * reply whose success flag is false, or any non-null network error, posts the eddRegister
     * field again while the counter is at most 3. The only shown caller passes that same field, so
     * the retries send the same object.
     */
    private void postEddRegister(final String url, EDDRegisterDto register) throws JSONException {
        String json = new Gson().toJson(register);
        JSONObject object = new JSONObject(json);
        // Counted before the request is queued, so the retry check in the listeners already
        // includes this post.
        submitAttempts++;
        JsonObjectRequest eddRequest = new JsonObjectRequest(Request.Method.POST, url, object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String result = String.valueOf(response);
                TypeToken<EDDRegisterResponseDto> responseType = new TypeToken<EDDRegisterResponseDto>() {
                };
                // The reply is read back through its text form into the response type; only its
                // success flag is used.
                EDDRegisterResponseDto responseDto = new Gson().fromJson(String.valueOf(response), responseType.getType());
                String success = "" + responseDto.isSuccess();
                // Reintenta el registro mientras no se superen tres intentos
                if (!responseDto.isSuccess() && submitAttempts <= 3) {
                    try {
                        postEddRegister(url, eddRegister);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String result = String.valueOf(error);
                // Only non-null errors are logged and retried.
                if (error != null) {
                    Log.e("Error Result", error.toString());
                    if (submitAttempts <= 3) {
                        try {
                            postEddRegister(url, eddRegister);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        RequestQueueFactory.getRequestQueue(AppSession.getInstance().getAppContext()).add(eddRequest);
    }

    /**
     * Starts the in-app review flow with the info obtained from requestReviewFlow; the outcome is
     * ignored, since the review API reports no result about the user's choice.
     */
    private void launchReview(ReviewInfo reviewInfo) {
        Task<Void> flow = reviewManager.launchReviewFlow(AppSession.getInstance().getRemoteConfig(), reviewInfo);
        flow.addOnCompleteListener(task -> {
            // Nothing to do once the review flow finishes
        });
    }

    /**
     * Posts a runnable that creates the review manager, requests review info and launches the flow
     * only if that request succeeded. postAtTime takes an absolute time on the
     * SystemClock.uptimeMillis clock, so the configured value is read as that instant, and a time
     * already passed runs the runnable at the next loop turn.
     */
    private void scheduleReviewPrompt() {

        if (handler == null) {
            handler = new Handler();
        }

        Runnable reviewTrigger = new Runnable() {
            private void onReviewInfoRequested(Task<ReviewInfo> task) {
                // A failed review info request ends here silently; no retry is scheduled.
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    launchReview(reviewInfo);
                }
            }

            @Override
            public void run() {
                // The manager is created when the runnable runs and stored in the field that
                // launchReview reads.
                reviewManager = ReviewManagerFactory.create(AppSession.getInstance().getAppContext());
                reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoRequested(task));
            }
        };
        long triggerMillis = FirebaseManager.getInstance().getTimeToShowInAppReview();
        handler.postAtTime(reviewTrigger, triggerMillis);
    }

    /**
     * Error callback: records the error text when tracking is on and a description exists, then
     * routes by endpoint. A collection add hides the loading screen and shows its error, a
     * recommendation failure hides the carousel, and any other endpoint shows the service error.
     * The progress dialog is hidden in every branch.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {

        // The null check on the response covers only this tracking step, not the endpoint branches
        // below.
        if (trackingEnabled && response != null && response.getStatus().getErrorDescription() != null) {
            AnalyticsManager.getInstance().trackError(response.getStatus().getErrorDescription());
        }

        if (endPoint == ApiClient.Endpoint.AddCollectionItems) {
            ScreenManager.getInstance().hideLoading();
            view.showAddCollectionError();
        } else if (endPoint == ApiClient.Endpoint.GetRecommendationCarousel) {
            view.hideRecommendations();
        } else {
            view.showServiceError(response.getStatus().getErrorDescription());
        }

        view.hideProgressDialog();
    }

    public String getProductIds() {
        return productIds;
    }

    /**
     * Success callback: the base class handles the reply first, the progress dialog is hidden, and
     * the reply is then routed by endpoint and cast to the matching DTO type. For the order
     * confirmation endpoint, a status code of 0 is success and any other code is treated as a
     * failed order.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
        super.onSuccessResponse(endPoint, response);

        String logMessage = "onSuccessResponse: " + endPoint.getPath();
        view.hideProgressDialog();
        if (endPoint == ApiClient.Endpoint.GetCheckoutOrderConfirmation) {
            // Only status code 0 counts as a confirmed order; every other code takes the
            // failed-status branch further down.
            if (response.getStatus().getStatusCode() == 0) {
                // the order took the bag's lines: the bag is read anew from the server
                BagCache.getInstance().clearBag();
                OrderConfirmationDto orderConfirmationDto = (OrderConfirmationDto) response;
                OrderSuccess orderSuccess = orderConfirmationDto.getOrderSuccess();
                // The confirmation and the email it was sent to are shown before any totals,
                // shipping or tracking work.
                view.showConfirmation();
                view.showConfirmationEmail(orderSuccess.getEmail());
                DeliveryAddressDetailModel addressDetailModel = new DeliveryAddressDetailModel();
                // The address model is filled from the reply now but shown only if the scan below
                // finds a physically shipped item.
                addressDetailModel.loadFrom(orderSuccess.getDeliveryAddressDetail());
                String addressLog = "onSuccessResponse: " + addressDetailModel.toString();

                ItemDetails itemDetails = orderSuccess.getItemDetails();
                Boolean hasDigitalProduct = false;
                Boolean hasPending = false;
                Boolean hasAirTime = false;
                // The item scan runs only when hasPendingShipping returns true. When it returns
                // false (first item is Air Time, or every counted group has an event number), the
                // digital notice stays hidden and the address is not shown.
                if (hasPendingShipping(itemDetails)) {
                    List<ShippingGroup> succeededShippingGroups = itemDetails.getSucceededShippingGroups();
                    if (itemDetails.getSucceededShippingGroups() != null) {
                        for (ShippingGroup shippingGroup : succeededShippingGroups) {
                            // Group-items branch: any item with a non-empty type other than
                            // "Digital" marks the order pending, Air Time included. Items with an
                            // empty type are skipped.
                            if (shippingGroup != null && shippingGroup.getItems() != null && shippingGroup.getItems().size() > 0) {
                                for (Item item : shippingGroup.getItems()) {
                                    if (!TextUtils.isEmpty(item.getProductType()) && item.getProductType().equalsIgnoreCase("Digital")) {
                                        hasDigitalProduct = true;
                                    }
                                    // The digital check above runs before this skip, so a digital
                                    // item still sets the notice flag.
                                    if (TextUtils.isEmpty(item.getItemType()) || item.getItemType().equalsIgnoreCase("Digital")) {
                                        continue;
                                    } else {
                                        hasPending = true;
                                        break;
                                    }
                                }
                            } else if (shippingGroup != null && shippingGroup.getDeliveryInfo() != null) {
                                for (DeliveryInfo deliveryInfo : shippingGroup.getDeliveryInfo()) {
                                    if (deliveryInfo.getItems() != null && deliveryInfo.getItems().size() > 0) {
                                        for (Item item : deliveryInfo.getItems()) {
                                            if (!TextUtils.isEmpty(item.getProductType()) && item.getProductType().equalsIgnoreCase("Digital")) {
                                                hasDigitalProduct = true;
                                            }
                                            // Delivery-info branch: a non-null type other than
                                            // Digital or Air Time marks the order pending, so an
                                            // empty string does too. Air Time sets hasAirTime, and
                                            // a null type also marks pending.
                                            if (item.getItemType() != null && (!item.getItemType().equalsIgnoreCase("Digital") && !item.getItemType().equalsIgnoreCase("Air Time"))) {
                                                hasPending = true;
                                                break;
                                            } else if (!TextUtils.isEmpty(item.getItemType()) && item.getItemType().equalsIgnoreCase("Air Time")) {
                                                hasAirTime = true;
                                            } else if (item.getItemType() == null) {
                                                hasPending = true;
                                                break;
                                            }

                                        }
                                        // Each break leaves one loop level; these checks carry the
                                        // first pending find out through the delivery-info loop
                                        // and then the group loop.
                                        if (hasPending) {
                                            break;
                                        }
                                    }


                                }
                            }
                            if (hasPending) {
                                break;
                            }
                        }
                    }
                    if (hasPending) {
                        // The delivery address is shown only when at least one item needs physical
                        // shipping.
                        notifyDeliveryAddress(addressDetailModel);
                    }
                }


                // Called with true or false, so the view always gets an explicit decision about
                // the digital notice.
                view.showDigitalProductsNotice(hasDigitalProduct);


                OrderSuccessTotalModel orderSuccessTotalModel = new OrderSuccessTotalModel();
                orderSuccessTotalModel.fillFrom(orderSuccess.getOrderSuccessTotal());
                String totalsLog = "onSuccessResponse: " + orderSuccessTotalModel.toString();
                // updateOrderTotals may change the model's subtotal and total, and later reads see
                // those changed values.
                updateOrderTotals(orderSuccessTotalModel);

                // A night order reference that is non-null and not blank after trimming shows the
                // night-order notice.
                if (orderSuccessTotalModel.getNightOrderReferenceNumber() != null && (!orderSuccessTotalModel.getNightOrderReferenceNumber().trim().isEmpty())) {
                    view.showNightOrderNotice();
                }

                PaymentDetailModel paymentDetailModel = new PaymentDetailModel();
                // Built from the payment detail together with the totals; its payment method
                // decides which payment-specific branch below runs.
                paymentDetailModel.load(orderSuccess.getPaymentDetail(), orderSuccess.getOrderSuccessTotal());
                Boolean pushTealmiumTracking = true;
                // PayPal: the folio and expiration come from the first succeeded group. If no
                // group succeeded, they come from the first failed group; the payment is then
                // shown as declined, the totals are shown again from a copied model, and the
                // analytics purchase is marked as a failure.
                if (paymentDetailModel.getPaymentMethod().equals("paypal")) {
                    if (itemDetails != null) {
                        List<ShippingGroup> succeededShippingGroups = itemDetails.getSucceededShippingGroups();
                        List<ShippingGroup> failedShippingGroups = itemDetails.getFailedShippingGroups();
                        if (succeededShippingGroups != null && succeededShippingGroups.size() > 0) {
                            ShippingGroup shippingGroup = succeededShippingGroups.get(0);
                            paymentDetailModel.setPaypalFolio(shippingGroup.getPayPalSerialNumber());
                            paymentDetailModel.setExpirationDate(shippingGroup.getPaymentSerialNumber());
                            String paymentLog = "onSuccessResponse: success" + paymentDetailModel.toString();
                        } else if (failedShippingGroups != null && failedShippingGroups.size() > 0) {
                            ShippingGroup shippingGroup = failedShippingGroups.get(0);
                            paymentDetailModel.setPaypalFolio(shippingGroup.getPayPalSerialNumber());
                            paymentDetailModel.setExpirationDate(shippingGroup.getPaymentSerialNumber());
                            String paymentLog = "onSuccessResponse: failed" + paymentDetailModel.toString();
                            // The only place this flag becomes false; it switches the tracked
                            // purchase status to failure below.
                            pushTealmiumTracking = false;
                            view.showPaymentDeclined();
                            OrderSuccessTotalModel totalModel = new OrderSuccessTotalModel();
                            totalModel.setTotalNumberOfItems(orderSuccessTotalModel.getTotalNumberOfItems());
                            totalModel.setInstitutionalPromotionDiscount(TextUtils.isEmpty(orderSuccessTotalModel.getDiscountAmount()) ? orderSuccessTotalModel.getDiscountAmount() : PriceUtils.formatPrice(0.0));
                            totalModel.setShippingCost(orderSuccessTotalModel.getShippingCost());
                            totalModel.setCouponDiscount(orderSuccessTotalModel.getCouponDiscount());
                            totalModel.setOrderTotal(orderSuccessTotalModel.getOrderTotal());
                            totalModel.setDiscountAmount(orderSuccessTotalModel.getDiscountAmount());
                            updateOrderTotals(totalModel);
                        }
                    }
                } else if (paymentDetailModel.getPaymentMethod().equals("CIEBancomer")) {
                    // For this payment method, only the bank reference from the totals is shown.
                    view.showCieBancomerReference(orderSuccessTotalModel.getCieBancomerReference());
                } else {
                    // Other methods: the declined message appears only when every group failed and
                    // the first failed group's bank authorization counts as empty for PriceUtils.
                    // itemDetails must be non-null here.
                    List<ShippingGroup> succeededShippingGroups = itemDetails.getSucceededShippingGroups();
                    List<ShippingGroup> failedShippingGroups = itemDetails.getFailedShippingGroups();
                    if (failedShippingGroups != null && failedShippingGroups.size() > 0 &&
                            (succeededShippingGroups == null || succeededShippingGroups.size() == 0)) {
                        ShippingGroup group = failedShippingGroups.get(0);
                        if (PriceUtils.isEmptyValue(group.getAutorizacionBancaria())) {
                            view.showPaymentDeclined();
                        }
                    }
                }
                // Payment details and shipping group lists are shown for every payment method,
                // including declined ones.
                showPaymentInfo(paymentDetailModel);
                // Shows the groups, collects productIds and may trigger the review prompt.
                updateDeliveryViews(orderSuccessTotalModel.getNightOrderReferenceNumber(), itemDetails);

                if (trackingEnabled) {
                    Random random = new Random();
                    // nextInt(900000000) gives 0 to 899999999; adding 100000000 makes every id
                    // exactly nine digits, from 100000000 to 999999999.
                    int randomid = random.nextInt(900000000) + 100000000;

                    String orderId = (!TextUtils.isEmpty(orderIdOverride)) ? orderIdOverride : String.valueOf(randomid);
                    String kindDelivery = "";
                    String paymentMethod = "";
                    String subTotal = "";
                    String totalItems = "";
                    String discountAmount = "";
                    String shippingCost = "";
                    String couponDiscount = "";
                    String orderTotal = "";
                    double revenue = 0;
                    String stockStatus = AnalyticsManager.purchaseSuccess;
                    // Session values are used only when present and non-empty as text; otherwise
                    // they stay "".
                    if (AppSession.getInstance().getSessionParams().get("kindDelivery") != null && !TextUtils.isEmpty(AppSession.getInstance().getSessionParams().get("kindDelivery").toString())) {
                        kindDelivery = AppSession.getInstance().getSessionParams().get("kindDelivery").toString();
                    }
                    if (AppSession.getInstance().getSessionParams().get("paymentMethod") != null && !TextUtils.isEmpty(AppSession.getInstance().getSessionParams().get("paymentMethod").toString())) {
                        paymentMethod = AppSession.getInstance().getSessionParams().get("paymentMethod").toString();
                    }

                    if (orderSuccess.getOrderSuccessTotal() != null) {
                        totalItems = String.valueOf(orderSuccess.getOrderSuccessTotal().getTotalNumberOfItems());
                    }
                    if (orderSuccess.getOrderSuccessTotal() != null) {
                        subTotal = String.valueOf(orderSuccess.getOrderSuccessTotal().getSubTotal());
                    }
                    if (orderSuccess.getOrderSuccessTotal() != null) {
                        discountAmount = String.valueOf(orderSuccess.getOrderSuccessTotal().getDiscountAmount());
                    }
                    if (orderSuccess.getOrderSuccessTotal() != null) {
                        shippingCost = String.valueOf(orderSuccess.getOrderSuccessTotal().getShippingCost());
                    }
                    if (orderSuccess.getOrderSuccessTotal() != null) {
                        couponDiscount = String.valueOf(orderSuccess.getOrderSuccessTotal().getDiscountAmount());
                    }
                    if (orderSuccess.getOrderSuccessTotal() != null) {
                        orderTotal = String.valueOf(orderSuccess.getOrderSuccessTotal().getOrderTotal());
                        // Revenue keeps the numeric total for trackPurchase, while orderTotal
                        // holds its text form for the string-based events.
                        revenue = orderSuccess.getOrderSuccessTotal().getOrderTotal();
                    }

                    if (!pushTealmiumTracking) {
                        stockStatus = AnalyticsManager.purchaseFailure;
                    }

                    // Each stored in-store product is tracked once with this order's id, and the
                    // list is then cleared so a later confirmation does not send it again.
                    if (AppSession.getInstance().getStoreList() != null && AppSession.getInstance().getStoreList().size() > 0) {
                        for (ProductInfo2 productInfo : AppSession.getInstance().getStoreList()) {
                            AnalyticsManager.getInstance().trackStoreProduct(productInfo.getSku(), productInfo.getBrand(), productInfo.getColor(), productInfo.getSize(), productInfo.getDescription(), productInfo.getMaterial(), productInfo.getModel(), productInfo.getCategory(), productInfo.getDepartment(),
                                    productInfo.getQuantity(), productInfo.getPrice(), productInfo.getImageUrl(), orderId);
                        }

                        AppSession.getInstance().setStoreList(null);
                    }
                    // The order event carries the purchase status, the login state mapped onto the
                    // same success and failure constants, and the EDD JSON.
                    AnalyticsManager.getInstance().trackOrder(orderId, kindDelivery, paymentMethod, "", totalItems, subTotal, discountAmount, shippingCost, couponDiscount, orderTotal, stockStatus, AppSession.getInstance().isLoggedIn() ? AnalyticsManager.purchaseSuccess : AnalyticsManager.purchaseFailure, buildEddJson(orderConfirmationDto));

                    // Runs before the hit below is built; it fills the per-item events, the
                    // line-item Order for the view and the published bundle.
                    trackPurchase(orderId, kindDelivery, paymentMethod, totalItems, subTotal, discountAmount, shippingCost, couponDiscount, orderTotal, stockStatus, orderSuccess.getItemDetails(), paymentDetailModel, revenue);
                    stockStatus.equals(AnalyticsManager.purchaseSuccess);
                    Tracker tracker = AnalyticsManager.getInstance().getTracker();

                    // Purchase action keyed by the same order id; revenue and coupon are set only
                    // when their totals are non-null, and the totals object itself must be
                    // non-null here.
                    ProductAction productAction = new ProductAction("purchase")
                            .setProductActionList(AnalyticsManager.purchaseActionTag)
                            .setTransactionId(orderId);
                    if (orderSuccess.getOrderSuccessTotal().getOrderTotal() != null) {
                        productAction.setTransactionRevenue(orderSuccess.getOrderSuccessTotal().getOrderTotal());
                    }
                    if (orderSuccess.getOrderSuccessTotal().getCouponDiscount() != null) {
                        productAction.setTransactionCouponCode(String.valueOf(orderSuccess.getOrderSuccessTotal().getCouponDiscount()));
                    }
                    productAction.setProductListSource(AnalyticsManager.purchaseActionDetail);
                    // Products from succeeded groups are added to this builder below, and it is
                    // sent once, after all groups have been walked.
                    HitBuilders.EventBuilder data = new HitBuilders.EventBuilder()
                            .setProductAction(productAction)
                            .setCategory(AnalyticsManager.ecommerceCategory)
                            .setAction(AnalyticsManager.purchaseEventAction);

                    // Every group-level item of a failed group is tracked with the failure status;
                    // items that exist only under a failed group's delivery infos are not tracked
                    // here.
                    if (orderSuccess.getItemDetails().getFailedShippingGroups() != null) {
                        List<ShippingGroup> shippingGroups = orderSuccess.getItemDetails().getFailedShippingGroups();

                        for (int x = 0; x < shippingGroups.size(); x++) {
                            ShippingGroup shippingGroup = shippingGroups.get(x);
                            Boolean isEvent = false;

                            if (shippingGroup.getEventNbr() != null && !shippingGroup.getEventNbr().equals("")) {
                                isEvent = true;
                            }

                            if (shippingGroup.getItems() != null) {
                                List<Item> items = shippingGroup.getItems();

                                for (int y = 0; y < items.size(); y++) {
                                    Item diOfShippingGroups = items.get(y);

                                    String productSku = diOfShippingGroups != null && diOfShippingGroups.getSku() != null ? diOfShippingGroups.getSku() : "";
                                    String productDisplayName = diOfShippingGroups != null && diOfShippingGroups.getProductDisplayName() != null ? diOfShippingGroups.getProductDisplayName() : "";
                                    int quantity = diOfShippingGroups.getQuantity() != null ? diOfShippingGroups.getQuantity() : 0;
                                    String promoDescription = diOfShippingGroups.getPromoDescription() != null ? diOfShippingGroups.getPromoDescription() : "";
                                    Double listPrice = 0.0;
                                    if (diOfShippingGroups.getListPrice() != null) {
                                        listPrice = diOfShippingGroups.getListPrice();
                                    }
                                    Double salePrice = 0.0;
                                    if (diOfShippingGroups.getSalePrice() != null) {
                                        salePrice = diOfShippingGroups.getSalePrice();
                                    }
                                    // Event groups prefix the label with the event marker and
                                    // number. Example: event number 123 and item type Gift give
                                    // the event prefix, then "|123|Gift".
                                    String providerLabel = isEvent ? AnalyticsManager.eventPrefix + "|" + shippingGroup.getEventNbr() + "|" : "";
                                    providerLabel = diOfShippingGroups.getItemType() != null ? providerLabel + diOfShippingGroups.getItemType() : providerLabel;

                                    ArrayList<ClothingSizeEntry> clothingSizeEntries = AppSession.getCustomSizes();

                                    ClothingSizeEntry clothingSizeEntrySelected = null;
                                    if (clothingSizeEntries.size() > 0) {
                                        // Unlike the lookup in trackPurchase, this one matches on
                                        // SKU and has no break, so the last matching size entry
                                        // wins.
                                        for (ClothingSizeEntry clothingSizeEntry : clothingSizeEntries) {
                                            if (TextUtils.isEmpty(clothingSizeEntry.getSku())) {
                                                continue;
                                            }
                                            if (diOfShippingGroups.getSku().equalsIgnoreCase(clothingSizeEntry.getSku())) {
                                                clothingSizeEntrySelected = clothingSizeEntry;
                                            }
                                        }
                                    }
                                    String cuManual = "";
                                    String cuTalla = "";
                                    if (clothingSizeEntrySelected != null) {
                                        cuManual = !TextUtils.isEmpty(clothingSizeEntrySelected.getSize()) ? clothingSizeEntrySelected.getSize() : "";
                                        cuTalla = !TextUtils.isEmpty(diOfShippingGroups.getClothingSize()) ? diOfShippingGroups.getClothingSize() : "";
                                        // cuTalla becomes "Y" only when the custom size and the
                                        // item's size are both non-empty and equal ignoring case;
                                        // otherwise "N". Example: custom "M" with item size "m"
                                        // gives Y, and with "L" gives N. With no matching entry,
                                        // both stay "".
                                        cuTalla = (!TextUtils.isEmpty(cuManual) && !TextUtils.isEmpty(cuTalla) && cuManual.equalsIgnoreCase(cuTalla)) ? "Y" : "N";

                                    }

                                    AnalyticsManager.getInstance().trackOrderItem(orderId, productSku, productDisplayName, String.valueOf(quantity),
                                            promoDescription, String.valueOf(listPrice), String.valueOf(salePrice), providerLabel,
                                            AnalyticsManager.purchaseFailure, AppSession.getInstance().isLoggedIn() ? AnalyticsManager.purchaseSuccess : AnalyticsManager.purchaseFailure, cuManual, cuTalla);

                                }
                            }
                        }
                    }


                    if (orderSuccess.getItemDetails().getSucceededShippingGroups() != null) {

                        List<ShippingGroup> shippingGroups = orderSuccess.getItemDetails().getSucceededShippingGroups();

                        List<String> purchasedItems = new ArrayList<>();
                        List<String> productIdList = new ArrayList<>();

                        for (int x = 0; x < shippingGroups.size(); x++) {
                            ShippingGroup shippingGroup = shippingGroups.get(x);
                            Boolean isEvent = false;

                            if (shippingGroup.getEventNbr() != null && !shippingGroup.getEventNbr().equals("")) {
                                isEvent = true;
                            }

                            // Every item under every delivery info feeds the cart tracker's list
                            // as a JSON-like string. Example: SKU 123 with quantity 2 gives {"id":
                            // "123", "quantity": "2"}. Each group's delivery infos and their items
                            // must be non-null.
                            for (DeliveryInfo deliveryInfo : shippingGroup.getDeliveryInfo()) {
                                for (Item item : deliveryInfo.getItems()) {
                                    productIdList.add(item.getProductId());
                                    purchasedItems.add("{\"id\": \"" + item.getSku() + "\", \"quantity\": \"" + item.getQuantity() + "\"}");
                                }
                            }

                            if (shippingGroup.getItems() != null) {
                                List<Item> items = shippingGroup.getItems();

                                for (int y = 0; y < items.size(); y++) {
                                    Item diOfShippingGroups = items.get(y);

                                    int quantity = diOfShippingGroups.getQuantity() != null ? diOfShippingGroups.getQuantity() : 0;
                                    String sku = diOfShippingGroups.getSku() != null ? diOfShippingGroups.getSku() : "";
                                    String productDisplayName = diOfShippingGroups.getProductDisplayName() != null ? diOfShippingGroups.getProductDisplayName() : "";

                                    // Group-level items with a null promo description are not sent
                                    // to any of the three trackers below, nor added to the hit's
                                    // products.
                                    if (diOfShippingGroups.getPromoDescription() != null) {

                                        String promoDescription = diOfShippingGroups.getPromoDescription();
                                        Double listPrice = 0.0;
                                        if (diOfShippingGroups.getListPrice() != null) {
                                            listPrice = diOfShippingGroups.getListPrice();
                                        }
                                        Double salePrice = 0.0;
                                        if (diOfShippingGroups.getSalePrice() != null) {
                                            salePrice = diOfShippingGroups.getSalePrice();
                                        }
                                        String providerLabel = isEvent ? AnalyticsManager.eventPrefix + "|" + shippingGroup.getEventNbr() + "|" : "";
                                        providerLabel = diOfShippingGroups.getItemType() != null ? providerLabel + diOfShippingGroups.getItemType() : providerLabel;

                                        ArrayList<ClothingSizeEntry> clothingSizeEntries = AppSession.getCustomSizes();

                                        ClothingSizeEntry clothingSizeEntrySelected = null;
                                        if (clothingSizeEntries.size() > 0) {
                                            for (ClothingSizeEntry clothingSizeEntry : clothingSizeEntries) {
                                                if (TextUtils.isEmpty(clothingSizeEntry.getSku())) {
                                                    continue;
                                                }
                                                if (diOfShippingGroups.getSku().equalsIgnoreCase(clothingSizeEntry.getSku())) {
                                                    clothingSizeEntrySelected = clothingSizeEntry;
                                                }
                                            }
                                        }
                                        String cuManual = "";
                                        String cuTalla = "";
                                        if (clothingSizeEntrySelected != null) {
                                            cuManual = !TextUtils.isEmpty(clothingSizeEntrySelected.getSize()) ? clothingSizeEntrySelected.getSize() : "";
                                            cuTalla = !TextUtils.isEmpty(diOfShippingGroups.getClothingSize()) ? diOfShippingGroups.getClothingSize() : "";
                                            cuTalla = (!TextUtils.isEmpty(cuManual) && !TextUtils.isEmpty(cuTalla) && cuManual.equalsIgnoreCase(cuTalla)) ? "Y" : "N";

                                        }
                                        AnalyticsManager.getInstance().trackOrderItem(orderId, sku, productDisplayName, String.valueOf(quantity),
                                                promoDescription, String.valueOf(listPrice), String.valueOf(salePrice), providerLabel,
                                                AnalyticsManager.purchaseSuccess, AppSession.getInstance().isLoggedIn() ? AnalyticsManager.purchaseSuccess : AnalyticsManager.purchaseFailure, cuManual, cuTalla);

                                        AnalyticsManager.getInstance().trackProductSold(productDisplayName, sku,
                                                providerLabel, String.valueOf(listPrice), AnalyticsManager.purchaseItemCategory,
                                                String.valueOf(quantity), AppSession.getInstance().isLoggedIn() ? AnalyticsManager.purchaseSuccess : AnalyticsManager.purchaseFailure);


                                        // The hit product uses the product id, display name, item
                                        // type as category, list price, quantity and SKU as
                                        // variant; empty values are sent as "".
                                        data.addProduct(
                                                new com.google.android.gms.analytics.ecommerce.Product()
                                                        .setId(!TextUtils.isEmpty(diOfShippingGroups.getProductId()) ? diOfShippingGroups.getProductId() : "")
                                                        .setName(!TextUtils.isEmpty(diOfShippingGroups.getProductDisplayName()) ? diOfShippingGroups.getProductDisplayName() : "")
                                                        .setCategory(!TextUtils.isEmpty(diOfShippingGroups.getItemType()) ? diOfShippingGroups.getItemType() : "")
                                                        .setBrand("")
                                                        .setPrice(listPrice)
                                                        .setQuantity(quantity)
                                                        .setVariant(!TextUtils.isEmpty(diOfShippingGroups.getSku()) ? diOfShippingGroups.getSku() : ""));
                                    }


                                }
                            }
                        }

                        // Skipped when the delivery-info scan in the pending check found an Air
                        // Time item; hasAirTime can only become true inside that scan.
                        if (!hasAirTime) {
                            CartTracker.getInstance().trackPurchase(orderSuccess.getOrderSuccessTotal().getOrderTotal(), purchasedItems);
                        }


                        // The pixel event receives the order total as goal value and the same
                        // order id as the other trackers.
                        Map<String, String> params = new HashMap<>();
                        params.put(PixelTracker.goalValueParam, String.valueOf(orderSuccess.getOrderSuccessTotal().getOrderTotal()));
                        params.put(PixelTracker.transactionParam, orderId);

                        PixelTracker.trackPurchase(params);

                    }

                    // The screen name is set on the shared tracker before the hit is sent, so
                    // later hits from this tracker also carry it.
                    tracker.setScreenName(AnalyticsManager.confirmationScreenName);
                    tracker.send(data.build());

                    // Clears the saved abandoned-cart state once the purchase has been tracked.
                    AppSession.getInstance().clearCartAbandoned();

                }

                // Follow-up posts run only when at least one group succeeded; the succeeded list
                // must be non-null here. They run whether or not tracking is on.
                if (itemDetails.getSucceededShippingGroups().size() > 0) {
                    // The session value must be a Boolean, since it is cast directly.
                    if (AppSession.getInstance().getSessionParams().get("collectByCar") != null) {
                        boolean collect = (boolean) AppSession.getInstance().getSessionParams().get("collectByCar");
                        if (collect) {
                            // Hands over the response's own succeeded list. Groups are removed
                            // from it only when ticket replies arrive, so the EDD and Guatemala
                            // builders below still read the full list.
                            sendCollectByCarTickets(itemDetails.getSucceededShippingGroups());
                        }
                    }

                    // EDD registration is switched on or off by remote config and is read at the
                    // moment of each confirmation.
                    if (FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.EDDRegisterActive)) {
                        sendEddRegister(orderConfirmationDto);
                    }
                }

                if (itemDetails.getSucceededShippingGroups().size() > 0) {
                    if (AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null) {
                        // Same direct Boolean cast as the collect-by-car flag; the flag is removed
                        // only after a successful Guatemala post.
                        boolean guatemalaAddress = (boolean) AppSession.getInstance().getSessionParams().get("guatemalasAddress");
                        if (guatemalaAddress) {
                            sendGuatemalaShipping(orderSuccess);
                        }
                    }
                }

                // Custom products are sent whenever the session still holds any, even when no
                // group succeeded.
                if (AppSession.getInstance().getCustomProducts() != null && AppSession.getInstance().getCustomProducts().size() > 0) {
                    sendCustomProducts(orderSuccess);
                }

            } else {
                // Failed order status: the error is shown first. When tracking is on, an order
                // event is recorded with a fresh random id (the override is ignored) and the
                // failure status, and each group-level item of the succeeded groups is then
                // reported as a failed order item.
                showResponseError(response);
                if (trackingEnabled) {
                    OrderConfirmationDto orderConfirmationDto = (OrderConfirmationDto) response;
                    OrderSuccess orderSuccess = orderConfirmationDto.getOrderSuccess();
                    Random random = new Random();
                    int randomid = random.nextInt(900000000) + 100000000;

                    String orderId = String.valueOf(randomid);
                    // These two session values are read without a presence check, so both keys
                    // must be set before a failed confirmation is tracked.
                    String kindDelivery = AppSession.getInstance().getSessionParams().get("kindDelivery").toString();
                    String paymentMethod = AppSession.getInstance().getSessionParams().get("paymentMethod").toString();
                    String totalItems = orderSuccess != null && orderSuccess.getOrderSuccessTotal() != null ? String.valueOf(orderSuccess.getOrderSuccessTotal().getTotalNumberOfItems()) : "";
                    String subTotal = orderSuccess != null && orderSuccess.getOrderSuccessTotal() != null ? String.valueOf(orderSuccess.getOrderSuccessTotal().getSubTotal()) : "";
                    String discountAmount = orderSuccess != null && orderSuccess.getOrderSuccessTotal() != null ? String.valueOf(orderSuccess.getOrderSuccessTotal().getDiscountAmount()) : "";
                    String shippingCost = orderSuccess != null && orderSuccess.getOrderSuccessTotal() != null ? String.valueOf(orderSuccess.getOrderSuccessTotal().getShippingCost()) : "";
                    String couponDiscount = orderSuccess != null && orderSuccess.getOrderSuccessTotal() != null ? String.valueOf(orderSuccess.getOrderSuccessTotal().getDiscountAmount()) : "";
                    String orderTotal = orderSuccess != null && orderSuccess.getOrderSuccessTotal() != null ? String.valueOf(orderSuccess.getOrderSuccessTotal().getOrderTotal()) : "";
                    AnalyticsManager.getInstance().trackOrder(orderId, kindDelivery, paymentMethod, "", totalItems, subTotal, discountAmount,
                            shippingCost, couponDiscount, orderTotal, AnalyticsManager.purchaseFailure, AppSession.getInstance().isLoggedIn() ? AnalyticsManager.purchaseSuccess : AnalyticsManager.purchaseFailure, buildEddJson(orderConfirmationDto));


                    if (orderSuccess.getItemDetails().getSucceededShippingGroups() != null) {

                        List<ShippingGroup> shippingGroups = orderSuccess.getItemDetails().getSucceededShippingGroups();

                        for (int x = 0; x < shippingGroups.size(); x++) {
                            ShippingGroup shippingGroup = shippingGroups.get(x);
                            Boolean isEvent = false;

                            if (shippingGroup.getEventNbr() != null && !shippingGroup.getEventNbr().equals("")) {
                                isEvent = true;
                            }

                            if (shippingGroup.getItems() != null) {

                                List<Item> items = shippingGroup.getItems();

                                for (int y = 0; y < items.size(); y++) {
                                    Item diOfShippingGroups = items.get(y);

                                    String sku = diOfShippingGroups != null && diOfShippingGroups.getSku() != null ? diOfShippingGroups.getSku() : "";
                                    String productDisplayName = diOfShippingGroups != null && diOfShippingGroups.getProductDisplayName() != null ? diOfShippingGroups.getProductDisplayName() : "";
                                    // String.valueOf turns a null quantity or price into "null"
                                    // rather than throwing.
                                    String quantity = String.valueOf(diOfShippingGroups.getQuantity());
                                    String promoDescription = diOfShippingGroups.getPromoDescription() != null ? diOfShippingGroups.getPromoDescription() : "";
                                    String listPrice = String.valueOf(diOfShippingGroups.getListPrice());
                                    String salePrice = String.valueOf(diOfShippingGroups.getSalePrice());
                                    String providerLabel = isEvent ? AnalyticsManager.eventPrefix + "|" + shippingGroup.getEventNbr() + "|" : "";

                                    providerLabel = diOfShippingGroups.getItemType() != null ? providerLabel + diOfShippingGroups.getItemType() : providerLabel;

                                    ArrayList<ClothingSizeEntry> clothingSizeEntries = AppSession.getCustomSizes();

                                    ClothingSizeEntry clothingSizeEntrySelected = null;
                                    if (clothingSizeEntries.size() > 0) {
                                        for (ClothingSizeEntry clothingSizeEntry : clothingSizeEntries) {
                                            if (TextUtils.isEmpty(clothingSizeEntry.getSku())) {
                                                continue;
                                            }
                                            if (diOfShippingGroups.getSku().equalsIgnoreCase(clothingSizeEntry.getSku())) {
                                                clothingSizeEntrySelected = clothingSizeEntry;
                                            }
                                        }
                                    }
                                    String cuManual = "";
                                    String cuTalla = "";
                                    if (clothingSizeEntrySelected != null) {
                                        cuManual = !TextUtils.isEmpty(clothingSizeEntrySelected.getSize()) ? clothingSizeEntrySelected.getSize() : "";
                                        cuTalla = !TextUtils.isEmpty(diOfShippingGroups.getClothingSize()) ? diOfShippingGroups.getClothingSize() : "";
                                        cuTalla = (!TextUtils.isEmpty(cuManual) && !TextUtils.isEmpty(cuTalla) && cuManual.equalsIgnoreCase(cuTalla)) ? "Y" : "N";

                                    }
                                    // Each item goes to both the general order-item event and the
                                    // failed-item event with the same values.
                                    AnalyticsManager.getInstance().trackOrderItem(orderId, sku, productDisplayName, quantity, promoDescription,
                                            listPrice, salePrice, providerLabel, AnalyticsManager.purchaseFailure, AppSession.getInstance().isLoggedIn() ? AnalyticsManager.purchaseSuccess : AnalyticsManager.purchaseFailure, cuManual, cuTalla);
                                    AnalyticsManager.getInstance().trackFailedOrderItem(orderId, sku, productDisplayName, quantity, promoDescription,
                                            listPrice, salePrice, providerLabel, AnalyticsManager.purchaseFailure, AppSession.getInstance().isLoggedIn() ? AnalyticsManager.purchaseSuccess : AnalyticsManager.purchaseFailure, cuManual, cuTalla);

                                }
                            }

                        }
                    }

                }
            }
            // Custom sizes are cleared after any confirmation reply, success or failure, so the
            // next order starts with none.
            AppSession.clearCustomSizes();
        } else if (endPoint == ApiClient.Endpoint.GetCheckoutOrderConfirmationPdf) {
            // A successful PDF reply hands the base64 content and file name to the view unchanged;
            // any other status shows the error alert.
            if (response.getStatus().getStatusCode() == 0) {
                OrderConfirmationPDF orderConfirmationPDF = (OrderConfirmationPDF) response;
                String base64 = orderConfirmationPDF.getBase64Content();
                String fileName = orderConfirmationPDF.getFileName();
                view.showOrderPdf(base64, fileName);
            } else {
                showResponseError(response);
            }
        } else if (endPoint == ApiClient.Endpoint.GetRecommendationCarousel) {
            // Only a successful carousel reply changes the view; a non-zero status leaves it as it
            // was.
            if (response.getStatus().getStatusCode() == 0) {
                CarouselContent carouselContent = (CarouselContent) response;
                view.showRecommendationCarousel(carouselContent);
            }
        } else if (endPoint == ApiClient.Endpoint.SaveToLate) {
            // Any success-callback reply for this endpoint notifies the view, without checking the
            // status code.
            view.onSavedForLater();
        } else if (endPoint == ApiClient.Endpoint.AddCollectionItems) {
            // The loading screen is hidden first, whatever the outcome.
            ScreenManager.getInstance().hideLoading();
            AddedCollectionDto addedCollectionDto = (AddedCollectionDto) response;
            if (addedCollectionDto != null && addedCollectionDto.getAddedProductsDetails() != null && addedCollectionDto.getAddedProductsDetails().size() > 0) {
                // Only the counts are compared here, so an equal count shows full success without
                // checking SKUs.
                if (collectionProducts.size() == addedCollectionDto.getAddedProductsDetails().size()) {
                    view.onCollectionAdded();
                } else {
                    if (collectionProducts != null && collectionProducts.size() > 0) {
                        String productsWithError = "";
                        for (CollectionProduct collectionProduct : collectionProducts) {
                            boolean productWasAdded = false;
                            for (AddedCollectionProductDetail addedCollectionProductDetail : addedCollectionDto.getAddedProductsDetails()) {
                                // A requested product counts as added if any detail in the reply
                                // has the same SKU, ignoring case.
                                if (collectionProduct.getSku().equalsIgnoreCase(addedCollectionProductDetail.getSku())) {
                                    productWasAdded = true;
                                }
                            }
                            if (!productWasAdded) {
                                // Names are prepended, so they come out in reverse order. Example:
                                // missing B and then C builds "C, B, " before the final character
                                // is cut.
                                productsWithError = collectionProduct.getDisplayName() + ", " + productsWithError;
                            }
                        }

                        view.showProductsNotAdded(productsWithError.substring(0, productsWithError.length() - 1));
                    }
                }
            } else {
                // A null reply, or one with no added-product details, shows the generic collection
                // error.
                view.showAddCollectionError();
            }
        }
    }

    /**
     * Returns false as soon as the first item of the first succeeded group, or else of the first
     * failed group, is Air Time. Otherwise it adds each list's groups to the field counters and
     * returns true when not every counted group has an event number. Example: two groups, one with
     * an event, gives 1 != 2, so true. Two empty lists give 0 == 0, so false.
     */
    private boolean hasPendingShipping(ItemDetails itemDetails) {
        List<ShippingGroup> succeededShippingGroups = itemDetails.getSucceededShippingGroups();
        List<ShippingGroup> failedShippingGroups = itemDetails.getFailedShippingGroups();

        if (succeededShippingGroups != null && succeededShippingGroups.size() > 0) {
            if (hasAirTimeItem(succeededShippingGroups)) {
                return false;
            } else {
                countShippingGroups(succeededShippingGroups);
            }
        }

        if (failedShippingGroups != null && failedShippingGroups.size() > 0) {
            if (hasAirTimeItem(failedShippingGroups)) {
                // The succeeded counts may already have been added before this early return; they
                // stay in the fields.
                return false;
            } else {
                countShippingGroups(failedShippingGroups);
            }
        }

        return (eventGroupCount != totalGroupCount);
    }

    private void notifyDeliveryAddress(DeliveryAddressDetailModel model) {
        // Passes the address type, text, nickname and coordinates separately rather than the
        // model.
        view.showDeliveryAddress(model.getDeliveryAddressType(), model.getAddress(), model.getNickName(), model.getLatitude(), model.getLongitude());
    }


    /**
     * Records the error text when tracking is on and a description exists, then shows it in an
     * alert; a null description is passed to the alert as it is.
     */
    private void showResponseError(AtgAdapterDto response) {
        String message = "Status Code: " + response.getStatus().getStatusCode() + "\n" +
                "Error Description: " + response.getStatus().getErrorDescription();

        if (trackingEnabled && response.getStatus().getErrorDescription() != null) {
            AnalyticsManager.getInstance().trackError(response.getStatus().getErrorDescription());
        }
        view.showErrorAlert(response.getStatus().getErrorDescription());
    }

    /**
     * Changes the given model in place: an item count of exactly "0" forces subtotal and total to
     * "$0.00" before display. The item count must be non-null, and callers that read the model
     * afterwards see the forced values.
     */
    private void updateOrderTotals(OrderSuccessTotalModel orderSuccessTotalModel) {
        Boolean zeroProducts = orderSuccessTotalModel.getTotalNumberOfItems().equals("0");
        if (zeroProducts) {
            orderSuccessTotalModel.setSubTotal("$0.00");
            orderSuccessTotalModel.setOrderTotal("$0.00");
        }
        view.showItemsSubtotal(orderSuccessTotalModel.getTotalNumberOfItems(), orderSuccessTotalModel.getSubTotal());
        view.showDiscount(orderSuccessTotalModel.getDiscountAmount());
        view.showShippingCost(orderSuccessTotalModel.getShippingCost());
        view.showOrderTotal(orderSuccessTotalModel.getOrderTotal());
    }

    private void showPaymentInfo(PaymentDetailModel paymentDetailModel) {
        // The whole payment model goes to the view, including PayPal folio and expiration when
        // they were set.
        view.showPaymentDetail(paymentDetailModel);
    }

    /**
     * Maps every succeeded and every failed group to a view model with the night reference, shows
     * or hides each list, and appends every succeeded item's product id to productIds. The review
     * prompt is considered only when succeeded groups exist and there are no failed groups.
     */
    private void updateDeliveryViews(String referenceNumber, ItemDetails itemDetails) {
        boolean eventShown = false;
        boolean hasSucceededGroups;
        List<ShippingGroup> succeededShippingGroups = itemDetails.getSucceededShippingGroups();
        if (succeededShippingGroups != null && succeededShippingGroups.size() > 0) {

            List<ShippingGroupModel> models = new ArrayList<>();
            for (ShippingGroup group : succeededShippingGroups) {
                // Each group is mapped before its product ids are collected; every group's
                // delivery infos and their items must be non-null.
                models.add(CheckoutMapper.mapShippingGroup(referenceNumber, group));

                for (DeliveryInfo deliveryInfo : group.getDeliveryInfo()) {
                    for (Item item : deliveryInfo.getItems()) {
                        // Appends with a trailing comma and never resets, so a second call repeats
                        // ids. Example: P1 and P2 give "P1,P2,", which submitOrder trims to
                        // "P1,P2".
                        productIds += (item.getProductId() + ",");
                    }
                }
            }

            hasSucceededGroups = true;
            view.showSucceededGroups(models);
        } else {
            view.hideSucceededGroups();
            hasSucceededGroups = false;
        }

        List<ShippingGroup> failedShippingGroups = itemDetails.getFailedShippingGroups();
        if (failedShippingGroups != null && failedShippingGroups.size() > 0) {
            List<ShippingGroupModel> models = new ArrayList<>();
            for (ShippingGroup group : failedShippingGroups) {
                models.add(CheckoutMapper.mapShippingGroup(referenceNumber, group));
            }
            // A missing message is passed as "" so the view always gets text with the failed
            // groups.
            String message = !TextUtils.isEmpty(itemDetails.getUnCollectedMessage()) ? itemDetails.getUnCollectedMessage() : "";
            view.showFailedGroups(models, message);
        } else {
            view.hideFailedGroups();
            // Only the branch without failed groups can set this, and it copies whether succeeded
            // groups were shown.
            eventShown = hasSucceededGroups;
        }

        // La review solo se ofrece cuando todos los grupos de envío se completaron
        if (eventShown) {
            // The review prompt can run only after both group lists have been handled.
            maybeShowAppReview();
        }

    }

    public void setBagItems(ArrayList<BagItem> bagItems) {
        // Keeps the caller's list itself.
        this.bagItems = bagItems;
    }

    /**
     * Parameter order is source then section, while the fields are assigned section first; callers
     * must pass them in the declared order.
     */
    public void setAnalyticsSource(String source, String secction) {
        this.analyticsSection = secction;
        this.analyticsSource = source;
    }

    public void requestCardPayment() {
        // Hands the inherited requestGoTo a "request card" label, with every other argument empty.
        requestGoTo("", "request card", "", "", "", "", "", "");
    }

    /**
     * Shows loading, strips the trailing comma left by updateDeliveryViews and requests
     * recommendations for those product ids with the "OCP" context. The reply comes back through
     * this presenter's callbacks, so updateDeliveryViews must have run first or the id list is
     * empty.
     */
    public void submitOrder() {
        view.showLoading();
        // removeEnd drops only one trailing comma and leaves the string unchanged when there is
        // none.
        productIds = StringUtils.removeEnd(productIds, ",");
        AtgRepository.getInstance().requestRecommendations(productIds, "OCP", this);
    }

    public void fetchOrderConfirmation() {
        // The confirmation reply arrives later at onSuccessResponse or onErrorResponse, where the
        // loading state is cleared.
        view.showLoading();
        AtgRepository.getInstance().requestOrderConfirmation(this);
    }

    public void fetchOrderConfirmationWithFlag(Boolean isAppConfirmation) {
        view.showLoading();
        // Same request as fetchOrderConfirmation, with the caller's flag passed to the repository.
        AtgRepository.getInstance().requestOrderConfirmationWithFlag(this, isAppConfirmation);
    }

    public void setOrderIdOverride(String anOverride) {
        // Read only in the success path; an empty value there falls back to a random nine-digit
        // id.
        orderIdOverride = anOverride;
    }

}
