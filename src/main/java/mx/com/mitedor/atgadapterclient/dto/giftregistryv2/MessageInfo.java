/*
 * Holds the text of a registry message: a custom message, a customer message, who it is from and a
 * guest email, with Gson key mappings and Parcelable support. The four strings are written and
 * read back in declaration order (custommsg, customermsg, messagefrom, guestemail), so
 * writeToParcel and the Parcel constructor must both keep that order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageInfo implements Parcelable {


    /**
     * The keys "customMsg" and "customerMsg" differ by only a few letters. custommsg and
     * customermsg hold separate values, so mixing up their getters swaps the two texts.
     */
    @SerializedName("customMsg")
    @Expose
    private String custommsg;
    @SerializedName("customerMsg")
    @Expose
    private String customermsg;
    @SerializedName("messageFrom")
    @Expose
    private String messagefrom;

    @SerializedName("guestEmail")
    @Expose
    private String guestemail;

    public String getCustomermsg() {
        return customermsg;
    }

    public String getCustommsg() {
        return custommsg;
    }

    public String getGuestemail() {
        return guestemail;
    }

    public String getMessagefrom() {
        return messagefrom;
    }

    public void setCustomermsg(String customermsg) {
        this.customermsg = customermsg;
    }

    public void setCustommsg(String custommsg) {
        this.custommsg = custommsg;
    }

    public void setGuestemail(String guestemail) {
        this.guestemail = guestemail;
    }

    public void setMessagefrom(String messagefrom) {
        this.messagefrom = messagefrom;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so any unset field comes back as null after reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.custommsg);
        dest.writeString(this.customermsg);
        dest.writeString(this.messagefrom);
        dest.writeString(this.guestemail);
    }

    public MessageInfo() {
    }

    protected MessageInfo(Parcel in) {
        this.custommsg = in.readString();
        this.customermsg = in.readString();
        this.messagefrom = in.readString();
        this.guestemail = in.readString();
    }

    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
