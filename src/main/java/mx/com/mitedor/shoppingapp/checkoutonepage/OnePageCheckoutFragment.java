/*
 * Runs the one-page checkout screen. It shows the bag items, the delivery and payment sections,
 * the order totals and coupons, and sends the purchase on through OnePageCheckoutPresenter.
 * onCreate reads the arguments and remote switches and builds the presenter. onCreateView binds
 * the views, wraps the delivery and payment layouts in DeliveryHolder and PaymentHolder, and calls
 * refreshCheckout; the presenter then calls back setDeliveryMode, updateShippingOption and
 * showDeliveryOption to fill the screen. The checkout button runs a chain of payment checks before
 * submitCheckout asks the presenter to proceed, and success ends in showAddressSaved, which stores
 * the summary and opens the next step. State shared with other screens goes through the AppSession
 * session-params map, whose keys such as expressCheckout, comingFromFragment and the
 * payment-change flags are read and reset here.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryShippingGroup;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkout.step3.view.PaypalWebActivity;
import mx.com.mitedor.shoppingapp.checkout.step3.view.Step3Fragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import org.apache.commons.lang3.BooleanUtils;

import util.authcode.TouchEventCode;
import util.base2.BaseFragment2;
import util.bottomsheet.GenericBottomSheet;
import util.cart.AddressHolder;
import util.cart.CartActionListener;
import util.cart.CartSummary;
import util.cart.OrderSummary;
import util.cart.PaymentInfo;
import util.checkout.DeliveryHolder;
import util.checkout.PaymentHolder;
import util.checkout10.CheckoutStep4Fragment;
import util.checkout2.PaymentMethodsFragment;
import util.checkout9.DeliveryCheckoutFragment;
import util.checkout10.ThankYouPageFragment;
import util.sizes.ClothingSizeEntry;
import util.confirm2.ConfirmDialog;
import util.config.FirebaseManager;
import util.coupon.CouponNotSheet;
import util.credit3.SecurityLevel;
import util.exec.Dispatcher;
import util.network.ApiClient;
import util.navigation2.AnalyticsManager;
import util.navigation2.CartTracker;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.ordersummary.OrderTotals;
import util.otp2.AtcOtpSelector;
import util.payment.CreditCardItem;
import util.tabs.TabFragmentHost;
import util.tracking4.CheckoutPage;
import util.wishlist3.WishlistSelectionFragment;
import util.wishlist3.WishlistSelectionListener;

/**
 * The checkout step 0 fragment
 *
 */
public class OnePageCheckoutFragment extends BaseFragment2
        implements OnePageCheckoutView, TabFragmentHost.TabFragmentListener {

    /**
     * Argument keys written by newInstance and read back in onCreate. onDestroyView also rewrites
     * ARG_IS_FIRST_OPEN_CHECKOUT to false, so a view that is created again does not repeat the
     * first-open behaviour.
     */
    private static final String ARG_IS_EXPRESS = "arg_IsExpress";
    private static final String ARG_FROM_GIFT_REGISTRY_LIST = "arg_fromGRList";
    private static final String ARG_IS_FIRST_OPEN_CHECKOUT = "arg_isFirstOpenCheckout";

    /**
     * These two flags guard the one-time branches in trackOpcEvent. Each of the two Onepage events
     * is sent at most once per fragment instance, the first time the presenter reports it through
     * showError2.
     */
    private boolean step0Tracked = false;
    private boolean step2Tracked = false;
    /**
     * Starts true, so the first showDeliveryOption call publishes the open-view event and the
     * per-item checkout analytics. It is then cleared, so later summary refreshes on the same
     * instance publish none of these.
     */
    private boolean openViewTracked = true;

    private View rootView;
    /**
     * Created in onCreate, before any view exists. Every listener and view callback below calls it
     * without a null check, so it relies on that order.
     */
    private OnePageCheckoutPresenter presenter;

    private RecyclerView expressProductsRecycler;
    private ConstraintLayout deliveryLayout;
    private ConstraintLayout paymentLayout;
    private ConstraintLayout settingMethodsLayout;
    private ImageView walletPromoImage;
    private CardView walletPromoCard;
    private TextView walletPromoText;
    private Button couponButton;
    private EditText couponEditText;
    private CardView consolidationCard;
    private Button checkoutButton;
    private TextView amountText;
    private TextView step3TitleText;
    private TextView termsText;
    private TextView totalItemsText;
    private TextView rawSubtotalText;
    private TextView savePriceText;
    private TextView shippingCostText;
    private TextView couponSavePriceText;
    private TextView totalPriceText;
    private ConstraintLayout couponContentLayout;
    private CardView promotionCodeCard;
    private ImageView couponsArrow;
    private TextView removeCouponLabel;
    private TextView couponsLabel;
    private TextView couponsVarLabel;

    /**
     * Holders for the delivery and payment layouts. createPresenters builds them after initViews,
     * and they are null before onCreateView, which is why setDeliveryMode and updateShippingOption
     * check them before drawing.
     */
    private DeliveryHolder deliveryPresenter;
    private PaymentHolder paymentPresenter;


    /**
     * The latest payment section the presenter pushed through updateShippingOption. The
     * checkout-button checks in onClick, showPromoMessage and showPaymentAlerts dereference it, so
     * they depend on that callback having run first.
     */
    private PaymentInfo paymentInfo;
    private EventInfoGrAddress shippingAddress;
    /**
     * The latest delivery section set by setDeliveryMode. The validation in showPromoMessage reads
     * it, and trackDeliveryMethodChange logs its nickname.
     */
    private AddressHolder deliveryInfo;
    private CheckBox deliveryMethodsCheckBox;
    private CheckBox consolidationCheckBox;
    /**
     * The comingFromFragment session value at creation time, set by resolveComingFrom.
     * refreshCheckout uses it to pick the rearranged update once and then clears it.
     */
    private String comingFromFragment;
    /**
     * The security level reported through showFlowType. It stays null until that callback runs,
     * and postEnrollment maps null to the friction-free touch code.
     */
    private String firstTouchLevel;
    /**
     * Built in onCreate only when the arguments carry the creditCard payment method. Otherwise it
     * is null, and it is passed to proceedToPayment as it is in both submit paths.
     */
    private CreditCardItem cardForm;
    private boolean expressCheckout = false;
    private boolean fromGiftRegistry = false;
    private boolean firstOpenCheckout = false;
    /**
     * Set from isCpCode in setDeliveryMode. While it is true the checkout button opens the
     * delivery screen instead of submitting the purchase.
     */
    private boolean canContinue = false;

    /**
     * Remote switch for the new PayPal flow, read in onCreate. It gates the automatic PayPal send
     * in updateShippingOption and the extra PayPal checks in onClick.
     */
    private boolean newPaypal;
    private String couponErrorMessage;
    private String couponSuccessMessage;
    /**
     * Remote switch for one-page coupons. It must be set before onCreateView, because
     * bindListeners reads it from initViews.
     */
    private boolean couponsEnabled;

    private final ArrayList<List<SummaryShippingGroup>> shippingGroupLists = new ArrayList<>();

    /**
     * Finds every view in the inflated layout, builds the terms line and binds the listeners. A
     * null root returns at once and leaves every view field null, so later callbacks that touch
     * views would fail.
     */
    private void initViews(View rootView) {

        if (rootView == null) {
            return;
        }


        promotionCodeCard = rootView.findViewById(R.id.card_promotion_code);
        amountText = rootView.findViewById(R.id.text_one_page_amount);
        step3TitleText = rootView.findViewById(R.id.text_step3_title);
        deliveryMethodsCheckBox = rootView.findViewById(R.id.checkbox_set_delivery_methods);
        expressProductsRecycler = rootView.findViewById(R.id.recycler_express_products);
        deliveryLayout = rootView.findViewById(R.id.layout_delivery);
        paymentLayout = rootView.findViewById(R.id.layout_paymentmethod);
        settingMethodsLayout = rootView.findViewById(R.id.layout_checkbox_setting_methods);
        walletPromoCard = rootView.findViewById(R.id.card_wallet_promo);
        // The wallet promo image and text are looked up inside walletPromoCard rather than the
        // root, so the card layout must contain both ids.
        walletPromoImage = walletPromoCard.findViewById(R.id.image_wallet_promo);
        walletPromoText = walletPromoCard.findViewById(R.id.tv_wallet_promo);
        totalItemsText = rootView.findViewById(R.id.total_items);
        rawSubtotalText = rootView.findViewById(R.id.raw_subtotal);
        savePriceText = rootView.findViewById(R.id.save_price);
        shippingCostText = rootView.findViewById(R.id.shipping_cost);
        couponSavePriceText = rootView.findViewById(R.id.coupon_save_price);
        totalPriceText = rootView.findViewById(R.id.total_price);
        couponsArrow = rootView.findViewById(R.id.image_arrow_coupons);
        couponsLabel = rootView.findViewById(R.id.lbl_coupons);
        couponsVarLabel = rootView.findViewById(R.id.lbl_coupons_var);
        removeCouponLabel = rootView.findViewById(R.id.lbl_remove);
        couponContentLayout = rootView.findViewById(R.id.content_coupon_view);
        couponButton = rootView.findViewById(R.id.btnCoupon);
        couponEditText = rootView.findViewById(R.id.editTxt_Coupon);
        consolidationCard = rootView.findViewById(R.id.card_consolidation);
        consolidationCheckBox = rootView.findViewById(R.id.checkbox_consolidation);
        checkoutButton = rootView.findViewById(R.id.button_do_checkout);
        termsText = rootView.findViewById(R.id.text_terms_conditions);

        String startText = CommonUtils.getStringSafe(R.string.i_read);
        String middleText = CommonUtils.getStringSafe(R.string.text_terms_and_conditions);
        // The text is the start part, one space and the middle part. The colour span starts at the
        // space and ends at the full length: with a 6-character start and a 5-character middle the
        // text has 12 characters, and the span covers indexes 6 to 12, the space plus the whole
        // middle part.
        SpannableString spannableTerms = new SpannableString(startText + " " + middleText);
        spannableTerms.setSpan(
                new ForegroundColorSpan(CommonUtils.getColorCompat(R.color.rosaLiverpool)),
                startText.length(),
                startText.length() + middleText.length() + 1,
                0);

        termsText.setText(spannableTerms);
        // The click listener covers the whole terms line, so tapping the uncoloured part opens the
        // terms URL as well.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTermsUrl();
            }
        });

        // Must run after every lookup above, because it attaches listeners to the promotion card,
        // coupon button, checkout button and consolidation box found there.
        bindListeners();
    }

    private void bindListeners() {
        // The fragment handles these three clicks itself; onClick tells them apart by view id.
        promotionCodeCard.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);

        // Each toggle of the consolidation box starts a full summary refresh with a progress
        // dialog, and then hands the new checked state to the presenter's express flag. The
        // refresh already reads the box state itself.
        consolidationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                refreshCheckout(false);
                presenter.setExpressFlag(consolidationCheckBox.isChecked());
            }
        });

        // With coupons enabled, the promotion card starts in its coupon-list state, with the arrow
        // shown and the remove label hidden. onClick later reads these visibilities to decide what
        // a tap does.
        if(couponsEnabled){
            showPaymentMethods();
        }
    }

    /**
     * init the recycler view
     */
    private void initRecycler(RecyclerView recyclerView) {
        // A missing recycler is skipped; setProductsAdapter and showProducts null-check it as
        // well.
        if (recyclerView == null) {
            return;
        }

        // A vertical, non-reversed linear layout; the orientation set again on the next line is
        // the same value.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // Fixed size tells the RecyclerView that changes to the adapter contents do not change the
        // size of the list view itself, so it can skip a full layout pass when items update.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * create the presenters
     */
    private void createPresenters() {
        // Both holders get this fragment as their callback target. They need the layouts found by
        // initViews, so this must run after it.
        deliveryPresenter = new DeliveryHolder(deliveryLayout, this);
        paymentPresenter = new PaymentHolder(paymentLayout, this);
    }

    /**
     * show wallet promo tooltip
     */
    private void showWalletPromoTooltip(View view) {
        // The passed view is replaced, so the tooltip is always anchored on walletPromoImage.
        view = walletPromoImage;
        showTooltip(view, getString(R.string.wallet_one_page_promo), Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
    }

    @Override
    public void showTooltip2(View view, String label, Tooltips.TooltipAlignment pos, Tooltips.TooltipAnchor direction) {
        showTooltip(view, label, pos, direction);
    }

    /**
     * create bag listener
     * @return the listener for the bag item actions
     */
    public CartActionListener createBagListener() {
        // Passed to the presenter in onCreate. It turns bag row actions into navigation, presenter
        // calls and analytics. The action string picks the path, and any action not listed in the
        // switch does nothing.
        return new CartActionListener() {
            @Override
            public void onItemRemoved(CartSummary cartSummary) {
                goToGiftTableOptions(cartSummary);
            }

            @Override
            public void onItemUpdated(String action, CartSummary cartSummary, int itemCount) {

                switch (action) {
                    case "bag_quantity":
                        updateBagQuantity(cartSummary);
                        // Quantity changes are logged as add events whatever their direction;
                        // updateBagQuantity publishes its own add or remove events as well.
                        trackOpcEvent("add");
                        break;
                    case "bag_edit_message":
                        goToGiftTableOptions(cartSummary);
                        break;
                    case "bag_write_message":
                        goToGiftTableOptions(cartSummary);
                        break;
                    case "bag_delete":
                        // Delete and move-to-wishlist both clear the digital flag and set the
                        // wallet flag before acting, as updateBagQuantity does for quantity
                        // changes.
                        OnePageCheckoutPresenter.setDigitalFlag(false);
                        OnePageCheckoutPresenter.setWalletFlag(true);
                        presenter.removeItem(cartSummary);
                        trackOpcEvent("remove");
                        break;
                    case "bag_buy_for_gift_table":
                    // Both actions take the gift search path.
                    case "bag_new_search":
                        AnalyticsManager.isDebugEnabled = true;
                        goToSearchForGift(cartSummary);
                        break;
                    case "bag_add_wish_list":
                        OnePageCheckoutPresenter.setDigitalFlag(false);
                        OnePageCheckoutPresenter.setWalletFlag(true);
                        // The wishlist move is logged before the list picker opens, so it is
                        // logged even if the user then closes the picker without choosing.
                        sendMoveToWishlistEvent(cartSummary);
                        showWishlistDialog(cartSummary);
                        break;
                    case "bag_not_gift":
                        // Dropping the gift flag asks for confirmation first; confirmNotGift
                        // passes the gift item id on only when it is non-null.
                        confirmNotGift(cartSummary.getGiftItemId());
                        break;
                }
            }

            @Override
            public void onCartRefresh() {
                // A cart refresh request only shows this alert; it reloads nothing here.
                showErrorAlertNotification(getString(R.string.alert_missing_payment_method_click_promotions));
            }

            @Override
            public void onUpdatePromotion(UpdatePromotionParams promotion) {
                // The chosen promotion goes to the presenter, and the selection is then tracked
                // through the Seleccionar_promo branch of trackOpcEvent.
                presenter.updatePromotion(promotion);
                trackOpcEvent("Seleccionar_promo");
            }

            @Override
            public void onViewClicked(View view) {
                showTooltip(view,
                        getString(R.string.bigticket_asa_tooltip_message),
                        Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
            }
        };
    }

    private void confirmNotGift(final String itemId) {

        // Only a confirmed dialog with a non-null gift item id reaches fetchByCode. Cancelling the
        // dialog does nothing.
        ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (itemId != null) {
                    presenter.fetchByCode(itemId);
                }
            }
        };

        ConfirmDialog.showConfirmDialog(getActivity(),
                "QuantityMoreSelectorDialog", // tag
                getString(R.string.alert_not_gift_title), // title
                getString(R.string.alert_not_gift_confirmation), // message
                true,
                listener);
    }

    /**
     * show the wishlist selection dialog
     * @param cartSummary
     */
    private void showWishlistDialog(final CartSummary cartSummary) {
        // The list id may be null. Together with the list name and the bag item, it goes to
        // presenter.addToWishlist once the user picks a list in the dialog, which opens with
        // selection mode on.
        WishlistSelectionFragment wishlistDialog = new WishlistSelectionFragment();
        wishlistDialog.setListener(new WishlistSelectionListener() {
            @Override
            public void onWishlistSelected(@Nullable String listId, String listName) {
                presenter.addToWishlist(cartSummary, listId, listName);
            }
        });
        wishlistDialog.setHasSelection(true);
        wishlistDialog.show(getParentFragmentManager(), "AddProductToWishlistFragment");
    }

    /**
     * Stores the three flags as arguments so they survive re-creation by the fragment manager.
     * onCreate reads them back, and ARG_IS_EXPRESS is always written, which onCreate uses as the
     * signal that arguments exist.
     */
    public static OnePageCheckoutFragment newInstance(boolean isExpress, boolean fromGiftRegistryList, boolean isFirstOpenCheckout) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_EXPRESS, isExpress);
        args.putBoolean(ARG_FROM_GIFT_REGISTRY_LIST, fromGiftRegistryList);
        args.putBoolean(ARG_IS_FIRST_OPEN_CHECKOUT, isFirstOpenCheckout);
        OnePageCheckoutFragment fragment = new OnePageCheckoutFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void setProductsAdapter(RecyclerView.Adapter adapter) {
        // Must be called before showProducts, which only updates an adapter that is already
        // attached.
        if (expressProductsRecycler != null) {
            expressProductsRecycler.setAdapter(adapter);
        }
    }

    /**
     * Puts the promotion card in its coupon-list state. index serves both as the plural quantity
     * and as the number printed in the label, so 3 picks the plural form for 3 and shows 3. The
     * coupon sheet is then scheduled one second later.
     */
    @Override
    public void setStepIndex(int index) {
        promotionCodeCard.setVisibility(View.VISIBLE);
        removeCouponLabel.setVisibility(View.GONE);
        couponsArrow.setVisibility(View.VISIBLE);
        couponsLabel.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.coupons_title_list));
        String labelPromotions = AppSession.getInstance().getRemoteConfig().getResources()
                .getQuantityString(R.plurals.opc_promotion_code, index, index);
        couponsVarLabel.setText(labelPromotions);
        showCouponsDelayed(index);
    }

    @Override
    public void refreshCheckout() {
        // In an express checkout the bag is reloaded first, and the default screen is shown only
        // when that finishes. Otherwise the default screen is shown at once.
        if (expressCheckout) {
            runExpressCheckoutCallback(new OnePageCheckoutPresenter.Callback2() {
                @Override
                public void onComplete() {
                    ScreenManager.getInstance().showDefaultFragment();
                }
            });
        } else {
            ScreenManager.getInstance().showDefaultFragment();
        }
    }

    private void showCouponsDelayed(final int promosQuantity) {
        int delayTime = 1000;
        // Posts to the main looper with a 1000 ms delay, so the sheet appears a second after the
        // count arrives. The fragment may be detached by then, which showCouponNotification guards
        // against.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCouponsDialog(promosQuantity);
            }
        }, delayTime);
    }

    private void refreshCheckout(boolean sourceScan) {
        // Shows the progress dialog and asks the presenter for a fresh summary. It passes the
        // consolidation state (an absent box counts as unchecked), sourceScan and the two
        // StoreSelection switches, and the results come back through the view callbacks.
        showProgressDialog(null);
        // When the comingFromFragment test matches, the rearranged update runs once and the field
        // is cleared, so the next refresh takes the plain updateOnePage path.
        if (this.comingFromFragment == "DeliveryCheckoutFragment") {
            presenter.updateOnePageRearranged(consolidationCheckBox != null && consolidationCheckBox.isChecked(), true, sourceScan, false, false, StoreSelection.getInstance().callOpcOrder, StoreSelection.getInstance().callNewOpcService);
            this.comingFromFragment = "";
        } else {
            presenter.updateOnePage(consolidationCheckBox != null && consolidationCheckBox.isChecked(), true, sourceScan, false, StoreSelection.getInstance().callOpcOrder, StoreSelection.getInstance().callNewOpcService);
        }
    }
    private void showCouponsDialog(int quantity) {
        showCouponNotification(quantity);
    }

    @Override
    public void showCouponPopup(View goOpc) {
        showTooltip(goOpc, getString(R.string.step_1_air_time_cvv_help), Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
    }

    private void showCouponNotification(int items) {
        // Shown only on the first open of checkout and only while the fragment is attached,
        // because it runs from the delayed handler. The sheet's action opens the coupons screen.
        if (firstOpenCheckout & isAdded()) {
            CouponNotSheet couponNotificationFragment = CouponNotSheet.newInstance(items);
            couponNotificationFragment.setCancelable(true);
            couponNotificationFragment.setListener(() -> openCouponsFromDialog());
            couponNotificationFragment.show(getChildFragmentManager(), "NotificationCouponFragment");
        }
    }

    private void openCouponsFromDialog() {
        openCouponsActivity();
    }

    private void checkClaimedCoupon() {
        // Runs on every resume. If another screen left a claimed coupon in the session, the
        // checkout refreshes, the remote success text is shown and the key is removed, so the
        // alert appears only once per claim.
        if (AppSession.getInstance().getSessionParams().containsKey("objClaimCoupon")) {
            refreshCheckout(false);
            String message = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageSuccess);
            showDoneAlertNotification(message, 0);
            AppSession.getInstance().getSessionParams().remove("objClaimCoupon");
        }
    }

    @Override
    public void setDeliveryMode(AddressHolder deliveryInfo, boolean expanded) {
        // Keeps the section for later validation and analytics, draws it through the delivery
        // holder when that exists, and then sets what the checkout button does.
        this.deliveryInfo = deliveryInfo;
        if (deliveryPresenter != null) {
            if (firstOpenCheckout) {
                // On the first open the default-address flag goes into the arguments.
                // showAddressSaved and continueAfterPaypal read it there when they build the next
                // step's bundle.
                getArguments().putBoolean("argHasDefaultDeliveryAddress", this.deliveryInfo.isDefaultAddress());
            }
            deliveryPresenter.showDelivery(deliveryInfo, expanded);
        }

        // When isCpCode holds, canContinue is set and the button reads continuar, so onClick opens
        // the delivery screen. Any other state lets the button finish the purchase.
        if (deliveryInfo.isCpCode()) {
            canContinue = true;
            checkoutButton.setText(R.string.continuar);
        } else {
            canContinue = false;
            checkoutButton.setText(R.string.text_finish_purchase);
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void updateShippingOption(PaymentInfo paymentInfo, boolean expanded) {
        this.paymentInfo = paymentInfo;

        if(paymentInfo!=null){
            if(firstOpenCheckout){
                // On the first open the default-payment flag goes into the arguments for the next
                // step's bundle, as the default-address flag does in setDeliveryMode.
                getArguments().putBoolean("argHasDefaultPaymentMethod", this.paymentInfo.getDefaultPayment());
            }
        }

        // PayPal details without an email are dropped before drawing. Under the new PayPal flow,
        // onClick then blocks a PayPal purchase with the transaction-failed alert.
        if(this.paymentInfo!=null && this.paymentInfo.getPayPalDetails()!=null && this.paymentInfo.getPayPalDetails().getPaypalEmail()==null){
            this.paymentInfo.setPayPalDetails(null);
        }

        if (paymentPresenter != null) {
            paymentPresenter.showPaymentMethod(paymentInfo, expanded, false);
        }

        // Under the new PayPal flow, a PayPal payment is sent at once when its expiration year
        // equals the first four characters of ShoppingAppUtils.currentTimestamp(). A null year or
        // any other value skips the send.
        if (newPaypal && this.paymentInfo != null && "paypal".equals(this.paymentInfo.getPaymentMethod())) {

            if (this.paymentInfo.getExpirationYear() != null &&
                    this.paymentInfo.getExpirationYear().equals(ShoppingAppUtils.currentTimestamp().substring(0,4))
            ) {
                presenter.sendPaypalPayment();
            }
        }
    }

    @Override
    public void clearCart() {
        presenter.addDigitalWallet();
    }

    @Override
    public void setGiftOptionVisible(boolean visible) {
        settingMethodsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        // The superclass sees every click first; the id checks below then pick this screen's own
        // actions.
        super.onClick(view);
        final int id = view.getId();

        if (id == R.id.btnCoupon) {
            hideKeyboard();
            // An empty coupon code only shows an alert. Otherwise the progress dialog opens and
            // the remote error and success texts are loaded before the code goes to claimCoupon.
            if (couponEditText.getText().toString().equalsIgnoreCase("")) {
                showErrorAlertNotification(getString(R.string.msg_cupon));
            } else {
                showProgressDialog(null);
                couponErrorMessage = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageError);
                couponSuccessMessage = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageSuccess);
                presenter.claimCoupon(couponEditText.getText().toString());
            }
        } else if (id == R.id.card_promotion_code) {
            // The visible child of the promotion card decides the action. With the remove label
            // showing, a coupon is applied and a tap removes it; with the arrow showing, the tap
            // is tracked and the coupon list opens; if neither shows, nothing happens.
            if (removeCouponLabel.getVisibility() == View.VISIBLE) {
                presenter.removeCoupon();
            } else if (couponsArrow.getVisibility() == View.VISIBLE) {
                AnalyticsManager.getInstance().trackCouponsOpened();
                openCouponsActivity();
            }
        } else if (id == R.id.button_do_checkout) {
            // While canContinue holds, the button never submits. It opens the delivery screen with
            // the saved-methods view and the complete-address flag, and first sets
            // expressCheckoutNavigation when an express checkout is running.
            if (canContinue) {

                if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null
                        && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
                    AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
                }

                Bundle paramsToTabFragments = new Bundle();
                paramsToTabFragments.putInt("selectorDeliveryType", 0);
                paramsToTabFragments.putBoolean("showDeliveryMethodsSaved", true);
                paramsToTabFragments.putInt("viewNavigation", 1001);
                paramsToTabFragments.putSerializable("keyTrackingPhase", CheckoutPage.OnePage);
                paramsToTabFragments.putBoolean(DeliveryCheckoutFragment.FROM_COMPLETE_ADDRESS_BUTTON_KEY, true);
                goToOtherFragment(DeliveryCheckoutFragment.newInstance(DeliveryCheckoutFragment.STATE_DELIVERY, paramsToTabFragments), null, "DeliveryCheckoutFragment", true);


                return;
            }

            // Validate payment method
            if (paymentInfo.getPaymentStatus().getDigitalWallet() && paymentInfo.getPaymentStatus().getTrusted()
                    && paymentInfo.getPaymentStatus().getErrors() != null
                    && paymentInfo.getPaymentStatus().getErrors().size() > 0) {
                // The checks run in this order, and the first match returns without submitting: a
                // trusted wallet with errors, a wallet-only payment that needs an additional
                // method, a wallet with an empty balance string, a wallet with balance available,
                // then the new PayPal checks. A trusted wallet with errors shows its first error
                // here.
                setPaymentEnabled(true, paymentInfo.getPaymentStatus().getErrors().get(0));
                return;
            }

            if (PaymentInfo.PaymentHolderType.HOLDER_ONLY_WALLET == paymentInfo.getHolderType()
                    && paymentInfo.getPaymentStatus().getAdditionalPaymentNeeded()) {
                // A wallet-only payment that needs an additional method reaches setSubmitEnabled,
                // which shows the OPC warning and logs it with the finalize action.
                setSubmitEnabled(true);
                return;
            }

            if (paymentInfo.getPaymentStatus().getDigitalWallet() && paymentInfo.getPaymentStatus().getBalance().equalsIgnoreCase("")) {
                // showDialog receives the first error or an empty string, and it replaces an empty
                // string with its default message.
                showDialog(paymentInfo.getPaymentStatus().getErrors() != null && paymentInfo.getPaymentStatus().getErrors().size() > 0 ? paymentInfo.getPaymentStatus().getErrors().get(0) : "", true);
                return;
            }

            if (paymentInfo.getPaymentStatus().getDigitalWallet() && paymentInfo.getPaymentStatus().getBalanceAvailable()) {
                // A wallet with balance available also stops here; setCouponsVisible shows
                // error_med_transfer_6 and logs it.
                setCouponsVisible(true);
                return;
            }

            if (newPaypal && !TextUtils.isEmpty(paymentInfo.getPaymentMethod()) && paymentInfo.getPaymentMethod().equals("paypal")) {
                // Under the new PayPal flow a PayPal payment with no details is refused with the
                // transaction-failed alert.
                if (paymentInfo.getPayPalDetails() == null) {
                    showErrorAlertNotification(getString(R.string.opc_alert_transaction_failed_paypal));
                    return;
                }
                // A PayPal finance choice still equal to the dropdown label is refused, and the
                // payment section is redrawn with showPaymentMethod(paymentInfo, false, true).
                if (presenter.getPaypalFinance().equals(getString(R.string.opc_lbl_dropdown_paypal))) {
                    showErrorAlertNotification(getString(R.string.opc_alert_monthly_payment_paypal));
                    paymentPresenter.showPaymentMethod(paymentInfo, false, true);
                    return;
                }

            }

            // Boxes that are absent count as unchecked.
            boolean checked = deliveryMethodsCheckBox != null && deliveryMethodsCheckBox.isChecked();
            boolean consolidated = consolidationCheckBox != null && consolidationCheckBox.isChecked();

            // storeChanged is null when the delivery-methods box is unchecked. When it is checked,
            // storeChanged is the session's storeChanged string, or an empty string when that key
            // is absent.
            String storeChanged = checked ? AppSession.getInstance().getSessionParams().get("storeChanged") != null ? (String) AppSession.getInstance().getSessionParams().get("storeChanged") : "" : null;
            hideKeyboard();
            // The delivery-methods box state goes into submitCheckout's expressCheckout parameter.
            submitCheckout(checked, storeChanged, consolidated);
        }
    }

    public void startPaymentFlow() {
        // Only asks the presenter for the account; what follows comes back through the view
        // callbacks.
        presenter.fetchAccount();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setFieldValid(String label, boolean valid) {
        // Called after a section changes. It runs the cash-payment and address check, the
        // delivery-change analytics, then the payment alerts, with label as the error text and
        // valid choosing an error (true) or a warning (false). Nothing runs while the fragment is
        // detached, since all three read resources.
        if (isAdded()) {
            checkAddressAlert();
            trackDeliveryMethodChange();
            showPaymentAlerts(label, valid);
        }
    }

    /**
     * Clearing the checkout button listener makes further taps do nothing until dismissDialog
     * attaches it again. The first parameter receives the delivery-methods checkbox state from
     * onClick, not the express argument of newInstance.
     */
    public void submitCheckout(boolean expressCheckout, String storeId, boolean consolidation) {
        if (expressCheckout) {
            checkoutButton.setOnClickListener(null);
            // With the box checked, delivery and payment are first updated with the store id, then
            // payment proceeds with the consolidation state and any card form built from the
            // arguments.
            presenter.updateDeliveryAndPayment(storeId);
            presenter.proceedToPayment(consolidation, cardForm);
        } else if (presenter.isDeliveryValid() && presenter.getCheckout() != null && presenter.getCheckout().getDeliveryInfo() != null
                && !TextUtils.isEmpty(presenter.getCheckout().getDeliveryInfo().getPaymentMethod())
                && presenter.getCheckout().getDeliveryInfo().getPaymentMethod().equalsIgnoreCase("Efectivo")) {
            // A valid delivery whose payment method is Efectivo only shows this alert. The
            // listener stays attached and nothing is sent.
            showErrorAlertNotification(getString(R.string.cs2_atencion_efectivo_guatemala));
        } else {
            checkoutButton.setOnClickListener(null);
            presenter.proceedToPayment(consolidation, cardForm);
        }
    }

    @Override
    public void setSubmitEnabled(boolean flag) {
        // The OPC warning shows whatever the flag is; flag only picks the analytics action,
        // finalize when true and payment-selected when false. setPaymentEnabled, setCouponsVisible
        // and showDialog publish the same four-field bundle.
        showWarningAlertNotification(getString(R.string.alert_warning_opch));
        String action = flag ?
                getString(R.string.value_action_finalize) :
                getString(R.string.value_action_payment_selected);

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.value_category)
                , getString(R.string.value_category_ecommerce));
        bundle.putString(getString(R.string.value_action)
                , action);
        bundle.putString(getString(R.string.value_label)
                , getString(R.string.value_label_error));
        bundle.putString(getString(R.string.value_status)
                , getString(R.string.alert_warning_opch));

        LiverpoolAnalytics.publish(
                getString(R.string.event_digital_wallet)
                , bundle
                , ShoppingAppApplication.getAppContext()
        );

    }


    @Override
    public void setPaymentEnabled(boolean flag, String message) {
        // A null or empty message falls back to error_med_transfer_5, and the same text goes into
        // the analytics status field.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.error_med_transfer_5);
        }
        showErrorAlertNotification(message);

        String action = flag ?
                getString(R.string.value_action_finalize) :
                getString(R.string.value_action_payment_selected);

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.value_category)
                , getString(R.string.value_category_ecommerce));
        bundle.putString(getString(R.string.value_action)
                , action);
        bundle.putString(getString(R.string.value_label)
                , getString(R.string.value_label_error));
        bundle.putString(getString(R.string.value_status)
                , message);

        LiverpoolAnalytics.publish(
                getString(R.string.event_digital_wallet)
                , bundle
                , ShoppingAppApplication.getAppContext()
        );
    }

    @Override
    public void showAddressSaved(OrderSummary checkoutSummary) {

        // Success path of the purchase. It builds the next step's bundle from the session payment
        // method, presenter data, the default-method flags saved in the arguments and the coupon
        // totals, stores the summary and navigates. Several error callbacks at the end of the
        // class also end here.
        Bundle bundle = new Bundle();

        // The payment method and the PayPal-cancel flag are added only when the session holds a
        // payment method.
        if (AppSession.getInstance().getSessionParams().get("paymentMethod") != null) {
            bundle.putString("paymentMethod", AppSession.getInstance().getSessionParams().get("paymentMethod").toString());
            bundle.putBoolean("paypalCancel", false);
        }
        bundle.putBoolean("onlydigital", presenter.isDigitalAddress());
        bundle.putBoolean("firstTime", true);
        bundle.putString("order_id", presenter.getOrderCode());
        // These flags are false unless setDeliveryMode and updateShippingOption stored them on the
        // first open, since Bundle.getBoolean defaults to false for missing keys.
        bundle.putBoolean("argHasDefaultPaymentMethod", getArguments().getBoolean("argHasDefaultPaymentMethod"));
        bundle.putBoolean("argHasDefaultDeliveryAddress", getArguments().getBoolean("argHasDefaultDeliveryAddress"));
        bundle.putString("argCouponAmount", checkoutSummary.getTotals().getCouponDiscount());
        bundle.putString("argCouponApply", checkoutSummary.getCouponCode());

        // The checkout type is read before the expressCheckout flag is cleared two lines below;
        // reversing the order would always store the summary as a bag checkout. A null flag counts
        // as false through BooleanUtils.isTrue.
        AppUtils.CheckoutType checkoutType = BooleanUtils.isTrue((Boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) ? AppUtils.CheckoutType.BUY_NOW_TYPE : AppUtils.CheckoutType.FROM_BAG_TYPE;
        AppUtils.getInstance().setCheckoutSummary(checkoutType, checkoutSummary);
        AppSession.getInstance().getSessionParams().put("expressCheckout", false);


        // The progress dialog is hidden only now, after the summary is stored, just before
        // navigating.
        hideProgressDialog();
        goToNextStep(bundle);
    }

    private void goToNextStep(Bundle bundle) {
        BaseFragment2 fragment;
        String tag;

        // The remote thank-you-page switch picks ThankYouPageFragment; a null FirebaseManager
        // instance or a disabled switch picks CheckoutStep4Fragment. Either way the new screen
        // gets the same bundle.
        if (FirebaseManager.getInstance() != null && FirebaseManager.getInstance().isThankYouPageEnable()) {
            fragment = new ThankYouPageFragment();
            tag = "ThankyouPageFragment";
        } else {
            fragment = new CheckoutStep4Fragment();
            tag = "Step4Fragment";
        }
        goToOtherFragment(fragment, bundle, tag, true);
    }

    @Override
    public void setPayButtonEnabled(boolean visible) {
        // Only toggles the consolidation card: it shows when the remote package flag and the
        // argument are both true, and is hidden in every other case.
        boolean visibleConsolidation = FirebaseManager.getInstance().isPackageApplied();
        consolidationCard.setVisibility(visibleConsolidation && visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCouponsVisible(boolean valid) {

        // Always shows error_med_transfer_6; valid only picks the analytics action.
        String message = getString(R.string.error_med_transfer_6);
        showErrorAlertNotification(message);
        String action = valid ?
                getString(R.string.value_action_finalize) :
                getString(R.string.value_action_payment_selected);

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.value_category)
                , getString(R.string.value_category_ecommerce));
        bundle.putString(getString(R.string.value_action)
                , action);
        bundle.putString(getString(R.string.value_label)
                , getString(R.string.value_label_error));
        bundle.putString(getString(R.string.value_status)
                , message);

        LiverpoolAnalytics.publish(
                getString(R.string.event_digital_wallet)
                , bundle
                , ShoppingAppApplication.getAppContext()
        );
    }

    @Override
    public void goToNextStep() {
        // Shows the remote coupon-removed text and asks for a fresh summary. Unlike the private
        // overload with a Bundle, it does not navigate.
        showWarningAlertNotification(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageRemove));
        refreshCheckout(false);
    }

    /** After the bag was reloaded, asks for the summary again. */
    @Override
    public void showSummary() {
        // The summary comes back through showDeliveryOption.
        refreshCheckout(false);
    }

    /** The one-page checkout has no card form of its own, so the RUC state changes nothing here. */
    @Override
    public void showRucNotice() {
    }

    @Override
    public void setRucEnabled(boolean enabled) {
    }

    @Override
    public void showDeliveryOption(OrderTotals orderTotals, OrderSummary checkoutSummary) {

        // Fills the totals card. On the first call for this fragment instance it also publishes
        // the open-view event, one checkout0 event per bag item and a single adobeOPC event
        // listing all items. Nothing happens while detached, since it reads resources.
        if (isAdded()) {
            Context myContext = AppSession.getInstance().getAppContext();
            SharedPreferences pref = myContext.getSharedPreferences("Site", Context.MODE_PRIVATE);
            SharedPreferences experimentIdPref = myContext.getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
            SharedPreferences sfEnginePref = myContext.getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
            // Missing preferences read as empty strings. The site value has every Site substring
            // removed before it is logged.
            String site = pref.getString("DCC", "");
            String experimentId = experimentIdPref.getString("experimentId", "");
            String sfEngine = sfEnginePref.getString("sfEngine", "");

            if (site != null && site != "") {
                site = site.replace("Site", "");
            }

            // The wallet promo card stays hidden unless the totals carry a bonus message. That
            // message is rendered as HTML, in compact mode from API 24 and with the older parser
            // below it.
            walletPromoCard.setVisibility(View.GONE);
            if (!orderTotals.getDwBonusMessage().isEmpty()) {
                walletPromoCard.setVisibility(View.VISIBLE);
                walletPromoImage.setOnClickListener(v -> showWalletPromoTooltip(v));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    walletPromoText.setText(Html.fromHtml(orderTotals.getDwBonusMessage(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    walletPromoText.setText(Html.fromHtml(orderTotals.getDwBonusMessage()));
                }
            }

            // The item count is both the plural quantity and the printed number, so 1 picks the
            // singular form and 4 the plural.
            totalItemsText.setText(getResources().getQuantityString(R.plurals.text_onepage_subtotal_summary_bag, orderTotals.getItemCount(), orderTotals.getItemCount()));
            rawSubtotalText.setText(orderTotals.getSubTotal());
            savePriceText.setText(orderTotals.getInstitutionalDiscount());
            // Shipping always shows the free-shipping text, whatever the totals hold.
            shippingCostText.setText(getString(R.string.text_shipment_free));
            couponSavePriceText.setText(orderTotals.getCouponDiscount());
            totalPriceText.setText(orderTotals.getTotal());
            // With coupons enabled, an applied code switches the card to its remove state, and
            // otherwise the presenter loads the available coupons. With coupons disabled, the
            // coupon layout shows only for pickup-only orders.
            if (couponsEnabled) {
                if (!TextUtils.isEmpty(checkoutSummary.getCouponCode())) {
                    showAppliedCoupon();
                } else {
                    presenter.loadCoupons();
                }
            } else {
                couponContentLayout.setVisibility(orderTotals.isPickupOnly() ? View.VISIBLE : View.GONE);
            }
            if (openViewTracked) {
                Bundle bundleOpen = new Bundle();
                bundleOpen.putString(getString(R.string.name_open_view), "OnePageCheckout");
                bundleOpen.putString("action", "customOpenView");
                bundleOpen.putString(getString(R.string.result_analytics), "");
                bundleOpen.putString(getString(R.string.cat_analytics), "");
                bundleOpen.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                bundleOpen.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
                bundleOpen.putString("customOpenView", "1");
                bundleOpen.putString("site", site);
                bundleOpen.putString("experimentId", experimentId);
                bundleOpen.putString("sfEngine", sfEngine);

                LiverpoolAnalytics.publish(
                        getString(R.string.customOpenView)
                        , bundleOpen
                        , ShoppingAppApplication.getAppContext()
                );


                ArrayList<ClothingSizeEntry> customSizes = AppSession.getCustomSizes();
                List<String> productsList = new ArrayList<>();
                Bundle bundleCheckout1 = new Bundle();


                // Walks every item of every shipping group. Each item is published as its own
                // checkout0 event and appended to productsList for the single adobeOPC event after
                // the loop.
                for (int i = 0; i < checkoutSummary.getShippingGroups().size(); i++) {
                    for (int j = 0; j < checkoutSummary.getShippingGroups().get(i).getItems().size(); j++) {
                        List<String> productsAdditionalParams = new ArrayList<>();
                        String hasCustomSize = "N";
                        String productId = checkoutSummary.getShippingGroups().get(i).getItems().get(j).getCode();
                        Integer itemCount = checkoutSummary.getShippingGroups().get(i).getItems().get(j).getItemCount();
                        Double price = checkoutSummary.getShippingGroups().get(i).getItems().get(j).getTotal();
                        String pickeupAddress = checkoutSummary.getAddressHolder().getNickName();
                        String pickupCity = checkoutSummary.getDeliveryInfo().getPaymentMethod();

                        // The session's selected address and city are written on every pass,
                        // always with the same order-level values.
                        AppSession.getInstance().setSelectedAddress(pickeupAddress);
                        AppSession.getInstance().setSelectedCity(pickupCity);

                        // hasCartInfo is false only when both the address nickname and the payment
                        // method are empty.
                        boolean hasCartInfo = !(TextUtils.isEmpty(pickeupAddress) && TextUtils.isEmpty(pickupCity));
                        String talla = checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOwnerName();

                        // The first size entry whose generic SKU equals the item's
                        // getShippingMethod, ignoring case, marks the item Y and replaces talla
                        // with its recommended size, or with an empty string when it has none.
                        // Without a match talla keeps getOwnerName and the flag stays N.
                        for (ClothingSizeEntry sizeEntry :
                                customSizes) {
                            if (!TextUtils.isEmpty(sizeEntry.getGenericSku()) && checkoutSummary.getShippingGroups().get(i).getItems().get(j).getShippingMethod().equalsIgnoreCase(sizeEntry.getGenericSku())) {
                                hasCustomSize = "Y";
                                if (!TextUtils.isEmpty(sizeEntry.getRecommendedSize())) {
                                    talla = sizeEntry.getRecommendedSize();
                                } else {
                                    talla = "";
                                }
                                break;
                            }
                        }

                        String brand;

                        // A non-empty delivery window gives marketplace - followed by that window;
                        // otherwise the fixed store label is used.
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getDeliveryWindow())) {
                            brand = "marketplace - " + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getDeliveryWindow();
                        } else {
                            brand = "ExampleStore";
                        }

                        Bundle bundleCheckout = new Bundle();
                        // incommingView falls back to express when the session store id is empty.
                        // viewType is Entrega|Pago when both the address nickname and the payment
                        // method are set, Entrega with only the nickname, Pago with only the
                        // payment method, and empty with neither.
                        bundleCheckout.putString("incommingView", TextUtils.isEmpty(AppSession.getInstance().getStoreId()) ? "express" : AppSession.getInstance().getStoreId());
                        bundleCheckout.putString("viewType", !TextUtils.isEmpty(checkoutSummary.getDeliveryInfo().getPaymentMethod()) && !TextUtils.isEmpty(checkoutSummary.getAddressHolder().getNickName()) ? "Entrega|Pago" : !TextUtils.isEmpty(checkoutSummary.getAddressHolder().getNickName()) ? "Entrega" : !TextUtils.isEmpty(checkoutSummary.getDeliveryInfo().getPaymentMethod()) ? "Pago" : "");
                        bundleCheckout.putString("genericSKU", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getShippingMethod());
                        bundleCheckout.putString("primaryCategory", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOrderNumber());
                        bundleCheckout.putString("datos", String.valueOf(hasCartInfo));
                        bundleCheckout.putString("MarketPlace", brand);
                        bundleCheckout.putString("brand", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getGiftNote());
                        // The size key gets getOwnerName directly, while recommendedSize below
                        // gets talla, which the size match may have replaced.
                        bundleCheckout.putString("size", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOwnerName());
                        bundleCheckout.putString("color", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getSenderEmail());
                        bundleCheckout.putString("material", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getCustomerName());
                        bundleCheckout.putString("texture", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getNote());
                        bundleCheckout.putString("sku", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getLastName());
                        bundleCheckout.putString("productName", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getCode());
                        bundleCheckout.putString("price", String.valueOf(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getTotal()));
                        bundleCheckout.putString("priceBase", String.valueOf(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getPrice()));
                        bundleCheckout.putString("promotion", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getAddress());
                        bundleCheckout.putString("quantity", String.valueOf(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getItemCount()));
                        bundleCheckout.putString("step", "0");
                        bundleCheckout.putString("deliveryMethod", checkoutSummary.getAddressHolder().getNickName());
                        bundleCheckout.putString("paymentMethod", checkoutSummary.getDeliveryInfo().getPaymentMethod());
                        bundleCheckout.putString("recommendedSize", talla);
                        bundleCheckout.putString("recommenderAttribution", hasCustomSize);
                        bundleCheckout.putString("sfEngine", sfEngine);


                        // bundleCheckout1 is one bundle reused for every item, so its per-item
                        // keys such as promotion end up holding the last item's values.
                        bundleCheckout1.putString("eventCategory", "ecommerce");
                        bundleCheckout1.putString("eventAction", "Llegada OPC");
                        bundleCheckout1.putString("eventLabel", "step 0");
                        bundleCheckout1.putString("incommingView", TextUtils.isEmpty(AppSession.getInstance().getStoreId()) ? "express" : AppSession.getInstance().getStoreId());
                        bundleCheckout1.putString("viewType", !TextUtils.isEmpty(checkoutSummary.getDeliveryInfo().getPaymentMethod()) && !TextUtils.isEmpty(checkoutSummary.getAddressHolder().getNickName()) ? "Entrega|Pago" : !TextUtils.isEmpty(checkoutSummary.getAddressHolder().getNickName()) ? "Entrega" : !TextUtils.isEmpty(checkoutSummary.getDeliveryInfo().getPaymentMethod()) ? "Pago" : "");
                        bundleCheckout1.putString("datos", String.valueOf(hasCartInfo));
                        bundleCheckout1.putString("promotion", checkoutSummary.getShippingGroups().get(i).getItems().get(j).getAddress());
                        bundleCheckout1.putString("step", "0");
                        bundleCheckout1.putString("deliveryMethod", checkoutSummary.getAddressHolder().getNickName());
                        bundleCheckout1.putString("paymentMethod", checkoutSummary.getDeliveryInfo().getPaymentMethod());


                        // Construccion de productos

                        if (!TextUtils.isEmpty(productId)) {
                            // Commas and semicolons are removed from the product id, because the
                            // products string uses ; between the fields of an entry and , between
                            // entries.
                            productsAdditionalParams.add("eVar13=" + productId.replace(",", "").replace(";", ""));
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getShippingMethod())) {
                            productsAdditionalParams.add("eVar21=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getShippingMethod());
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOrderNumber())) {
                            productsAdditionalParams.add("eVar23=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOrderNumber());
                        }

                        // eVar47 and eVar19 are always added with fixed values; the other pairs
                        // only when their source is non-empty. String.valueOf of a number is never
                        // empty, so eVar18 and eVar17 are always present too.
                        productsAdditionalParams.add("eVar47=N/A");

                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getGiftNote())) {
                            productsAdditionalParams.add("eVar16=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getGiftNote());
                        }
                        if (!TextUtils.isEmpty(String.valueOf(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getTotal()))) {
                            productsAdditionalParams.add("eVar18=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getTotal());
                        }
                        if (!TextUtils.isEmpty(brand)) {
                            productsAdditionalParams.add("eVar41=" + brand);
                        }
                        if (!TextUtils.isEmpty(String.valueOf(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getPrice()))) {
                            productsAdditionalParams.add("eVar17=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getPrice());
                        }

                        productsAdditionalParams.add("eVar19=0");

                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOwnerName())) {
                            productsAdditionalParams.add("eVar20=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOwnerName());
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getSenderEmail())) {
                            productsAdditionalParams.add("eVar44=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getSenderEmail());
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getLastName())) {
                            productsAdditionalParams.add("eVar22=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getLastName());
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getCustomerName())) {
                            productsAdditionalParams.add("eVar45=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getCustomerName());
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getNote())) {
                            productsAdditionalParams.add("eVar46=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getNote());
                        }
                        if (!TextUtils.isEmpty(talla)) {
                            productsAdditionalParams.add("eVar42=" + talla);
                        }
                        if (!TextUtils.isEmpty(hasCustomSize)) {
                            productsAdditionalParams.add("eVar43=" + hasCustomSize);
                        }

                        if (!TextUtils.isEmpty(checkoutSummary.getAddressHolder().getNickName())) {
                            productsAdditionalParams.add("eVar49=" + checkoutSummary.getAddressHolder().getNickName());
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getDeliveryInfo().getPaymentMethod())) {
                            productsAdditionalParams.add("eVar25=" + checkoutSummary.getDeliveryInfo().getPaymentMethod());
                        }
                        if (!TextUtils.isEmpty(checkoutSummary.getShippingGroups().get(i).getItems().get(j).getAddress())) {
                            productsAdditionalParams.add("eVar48=" + checkoutSummary.getShippingGroups().get(i).getItems().get(j).getAddress());
                        }

                        // Entry format: getOrderNumber;id;count;line total;;extra pairs joined by
                        // |. For an item with getTotal 150.0 and count 2 the entry reads
                        // ...;2;300.0;;eVar13=..., the line total being getTotal multiplied by the
                        // count.
                        String productParams = checkoutSummary.getShippingGroups().get(i).getItems().get(j).getOrderNumber() + ";"
                                + productId.replace(",", "").replace(";", "") + ";"
                                + itemCount + ";"
                                + price * itemCount + ";;"
                                + TextUtils.join("|", productsAdditionalParams);

                        productsList.add(productParams);

                        // &&products is rewritten after each item with all entries so far, so
                        // after the loop it lists every item, joined by commas.
                        bundleCheckout1.putString("&&products", TextUtils.join(",", productsList));

                        LiverpoolAnalytics.publish(
                                "checkout0"
                                , bundleCheckout
                                , ShoppingAppApplication.getAppContext()
                        );
                    }

                }

                // Set once after the loop, so the adobeOPC event is published a single time per
                // first summary even when the bag has several items.
                bundleCheckout1.putString("checkout", "1");

                LiverpoolAnalytics.publish(
                        "adobeOPC"
                        , bundleCheckout1
                        , ShoppingAppApplication.getAppContext()
                );

                // Clearing the flag limits this block to the first summary of the instance. The
                // session store id is then emptied, so a later open without a new id logs
                // incommingView as express.
                openViewTracked = false;
                AppSession.getInstance().setStoreId("");
            }
        }
    }

    @Override
    public void enrollmentSuccess() {
        // After enrollment the purchase continues just like a normal success, with the presenter's
        // current checkout.
        showAddressSaved(presenter.getCheckout());
    }

    @Override
    public void showMessage3(String message) {
        presenter.setPaymentId(message);
    }

    @Override
    public void showEmptyState() {
        // An empty state asks for a fresh summary instead of drawing an empty screen.
        refreshCheckout(false);
    }

    @Override
    public void showError2(String eventType) {
        // The event type should be one of the strings trackOpcEvent switches on; any other string
        // is ignored there.
        trackOpcEvent(eventType);
    }

    @Override
    public void showOtpDialog(AtcOtpSelector selector) {
        selector.show(getActivity());
    }

    @Override
    public void showAddressError(String orderId) {

        // Init Threat Metrix
        String OrdId = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceOrgId);
        Dispatcher dispatcher = new Dispatcher().setTimeout(20, TimeUnit.SECONDS).setRetries(3);
        com.dalsalio.TrustDefender.RL.c _device = new com.dalsalio.TrustDefender.RL.c()
                .w(OrdId)
                .v(AppSession.getInstance().getAppContext().getString(R.string.visa_server))
                .u(AppSession.getInstance().getRemoteConfig())
                .y(dispatcher)
                .x(20, TimeUnit.SECONDS);

        com.dalsalio.TrustDefender.RL.h.M().G(_device);
        // The same order id goes to runFraudProfiling, which builds its session id from it.
        runFraudProfiling(orderId);
    }

    @Override
    public void showWarning(String orderId) {
        // Only logs an insufficient-inventory error for the given id, with phase OPC and the
        // session id; the user sees nothing.
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.error_tracking), "Inventario insuficiente por " + orderId + " de BT");
        bundle.putString(getString(R.string.phase), "OPC");
        bundle.putString(getString(R.string.user_ID), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));

        LiverpoolAnalytics.publish(
                getString(R.string.eventError)
                , bundle
                , ShoppingAppApplication.getAppContext()
        );

    }

    @Override
    public void showProducts(ArrayList<CartSummary> items) {
        // The cast assumes that the adapter attached by setProductsAdapter is an
        // OnePageProductAdapter. With no recycler or no adapter the items are dropped.
        if (expressProductsRecycler != null && expressProductsRecycler.getAdapter() != null) {
            OnePageProductAdapter adapter = (OnePageProductAdapter) expressProductsRecycler.getAdapter();
            adapter.setItems(items);
        }
    }

    @Override
    public void showPayPalFinance(PayPalFinanceOption paymentOption) {
        presenter.setPaypalFinance(paymentOption);
    }

    @Override
    public void showFlowType(String flow) {
        firstTouchLevel = flow;
    }

    @Override
    public void showPromoMessage(String message) {

        // Opens the payment-methods screen only when the delivery section validates as correct
        // against deliveryInfo and shippingAddress; otherwise it asks the user to finish the
        // delivery step. The message goes through as the screen's first argument.
        if (CheckoutValidator.validateDelivery(false, deliveryInfo, shippingAddress).getType().equals(AlertResult.AlertType.alert_correct)) {
            PaymentMethodsFragment paymentMethodsFragment =
                    PaymentMethodsFragment.newInstance(message, presenter.isDigitalAddress(), presenter.getCheckoutAlias(),
                            presenter.isDeliveryValid(), presenter.getCheckout().isHasDigitalItems(), paymentInfo.getPayPalDetails(), presenter.getNightBox());
            goToOtherFragment(paymentMethodsFragment, null, paymentMethodsFragment.getTAG(), true);
        } else {
            showErrorAlertNotification(getString(R.string.alert_missing_payment_method_click_step2));
        }

        // The analytics below run in both cases and read paymentInfo, so updateShippingOption must
        // have delivered it first.
        AppSession.getInstance().setSelectedCity(paymentInfo.getPaymentMethod());
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "ecommerce");
        bundle.putString("eventAction", "abrir modal");
        bundle.putString("eventLabel", "pago");
        bundle.putString("step", "2");
        bundle.putString("paymentMethod", paymentInfo.getPaymentMethod());

        LiverpoolAnalytics.publish(
                "checkout2"
                , bundle
                , ShoppingAppApplication.getAppContext()
        );


        // When the message is creditCard, ignoring case, and a wallet manager exists, an add-card
        // start step is also published through it.
        if ("creditCard".equalsIgnoreCase(message) && presenter.getWalletManager() != null) {
            Bundle bundler = new Bundle();
            bundler.putString("screenName", "OnePageCheckoutScreen");
            bundler.putString("step", "Iniciar Agregar Tarjeta - Checkout");
            presenter.getWalletManager().publishAnalytics(bundler);
        }
    }

    @Override
    public void showGiftRegistryAddress(EventInfoGrAddress address) {
        presenter.setGrAddress(address);
    }

    @Override
    public void showAddressForm(String expressCheckoutURL, String token, String successUrlReturn, String errorUrlReturn) {
        new PaypalWebActivity();
        Bundle bundle = new Bundle();
        bundle.putString("expressCheckoutURL", expressCheckoutURL);
        bundle.putString("token", token);
        bundle.putString("succesCallbackURL", successUrlReturn);
        bundle.putString("errorCallbackURL", errorUrlReturn);

        // Opens the PayPal web flow with the checkout URL, token and both callback URLs. The
        // request code is the ordinal of WEBVIEWPAYPAL, and nothing starts when the fragment has
        // no activity.
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), PaypalWebActivity.class);
        intent.putExtras(bundle);
        if (getActivity()!=null){
            getActivity().startActivityForResult(intent, ScreenManager.Destination.WEBVIEWPAYPAL.ordinal());
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
        }
    }

    @Override
    public void showCardForm(String cardNumber, String expMonth, String expYear) {
        presenter.setAccountInfo(cardNumber, expMonth, expYear);
    }

    @Override
    public void showDialog(String alert, boolean finalForm) {
        // A non-null empty alert falls back to error_med_transfer_1; finalForm only picks the
        // analytics action.
        if (alert.isEmpty()) {
            alert = getString(R.string.error_med_transfer_1);
        }

        showErrorAlertNotification(alert);

        String action = finalForm ?
                getString(R.string.value_action_finalize) :
                getString(R.string.value_action_payment_selected);

        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.value_category)
                , getString(R.string.value_category_ecommerce));
        bundle.putString(getString(R.string.value_action)
                , action);
        bundle.putString(getString(R.string.value_label)
                , getString(R.string.value_label_error));
        bundle.putString(getString(R.string.value_status)
                , alert);

        LiverpoolAnalytics.publish(
                getString(R.string.event_digital_wallet)
                , bundle
                , ShoppingAppApplication.getAppContext()
        );

    }

    @Override
    public void dismissDialog() {
        // Attaches the checkout button listener again after submitCheckout removed it, so the
        // button responds again.
        checkoutButton.setOnClickListener(this);
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void selectShippingOption(PaymentInfo paymentInfo) {
        // Shows the blocked-card sheet. The more-information step is logged only when the wallet
        // manager exists, its config is loaded, paymentInfo is given and its card type is known;
        // the card type name comes from the wallet manager.
        final GenericBottomSheet bottomSheetDialog = GenericBottomSheet.newInstance(
                getContext().getString(R.string.title_card_blocked_dialog),
                getContext().getString(R.string.label1_card_blocked_dialog),
                getContext().getString(R.string.label2_card_blocked_dialog)
        );
        bottomSheetDialog.show(getParentFragmentManager(), OnePageCheckoutFragment.class.getSimpleName());

        if (presenter.getWalletManager() != null && presenter.getWalletManager().isConfigLoaded() && paymentInfo != null && presenter.getWalletManager().isKnownCardType(paymentInfo.getCardType())) {
            Bundle bundleMoreInfoBlockedPayment = new Bundle();
            bundleMoreInfoBlockedPayment.putString("screenName", "CheckoutScreen");
            bundleMoreInfoBlockedPayment.putString("step", "Tarjeta Bloqueada Mas Informacion");
            bundleMoreInfoBlockedPayment.putString("tipoTarjeta", presenter.getWalletManager().getCardTypeName(paymentInfo.getCardType()));
            bundleMoreInfoBlockedPayment.putString("tarjetaTitular", "Titular");
            bundleMoreInfoBlockedPayment.putString("servicio", "Checkout");
            presenter.getWalletManager().publishAnalytics(bundleMoreInfoBlockedPayment);
        }
    }

    @Override
    public void showItemError(String message, int itemsWithErrors) {
        if (isAdded()) {
            // An empty message leaves the amount text as it is. A positive error count retitles
            // the step section with the matching plural, so 2 picks the form for 2 and prints 2;
            // zero or less leaves the title.
            if (!TextUtils.isEmpty(message) && amountText != null) {
                amountText.setText(message);
            }

            if (itemsWithErrors > 0 && step3TitleText != null) {
                step3TitleText.setText(getResources().getQuantityString(R.plurals.text_onepage_promotions_title, itemsWithErrors, itemsWithErrors));
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onSectionUpdated(AlertResult result, OrderSummary checkoutSummary) {
        String message = "";
        // Maps a validation result to a section to expand plus an alert. Step 1 hints and errors
        // reopen delivery; step 2, CVV and expiration cases reopen payment. Resource ids win over
        // raw messages, and the cases that only read a resource id show nothing when it is 0.
        switch (result.getType()) {
            case alert_warning_hint_step1:
                deliveryPresenter.showDelivery(checkoutSummary.getAddressHolder(), true);
                if (result.getMessageResId() != 0) {
                    showErrorAlertNotification(getString(result.getMessageResId()));
                }
                break;
            case alert_warning_hint_step2:
                // This case reopens payment and then falls through to the plain warning branch, so
                // both happen.
                paymentPresenter.showPaymentMethod(checkoutSummary.getDeliveryInfo(), true, false);
                // falls through
            case alert_warning:
                if (result.getMessageResId() != 0) {
                    showWarningAlertNotification(getString(result.getMessageResId()));
                }
                break;
            case alert_error_hint_step1:
            case alert_error_hint_event:
                deliveryPresenter.showDelivery(checkoutSummary.getAddressHolder(), true);
                if (result.getMessageResId() != 0) {
                    showErrorAlertNotification(getString(result.getMessageResId()));
                }
                break;
            case alert_error_hint_step2:
            case alert_error_hint_cvv:
                paymentPresenter.showPaymentMethod(checkoutSummary.getDeliveryInfo(), true, false);
                // Resource text first, then the raw message, then an empty string.
                showErrorAlertNotification(result.getMessageResId() != 0 ? getString(result.getMessageResId())
                        : result.getMessage() != null ? result.getMessage() : "");
                break;
            case alert_error_expiration:
                paymentPresenter.showPaymentMethod(checkoutSummary.getDeliveryInfo(), true, false);
                if (result.getMessageResId() != 0) {
                    message = getString(result.getMessageResId());
                } else if (result.getMessage() != null) {
                    message = result.getMessage();
                }
                showErrorAlertNotification(message);
                break;
            case alert_error:
                if (result.getMessageResId() != 0) {
                    showErrorAlertNotification(getString(result.getMessageResId()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK only hides the progress dialog.
        hideProgressDialog();
        if (resultCode == Activity.RESULT_OK) {
            // An OK result carrying Step3Fragment's success code continues to the next step. Any
            // other OK result shows its error message in an alert whose button listener does
            // nothing.
            if (data.getIntExtra(Step3Fragment.SUCCESS_RESPONSE_EXTRA, 0) == Step3Fragment.successResultCode) {
                continueAfterPaypal();
            } else {
                String message = data.getStringExtra(Step3Fragment.ERROR_MESSAGE_EXTRA);
                AppSession.getInstance().getRemoteConfig()
                        .showAlert(true, "", message, getString(R.string.alert_default_ok_text),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
            }
        }
    }

    /**
     * set the checkout header
     */
    private void setCheckoutHeader(boolean show) {
        // Nothing happens without an interaction listener. Showing sets the order header and
        // disables the mega menu. Hiding, called from onDestroy, enables the menu again and resets
        // secureElementsSetted and eventSetted; -1 is an eventSetted value that
        // trackDeliveryMethodChange ignores.
        if (getInteractionListener() != null) {
            if (show) {
                getInteractionListener().initCustomHeader(true, false, true, false, false, getString(R.string.text_commit_order), false);
            } else {
                AppSession.getInstance().getSessionParams().put("secureElementsSetted", false);
                AppSession.getInstance().getSessionParams().put("eventSetted", -1);
            }
            getInteractionListener().enableMegaMenu(!show);
        }
    }

    private void resolveComingFrom() {
        // Reads the comingFromFragment value the previous screen left in the session, defaulting
        // to none. API 24 and above use Map.getOrDefault, older versions the CommonUtils helper.
        // onResume later overwrites the key with this fragment's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            comingFromFragment = AppSession.getInstance().getSessionParams().getOrDefault("comingFromFragment", "none").toString();
        } else {
            if (CommonUtils.getValueOrDefault(AppSession.getInstance().getSessionParams(), "comingFromFragment", null) != null) {
                comingFromFragment = CommonUtils.getValueOrDefault(AppSession.getInstance().getSessionParams(), "comingFromFragment", null).toString();
            } else {
                comingFromFragment = "none";
            }
        }
    }

    private void goToSearchForGift(CartSummary item) {

        // During an express checkout this sets expressCheckoutNavigation before leaving; the
        // presenter then performs the navigation with the analytics product built from the item.
        if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null
                && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
            AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
        }

        Bundle bundle = new Bundle();
        bundle.putString("FROM", "one page");
        bundle.putParcelable("Product", presenter.buildAnalyticsProduct(item));

        presenter.requestGoTo(bundle, "event_search_gift", "shopping bag");
    }

    private void updateBagQuantity(CartSummary item) {
        // Applies the quantity chosen on a bag row. Single-piece products get a max-pieces alert
        // and stop. Otherwise the change is logged as an add or remove event and the new count
        // recorded, then Big Ticket items get a stock check while others are registered and
        // updated through the presenter.
        MinPiecesObject quantities = presenter.getMinPieces(item);
        // selectedQuantity starts at 1 and rises to the minimum amount when that is above 1. It
        // only feeds the <= 5 gate below, so a minimum of 6 skips all the analytics and the count
        // update.
        int selectedQuantity = 1;
        if (quantities != null && quantities.getMinimunAmount() > 1) {
            selectedQuantity = quantities.getMinimunAmount();
        }

        // The alert shows getMaxPieces both as the plural quantity and as the printed number, and
        // the bag is left as it is.
        if (!ShoppingAppUtils.isNotSinglePiece(quantities)) {
            String message = getResources().getQuantityString(R.plurals.alert_max_pieces,
                    quantities.getMaxPieces(), quantities.getMaxPieces());

            DialogUtils.showSimpleAlert(AppSession.getInstance().getAppContext(),
                    null, message, R.string.aceptar, null

            );
            return;
        }

        OnePageCheckoutPresenter.setDigitalFlag(false);
        OnePageCheckoutPresenter.setWalletFlag(true);

        // se debe ejecutar codigo para saber si se esta agregando o eliminando articulos
        // para los eventos que se requieren en esta implementacion
        if (selectedQuantity <= 5) {
            // The count before the change; it is compared later to decide how many units to
            // register.
            int previousQuantity = item.getItemCount();
            try {
                ArrayList<ClothingSizeEntry> customSizes = AppSession.getCustomSizes();
                String hasCustomSize = "N";
                String talla = item.getOwnerName();
                // Same size match as in showDeliveryOption: the first matching generic SKU sets Y
                // and its recommended size, or an empty string.
                for (ClothingSizeEntry sizeEntry :
                        customSizes) {
                    if (!TextUtils.isEmpty(sizeEntry.getGenericSku()) && item.getShippingMethod().equalsIgnoreCase(sizeEntry.getGenericSku())) {
                        hasCustomSize = "Y";
                        if (!TextUtils.isEmpty(sizeEntry.getRecommendedSize())) {
                            talla = sizeEntry.getRecommendedSize();
                        } else {
                            talla = "";
                        }
                        break;
                    }
                }

                // An equal or smaller selection logs a remove of the difference, so count 5 with
                // selection 2 logs 3, and equal values log 0. A larger selection takes the else
                // branch and logs an add, so count 3 with selection 5 logs 2.
                if (item.getItemCount() >= Integer.parseInt(item.getSelectedQuantity())) {
                    int quantityAux = item.getItemCount() - Integer.parseInt(item.getSelectedQuantity());
                    List<String> productsAdditionalParams = new ArrayList<>();
                    String brand;

                    if (!TextUtils.isEmpty(item.getDeliveryWindow())) {
                        brand = "marketplace - " + item.getDeliveryWindow();
                    } else {
                        brand = "ExampleStore";
                    }

                    Bundle bundler = new Bundle();
                    bundler.putString(getString(R.string.eventCategory),
                            "ecommerce");
                    bundler.putString(getString(R.string.eventAction),
                            "removeFromCart");
                    bundler.putString(getString(R.string.eventLabel),
                            "remove");

                    bundler.putString(getString(R.string.qty_analytics),
                            String.valueOf(quantityAux));

                    bundler.putString(getString(R.string.name_analytics),
                            item.getCode());

                    bundler.putString(getString(R.string.sku_generic),
                            item.getShippingMethod());

                    bundler.putString(getString(R.string.category_analytics),
                            item.getOrderNumber());

                    bundler.putString(getString(R.string.brand),
                            item.getGiftNote());

                    bundler.putString(getString(R.string.price),
                            String.valueOf(item.getTotal()));

                    bundler.putString(getString(R.string.MarketPlace),
                            brand);

                    bundler.putString(getString(R.string.priceBase),
                            String.valueOf(item.getPrice()));

                    bundler.putString(getString(R.string.priceWithTax),
                            "0");

                    bundler.putString(getString(R.string.talla),
                            item.getOwnerName());

                    bundler.putString(getString(R.string.color),
                            item.getSenderEmail());

                    bundler.putString(getString(R.string.sku_specific),
                            item.getLastName());

                    bundler.putString(getString(R.string.material_analytics),
                            item.getCustomerName());

                    bundler.putString(getString(R.string.texture),
                            item.getNote());

                    bundler.putString(getString(R.string.recommendedSize),
                            talla);

                    bundler.putString(getString(R.string.recommenderAttribution),
                            hasCustomSize);

                    bundler.putString("removeFromCart",
                            "1");

                    bundler.putString("eventName",
                            getString(R.string.customRemoveCart));

                    if (!TextUtils.isEmpty(item.getCode())) {
                        productsAdditionalParams.add("eVar13=" + item.getCode().replace(",", "").replace(";", ""));
                    }
                    if (!TextUtils.isEmpty(item.getShippingMethod())) {
                        productsAdditionalParams.add("eVar21=" + item.getShippingMethod());
                    }
                    if (!TextUtils.isEmpty(item.getOrderNumber())) {
                        productsAdditionalParams.add("eVar23=" + item.getOrderNumber());
                    }

                    productsAdditionalParams.add("eVar47=N/A");

                    if (!TextUtils.isEmpty(item.getGiftNote())) {
                        productsAdditionalParams.add("eVar16=" + item.getGiftNote());
                    }

                    if (!TextUtils.isEmpty(String.valueOf(item.getTotal()))) {
                        productsAdditionalParams.add("eVar18=" + item.getTotal());
                    }
                    if (!TextUtils.isEmpty(brand)) {
                        productsAdditionalParams.add("eVar41=" + brand);
                    }
                    if (!TextUtils.isEmpty(String.valueOf(item.getPrice()))) {
                        productsAdditionalParams.add("eVar17=" + item.getPrice());
                    }

                    productsAdditionalParams.add("eVar19=0");

                    if (!TextUtils.isEmpty(item.getOwnerName())) {
                        productsAdditionalParams.add("eVar20=" + item.getOwnerName());
                    }
                    if (!TextUtils.isEmpty(item.getSenderEmail())) {
                        productsAdditionalParams.add("eVar44=" + item.getSenderEmail());
                    }
                    if (!TextUtils.isEmpty(item.getLastName())) {
                        productsAdditionalParams.add("eVar22=" + item.getLastName());
                    }
                    if (!TextUtils.isEmpty(item.getCustomerName())) {
                        productsAdditionalParams.add("eVar45=" + item.getCustomerName());
                    }
                    if (!TextUtils.isEmpty(item.getNote())) {
                        productsAdditionalParams.add("eVar46=" + item.getNote());
                    }
                    if (!TextUtils.isEmpty(talla)) {
                        productsAdditionalParams.add("eVar42=" + talla);
                    }
                    if (!TextUtils.isEmpty(hasCustomSize)) {
                        productsAdditionalParams.add("eVar43=" + hasCustomSize);
                    }

                    // Same entry format as in showDeliveryOption, with the changed quantity and
                    // getTotal times it; getTotal 50.0 with 3 removed gives ...;3;150.0;;...
                    String productParams = item.getOrderNumber() + ";"
                            + item.getCode().replace(",", "").replace(";", "") + ";"
                            + quantityAux + ";"
                            + (item.getTotal() * quantityAux) + ";;"
                            + TextUtils.join("|", productsAdditionalParams);

                    bundler.putString("&&products", productParams);

                    LiverpoolAnalytics.publish(
                            getString(R.string.customRemoveCart),
                            bundler,
                            ShoppingAppApplication.getAppContext());

                } else {
                    // The add branch mirrors the remove branch field for field, with the add event
                    // name and the addToCart marker.
                    int quantityAux = Integer.parseInt(item.getSelectedQuantity()) - item.getItemCount();
                    List<String> productsAdditionalParams = new ArrayList<>();
                    String brand;

                    if (!TextUtils.isEmpty(item.getDeliveryWindow())) {
                        brand = "marketplace - " + item.getDeliveryWindow();
                    } else {
                        brand = "ExampleStore";
                    }

                    Bundle bundler = new Bundle();
                    bundler.putString(getString(R.string.eventCategory),
                            "ecommerce");
                    bundler.putString(getString(R.string.eventAction),
                            "addToCart");
                    bundler.putString(getString(R.string.eventLabel),
                            "add");

                    bundler.putString(getString(R.string.qty_analytics),
                            String.valueOf(quantityAux));

                    bundler.putString(getString(R.string.name_analytics),
                            item.getCode());

                    bundler.putString(getString(R.string.sku_generic),
                            item.getShippingMethod());

                    bundler.putString(getString(R.string.category_analytics),
                            item.getOrderNumber());

                    bundler.putString(getString(R.string.brand),
                            item.getGiftNote());

                    bundler.putString(getString(R.string.price),
                            String.valueOf(item.getTotal()));

                    bundler.putString(getString(R.string.MarketPlace),
                            brand);

                    bundler.putString(getString(R.string.priceBase),
                            String.valueOf(item.getPrice()));

                    bundler.putString(getString(R.string.priceWithTax),
                            "0");

                    bundler.putString(getString(R.string.talla),
                            item.getOwnerName());

                    bundler.putString(getString(R.string.color),
                            item.getSenderEmail());

                    bundler.putString(getString(R.string.sku_specific),
                            item.getLastName());

                    bundler.putString(getString(R.string.material_analytics),
                            item.getCustomerName());

                    bundler.putString(getString(R.string.texture),
                            item.getNote());

                    bundler.putString(getString(R.string.recommendedSize),
                            talla);

                    bundler.putString(getString(R.string.recommenderAttribution),
                            hasCustomSize);

                    bundler.putString("eventName",
                            getString(R.string.addToCart));

                    bundler.putString("addToCart", "1");


                    if (!TextUtils.isEmpty(item.getCode())) {
                        productsAdditionalParams.add("eVar13=" + item.getCode().replace(",", "").replace(";", ""));
                    }
                    if (!TextUtils.isEmpty(item.getShippingMethod())) {
                        productsAdditionalParams.add("eVar21=" + item.getShippingMethod());
                    }
                    if (!TextUtils.isEmpty(item.getOrderNumber())) {
                        productsAdditionalParams.add("eVar23=" + item.getOrderNumber());
                    }

                    productsAdditionalParams.add("eVar47=N/A");

                    if (!TextUtils.isEmpty(item.getGiftNote())) {
                        productsAdditionalParams.add("eVar16=" + item.getGiftNote());
                    }

                    if (!TextUtils.isEmpty(String.valueOf(item.getTotal()))) {
                        productsAdditionalParams.add("eVar18=" + item.getTotal());
                    }
                    if (!TextUtils.isEmpty(brand)) {
                        productsAdditionalParams.add("eVar41=" + brand);
                    }
                    if (!TextUtils.isEmpty(String.valueOf(item.getPrice()))) {
                        productsAdditionalParams.add("eVar17=" + item.getPrice());
                    }

                    productsAdditionalParams.add("eVar19=0");

                    if (!TextUtils.isEmpty(item.getOwnerName())) {
                        productsAdditionalParams.add("eVar20=" + item.getOwnerName());
                    }
                    if (!TextUtils.isEmpty(item.getSenderEmail())) {
                        productsAdditionalParams.add("eVar44=" + item.getSenderEmail());
                    }
                    if (!TextUtils.isEmpty(item.getLastName())) {
                        productsAdditionalParams.add("eVar22=" + item.getLastName());
                    }
                    if (!TextUtils.isEmpty(item.getCustomerName())) {
                        productsAdditionalParams.add("eVar45=" + item.getCustomerName());
                    }
                    if (!TextUtils.isEmpty(item.getNote())) {
                        productsAdditionalParams.add("eVar46=" + item.getNote());
                    }
                    if (!TextUtils.isEmpty(talla)) {
                        productsAdditionalParams.add("eVar42=" + talla);
                    }
                    if (!TextUtils.isEmpty(hasCustomSize)) {
                        productsAdditionalParams.add("eVar43=" + hasCustomSize);
                    }

                    String productParams = item.getOrderNumber() + ";"
                            + item.getCode().replace(",", "").replace(";", "") + ";"
                            + quantityAux + ";"
                            + (item.getTotal() * quantityAux) + ";;"
                            + TextUtils.join("|", productsAdditionalParams);

                    bundler.putString("&&products", productParams);

                    LiverpoolAnalytics.publish(
                            getString(R.string.addToCart),
                            bundler,
                            ShoppingAppApplication.getAppContext());

                    // The add branch also reports to AnalyticsManager and CartTracker, with the
                    // price CommonUtils.minPositive picks from getPrice and getTotal. An
                    // unparsable selection reports quantity 1 to AnalyticsManager.
                    Double price = CommonUtils.minPositive(item.getPrice(), item.getTotal());
                    int quantity;
                    try {
                        quantity = Integer.parseInt(item.getSelectedQuantity());
                    } catch (Exception eAux) {
                        quantity = 1;
                    }

                    AnalyticsManager.getInstance().trackAddToCart(price, quantity, CommonUtils.productsToBundles(item));
                    CartTracker.getInstance().trackQuantity(item.getShippingMethod(), item.getSelectedQuantity(), price);
                }

                // The item's count becomes the selection. If parsing or any call above throws, the
                // count is set to the minimum amount when that is above 1, and otherwise left as
                // it was.
                item.setItemCount(Integer.parseInt(item.getSelectedQuantity()));
            } catch (Exception e) {

                if (quantities != null && quantities.getMinimunAmount() > 1) {
                    item.setItemCount(quantities.getMinimunAmount());
                }
            }

            // For items that are not Big Ticket, only the units added, if any, are registered
            // here; going from 3 to 5 registers 2, and a decrease registers nothing.
            if (!item.getProductType().equalsIgnoreCase("Big Ticket")) {
                int deltaQuantity = item.getItemCount() - previousQuantity;
                if (deltaQuantity > 0) {
                    // Send to checkout only the quantity added
                    AppUtils.getInstance()
                            .addCheckoutItem(AppUtils.CheckoutType.FROM_BAG_TYPE, item, deltaQuantity);
                }
            }
        }
        // Runs outside the <= 5 gate. Big Ticket items get a stock check with the selected
        // quantity; other items are registered with the full selected quantity and the bag is
        // updated through the presenter by item id.
        if (item.getProductType().equalsIgnoreCase("Big Ticket")) {
            presenter.checkStockAvailability(item, item.getSelectedQuantity());
        } else {
            AppUtils.getInstance()
                    .addCheckoutItem(AppUtils.CheckoutType.FROM_BAG_TYPE, item, Integer.parseInt(item.getSelectedQuantity()));

            presenter.updateBagQuantity(item.getItemId(), item.getSelectedQuantity());
        }
    }

    private void trackOpcEvent(String eventType) {
        // Publishes one event for each known type and ignores the rest. Both add and remove send a
        // custom open-view bundle, but only remove adds experimentId and sfEngine.
        // Seleccionar_promo tracks a promotion selection, and the two Onepage types fire at most
        // once per fragment instance.
        Context myContext = AppSession.getInstance().getAppContext();
        SharedPreferences pref = myContext.getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentIdPref = myContext.getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sfEnginePref = myContext.getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = pref.getString("DCC", "");
        String experimentId = experimentIdPref.getString("experimentId", "");
        String sfEngine = sfEnginePref.getString("sfEngine", "");
        // As in showDeliveryOption, a stored site value has every Site substring removed before it
        // is logged.
        if (site != null && site != "") {
            site = site.replace("Site", "");
        }

        switch (eventType) {
            case ("add"):
                Bundle bundler1 = new Bundle();
                bundler1.putString(getString(R.string.name_open_view), "add");
                bundler1.putString(getString(R.string.result_analytics), null);
                bundler1.putString(getString(R.string.cat_analytics), "ecommerce");
                bundler1.putString("action", "customOpenView");
                bundler1.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                bundler1.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
                bundler1.putString("customOpenView", "1");
                bundler1.putString("site", site);
                LiverpoolAnalytics.publish(
                        getString(R.string.customOpenView)
                        , bundler1
                        , ShoppingAppApplication.getAppContext()
                );

                break;
            case ("remove"):
                Bundle bundler2 = new Bundle();
                bundler2.putString(getString(R.string.name_open_view), "remove");
                bundler2.putString(getString(R.string.result_analytics), null);
                bundler2.putString(getString(R.string.cat_analytics), "ecommerce");
                bundler2.putString("action", "customOpenView");
                bundler2.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                bundler2.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
                bundler2.putString("customOpenView", "1");
                bundler2.putString("site", site);
                bundler2.putString("experimentId", experimentId);
                bundler2.putString("sfEngine", sfEngine);
                LiverpoolAnalytics.publish(
                        getString(R.string.customOpenView)
                        , bundler2
                        , ShoppingAppApplication.getAppContext()
                );

                break;
            case ("Seleccionar_promo"):
                AnalyticsManager.getInstance().trackSelectPromotion();
                break;
            case ("Onepage_con_datos"):
                if (step2Tracked == false) {
                    step2Tracked = true;
                    AnalyticsManager.getInstance().trackOnePageWithData();
                }
                break;
            case ("Onepage_sin_datos"):
                if (step0Tracked == false) {
                    step0Tracked = true;
                    AnalyticsManager.getInstance().trackOnePageWithoutData();
                }
                break;
        }
    }

    private void sendMoveToWishlistEvent
            (CartSummary cartSummary) {
        // Passes item getters to trackMoveToWishlist in fixed positional slots, together with the
        // screen and action labels, false and an empty string.
        AnalyticsManager.getInstance().trackMoveToWishlist(
                cartSummary.getShippingMethod()
                , cartSummary.getLastName()
                , "One Page Checkout"
                , "Mover a Wishlist"
                , String.valueOf(cartSummary.getTotal())
                , cartSummary.getGiftNote()
                , cartSummary.getDeliveryWindow()
                , false
                , "");
    }

    private void goToGiftTableOptions(CartSummary item) {

        // Used for removal and gift-message actions. It sets expressCheckoutNavigation during an
        // express checkout, then passes the gift message and whether the screen came from the gift
        // registry list.
        if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null
                && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
            AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("Product", presenter.buildAnalyticsProduct(item));
        bundle.putString("FROM", "one page");
        bundle.putString("MESSAGE", item.getGiftMessage());
        bundle.putBoolean("arg_fromGRList", fromGiftRegistry);

        presenter.requestGoTo(bundle, "gift_table_options", "shopping bag");
    }

    private List<EventInfoDto> getGiftRegistryEvents() {
        // Never returns null: the list is empty when the session has no events or no event list,
        // and otherwise it is the session's own list.
        List<EventInfoDto> eventInfoDtos = new ArrayList<>();

        if (AppSession.getUserEvents() == null || AppSession.getUserEvents().getEventList() == null) {
            return eventInfoDtos;
        }
        return AppSession.getUserEvents().getEventList();
    }

    /**
     * Opens the coupons modal
     */
    private void openCouponsActivity() {

        OnePageModalCouponsActivity couponsActivity = new OnePageModalCouponsActivity();
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), OnePageModalCouponsActivity.class);
        Bundle extras = new Bundle();

        // The presenter's coupons travel as a parcelable extra under EXTRA_COUPONS_DTO.
        extras.putParcelable(OnePageModalCouponsActivity.EXTRA_COUPONS_DTO, presenter.getCoupons());
        intent.putExtras(extras);
        AppSession.getInstance().getRemoteConfig().startActivity(intent);
    }

    private void openTermsUrl() {
        // Opens the terms URL resource with an ACTION_VIEW intent, so the system picks the app
        // that shows it.
        String url = getString(R.string.terms_and_conditions_checkout_url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Leaves an express checkout (back key or close button): the bag is reloaded with its normal
     * contents, then the previous screen shows again.
     */
    public void closeExpressCheckout(View view) {
        // The presenter reloads the bag, and navigateBack runs only after that finishes.
        runExpressCheckoutCallback(new OnePageCheckoutPresenter.Callback2() {
            @Override
            public void onComplete() {
                ScreenManager.getInstance().navigateBack();
            }
        });
    }

    public void runExpressCheckoutCallback(OnePageCheckoutPresenter.Callback2 callback) {
        // When the session marks an express checkout, the flag is cleared first and the bag is
        // reloaded, and the presenter runs the callback afterwards. Otherwise the callback runs at
        // once, and a null callback is skipped.
        if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null
                && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
            AppSession.getInstance().getSessionParams().put("expressCheckout", false);
            presenter.reloadBagThen(callback);
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    private void showAppliedCoupon() {
        // Remove state of the promotion card: remove label shown, arrow hidden, count label
        // cleared. onClick reads these visibilities to remove the coupon on tap.
        promotionCodeCard.setVisibility(View.VISIBLE);
        removeCouponLabel.setVisibility(View.VISIBLE);
        couponsArrow.setVisibility(View.GONE);
        couponsLabel.setText(getString(R.string.opc_applied_promotion_code));
        couponsVarLabel.setText("");
    }

    @Override
    public void showPaymentMethods() {
        // List state of the promotion card: arrow shown, remove label hidden, count label cleared;
        // a tap then opens the coupons screen.
        promotionCodeCard.setVisibility(View.VISIBLE);
        removeCouponLabel.setVisibility(View.GONE);
        couponsArrow.setVisibility(View.VISIBLE);
        couponsLabel.setText(getString(R.string.coupons_title_list));
        couponsVarLabel.setText("");
    }

    private void continueAfterPaypal() {
        // Builds the same next-step bundle as showAddressSaved without the coupon fields, using
        // the presenter's checkout. The session must hold paymentMethod, since toString is called
        // on it directly.
        Bundle bundle = new Bundle();
        bundle.putString("paymentMethod", AppSession.getInstance().getSessionParams().get("paymentMethod").toString());
        bundle.putBoolean("paypalCancel", false);
        bundle.putBoolean("onlydigital", presenter.isDigitalAddress());
        bundle.putBoolean("firstTime", true);
        bundle.putString("order_id", presenter.getOrderCode());
        bundle.putBoolean("argHasDefaultPaymentMethod", getArguments().getBoolean("argHasDefaultPaymentMethod"));
        bundle.putBoolean("argHasDefaultDeliveryAddress", getArguments().getBoolean("argHasDefaultDeliveryAddress"));

        // The checkout type is read before the express flag is cleared, as in showAddressSaved.
        AppUtils.CheckoutType checkoutType = BooleanUtils.isTrue((Boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) ? AppUtils.CheckoutType.BUY_NOW_TYPE : AppUtils.CheckoutType.FROM_BAG_TYPE;
        AppUtils.getInstance().setCheckoutSummary(checkoutType, presenter.getCheckout());
        AppSession.getInstance().getSessionParams().put("expressCheckout", false);
        goToNextStep(bundle);
    }

    private void trackDeliveryMethodChange() {
        // Runs only when a delivery change is flagged in the session, and clears the flag first,
        // so one change is reported once.
        if (AppSession.getInstance().getSessionParams().get("deliveryMethodChanged") != null
                && (Boolean) AppSession.getInstance().getSessionParams().get("deliveryMethodChanged")) {

            AppSession.getInstance().getSessionParams().put("deliveryMethodChanged", false);
            Bundle bundleDeliveryChange = new Bundle();
            AppSession.getInstance().setSelectedAddress(deliveryInfo.getNickName());
            bundleDeliveryChange.putString("eventCategory", "ecommerce");
            bundleDeliveryChange.putString("eventAction", "cerrar modal");
            bundleDeliveryChange.putString("eventLabel", "entrega");
            bundleDeliveryChange.putString("step", "1");
            bundleDeliveryChange.putString("deliveryMethod", deliveryInfo.getNickName());

            LiverpoolAnalytics.publish(
                    "checkout1"
                    , bundleDeliveryChange
                    , ShoppingAppApplication.getAppContext()
            );

            String message = "";
            if (AppSession.getInstance().getSessionParams().get("eventSetted") != null) {
                int eventSetted = (int) AppSession.getInstance().getSessionParams().get("eventSetted");
                // eventSetted picks the alert: 0 and 1 show the two done messages, 2 shows a
                // warning, and any other value, such as the -1 set on destroy, shows nothing.
                switch (eventSetted) {
                    case 0:
                        message = null;
                        showDoneAlertNotification(message, R.string.delivery_alert_delivery_method_changed);
                        break;
                    case 1:
                        message = null;
                        showDoneAlertNotification(message, R.string.delivery_alert_delivery_method_changed_event);
                        break;
                    case 2:
                        message = getString(R.string.delivery_alert_delivery_method_changed_not_event);
                        showWarningAlertNotification(message);
                        break;
                    default:
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkAddressAlert() {

        // A failed cash-payment check is shown through onSectionUpdated. A correct result with a
        // Guatemala address adds a warning instead.
        AddressHolder addressHolder = presenter.getCheckout().getAddressHolder();
        AlertResult result = CheckoutValidator.validateCashPayment(addressHolder, presenter.getCheckout().getDeliveryInfo());
        if (!result.getType().equals(AlertResult.AlertType.alert_correct)) {
            onSectionUpdated(result, presenter.getCheckout());
        } else if (CheckoutValidator.isGuatemalaCountry(addressHolder)) {
            showWarningAlertNotification(getString(R.string.warning_address_guatemala));
        }
    }

    private void showPaymentAlerts(String errorMessage, boolean executePositiveFlow) {

        // Only the first set flag of three is reported, in the order additional wallet, wallet,
        // then paymentMethodChanged. All three are reset to false afterwards, so each change is
        // announced once.
        if (AppSession.getInstance().getSessionParams().get("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET_ADITIONAL") != null
                && (boolean) AppSession.getInstance().getSessionParams().get("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET_ADITIONAL")) {
            showDoneAlertNotification(null, R.string.value_label_payment_form_checkout_aditional);
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
            bundle.putString(getString(R.string.value_action), getString(R.string.value_action_update_payment_method));
            bundle.putString(getString(R.string.value_label), getString(R.string.value_label_payment_form_checkout_aditional));
            LiverpoolAnalytics.publish(
                    getString(R.string.event_digital_wallet),
                    bundle,
                    ShoppingAppApplication.getAppContext()
            );
        } else if (AppSession.getInstance().getSessionParams().get("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET") != null
                && (boolean) AppSession.getInstance().getSessionParams().get("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET")) {
            showDoneAlertNotification(null, R.string.delivery_alert_payment_method_changed);
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.value_category), getString(R.string.value_category_wallet));
            bundle.putString(getString(R.string.value_action), getString(R.string.value_action_update_payment_method));
            bundle.putString(getString(R.string.value_label), getString(R.string.value_label_payment_form_checkout));
            LiverpoolAnalytics.publish(
                    getString(R.string.event_digital_wallet),
                    bundle,
                    ShoppingAppApplication.getAppContext()
            );
        } else if (AppSession.getInstance().getSessionParams().get("paymentMethodChanged") != null
                && (Boolean) AppSession.getInstance().getSessionParams().get("paymentMethodChanged")) {
            Bundle bundle = new Bundle();
            AppSession.getInstance().setSelectedCity(paymentInfo.getPaymentMethod());
            bundle.putString("eventCategory", "ecommerce");
            bundle.putString("eventAction", "cerrar modal");
            bundle.putString("eventLabel", "pago");
            bundle.putString("step", "2");
            bundle.putString("paymentMethod", paymentInfo.getPaymentMethod());

            LiverpoolAnalytics.publish(
                    "checkout2"
                    , bundle
                    , ShoppingAppApplication.getAppContext()
            );

            AppSession.getInstance().getSessionParams().put("paymentMethodChanged", false);

            // isDataLoaded picks the PayPal-changed message and is reset. Otherwise isPricesLoaded
            // picks the associate-account warning and is reset. Otherwise the plain changed
            // message shows.
            if (AppSession.getInstance().isDataLoaded()) {
                AppSession.getInstance().setDataLoaded(false);
                showDoneAlertNotification(null, R.string.delivery_alert_payment_method_changed_paypal);
            } else {
                if (AppSession.getInstance().isPricesLoaded()) {
                    AppSession.getInstance().setPricesLoaded(false);
                    showWarningAlertNotification(getString(R.string.opc_alert_associate_account_paypal));
                } else {
                    showDoneAlertNotification(null, R.string.delivery_alert_payment_method_changed);
                }
            }
        }

        AppSession.getInstance().getSessionParams().put("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET", false);
        AppSession.getInstance().getSessionParams().put("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET_ADITIONAL", false);
        AppSession.getInstance().getSessionParams().put("paymentMethodChanged", false);

        // errorMessage is then shown as an error when executePositiveFlow is true and as a warning
        // when it is false; an empty one shows nothing.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (executePositiveFlow) {
                showErrorAlertNotification(errorMessage);
            } else {
                showWarningAlertNotification(errorMessage);
            }
        }

        // With getReloadRequired set, a non-digital PayPal checkout gets the nightbox PayPal
        // error, and every checkout gets the nightbox warning, so the first case shows both
        // alerts.
        if (!presenter.isDigitalAddress() && presenter.getCheckout().getDeliveryInfo().getReloadRequired() && presenter.getCheckout().getDeliveryInfo().getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_PAYPAL)) {
            errorMessage = getString(R.string.cs2_nightbox_paypal);
            showErrorAlertNotification(errorMessage);
        }

        if (presenter.getCheckout().getDeliveryInfo().getReloadRequired()) {
            errorMessage = getString(R.string.alert_warning_nightbox_active);
            showWarningAlertNotification(errorMessage);
        }
    }

    private void startInAppMessage() {
        // Tracks the Marketing Cloud custom event checkOut_ when it is enabled remotely.
        // Objects.requireNonNull throws if customEvent returns null.
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            final Event event = EventManager.customEvent("checkOut_");
            Objects.requireNonNull(event).track();
        }
    }

    @Override
    public void hideLoading() {
        presenter.removeDigitalWallet();
    }

    public class DalsaLioListener implements com.dalsalio.TrustDefender.RL.d {

        @Override
        public void a(com.dalsalio.TrustDefender.RL.j.a result) {
            result.a();
        }
    }

    public void runFraudProfiling(String orderId) {
        // The session id is the remote merchant id followed by the order id, both upper-cased: ab
        // and x9 give ABX9.
        String newOrgId = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceMerchantId).toUpperCase();
        String strSessionID = newOrgId + orderId.toUpperCase();
        com.dalsalio.TrustDefender.RL.k _performance = new com.dalsalio.TrustDefender.RL.k().d(strSessionID);
        String Session = "Session ExampleStore = " + com.dalsalio.TrustDefender.RL.h.M().H(_performance, new OnePageCheckoutFragment.DalsaLioListener()).a();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // The tab host keeps the existing root view; restoring and the present and dismiss events
        // need no work here.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only when the express key is present, which newInstance always
        // writes.
        if (getArguments() != null && getArguments().containsKey(ARG_IS_EXPRESS)) {
            expressCheckout = getArguments().getBoolean(ARG_IS_EXPRESS, false);
            fromGiftRegistry = getArguments().getBoolean(ARG_FROM_GIFT_REGISTRY_LIST, false);
            firstOpenCheckout = getArguments().getBoolean(ARG_IS_FIRST_OPEN_CHECKOUT, false);

            // A creditCard payment in the arguments builds the card form passed to
            // proceedToPayment. encryptedCardNumber and isReliable go into the card, and the cvv,
            // month and year arguments go into displayName, description and detail.
            if (getArguments().containsKey("paymentMethod") &&
                    getArguments().getString("paymentMethod", "").equals("creditCard")
            ) {
                cardForm = new CreditCardItem();
                cardForm.setCard(new CreditCard());
                cardForm.getCard().setEncryptedCreditCardNumber(getArguments().getString("encryptedCardNumber", ""));
                cardForm.setReliable(getArguments().getBoolean("isReliable", false));
                cardForm.setDisplayName(getArguments().getString("cvv", ""));
                cardForm.setDescription(getArguments().getString("month", ""));
                cardForm.setDetail(getArguments().getString("year", ""));
            }

        }

        // Entering during an express checkout resets expressCheckoutNavigation to false.
        if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null
                && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
            AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", false);
        }

        // resolveComingFrom runs before any refresh, so the first refreshCheckout sees the
        // previous screen. The presenter is built here, before onCreateView, whose listeners and
        // summary request call it.
        resolveComingFrom();
        presenter = new OnePageCheckoutPresenter(this, getGiftRegistryEvents(), fromGiftRegistry, createBagListener(), getActivity());

        boolean walletFlag = presenter.getWalletFlag();
        // When the presenter reports no wallet flag, the digital flag is turned on.
        if (!walletFlag) {
            OnePageCheckoutPresenter.setDigitalFlag(true);
        }

        // Read here because bindListeners, reached from onCreateView, already uses couponsEnabled.
        couponsEnabled = FirebaseManager.getInstance().isOnePageCouponsEnable();
        newPaypal = FirebaseManager.getInstance().isNewPaypal();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order matters: views are bound first, then the holders that need their layouts, then
        // the list, and only then the summary request whose callbacks draw into them.
        rootView = inflater.inflate(R.layout.fragment_onepage_checkout, container, false);
        initViews(rootView);
        createPresenters();
        initRecycler(expressProductsRecycler);

        hideKeyboard();
        setCheckoutHeader(true);
        // On the first open the refresh is sent with sourceScan true; later views send false once
        // onDestroyView has cleared the flag.
        refreshCheckout(firstOpenCheckout);
        if(FirebaseManager.getInstance().getShowMedallia() && getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).startMedallia("OPCH");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the header, menu and session keys through setCheckoutHeader(false).
        setCheckoutHeader(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the first-open flag in both the field and the arguments. A later view then skips
        // the coupon sheet and the default-flag capture, and refreshes with sourceScan false.
        if(firstOpenCheckout){
            getArguments().putBoolean(ARG_IS_FIRST_OPEN_CHECKOUT, false);
            firstOpenCheckout = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks up a coupon claimed on another screen, then sets comingFromFragment, so the next
        // screen sees this one as its source.
        checkClaimedCoupon();
        AppSession.getInstance().getSessionParams().put("comingFromFragment", "OnePageCheckoutFragment");

        // Runs on every resume, so the in-app event is tracked each time the screen comes back.
        startInAppMessage();
    }


    /**
     * This error callback, like showError and wrongNumberError, still continues to the next step
     * with the presenter's checkout.
     */
    @Override
    public void onShowError(ApiClient.Endpoint functionality, AtgAdapterDto atgResponse) {
        showAddressSaved(presenter.getCheckout());
    }

    @Override
    public void showError(String m) {
        showAddressSaved(presenter.getCheckout());
    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollmentDto) {

    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto) {

        // The touch code comes from firstTouchLevel: null gives friction-free, a value equal to
        // SecurityLevel.HARD ignoring case gives hard, and anything else gives soft.
        String touchCode = firstTouchLevel == null ? TouchEventCode.FRICTION_FREE_FIRST_TOUCH.getCode()
                : firstTouchLevel.equalsIgnoreCase(SecurityLevel.HARD.getValue()) ? TouchEventCode.HARD_FIRST_TOUCH.getCode()
                : TouchEventCode.SOFT_FIRST_TOUCH.getCode();

        presenter.sendEnrollment(enrollmentDto, touchCode);
    }

    @Override
    public void wrongNumberError() {
        showAddressSaved(presenter.getCheckout());
    }
}
