/*
 * Carries the state of one listing query: identifiers, sort option, filter string, four Integer
 * record counters, original and suggested search terms, and area. All fields are nullable and set
 * only by setters or by the Parcel constructor, which CREATOR calls. writeToParcel and the Parcel
 * constructor must keep the same field order, since the Parcel holds no field names.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No relation between the counters is enforced; lastRecNum may be below firstRecNum or above
 * totalNumRecs, and any of them may be null.
 */
public class PlpState implements Parcelable {
    private String id;
    private String categoryId;
    private String currentSortOption;
    private String currentFilters;
    private Integer firstRecNum;
    private Integer lastRecNum;
    private Integer recsPerPage;
    private Integer totalNumRecs;
    private String originalSearchTerm;
    private String suggestedSearchTerm;
    private String area;

    /**
     * Leaves every field null until setters fill it.
     */
    public PlpState(){

    }

    public String getArea() {
        return area;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCurrentFilters() {
        return currentFilters;
    }

    public String getCurrentSortOption() {
        return currentSortOption;
    }

    public Integer getFirstRecNum() {
        return firstRecNum;
    }

    public String getId() {
        return id;
    }

    public Integer getLastRecNum() {
        return lastRecNum;
    }

    public String getOriginalSearchTerm() {
        return originalSearchTerm;
    }

    public Integer getRecsPerPage() {
        return recsPerPage;
    }

    public String getSuggestedSearchTerm() {
        return suggestedSearchTerm;
    }

    public Integer getTotalNumRecs() {
        return totalNumRecs;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentFilters(String currentFilters) {
        this.currentFilters = currentFilters;
    }

    public void setCurrentSortOption(String currentSortOption) {
        this.currentSortOption = currentSortOption;
    }

    public void setFirstRecNum(Integer firstRecNum) {
        this.firstRecNum = firstRecNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastRecNum(Integer lastRecNum) {
        this.lastRecNum = lastRecNum;
    }

    public void setOriginalSearchTerm(String originalSearchTerm) {
        this.originalSearchTerm = originalSearchTerm;
    }

    public void setRecsPerPage(Integer recsPerPage) {
        this.recsPerPage = recsPerPage;
    }

    public void setSuggestedSearchTerm(String suggestedSearchTerm) {
        this.suggestedSearchTerm = suggestedSearchTerm;
    }

    public void setTotalNumRecs(Integer totalNumRecs) {
        this.totalNumRecs = totalNumRecs;
    }


    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes categoryId, sort option, filters, the four Integers, the two search terms, then id and area.
     * PlpState(Parcel) must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.currentSortOption);
        dest.writeString(this.currentFilters);
        // writeValue stores a type tag before each Integer, or only a null tag when the field is
        // null, so unlike PlpRecord's presence bytes these need no manual null branch.
        dest.writeValue(this.firstRecNum);
        dest.writeValue(this.lastRecNum);
        dest.writeValue(this.recsPerPage);
        dest.writeValue(this.totalNumRecs);
        dest.writeString(this.originalSearchTerm);
        dest.writeString(this.suggestedSearchTerm);
        dest.writeString(this.id);
        dest.writeString(this.area);
    }

    /**
     * id and area are declared first but written last, so they must also be read last here;
     * reading in declaration order would shift every string onto the wrong field.
     */
    protected PlpState(Parcel in) {
        this.categoryId = in.readString();
        this.currentSortOption = in.readString();
        this.currentFilters = in.readString();
        // readValue returns the boxed Integer, or null for a null tag; the cast throws
        // ClassCastException if the value at this position is not an Integer.
        this.firstRecNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lastRecNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.recsPerPage = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalNumRecs = (Integer) in.readValue(Integer.class.getClassLoader());
        this.originalSearchTerm = in.readString();
        this.suggestedSearchTerm = in.readString();
        this.id = in.readString();
        this.area = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PlpState> CREATOR = new Parcelable.Creator<PlpState>() {
        @Override
        public PlpState createFromParcel(Parcel source) {
            return new PlpState(source);
        }

        @Override
        public PlpState[] newArray(int size) {
            return new PlpState[size];
        }
    };
}
