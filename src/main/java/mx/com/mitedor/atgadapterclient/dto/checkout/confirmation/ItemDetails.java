package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.ArrayList;
import java.util.List;

import util.u5.c;

/**
 * Both shipping-group lists start as empty lists, so their getters never return null unless a
 * setter was handed null.
 */
public class ItemDetails {
	
	@c("errorImageURL")
	private String errorImageURL;
	
	@c("failedShippingGroups")
	private List<ShippingGroup> failedShippingGroups = new ArrayList<>();
	
	@c("succeededShippingGroups")
	private List<ShippingGroup> succeededShippingGroups = new ArrayList<>();
	
	@c("errorImageURL")
	public String getErrorImageURL() {
		return errorImageURL;
	}
	
	@c("unCollectedMessage")
	private String unCollectedMessage;

	/**
	 * Returns the held list itself, not a copy, so adding to it changes this object.
	 */
	@c("failedShippingGroups")
	public List<ShippingGroup> getFailedShippingGroups() {
		return failedShippingGroups;
	}

	@c("succeededShippingGroups")
	public List<ShippingGroup> getSucceededShippingGroups() {
		return succeededShippingGroups;
	}

	@c("unCollectedMessage")
	public String getUnCollectedMessage() {
		return unCollectedMessage;
	}

	@c("errorImageURL")
	public void setErrorImageURL(String errorImageURL) {
		this.errorImageURL = errorImageURL;
	}

	/**
	 * Keeps the caller's list reference. Passing null makes the getter return null.
	 */
	@c("failedShippingGroups")
	public void setFailedShippingGroups(List<ShippingGroup> failedShippingGroups) {
		this.failedShippingGroups = failedShippingGroups;
	}

	@c("succeededShippingGroups")
	public void setSucceededShippingGroups(List<ShippingGroup> succeededShippingGroups) {
		this.succeededShippingGroups = succeededShippingGroups;
	}

	@c("unCollectedMessage")
	public void setUnCollectedMessage(String unCollectedMessage) {
		this.unCollectedMessage = unCollectedMessage;
	}
	
	
}
