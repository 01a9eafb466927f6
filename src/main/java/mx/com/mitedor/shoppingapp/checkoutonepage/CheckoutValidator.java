/*
 * Runs the pre-order checks of the one-page checkout and reports the first failure as an
 * AlertResult. validateCheckout chains the cash-payment, payment-method, delivery and promotion
 * checks in that order and returns as soon as one result is not alert_correct, so the earliest
 * problem decides the alert shown. The individual checks are public and take a forEnabledButton
 * flag that changes which message or type they produce. The class has no fields; each check builds
 * a fresh AlertResult.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.text.TextUtils;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.cart.AddressHolder;
import util.cart.OrderSummary;
import util.cart.PaymentInfo;
import util.cart.SummaryItemMapper;
import util.delivery4.DeliverySelection;
import util.cardform.FormViews;
import util.navigation2.AnalyticsManager;
import util.wh.LabelBinder;

public class CheckoutValidator {

    /**
     * Sends a payment validation error event tagged with the current customer ID; validateCheckout
     * calls it only when the payment check fails and the payment is not a virtual card.
     */
    private static void trackCheckoutCountry() {
        AnalyticsManager.getInstance().trackPaymentValidationError(AppSession.getInstance().getCustomerId());
    }

    /**
     * Matches the whole city name ignoring case, so "GUATEMALA" counts but "Guatemala City" does
     * not; a null city gives false.
     */
    public static boolean isGuatemalaCountry(AddressHolder addressHolder) {
        return addressHolder.getCity() != null && addressHolder.getCity().equalsIgnoreCase("Guatemala");
    }

    /**
     * Tells whether the shipping type or the shipping name mentions Guatemala.
     */
    public static boolean isGuatemalaAddress(DeliverySelection deliverySelection) {
        // Substring match ignoring case, so a shipping name such as "Envío a guatemala" counts;
        // each field is null-checked first, so both null gives false.
        return (deliverySelection.getShippingType() != null && deliverySelection.getShippingType().toLowerCase().contains("Guatemala".toLowerCase()))
                || (deliverySelection.getShippingName() != null && deliverySelection.getShippingName().toLowerCase().contains("Guatemala".toLowerCase()));
    }

    /**
     * Every check here runs with forEnabledButton true. When the payment check fails for a virtual
     * card, its result is overwritten by the delivery check, so only the delivery or promotion
     * outcome reaches the caller.
     */
    public static AlertResult validateCheckout(OrderSummary mOrderSummary,
                                               EventInfoGrAddress mSelectedEventInfo,
                                               String mCvv,
                                               String mExpirationMonth,
                                               String mExpirationYear,
                                               boolean pixleeAllowed) {

        // validateCashPayment passes a null payment or holder type, leaving the missing-payment
        // alert to validatePaymentMethod.
        AlertResult validationResult = validateCashPayment(mOrderSummary.getAddressHolder(), mOrderSummary.getDeliveryInfo());

        // Cash/SPEI payments are not allowed with a Guatemala address
        if (!validationResult.getType().equals(AlertResult.AlertType.alert_correct)) {
            return validationResult;
        }
        // Check Valid Payment state
        validationResult = validatePaymentMethod(true, mOrderSummary.getDeliveryInfo(), mCvv, mExpirationMonth, mExpirationYear, pixleeAllowed);

        // A payment failure ends validation, except for a virtual card, which has no CVV field
        // (CvvCardHolder hides it). Otherwise delivery is checked next.
        if (!validationResult.getType().equals(AlertResult.AlertType.alert_correct)
                && !LabelBinder.isVirtualCard(mOrderSummary.getDeliveryInfo())) {
            trackCheckoutCountry();
            return validationResult;
        }

        // Check Valid Address State
        validationResult = validateDelivery(true, mOrderSummary.getAddressHolder(), mSelectedEventInfo);

        if (!validationResult.getType().equals(AlertResult.AlertType.alert_correct)) {
            return validationResult;
        }

        // Check Promotions State
        validationResult = validatePromotions(true, mOrderSummary.getShippingGroups());

        if (!validationResult.getType().equals(AlertResult.AlertType.alert_correct)) {
            return validationResult;
        }

        validationResult.setType(AlertResult.AlertType.alert_correct);
        return validationResult;
    }

    /**
     * Validates that delivery has been updated
     *
     * @param mAddressHolder address
     * @return the result of the validation
     */
    public static AlertResult validateDelivery(boolean forEnabledButton, AddressHolder mAddressHolder, EventInfoGrAddress mSelectedEventInfo) {
        AlertResult deliveryAlertResult = new AlertResult();

        // With no address on file, the button flow asks for a delivery method while the other flow
        // shows the step-2 click hint; both use alert_error_hint_step1 so the alert points at the
        // delivery step.
        if (mAddressHolder
                .getHolderType() == AddressHolder.HolderType.HOLDER_WITHOUT_ADDRESS &&
                forEnabledButton) {
            deliveryAlertResult.setMessageResId(R.string.alert_missing_delivery_method);
            deliveryAlertResult.setType(AlertResult.AlertType.alert_error_hint_step1);
            return deliveryAlertResult;
        }

        if (mAddressHolder
                .getHolderType() == AddressHolder.HolderType.HOLDER_WITHOUT_ADDRESS) {
            deliveryAlertResult.setMessageResId(R.string.alert_missing_payment_method_click_step2);
            deliveryAlertResult.setType(AlertResult.AlertType.alert_error_hint_step1);
            return deliveryAlertResult;
        }

        // The event choice is required only with more than one event address: two event addresses
        // and no selected event give alert_error_hint_event, while exactly one passes. The null
        // and isEmpty tests keep size() from running on a null list.
        if (forEnabledButton && mAddressHolder.getEventAddresses() != null && !mAddressHolder.getEventAddresses().isEmpty()
                && mAddressHolder.getEventAddresses().size() > 1 && mSelectedEventInfo == null) {
            deliveryAlertResult.setMessageResId(R.string.select_an_event);
            deliveryAlertResult.setType(AlertResult.AlertType.alert_error_hint_event);
            return deliveryAlertResult;
        }

        // If every thing is ok set alert_correct value
        deliveryAlertResult.setMessageResId(0);
        deliveryAlertResult.setType(AlertResult.AlertType.alert_correct);
        return deliveryAlertResult;
    }


    /**
     * Validate the content of the Cash Payment
     *
     * @return the result of the validation
     */
    public static AlertResult validateCashPayment(AddressHolder mAddressHolder, PaymentInfo paymentInfo) {
        // Only cash/SPEI with a Guatemala city fails here; every other combination returns
        // alert_correct with resource 0.
        AlertResult paymentAlertResult = new AlertResult();

        if (paymentInfo == null || paymentInfo.getHolderType() == null) {
            paymentAlertResult.setMessageResId(0);
            paymentAlertResult.setType(AlertResult.AlertType.alert_correct);
            return paymentAlertResult;
        }

        // Not allow Cash/SPEI Payments if the user has Guatemala Address
        if (isGuatemalaCountry(mAddressHolder)
                && paymentInfo.getHolderType().equals(PaymentInfo
                .PaymentHolderType.HOLDER_CASH_SPEI)) {

            paymentAlertResult.setMessageResId(R.string
                    .alert_missing_payment_method_cash_with_guatemala);
            paymentAlertResult.setType(AlertResult.AlertType.alert_error_hint_step2);
            return paymentAlertResult;
        }

        // If every thing is ok set alert_correct value
        paymentAlertResult.setMessageResId(0);
        paymentAlertResult.setType(AlertResult.AlertType.alert_correct);
        return paymentAlertResult;
    }

    /**
     * Validates that payment method is updated
     *
     * @return the result of the validation
     */
    public static AlertResult validatePaymentMethod(boolean forEnabledButton, PaymentInfo paymentInfo, String cvv, String expirationMonth, String expirationYear, boolean pixleeAllowed) {
        // Checks run in a fixed order and the first hit returns: missing payment, PayPal, button
        // flag, card expiry, CVV, PayPal reload, cash/SPEI eligibility. A null paymentInfo never
        // reaches the later checks that dereference it: with forEnabledButton true the first check
        // returns, otherwise the else-if branch does.
        AlertResult paymentAlertResult = new AlertResult();

        // Validation to check if a payment is selected
        if ((paymentInfo == null || paymentInfo.getPaymentLabel() == null) && forEnabledButton) {
            paymentAlertResult.setMessageResId(R.string.alert_missing_payment_method);
            paymentAlertResult.setType(AlertResult.AlertType.alert_error_hint_step2);
            return paymentAlertResult;
        }

        if (isPaypalEnabled()
                && paymentInfo != null && paymentInfo.getHolderType() != null
                && paymentInfo.getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_PAYPAL)) {

            paymentAlertResult.setMessageResId(R.string
                    .alert_paypal_and_gift_certificates);
            paymentAlertResult.setType(AlertResult.AlertType.alert_error_hint_step2);
        }
        else if (forEnabledButton == false) {
            paymentAlertResult.setMessageResId(R.string.alert_missing_payment_method_click_promotions);
            paymentAlertResult.setType(AlertResult.AlertType.alert_error);
            return paymentAlertResult;
        }

        // Validates that expiration dates are properly defined
        if (forEnabledButton && paymentInfo.getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_EXTERNAL_CARD)
                && !FormViews.isValidExpiry(expirationMonth, expirationYear)) {


            if (expirationMonth != null && expirationYear != null) {
                paymentAlertResult.setMessageResId(R.string.alert_invalid_expiration);
            } else {
                paymentAlertResult.setMessageResId(R.string.alert_missing_expiration);
            }
            paymentAlertResult.setType(AlertResult.AlertType.alert_error_expiration);
            return paymentAlertResult;
        }

        // A CVV is required for internal and external cards unless the payment is friction-free or
        // auto-enrolled; TextUtils.isEmpty treats null and "" alike, so an unset CVV and a cleared
        // field both fail.
        if (forEnabledButton
                && !paymentInfo.isFrictionFreeOrAutoEnroll()
                && (paymentInfo.getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_INTERNAL_CARD)
                    || paymentInfo.getHolderType().equals(PaymentInfo
                    .PaymentHolderType.HOLDER_EXTERNAL_CARD))
                && TextUtils.isEmpty(cvv)
        ) {
            paymentAlertResult.setMessageResId(R.string.alert_missing_cvv);
            paymentAlertResult.setType(AlertResult.AlertType.alert_error_hint_cvv);

            return paymentAlertResult;
        }

        // A PayPal payment that needs a reload fails unless the caller passes pixleeAllowed as
        // true.
        if (paymentInfo.getReloadRequired() && paymentInfo.getHolderType().
                equals(PaymentInfo.PaymentHolderType.HOLDER_PAYPAL)
                && !pixleeAllowed) {

            paymentAlertResult.setMessageResId(R.string.cs2_nightbox_paypal);
            paymentAlertResult.setType(AlertResult.AlertType.alert_error);

            return paymentAlertResult;

        }
        // Cash/SPEI not eligible for the order total: the server's warning text goes into message
        // and messageResId stays 0, so a display must check message before the resource ID;
        // without warning text the fixed resource is used.
        if (paymentInfo.getHolderType().equals(PaymentInfo.PaymentHolderType.HOLDER_CASH_SPEI) && !paymentInfo.getEligibleForTotal()) {
            if (!TextUtils.isEmpty(paymentInfo.getWarningMessage())) {
                paymentAlertResult.setMessage(paymentInfo.getWarningMessage());
            } else {
                paymentAlertResult.setMessageResId(R.string.cs2_atencion_efectivo);
            }
            paymentAlertResult.setType(AlertResult.AlertType.alert_error_hint_step2);
            return paymentAlertResult;
        }
        // If everything is OK set alert_correct value
        paymentAlertResult.setMessageResId(0);
        paymentAlertResult.setType(AlertResult.AlertType.alert_correct);
        return paymentAlertResult;
    }

    /**
     * Validates the promotions
     *
     * @param extendedSummary shipping groups of the order
     * @return the result of the validation
     */
    public static AlertResult validatePromotions(boolean forEnabledButton, ArrayList<SummaryItemMapper> extendedSummary) {
        AlertResult promotionAlertResult = new AlertResult();

        clearState();

        final boolean isPixleeAllowed = isEnabled();
        if (isPixleeAllowed) {
            promotionAlertResult.setMessageResId(R.string.generic_message);
            promotionAlertResult.setType(AlertResult.AlertType.alert_error);
        }

        promotionAlertResult.setMessageResId(0);
        promotionAlertResult.setType(AlertResult.AlertType.alert_correct);
        return promotionAlertResult;
    }

    private static boolean isEnabled() {
        return true;
    }

    private static boolean isPaypalEnabled() {
        return false;
    }

    private static void clearState() {
    }
}
