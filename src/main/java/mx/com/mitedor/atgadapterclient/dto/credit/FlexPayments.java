/*
 * Groups card and customer data as Gson reads it: identifiers, status strings, a nested
 * CurrentBalance, and a list of Plazo entries under the key "months". Gson binds the nested
 * objects recursively, so a missing key leaves the field null rather than holding an empty object
 * or list.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FlexPayments {

	@SerializedName("cardId")
	private String cardId;
	@SerializedName("currentBalance")
	private CurrentBalance currentBalance;
	@SerializedName("customerId")
	private String customerId;
	@SerializedName("customerType")
	private String customerType;
	/**
	 * This flag is a string rather than a boolean, unlike CurrentBalance's unblock flag, so the
	 * two cannot be used interchangeably.
	 */
	@SerializedName("flagUnblock")
	private String flagUnblock;
	/**
	 * The key is "months" even though the element type is Plazo; renaming the field is safe only
	 * if the annotation keeps that key.
	 */
	@SerializedName("months")
	private List<Plazo> months;
	@SerializedName("status")
	private String status;
	@SerializedName("type")
	private String type;
	@SerializedName("typeRisk")
	private String typeRisk;

	public String getCardId() {
		return cardId;
	}

	public CurrentBalance getCurrentBalance() {
		return currentBalance;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerType() {
		return customerType;
	}

	public String getFlagUnblock() {
		return flagUnblock;
	}

	public List<Plazo> getMonths() {
		return months;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getTypeRisk() {
		return typeRisk;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCurrentBalance(CurrentBalance currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public void setFlagUnblock(String flagUnblock) {
		this.flagUnblock = flagUnblock;
	}

	public void setMonths(List<Plazo> months) {
		this.months = months;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeRisk(String typeRisk) {
		this.typeRisk = typeRisk;
	}
}
