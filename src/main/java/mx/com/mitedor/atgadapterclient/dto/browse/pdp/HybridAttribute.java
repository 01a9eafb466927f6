/*
 * Holds one hybrid attribute entry (name, image, product id, SKU, active flag, delivery mode and
 * optional price) and makes it Parcelable. writeToParcel and the Parcel constructor must handle
 * fields in the same order: name, image, productId, sku, active, deliveryMode, price. Nullable
 * boxed values get marker bytes so null is kept across the trip. HybridAttributes carries lists of
 * these entries.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

public class HybridAttribute implements Parcelable {

    private Boolean active;
    private String deliveryMode;
    private String image;
    private String name;
    private Float price;
    private String productId;
    private String sku;

    protected HybridAttribute(Parcel in) {
        name = in.readString();
        image = in.readString();
        productId = in.readString();
        sku = in.readString();
        byte tmpActive = in.readByte();
        // Same three-state byte as writeToParcel: 0 is null, 1 is true and any other value is
        // false.
        active = tmpActive == 0 ? null : tmpActive == 1;
        deliveryMode = in.readString();
        // The price is preceded by a presence byte, and a float is read only when that byte is
        // non-zero. For example, a written 1 followed by 199.5f restores 199.5, while 0 leaves
        // price null and reads nothing more.
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readFloat();
        }
    }

    public Boolean getActive() {
        return active;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public Float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getSku() {
        return sku;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(productId);
        dest.writeString(sku);
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        dest.writeString(deliveryMode);
        // The marker goes before the float because price can be null and writeFloat takes a
        // primitive, so unboxing null here would throw.
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(price);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HybridAttribute> CREATOR = new Creator<HybridAttribute>() {
        @Override
        public HybridAttribute createFromParcel(Parcel in) {
            return new HybridAttribute(in);
        }

        @Override
        public HybridAttribute[] newArray(int size) {
            return new HybridAttribute[size];
        }
    };
}
