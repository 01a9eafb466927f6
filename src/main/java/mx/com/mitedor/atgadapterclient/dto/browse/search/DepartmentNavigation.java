/*
 * Holds three lists of Refinement entries for department navigation, kept apart as ancester,
 * current and childs, and carries them across Android Parcel boundaries. writeToParcel and the
 * Parcel constructor must handle the lists in the same order, ancester then current then childs,
 * because a Parcel is read back by position.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DepartmentNavigation implements Parcelable {

    private List<Refinement> ancester;
    private List<Refinement> current;
    private List<Refinement> childs;

    public DepartmentNavigation() {
    }

    /**
     * @return The ancester
     */
    public List<Refinement> getAncester() {
        return ancester;
    }

    /**
     * @return The child
     */
    public List<Refinement> getChild() {
        return childs;
    }

    /**
     * @return The current
     */
    public List<Refinement> getCurrent() {
        return current;
    }

    /**
     * @param ancester The ancester
     */
    public void setAncester(List<Refinement> ancester) {
        this.ancester = ancester;
    }

    /**
     * @param child The child
     */
    public void setChild(List<Refinement> child) {
        // The setter is named for child but stores into the childs field, which is what getChild
        // returns.
        this.childs = child;
    }

    /**
     * @param current The current
     */
    public void setCurrent(List<Refinement> current) {
        this.current = current;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(ancester);
        dest.writeList(current);
        dest.writeList(childs);
    }

    /**
     * Each field gets a fresh list before its read, so after unparceling none of the three lists
     * is null; the reads mirror the write order in writeToParcel.
     */
    protected DepartmentNavigation(Parcel in) {
        in.readList(ancester = new ArrayList(), RefinementGroup.class.getClassLoader());
        current = new ArrayList<>();
        in.readList(current, RefinementGroup.class.getClassLoader());
        childs = new ArrayList<>();
        in.readList(childs, RefinementGroup.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds a DepartmentNavigation from
     * a Parcel.
     */
    public static final Creator<DepartmentNavigation> CREATOR = new Creator<DepartmentNavigation>() {
        @Override
        public DepartmentNavigation createFromParcel(Parcel in) {
            return new DepartmentNavigation(in);
        }

        @Override
        public DepartmentNavigation[] newArray(int size) {
            return new DepartmentNavigation[size];
        }
    };
}
