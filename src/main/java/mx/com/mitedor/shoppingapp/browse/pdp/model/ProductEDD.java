/*
 * Carries a product's delivery estimate (product id, preference, estimation and destination text)
 * and lets it travel through a Parcel. writeToParcel writes the four strings in a fixed order.
 * Both the protected constructor used by CREATOR and readFromParcel read them back in that same
 * order.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductEDD implements Parcelable {

    private String productID;
    private String preference;
    private String delivery_estimation;
    private String delivery_destination;

    public ProductEDD() {
    }

    public String getDelivery_destination() {
        return delivery_destination;
    }

    public String getDelivery_estimation() {
        return delivery_estimation;
    }

    public String getPreference() {
        return preference;
    }

    public String getProductID() {
        return productID;
    }

    /**
     * Refills an existing instance; it must read the fields in the order writeToParcel wrote them,
     * or values land in the wrong fields.
     */
    public void readFromParcel(Parcel in) {
        productID = in.readString();
        preference = in.readString();
        delivery_estimation = in.readString();
        delivery_destination = in.readString();
    }

    public void setDelivery_destination(String delivery_destination) {
        this.delivery_destination = delivery_destination;
    }

    public void setDelivery_estimation(String delivery_estimation) {
        this.delivery_estimation = delivery_estimation;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productID);
        dest.writeString(preference);
        dest.writeString(delivery_estimation);
        dest.writeString(delivery_destination);
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild single instances and arrays of them.
     */
    public static final Creator<ProductEDD> CREATOR = new Creator<ProductEDD>() {
        @Override
        public ProductEDD createFromParcel(Parcel in) {
            return new ProductEDD(in);
        }

        @Override
        public ProductEDD[] newArray(int size) {
            return new ProductEDD[size];
        }
    };

    /**
     * Keep this read order in step with writeToParcel and readFromParcel whenever a field is
     * added.
     */
    protected ProductEDD(Parcel in) {
        productID = in.readString();
        preference = in.readString();
        delivery_estimation = in.readString();
        delivery_destination = in.readString();
    }
}
