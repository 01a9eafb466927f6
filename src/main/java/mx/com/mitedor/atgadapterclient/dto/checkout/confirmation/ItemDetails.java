/*
 * Holds the confirmation's shipping groups split into failed and succeeded lists, alongside
 * errorImageURL and unCollectedMessage, each bound to its JSON key by Gson through the field
 * annotations.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ItemDetails {
	
	@SerializedName("errorImageURL")
	private String errorImageURL;
	
	/**
	 * Starts as an empty list, so a payload without this key yields an empty list rather than
	 * null; an explicit JSON null, or a setter call with null, still leaves null.
	 */
	@SerializedName("failedShippingGroups")
	private List<ShippingGroup> failedShippingGroups = new ArrayList<>();
	
	@SerializedName("succeededShippingGroups")
	private List<ShippingGroup> succeededShippingGroups = new ArrayList<>();
	
	@SerializedName("errorImageURL")
	public String getErrorImageURL() {
		return errorImageURL;
	}
	
	@SerializedName("unCollectedMessage")
	private String unCollectedMessage;

	/**
	 * Returns the live list, not a copy, so callers adding or removing groups change this object.
	 */
	@SerializedName("failedShippingGroups")
	public List<ShippingGroup> getFailedShippingGroups() {
		return failedShippingGroups;
	}

	@SerializedName("succeededShippingGroups")
	public List<ShippingGroup> getSucceededShippingGroups() {
		return succeededShippingGroups;
	}

	@SerializedName("unCollectedMessage")
	public String getUnCollectedMessage() {
		return unCollectedMessage;
	}

	@SerializedName("errorImageURL")
	public void setErrorImageURL(String errorImageURL) {
		this.errorImageURL = errorImageURL;
	}

	@SerializedName("failedShippingGroups")
	public void setFailedShippingGroups(List<ShippingGroup> failedShippingGroups) {
		this.failedShippingGroups = failedShippingGroups;
	}

	@SerializedName("succeededShippingGroups")
	public void setSucceededShippingGroups(List<ShippingGroup> succeededShippingGroups) {
		this.succeededShippingGroups = succeededShippingGroups;
	}

	@SerializedName("unCollectedMessage")
	public void setUnCollectedMessage(String unCollectedMessage) {
		this.unCollectedMessage = unCollectedMessage;
	}
	
	
}
