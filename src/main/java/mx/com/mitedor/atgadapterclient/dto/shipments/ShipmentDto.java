/*
 * Describes one entry of a shipments list: purchase date, event data, identifiers, the products
 * being shipped, a flag and a total. Several Java names differ from their JSON keys, which
 * @SerializedName reconciles when Gson maps the object. Instances come from Gson through the empty
 * constructor or from callers through the nine-argument one, and all fields are read and written
 * through plain accessors.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ShipmentDto extends AtgAdapterDto {

	/**
	 * JSON key "shippingGroupID" lands in shippingGroup, and "commerceItems" lands in
	 * shippingProducts below. Renaming a field keeps the mapping only while its annotation stays.
	 */
	@SerializedName("shippingGroupID")
	private String shippingGroup;

	@SerializedName("dateOfPurchase")
	private String dateOfPurchase;

	/**
	 * The JSON key "orderNumber" fills shippingNumber, while the separate key "orderId" fills
	 * orderId. The two are distinct values, not aliases.
	 */
	@SerializedName("orderNumber")
	private String shippingNumber;

	@SerializedName("orderId")
	private String orderId;

	@SerializedName("eventNumber")
	private String eventNumber;

	@SerializedName("eventName")
	private String eventName;

	@SerializedName("commerceItems")
	private List<ShippingProduct> shippingProducts;

	/**
	 * The getter and setter are named getSomsOrder/setSomsOrder, but the JSON key stays
	 * "isSomsOrder" because Gson reads the annotated field. As a Boolean, an absent value is null
	 * rather than false.
	 */
	@SerializedName("isSomsOrder")
	private Boolean isSomsOrder;

	@SerializedName("total")
	private Double total;

	/**
	 * Leaves every field null. Gson can create instances with it and then assign only the keys
	 * present in the JSON.
	 */
	public ShipmentDto() {

	}

	public String getDateOfPurchase() {
		return dateOfPurchase;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventNumber() {
		return eventNumber;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getShippingGroup() {
		return shippingGroup;
	}

	public String getShippingNumber() {
		return shippingNumber;
	}

	public List<ShippingProduct> getShippingProducts() {
		return shippingProducts;
	}

	public Boolean getSomsOrder() {
		return isSomsOrder;
	}

	public Double getTotal() {
		return total;
	}

	public void setDateOfPurchase(String dateOfPurchase) {
		this.dateOfPurchase = dateOfPurchase;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventNumber(String eventNumber) {
		this.eventNumber = eventNumber;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setShippingGroup(String shippingGroup) {
		this.shippingGroup = shippingGroup;
	}

	public void setShippingNumber(String shippingNumber) {
		this.shippingNumber = shippingNumber;
	}

	public void setShippingProducts(List<ShippingProduct> shippingProducts) {
		this.shippingProducts = shippingProducts;
	}

	public void setSomsOrder(Boolean somsOrder) {
		isSomsOrder = somsOrder;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	/**
	 * Labels use the Java field names such as shippingGroup and shippingNumber, not the JSON keys,
	 * so logged output will not match the raw payload's key names.
	 */
	@Override
	public String toString() {
		return "ShipmentDto{" +
				"shippingGroup='" + shippingGroup + '\'' +
				", dateOfPurchase='" + dateOfPurchase + '\'' +
				", shippingNumber='" + shippingNumber + '\'' +
				", orderId='" + orderId + '\'' +
				", eventNumber='" + eventNumber + '\'' +
				", eventName='" + eventName + '\'' +
				", shippingProducts=" + shippingProducts +
				", isSomsOrder=" + isSomsOrder +
				", total=" + total +
				'}';
	}

	/**
	 * The parameter order follows the field declarations. Six leading Strings mean a misordered
	 * call still compiles.
	 */
	public ShipmentDto(String shippingGroup, String dateOfPurchase, String shippingNumber, String orderId, String eventNumber, String eventName, List<ShippingProduct> shippingProducts, Boolean isSomsOrder, Double total) {
		this.shippingGroup = shippingGroup;
		this.dateOfPurchase = dateOfPurchase;
		this.shippingNumber = shippingNumber;
		this.orderId = orderId;
		this.eventNumber = eventNumber;
		this.eventName = eventName;
		this.shippingProducts = shippingProducts;
		this.isSomsOrder = isSomsOrder;
		this.total = total;
	}
}
