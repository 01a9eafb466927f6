/*
 * Holds every value for starting an express checkout as a plain bean; unlike the sibling parameter
 * classes, it does not extend BaseParams and builds no map itself. fromCollectionParams seeds an
 * instance from the first product of a collection add-to-bag request. It copies item, seller, gift
 * and delivery details and leaves the address, contact, event and registry fields unset for the
 * caller to fill through the setters. Fields start as null, except eventRecipientIndex at 0 and
 * isSpecialSaleItem at false, since those two are primitives.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.express;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;

public class StartCheckoutExpressParams {

	private String address1;
	private String address2;
	private String catalogRefIds;
	private String celebrity1Name;
	private String celebrity2Name;
	private String city;
	private String color;
	private String country;
	private String deliveryMode;
	private String deliveryPriority;
	private String departmentNumber;
	private String eddZipCode;
	private String eventDate;
	/**
	 * A primitive int, so it reads 0 until set, and 0 cannot be told apart from an unset index.
	 */
	private int eventRecipientIndex;
	private String eventType;
	private String firstName;
	/**
	 * Boxed, so it stays null when nothing is copied; the factory passes the product's value
	 * through unchanged.
	 */
	private Integer fromBuyNow;
	private String giftMessage;
	private String giftRegistryEventNumber;
	private String giftRegistryItemName;
	private String imageURL;
	private String lastName;
	private String material;
	private String offerId;
	private String ownerName;
	private String parentGWPProduct;
	private String postalCode;
	private String price;
	private String productId;
	private String productIds;
	private String productType;
	private String productTypes;
	private String promotionalGiftMessage;
	/**
	 * Held as text; the factory converts the product quantity with String.valueOf, so 3 becomes
	 * "3".
	 */
	private String quantity;
	/**
	 * Boxed, so a missing sale price can be kept as null.
	 */
	private Double salePrice;
	private String sellerId;
	private String sellerName;
	private String sellerOperatorId;
	private String sellerSkuId;
	private String shipToAddressName;
	private String size;
	private String sourcePage;
	private boolean isSpecialSaleItem;
	private String state;
	private String telephoneNumber;
	private String texture;
	private String zipCode;

	/**
	 * Maps one CollectionProduct onto a new instance. If the argument is null, or its product list
	 * is null or empty, it returns a fresh instance with every field at its default rather than
	 * null, so callers always get an object back. Only the element at index 0 is read; any further
	 * products in the list are ignored.
	 */
	public static StartCheckoutExpressParams fromCollectionParams(AddCollectionItemsParams collectionItemsParams) {

		StartCheckoutExpressParams params = new StartCheckoutExpressParams();

		if (collectionItemsParams != null && collectionItemsParams.getCollectionProducts() != null && !collectionItemsParams.getCollectionProducts().isEmpty()) {

			CollectionProduct product = collectionItemsParams.getCollectionProducts().get(0);

			// These eight values are copied whether or not they are set, so a null on the product
			// stays null here.
			params.setColor(product.getColor());
			params.setEddZipCode(product.getEddZipCode());
			params.setImageURL(product.getImageURL());
			params.setOfferId(product.getOfferId());
			params.setQuantity(String.valueOf(product.getQuantity()));
			params.setSalePrice(product.getSalePrice());
			params.setSize(product.getSize());
			// Set before the seller block because the fallback below tests this field for null.
			params.setCatalogRefIds(product.getCatalogRefIds());

			// Seller data is copied only when the product has a non-empty seller id; otherwise all
			// four seller fields stay null.
			if (!TextUtils.isEmpty(product.getSellerId())) {
				params.setSellerId(product.getSellerId());
				params.setSellerName(product.getSellerName());
				params.setSellerOperatorId(product.getSellerOperatorId());
				params.setSellerSkuId(product.getSellerSkuId());

				// Seller items without catalog ref ids fall back to the product id
				if (params.catalogRefIds == null) {
					// Only a null value triggers this, so an empty catalogRefIds copied above is
					// kept as it is.
					params.setCatalogRefIds(product.getProductId());
				}
			}

			// A non-empty gift product id moves the ids into the plural fields and records the
			// product's sku as the parent, and productId and productType then stay null. Without
			// one, the singular fields are used and the gift fields stay null. The gift product id
			// itself is never copied.
			if (!TextUtils.isEmpty(product.getGiftProductId())) {
				params.setProductIds(product.getProductId());
				params.setProductTypes(product.getProductType());
				params.setParentGWPProduct(product.getSku());
				params.setPromotionalGiftMessage(product.getPromotionalGiftMessage());

			} else {
				params.setProductId(product.getProductId());
				params.setProductType(product.getProductType());
			}
			params.setDeliveryPriority(product.getDeliveryPriority());

			// Zip code and ship-to address name are copied only when non-empty, so an empty string
			// on the product leaves these null, unlike eddZipCode above, which is copied as is.
			if (!TextUtils.isEmpty(product.getZipCode())) {
				params.setZipCode(product.getZipCode());
			}

			if (!TextUtils.isEmpty(product.getShipToAddressName())) {
				params.setShipToAddressName(product.getShipToAddressName());
			}

			// Copied directly, so a null on the product leaves this field null.
			params.setFromBuyNow(product.getFromBuyNow());

		}

		return params;

	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getCatalogRefIds() {
		return catalogRefIds;
	}

	public String getCelebrity1Name() {
		return celebrity1Name;
	}

	public String getCelebrity2Name() {
		return celebrity2Name;
	}

	public String getCity() {
		return city;
	}

	public String getColor() {
		return color;
	}

	public String getCountry() {
		return country;
	}

	public String getDeliveryMode() {
		return deliveryMode;
	}

	public String getDeliveryPriority() {
		return deliveryPriority;
	}

	public String getDepartmentNumber() {
		return departmentNumber;
	}

	public String getEddZipCode() {
		return eddZipCode;
	}

	public String getEventDate() {
		return eventDate;
	}

	/**
	 * Returns 0 when no index was set.
	 */
	public int getEventRecipientIndex() {
		return eventRecipientIndex;
	}

	public String getEventType() {
		return eventType;
	}

	public String getFirstName() {
		return firstName;
	}

	public Integer getFromBuyNow() {
		return fromBuyNow;
	}

	public String getGiftMessage() {
		return giftMessage;
	}

	public String getGiftRegistryEventNumber() {
		return giftRegistryEventNumber;
	}

	public String getGiftRegistryItemName() {
		return giftRegistryItemName;
	}

	public String getImageURL() {
		return imageURL;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMaterial() {
		return material;
	}

	public String getOfferId() {
		return offerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getParentGWPProduct() {
		return parentGWPProduct;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductIds() {
		return productIds;
	}

	public String getProductType() {
		return productType;
	}

	public String getProductTypes() {
		return productTypes;
	}

	public String getPromotionalGiftMessage() {
		return promotionalGiftMessage;
	}

	/**
	 * On instances the factory filled from a product, this is never null, because String.valueOf
	 * always yields text.
	 */
	public String getQuantity() {
		return quantity;
	}

	public Double getSalePrice() {
		return salePrice;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getSellerOperatorId() {
		return sellerOperatorId;
	}

	public String getSellerSkuId() {
		return sellerSkuId;
	}

	public String getShipToAddressName() {
		return shipToAddressName;
	}

	public String getSize() {
		return size;
	}

	public String getSourcePage() {
		return sourcePage;
	}

	public String getState() {
		return state;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public String getTexture() {
		return texture;
	}

	public String getZipCode() {
		return zipCode;
	}

	/**
	 * Getter for the boolean flag, named after the field without a get prefix.
	 */
	public boolean isSpecialSaleItem() {
		return isSpecialSaleItem;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setCatalogRefIds(String catalogRefIds) {
		this.catalogRefIds = catalogRefIds;
	}

	public void setCelebrity1Name(String celebrity1Name) {
		this.celebrity1Name = celebrity1Name;
	}

	public void setCelebrity2Name(String celebrity2Name) {
		this.celebrity2Name = celebrity2Name;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public void setDeliveryPriority(String deliveryPriority) {
		this.deliveryPriority = deliveryPriority;
	}

	public void setDepartmentNumber(String departmentNumber) {
		this.departmentNumber = departmentNumber;
	}

	public void setEddZipCode(String eddZipCode) {
		this.eddZipCode = eddZipCode;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	/**
	 * Any int is accepted without a range check.
	 */
	public void setEventRecipientIndex(int eventRecipientIndex) {
		this.eventRecipientIndex = eventRecipientIndex;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFromBuyNow(Integer fromBuyNow) {
		this.fromBuyNow = fromBuyNow;
	}

	public void setGiftMessage(String giftMessage) {
		this.giftMessage = giftMessage;
	}

	public void setGiftRegistryEventNumber(String giftRegistryEventNumber) {
		this.giftRegistryEventNumber = giftRegistryEventNumber;
	}

	public void setGiftRegistryItemName(String giftRegistryItemName) {
		this.giftRegistryItemName = giftRegistryItemName;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setParentGWPProduct(String parentGWPProduct) {
		this.parentGWPProduct = parentGWPProduct;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductIds(String productIds) {
		this.productIds = productIds;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setProductTypes(String productTypes) {
		this.productTypes = productTypes;
	}

	public void setPromotionalGiftMessage(String promotionalGiftMessage) {
		this.promotionalGiftMessage = promotionalGiftMessage;
	}

	/**
	 * Takes text, so callers holding a number must convert it, as the factory does with
	 * String.valueOf.
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public void setSellerOperatorId(String sellerOperatorId) {
		this.sellerOperatorId = sellerOperatorId;
	}

	public void setSellerSkuId(String sellerSkuId) {
		this.sellerSkuId = sellerSkuId;
	}

	public void setShipToAddressName(String shipToAddressName) {
		this.shipToAddressName = shipToAddressName;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSourcePage(String sourcePage) {
		this.sourcePage = sourcePage;
	}

	/**
	 * Sets the value read by isSpecialSaleItem; the factory never calls it, so instances it builds
	 * keep false.
	 */
	public void setSpecialSaleItem(boolean specialSaleItem) {
		isSpecialSaleItem = specialSaleItem;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	/**
	 * The factory calls this only with non-empty text.
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
