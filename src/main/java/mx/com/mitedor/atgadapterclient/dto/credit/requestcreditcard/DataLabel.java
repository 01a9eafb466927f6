/*
 * Holds one label record made of id, key, value and type strings, mapped to JSON keys by Gson
 * annotations and passed between Android components as a Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataLabel implements Parcelable
{
    @SerializedName("labelId")
    private String labelId;

    @SerializedName("labelKey")
    private String labelKey;

    @SerializedName("labelValue")
    private String labelValue;

    @SerializedName("type")
    private String type;

    /**
     * The only constructor declared; it reads type first, then id, key and value, matching
     * writeToParcel, and must change in step with it.
     */
    protected DataLabel(Parcel in)
    {
        setType(in.readString());
        setLabelId(in.readString());
        setLabelKey(in.readString());
        setLabelValue(in.readString());
    }

    public String getLabelId()
    {
        return labelId;
    }

    public String getLabelKey()
    {
        return labelKey;
    }

    public String getLabelValue()
    {
        return labelValue;
    }

    public String getType()
    {
        return type;
    }

    public void setLabelId(String labelId)
    {
        this.labelId = labelId;
    }

    public void setLabelKey(String labelKey)
    {
        this.labelKey = labelKey;
    }

    public void setLabelValue(String labelValue)
    {
        this.labelValue = labelValue;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Type is written first even though it is declared last, because the Parcel carries values
        // by position only.
        dest.writeString(getType());
        dest.writeString(getLabelId());
        dest.writeString(getLabelKey());
        dest.writeString(getLabelValue());
    }

    public static final Creator<DataLabel> CREATOR = new Creator<DataLabel>()
    {

        @Override
        public DataLabel createFromParcel(Parcel source)
        {
            return new DataLabel(source);
        }

        @Override
        public DataLabel[] newArray(int size)
        {
            return new DataLabel[size];
        }
    };
}
