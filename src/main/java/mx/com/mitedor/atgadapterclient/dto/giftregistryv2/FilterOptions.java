/*
 * Pairs a name with a list of OptionCategory entries and moves both through a Parcel, name first
 * and list second. CREATOR calls the Parcel constructor, which reads them back in that same order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterOptions implements Parcelable {
    private String name = null;

    public String getName() {
        return name;
    }

    public List<OptionCategory> getOptions() {
        return options;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<OptionCategory> options) {
        this.options = options;
    }

    private  List<OptionCategory> options = null;

    public FilterOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeList tags each element with its type, and a null list is written as a -1 length.
        dest.writeList(this.options);
    }

    protected FilterOptions(Parcel in) {
        this.name = in.readString();
        // readList appends into an existing list, so one is created first. A list written as null
        // therefore comes back empty, not null.
        this.options = new ArrayList<>();
        in.readList(this.options, OptionCategory.class.getClassLoader());
    }

    public static final Parcelable.Creator<FilterOptions> CREATOR = new Parcelable.Creator<FilterOptions>() {
        @Override
        public FilterOptions createFromParcel(Parcel source) {
            return new FilterOptions(source);
        }

        @Override
        public FilterOptions[] newArray(int size) {
            return new FilterOptions[size];
        }
    };
}
