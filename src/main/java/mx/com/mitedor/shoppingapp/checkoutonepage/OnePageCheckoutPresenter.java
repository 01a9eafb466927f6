/*
 * Drives the one-page checkout screen. Requests go out through the repository or web service
 * manager with this presenter as listener, and every answer comes back through onSuccessResponse
 * or onErrorResponse, which branch on the endpoint. A summary answer is kept, then rendered into
 * the shared OrderSummary held in checkout; most later steps read that object, so they need a
 * summary to have been rendered first. Bag edits, coupon claims and promotion updates each end by
 * asking for the one-page order again, so the screen is rebuilt from a fresh summary. Payment runs
 * from proceedToPayment, through prepareConfirmPurchase and proceedToPurchase, to either card
 * registration or sendPurchase.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.ClaimCouponResultData;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.NightBoxDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.CommitOrderDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PaypalTokenData;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageCouponsListDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.UpdateBagParams;
import mx.com.mitedor.atgadapterclient.params.checkout.coupon.ClaimCouponParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DefaultDeliveryMethodParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.SaveStoreParams;
import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.creditCard.ChkCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ConfirmPurchase3DSParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ProcessPaypalGetTokenParams;
import mx.com.mitedor.atgadapterclient.params.checkoutonepage.OnePageParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkout.step3.view.ThreeDSWebActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.authcode.CardData;
import util.authcode.RucContinuation;
import util.authcode.RucPresenter;
import util.bag.BagCache;
import util.bag2.ProductsShipmentModel;
import util.cart.AddressHolder;
import util.cart.CartActionListener;
import util.cart.CartSummary;
import util.cart.OrderSummary;
import util.cart.PaymentInfo;
import util.cart.SummaryItemMapper;
import util.config.FirebaseManager;
import util.enrollment.EnrollmentData;
import util.enrollment.EnrollmentPresenter;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.ordersummary.ValueListParcel;
import util.payment.CreditCardItem;
import util.paypal.Step3Controller;
import util.base2.BasePresenter2;
import util.sizes.ClothingSizeEntry;
import util.source.AppSource;
import util.tracking4.CheckoutPage;
import util.tracking4.ClickAction;
import util.tracking4.ErrorMessage;

/**
 * Implementing RucContinuation lets the card-registration helper resume the purchase by calling
 * proceed() once its own flow is done.
 */
public class OnePageCheckoutPresenter extends BasePresenter2<OnePageCheckoutView> implements RucContinuation {
    /**
     * These three flags are static, so they are shared by every presenter instance and outlive any
     * single screen; they are written only through the static setters and read through the
     * instance getters.
     */
    private static boolean expressFlag = false;
    private static boolean digitalFlag = false;
    private static boolean walletFlag = false;
    private final List<EventInfoDto> eventInfos;
    private final boolean giftFlag;
    private final RucPresenter walletManager;
    private final EnrollmentPresenter addressManager;
    /**
     * Set to "REMOVE_ITEM" by removeItem so the UpdateProductShoppingBag answer can tell a removal
     * from a quantity change; onSuccessResponse resets it to "" after every success, and
     * onErrorResponse does not touch it.
     */
    private String pendingAction = "";
    private CartActionListener listener;
    /**
     * Last GetOrderOnePage answer; onErrorResponse renders it again when an insufficient-inventory
     * error arrives.
     */
    private OnePageSummaryDto summary;
    /**
     * Flat product list built by displayItems; syncWishlistItems shows it and then sets it back to
     * null.
     */
    private ArrayList<CartSummary> items;
    /**
     * Created on the first rendered summary and repopulated on each later one; methods that
     * dereference it directly need that first render to have happened.
     */
    private OrderSummary checkout;
    /**
     * Set by proceedToPayment or setConfirmFlag; renderSummary combines it with package
     * eligibility to choose the consolidated list, and prepareConfirmPurchase passes it into the
     * purchase params.
     */
    private boolean confirmFlag;
    /**
     * accountName, accountId and accountCode are set together by setAccountInfo; they go to the
     * checkout validator and, for internal or external card holders, into the purchase params.
     */
    private String accountName;

    private String accountId;

    /**
     * Set by setGrAddress; passed to the validator and to updateDeliveryAddress when the address
     * holder is associated to a gift registry.
     */
    private EventInfoGrAddress grAddress;

    private String accountCode;
    private String paymentId;
    /**
     * Copied from every rendered summary and handed to each ConfirmPurchase3DSParams built in
     * prepareConfirmPurchase.
     */
    private Boolean callNewCommitOrder;
    /**
     * Item being moved to the wishlist: set by addToWishlist, read when AddItemToWishlist
     * succeeds, and cleared on failure or when displayItems meets an item with the same SKU.
     */
    private CartSummary itemToMove;

    /**
     * The wallet manager gets this presenter as its flow callback, so a finished card registration
     * lands in proceed(); the enrollment presenter shares the same view.
     */
    public OnePageCheckoutPresenter(OnePageCheckoutView view, List<EventInfoDto> eventInfos, boolean giftFlag, CartActionListener listener, Context context) {
        super(view);
        this.eventInfos = eventInfos;
        this.giftFlag = giftFlag;
        this.listener = listener;
        walletManager = RucPresenter.create(view);
        walletManager.setFlowCallback(this);
        addressManager = new EnrollmentPresenter(view, context);
    }

    /**
     * Picks one of three requests. Pickup without a store module sets a default delivery method of
     * type "store" with the holder id; pickup with a module saves that store as the default
     * delivery store; any other case sets the shipping address, chosen by nickname, as default.
     * Answers return to onSuccessResponse, and DefaultDeliveryMethod is one of the endpoints
     * handleErrorAlert treats specially.
     */
    private void updateDeliveryMethod(AddressHolder addressHolder, String storeCnC, boolean pickUp) {
        DefaultDeliveryMethodParams params = new DefaultDeliveryMethodParams();
        SaveStoreParams paramsStore;

        if (pickUp) {
            if (TextUtils.isEmpty(storeCnC)) {
                params.setLocationType("store");
                params.setLocationId(addressHolder.getId());
                AtgRepository.getInstance().setDefaultDeliveryMethod(this, params);
            } else {
                paramsStore = new SaveStoreParams();
                paramsStore.setModuleCnC(storeCnC);
                paramsStore.setLocationId(addressHolder.getId());
                paramsStore.setDefault(true);
                AtgRepository.getInstance().addDeliveryStore(this, paramsStore);
            }
        } else {
            params.setLocationType("shippingAddress");
            params.setNickname(addressHolder.getNickName());
            AtgRepository.getInstance().setDefaultDeliveryMethod(this, params);
        }

    }

    /**
     * Adds the digital wallet as the only method when the payment status has none yet, otherwise
     * as an additional one. The CheckoutCreditCard answer shows the empty state on both success
     * and error.
     */
    public void addDigitalWallet() {

        getView().showProgressDialog(null);
        ChkCreditCardParams params = new ChkCreditCardParams();

        if (!checkout.getDeliveryInfo().getPaymentStatus().getDigitalWallet())
            params.setAdditionalPaymentMethod(ChkCreditCardParams.OPTION_DIGITAL_WALLET);
        else
            params.setAdditionalPaymentMethod(ChkCreditCardParams.OPTION_DIGITAL_WALLET_AS_ADDITIONAL);

        // Session marker recording that the payment method was changed from this screen through
        // the wallet; removeDigitalWallet sets the same key.
        AppSession.getInstance().getSessionParams().put("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET", Boolean.TRUE);
        // Cards that are friction-free or auto-enrolled are sent as trusted; these are the same
        // cards for which proceedToPurchase skips registration.
        if (checkout.getDeliveryInfo() != null && checkout.getDeliveryInfo().getVplCardData() != null && (checkout.getDeliveryInfo().getVplCardData().isFrictionFree() || checkout.getDeliveryInfo().getVplCardData().isAutoEnroll())) {
            params.setCardTrusted(true);
        }
        params.setSource(AppSource.Shapp.getCode());
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        AtgRepository.getInstance().checkoutCreditCard(this, params);
    }

    /**
     * Asks the server to drop the digital wallet; like addDigitalWallet it shows a progress dialog
     * that the CheckoutCreditCard answer replaces with the empty state.
     */
    public void removeDigitalWallet() {
        getView().showProgressDialog(null);
        ChkCreditCardParams params = new ChkCreditCardParams();
        params.setAdditionalPaymentMethod(ChkCreditCardParams.OPTION_REMOVE_DIGITAL_WALLET);
        AppSession.getInstance().getSessionParams().put("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET", Boolean.TRUE);
        params.setSource(AppSource.Shapp.getCode());
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        AtgRepository.getInstance().checkoutCreditCard(this, params);
    }

    /**
     * Case-insensitive match of the gift message against the event ids passed to the constructor;
     * returns false for a null or empty list. Example: with events "123" and "456", a gift message
     * of "456" gives true and "789" gives false.
     */
    public boolean isGiftRegistryEvent(String giftMessage) {
        boolean isGiftRegistry = false;
        if (eventInfos != null && !eventInfos.isEmpty()) {
            for (EventInfoDto eventInfo : eventInfos) {
                if (eventInfo.getEventId().equalsIgnoreCase(giftMessage)) {
                    isGiftRegistry = true;
                    break;
                }
            }
        }
        return isGiftRegistry;
    }

    /**
     * Flattens the shipping groups into one list, copying group data onto each item and splitting
     * items into own products and items for other registries. Own products come first in the
     * result. A null list sends the user home, and an empty result asks the view to refresh.
     */
    private void displayItems(boolean isDisplayConsolidated, List<SummaryItemMapper> items) {
        ArrayList<CartSummary> productsCart = new ArrayList<>();
        if (items != null) {
            ArrayList<CartSummary> productsOtherRegistry = new ArrayList<>();
            ArrayList<CartSummary> productsWithRegistry = new ArrayList<>();
            // The last own product decides the holder type; with only gift registry items it stays as gift registry
            AddressHolder.HolderType holderType = AddressHolder.HolderType.HOLDER_ONLY_GIFT_REGISTRY;

            for (SummaryItemMapper group : items) {
                for (final CartSummary item : group.getItems()) {
                    // Copies group-level data onto each item so the adapters can read it per row;
                    // later steps in this method, such as the "Digital" test, depend on the title
                    // set here.
                    item.setGiftRecipient(group.getDeliveryMethod());
                    item.setTitle(group.getEventNumber());
                    item.setRegistryType(group.getEventType());

                    // A non-empty gift message that is not one of the user's own events puts the
                    // item in the other-registry list; a message that matches an own event, or no
                    // message, keeps it as an own product.
                    if ((group.getGiftMessage() != null && !group.getGiftMessage().isEmpty()) && !isGiftRegistryEvent(group.getGiftMessage())) {
                        item.setRegistryId(group.getGiftMessage());
                        // A sender already on the item is kept; otherwise the group's brand name
                        // is used, and without one the text is the group's edd and eddError joined
                        // by a space.
                        if (TextUtils.isEmpty(item.getGiftSender())) {
                            if (!TextUtils.isEmpty(group.getBrandName()))
                                item.setGiftSender(group.getBrandName());
                            else
                                item.setGiftSender(group.getEdd() + " " + group.getEddError());

                        }
                        item.setListType("MESA DE REGALOS");
                        productsOtherRegistry.add(item);
                    } else {
                        item.setListType("TUS PRODUCTOS");
                        // An own product counts as free shipping only when its title, taken from
                        // the group's event number, equals "Digital" ignoring case;
                        // allItemsDigital later counts exactly these flags.
                        item.setFreeShipping(item.getTitle().equalsIgnoreCase("Digital"));

                        // A digital item with a gift message keeps the gift-registry type; any
                        // other own item sets null, which leaves the holder type unchanged at the
                        // end unless a later item sets it again.
                        if (item.getTitle().equalsIgnoreCase("Digital") && group.getGiftMessage() != null && !group.getGiftMessage().isEmpty())
                            holderType = AddressHolder.HolderType.HOLDER_ONLY_GIFT_REGISTRY;
                        else
                            holderType = null;

                        // Matching is by the value in getLastName, which is compared as a SKU
                        // elsewhere; the match flags the item and clears itemToMove so only one
                        // item is marked.
                        if (itemToMove != null && item.getLastName().equals(itemToMove.getLastName())) {
                            item.setHasGiftRegistry(true);
                            itemToMove = null;
                        }

                        productsWithRegistry.add(item);

                    }
                }

            }
            // The holder type is written only when the last own item chose one and there were
            // groups; with no own items the initial gift-registry value applies.
            if (holderType != null && !items.isEmpty()) {
                checkout.getAddressHolder().setHolderType(holderType);
            }

            if (productsWithRegistry.size() > 0) {
                productsCart.addAll(productsWithRegistry);
            }

            if (productsOtherRegistry.size() > 0) {
                productsCart.addAll(productsOtherRegistry);
            }

            if (productsWithRegistry.size() == 0 && productsOtherRegistry.size() == 0) {
                getView().refreshCheckout();
            } else {
                setItems(productsCart);
                if (!isDisplayConsolidated) {
                    // The plain adapter gets the flat list and is never editable here, since
                    // isDisplayConsolidated is false on this branch; prices show only when a
                    // payment label is present.
                    OnePageProductAdapter productsAdapter = new OnePageProductAdapter(giftFlag, this);
                    productsAdapter.setShowEdit(isDisplayConsolidated);
                    productsAdapter.setItems(productsCart);
                    productsAdapter.setListener(listener);
                    productsAdapter.setShowPrices(checkout.getDeliveryInfo() != null && checkout.getDeliveryInfo().getPaymentLabel() != null);
                    getView().setProductsAdapter(productsAdapter);
                } else {
                    // The consolidated adapter receives the grouped input rather than the
                    // flattened list, with the same price-visibility rule.
                    ConsolidationAdapter consolidationAdapter = new ConsolidationAdapter(items, checkout.getDeliveryInfo() != null && checkout.getDeliveryInfo().getPaymentLabel() != null, giftFlag, listener);
                    getView().setProductsAdapter(consolidationAdapter);
                }
            }
        } else {
            //In case the bag is empty
            ScreenManager.getInstance().resetToHome();
        }
    }

    /**
     * Returns true for every endpoint except the three listed. For those three it returns false
     * and, when errorMessage holds text, shows it as an alert. errorMessage is set when
     * GetStep3ConfirmOrder fails and cleared once shown.
     */
    private boolean handleErrorAlert(ApiClient.Endpoint endpoint) {
        boolean status = true;
        // onSuccessResponse skips the base handler and onErrorResponse skips the progress-dialog
        // hide whenever this returns false, so the three endpoints below handle their own dialog
        // state.
        switch (endpoint) {
            case GetOrderOnePage:
            case PostDefaultPayment:
            case DefaultDeliveryMethod:
                status = false;
                if (TextUtils.isEmpty(errorMessage))
                    return false;
                view.showErrorAlertNotification(errorMessage);
                errorMessage = "";
                break;
        }
        return status;
    }

    /**
     * Night box data from the last rendered summary; null until a summary has been rendered.
     */
    public NightBoxDto getNightBox() {
        return nightBox;
    }

    private NightBoxDto nightBox;

    /**
     * Turns a summary DTO into screen state. With no shipping groups it only goes back and leaves
     * checkout untouched; otherwise it populates checkout, rebuilds the product list, pushes
     * delivery, totals and payment state to the view, and sends per-item and begin-checkout
     * tracking.
     */
    private void renderSummary(OnePageSummaryDto data) {
        if (data.getShippingGroups().isEmpty()) {
            view.goBack();
            return;
        }
        // Stored before the view check, so a later purchase uses the newest value even when the
        // view is gone.
        callNewCommitOrder = data.getCallNewCommitOrderService();
        if (getView() != null) {
            if (checkout == null)
                checkout = new OrderSummary();

            NightBoxDto nb = data.getNightBox();
            nightBox = data.getNightBox();
            checkout.populate(data);
            // The payment data is flagged for reload whenever the summary reports an active night
            // box.
            checkout.getDeliveryInfo().setReloadRequired(nb != null && BooleanUtils.isTrue(nb.isNightBoxActive()));
            // displayItems must run before allItemsDigital on the next line: it sets the
            // free-shipping flags on the same item objects that allItemsDigital counts.
            displayItems(checkout.isPackageEligible() && confirmFlag, checkout.getShippingGroups());
            checkout.getDeliveryInfo().getPaymentStatus().setAllItemsDigital(allItemsDigital());
            // skipRefresh is set only by the UpdateProductPromotion answer; it keeps the delivery
            // mode and shipping option untouched for that one render and is cleared right after.
            if (!skipRefresh)
                getView().setDeliveryMode(checkout.getAddressHolder(), false);
            if (!skipRefresh)
                getView().updateShippingOption(checkout.getDeliveryInfo(), false);
            skipRefresh = false;
            getView().showItemError(checkout.getTotalText(), checkout.getItemCount());
            getView().showDeliveryOption(checkout.getTotals(), checkout);
            getView().setGiftOptionVisible(isCheckoutReady(checkout.getAddressHolder(), checkout.getDeliveryInfo()));
            getView().setPayButtonEnabled(checkout.isPackageEligible());
            getView().showAddressError(checkout.getPageSessionId().replace("!", ""));


            // The first tag needs a null delivery type and a null payment method, the second needs
            // both present with non-empty text; mixed cases, or an empty payment method with no
            // delivery type, send neither tag.
            if (checkout.getAddressHolder().getDeliveryType() == null && checkout.getDeliveryInfo().getPaymentMethod() == null) {
                getView().showError2("Onepage_sin_datos");
            } else if (checkout.getAddressHolder().getDeliveryType() != null && !TextUtils.isEmpty(checkout.getDeliveryInfo().getPaymentMethod())) {
                getView().showError2("Onepage_con_datos");
            }

            getView().hideProgressDialog();
            // The warning is shown as invalid when the order is not eligible for its total.
            getView().setFieldValid(checkout.getDeliveryInfo().getWarningMessage(), !checkout.getDeliveryInfo().getEligibleForTotal());

            // One delivery-estimate event goes out per item in every group, each with the
            // summary's shipping address nickname as destination.
            String shippingLocation = "";
            if (data.getShippingGroups().size() > 0) {
                for (int z = 0; z < data.getShippingGroups().size(); z++) {
                    ArrayList<SummaryItem> items = (ArrayList<SummaryItem>)data.getShippingGroups().get(z).getItems();
                    for (int i = 0; i < items.size(); i++) {
                        shippingLocation = data.getShippingAddress().getNickName();
                        String productCategory = items.get(i).getDisplayItemName();
                        String productSku = items.get(i).getSku();
                        String shippingEstimation = items.get(i).getEstimatedDeliveryDate();
                        if (!TextUtils.isEmpty(items.get(i).getDeliveryType())) {
                            checkDeliveryType(items.get(i).getDeliveryType());
                        }
                        trackDeliveryEstimate(shippingEstimation, shippingLocation, productCategory, productSku);
                    }
                }
            }
            // Removes "$" and "," before parsing, so "$1,234.50" becomes 1234.50; the total text
            // must be numeric once those characters are gone.
            AnalyticsManager.getInstance().trackBeginCheckout(checkout.getCouponCode(), CommonUtils.groupsToBundles(checkout.getShippingGroups().toArray(new SummaryItemMapper[0])), Double.parseDouble(checkout.getTotals().getTotal().replaceAll("[\\$,]", "")));
        }
    }

    /**
     * Card loading happens only when the wallet config is awaited, its process has started and the
     * card token is of a known type; otherwise the saved-address view is shown at once. The
     * GetPaymentCards answer goes to handlePaymentCards.
     */
    private void fetchPaymentCards() {
        if (walletManager.awaitConfig() && walletManager.isProcessStarted() && walletManager.isKnownCardType(checkout.getDeliveryInfo().getCardToken())) {
            GetCardsParams params = new GetCardsParams(AppSource.Shapp.getCode(), CommonUtils.getDeviceTrackingId());
            AtgRepository.getInstance().loadPaymentCards(params, this);
        } else {
            view.showAddressSaved(checkout);
        }
    }

    /**
     * True when the address holder has a chosen, non-default address of any type other than the
     * four listed, or when a payment method other than "without method" is set and is not the
     * default. renderSummary uses this to show the gift option.
     */
    private boolean isCheckoutReady(AddressHolder deliveryAddress, PaymentInfo paymentInfo) {
        boolean ready = false;

        if (deliveryAddress != null && !deliveryAddress.getHolderType().equals(AddressHolder.HolderType.HOLDER_WITHOUT_ADDRESS)
                && !deliveryAddress.getHolderType().equals(AddressHolder.HolderType.HOLDER_DIGITAL)
                && !deliveryAddress.getHolderType().equals(AddressHolder.HolderType.HOLDER_ONLY_GIFT_REGISTRY)
                && !deliveryAddress.getHolderType().equals(AddressHolder.HolderType.HOLDER_ADDRESS_ASSOCIATED_TO_GR)
                && !deliveryAddress.isDefaultAddress()) {
            return true;
        }

        if (paymentInfo != null && (!paymentInfo.getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_WITHOUT_PAYMETHOD)
                && !paymentInfo.getDefaultPayment())) {
            return true;
        }

        return ready;
    }

    /**
     * Finds the first card whose nickname equals the current payment label, ignoring case, and
     * checks its enrollment with the wallet manager. When the card is not enrolled, an enrollment
     * token is saved and the saved-address view is held back; every other path, including an
     * unsuccessful answer, shows that view.
     */
    private void handlePaymentCards(PaymentCardsDto dto) {
        boolean showAddress = true;
        if (dto.isSuccessful()) {

            CreditCard card = null;
            for(CreditCard c : dto.getCardsList()) {
                if (!com.google.common.base.Strings.isNullOrEmpty(c.getCardNickname()) && c.getCardNickname().equalsIgnoreCase(checkout.getDeliveryInfo().getPaymentLabel())) {
                    card = c;
                    break;
                }
            }

            if (card != null && walletManager.awaitConfig() && checkout != null && checkout.getDeliveryInfo() != null) {
                EnrollmentData enrollmentData = new EnrollmentData();
                // The encrypted card number serves as the enrollment code, and the card token is
                // stored in the email field; the enrolled check on the next lines looks up that
                // same code.
                enrollmentData.setEnrollmentCode(card.getEncryptedCreditCardNumber());
                enrollmentData.setEmail(checkout.getDeliveryInfo().getCardToken());

                if (walletManager.isConfigLoaded())
                    validateCard(enrollmentData);

                boolean isCardEnrolled = addressManager.isCardEnrolled(enrollmentData.getEnrollmentCode());

                if (!isCardEnrolled) {
                    // A progress dialog is shown and showAddress is cleared, so the saved-address
                    // view waits for the enrollment flow instead of appearing now.
                    view.showProgressDialog(null);
                    enrollmentData.setPhone(CommonUtils.getDeviceTrackingId());
                    enrollmentData.setEmail(checkout.getDeliveryInfo().getCardToken());
                    enrollmentData.setCustomerId(AppSource.Shapp.getCode());
                    addressManager.saveEnrollToken(enrollmentData);
                    showAddress = false;
                }
            }
        }
        if (showAddress)
            view.showAddressSaved(checkout);
    }

    /**
     * Hands the wallet manager to the enrollment presenter so it can check the card and enroll it
     * in one step.
     */
    private void validateCard(EnrollmentData enrollData) {
        addressManager.checkAndEnroll(walletManager, enrollData);
    }

    /**
     * Writes the shared static flag that getExpressFlag reads for every instance.
     */
    public static void setExpressFlag(boolean expressFlag) {
        OnePageCheckoutPresenter.expressFlag = expressFlag;
    }

    /**
     * Writes the shared static flag that getDigitalFlag reads for every instance.
     */
    public static void setDigitalFlag(boolean digitalFlag) {
        OnePageCheckoutPresenter.digitalFlag = digitalFlag;
    }

    /**
     * Returns the payment label only when the method is "creditCard" (ignoring case); null info,
     * null method or any other method gives null. updateDeliveryAndPayment sends this as the card
     * name.
     */
    private String getCreditCardName(PaymentInfo info) {
        return (info == null || info.getPaymentMethod() == null || !info.getPaymentMethod().equalsIgnoreCase("creditCard")) ? null : info.getPaymentLabel();
    }

    /**
     * Writes the shared static flag that getWalletFlag reads, despite the parameter name.
     */
    public static void setWalletFlag(boolean digitalFlag) {
        OnePageCheckoutPresenter.walletFlag = digitalFlag;
    }

    /**
     * Handles the GetStep3TokenPaypal answer. A non-zero status shows and tracks the error text. A
     * zero status whose text equals the ok string opens the form with the landing, success and
     * error URLs and token, unless the night box is active, in which case a notice is shown
     * instead. Any other combination, or a null DTO or status, does nothing.
     */
    private void handlePaypalToken(AtgAdapterDto atgAdapterDto) {
        PaypalTokenData dto = (PaypalTokenData) atgAdapterDto;
        if (dto != null && dto.getStatus() != null) {
            if (dto.getStatus().getStatusCode() != 0) {
                view.showErrorAlertNotification(dto.getStatus().getErrorDescription());
                AnalyticsManager.getInstance().trackErrorMessage(dto.getStatus().getErrorDescription());
            } else if (dto.getStatus().getStatusCode() == 0 && dto.getStatus().getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.ok))) {
                if (dto.getNightBoxActive() != null) {
                    if (dto.getNightBoxActive()) {
                        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.atencion), CommonUtils.getStringSafe(R.string.msgNightBox));
                        AnalyticsManager.getInstance().trackErrorMessage(CommonUtils.getStringSafe(R.string.msgNightBox));
                    } else {
                        view.showAddressForm(dto.getLandingUrl(), dto.getToken(), dto.getSuccessUrl(), dto.getErrorUrl());
                    }
                } else {
                    view.showAddressForm(dto.getLandingUrl(), dto.getToken(), dto.getSuccessUrl(), dto.getErrorUrl());
                }
            }
        }
    }

    /**
     * Converts the stored payment method to the value sent as the default payment, for example
     * "Efectivo" to "cash" and "CIEBancomer" to "CIE". Matching is case-sensitive, and any value
     * not listed, or a null method, gives null.
     */
    private String mapPaymentMethod(PaymentInfo paymentInfo) {
        String method = null;
        if (paymentInfo != null && paymentInfo.getPaymentMethod() != null)
            switch (paymentInfo.getPaymentMethod()) {
                case "creditCard":
                    method = "creditCard";
                    break;
                case "CIEBancomer":
                    method = "CIE";
                    break;
                case "Efectivo":
                    method = "cash";
                    break;
                case "Transferencia":
                    method = "transference";
                    break;
                case "paypal":
                    method = "payPal";
                    break;

            }
        return method;
    }

    /**
     * Runs on the UI thread because onSuccessResponse posts it there.
     */
    private void onSummaryLoaded(AtgAdapterDto dto) {
        renderSummary((OnePageSummaryDto) dto);
    }

    private void resetView() {
        view.showSummary();
    }

    /**
     * The answer comes back as PostDefaultPayment, one of the endpoints handleErrorAlert handles
     * specially.
     */
    private void saveDefaultPayment(String cardName, String paymentMethod) {
        AtgRepository.getInstance().postDefaultPayment(this, cardName, paymentMethod);
    }

    /**
     * Sends the purchase params built by prepareConfirmPurchase, so it must run after that method;
     * it is reached directly from proceedToPurchase or later through proceed(). The answer is
     * GetStep3ConfirmOrder.
     */
    private void sendPurchase() {
        view.showProgressDialog(null);
        purchaseParams.setSource(AppSource.Shapp.getCode());
        purchaseParams.setDeviceId(CommonUtils.getDeviceTrackingId());
        getWebServiceManager().confirmPurchase3DS(this, purchaseParams);
    }

    private void requestPaypalToken(boolean confirmStatus) {
        // The confirm flag travels as the text "true" or "false".
        getWebServiceManager().getPaypalToken(this, new ProcessPaypalGetTokenParams(String.valueOf(confirmStatus)));
    }

    /**
     * Store pickup sends the store location and state with ship-to-store set; any other holder
     * sends the profile address by nickname and id. A gift registry address adds its event id and
     * recipient index, with "0" when the index is null. Nothing is sent for a null holder.
     */
    private void updateDeliveryAddress(AddressHolder addressHolder, EventInfoGrAddress address) {
        if (addressHolder == null) {
            return;
        }
        DeliveryAddressParams params = new DeliveryAddressParams();
        if (addressHolder.isStorePickup()) {
            params.setProfileAddress(String.valueOf(false));
            params.setLocationId(addressHolder.getId());
            params.setSelectedStateId(addressHolder.getStoreStateId());
            params.setShipToStore(String.valueOf(true));
        } else {
            params.setAddressNickname(addressHolder.getNickName());
            params.setAddressId(addressHolder.getId());
            params.setProfileAddress(String.valueOf(true));
        }
        if (address != null) {
            params.setEventRecipientIndex(address.getRecipientIndex() != null ? address.getRecipientIndex() : "0");
            params.setEventId(address.getEventId());
        }
        AtgRepository.getInstance().updateDeliveryAddress(this, params);
    }

    /**
     * Returns the checkout total text, or "" when there is no checkout or the text is empty.
     */
    public String getCheckoutAlias() {
        if (checkout != null && !TextUtils.isEmpty(checkout.getTotalText())) {
            return checkout.getTotalText();
        }

        return "";
    }

    /**
     * Tracks the removal with the current code, or "" when none is set; the removeCoupon answer
     * hides the dialog and advances the view.
     */
    public void removeCoupon() {
        String couponCode = (checkout.getCouponCode() != null) ? checkout.getCouponCode() : "";
        AnalyticsManager.getInstance().trackCouponRemoval(CheckoutPage.OnePage.toString(), ClickAction.RemoveCode + couponCode);
        getWebServiceManager().removeCoupon(this);
    }

    /**
     * Remembered by both refresh methods so refreshes started from responses reuse the user's last
     * package choice.
     */
    private boolean packageSelected;

    /**
     * Every refresh in this class goes through this method or the rearranged one; the
     * GetOrderOnePage answer is stored and rendered. The flag from shouldRefreshCart is sent as
     * the EDD-call flag, and the VPL call is always requested.
     */
    public void updateOnePage(boolean packageSelected, boolean shouldRefreshCart, boolean setDefault, boolean defaultShipping, boolean callOpcOrder, boolean callNewOpcService) {
        this.packageSelected = packageSelected;
        OnePageParams params = new OnePageParams();
        params.setPackageSelected(packageSelected);
        params.setEddCallRequired(shouldRefreshCart);
        params.setSetDefault(setDefault);
        params.setDefaultShipping(defaultShipping);
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getCode());
        params.setVplCallRequired(true);
        params.setCallOpcOrder(callOpcOrder);
        params.setCallNewOpcService(callNewOpcService);
        getWebServiceManager().requestOnePage(this, params);
    }

    /**
     * Same request as updateOnePage plus the rearrange flag; bag quantity changes and promotion
     * updates refresh through here.
     */
    public void updateOnePageRearranged(boolean packageSelected, boolean shouldRefreshCart, boolean setDefault, boolean defaultShipping, boolean rearranged, boolean callOpcOrder, boolean callNewOpcService) {
        this.packageSelected = packageSelected;
        OnePageParams params = new OnePageParams();
        params.setPackageSelected(packageSelected);
        params.setEddCallRequired(shouldRefreshCart);
        params.setSetDefault(setDefault);
        params.setDefaultShipping(defaultShipping);
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getCode());
        params.setVplCallRequired(true);
        params.setRerrange(rearranged);
        params.setCallOpcOrder(callOpcOrder);
        params.setCallNewOpcService(callNewOpcService);
        getWebServiceManager().requestOnePage(this, params);
    }
    /**
     * See renderSummary: true only between an UpdateProductPromotion answer and the next render.
     */
    private boolean
            skipRefresh = false;

    /**
     * Removes an item by setting its quantity to "0" for the commerce id kept in getSenderName,
     * after marking the pending action so the answer triggers a plain refresh. Then it publishes a
     * remove-from-cart event with the item's fields and, when a stored custom size matches the
     * item's SKU, that size as the recommendation.
     */
    public void removeItem(CartSummary item) {
        pendingAction = "REMOVE_ITEM";
        updateBagQuantity(item.getSenderName(), "0");
        AnalyticsManager.getInstance().trackCartDelete(item.getLastName(), "", "", "");

        ArrayList<ClothingSizeEntry> storedSizes = AppSession.getCustomSizes();
        String owner = item.getOwnerName();
        String recommendedSizeFlag = "N";
        if (storedSizes.size() > 0) {
            for (ClothingSizeEntry entry : storedSizes) {
                if (!TextUtils.isEmpty(entry.getSku())) {
                    // A stored entry matches when its SKU equals the item's getShippingMethod
                    // value, ignoring case; the first match replaces the owner value with the
                    // stored size (or "") and sets the flag to "Y".
                    if (item.getShippingMethod().equalsIgnoreCase(entry.getSku())) {
                        owner = !TextUtils.isEmpty(entry.getSize()) ? entry.getSize() : "";
                        recommendedSizeFlag = "Y";
                        break;
                    }
                }
            }
        }

        List<String> analyticsProcuts = new ArrayList<>();
        // Items with a delivery window are reported as "marketplace - " plus that window; the
        // others get the fixed seller name.
        String marketplace = (!TextUtils.isEmpty(item.getDeliveryWindow())) ? "marketplace - " + item.getDeliveryWindow() : "Liverpool";
        Bundle params = new Bundle();
        params.putString(CommonUtils.getStringSafe(R.string.eventCategory), "ecommerce");
        params.putString(CommonUtils.getStringSafe(R.string.eventAction), "removeFromCart");
        params.putString(CommonUtils.getStringSafe(R.string.eventLabel), "remove");
        params.putString(CommonUtils.getStringSafe(R.string.qty_analytics), String.valueOf(item.getItemCount()));
        params.putString(CommonUtils.getStringSafe(R.string.name_analytics), item.getCode());
        params.putString(CommonUtils.getStringSafe(R.string.sku_generic), item.getShippingMethod());
        params.putString(CommonUtils.getStringSafe(R.string.category_analytics), item.getEventCode());
        params.putString(CommonUtils.getStringSafe(R.string.brand), item.getGiftNote());
        params.putString(CommonUtils.getStringSafe(R.string.price), String.valueOf(item.getTotal()));
        params.putString(CommonUtils.getStringSafe(R.string.MarketPlace), marketplace);
        params.putString(CommonUtils.getStringSafe(R.string.priceBase), String.valueOf(item.getPrice()));
        params.putString(CommonUtils.getStringSafe(R.string.priceWithTax), "0");
        params.putString(CommonUtils.getStringSafe(R.string.talla), item.getOwnerName());
        params.putString(CommonUtils.getStringSafe(R.string.color), item.getSenderEmail());
        params.putString(CommonUtils.getStringSafe(R.string.sku_specific), item.getLastName());
        params.putString(CommonUtils.getStringSafe(R.string.material_analytics), item.getCustomerName());
        params.putString(CommonUtils.getStringSafe(R.string.texture), item.getNote());
        params.putString(CommonUtils.getStringSafe(R.string.recommendedSize), owner);
        params.putString(CommonUtils.getStringSafe(R.string.recommenderAttribution), recommendedSizeFlag);
        params.putString("eventName", CommonUtils.getStringSafe(R.string.customRemoveCart));
        params.putString("removeFromCart", "1");

        if (!TextUtils.isEmpty(item.getCode())) {
            // Commas and semicolons are removed because ";" separates the fields of the products
            // string built below and "," separates product entries.
            analyticsProcuts.add("eVar13=" + item.getCode().replace(",", "").replace(";", ""));
        }

        if (!TextUtils.isEmpty(item.getShippingMethod())) {
            analyticsProcuts.add("eVar21=" + item.getShippingMethod());
        }

        if (!TextUtils.isEmpty(item.getEventCode())) {
            analyticsProcuts.add("eVar23=" + item.getEventCode());
        }

        analyticsProcuts.add("eVar47=N/A");

        if (!TextUtils.isEmpty(item.getGiftNote())) {
            analyticsProcuts.add("eVar16=" + item.getGiftNote());
        }
        // String.valueOf never returns an empty string, so the price entries here are added in
        // every case.
        if (!TextUtils.isEmpty(String.valueOf(item.getTotal()))) {
            analyticsProcuts.add("eVar18=" + item.getTotal());
        }
        if (!TextUtils.isEmpty(marketplace)) {
            analyticsProcuts.add("eVar41=" + marketplace);
        }
        if (!TextUtils.isEmpty(String.valueOf(item.getPrice()))) {
            analyticsProcuts.add("eVar17=" + item.getPrice());
        }

        analyticsProcuts.add("eVar19=0");
        if (!TextUtils.isEmpty(item.getOwnerName())) {
            analyticsProcuts.add("eVar20=" + item.getOwnerName());
        }
        if (!TextUtils.isEmpty(item.getSenderEmail())) {
            analyticsProcuts.add("eVar44=" + item.getSenderEmail());
        }
        if (!TextUtils.isEmpty(item.getLastName())) {
            analyticsProcuts.add("eVar22=" + item.getLastName());
        }
        if (!TextUtils.isEmpty(item.getCustomerName())) {
            analyticsProcuts.add("eVar45=" + item.getCustomerName());
        }
        if (!TextUtils.isEmpty(item.getNote())) {
            analyticsProcuts.add("eVar46=" + item.getNote());
        }
        if (!TextUtils.isEmpty(owner)) {
            analyticsProcuts.add("eVar42=" + owner);
        }
        if (!TextUtils.isEmpty(recommendedSizeFlag)) {
            analyticsProcuts.add("eVar43=" + recommendedSizeFlag);
        }

        // Fields are eventCode;name;count;line total;;extras joined by "|". Example: event code
        // "C", name "Shirt", count 2, total 100.0 gives "C;Shirt;2;200.0;;eVar13=Shirt|..." since
        // the line total is total times count.
        StringBuilder  products = new StringBuilder().append(item.getEventCode()).append(";").append(item.getCode().replace(",", "").replace(";", "")).append(";").append(item.getItemCount()).append(";").append((item.getTotal() * item.getItemCount())).append(";").append(";").append(TextUtils.join("|", analyticsProcuts));
        params.putString("&&products", products.toString());

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.customRemoveCart), params, ShoppingAppApplication.getAppContext());
    }

    public void setItems(ArrayList<CartSummary> itemsCart) {
        this.items = itemsCart;
    }

    /**
     * Validates the checkout with the stored account and gift registry data. A failing alert goes
     * back to the view and closes the dialog. A correct one first updates a
     * gift-registry-associated address, then starts either the PayPal path, which uses the newer
     * payment call when remote config enables it and otherwise requests a token, or the card
     * purchase. The address update is not awaited before payment continues.
     */
    public void proceedToPayment(boolean confirmStatus, CreditCardItem card) {
        confirmFlag = confirmStatus;
        AlertResult alert = CheckoutValidator.validateCheckout(this.checkout, this.grAddress, this.accountCode, this.accountName, this.accountId, isDigitalAddress());

        if (alert.getType().equals(AlertResult.AlertType.alert_correct)) {
            if (checkout.getAddressHolder() != null && checkout.getAddressHolder().getHolderType().equals(AddressHolder.HolderType.HOLDER_ADDRESS_ASSOCIATED_TO_GR)) {
                updateDeliveryAddress(checkout.getAddressHolder(), grAddress);
            }
            if (checkout.getDeliveryInfo() != null) {
                if(checkout.getDeliveryInfo().getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_PAYPAL)) {
                    AppSession.getInstance().getSessionParams().put("paymentMethod", "paypal");
                    if(FirebaseManager.getInstance().isNewPaypal())
                        sendPaypalPayment();
                    else
                        requestPaypalToken(confirmStatus);
                }
                else {
                    prepareConfirmPurchase(card);
                }
            }
        } else {
            getView().onSectionUpdated(alert, checkout);
            getView().dismissDialog();
        }
    }
    private ConfirmPurchase3DSParams purchaseParams;

    public void prepareConfirmPurchase(CreditCardItem card) {

        // Defaults to empty card fields; only the two branches below replace them.
        purchaseParams = new ConfirmPurchase3DSParams(confirmFlag, "", "", "", callNewCommitOrder);
        // Internal and external card holders send the stored account fields; any other holder with
        // a card item, except wallet-only, sends the item's display name, description and detail.
        if (checkout.getDeliveryInfo().getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_EXTERNAL_CARD)
                || checkout.getDeliveryInfo().getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_INTERNAL_CARD)) {

            purchaseParams = new ConfirmPurchase3DSParams(confirmFlag,
                    accountCode,
                    accountName,
                    accountId, callNewCommitOrder);
        } else if (card != null && !checkout.getDeliveryInfo().getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_ONLY_WALLET)) {
            purchaseParams = new ConfirmPurchase3DSParams(confirmFlag,
                    card.getDisplayName(),
                    card.getDescription(),
                    card.getDetail(), callNewCommitOrder);

            // A non-empty encrypted number from the chosen card replaces the card token, which
            // proceedToPurchase then uses to decide on registration.
            if (!com.google.common.base.Strings.isNullOrEmpty(card.getCard().getEncryptedCreditCardNumber())) {
                checkout.getDeliveryInfo().setCardToken(card.getCard().getEncryptedCreditCardNumber());
            }
        }
        proceedToPurchase();
    }

    /**
     * Cards with wallet data of a known type that are neither friction-free nor auto-enrolled go
     * through registration first, and the helper calls proceed() when it is done; all other
     * payments are sent at once.
     */
    private void proceedToPurchase() {
        if (checkout.getDeliveryInfo() != null && checkout.getDeliveryInfo().getVplCardData() != null
                && walletManager.awaitConfig() && walletManager.isKnownCardType(checkout.getDeliveryInfo().getCardToken())
                && !checkout.getDeliveryInfo().getVplCardData().isFrictionFree() && !checkout.getDeliveryInfo().getVplCardData().isAutoEnroll()) {
            walletManager.attachView(super.getView());
            CardData cardInfo = new CardData(checkout, purchaseParams);
            walletManager.submitCardForRegistration(cardInfo, checkout.getDeliveryInfo().getVplCardData().isVirtual());
        } else {
            sendPurchase();
        }
    }

    /**
     * Null until the first summary has been rendered.
     */
    public OrderSummary getCheckout() {
        return checkout;
    }

    public void setConfirmFlag(boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    /**
     * Called by the wallet manager after card registration finishes; purchaseParams is already set
     * at that point.
     */
    @Override
    public void proceed() {
        sendPurchase();
    }

    public void sendEnrollment(EnrollmentDto dto, String tpf) {
        addressManager.enrollCard(dto, tpf);
    }

    public boolean getExpressFlag() {
        return expressFlag;
    }

    /**
     * Needs a rendered checkout; allItemsDigital sets this holder type when every item is digital.
     */
    public boolean isDigitalAddress() {
        return checkout.getAddressHolder().getHolderType() == AddressHolder.HolderType.HOLDER_DIGITAL;
    }

    public boolean getDigitalFlag() {
        return digitalFlag;
    }

    public boolean getWalletFlag() {
        return walletFlag;
    }

    protected boolean isDeliveryValid() {
        return CheckoutValidator.isGuatemalaCountry(checkout.getAddressHolder());
    }

    /**
     * Sends the delivery and the payment defaults as two independent requests. An empty position
     * gives a plain default delivery method; a non-empty one with store pickup saves that store.
     * The card name is null for anything other than a credit card.
     */
    public void updateDeliveryAndPayment(String selectedDeliveryPosition) {
        if (checkout.getAddressHolder() != null) {
            updateDeliveryMethod(checkout.getAddressHolder(), selectedDeliveryPosition, checkout.getAddressHolder().isStorePickup());
        }
        if (checkout.getDeliveryInfo() != null) {
            saveDefaultPayment(getCreditCardName(checkout.getDeliveryInfo()), mapPaymentMethod(checkout.getDeliveryInfo()));
        }
    }

    public void fetchAccount() {
        getWebServiceManager().getBillingAgreementId(this);
    }

    /**
     * Sends the finance option set through setPaypalFinance; it stays null when none was set.
     */
    public void sendPaypalPayment() {
        getWebServiceManager().processPaypalPayment(this, getPaypalFinance());
    }

    // Marks the address as digital when every item is digital; returns whether any item is digital
    public Boolean allItemsDigital() {
        if (checkout == null || checkout.getShippingGroups() == null)
            return false;

        int digitalItems = 0;
        int totalItems = 0;
        boolean hasDigitalItems = false;

        for (SummaryItemMapper group : checkout.getShippingGroups()) {
            if (group.getItems() != null) {
                for (CartSummary item : group.getItems()) {
                    totalItems++;
                    if (item.isFreeShipping()) {
                        digitalItems++;
                        hasDigitalItems = true;
                    }
                }
            }
        }

        // Example: three items with all three flagged gives HOLDER_DIGITAL and returns true; two
        // of three flagged leaves the holder unchanged and still returns true. With no items the
        // counts are both 0, so the holder becomes digital while false is returned. The holder is
        // never reset here.
        if (digitalItems == totalItems) {
            checkout.getAddressHolder().setHolderType(AddressHolder.HolderType.HOLDER_DIGITAL);
        }

        return hasDigitalItems;
    }

    /**
     * Copies item fields into a new ProductsShipmentModel: labelled text for color, size,
     * dimension, texture and materials, each with an "exists" flag that follows whether the source
     * is non-empty, and prices formatted through PriceUtils ("" when null).
     */
    public ProductsShipmentModel buildAnalyticsProduct(CartSummary item) {
        ProductsShipmentModel productsShipmentModel = new ProductsShipmentModel();
        productsShipmentModel.setEventNumberSuffixValue(item.getRegistryId());
        productsShipmentModel.setTrackingCode(item.getGiftSender());
        productsShipmentModel.setGiftWrapType(item.getTitle());
        productsShipmentModel.setGiftRecipient(item.getCarrier());
        productsShipmentModel.setCommerceItemId(item.getSenderName());
        productsShipmentModel.setCatalogRefId(item.getLastName());
        productsShipmentModel.setGiftOptionsNote("SKU:" + item.getLastName());
        productsShipmentModel.setSku("SKU:" + item.getLastName());
        productsShipmentModel.setTitle(item.getCode());
        productsShipmentModel.setTitle(item.getCode());
        productsShipmentModel.setImageUrl(item.getDestination());
        productsShipmentModel.setQuantity(item.getItemCount().toString());
        productsShipmentModel.setColor(!TextUtils.isEmpty(item.getSenderEmail()) ? "Color: " + item.getSenderEmail() : "");
        productsShipmentModel.setSize(!TextUtils.isEmpty(item.getOwnerName()) ? "Talla: " + item.getOwnerName() : "");
        productsShipmentModel.setDimension(!TextUtils.isEmpty(item.getPhone()) ? "Dimension: " + item.getPhone() : "");
        productsShipmentModel.setTexture(!TextUtils.isEmpty(item.getNote()) ? "Textura: " + item.getNote() : "");
        productsShipmentModel.setMaterials(!TextUtils.isEmpty(item.getCustomerName()) ? "Materiales: " + item.getCustomerName() : "");
        productsShipmentModel.setExistsRegistryFlag(!TextUtils.isEmpty(item.getSenderEmail()));
        productsShipmentModel.setExistsSize(!TextUtils.isEmpty(item.getOwnerName()));
        productsShipmentModel.setExistsDimension(!TextUtils.isEmpty(item.getPhone()));
        productsShipmentModel.setExistsTexture(!TextUtils.isEmpty(item.getNote()));
        productsShipmentModel.setExistsEdd(!TextUtils.isEmpty(item.getEventId()));
        productsShipmentModel.setFirstPriceValue(item.getSubtotal() != null ? PriceUtils.format(item.getSubtotal()) : "");
        productsShipmentModel.setSecondPrice(item.getTotal() != null ? PriceUtils.format(item.getTotal()) : "");
        productsShipmentModel.setBagId(item.getDeliveryDate());
        // These flags are read back from the model after formatting, so they follow the stored
        // price strings rather than the raw numbers.
        productsShipmentModel.setExistsFirstPrice(!TextUtils.isEmpty(productsShipmentModel.getFirstPrice()));
        productsShipmentModel.setExistsSecondPrice(!TextUtils.isEmpty(productsShipmentModel.getSecondPrice()));
        productsShipmentModel.setHeader(false);
        productsShipmentModel.setGiftMessagePresent(item.getStyle() != null);
        // The style is copied as gift wrap options only when the model reports gift message
        // options as present.
        if (productsShipmentModel.isGiftMessageOptionsPresent()) {
            productsShipmentModel.setGiftWrapOptions(item.getStyle());
        }
        HashMap<String, ValueListParcel> optionsMap = new HashMap<>();
        List<String> mapVall = new ArrayList<>();
        mapVall.add(item.getSenderName());
        // The options map has a single entry keyed by registry id, whose value lists the commerce
        // id together with the delivery message.
        optionsMap.put(item.getRegistryId(), new ValueListParcel(mapVall, item.getDeliveryMessage()));
        productsShipmentModel.setOptionsMap(optionsMap);
        return productsShipmentModel;
    }

    /**
     * Passed to reloadBagThen and run after the reload whether it succeeds or fails.
     */
    public interface Callback2 {
        void onComplete();
    }

    /**
     * Looks up the cached minimum-pieces entry by the item's trimmed SKU; returns null when the
     * cache map is missing or has no entry.
     */
    public MinPiecesObject getMinPieces(CartSummary item) {
        MinPiecesObject minPiecesObject = null;
        if (MinPiecesCache.getInstance().getMap() != null && MinPiecesCache.getInstance().getMap().containsKey(item.getLastName().trim())) {
            minPiecesObject = MinPiecesCache.getInstance().getMap().get(item.getLastName().trim());
        }
        return minPiecesObject;
    }

    /**
     * Publishes one delivery-estimate event with fixed action and phase values, an empty
     * delivery-options value, and the store name from the current store selection.
     */
    public void trackDeliveryEstimate(String estimacion, String destino, String module, String sku) {
        Bundle params = new Bundle();
        params.putString(CommonUtils.getStringSafe(R.string.action_taggeo), "Llegada");
        params.putString(CommonUtils.getStringSafe(R.string.phase_taggeo), "Checkout");
        params.putString(CommonUtils.getStringSafe(R.string.delivery_options), "");
        params.putString(CommonUtils.getStringSafe(R.string.delivery_estimation), estimacion);
        params.putString(CommonUtils.getStringSafe(R.string.delivery_destination), destino);
        params.putString(CommonUtils.getStringSafe(R.string.selected_store), StoreSelection.getInstance().selectedStoreName);
        params.putString(CommonUtils.getStringSafe(R.string.name_taggeo), module);
        params.putString(CommonUtils.getStringSafe(R.string.sku_taggeo), sku);
        params.putString(CommonUtils.getStringSafe(R.string.sku_especifico), sku);
        LiverpoolAnalytics.publish("estimacion_entrega", params, ShoppingAppApplication.getAppContext());
    }

    /**
     * Must be called before proceedToPayment when the payment uses an internal or external card,
     * because both validation and the purchase params read these fields.
     */
    public void setAccountInfo(String accountName, String accountId, String accountCode) {
        this.accountName = accountName;
        this.accountId = accountId;
        this.accountCode = accountCode;

    }


    public void checkDeliveryType(String type) {
        switch (type) {
        }
    }

    public void setGrAddress(EventInfoGrAddress grAddress) {
        this.grAddress = grAddress;
    }

    /**
     * The UpdateProductPromotion answer triggers a rearranged refresh with skipRefresh set.
     */
    public void updatePromotion(UpdatePromotionParams params) {
        getWebServiceManager().updateProductPromotion(this, params);
    }

    /**
     * Null until a GetCoupons answer arrives.
     */
    public OnePageCouponsListDto getCoupons() {
        return coupons;
    }

    public void setPaypalFinance(PayPalFinanceOption paypalFinance) {
        this.paypalFinance = paypalFinance;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * Loads a bag by commerce id through the bag cache, with this presenter receiving the answer.
     */
    public void fetchByCode(String commerceId) {
        getView().showProgressDialog(CommonUtils.getStringSafe(R.string.loading));
        BagCache.getInstance().fetchBagById(commerceId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint ep, AtgAdapterDto dto) {
        // Error texts are compared exactly, so a change in server wording stops these branches.
        // The insufficient-inventory branch works for any endpoint and renders the last stored
        // summary again before syncing wishlist marks.
        if(ep == ApiClient.Endpoint.ClaimCoupon && "El c\u00f3digo de promoci\u00f3n que ingresaste no es v\u00e1lido.".equals(dto.getStatus().getErrorDescription())) {
            AnalyticsManager.getInstance().trackErrorEvent(CheckoutPage.OPC.toString(), ErrorMessage.InvalidPromotionCode.toString(), AppSession.getInstance().getLoggedCustomerId());
        } else  if("No contamos con el inventario suficiente".equals(dto.getStatus().getErrorDescription())) {
            renderSummary(summary);
            syncWishlistItems();
            AnalyticsManager.getInstance().trackErrorEvent(CheckoutPage.OPC.toString(), ErrorMessage.InsufficientInventory.toString(), AppSession.getInstance().getLoggedCustomerId());
        } else if(ep == ApiClient.Endpoint.GetStep3ConfirmOrder) {
            AnalyticsManager.getInstance().trackErrorEvent(CheckoutPage.OPC.toString(), ErrorMessage.TransactionNotProcessed.toString(), AppSession.getInstance().getLoggedCustomerId());
        }

        // For the three endpoints in handleErrorAlert the dialog is not hidden here;
        // GetOrderOnePage hides it below on its own.
        if (handleErrorAlert(ep))
            getView().hideProgressDialog();

        // A failed confirm stores its text in errorMessage, to be shown the next time one of the
        // three endpoints in handleErrorAlert answers, for example when the order is requested
        // again.
        if (ep == ApiClient.Endpoint.GetStep3ConfirmOrder) {
            errorMessage = dto.getStatus().getErrorDescription();
            getView().showEmptyState();
            view.dismissDialog();
        } else if (ep == ApiClient.Endpoint.GetOrderOnePage) {
            view.hideProgressDialog();
            view.goBack();
        } else if (ep == ApiClient.Endpoint.GetCoupons) {
            view.showPaymentMethods();
        } else if (ep == ApiClient.Endpoint.CheckoutCreditCard) {
            getView().showEmptyState();
        } else if (ep == ApiClient.Endpoint.AddItemToWishlist) {
            // A failed wishlist move clears both pending wishlist fields so the next attempt
            // starts clean.
            ScreenManager.getInstance().hideLoading();
            wishlistItemName = null;
            itemToMove = null;
            view.showErrorAlertNotification(dto.getStatus().getErrorDescription());
        } else {
            view.showErrorAlertNotification(dto.getStatus().getErrorDescription());
        }
    }


    /**
     * Set when GetStep3ConfirmOrder fails, and read and cleared by handleErrorAlert.
     */
    private String errorMessage = "";

    @Override
    public void onSuccessResponse(ApiClient.Endpoint ep, AtgAdapterDto dto) {

        // For the three endpoints in handleErrorAlert the base handler is skipped and any stored
        // confirm error is shown instead.
        if (handleErrorAlert(ep))
            super.onSuccessResponse(ep, dto);

        switch (ep) {
            case GetOrderOnePage:
                summary = (OnePageSummaryDto) dto;
                // Rendering is posted to the UI thread because it touches the view; the wishlist
                // sync on the next line runs in this callback right after posting.
                AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> onSummaryLoaded(dto));
                syncWishlistItems();
                break;
            case DisassociateProductToEvent:

                getView().showProgressDialog(null);
                // After an item is taken off an event, the order is requested again with an EDD
                // call and default shipping.
                updateOnePage(packageSelected, true, false, true,StoreSelection.getInstance().callOpcOrder,StoreSelection.getInstance().callNewOpcService);
                break;
            case GetStep3ConfirmOrder:
                CommitOrderDto commitOrderDto = (CommitOrderDto) dto;
                // A 3D Secure redirect opens the web activity for a result, with the 3DS params
                // under the Step3Controller key and the WEBOPENPAY ordinal as request code;
                // without a redirect, the flow goes on to card loading and enrollment.
                if (commitOrderDto.isRedirectTo3Dsecure()) {
                    AppSession.getInstance().getSessionParams().put("paymentMethod", "credit_card");
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ThreeDSWebActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(Step3Controller.threeDsParamsKey, commitOrderDto.getThreeDSParams());
                    intent.putExtras(b);
                    AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.WEBOPENPAY.ordinal());
                } else {
                    fetchPaymentCards();
                }
                break;
            case GetPaymentCards:
                handlePaymentCards((PaymentCardsDto) dto);
                break;
            case UpdateProductShoppingBag:
                // Only a non-zero status that carries a description stops here; a non-zero status
                // without one falls through to the refresh below.
                if (!(dto.getStatus().getStatusCode() == 0) && dto.getStatus().getErrorDescription() != null) {
                    getView().showErrorAlertNotification(dto.getStatus().getErrorDescription());
                }

                else {
                    // A removal refreshes quietly; a quantity change shows a notice and refreshes
                    // rearranged with an EDD call.
                    if (pendingAction.equals("REMOVE_ITEM")) {
                        getView().showProgressDialog(null);

                        updateOnePage(packageSelected, false, false, false, StoreSelection.getInstance().callOpcOrder, StoreSelection.getInstance().callNewOpcService);
                    } else {
                        getView().showDoneAlertNotification(null, R.string.alert_quantity_changed);
                        getView().showProgressDialog(null);

                        updateOnePageRearranged(packageSelected, true, false, false, false,StoreSelection.getInstance().callOpcOrder,StoreSelection.getInstance().callNewOpcService);
                    }
                }
                break;
            case GetStep3TokenPaypal:
                handlePaypalToken(dto);
                break;
            case ClaimCoupon:
                ClaimCouponResultData couponResponse = (ClaimCouponResultData) dto;
                // The coupon is applied by refreshing the order; the success text comes from
                // remote configuration.
                updateOnePage(packageSelected, false, false, false,StoreSelection.getInstance().callOpcOrder,StoreSelection.getInstance().callNewOpcService);
                String messageText = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageSuccess);
                getView().showDoneAlertNotification(messageText, 0);
                AnalyticsManager.getInstance().trackPromotionInput(couponResponse.getCouponCode());

                break;
            case CancelBillingAgreement:
                view.showWarningAlertNotification(CommonUtils.getStringSafe(R.string.opc_alert_associate_account_paypal));
                break;
            case ApplyPayPalPromotion:
                view.showAddressSaved(checkout);
                break;
            case UpdateProductPromotion:
                getView().showProgressDialog(null);
                // Set before the refresh so the coming render keeps the current delivery mode and
                // shipping option.
                skipRefresh = true;
                updateOnePageRearranged(packageSelected, false, false, false, false,StoreSelection.getInstance().callOpcOrder,StoreSelection.getInstance().callNewOpcService);
                break;
            case CheckoutCreditCard:
                getView().showEmptyState();
                break;
            case GetCoupons:
                coupons = (OnePageCouponsListDto) dto;
                // With coupons available the view moves to a step index equal to the count; with
                // none it shows the payment methods.
                int couponsCount = coupons.getQuantityOfCouponsAvailable();
                if (couponsCount > 0)
                    view.setStepIndex(couponsCount);
                else
                    view.showPaymentMethods();
                break;
            case AddItemToWishlist:
                ScreenManager.getInstance().hideLoading();
                view.showDoneAlertNotification(CommonUtils.getStringSafe(R.string.lbl_move_to_wish_list) + " " + wishlistItemName, 0);
                // itemToMove and wishlistItemName set by addToWishlist are read here; the SKU has
                // the sku label text removed, and the listener is told to delete the item from the
                // bag with quantity 0.
                AnalyticsManager.getInstance().trackWishlistMove(itemToMove.getShippingMethod(), itemToMove.getLastName().replace(CommonUtils.getStringSafe(R.string.sku), ""), "One Page Checkout", "Movimiento exitoso a Wishlist", String.valueOf(itemToMove.getTotal()), itemToMove.getGiftNote(), itemToMove.getDeliveryWindow(), true, wishlistItemName);
                wishlistItemName = null;
                listener.onItemUpdated("bag_delete", itemToMove, 0);
                break;
            case removeCoupon:
                getView().hideProgressDialog();
                view.goToNextStep();
                break;
        }


        // Clearing it here means the removal marker affects only the bag update answer that
        // follows removeItem.
        pendingAction = "";

    }

    /**
     * Needs a rendered checkout.
     */
    public String getOrderCode() {
        return checkout.getOrderId();
    }

    private OnePageCouponsListDto coupons;

    public PayPalFinanceOption getPaypalFinance() {
        return paypalFinance;
    }

    private PayPalFinanceOption paypalFinance;

    public void fetchShoppingBag() {
        getWebServiceManager().getShoppingBag(this);
    }

    public RucPresenter getWalletManager() {
        return walletManager;
    }


    public String getPaymentId() {
        return paymentId;
    }

    /**
     * Checks stock for one SKU before changing the quantity. An empty SKU list, or a first status
     * other than "1001" (ignoring case), saves the item and updates the bag; "1001" shows the
     * returned description and a warning for the SKU. qty must be an integer string because it is
     * parsed.
     */
    public void checkStockAvailability(CartSummary item, String qty) {
        List<SkuListStockAvailabilityParams> stockValidationList = new ArrayList<>();
        SkuListStockAvailabilityParams params = new SkuListStockAvailabilityParams();
        params.setProductName(item.getCode());
        params.setQuantity(qty);
        params.setSkuId(item.getLastName());
        stockValidationList.add(params);

        AtgRepository.getInstance().getStockAvailability(item.getTitle(), "Collection", !TextUtils.isEmpty(item.getGiftTag()), stockValidationList, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint ep, AtgAdapterDto atgAdapterDto) {
                StockAvailabilityDto dto = (StockAvailabilityDto) atgAdapterDto;
                if (dto.getStockAvailability().getSkuList().isEmpty() || !dto.getStockAvailability().getSkuList().get(0).getStatusInventory().equalsIgnoreCase("1001")) {
                    AppUtils.getInstance().saveSelectedItem(AppUtils.CheckoutType.FROM_BAG_TYPE, item, Integer.parseInt(qty));
                    updateBagQuantity(item.getSenderName(), qty);
                } else {
                    getView().showErrorAlertNotification(dto.getStockAvailability().getSkuList().get(0).getDescription());
                    getView().showWarning(item.getLastName());
                }
            }

            // Failures show the returned description and the bag is not updated.
            @Override
            public void onErrorResponse(ApiClient.Endpoint ep, AtgAdapterDto atgAdapterDto) {
                getView().showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
            }
        });
    }

    /**
     * The quantity is sent as text, so "0" from removeItem removes the line; the
     * UpdateProductShoppingBag answer comes back to this presenter.
     */
    public void updateBagQuantity(String id, String qty) {
        getView().showProgressDialog(null);
        UpdateBagParams params = new UpdateBagParams();
        params.setQuantity(qty);
        params.setCommerceId(id);
        params.setIsStep3("true");
        BagCache.getInstance().updateBag(this, params, false);
    }

    /**
     * The name and item are stored before the request because the AddItemToWishlist answer reads
     * them. The SKU is sent with the sku label text removed.
     */
    public void addToWishlist(CartSummary item, String emailId, String name) {
        wishlistItemName = name;
        itemToMove = item;
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        AtgRepository.getInstance().addItemToWishlist(item.getShippingMethod(), item.getLastName().replace(CommonUtils.getStringSafe(R.string.sku), ""), emailId
                , item.getDeliveryWindow(), "", "", this);
    }

    /**
     * Name shown in the wishlist success notice; cleared after success or failure.
     */
    private String wishlistItemName;

    /** Asks for the coupons the user can still apply; the GetCoupons answer fills getCoupons(). */
    public void loadCoupons() {
        getWebServiceManager().getCoupons(this);
    }

    /**
     * A successful claim refreshes the order; an invalid-code error text is tracked in
     * onErrorResponse.
     */
    public void claimCoupon(String couponCode) {
        ClaimCouponParams params = new ClaimCouponParams();
        params.setCouponCode(couponCode);
        AtgRepository.getInstance().claimCoupon(this, params);
    }

    /**
     * Reloads the bag with its own listener rather than this presenter. With a callback, the
     * callback runs after success or failure alike. Without one, success shows the summary again
     * and failure goes to the base error handling before showing it.
     */
    public void reloadBagThen(final Callback2 callback) {
        getView().showProgressDialog(null);
        getWebServiceManager().reloadBag(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                getView().hideProgressDialog();
                if (callback != null) {
                    callback.onComplete();
                } else {
                    resetView();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                getView().hideProgressDialog();
                if (callback != null) {
                    callback.onComplete();
                } else {
                    // The qualified super call reaches the base handler and skips this class's
                    // endpoint-specific error handling.
                    OnePageCheckoutPresenter.super.onErrorResponse(endpoint, response);
                    view.showSummary();
                }
            }
        });
    }

    public void sendAnalyticsPurchase() {
        // Same stripping as in renderSummary: "$1,234.50" becomes 1234.50; tax and shipping are
        // sent as 0.
        double totalAmount = Double.parseDouble(checkout.getTotals().getTotal().replaceAll("[,\\$]", ""));
        AnalyticsManager.getInstance().trackPurchase(AppSession.getInstance().getSelectedCity(), checkout.getCouponCode(), CommonUtils.groupsToBundles(checkout.getShippingGroups().toArray(new SummaryItemMapper[0])), 0d, 0d, checkout.getOrderId(), totalAmount);
        AnalyticsManager.getInstance().trackPurchaseWithValue(checkout.getOrderId(), totalAmount);
    }

    /**
     * Runs only when the wishlist feature is on, the session is not an express checkout
     * ("expressCheckout" absent or not parsing as true), and both the cached wishlist and the item
     * list are non-empty. Cart items whose getShippingMethod equals a wishlist product id get
     * hasGiftRegistry set; the list is then shown and cleared, so repeat calls do nothing until
     * displayItems fills it again.
     */
    public void syncWishlistItems() {
        if (FirebaseManager.getInstance().isWishListEnable()) {
            Object isExpressCheckOut = AppSession.getInstance().getSessionParams().get("expressCheckout");
            GetItemsInWishlistsDto wishlist = BagCache.getInstance().getWishlist();
            if ((isExpressCheckOut == null || !Boolean.parseBoolean(isExpressCheckOut.toString())) && wishlist != null
                    && wishlist.getWishlistInfo() != null && wishlist.getWishlistInfo().size() > 0
                    && items != null && items.size() > 0) {
                for (ItemInWishlist itemInWishlist : wishlist.getWishlistInfo()) {
                    for (CartSummary cartItem : items) {
                        if (cartItem != null && itemInWishlist.getProductId().equals(cartItem.getShippingMethod())) {
                            cartItem.setHasGiftRegistry(true);
                        }
                    }
                }

                getView().showProducts(items);
                items = null;
            }
        }
    }
}
