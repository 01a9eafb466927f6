/*
 * Bundles a list of ShortLabel items with title, subtitle, price range, status and note strings
 * for display, and can be sent through a Parcel. Every field is set once in a constructor and then
 * only read through getters.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ItemSummary2 implements Parcelable {
    private List<ShortLabel> items;
    private String title;
    private String priceRange;
    private String subtitle;
    private String status;
    private String note;

    /**
     * The parameter order is items, title, subtitle, priceRange, status, note; subtitle comes
     * before priceRange here although the fields are declared the other way, so positional callers
     * must follow this signature. The last parameter is stored as note.
     */
    public ItemSummary2(List<ShortLabel> items, String title, String subtitle, String priceRange, String status, String notePrint) {
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
        this.priceRange = priceRange;
        this.status = status;
        this.note = notePrint;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ShortLabel> getItems() {
        return items;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first; each ShortLabel is written with its type, including its checked
        // flag, and the reader restores them with ShortLabel's class loader.
        dest.writeList(this.items);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.priceRange);
        dest.writeString(this.status);
        dest.writeString(this.note);
    }

    protected ItemSummary2(Parcel in) {
        // readList fills the list handed to it, so a fresh ArrayList must exist first.
        this.items = new ArrayList<ShortLabel>();
        in.readList(this.items, ShortLabel.class.getClassLoader());
        this.title = in.readString();
        this.subtitle = in.readString();
        this.priceRange = in.readString();
        this.status = in.readString();
        this.note = in.readString();
    }

    public static final Creator<ItemSummary2> CREATOR = new Creator<ItemSummary2>() {
        public ItemSummary2 createFromParcel(Parcel source) {
            return new ItemSummary2(source);
        }

        public ItemSummary2[] newArray(int size) {
            return new ItemSummary2[size];
        }
    };
}
