/*
 * Holds the switch payload: a type, an application key and a Functionalities set of feature
 * entries, mapped from JSON by Gson and passed between components as a Parcelable. The two strings
 * go straight into the parcel. The nested entries are turned into one JSON string on write and
 * parsed back on read. Both parcel methods depend on the same order: type, applicationKey, then
 * the functionalities JSON.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DataSwitch implements Parcelable {

    @SerializedName("functionalities")
    private Functionalities functionalities;

    @SerializedName("type")
    private String type;

    @SerializedName("applicationKey")
    private String applicationKey;

    /**
     * Leaves every field null until Gson fills it from the JSON keys.
     */
    public DataSwitch() {

    }

    @SerializedName("applicationKey")
    public String getApplicationKey() {
        return applicationKey;
    }

    @SerializedName("functionalities")
    public Functionalities getFunctionalities() {
        return functionalities;
    }

    @SerializedName("type")
    public String getType() {
        return type;
    }

    @SerializedName("applicationKey")
    public void setApplicationKey(String applicationKey) {
        this.applicationKey = applicationKey;
    }

    @SerializedName("functionalities")
    public void setFunctionalities(Functionalities functionalities) {
        this.functionalities = functionalities;
    }

    @SerializedName("type")
    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<DataSwitch> CREATOR = new Creator<DataSwitch>() {
        @Override
        public DataSwitch createFromParcel(Parcel in) {
            return new DataSwitch(in);
        }

        @Override
        public DataSwitch[] newArray(int size) {
            return new DataSwitch[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.applicationKey);
        // Functionalities is not Parcelable; its flags travel as their JSON.
        parcel.writeString(new Gson().toJson(this.functionalities));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DataSwitch(Parcel in) {
        type = in.readString();
        applicationKey = in.readString();
        // Gson writes a null functionalities as the text "null", and fromJson turns that back into
        // null, so an absent entry set survives the round trip.
        functionalities = new Gson().fromJson(in.readString(), Functionalities.class);
    }
}
