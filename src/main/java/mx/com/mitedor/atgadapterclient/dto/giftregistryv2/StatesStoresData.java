package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class StatesStoresData implements Parcelable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public StatesStoresData() {
    }

    protected StatesStoresData(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatesStoresData> CREATOR = new Creator<StatesStoresData>() {
        @Override
        public StatesStoresData createFromParcel(Parcel in) {
            return new StatesStoresData(in);
        }

        @Override
        public StatesStoresData[] newArray(int size) {
            return new StatesStoresData[size];
        }
    };
}
