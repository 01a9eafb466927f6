package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import util.u5.c;

/**
 * Order totals for the checkout summary. Every amount is a boxed Double or Integer, so any of them
 * stays null when absent, and unboxing it without a check throws NullPointerException.
 */
public class TotalSummary {

	@c("amount")
	private Double amount;
	@c("couponDiscount")
	private Double couponDiscount;
	@c("currencyCode")
	private String currencyCode;
	@c("discountAmount")
	private Double discountAmount;
	@c("dwBonusSummaryMessage")
	private String dwBonusSummaryMessage;
	@c("institutionalPromotionDiscount")
	private Double institutionalPromotionDiscount;
	@c("rawSubtotal")
	private Double rawSubtotal;
	@c("shipping")
	private Double shipping;
	@c("subTotal")
	private Double subTotal;
	@c("tax")
	private Double tax;
	@c("total")
	private Double total;
	@c("totalItems")
	private Integer totalItems;
	/**
	 * totalMedBonusAmount is held as text rather than a Double, so it must be parsed before it can
	 * be added to or compared with the other amounts.
	 */
	@c("totalMedBonusAmount")
	private String totalMedBonusAmount;

	@c("amount")
	public Double getAmount() {
		return amount;
	}

	@c("couponDiscount")
	public Double getCouponDiscount() {
		return couponDiscount;
	}

	@c("currencyCode")
	public String getCurrencyCode() {
		return currencyCode;
	}

	@c("discountAmount")
	public Double getDiscountAmount() {
		return discountAmount;
	}

	@c("dwBonusSummaryMessage")
	public String getDwBonusSummaryMessage() {
		return dwBonusSummaryMessage;
	}

	@c("institutionalPromotionDiscount")
	public Double getInstitutionalPromotionDiscount() {
		return institutionalPromotionDiscount;
	}

	@c("rawSubtotal")
	public Double getRawSubtotal() {
		return rawSubtotal;
	}

	@c("shipping")
	public Double getShipping() {
		return shipping;
	}

	@c("subTotal")
	public Double getSubTotal() {
		return subTotal;
	}

	@c("tax")
	public Double getTax() {
		return tax;
	}

	@c("total")
	public Double getTotal() {
		return total;
	}

	@c("totalItems")
	public Integer getTotalItems() {
		return totalItems;
	}

	@c("totalMedBonusAmount")
	public String getTotalMedBonusAmount() {
		return totalMedBonusAmount;
	}

	@c("amount")
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@c("couponDiscount")
	public void setCouponDiscount(Double couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	@c("currencyCode")
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	@c("discountAmount")
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	@c("institutionalPromotionDiscount")
	public void setInstitutionalPromotionDiscount(Double institutionalPromotionDiscount) {
		this.institutionalPromotionDiscount = institutionalPromotionDiscount;
	}

	@c("rawSubtotal")
	public void setRawSubtotal(Double rawSubtotal) {
		this.rawSubtotal = rawSubtotal;
	}

	@c("shipping")
	public void setShipping(Double shipping) {
		this.shipping = shipping;
	}

	@c("subTotal")
	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	@c("tax")
	public void setTax(Double tax) {
		this.tax = tax;
	}

	@c("total")
	public void setTotal(Double total) {
		this.total = total;
	}

	@c("totalItems")
	public void setTotalItems(Integer totalItems) {
		this.totalItems = totalItems;
	}

}
