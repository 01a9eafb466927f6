package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferenceMethod implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    public TransferenceMethod() {
    }

    protected TransferenceMethod(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransferenceMethod> CREATOR = new Creator<TransferenceMethod>() {
        @Override
        public TransferenceMethod createFromParcel(Parcel in) {
            return new TransferenceMethod(in);
        }

        @Override
        public TransferenceMethod[] newArray(int size) {
            return new TransferenceMethod[size];
        }
    };
}
