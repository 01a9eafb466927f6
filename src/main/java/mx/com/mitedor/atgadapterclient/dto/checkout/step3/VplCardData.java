/*
 * Carries a card's identifiers and flags as Gson maps them from a VPL payment response, using the
 * key named in each @SerializedName. Most fields are public and also have accessors, while
 * blockCodes is private and can be reached only through its getter and setter. The boolean fields
 * are primitives, so any key missing from the JSON leaves them false.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import com.google.gson.annotations.SerializedName;

/**
 * model for the card data on VPL
 */
public class VplCardData {

	@SerializedName("activityId")
	public String activityId;
	@SerializedName("autoEnroll")
	public boolean autoEnroll;
	@SerializedName("blockCodes")
	private String blockCodes;
	/**
	 * The field keeps its is prefix, so the JSON key stays isExcludeRUCFlow while the accessor
	 * pair is isExcludeRUCFlow() and setExcludeRUCFlow. The other is-prefixed flags follow the
	 * same pattern.
	 */
	@SerializedName("isExcludeRUCFlow")
	public boolean isExcludeRUCFlow;
	@SerializedName("isExpired")
	public boolean isExpired;
	@SerializedName("isFrictionFree")
	public boolean isFrictionFree;
	@SerializedName("isRucEnabled")
	public boolean isRucEnabled;
	@SerializedName("isRucVplServiceRunning")
	public boolean isRucVplServiceRunning;
	@SerializedName("isTrusted")
	public boolean isTrusted;
	@SerializedName("isVirtual")
	public boolean isVirtual;

	public String getActivityId() {
		return activityId;
	}

	public String getBlockCodes(){
		return blockCodes;
	}

	public boolean isAutoEnroll() {
		return autoEnroll;
	}

	public boolean isExcludeRUCFlow() {
		return isExcludeRUCFlow;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public boolean isFrictionFree() {
		return isFrictionFree;
	}

	public boolean isRucEnabled() {
		return isRucEnabled;
	}

	public boolean isRucVplServiceRunning() {
		return isRucVplServiceRunning;
	}

	public boolean isTrusted() {
		return isTrusted;
	}

	public boolean isVirtual() {
		return isVirtual;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setAutoEnroll(boolean autoEnroll) {
		this.autoEnroll = autoEnroll;
	}
	/**
	 * Stores the codes as one raw String, with no splitting or parsing here.
	 */
	public void setBlockCodes(String blockCodes) {
		this.blockCodes = blockCodes;
	}
	public void setExcludeRUCFlow(boolean isExcludeRUCFlow) {
		this.isExcludeRUCFlow = isExcludeRUCFlow;
	}
	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}
	public void setFrictionFree(boolean isFrictionFree) {
		this.isFrictionFree = isFrictionFree;
	}
	public void setRucEnabled(boolean isRucEnabled) {
		this.isRucEnabled = isRucEnabled;
	}
	public void setRucVplServiceRunning(boolean isRucVplServiceRunning) {
		this.isRucVplServiceRunning = isRucVplServiceRunning;
	}
	public void setTrusted(boolean isTrusted) {
		this.isTrusted = isTrusted;
	}
	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

}
