/*
 * Turns the checkout's payment details and optional digital-wallet data into one PaymentInfo,
 * which holds the holder type to show, its label, the card data and the wallet state.
 * fromPaymentDetails is the entry point. It first builds a PaymentMethodStatus from the wallet
 * data. It then clears that status when the remote wallet flag is off or the wallet balance is
 * zero, and in some of those cases returns early as a holder without payment method. Otherwise it
 * picks the holder type from the payment method string. Card numbers arrive encrypted and are
 * decrypted only to test them against remotely configured employee prefixes.
 */
package util.cart;

import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalDetails;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PaymentDetails;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.VplCardData;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.DwPaymentDetail;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.BooleanUtils;

import util.config.FirebaseManager;
import util.crypto5.AesCipher;

public class PaymentInfo {

    private String expirationYear;

    /**
     * Stored from the factory argument; fromPaymentDetails also uses the argument directly to
     * decide whether a trusted VPL card becomes HOLDER_INTERNAL_TRUST_CARD.
     */
    private boolean withinLimit;
    private String expiryMessage;

	/**
	 * Set on every path through fromPaymentDetails, either just before an early return or in one
	 * of the switch cases.
	 */
	private PaymentHolderType holderType;
	private String paymentLabel;

	/**
	 * Built by fromPaymentDetails before its switch runs; the switch then changes
	 * dwPaymentMethodEnabled through getPaymentStatus, so this must already be set at that point.
	 */
	private PaymentMethodStatus paymentStatus;

	private String paymentMethod;

	private String cardNumber;
	private String cardType;
	/**
	 * Receives the same encrypted card number as encryptedCardNumber; both getCardToken and
	 * getCardId return it.
	 */
	private String cardToken;
	private String warningMessage;
	private boolean defaultPayment;
	private boolean eligibleForTotal;
    /**
     * Starts false and changes only through setReloadRequired; fromPaymentDetails never sets it.
     */
    private boolean reloadRequired = false;
    private boolean lpCardStatus;
    private PayPalDetails payPalDetails;

    private String encryptedCardNumber;
    private VplCardData vplCardData;
    private boolean reliable;
    private ArrayList<PayPalFinanceOption> payPalFinanceOptions;

    /**
     * A null remote flag counts as false, so the wallet stays disabled unless the remote value is
     * explicitly true.
     */
    private static boolean isWalletCheckoutActive2() {
        Boolean passedData = BooleanUtils.isTrue(FirebaseManager.getInstance().isWalletCheckoutActive());
        return BooleanUtils.toBoolean(passedData);
    }

    // Falls back to the remotely configured key when the local key cannot decrypt the value
    private static String decryptCardNumber(String number) {
        // Null or empty input returns the empty string without decoding, and every other path also
        // ends in a string, so callers only need an emptiness check; Base64.decode throws
        // IllegalArgumentException on malformed input, and nothing here catches it.
        if (com.google.common.base.Strings.isNullOrEmpty(number)) return "";
        String key = AppConstants.getAesKey();
        byte[] decodedString = Base64.decode(number, Base64.DEFAULT);
        String decryptedValue = AesCipher.decrypt(decodedString, key);
        // An empty result from the local key counts as failure and triggers exactly one retry with
        // the remote key on the same decoded bytes.
        if (com.google.common.base.Strings.isNullOrEmpty(decryptedValue)) {
            key = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.AesKeyCheckout);
            decryptedValue = AesCipher.decrypt(decodedString, key);
        }
        if (!com.google.common.base.Strings.isNullOrEmpty(decryptedValue)) {
            return decryptedValue;
        }
        return "";
    }

    /**
     * dwPayment may be null, which gives an all-off wallet status; paymentDetails must not be
     * null. When paymentDetails has no payment method and dwPayment has a formaDePago, that string
     * is written back into the caller's paymentDetails.
     */
    public static PaymentInfo fromPaymentDetails(PaymentDetails paymentDetails, boolean withinLimit, DwPaymentDetail dwPayment) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setWithinLimit(withinLimit);
        paymentInfo.setExpirationYear(paymentDetails.getExpirationYear());
        paymentInfo.setPayPalDetails(paymentDetails.getPaypalDetails());
        // The cast requires the options list to be an ArrayList or null; any other List type
        // throws ClassCastException.
        paymentInfo.setPayPalFinanceOptions((ArrayList<PayPalFinanceOption>) paymentDetails.getPaypalFinanceOptions());

        // A fresh status starts with allowedAsPaymentMethod and additionalPaymentNeeded true, but
        // both branches below overwrite every field except trusted and locked.
        PaymentMethodStatus paymentMethodStatus = new PaymentMethodStatus();
        if (dwPayment != null) {
            paymentMethodStatus.setAccountNumber(!TextUtils.isEmpty(dwPayment.getAccountNumber()) ? dwPayment.getAccountNumber() : "");
            // BooleanUtils.isTrue maps null wallet flags to false.
            paymentMethodStatus.setAdditionalPaymentNeeded(BooleanUtils.isTrue(dwPayment.isAdditionalPaymentNeeded()));
            paymentMethodStatus.setAllowedAsPaymentMethod(BooleanUtils.isTrue(dwPayment.isAllowedAsPaymentMethod()));
            paymentMethodStatus.setBalance(!TextUtils.isEmpty(dwPayment.getBalance()) ? dwPayment.getBalance() : "");
            paymentMethodStatus.setDwPaymentMethodEnabled(BooleanUtils.isTrue(dwPayment.isDwPaymentMethodEnabled()));
            paymentMethodStatus.setDefaultMethod(BooleanUtils.isTrue(dwPayment.isDefault()));
            // True only when formaDePago equals digitalWallet ignoring case.
            paymentMethodStatus.setDigitalWallet(!TextUtils.isEmpty(dwPayment.getFormaDePago()) && dwPayment.getFormaDePago().equalsIgnoreCase("digitalWallet"));
            // Copying formaDePago into an empty payment method is what later lets the zero-balance
            // check and the switch treat a wallet-only payment as digitalWallet.
            if (TextUtils.isEmpty(paymentDetails.getPaymentMethod()))
                paymentDetails.setPaymentMethod(!TextUtils.isEmpty(dwPayment.getFormaDePago()) ? dwPayment.getFormaDePago() : "");

            paymentMethodStatus.setErrors(dwPayment.getErr() != null ? dwPayment.getErr() : new ArrayList<>());
            String encryptedCardNumber = !TextUtils.isEmpty(paymentDetails.getEncryptedCardNumber()) ?
                    paymentDetails.getEncryptedCardNumber() : "";
            // balanceAvailable depends on whether the decrypted card matches an employee prefix,
            // not on the balance text; an empty encrypted number decrypts to empty and gives
            // false.
            paymentMethodStatus.setBalanceAvailable(isEmployeeCard(encryptedCardNumber));
        } else {
            paymentMethodStatus.setAccountNumber("");
            paymentMethodStatus.setAdditionalPaymentNeeded(false);
            paymentMethodStatus.setAllowedAsPaymentMethod(false);
            paymentMethodStatus.setBalance("");
            paymentMethodStatus.setDwPaymentMethodEnabled(false);
            paymentMethodStatus.setDefaultMethod(false);
            paymentMethodStatus.setDigitalWallet(false);
            paymentMethodStatus.setErrors(new ArrayList<>());
            paymentMethodStatus.setBalanceAvailable(false);
        }
        paymentInfo.setPaymentStatus(paymentMethodStatus);
        // amount is taken before the resets below clear the balance, so the zero-balance test
        // still sees the wallet's original value; for example $1,250.00 becomes 1250.00, and a
        // balance reading null becomes empty.
        String amount = paymentMethodStatus.getBalance().replace("$", "");
        amount = amount.replace(",", "");
        amount = amount.replace("null", "");
        // With the remote flag off, every wallet field except defaultMethod is cleared;
        // defaultMethod keeps its value from dwPayment so the check below can still see it.
        if (!isWalletCheckoutActive2()) {
            paymentMethodStatus.setAccountNumber("");
            paymentMethodStatus.setAdditionalPaymentNeeded(false);
            paymentMethodStatus.setAllowedAsPaymentMethod(false);
            paymentMethodStatus.setBalance("");
            paymentMethodStatus.setDwPaymentMethodEnabled(false);
            paymentMethodStatus.setDigitalWallet(false);
            paymentMethodStatus.setErrors(new ArrayList<>());
            paymentMethodStatus.setBalanceAvailable(false);
            // A payment that was the wallet default, or whose formaDePago is digitalWallet,
            // returns here as a holder without payment method and skips the switch, so label,
            // method, card and token fields stay null.
            if(paymentMethodStatus.getDefaultMethod() || (dwPayment != null && !TextUtils.isEmpty(dwPayment.getFormaDePago()) && dwPayment.getFormaDePago().equalsIgnoreCase("digitalWallet"))) {
                paymentMethodStatus.setDefaultMethod(false);
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_WITHOUT_PAYMETHOD);
                paymentInfo.setDefaultPayment(paymentDetails.isDefault());
                return paymentInfo;
            }
        }

        // The comparison is textual: only an empty string or exactly 0.00 counts as zero. Example:
        // $0.00 strips to 0.00, the wallet fields are cleared, and a digitalWallet method
        // (possibly copied from formaDePago above) returns early the same way as the wallet-off
        // case.
        if(amount.equalsIgnoreCase("") || amount.equalsIgnoreCase("0.00")){
            paymentMethodStatus.setAccountNumber("");
            paymentMethodStatus.setAdditionalPaymentNeeded(false);
            paymentMethodStatus.setAllowedAsPaymentMethod(false);
            paymentMethodStatus.setBalance("");
            paymentMethodStatus.setDwPaymentMethodEnabled(false);
            paymentMethodStatus.setDigitalWallet(false);
            paymentMethodStatus.setErrors(new ArrayList<>());
            paymentMethodStatus.setBalanceAvailable(false);
            if(!TextUtils.isEmpty(paymentDetails.getPaymentMethod()) && paymentDetails.getPaymentMethod().equalsIgnoreCase("digitalWallet")) {
                paymentMethodStatus.setDefaultMethod(false);
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_WITHOUT_PAYMETHOD);
                paymentInfo.setDefaultPayment(paymentDetails.isDefault());
                return paymentInfo;
            }
        }

        // A Java string switch is case-sensitive, so only these exact spellings match; a null
        // method becomes the empty string and falls to default. Every case except creditCard and
        // digitalWallet turns dwPaymentMethodEnabled off.
        switch (!TextUtils.isEmpty(paymentDetails.getPaymentMethod()) ?
                paymentDetails.getPaymentMethod() : "") {
            case "Transferencia":
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_CASH_SPEI);
                paymentInfo.setPaymentLabel(paymentDetails.getPaymentMethod());
                paymentInfo.setExpiryMessage(paymentDetails.getExpiryMessage());
                paymentInfo.setWarningMessage(paymentDetails.getWarningMessage());
                // Unlike Efectivo, which copies isElegibleForTotal, Transferencia is always
                // eligible for the total.
                paymentInfo.setEligibleForTotal(true);
                paymentInfo.getPaymentStatus().setDwPaymentMethodEnabled(false);
                break;
            case "Efectivo":
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_CASH_SPEI);
                paymentInfo.setPaymentLabel(paymentDetails.getPaymentMethod());
                paymentInfo.setExpiryMessage(paymentDetails.getExpiryMessage());
                paymentInfo.setWarningMessage(paymentDetails.getWarningMessage());
                paymentInfo.setEligibleForTotal(paymentDetails.isElegibleForTotal());
                paymentInfo.getPaymentStatus().setDwPaymentMethodEnabled(false);
                break;
            // CIEBancomer gets a fixed combined label and no expiry or warning message, so those
            // stay null.
            case "CIEBancomer":
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_CASH_SPEI);
                paymentInfo.setPaymentLabel("Efectivo y Transferencia");
                paymentInfo.getPaymentStatus().setDwPaymentMethodEnabled(false);
                break;
            case "creditCard":
                paymentInfo.setPaymentLabel(!TextUtils.isEmpty(paymentDetails.getCreditCardNickName()) ?
                        paymentDetails.getCreditCardNickName() : "");
                paymentInfo.setCardNumber(!TextUtils.isEmpty(paymentDetails.getCreditCardNumber()) ?
                        paymentDetails.getCreditCardNumber() : "");
                paymentInfo.setCardType(!TextUtils.isEmpty(paymentDetails.getCreditCardTypeId()) ?
                        paymentDetails.getCreditCardTypeId() : "");
                // A null LP card status is treated as true.
                paymentInfo.setLpCardStatus(paymentDetails.getLpCardStatus() != null ? paymentDetails.getLpCardStatus() : true);
                // The first match wins, in this order: session flag secureElementsSetted, then the
                // three brands compared ignoring case, then a trusted VPL card when not within
                // limit, then LPC, and otherwise an internal card. For example, type LPC with a
                // trusted VPL card and withinLimit false becomes HOLDER_INTERNAL_TRUST_CARD,
                // because the trust test comes first.
                if(AppSession.getInstance().getSessionData().get("secureElementsSetted") != null && (boolean) AppSession.getInstance().getSessionData().get("secureElementsSetted")){
                    paymentInfo.setHolderType(PaymentHolderType.HOLDER_INTERNAL_TRUST_CARD);
                }else if (paymentDetails.getCreditCardTypeId() != null &&
                        (paymentDetails.getCreditCardTypeId().toLowerCase().equalsIgnoreCase("americanExpress".toLowerCase()) ||
                                paymentDetails.getCreditCardTypeId().equalsIgnoreCase("masterCard") ||
                                paymentDetails.getCreditCardTypeId().equalsIgnoreCase("visa"))
                ) {
                    paymentInfo.setHolderType(PaymentHolderType.HOLDER_EXTERNAL_CARD);
                }else if(paymentDetails.getVplCardData() != null && paymentDetails.getVplCardData().isTrusted() && !withinLimit){
                    paymentInfo.setHolderType(PaymentHolderType.HOLDER_INTERNAL_TRUST_CARD);
                }else if((!TextUtils.isEmpty(paymentDetails.getCreditCardTypeId()) ?
                        paymentDetails.getCreditCardTypeId().toLowerCase() : "").equalsIgnoreCase("LPC".toLowerCase())){
                    paymentInfo.setHolderType(PaymentHolderType.HOLDER_EXTERNAL_CARD);
                }
                else {
                    paymentInfo.setHolderType(PaymentHolderType.HOLDER_INTERNAL_CARD);
                }

                break;
            // The wallet case keeps dwPaymentMethodEnabled as it was set from dwPayment.
            case "digitalWallet":
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_ONLY_WALLET);
                paymentInfo.setPaymentLabel("Monedero");
                break;
            case "paypal":
                paymentInfo.setPaymentLabel(paymentDetails.getPaymentMethod());
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_PAYPAL);
                paymentInfo.setExpirationYear(paymentDetails.getExpirationYear());
                paymentInfo.setPayPalDetails(paymentDetails.getPaypalDetails());
                paymentInfo.setPayPalFinanceOptions((ArrayList<PayPalFinanceOption>) paymentDetails.getPaypalFinanceOptions());
                paymentInfo.getPaymentStatus().setDwPaymentMethodEnabled(false);
                break;
            // Any unrecognised or empty method ends as a holder without payment method.
            default:
                paymentInfo.setHolderType(PaymentHolderType.HOLDER_WITHOUT_PAYMETHOD);
                paymentInfo.getPaymentStatus().setDwPaymentMethodEnabled(false);
                break;
        }

        // Only the path through the switch sets these fields, so after an early return they stay
        // null; cardToken and encryptedCardNumber receive the same encrypted value.
        paymentInfo.setPaymentMethod(paymentDetails.getPaymentMethod());
        // Here a null isDefault becomes false.
        paymentInfo.setDefaultPayment(BooleanUtils.isTrue(paymentDetails.isDefault()));
        paymentInfo.setVplCardData(paymentDetails.getVplCardData());
        paymentInfo.setEncryptedCardNumber(paymentDetails.getEncryptedCardNumber());
        paymentInfo.setReliable(paymentDetails.isReliable());
        paymentInfo.setCardToken(paymentDetails.getEncryptedCardNumber());
        if(paymentInfo.getVplCardData() != null){
            paymentInfo.getVplCardData().setTrusted(paymentDetails.getVplCardData().isTrusted());
        }

        return paymentInfo;
    }

    // Checks the decrypted card number against the remotely configured employee card prefixes
    private static boolean isEmployeeCard(String encryptedCardNumber) {
        String empCards = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.VinesCardEmployed);
        String cardNumber = decryptCardNumber(encryptedCardNumber);
        // The card counts as an employee card only when both the prefix list and the decrypted
        // number are non-empty.
        if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(empCards)) return false;

        // Entries are split on commas without trimming, so an entry with a leading space never
        // matches; empty entries from doubled commas are skipped. Example: list 12,,34 and card
        // 3456 match on the third entry.
        List<String> employeeCards = new ArrayList<>(Arrays.asList(empCards.split(",")));
        for (String iCard : employeeCards) {
            if (!TextUtils.isEmpty(iCard) && cardNumber.startsWith(iCard)) {
                return true;
            }
        }
        return false;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setExpiryMessage(String expiryMessage) {
        this.expiryMessage = expiryMessage;
    }

    public void setHolderType(PaymentHolderType holderType) {
        this.holderType = holderType;
    }

    /**
     * The value is unboxed into a primitive field, so null throws NullPointerException;
     * fromPaymentDetails replaces a null status with true before calling.
     */
    public void setLpCardStatus(Boolean lpCardStatus) {
        this.lpCardStatus = lpCardStatus;
    }

    public void setPaymentStatus(PaymentMethodStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setReloadRequired(boolean reloadRequired) {
        this.reloadRequired = reloadRequired;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentLabel(String paymentLabel) {
        this.paymentLabel = paymentLabel;
    }

    public void setPayPalDetails(PayPalDetails payPalDetails) {
        this.payPalDetails = payPalDetails;
    }

    public void setPayPalFinanceOptions(ArrayList<PayPalFinanceOption> payPalFinanceOptions) {
        this.payPalFinanceOptions = payPalFinanceOptions;
    }

    /**
     * The value is unboxed into a primitive field, so a null argument throws NullPointerException.
     */
    public void setReliable(Boolean reliable) {
        this.reliable = reliable;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    public void setVplCardData(VplCardData vplCardData) {
        this.vplCardData = vplCardData;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public String getExpiryMessage() {
        return expiryMessage;
    }

    public PaymentHolderType getHolderType() {
        return holderType;
    }

    /**
     * The value is boxed from a primitive field, so it never returns null.
     */
    public Boolean getLpCardStatus() {
        return lpCardStatus;
    }

    public PaymentMethodStatus getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentLabel() {
        return paymentLabel;
    }

    public PayPalDetails getPayPalDetails() {
        return payPalDetails;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it affect this object.
     */
    public List<PayPalFinanceOption> getPayPalFinanceOptions() {
        return payPalFinanceOptions;
    }

    public VplCardData getVplCardData() {
        return vplCardData;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public boolean getDefaultPayment() {
        return defaultPayment;
    }

    public boolean getEligibleForTotal() {
        return eligibleForTotal;
    }

    public boolean getReloadRequired() {
        return reloadRequired;
    }

    /**
     * False when there is no VPL card data; otherwise true if either the friction-free or the
     * auto-enroll flag is set.
     */
    public Boolean isFrictionFreeOrAutoEnroll() {
        return vplCardData != null && (vplCardData.isFrictionFree() || vplCardData.isAutoEnroll());
    }

    public void setWithinLimit(boolean withinLimit) {
		this.withinLimit = withinLimit;
	}

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType= cardType;
    }

	public void setDefaultPayment(boolean defaultPayment) {
		this.defaultPayment = defaultPayment;
	}

	public void setEligibleForTotal(boolean eligibleForTotal) {
		this.eligibleForTotal = eligibleForTotal;
	}

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    /** The encrypted card number the order is paid with. */
    public String getCardToken() {
        return cardToken;
    }

    /**
     * Returns the same encrypted value as getCardToken.
     */
    public String getCardId() {
        return cardToken;
    }

    /**
     * Possible results of fromPaymentDetails: WITHOUT_PAYMETHOD for early returns and unknown
     * methods, ONLY_WALLET for digitalWallet, PAYPAL for paypal, three card values from the
     * creditCard rules, and CASH_SPEI for Transferencia, Efectivo and CIEBancomer.
     */
    public enum PaymentHolderType {
		HOLDER_WITHOUT_PAYMETHOD,
		HOLDER_ONLY_WALLET,
		HOLDER_PAYPAL,
        HOLDER_INTERNAL_TRUST_CARD,
        HOLDER_INTERNAL_CARD,
        HOLDER_EXTERNAL_CARD,
        HOLDER_CASH_SPEI,
	}

}
