package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Maneja la informacion de un producto dentro de un bundle
 *
 * Handles information for a product within a bundle
 */
public class BundleProductDto implements Parcelable {

	@SerializedName("displayName")
	private String displayName;
	@SerializedName("productId")
	private String productId;

	/**
	 * Sets only the display name. productId stays null until setProductId is called.
	 */
	public BundleProductDto(String displayName) {
		this.displayName = displayName;
	}

	public BundleProductDto() {
	}

	/**
	 * Reads displayName then productId, the same order writeToParcel uses. Swapping either side
	 * exchanges the two strings.
	 */
	protected BundleProductDto(Parcel in) {
		displayName = in.readString();
		productId = in.readString();
	}

	public static final Creator<BundleProductDto> CREATOR = new Creator<BundleProductDto>() {
		@Override
		public BundleProductDto createFromParcel(Parcel in) {
			return new BundleProductDto(in);
		}

		@Override
		public BundleProductDto[] newArray(int size) {
			return new BundleProductDto[size];
		}
	};

	/**
	 * Obtiene el nombre del producto a mostrar en el bundle
	 *
	 * Gets the display name of the product in the bundle
	 *
	 * @return El nombre de visualización de los productos en el paquete
	 *   The display name from the product inside the bundle
	 */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Obtiene el ProductId del producto dentro del bundle
	 *
	 * Gets the ProductId of the product inside the bundle
	 *
	 * @return ProductId El ProductId del producto
	 */
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Either string may be null. writeString encodes null, and readString returns it as null.
		dest.writeString(displayName);
		dest.writeString(productId);
	}
}
