/*
 * One browse page: a name, a color and an ordered list of BrowseCell entries, filled by
 * BrowseMapper.toPage. It is Parcelable, so writeToParcel and the Parcel constructor must handle
 * name, color and cells in the same order, since the parcel carries no field names.
 */
package util.browse2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BlpPage implements Parcelable {
    private String pageColor;
    private String pageName;
    private List<BrowseCell> cells;

    public BlpPage() {
    }

    public List<BrowseCell> getCells() {
        return cells;
    }

    public String getPageName() {
        return pageName;
    }

    public void setCells(List<BrowseCell> cells) {
        this.cells = cells;
    }

    public void setPageColor(String pageColor) {
        this.pageColor = pageColor;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pageName);
        dest.writeString(this.pageColor);
        // writeList stores each cell with its class name and then its own parcel, which is why the
        // constructor passes BrowseCell's class loader when reading.
        dest.writeList(this.cells);
    }


    protected BlpPage(Parcel in) {
        this.pageName = in.readString();
        this.pageColor = in.readString();
        // readList appends into a list it is given rather than creating one, so an empty list is
        // made here first.
        this.cells = new ArrayList<>();
        in.readList(cells, BrowseCell.class.getClassLoader());
    }

    public static final Creator<BlpPage> CREATOR = new Creator<BlpPage>() {
        @Override
        public BlpPage createFromParcel(Parcel source) {
            return new BlpPage(source);
        }

        @Override
        public BlpPage[] newArray(int size) {
            return new BlpPage[size];
        }
    };
}
