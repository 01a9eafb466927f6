/*
 * Reports the delivery status of one item in a shipping group: SKU, display name and image,
 * current stage, estimated delivery date or its error, beneficiary and gift-registry event,
 * carrier and third-party tracking data, plus catalog and inventory flags. It extends
 * AtgAdapterDto and has no @SerializedName annotations, so JSON keys follow the field names under
 * the active Gson naming policy. The stage history is a list of ShipmentStage entries, held by
 * reference.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * No constructor is declared, so Java supplies an empty one and every field starts null. Only
 * setters or a deserializer populate it.
 */
public class ShipmentStatusDto extends AtgAdapterDto {

	/**
	 * This and the other Boolean flags (canGoToPdp, existInCatalog) can be true, false or null. A
	 * bare `if (getCanGoToPdp())` throws NullPointerException on null.
	 */
	private Boolean availableOnInventory;

	private String beneficiaryName;

	private Boolean canGoToPdp;

	private String currentStage;

	private String displayImage;

	private String displayName;

	/**
	 * The estimated delivery date and its error are separate Strings. Nothing here keeps them
	 * exclusive, so both, either or neither may be set.
	 */
	private String edd;

	private String eddError;

	private Boolean existInCatalog;

	private String giftRegistryEventNumber;

	private String shippingCarrierType;

	private String shippingGroupId;

	private String skuId;

	/**
	 * The list is stored and returned by reference; callers adding stages through getStages()
	 * alter this object's state. It may be null when never set.
	 */
	private List<ShipmentStage> stages;

	private String thirdParty3PLNum;

	private String thirdPartyLink;

	public Boolean getAvailableOnInventory() {
		return availableOnInventory;
	}

	public String getBeneficiaryName() {
		return beneficiaryName;
	}

	public Boolean getCanGoToPdp() {
		return canGoToPdp;
	}

	public String getCurrentStage() {
		return currentStage;
	}

	public String getDisplayImage() {
		return displayImage;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEdd() {
		return edd;
	}

	public String getEddError() {
		return eddError;
	}

	public Boolean getExistInCatalog() {
		return existInCatalog;
	}

	public String getGiftRegistryEventNumber() {
		return giftRegistryEventNumber;
	}

	public String getShippingCarrierType() {
		return shippingCarrierType;
	}

	public String getShippingGroupId() {
		return shippingGroupId;
	}

	public String getSkuId() {
		return skuId;
	}

	public List<ShipmentStage> getStages() {
		return stages;
	}

	public String getThirdParty3PLNum() {
		return thirdParty3PLNum;
	}

	public String getThirdPartyLink() {
		return thirdPartyLink;
	}

	public void setAvailableOnInventory(Boolean availableOnInventory) {
		this.availableOnInventory = availableOnInventory;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public void setCanGoToPdp(Boolean canGoToPdp) {
		this.canGoToPdp = canGoToPdp;
	}

	public void setCurrentStage(String currentStage) {
		this.currentStage = currentStage;
	}

	public void setDisplayImage(String displayImage) {
		this.displayImage = displayImage;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setEdd(String edd) {
		this.edd = edd;
	}

	public void setEddError(String eddError) {
		this.eddError = eddError;
	}

	public void setExistInCatalog(Boolean existInCatalog) {
		this.existInCatalog = existInCatalog;
	}

	public void setGiftRegistryEventNumber(String giftRegistryEventNumber) {
		this.giftRegistryEventNumber = giftRegistryEventNumber;
	}

	public void setShippingCarrierType(String shippingCarrierType) {
		this.shippingCarrierType = shippingCarrierType;
	}

	public void setShippingGroupId(String shippingGroupId) {
		this.shippingGroupId = shippingGroupId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setStages(List<ShipmentStage> stages) {
		this.stages = stages;
	}

	public void setThirdParty3PLNum(String thirdParty3PLNum) {
		this.thirdParty3PLNum = thirdParty3PLNum;
	}

	public void setThirdPartyLink(String thirdPartyLink) {
		this.thirdPartyLink = thirdPartyLink;
	}

	/**
	 * Starts with skuId and the identifiers, in a different order from the field declarations.
	 * Strings are quoted, while stages is rendered through each ShipmentStage's own toString.
	 */
	@Override
	public String toString() {
		return "ShipmentStatusDto{" +
				"skuId='" + skuId + '\'' +
				", shippingGroupId='" + shippingGroupId + '\'' +
				", displayName='" + displayName + '\'' +
				", displayImage='" + displayImage + '\'' +
				", currentStage='" + currentStage + '\'' +
				", edd='" + edd + '\'' +
				", eddError='" + eddError + '\'' +
				", giftRegistryEventNumber='" + giftRegistryEventNumber + '\'' +
				", beneficiaryName='" + beneficiaryName + '\'' +
				", shippingCarrierType='" + shippingCarrierType + '\'' +
				", thirdParty3PLNum='" + thirdParty3PLNum + '\'' +
				", thirdPartyLink='" + thirdPartyLink + '\'' +
				", stages=" + stages +
				", existInCatalog=" + existInCatalog +
				", availableOnInventory=" + availableOnInventory +
				", canGoToPdp=" + canGoToPdp +
				'}';
	}
}
