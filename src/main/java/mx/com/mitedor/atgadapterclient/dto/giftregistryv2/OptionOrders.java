package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionOrders implements Parcelable {

    private String name;
    private String type;
    private String value;

    public OptionOrders() {
    }

    public OptionOrders(String type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    protected OptionOrders(Parcel in) {
        name = in.readString();
        type = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptionOrders> CREATOR = new Creator<OptionOrders>() {
        @Override
        public OptionOrders createFromParcel(Parcel in) {
            return new OptionOrders(in);
        }

        @Override
        public OptionOrders[] newArray(int size) {
            return new OptionOrders[size];
        }
    };
}
