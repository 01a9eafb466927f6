/*
 * Builds the payment section of an order confirmation from two DTOs in one load call. The payment
 * detail supplies method, dates, card data and status. The order totals supply bank references,
 * expiry texts and an optional block of DW balances. load replaces every null or empty string with
 * "", so the string getters it fills return text and never null. It also derives two flags:
 * pending payment, from the status text, and the DW payment-or-bonus flag. expirationDate and
 * paypalFolio are filled only through their own setters.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DwPaymentDetails;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderSuccessTotal;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.PaymentDetail;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import org.apache.commons.lang3.BooleanUtils;

public class PaymentDetailModel {

    private String paymentMethod;
    private String purchaseDate;
    private String cieExpirationDate;
    private String paypalCancelation;
    private String paypalFolio;
    private String expirationYear;
    private String expirationMonth;
    private String creditCardNumber;
    private String creditCardType;
    private String expirationDate;
    private String orderStatus;
    /**
     * cieBancomerReference comes from the order totals, not from the payment detail.
     */
    private String cieBancomerReference;
    private String openPayExpiryMessage;
    private String expiryTime;
    private String clabe;

    /**
     * Before load runs, the boolean flags are false and the strings are null.
     */
    private boolean dwPaymentOrBonus = false;
    private String dwPreviousBalance;
    private String dwPaymentAmount;
    private String dwOrderBonus;
    private String dwBalance;
    private String ccPaymentAmount;
    private boolean dwPaymentMethod;
    private boolean anotherPaymentMethod;
    private boolean valePapelOrder = false;
    private boolean pendingPayment = false;
    private String bankName;

    public String getDwOrderBonus() {
        return dwOrderBonus;
    }

    public String getDwPreviousBalance() {
        return dwPreviousBalance;
    }

    public String getDwBalance() {
        return dwBalance;
    }

    public String getDwPaymentAmount() {
        return dwPaymentAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCcPaymentAmount() {
        return ccPaymentAmount;
    }

    public String getCieExpirationDate() {
        return cieExpirationDate;
    }

    public String getClabe() {
        return clabe;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getOpenPayExpiryMessage() {
        return openPayExpiryMessage;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getCieBancomerReference() {
        return cieBancomerReference;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public boolean isValePapelOrder() {
        return valePapelOrder;
    }

    public boolean isAnotherPaymentMethod() {
        return anotherPaymentMethod;
    }

    public boolean isDwPaymentOrBonus() {
        return dwPaymentOrBonus;
    }

    public boolean isPendingPayment() {
        return pendingPayment;
    }

    public boolean isDwPaymentMethod() {
        return dwPaymentMethod;
    }

    /**
     * Both arguments must be non-null, since getters are called on each. Fields are assigned in
     * order, so an exception part-way through leaves the earlier fields already replaced.
     */
    public void load(PaymentDetail paymentDetail, OrderSuccessTotal orderSuccessTotal) {

        // Each block below keeps the source value when it is non-empty and stores "" otherwise;
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(paymentDetail.getPaymentMethod())) {
            this.paymentMethod = paymentDetail.getPaymentMethod();
        } else {
            this.paymentMethod = "";
        }

        if (!TextUtils.isEmpty(paymentDetail.getPurchaseDate())) {
            this.purchaseDate = paymentDetail.getPurchaseDate();
        } else {
            this.purchaseDate = "";
        }

        if (!TextUtils.isEmpty(paymentDetail.getCieExpiryDate())) {
            this.cieExpirationDate = paymentDetail.getCieExpiryDate();
        } else {
            this.cieExpirationDate = "";
        }

        if (!TextUtils.isEmpty(paymentDetail.getPayPalCancelation())) {
            this.paypalCancelation = paymentDetail.getPayPalCancelation();
        } else {
            this.paypalCancelation = "";
        }

        if (!TextUtils.isEmpty(paymentDetail.getExpirationYear())) {
            this.expirationYear = paymentDetail.getExpirationYear();
        } else {
            this.expirationYear = "";
        }

        if (!TextUtils.isEmpty(paymentDetail.getExpirationMonth())) {
            this.expirationMonth = paymentDetail.getExpirationMonth();
        } else {
            this.expirationMonth = "";
        }

        if (!TextUtils.isEmpty(paymentDetail.getCreditCardNumber())) {
            this.creditCardNumber = paymentDetail.getCreditCardNumber();
        } else {
            this.creditCardNumber = "";
        }

        if (!TextUtils.isEmpty(paymentDetail.getCreditCardType())) {
            this.creditCardType = paymentDetail.getCreditCardType();
        } else {
            this.creditCardType = "";
        }

        // The status text becomes orderStatus here and is tested again below for pending payment.
        if (!TextUtils.isEmpty(paymentDetail.getEstatus())) {
            this.orderStatus = paymentDetail.getEstatus();
        } else {
            this.orderStatus = "";
        }

        // From here on, the values are read from orderSuccessTotal rather than paymentDetail.
        if (!TextUtils.isEmpty(orderSuccessTotal.getCieBancomerReference())) {
            this.cieBancomerReference = orderSuccessTotal.getCieBancomerReference();
        } else {
            this.cieBancomerReference = "";
        }

        if (!TextUtils.isEmpty(orderSuccessTotal.getClabe())) {
            this.clabe = orderSuccessTotal.getClabe();
        } else {
            this.clabe = "";
        }

        if (!TextUtils.isEmpty(orderSuccessTotal.getOpenPayExiryMessage())) {
            // Only a non-empty message gets the "IMPORTANTE: " prefix; an absent one stays "", so
            // no bare prefix is shown.
            this.openPayExpiryMessage = "IMPORTANTE: " + orderSuccessTotal.getOpenPayExiryMessage();
        } else {
            this.openPayExpiryMessage = "";
        }

        if (!TextUtils.isEmpty(orderSuccessTotal.getExpiryTime())) {
            this.expiryTime = orderSuccessTotal.getExpiryTime();
        } else {
            this.expiryTime = "";
        }

        // The match is exact apart from case. "PAGO PENDIENTE" gives true, while "Pago Pendiente."
        // or a null status gives false.
        if (!TextUtils.isEmpty(paymentDetail.getEstatus()) && paymentDetail.getEstatus().equalsIgnoreCase("Pago Pendiente")) {
            this.pendingPayment = true;
        } else {
            this.pendingPayment = false;
        }

        if (!TextUtils.isEmpty(orderSuccessTotal.getBankname())) {
            this.bankName = orderSuccessTotal.getBankname();
        } else {
            this.bankName = "";
        }

        //DWPaymentOrBonus
        if (orderSuccessTotal.getDwPaymentDetails() != null) {

            DwPaymentDetails dwPaymentDetails = orderSuccessTotal.getDwPaymentDetails();

            // True when isDWPaymentMethod or isMedBonus is true; dwPaymentMethod keeps only the
            // first of the two.
            this.dwPaymentOrBonus = dwPaymentDetails.isDWPaymentMethod() || dwPaymentDetails.isMedBonus();
            this.dwPaymentMethod = dwPaymentDetails.isDWPaymentMethod();
            this.anotherPaymentMethod = dwPaymentDetails.isAnotherPaymentMethod();

            // Each DW amount is parsed with Double.valueOf and then formatted; for example,
            // "150.5" is parsed to 150.5 before PriceUtils.format. A non-numeric string throws
            // NumberFormatException out of load, and an empty or null one becomes "".
            this.dwPreviousBalance = !TextUtils.isEmpty(dwPaymentDetails.getDwPreviousBalance()) ? PriceUtils.format(Double.valueOf(dwPaymentDetails.getDwPreviousBalance())) : "";
            this.dwPaymentAmount = !TextUtils.isEmpty(dwPaymentDetails.getDwPaymentAmount()) ? PriceUtils.format(Double.valueOf(dwPaymentDetails.getDwPaymentAmount())) : "";
            this.dwOrderBonus = !TextUtils.isEmpty(dwPaymentDetails.getDwOrderBonus()) ? PriceUtils.format(Double.valueOf(dwPaymentDetails.getDwOrderBonus())) : "";
            this.dwBalance = !TextUtils.isEmpty(dwPaymentDetails.getDwBalance()) ? PriceUtils.format(Double.valueOf(dwPaymentDetails.getDwBalance())) : "";
            this.ccPaymentAmount = !TextUtils.isEmpty(dwPaymentDetails.getCcPaymentAmount()) ? PriceUtils.format(Double.valueOf(dwPaymentDetails.getCcPaymentAmount())) : "";
            // BooleanUtils.isTrue turns a null flag into false.
            this.valePapelOrder = BooleanUtils.isTrue(dwPaymentDetails.isValePapelOrder());
        } else {
            // Without a DW block every DW value is reset, so reloading the same instance never
            // keeps balances from an earlier load.
            this.dwPaymentOrBonus = false;
            this.dwPreviousBalance = "";
            this.dwPaymentAmount = "";
            this.dwOrderBonus = "";
            this.dwBalance = "";
            this.dwPaymentMethod = false;
            this.ccPaymentAmount = "";
            // With no DW details the order is treated as paid by another method; this is the only
            // branch that sets the flag to true regardless of input.
            this.anotherPaymentMethod = true;
            this.valePapelOrder = false;
        }
    }

    /**
     * Not touched by load; set separately.
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setPaypalFolio(String paypalFolio) {
        this.paypalFolio = paypalFolio;
    }

    @Override
    public String toString() {
        // Prints only the first nine payment fields; status, references, flags and DW values are
        // left out.
        return "PaymentDetailModel{" +
                "paymentMethod='" + paymentMethod + '\'' +
                ", purchaseDate='" + purchaseDate + '\'' +
                ", cieExpirationDate='" + cieExpirationDate + '\'' +
                ", paypalCancelation='" + paypalCancelation + '\'' +
                ", paypalFolio='" + paypalFolio + '\'' +
                ", expirationYear='" + expirationYear + '\'' +
                ", expirationMonth='" + expirationMonth + '\'' +
                ", creditCardNumber='" + creditCardNumber + '\'' +
                ", creditCardType='" + creditCardType + '\'' +
                '}';
    }
}
