/*
 * Carries one ItemInfo for an add-again request. Gson fills it from the JSON key itemInfo, and
 * Android moves it between components through writeToParcel, the Parcel constructor and CREATOR.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class AddAgainItemDto extends AtgAdapterDto implements Parcelable {
    @SerializedName("itemInfo")
    private ItemInfo mItemInfo;
    public ItemInfo getItemInfo() {
        return mItemInfo;
    }
    public void setItemInfo(ItemInfo itemInfo) {
        this.mItemInfo = itemInfo;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only mItemInfo is written, so a copy rebuilt through CREATOR carries just this field;
        // the constructor below reads it back with ItemInfo's class loader.
        dest.writeParcelable(this.mItemInfo, flags);
    }
    public AddAgainItemDto() {
    }

    protected AddAgainItemDto(Parcel in) {
        this.mItemInfo = in.readParcelable(ItemInfo.class.getClassLoader());
    }
    public static final Parcelable.Creator<AddAgainItemDto> CREATOR = new Parcelable.Creator<AddAgainItemDto>() {
        @Override
        public AddAgainItemDto createFromParcel(Parcel source) {
            return new AddAgainItemDto(source);
        }
        @Override
        public AddAgainItemDto[] newArray(int size) {
            return new AddAgainItemDto[size];
        }
    };
}
