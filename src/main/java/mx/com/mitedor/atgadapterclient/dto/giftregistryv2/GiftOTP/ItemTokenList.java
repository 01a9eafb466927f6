/*
 * Wraps one token string that Gson reads from the JSON key "tokenName" and that Android can pass
 * between components as a Parcelable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemTokenList implements Parcelable {
    @SerializedName("tokenName")
    private String token;

    /**
     * Reads the single string in the same position where writeToParcel wrote it, so any field
     * added later must be written and read in the same order.
     */
    protected ItemTokenList(Parcel in) {
        token = in.readString();
    }

    public static final Creator<ItemTokenList> CREATOR = new Creator<ItemTokenList>() {
        @Override
        public ItemTokenList createFromParcel(Parcel in) {
            return new ItemTokenList(in);
        }

        @Override
        public ItemTokenList[] newArray(int size) {
            return new ItemTokenList[size];
        }
    };

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(token);
    }
}
