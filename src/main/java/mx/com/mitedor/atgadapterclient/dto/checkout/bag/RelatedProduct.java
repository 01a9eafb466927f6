/*
 * Describes a related child SKU by its display name, id and image URL string. Gson fills it from
 * JSON, and it travels as a Parcelable. writeToParcel writes the three strings in the order name,
 * id, image URL, the Parcel constructor reads them back in that order, and CREATOR is the static
 * hook Android looks up to rebuild it.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RelatedProduct implements Parcelable {
    @SerializedName("childSkuDisplayName")
    private String childSkuDisplayName;

    @SerializedName("childSkuId")
    private String childSkuId;

    /**
     * Kept as a plain String, and nothing in this class parses or checks it.
     */
    @SerializedName("imageURL")
    private String imageURL;


    public RelatedProduct() {
    }

    public String getChildSkuDisplayName() {
        return childSkuDisplayName;
    }

    public String getChildSkuId() {
        return childSkuId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setChildSkuDisplayName(String childSkuDisplayName) {
        this.childSkuDisplayName = childSkuDisplayName;
    }

    public void setChildSkuId(String childSkuId) {
        this.childSkuId = childSkuId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public String toString() {
        return "RelatedProduct{" +
                "childSkuDisplayName='" + childSkuDisplayName + '\'' +
                ", childSkuId='" + childSkuId + '\'' +
                ", imageURL='" + imageURL + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written by position with no keys. Reordering these writes without
        // changing the Parcel constructor would swap values, so the id could end up in
        // childSkuDisplayName.
        dest.writeString(this.childSkuDisplayName);
        dest.writeString(this.childSkuId);
        dest.writeString(this.imageURL);
    }

    public RelatedProduct(String childSkuDisplayName, String childSkuId, String imageURL) {
        this.childSkuDisplayName = childSkuDisplayName;
        this.childSkuId = childSkuId;
        this.imageURL = imageURL;
    }

    /**
     * Must consume exactly three strings, in the write order, so that any data following this
     * object in the same parcel stays aligned.
     */
    protected RelatedProduct(Parcel in) {
        this.childSkuDisplayName = in.readString();
        this.childSkuId = in.readString();
        this.imageURL = in.readString();
    }

    /**
     * newArray returns null slots, which Parcel fills when it reads a typed array of this class.
     */
    public static final Parcelable.Creator<RelatedProduct> CREATOR = new Parcelable.Creator<RelatedProduct>() {
        @Override
        public RelatedProduct createFromParcel(Parcel source) {
            return new RelatedProduct(source);
        }

        @Override
        public RelatedProduct[] newArray(int size) {
            return new RelatedProduct[size];
        }
    };
}
