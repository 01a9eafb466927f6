/*
 * Wraps a list of CollectionProduct entries so that Gson can serialize it under the key
 * collectionProducts and Android components can pass it as a Parcelable. The list is the only
 * state: writeToParcel writes it with writeList, and the Parcel constructor reads it back into a
 * new list, where each element is rebuilt through CollectionProduct's own parcel code.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.bag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AddCollectionItemsParams implements Parcelable {

    @SerializedName("collectionProducts")
    private List<CollectionProduct> collectionProducts = null;

    public AddCollectionItemsParams() {

    }

    public List<CollectionProduct> getCollectionProducts() {
        return collectionProducts;
    }

    public void setCollectionProducts(List<CollectionProduct> collectionProducts) {
        this.collectionProducts = collectionProducts;
    }

    @Override
    public String toString() {
        return "AddCollectionItemsParams{" +
                "collectionProducts=" + collectionProducts +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each CollectionProduct element is written through its own writeToParcel as part of this
        // list.
        dest.writeList(this.collectionProducts);

    }

    /**
     * Public constructor.
     *
     * @param collectionProducts list of collection products
     */
    public AddCollectionItemsParams(List<CollectionProduct> collectionProducts) {
        this.collectionProducts = collectionProducts;
    }

    /**
     * Protected constructor.
     *
     * @param in parcel with the collections data to construct the parcelable object.
     */
    protected AddCollectionItemsParams(Parcel in) {

        // A fresh ArrayList is assigned before readList fills it, so after unparcelling the field
        // is never null, even though the public constructor and setter accept null.
        this.collectionProducts = new ArrayList<CollectionProduct>();
        // CollectionProduct's class loader lets the parcel find CollectionProduct.CREATOR and
        // recreate each element.
        in.readList(this.collectionProducts, CollectionProduct.class.getClassLoader());

    }

    public static final Creator<AddCollectionItemsParams> CREATOR = new Creator<AddCollectionItemsParams>() {
        @Override
        public AddCollectionItemsParams createFromParcel(Parcel source) {
            return new AddCollectionItemsParams(source);
        }

        @Override
        public AddCollectionItemsParams[] newArray(int size) {
            return new AddCollectionItemsParams[size];
        }
    };
}
