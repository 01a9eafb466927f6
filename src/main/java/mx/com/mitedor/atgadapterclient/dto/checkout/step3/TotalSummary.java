/*
 * Holds the money totals of a checkout summary as Gson maps them from JSON keys that match each
 * field name. Every amount is a boxed Double and the item count is a boxed Integer, so a key
 * absent from the response leaves that field null rather than zero, and callers must null-check
 * before arithmetic or unboxing. The accessors only read or replace fields and compute nothing, so
 * no total here is checked against its parts.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import com.google.gson.annotations.SerializedName;

public class TotalSummary {

	@SerializedName("amount")
	private Double amount;
	@SerializedName("couponDiscount")
	private Double couponDiscount;
	@SerializedName("currencyCode")
	private String currencyCode;
	@SerializedName("discountAmount")
	private Double discountAmount;
	/**
	 * This message and totalMedBonusAmount are Strings, unlike the other totals, and they are
	 * returned exactly as received with no parsing.
	 */
	@SerializedName("dwBonusSummaryMessage")
	private String dwBonusSummaryMessage;
	@SerializedName("institutionalPromotionDiscount")
	private Double institutionalPromotionDiscount;
	@SerializedName("rawSubtotal")
	private Double rawSubtotal;
	@SerializedName("shipping")
	private Double shipping;
	@SerializedName("subTotal")
	private Double subTotal;
	@SerializedName("tax")
	private Double tax;
	@SerializedName("total")
	private Double total;
	/**
	 * Boxed, so a missing count reads as null, and unboxing getTotalItems() into an int in that
	 * case throws NullPointerException.
	 */
	@SerializedName("totalItems")
	private Integer totalItems;
	@SerializedName("totalMedBonusAmount")
	private String totalMedBonusAmount;

	@SerializedName("amount")
	public Double getAmount() {
		return amount;
	}

	@SerializedName("couponDiscount")
	public Double getCouponDiscount() {
		return couponDiscount;
	}

	@SerializedName("currencyCode")
	public String getCurrencyCode() {
		return currencyCode;
	}

	@SerializedName("discountAmount")
	public Double getDiscountAmount() {
		return discountAmount;
	}

	@SerializedName("dwBonusSummaryMessage")
	public String getDwBonusSummaryMessage() {
		return dwBonusSummaryMessage;
	}

	@SerializedName("institutionalPromotionDiscount")
	public Double getInstitutionalPromotionDiscount() {
		return institutionalPromotionDiscount;
	}

	@SerializedName("rawSubtotal")
	public Double getRawSubtotal() {
		return rawSubtotal;
	}

	@SerializedName("shipping")
	public Double getShipping() {
		return shipping;
	}

	@SerializedName("subTotal")
	public Double getSubTotal() {
		return subTotal;
	}

	@SerializedName("tax")
	public Double getTax() {
		return tax;
	}

	@SerializedName("total")
	public Double getTotal() {
		return total;
	}

	@SerializedName("totalItems")
	public Integer getTotalItems() {
		return totalItems;
	}

	@SerializedName("totalMedBonusAmount")
	public String getTotalMedBonusAmount() {
		return totalMedBonusAmount;
	}

	/**
	 * Setters store the value as given, null included, with no rounding or validation.
	 */
	@SerializedName("amount")
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@SerializedName("couponDiscount")
	public void setCouponDiscount(Double couponDiscount) {
		this.couponDiscount = couponDiscount;
	}

	@SerializedName("currencyCode")
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	@SerializedName("discountAmount")
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	@SerializedName("institutionalPromotionDiscount")
	public void setInstitutionalPromotionDiscount(Double institutionalPromotionDiscount) {
		this.institutionalPromotionDiscount = institutionalPromotionDiscount;
	}

	@SerializedName("rawSubtotal")
	public void setRawSubtotal(Double rawSubtotal) {
		this.rawSubtotal = rawSubtotal;
	}

	@SerializedName("shipping")
	public void setShipping(Double shipping) {
		this.shipping = shipping;
	}

	@SerializedName("subTotal")
	public void setSubTotal(Double subTotal) {
		this.subTotal = subTotal;
	}

	@SerializedName("tax")
	public void setTax(Double tax) {
		this.tax = tax;
	}

	@SerializedName("total")
	public void setTotal(Double total) {
		this.total = total;
	}

	@SerializedName("totalItems")
	public void setTotalItems(Integer totalItems) {
		this.totalItems = totalItems;
	}

}
