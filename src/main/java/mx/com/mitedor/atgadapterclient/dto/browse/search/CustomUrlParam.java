package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomUrlParam implements Parcelable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public CustomUrlParam() {
    }

    protected CustomUrlParam(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomUrlParam> CREATOR = new Creator<CustomUrlParam>() {
        @Override
        public CustomUrlParam createFromParcel(Parcel in) {
            return new CustomUrlParam(in);
        }

        @Override
        public CustomUrlParam[] newArray(int size) {
            return new CustomUrlParam[size];
        }
    };
}
