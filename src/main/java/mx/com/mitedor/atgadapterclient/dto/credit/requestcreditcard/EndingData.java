/*
 * Holds five strings (type, application number, folio number and two flag values), bound to JSON
 * keys through Gson annotations and moved between components as an Android Parcel of five strings.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EndingData implements Parcelable
{
    /**
     * Kept as a String exactly as received; nothing here converts it to a boolean, so callers
     * compare the raw text.
     */
    @SerializedName("activeApplyOnlineFlg")
    private String activeApplyOnlineFlg;

    @SerializedName("applicationNumber")
    private String applicationNumber;

    @SerializedName("folioNumber")
    private String folioNumber;

    @SerializedName("type")
    private String type;

    @SerializedName("validateScreenFlow")
    private String validateScreenFlow;

    public EndingData() {
    }

    public String getActiveApplyOnlineFlg() {
        return activeApplyOnlineFlg;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getType() {
        return type;
    }

    public String getValidateScreenFlow() {
        return validateScreenFlow;
    }

    public void setActiveApplyOnlineFlg(String activeApplyOnlineFlg) {
        this.activeApplyOnlineFlg = activeApplyOnlineFlg;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidateScreenFlow(String validateScreenFlow) {
        this.validateScreenFlow = validateScreenFlow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order is type, applicationNumber, folioNumber, activeApplyOnlineFlg,
        // validateScreenFlow; the constructor below reads in the same order, and inserting a field
        // means adding it at the same position in both.
        dest.writeString(getType());
        dest.writeString(getApplicationNumber());
        dest.writeString(getFolioNumber());
        dest.writeString(getActiveApplyOnlineFlg());
        dest.writeString(getValidateScreenFlow());
    }

    /**
     * Rebuilt through CREATOR; a field written as null comes back null, so callers must not assume
     * non-null values after unparceling.
     */
    protected EndingData(Parcel in)
    {
        setType(in.readString());
        setApplicationNumber(in.readString());
        setFolioNumber(in.readString());
        setActiveApplyOnlineFlg(in.readString());
        setValidateScreenFlow(in.readString());
    }

    public static final Parcelable.Creator<EndingData> CREATOR = new Parcelable.Creator<EndingData>()
    {
        @Override
        public EndingData createFromParcel(Parcel source) {
            // Delegates to the protected constructor so the framework can build instances without
            // a public Parcel constructor.
            return new EndingData(source);
        }

        @Override
        public EndingData[] newArray(int size) {
            return new EndingData[size];
        }
    };
}
