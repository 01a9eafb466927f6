package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * Unlike the other DTOs here, this class does not extend AtgAdapterDto. Amounts are Double and
 * applyPoints is Boolean, so each can be null when unset, and unboxing a null one to double or
 * boolean throws NullPointerException.
 */
public class CardBalance {

	@c("applyPoints")
	private Boolean applyPoints;
	/**
	 * Nothing in this class ties the error message to whether balancePointsInPesos is set.
	 */
	@c("balancePointsErrorMessage")
	private String balancePointsErrorMessage;
	@c("balancePointsInPesos")
	private Double balancePointsInPesos;
	@c("balanceToCurrentDate")
	private Double balanceToCurrentDate;
	@c("currentCreditLimit")
	private Double currentCreditLimit;
	@c("minimumPayment")
	private Double minimumPayment;
	/**
	 * This value is stored as given. It is not computed from minimumPayment and
	 * noInterestMonthsPayment here.
	 */
	@c("minimumPaymentPlusNoInterestMonths")
	private Double minimumPaymentPlusNoInterestMonths;
	@c("noInterestMonthsPayment")
	private Double noInterestMonthsPayment;
	/**
	 * The payment limit date is kept as a String, with no parsing or format check.
	 */
	@c("paymentLimitDate")
	private String paymentLimitDate;
	
	/**
	 * 
	 * @return
	 * The applyPoints
	 */
	@c("applyPoints")
	public Boolean getApplyPoints() {
		// This may return null, so test it with Boolean.TRUE.equals(...) rather than using it
		// directly in a condition.
		return applyPoints;
	}

	/**
	 * 
	 * @param applyPoints
	 * The applyPoints
	 */
	@c("applyPoints")
	public void setApplyPoints(Boolean applyPoints) {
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
		this.balancePointsErrorMessage = balancePointsErrorMessage;
	}

	/**
	 * 
	 * @return
	 * The balancePointsInPesos
	 */
	@c("balancePointsInPesos")
	public Double getBalancePointsInPesos() {
		return balancePointsInPesos;
	}

	/**
	 * 
	 * @param balancePointsInPesos
	 * The balancePointsInPesos
	 */
	@c("balancePointsInPesos")
	public void setBalancePointsInPesos(Double balancePointsInPesos) {
		this.balancePointsInPesos = balancePointsInPesos;
	}

	/**
	 * 
	 * @return
	 * The balanceToCurrentDate
	 */
	@c("balanceToCurrentDate")
	public Double getBalanceToCurrentDate() {
		return balanceToCurrentDate;
	}

	/**
	 * 
	 * @param balanceToCurrentDate
	 * The balanceToCurrentDate
	 */
	@c("balanceToCurrentDate")
	public void setBalanceToCurrentDate(Double balanceToCurrentDate) {
		this.balanceToCurrentDate = balanceToCurrentDate;
	}

	/**
	 * 
	 * @return
	 * The currentCreditLimit
	 */
	@c("currentCreditLimit")
	public Double getCurrentCreditLimit() {
		return currentCreditLimit;
	}

	/**
	 * 
	 * @param currentCreditLimit
	 * The currentCreditLimit
	 */
	@c("currentCreditLimit")
	public void setCurrentCreditLimit(Double currentCreditLimit) {
		this.currentCreditLimit = currentCreditLimit;
	}

	/**
	 * 
	 * @return
	 * The minimumPayment
	 */
	@c("minimumPayment")
	public Double getMinimumPayment() {
		return minimumPayment;
	}

	/**
	 * 
	 * @param minimumPayment
	 * The minimumPayment
	 */
	@c("minimumPayment")
	public void setMinimumPayment(Double minimumPayment) {
		this.minimumPayment = minimumPayment;
	}

	/**
	 * 
	 * @return
	 * The minimumPaymentPlusNoInterestMonths
	 */
	@c("minimumPaymentPlusNoInterestMonths")
	public Double getMinimumPaymentPlusNoInterestMonths() {
		return minimumPaymentPlusNoInterestMonths;
	}

	/**
	 * 
	 * @param minimumPaymentPlusNoInterestMonths
	 * The minimumPaymentPlusNoInterestMonths
	 */
	@c("minimumPaymentPlusNoInterestMonths")
	public void setMinimumPaymentPlusNoInterestMonths(Double minimumPaymentPlusNoInterestMonths) {
		this.minimumPaymentPlusNoInterestMonths = minimumPaymentPlusNoInterestMonths;
	}

	/**
	 * 
	 * @return
	 * The noInterestMonthsPayment
	 */
	@c("noInterestMonthsPayment")
	public Double getNoInterestMonthsPayment() {
		return noInterestMonthsPayment;
	}

	/**
	 * 
	 * @param noInterestMonthsPayment
	 * The noInterestMonthsPayment
	 */
	@c("noInterestMonthsPayment")
	public void setNoInterestMonthsPayment(Double noInterestMonthsPayment) {
		this.noInterestMonthsPayment = noInterestMonthsPayment;
	}

	/**
	 * 
	 * @return
	 * The paymentLimitDate
	 */
	@c("paymentLimitDate")
	public String getPaymentLimitDate() {
		return paymentLimitDate;
	}

	/**
	 * 
	 * @param paymentLimitDate
	 * The paymentLimitDate
	 */
	@c("paymentLimitDate")
	public void setPaymentLimitDate(String paymentLimitDate) {
		this.paymentLimitDate = paymentLimitDate;
	}

}
