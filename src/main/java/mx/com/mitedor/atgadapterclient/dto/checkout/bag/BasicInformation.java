package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Maneja la informacion basica de un articulo del carriro de compras
 * <p>
 * Handles basic information of a item on the shopping cart
 */
public class BasicInformation implements Parcelable {

	/**
	 * Double and Integer fields stay null when the JSON omits their key, while the primitive float
	 * and boolean fields fall back to 0.0 and false.
	 */
	@SerializedName("averageRating")
	private float averageRating;
	private String leadTimeToShip;
	@SerializedName("discountAmount")
	private Double discountAmount;

	@SerializedName("dwPromotionInfo")
	private DwPromotionInfo dwPromotionInfo;
	@SerializedName("inventoryLegendMessage")
	private String inventoryLegendMessage;
	@SerializedName("isGRConversionEligible")
	private boolean isGRConversionEligible;
	@SerializedName("isLastPieces")
	private boolean isLastPieces;
	@SerializedName("itemDisplayName")
	private String itemDisplayName;
	@SerializedName("listPrice")
	private Double listPrice;
	@SerializedName("listPriceWithDiscount")
	private Double listPriceWithDiscount;
	@SerializedName("marketplaceMessage")
	private String marketplaceMessage;
	@SerializedName("offerId")
	private String offerId;
	@SerializedName("productDisplayName")
	private String productDisplayName;
	@SerializedName("productImageURL")
	private String productImageURL;
	@SerializedName("quantity")
	private Integer quantity;
	@SerializedName("salePrice")
	private Double salePrice;
	@SerializedName("sellerId")
	private String sellerId;
	@SerializedName("sellerName")
	private String sellerName;
	@SerializedName("sellerOperatorId")
	private String sellerOperatorId;
	@SerializedName("sellerSkuId")
	private String sellerSkuId;
	@SerializedName("totalPriceWithDiscount")
	private Double totalPriceWithDiscount;

	@SerializedName("expressDelivery")
	private boolean expressDelivery;
	@SerializedName("deliveryPriority")
	private String deliveryPriority;
	@SerializedName("deliveryType")
	private String deliveryType;
	@SerializedName("timeToDeliver")
	private String timeToDeliver;
	@SerializedName("daysToDelivery")
	private String daysToDelivery;

	/**
	 * Every field starts as null, 0 or false until deserialization or the setters fill it.
	 */
	public BasicInformation(){

	}

	/**
	 * Sets only the name, image, price and quantity fields. The seller, delivery and flag fields
	 * stay null or false.
	 */
	public BasicInformation(String itemDisplayName, String productImageURL, Double salePrice, Double listPrice, Double listPriceWithDiscount, Double discountAmount, Double totalPriceWithDiscount, Integer quantity) {
		this.itemDisplayName = itemDisplayName;
		this.productImageURL = productImageURL;
		this.salePrice = salePrice;
		this.listPrice = listPrice;
		this.listPriceWithDiscount = listPriceWithDiscount;
		this.discountAmount = discountAmount;
		this.totalPriceWithDiscount = totalPriceWithDiscount;
		this.quantity = quantity;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
	 * a field on one side only shifts every later value onto the wrong field. Nullable Double and
	 * Integer values go through readValue, which carries a type tag, so a null price or quantity
	 * comes back as null. Booleans are single bytes, and any non-zero byte reads as true.
	 */
	protected BasicInformation(Parcel in) {
		itemDisplayName = in.readString();
		productImageURL = in.readString();
		salePrice = (Double) in.readValue(Double.class.getClassLoader());
		listPrice = (Double) in.readValue(Double.class.getClassLoader());
		listPriceWithDiscount = (Double) in.readValue(Double.class.getClassLoader());
		discountAmount = (Double) in.readValue(Double.class.getClassLoader());
		totalPriceWithDiscount = (Double) in.readValue(Double.class.getClassLoader());
		quantity = (Integer) in.readValue(Integer.class.getClassLoader());
		isGRConversionEligible = in.readByte() != 0;
		sellerName = in.readString();
		sellerSkuId = in.readString();
		sellerOperatorId = in.readString();
		sellerId = in.readString();
		offerId = in.readString();
		marketplaceMessage = in.readString();
		averageRating = in.readFloat();
		productDisplayName = in.readString();
		isLastPieces = in.readByte() != 0;
		expressDelivery = in.readByte() != 0;
		deliveryPriority = in.readString();
		deliveryType = in.readString();
		timeToDeliver = in.readString();
		daysToDelivery = in.readString();
		leadTimeToShip = in.readString();
		inventoryLegendMessage = in.readString();
		dwPromotionInfo = in.readParcelable(DwPromotionInfo.class.getClassLoader());
	}

	/**
	 * Android looks up this field by the name CREATOR when unparceling, so it must stay public
	 * static final with this name.
	 */
	public static final Creator<BasicInformation> CREATOR = new Creator<BasicInformation>() {
		@Override
		public BasicInformation createFromParcel(Parcel in) {
			return new BasicInformation(in);
		}

		@Override
		public BasicInformation[] newArray(int size) {
			return new BasicInformation[size];
		}
	};

	/**
	 * Calificacion promedio del producto
	 * <p>
	 * Average rating of the product
	 *
	 * @return calificacion
	 * grade rating
	 */
	public float getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(float averageRating) {
		this.averageRating = averageRating;
	}

	public String getDaysToDelivery() {
		return daysToDelivery;
	}

	public String getDeliveryPriority() {
		return deliveryPriority;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	/**
	 * Monto de descuento del articulo
	 * <p>
	 * Discount amount item
	 *
	 * @return monto de descuento
	 * Discount amount
	 */
	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * Informacion de promocion del articulo
	 * <p>
	 * Promotion information of the item
	 *
	 * @return informacion de promocion
	 * promotion information
	 */
	public DwPromotionInfo getDwPromotionInfo() {
		return dwPromotionInfo;
	}

	public void setDwPromotionInfo(DwPromotionInfo dwPromotionInfo) {
		this.dwPromotionInfo = dwPromotionInfo;
	}

	/**
	 * Mensaje de stock
	 * <p>
	 * Message stock
	 *
	 * @return mensaje
	 * message
	 */
	public String getInventoryLegendMessage() {
		return inventoryLegendMessage;
	}

	public void setInventoryLegendMessage(String inventoryLegendMessage) {
		this.inventoryLegendMessage = inventoryLegendMessage;
	}

	/**
	 * Indica si el artículo agregado al carro es elegible a GR
	 * Indicates if the item added to the car is eligible GR
	 *
	 * @return el verdadero boleano si es elegible.
	 * the true boolean if it is eligible.
	 */
	public boolean isGRConversionEligible() {
		return isGRConversionEligible;
	}

	public void setGRConversionEligible(boolean GRConversionEligible) {
		isGRConversionEligible = GRConversionEligible;
	}

	/**
	 * Indica si el articulo es de las últimas piezas en el stock
	 * Indicates if the item is of the latest pieces in stock
	 *
	 * @return verdadero si es de las últimas piezas en el stock.
	 * true if it is of the last pieces in stock.
	 */
	public boolean isLastPieces() {
		return isLastPieces;
	}

	public void setLastPieces(boolean lastPieces) {
		isLastPieces = lastPieces;
	}

	/**
	 * Nombre de visualización para el artículo.
	 * Display name for the item
	 * @return el nombre del articulo que se mostrará en pantalla.
	 * the display name of the item.
	 */
	public String getItemDisplayName() {
		return itemDisplayName;
	}

	public void setItemDisplayName(String itemDisplayName) {
		this.itemDisplayName = itemDisplayName;
	}

	public String getLeadTimeToShip() {
		return leadTimeToShip;
	}

	public void setLeadTimeToShip(String leadTimeToShip) {
		this.leadTimeToShip = leadTimeToShip;
	}

	/**
	 * Precio de lista para el artículo
	 * List Price for the item
	 *
	 * @return precio lista para el artículo
	 * List price for the item
	 */
	public Double getListPrice() {
		return listPrice;
	}

	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	/**
	 * Precio de lista con descuento para el artículo
	 * List Price  with discount for the item
	 *
	 * @return precio lista con descuento para el artículo
	 * List price  with discount for the item
	 */
	public Double getListPriceWithDiscount() {
		return listPriceWithDiscount;
	}

	public void setListPriceWithDiscount(Double listPriceWithDiscount) {
		this.listPriceWithDiscount = listPriceWithDiscount;
	}

	/**
	 * Mensaje de marketplace
	 * Marketplace message
	 *
	 * @return Mensaje
	 * Message
	 */
	public String getMarketplaceMessage() {
		return marketplaceMessage;
	}

	public void setMarketplaceMessage(String storeMessage) {
		this.marketplaceMessage = storeMessage;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	/**
	 * Nombre en cadena para mostrar.
	 * String to display name.
	 *
	 * @return nombre devuelto para mostrar el producto
	 * returned name to display product
	 */
	public String getProductDisplayName() {
		return productDisplayName;
	}

	public void setProductDisplayName(String productDisplayName) {
		this.productDisplayName = productDisplayName;
	}

	public String getProductImageURL() {
		return productImageURL;
	}

	public void setProductImageURL(String productImageURL) {
		this.productImageURL = productImageURL;
	}

	/**
	 * Obtiene la cantidad del articulo
	 * Gets the quantity of the item
	 *
	 * @return cantidad de producto
	 * product quantity
	 */
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	/**
	 * Precio de venta para el artículo
	 * Sale Price for the item
	 *
	 * @return precio venta para el artículo
	 * Sale price for the item
	 */
	public Double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(Double salePrice) {
		this.salePrice = salePrice;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSellerOperatorId() {
		return sellerOperatorId;
	}

	public void setSellerOperatorId(String sellerOperatorId) {
		this.sellerOperatorId = sellerOperatorId;
	}

	public String getSellerSkuId() {
		return sellerSkuId;
	}

	public void setSellerSkuId(String sellerSkuId) {
		this.sellerSkuId = sellerSkuId;
	}

	public String getTimeToDeliver() {
		return timeToDeliver;
	}

	/**
	 * Precio total del articulo con descuentos
	 * <p>
	 * Total item price with discounts
	 *
	 * @return total del articulo con descuentos
	 * total item price with discounts
	 */
	public Double getTotalPriceWithDiscount() {
		return totalPriceWithDiscount;
	}

	public void setTotalPriceWithDiscount(Double totalWithDiscount) {
		this.totalPriceWithDiscount = totalWithDiscount;
	}

	public boolean isExpressDelivery() {
		return expressDelivery;
	}

	/**
	 * Lists only the name, image, price and quantity fields. Seller, delivery and flag values are
	 * left out of the output.
	 */
	@Override
	public String toString() {
		return "BasicInformation{" +
				"itemDisplayName='" + itemDisplayName + '\'' +
				", productImageURL='" + productImageURL + '\'' +
				", salePrice=" + salePrice +
				", listPrice=" + listPrice +
				", listPriceWithDiscount=" + listPriceWithDiscount +
				", discountAmount=" + discountAmount +
				", totalPriceWithDiscount=" + totalPriceWithDiscount +
				", quantity=" + quantity +
				'}';
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemDisplayName);
		dest.writeString(productImageURL);
		// writeValue is used instead of writeDouble so a null price survives. writeDouble would
		// need unboxing, which throws on null.
		dest.writeValue(salePrice);
		dest.writeValue(listPrice);
		dest.writeValue(listPriceWithDiscount);
		dest.writeValue(discountAmount);
		dest.writeValue(totalPriceWithDiscount);
		dest.writeValue(quantity);
		// Each boolean is written as one byte, 1 for true and 0 for false, and read back with !=
		// 0.
		dest.writeByte((byte) (isGRConversionEligible ? 1 : 0));
		dest.writeString(sellerName);
		dest.writeString(sellerSkuId);
		dest.writeString(sellerOperatorId);
		dest.writeString(sellerId);
		dest.writeString(offerId);
		dest.writeString(marketplaceMessage);
		// averageRating is a primitive, so a rating missing from the JSON travels as 0.0 and
		// cannot be told apart from a real zero.
		dest.writeFloat(averageRating);
		dest.writeString(productDisplayName);
		dest.writeByte((byte) (isLastPieces ? 1 : 0));
		dest.writeByte((byte) (expressDelivery ? 1 : 0));
		dest.writeString(deliveryPriority);
		dest.writeString(deliveryType);
		dest.writeString(timeToDeliver);
		dest.writeString(daysToDelivery);
		dest.writeString(leadTimeToShip);
		dest.writeString(inventoryLegendMessage);
		dest.writeParcelable(dwPromotionInfo, flags);
	}


}
