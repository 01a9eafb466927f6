/*
 * Gathers the one-page checkout summary that a Gson response supplies: order and page-session
 * identifiers, shipping groups and address, payment and DW payment details, totals, gift-wrap
 * catalogs, coupon data and several display messages. It reuses the step-3 types TotalSummary,
 * PaymentDetails, ShippingAddress and SummaryShippingGroup, and it inherits from AtgAdapterDto.
 * The accessors only read or replace fields, and nothing is computed or checked here.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftRibbonsCatalog;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.NightBoxDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PaymentDetails;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.ShippingAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryShippingGroup;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.TotalSummary;

import com.google.gson.annotations.SerializedName;

/**
 * model to gather the information of the one page checkout summary
 */
public class OnePageSummaryDto extends AtgAdapterDto {

	@SerializedName("msg")
	private String msg;
	/**
	 * The JSON key is all lowercase while the field and its accessors use nightBox, so any change
	 * to the key must be made through this annotation.
	 */
	@SerializedName("nightbox")
	private NightBoxDto nightBox;
	/**
	 * Starts as an empty ArrayList, so an object built through its constructor returns an empty
	 * list, not null, from getShippingGroups until setShippingGroups replaces it. That setter also
	 * accepts null.
	 */
	@SerializedName("shippingGroups")
	private List<SummaryShippingGroup> shippingGroups = new ArrayList<>();
	@SerializedName("eddMessage")
	private String eddMessage;
	/**
	 * Ribbons come as GiftRibbonsCatalog objects while wraps come as plain Strings. Unlike
	 * shippingGroups, both lists stay null when the response omits them.
	 */
	@SerializedName("giftWrapAvailableRibbonsCatalog")
	private List<GiftRibbonsCatalog> giftWrapAvailableRibbonsCatalog;
	@SerializedName("giftWrapAvailableWrapsCatalog")
	private List<String> giftWrapAvailableWrapsCatalog;
	@SerializedName("couponDescription")
	private String couponDescription;
	/**
	 * This field is a String even though it is named like a flag, so callers compare its text
	 * rather than test a boolean.
	 */
	@SerializedName("isPackageEligible")
	private String isPackageEligible;
	@SerializedName("openPayThresholdWarning")
	private String openPayThresholdWarning;
	@SerializedName("couponCode")
	private String couponCode;
	@SerializedName("paymentDetails")
	private PaymentDetails paymentDetails;
	/**
	 * The key keeps the capital ID, matching the accessor names getOrderID and setOrderID.
	 */
	@SerializedName("orderID")
	private String orderID;
	@SerializedName("pageSessionId")
	private String pageSessionId;
	/**
	 * Uses the same TotalSummary type as the step-3 checkout, so its totals can be null here too
	 * and need the same checks.
	 */
	@SerializedName("totalSummary")
	private TotalSummary totalSummary;
	@SerializedName("shippingAddress")
	private ShippingAddress shippingAddress;
	@SerializedName("savedForLaterLimitReachedMessage")
	private String savedForLaterLimitReachedMessage;
	@SerializedName("dwPaymentDetail")
	private DwPaymentDetail dwPaymentDetail;
	/**
	 * This field is unannotated and package-private, yet Gson still maps it under its own field
	 * name. Because it is a boxed Boolean, a missing key yields null, and unboxing
	 * getCallNewCommitOrderService() in a condition then throws.
	 */
	Boolean callNewCommitOrderService;

	public Boolean getCallNewCommitOrderService() {
		return callNewCommitOrderService;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponDescription() {
		return couponDescription;
	}

	public DwPaymentDetail getDwPaymentDetail() {
		return dwPaymentDetail;
	}

	public String getEddMessage() {
		return eddMessage;
	}

	public List<GiftRibbonsCatalog> getGiftWrapAvailableRibbonsCatalog() {
		return giftWrapAvailableRibbonsCatalog;
	}

	public List<String> getGiftWrapAvailableWrapsCatalog() {
		return giftWrapAvailableWrapsCatalog;
	}
	
	public String getIsPackageEligible() {
		return isPackageEligible;
	}

	public String getMsg() {
		return msg;
	}


	public NightBoxDto getNightBox() {
		return nightBox;
	}

	public String getOpenPayThresholdWarning() {
		return openPayThresholdWarning;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPageSessionId() {
		return pageSessionId;
	}

	public PaymentDetails getPaymentDetails() {
		return paymentDetails;
	}

	public String getSavedForLaterLimitReachedMessage() {
		return savedForLaterLimitReachedMessage;
	}

	public ShippingAddress getShippingAddress() {
		return shippingAddress;
	}

	public List<SummaryShippingGroup> getShippingGroups() {
		return shippingGroups;
	}

	public TotalSummary getTotalSummary() {
		return totalSummary;
	}

	public void setCallNewCommitOrderService(Boolean callNewCommitOrderService) {
		this.callNewCommitOrderService = callNewCommitOrderService;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public void setCouponDescription(String couponDescription) {
		this.couponDescription = couponDescription;
	}

	public void setEddMessage(String eddMessage) {
		this.eddMessage = eddMessage;
	}

	public void setGiftWrapAvailableRibbonsCatalog(List<GiftRibbonsCatalog> giftWrapAvailableRibbonsCatalog) {
		this.giftWrapAvailableRibbonsCatalog = giftWrapAvailableRibbonsCatalog;
	}

	public void setGiftWrapAvailableWrapsCatalog(List<String> giftWrapAvailableWrapsCatalog) {
		this.giftWrapAvailableWrapsCatalog = giftWrapAvailableWrapsCatalog;
	}

	public void setIsPackageEligible(String isPackageEligible) {
		this.isPackageEligible = isPackageEligible;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNightBox(NightBoxDto nightBox) {
		this.nightBox = nightBox;
	}

	public void setOpenPayThresholdWarning(String openPayThresholdWarning) {
		this.openPayThresholdWarning = openPayThresholdWarning;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPageSessionId(String pageSessionId) {
		this.pageSessionId = pageSessionId;
	}

	public void setPaymentDetails(PaymentDetails paymentDetails) {
		this.paymentDetails = paymentDetails;
	}

	public void setSavedForLaterLimitReachedMessage(String savedForLaterLimitReachedMessage) {
		this.savedForLaterLimitReachedMessage = savedForLaterLimitReachedMessage;
	}

	public void setShippingAddress(ShippingAddress shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	/**
	 * Replaces the list reference outright. The list passed in is stored as is, not copied, so
	 * later changes to it show through getShippingGroups.
	 */
	public void setShippingGroups(List<SummaryShippingGroup> shippingGroups) {
		this.shippingGroups = shippingGroups;
	}

	public void setTotalSummary(TotalSummary totalSummary) {
		this.totalSummary = totalSummary;
	}

}
