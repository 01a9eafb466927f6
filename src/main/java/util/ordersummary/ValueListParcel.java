/*
 * Carries a labelled list of strings between Android components as a Parcelable and also marks it
 * Serializable. writeToParcel and the Parcel constructor must keep the same order, values first
 * and then the label, or reading would mix them up.
 */
package util.ordersummary;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

// Parcelable Class
public class ValueListParcel implements Parcelable, Serializable {


    /**
     * Keeps the given list reference rather than a copy.
     */
    public ValueListParcel(List<String> values, String label) {
        this.values = values;
        this.label = label;
    }

    private List<String> values;
    private String label;

    public String getLabel() {
        return label;
    }

    public List<String> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(values);
        out.writeString(label);
    }

    public static final Parcelable.Creator<ValueListParcel> CREATOR
            = new Parcelable.Creator<ValueListParcel>() {
        public ValueListParcel createFromParcel(Parcel in) {
            return new ValueListParcel(in);
        }

        public ValueListParcel[] newArray(int size) {
            return new ValueListParcel[size];
        }
    };

    /**
     * Leaves both fields null; a null list is written as null and read back as null.
     */
    public ValueListParcel() {
    }

    // this is used to regenerate your object. All Parcelables must have a CREATOR that implements these two methods
    protected ValueListParcel(Parcel in) {
        values = in.createStringArrayList();
        label = in.readString();
    }
}
