/*
 * Represents one sort choice, pairing a display label with the sortBy value, and can be passed
 * through an Android Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SortOption implements Parcelable {

    private String label;
    private String sortBy;

    public String getLabel() {
        return label;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public SortOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sortBy is written before label, the reverse of their declaration order, and the
        // constructor at 649 reads them in this same order. Both places must stay in step.
        dest.writeString(this.sortBy);
        dest.writeString(this.label);
    }

    protected SortOption(Parcel in) {
        this.sortBy = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<SortOption> CREATOR = new Parcelable.Creator<SortOption>() {
        @Override
        public SortOption createFromParcel(Parcel source) {
            return new SortOption(source);
        }

        @Override
        public SortOption[] newArray(int size) {
            return new SortOption[size];
        }
    };
}
