/*
 * Holds four string values of a card (code, description, reference and token) and moves them
 * between Android components through a Parcel. The Parcel constructor reads the values back in
 * exactly the order writeToParcel writes them.
 */
package util.carddata;

import android.os.Parcel;
import android.os.Parcelable;

public class CardIds implements Parcelable {

    private String code;
    private String description;
    private String reference;
    private String token;


    public CardIds() {
    }


    public String getReference() {
        return reference;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and to size arrays when
     * unparcelling.
     */
    public static final Creator<CardIds> CREATOR = new Creator<CardIds>() {
        @Override
        public CardIds createFromParcel(Parcel in) {
            return new CardIds(in);
        }

        @Override
        public CardIds[] newArray(int size) {
            return new CardIds[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor, so adding or moving a
     * field means changing both methods the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(reference);
        dest.writeString(token);
    }

    protected CardIds(Parcel in) {
        code = in.readString();
        description = in.readString();
        reference = in.readString();
        token = in.readString();
    }
}
