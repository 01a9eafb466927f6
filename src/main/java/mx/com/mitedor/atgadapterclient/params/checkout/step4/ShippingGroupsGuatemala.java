/*
 * Plain data holder for a purchase record: customer name, email, delivery address, purchase date
 * and time, and a list of Item rows. Unlike the other checkout parameter classes here, it does not
 * extend BaseParams and builds no parameter map; it only stores what its setters are given. Date
 * and time are kept as separate strings with no parsing or validation.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.step4;

import java.util.ArrayList;

public class ShippingGroupsGuatemala {
	
	/**
	 * setProduct stores the caller's ArrayList reference and getProduct returns that same list, so
	 * changes made through either reference show up here; the field is null until setProduct is
	 * called.
	 */
	private ArrayList<Item> product;
	private String customerName;
	private String email;
	private String deliveryAddress;
	private String datePurchase;
	private String timePurchase;

	public String getCustomerName() {
		return customerName;
	}

	public String getDatePurchase() {
		return datePurchase;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public String getEmail() {
		return email;
	}

	public ArrayList<Item> getProduct() {
		return product;
	}

	public String getTimePurchase() {
		return timePurchase;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDatePurchase(String datePurchase) {
		this.datePurchase = datePurchase;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setProduct(ArrayList<Item> product) {
		this.product = product;
	}

	public void setTimePurchase(String timePurchase) {
		this.timePurchase = timePurchase;
	}


	/**
	 * Static nested, so an Item can be created without an enclosing ShippingGroupsGuatemala
	 * instance; every field, quantity included, is a String, so no numeric check happens here.
	 */
	public static class Item {
		
		private String orderNumber;
		private String billingCode;
		private String quantity;
		private String sku;
		private String skuName;
		private String store;
		private String reference;

		public String getBillingCode() {
			return billingCode;
		}

		public String getOrderNumber() {
			return orderNumber;
		}

		public String getQuantity() {
			return quantity;
		}

		public String getReference() {
			return reference;
		}

		public String getSku() {
			return sku;
		}

		public String getSkuName() {
			return skuName;
		}

		public String getStore() {
			return store;
		}

		public void setBillingCode(String billingCode) {
			this.billingCode = billingCode;
		}

		public void setOrderNumber(String orderNumber) {
			this.orderNumber = orderNumber;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public void setReference(String reference) {
			this.reference = reference;
		}

		public void setSku(String sku) {
			this.sku = sku;
		}

		public void setSkuName(String skuName) {
			this.skuName = skuName;
		}

		public void setStore(String store) {
			this.store = store;
		}

	}
}
