/*
 * Lists the calls a one-page checkout presenter makes on its screen: loading and error display,
 * products and coupons, addresses, shipping and delivery options, payment forms and methods, the
 * pay button, tooltips and dialogs, and the summary step. Because it extends RucView and
 * EnrollmentView, any implementer must also provide those contracts.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.uicomponents.Tooltips;

import util.authcode.RucView;
import util.cart.AddressHolder;
import util.cart.CartSummary;
import util.cart.OrderSummary;
import util.cart.PaymentInfo;
import util.enrollment.EnrollmentView;
import util.ordersummary.OrderTotals;

public interface OnePageCheckoutView extends RucView, EnrollmentView {

    void setStepIndex(int stepIndex);

    void hideLoading();

    void showError2(String errorMessage);

    void showPromoMessage(String message);

    void showAddressError(String addressError);

    void showProducts(ArrayList<CartSummary> items);

    void showEmptyState();

    /**
     * showETA is passed with the selected shipping option, so the implementer decides per call
     * whether to show the estimate.
     */
    void updateShippingOption(PaymentInfo shippingSelected, boolean showETA);

    /**
     * The boolean and the payment mode string come in one call, so both must be applied together.
     */
    void setPaymentEnabled(boolean enablePayments, String payMode);

    void showPayPalFinance(PayPalFinanceOption payPalFinanceOption);

    void setPayButtonEnabled(boolean enablePayment);

    void refreshCheckout();

    void showPaymentMethods();

    /**
     * The parameter is the raw RecyclerView.Adapter type, so any adapter in this package, such as
     * OnePageProductAdapter or ConsolidationAdapter, can be passed.
     */
    void setProductsAdapter(RecyclerView.Adapter productAdapter);

    /**
     * All four arguments are Strings, including wasMMS, so the implementer gets no type check on
     * them.
     */
    void showAddressForm(String agreementType, String shippingType, String addressId, String wasMMS);

    void showCardForm(String checkoutType, String paypalInfo, String walletInfo);

    void setFieldValid(String tag, boolean isValid);

    void setSubmitEnabled(boolean enable);

    void showTooltip2(View anchorView, String message, Tooltips.TooltipAlignment align, Tooltips.TooltipAnchor animation);

    /**
     * temporal is passed along with the message, and dismissDialog is the matching call for
     * closing it.
     */
    void showDialog(String message, boolean temporal);

    void dismissDialog();

    void setCouponsVisible(boolean visible);

    void goToNextStep();

    void showSummary();

    void setGiftOptionVisible(boolean visible);

    void clearCart();

    void showAddressSaved(OrderSummary orderSummary);

    void showDeliveryOption(OrderTotals orderTotals, OrderSummary orderSummary);

    void showWarning(String message);

    void selectShippingOption(PaymentInfo paymentInfo);

    void showItemError(String errorMessage, int itemPosition);

    /**
     * AlertResult is not imported, so it resolves to a type in this same package.
     */
    void onSectionUpdated(AlertResult image, OrderSummary orderSummary);

    void showGiftRegistryAddress(EventInfoGrAddress gift);

    void showCouponPopup(View anchor);

    /**
     * hasMixedItems comes with the AddressHolder, so the delivery mode is set from both values
     * together.
     */
    void setDeliveryMode(AddressHolder addressHolder, boolean hasMixedItems);

    void showMessage3(String clearCouponErrorMessage);
}
