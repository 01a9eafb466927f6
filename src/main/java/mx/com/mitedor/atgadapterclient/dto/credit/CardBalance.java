/*
 * Holds a card's balance figures as read from JSON: credit limit, balance to date, minimum
 * payment, no-interest-months payment, a combined minimum-plus-no-interest value, a points balance
 * in pesos with its error message, a flag for applying points, and a payment limit date. Every
 * value is a boxed type or a string, so any key missing from the JSON leaves its field null.
 * Unlike most DTOs here, it extends no base class.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class CardBalance {

	/**
	 * Boolean rather than boolean, so there are three states: true, false, and null when the value
	 * is not sent; a test such as if (getApplyPoints()) throws NullPointerException on null.
	 */
	@SerializedName("applyPoints")
	private Boolean applyPoints;
	/**
	 * Unlike the other fields, its accessors carry no SerializedName; the key still comes from
	 * this field's annotation, because Gson reads fields directly.
	 */
	@SerializedName("balancePointsErrorMessage")
	private String balancePointsErrorMessage;
	/**
	 * The amounts are Double, so any arithmetic on them is binary floating point, and unboxing a
	 * null amount throws NullPointerException.
	 */
	@SerializedName("balancePointsInPesos")
	private Double balancePointsInPesos;
	@SerializedName("balanceToCurrentDate")
	private Double balanceToCurrentDate;
	@SerializedName("currentCreditLimit")
	private Double currentCreditLimit;
	@SerializedName("minimumPayment")
	private Double minimumPayment;
	/**
	 * Stored as sent and not derived from minimumPayment or noInterestMonthsPayment; the class
	 * does no arithmetic.
	 */
	@SerializedName("minimumPaymentPlusNoInterestMonths")
	private Double minimumPaymentPlusNoInterestMonths;
	@SerializedName("noInterestMonthsPayment")
	private Double noInterestMonthsPayment;
	/**
	 * Kept as a string, so the date format is whatever the JSON holds and no parsing or validation
	 * takes place.
	 */
	@SerializedName("paymentLimitDate")
	private String paymentLimitDate;
	
	/**
	 * 
	 * @return
	 * The applyPoints
	 */
	@SerializedName("applyPoints")
	public Boolean getApplyPoints() {
		return applyPoints;
	}

	/**
	 * 
	 * @param applyPoints
	 * The applyPoints
	 */
	@SerializedName("applyPoints")
	public void setApplyPoints(Boolean applyPoints) {
		// Accepts null, which puts the flag back into its unknown state.
		this.applyPoints = applyPoints;
	}

	/**
	 * 
	 * @return
	 * The balancePointsErrorMessage
	 */
	public String getBalancePointsErrorMessage() {
		return balancePointsErrorMessage;
	}

	/**
	 * 
	 * @param balancePointsErrorMessage
	 * The balancePointsErrorMessage
	 */
	public void setBalancePointsErrorMessage(String balancePointsErrorMessage) {
		// No link to balancePointsInPesos is kept; setting a message leaves the amount unchanged.
		this.balancePointsErrorMessage = balancePointsErrorMessage;
	}

	/**
	 * 
	 * @return
	 * The balancePointsInPesos
	 */
	@SerializedName("balancePointsInPesos")
	public Double getBalancePointsInPesos() {
		return balancePointsInPesos;
	}

	/**
	 * 
	 * @param balancePointsInPesos
	 * The balancePointsInPesos
	 */
	@SerializedName("balancePointsInPesos")
	public void setBalancePointsInPesos(Double balancePointsInPesos) {
		this.balancePointsInPesos = balancePointsInPesos;
	}

	/**
	 * 
	 * @return
	 * The balanceToCurrentDate
	 */
	@SerializedName("balanceToCurrentDate")
	public Double getBalanceToCurrentDate() {
		return balanceToCurrentDate;
	}

	/**
	 * 
	 * @param balanceToCurrentDate
	 * The balanceToCurrentDate
	 */
	@SerializedName("balanceToCurrentDate")
	public void setBalanceToCurrentDate(Double balanceToCurrentDate) {
		this.balanceToCurrentDate = balanceToCurrentDate;
	}

	/**
	 * 
	 * @return
	 * The currentCreditLimit
	 */
	@SerializedName("currentCreditLimit")
	public Double getCurrentCreditLimit() {
		return currentCreditLimit;
	}

	/**
	 * 
	 * @param currentCreditLimit
	 * The currentCreditLimit
	 */
	@SerializedName("currentCreditLimit")
	public void setCurrentCreditLimit(Double currentCreditLimit) {
		this.currentCreditLimit = currentCreditLimit;
	}

	/**
	 * 
	 * @return
	 * The minimumPayment
	 */
	@SerializedName("minimumPayment")
	public Double getMinimumPayment() {
		return minimumPayment;
	}

	/**
	 * 
	 * @param minimumPayment
	 * The minimumPayment
	 */
	@SerializedName("minimumPayment")
	public void setMinimumPayment(Double minimumPayment) {
		this.minimumPayment = minimumPayment;
	}

	/**
	 * 
	 * @return
	 * The minimumPaymentPlusNoInterestMonths
	 */
	@SerializedName("minimumPaymentPlusNoInterestMonths")
	public Double getMinimumPaymentPlusNoInterestMonths() {
		return minimumPaymentPlusNoInterestMonths;
	}

	/**
	 * 
	 * @param minimumPaymentPlusNoInterestMonths
	 * The minimumPaymentPlusNoInterestMonths
	 */
	@SerializedName("minimumPaymentPlusNoInterestMonths")
	public void setMinimumPaymentPlusNoInterestMonths(Double minimumPaymentPlusNoInterestMonths) {
		this.minimumPaymentPlusNoInterestMonths = minimumPaymentPlusNoInterestMonths;
	}

	/**
	 * 
	 * @return
	 * The noInterestMonthsPayment
	 */
	@SerializedName("noInterestMonthsPayment")
	public Double getNoInterestMonthsPayment() {
		return noInterestMonthsPayment;
	}

	/**
	 * 
	 * @param noInterestMonthsPayment
	 * The noInterestMonthsPayment
	 */
	@SerializedName("noInterestMonthsPayment")
	public void setNoInterestMonthsPayment(Double noInterestMonthsPayment) {
		this.noInterestMonthsPayment = noInterestMonthsPayment;
	}

	/**
	 * 
	 * @return
	 * The paymentLimitDate
	 */
	@SerializedName("paymentLimitDate")
	public String getPaymentLimitDate() {
		return paymentLimitDate;
	}

	/**
	 * 
	 * @param paymentLimitDate
	 * The paymentLimitDate
	 */
	@SerializedName("paymentLimitDate")
	public void setPaymentLimitDate(String paymentLimitDate) {
		// Takes any string, including one in a different date format; callers that compare dates
		// have to parse it themselves.
		this.paymentLimitDate = paymentLimitDate;
	}

}
