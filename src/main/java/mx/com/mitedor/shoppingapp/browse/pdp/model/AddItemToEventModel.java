/*
 * Carries a department id, a material, a texture and an AddCollectionItemsParams between
 * components as a Parcelable. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them: the three strings first, then the nested params object. Adding a
 * field means changing both methods in step, or every later field will decode into the wrong slot.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;

public class AddItemToEventModel implements Parcelable {

    private String departmentId;
    private String material;
    private String texture;
    private AddCollectionItemsParams addCollectionItemsParams;

    public AddItemToEventModel() {
    }

    public AddCollectionItemsParams getAddCollectionItemsParams() {
        return addCollectionItemsParams;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getMaterial() {
        return material;
    }

    public String getTexture() {
        return texture;
    }

    public void setAddCollectionItemsParams(AddCollectionItemsParams addCollectionItemsParams) {
        this.addCollectionItemsParams = addCollectionItemsParams;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.departmentId);
        dest.writeString(this.material);
        dest.writeString(this.texture);
        // writeParcelable records the nested object's class name along with its data, which lets
        // readParcelable rebuild the right type; a null value is also accepted.
        dest.writeParcelable(this.addCollectionItemsParams, flags);
    }

    protected AddItemToEventModel(Parcel in) {
        this.departmentId = in.readString();
        this.material = in.readString();
        this.texture = in.readString();
        // The nested type's class loader is passed so the Parcel can locate
        // AddCollectionItemsParams' CREATOR.
        this.addCollectionItemsParams = in.readParcelable(AddCollectionItemsParams.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays of this type from
     * a Parcel.
     */
    public static final Parcelable.Creator<AddItemToEventModel> CREATOR = new Parcelable.Creator<AddItemToEventModel>() {
        @Override
        public AddItemToEventModel createFromParcel(Parcel source) {
            return new AddItemToEventModel(source);
        }

        @Override
        public AddItemToEventModel[] newArray(int size) {
            return new AddItemToEventModel[size];
        }
    };
}
