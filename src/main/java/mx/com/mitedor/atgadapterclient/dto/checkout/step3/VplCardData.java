package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import util.u5.c;

/**
 * model for the card data on VPL
 */
public class VplCardData {

	/**
	 * The flags are primitive booleans, so a flag that is never assigned reads false rather than
	 * null. Being public, they can also be written directly, without the setters.
	 */
	@c("activityId")
	public String activityId;
	@c("autoEnroll")
	public boolean autoEnroll;
	/**
	 * blockCodes is the only private field and is reachable only through its getter and setter.
	 */
	@c("blockCodes")
	private String blockCodes;
	@c("isExcludeRUCFlow")
	public boolean isExcludeRUCFlow;
	@c("isExpired")
	public boolean isExpired;
	@c("isFrictionFree")
	public boolean isFrictionFree;
	@c("isRucEnabled")
	public boolean isRucEnabled;
	@c("isRucVplServiceRunning")
	public boolean isRucVplServiceRunning;
	@c("isTrusted")
	public boolean isTrusted;
	@c("isVirtual")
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
	public void setBlockCodes(String blockCodes) {
		this.blockCodes = blockCodes;
	}
	/**
	 * Setter names drop the "is" prefix of the field they write. For example, setExpired writes
	 * isExpired.
	 */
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
