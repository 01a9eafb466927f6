package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.List;

import util.u5.c;

/**
 * Payment method data for the summary. Card, PayPal and VPL details sit side by side as separate
 * fields.
 */
public class PaymentDetails {

	@c("creditCardNickName")
	private String creditCardNickName;

	@c("creditCardNumber")
	private String creditCardNumber;

	@c("creditCardType")
	private String creditCardType;

	@c("creditCardTypeId")
	private String creditCardTypeId;

	/**
	 * The name keeps the spelling "elegible" in the field, the key and the accessors. Renaming one
	 * part alone breaks the match.
	 */
	@c("elegibleForTotal")
	private boolean elegibleForTotal;

	@c("encryptedCardNumber")
	private String encryptedCardNumber;

	@c("expirationMonth")
	private String expirationMonth;

	@c("expirationYear")
	private String expirationYear;

	@c("expiryMessage")
	private String expiryMessage;

	/**
	 * Primitive flags such as this one and isReliable default to false when they are not set.
	 */
	@c("isDefault")
	private boolean isDefault;

	@c("isReliable")
	private boolean isReliable;

	/**
	 * A boxed Boolean, unlike the other flags, so it can be null. Unboxing getLpCardStatus
	 * directly would then throw.
	 */
	@c("lpCardStatus")
	private Boolean lpCardStatus;

	@c("paymentMethod")
	private String paymentMethod;

	@c("paypalDetails")
    private PayPalDetails paypalDetails;

	/**
	 * Has no initializer, so it is null until set. Check for null before iterating.
	 */
	@c("paypalFinanceOptions")
	private List<PayPalFinanceOption> paypalFinanceOptions;

	@c("vplCardData")
	private VplCardData vplCardData;

	@c("warningMessage")
	private String warningMessage;

	public String getCreditCardNickName() {
		return creditCardNickName;
	}

	@c("creditCardNumber")
	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	@c("creditCardType")
	public String getCreditCardType() {
		return creditCardType;
	}

	public String getCreditCardTypeId() {
		return creditCardTypeId;
	}

	public String getEncryptedCardNumber() {
		return encryptedCardNumber;
	}

	@c("expirationMonth")
	public String getExpirationMonth() {
		return expirationMonth;
	}

	@c("expirationYear")
	public String getExpirationYear() {
		return expirationYear;
	}

	public String getExpiryMessage() {
		return expiryMessage;
	}

	/**
	 * May return null. Compare it with Boolean.TRUE instead of unboxing it.
	 */
	public Boolean getLpCardStatus() {
		return lpCardStatus;
	}

	@c("paymentMethod")
	public String getPaymentMethod() {
		return paymentMethod;
	}

	public PayPalDetails getPaypalDetails() {
		return paypalDetails;
	}

	public List<PayPalFinanceOption> getPaypalFinanceOptions() {
		return paypalFinanceOptions;
	}

	public VplCardData getVplCardData() {
		return vplCardData;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isElegibleForTotal() {
		return elegibleForTotal;
	}

	public boolean isReliable() {
		return isReliable;
	}

	public void setCreditCardNickName(String creditCardNickName) {
		this.creditCardNickName = creditCardNickName;
	}

	@c("creditCardNumber")
	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	@c("creditCardType")
	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}

	public void setCreditCardTypeId(String creditCardTypeId) {
		this.creditCardTypeId = creditCardTypeId;
	}

	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	public void setElegibleForTotal(boolean elegibleForTotal) {
		this.elegibleForTotal = elegibleForTotal;
	}

	public void setEncryptedCardNumber(String encryptedCardNumber) {
		this.encryptedCardNumber = encryptedCardNumber;
	}

	@c("expirationMonth")
	public void setExpirationMonth(String expirationMonth) {
		this.expirationMonth = expirationMonth;
	}

	@c("expirationYear")
	public void setExpirationYear(String expirationYear) {
		this.expirationYear = expirationYear;
	}

	public void setExpiryMessage(String expiryMessage) {
		this.expiryMessage = expiryMessage;
	}

	public void setLpCardStatus(Boolean lpCardStatus) {
		this.lpCardStatus = lpCardStatus;
	}

	@c("paymentMethod")
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setPaypalDetails(PayPalDetails paypalDetails) {
		this.paypalDetails = paypalDetails;
	}

	public void setPaypalFinanceOptions(List<PayPalFinanceOption> paypalFinanceOptions) {
		this.paypalFinanceOptions = paypalFinanceOptions;
	}

	public void setReliable(boolean reliable) {
		isReliable = reliable;
	}

	public void setVplCardData(VplCardData vplCardData) {
		this.vplCardData = vplCardData;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

}
