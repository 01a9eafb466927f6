/*
 * Describes the payment method chosen for an order: card nickname, card number and encrypted
 * number, type, expiry, status flags, messages, and optional PayPal details, financing options and
 * a VplCardData object. Gson binds each field from its SerializedName key. Objects and lists stay
 * null when their keys are missing, and primitive flags read false.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PaymentDetails {

	@SerializedName("creditCardNickName")
	private String creditCardNickName;

	@SerializedName("creditCardNumber")
	private String creditCardNumber;

	@SerializedName("creditCardType")
	private String creditCardType;

	@SerializedName("creditCardTypeId")
	private String creditCardTypeId;

	/**
	 * The key and the field share the spelling elegibleForTotal; renaming either side alone breaks
	 * the binding.
	 */
	@SerializedName("elegibleForTotal")
	private boolean elegibleForTotal;

	@SerializedName("encryptedCardNumber")
	private String encryptedCardNumber;

	/**
	 * The expiry parts stay strings, so a value such as "05" keeps its leading zero, and no range
	 * check happens here.
	 */
	@SerializedName("expirationMonth")
	private String expirationMonth;

	@SerializedName("expirationYear")
	private String expirationYear;

	@SerializedName("expiryMessage")
	private String expiryMessage;

	/**
	 * This flag and isReliable keep the is prefix to match their keys, while the setters drop it
	 * (setDefault, setReliable).
	 */
	@SerializedName("isDefault")
	private boolean isDefault;

	@SerializedName("isReliable")
	private boolean isReliable;

	/**
	 * Boxed, so it has three states: null when the key is absent, true or false otherwise;
	 * unboxing it straight into a boolean throws NullPointerException on null.
	 */
	@SerializedName("lpCardStatus")
	private Boolean lpCardStatus;

	@SerializedName("paymentMethod")
	private String paymentMethod;

	/**
	 * Null unless the reply carries a paypalDetails object.
	 */
	@SerializedName("paypalDetails")
    private PayPalDetails paypalDetails;

	/**
	 * Has no initializer, so it is null rather than empty when the key is absent; each element can
	 * also serve as request parameters through its getParams.
	 */
	@SerializedName("paypalFinanceOptions")
	private List<PayPalFinanceOption> paypalFinanceOptions;

	@SerializedName("vplCardData")
	private VplCardData vplCardData;

	@SerializedName("warningMessage")
	private String warningMessage;

	public String getCreditCardNickName() {
		return creditCardNickName;
	}

	/**
	 * The number is held exactly as received; this class applies no formatting.
	 */
	@SerializedName("creditCardNumber")
	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	@SerializedName("creditCardType")
	public String getCreditCardType() {
		return creditCardType;
	}

	public String getCreditCardTypeId() {
		return creditCardTypeId;
	}

	public String getEncryptedCardNumber() {
		return encryptedCardNumber;
	}

	@SerializedName("expirationMonth")
	public String getExpirationMonth() {
		return expirationMonth;
	}

	@SerializedName("expirationYear")
	public String getExpirationYear() {
		return expirationYear;
	}

	public String getExpiryMessage() {
		return expiryMessage;
	}

	public Boolean getLpCardStatus() {
		return lpCardStatus;
	}

	@SerializedName("paymentMethod")
	public String getPaymentMethod() {
		return paymentMethod;
	}

	public PayPalDetails getPaypalDetails() {
		return paypalDetails;
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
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

	@SerializedName("creditCardNumber")
	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	@SerializedName("creditCardType")
	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}

	public void setCreditCardTypeId(String creditCardTypeId) {
		this.creditCardTypeId = creditCardTypeId;
	}

	/**
	 * The parameter is named aDefault because default is a Java keyword.
	 */
	public void setDefault(boolean aDefault) {
		isDefault = aDefault;
	}

	public void setElegibleForTotal(boolean elegibleForTotal) {
		this.elegibleForTotal = elegibleForTotal;
	}

	public void setEncryptedCardNumber(String encryptedCardNumber) {
		this.encryptedCardNumber = encryptedCardNumber;
	}

	@SerializedName("expirationMonth")
	public void setExpirationMonth(String expirationMonth) {
		this.expirationMonth = expirationMonth;
	}

	@SerializedName("expirationYear")
	public void setExpirationYear(String expirationYear) {
		this.expirationYear = expirationYear;
	}

	public void setExpiryMessage(String expiryMessage) {
		this.expiryMessage = expiryMessage;
	}

	public void setLpCardStatus(Boolean lpCardStatus) {
		this.lpCardStatus = lpCardStatus;
	}

	@SerializedName("paymentMethod")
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
