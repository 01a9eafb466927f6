/*
 * Smaller bag response carrying only the order id and the JSON "items" array as a list of strings,
 * and also Parcelable. The Parcel constructor reads orderID and then the list, matching the order
 * of writeToParcel, and CREATOR routes unparceling to that constructor.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class BagDetailsV2Dto extends AtgAdapterDto implements Parcelable {

    /**
     * Android looks up this public static field by name; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<BagDetailsV2Dto> CREATOR = new Creator<BagDetailsV2Dto>() {
        @Override
        public BagDetailsV2Dto createFromParcel(Parcel in) {
            return new BagDetailsV2Dto(in);
        }

        @Override
        public BagDetailsV2Dto[] newArray(int size) {
            return new BagDetailsV2Dto[size];
        }
    };

    @SerializedName("orderID")
    private String orderID;

    /**
     * The Java name differs from the JSON key "items", and only the annotation binds the two.
     */
    @SerializedName("items")
    private List<String> shoppingBagItems;

    protected BagDetailsV2Dto(Parcel in) {
        orderID = in.readString();
        shoppingBagItems = new ArrayList<>();
        // readList appends into the fresh ArrayList, so a null list written by writeList comes
        // back as an empty list, not null.
        in.readList(shoppingBagItems, BagItem.class.getClassLoader());
    }

    public String getOrderID() {
        return orderID;
    }

    public List<String> getShoppingBagItems() {
        return shoppingBagItems;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setShoppingBagItems(List<String> shoppingBagItems) {
        this.shoppingBagItems = shoppingBagItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderID);
        dest.writeList(shoppingBagItems);
    }
}
