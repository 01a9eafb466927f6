/*
 * Carries how an order was paid: payment type, card number, card type, CIE reference, expiration
 * date and PayPal folio, all as plain strings. Callers either pass all six through the full
 * constructor or start from the empty one and use setters. No field is validated or converted, so
 * the values reach getters and toString exactly as given.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

public class PaymentDetails {

	private String paymentType;

	private String creditCardNumber;

	private String cardType;

	private String cieReference;

	private String expirationDate;

	private String folioPaypal;

	/**
	 * Every field starts null, the same as the Java default. A no-argument constructor like this
	 * one lets Gson or any similar mapper create the object before filling fields.
	 */
	public PaymentDetails() {
		this.paymentType = null;
		this.creditCardNumber = null;
		this.cardType = null;
		this.cieReference = null;
		this.expirationDate = null;
		this.folioPaypal = null;
	}

	public String getCardType() {
		return cardType;
	}

	public String getCieReference() {
		return cieReference;
	}


	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getFolioPaypal() {
		return folioPaypal;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCieReference(String cieReference) {
		this.cieReference = cieReference;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setFolioPaypal(String folioPaypal) {
		this.folioPaypal = folioPaypal;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * Prints all six fields in declaration order, each quoted. A null field appears as 'null'.
	 */
	@Override
	public String toString() {
		return "PaymentDetails{" +
				"paymentType='" + paymentType + '\'' +
				", creditCardNumber='" + creditCardNumber + '\'' +
				", cardType='" + cardType + '\'' +
				", cieReference='" + cieReference + '\'' +
				", expirationDate='" + expirationDate + '\'' +
				", folioPaypal='" + folioPaypal + '\'' +
				'}';
	}

	/**
	 * All six parameters are Strings, so swapping two of them, for example cardType and
	 * creditCardNumber, compiles without warning. The order matches the field declarations.
	 */
	public PaymentDetails(String paymentType, String creditCardNumber, String cardType, String cieReference, String expirationDate, String folioPaypal) {
		this.paymentType = paymentType;
		this.creditCardNumber = creditCardNumber;
		this.cardType = cardType;
		this.cieReference = cieReference;
		this.expirationDate = expirationDate;
		this.folioPaypal = folioPaypal;
	}
}
