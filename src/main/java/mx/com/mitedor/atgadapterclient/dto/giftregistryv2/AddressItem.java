package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressItem implements Parcelable {

    public AddressItem() {
    }

    protected AddressItem(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressItem> CREATOR = new Creator<AddressItem>() {
        @Override
        public AddressItem createFromParcel(Parcel in) {
            return new AddressItem(in);
        }

        @Override
        public AddressItem[] newArray(int size) {
            return new AddressItem[size];
        }
    };
}
