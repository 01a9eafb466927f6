/*
 * Category name with its list of ItemInfo entries, filled by Gson from the keys categoryName and
 * itemInfo and passed between Android components as a Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryItemsInfo implements Parcelable {
    @Expose
    @SerializedName("categoryName")
    private String categoryName;
    @Expose
    @SerializedName("itemInfo")
    private List<ItemInfo> itemInfo;

    public String getCategoryName() {
        return categoryName;
    }

    public List<ItemInfo> getItemInfo() {
        return itemInfo;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setItemInfo(List<ItemInfo> itemInfo) {
        this.itemInfo = itemInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CategoryItemsInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the name second, reversing the declaration order; the Parcel
        // constructor must read them the same way.
        dest.writeList(this.itemInfo);
        dest.writeString(this.categoryName);
    }

    protected CategoryItemsInfo(Parcel in) {
        // A fresh ArrayList is created and filled by readList, which uses ItemInfo's class loader
        // to resolve the elements. The unparcelled list is therefore a mutable ArrayList, whatever
        // List type was written.
        this.itemInfo = new ArrayList<ItemInfo>();
        in.readList(this.itemInfo, ItemInfo.class.getClassLoader());
        this.categoryName = in.readString();
    }

    public static final Parcelable.Creator<CategoryItemsInfo> CREATOR = new Parcelable.Creator<CategoryItemsInfo>() {
        @Override
        public CategoryItemsInfo createFromParcel(Parcel source) {
            return new CategoryItemsInfo(source);
        }

        @Override
        public CategoryItemsInfo[] newArray(int size) {
            return new CategoryItemsInfo[size];
        }
    };
}
