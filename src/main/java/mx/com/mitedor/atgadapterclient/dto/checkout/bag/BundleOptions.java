package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Opciones de paquete
 * <p>
 * Package options
 */
public class BundleOptions implements Parcelable {

	/**
	 * isBundle is a Boolean wrapper, so it can be null as well as true or false. Unboxing the
	 * result of getBundle() without a null check throws.
	 */
	@SerializedName("isBundle")
	private Boolean isBundle;
	@SerializedName("bundleSku")
	private String bundleSku;
	@SerializedName("bundleProductsDescription")
	private List<String> bundleProductsDescription;

	public BundleOptions() {
		this.isBundle = isBundle;
		this.bundleSku = bundleSku;
		this.bundleProductsDescription = bundleProductsDescription;
	}

	/**
	 * Keeps the list reference that is passed in, so later changes the caller makes to that list
	 * show through here.
	 */
	public BundleOptions(Boolean isBundle, String bundleSku, List<String> bundleProductsDescription) {
		this.isBundle = isBundle;
		this.bundleSku = bundleSku;
		this.bundleProductsDescription = bundleProductsDescription;
	}

	/**
	 * Reads in writeToParcel order: flag, SKU, list. A null list written by writeStringList comes
	 * back as null from createStringArrayList, not as an empty list.
	 */
	protected BundleOptions(Parcel in) {
		isBundle = (Boolean) in.readValue(Boolean.class.getClassLoader());
		bundleSku = in.readString();
		bundleProductsDescription = in.createStringArrayList();
	}

	public static final Creator<BundleOptions> CREATOR = new Creator<BundleOptions>() {
		@Override
		public BundleOptions createFromParcel(Parcel in) {
			return new BundleOptions(in);
		}

		@Override
		public BundleOptions[] newArray(int size) {
			return new BundleOptions[size];
		}
	};

	/**
	 * Obtiene si el producto es parte de un paquete
	 * <p>
	 * Gets if the product is part of a package
	 *
	 * @return El producto es parte de un paquete
	 * The product is part of a package
	 */
	public Boolean getBundle() {
		return isBundle;
	}

	public void setBundle(Boolean bundle) {
		isBundle = bundle;
	}

	/**
	 * Obtiene la descripcion de los productos que contiene el paquete
	 * <p>
	 * Gets the description of the products that the package contains
	 *
	 * @return Lista de descripciones de productos
	 * Product description list
	 */
	public List<String> getBundleProductsDescription() {
		return bundleProductsDescription;
	}

	public void setBundleProductsDescription(List<String> bundleProductsDescription) {
		this.bundleProductsDescription = bundleProductsDescription;
	}

	/**
	 * Obtiene el SKU del paquete
	 * <p>
	 * Gets the SKU of the package
	 *
	 * @return SKU del paquete
	 * Package SKU
	 */
	public String getBundleSku() {
		return bundleSku;
	}

	public void setBundleSku(String bundleSku) {
		this.bundleSku = bundleSku;
	}

	@Override
	public String toString() {
		return "BundleOptions{" +
				"isBundle=" + isBundle +
				", bundleSku='" + bundleSku + '\'' +
				", bundleProductsDescription=" + bundleProductsDescription +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue keeps a null isBundle distinct from false.
		dest.writeValue(isBundle);
		dest.writeString(bundleSku);
		dest.writeStringList(bundleProductsDescription);
	}
}
