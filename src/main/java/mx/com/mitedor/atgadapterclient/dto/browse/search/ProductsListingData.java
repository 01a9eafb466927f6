/*
 * Holds one product listing result as a mutable bean that can be passed through an Android Parcel:
 * its label and state, sort options, refinement groups, records, seller id, navigation, metadata,
 * custom URL parameters and an encrypted full URL. Callers fill it through the setters.
 * writeToParcel writes the ten fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Adding, removing or reordering a
 * field in one of the two methods without the other makes every later field read from the wrong
 * place in the Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductsListingData implements Parcelable {


    private String label;
    private PlpState plpState;
    private List<SortOption> sortOptions;
    private List<RefinementGroup> refinementGroups;
    private List<PlpRecord> records;
    private String sellerId;
    private DepartmentNavigation navigation;
    /**
     * Although the field is spelled metaData, its accessors are getMetadata and setMetadata.
     */
    private Metadata metaData;
    private CustomUrlParam customUrlParam;
    private String encryptedFullUrl;

    public CustomUrlParam getCustomUrlParam() {
        return customUrlParam;
    }

    public String getEncryptedFullUrl() {
        return encryptedFullUrl;
    }

    public String getLabel() {
        return label;
    }

    public Metadata getMetadata() {
        return metaData;
    }

    public DepartmentNavigation getNavigation() {
        return navigation;
    }

    public PlpState getPlpState() {
        return plpState;
    }

    public List<PlpRecord> getRecords() {
        return records;
    }

    public List<RefinementGroup> getRefinementGroups() {
        return refinementGroups;
    }

    public String getSellerId() {
        return sellerId;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public void setCustomUrlParam(CustomUrlParam customUrlParam) {
        this.customUrlParam = customUrlParam;
    }

    public void setEncryptedFullUrl(String encryptedFullUrl) {
        this.encryptedFullUrl = encryptedFullUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMetadata(Metadata metadata) {
        this.metaData = metadata;
    }

    public void setNavigation(DepartmentNavigation navigation) {
        this.navigation = navigation;
    }

    public void setPlpState(PlpState plpState) {
        this.plpState = plpState;
    }

    public void setRecords(List<PlpRecord> records) {
        this.records = records;
    }

    public void setRefinementGroups(List<RefinementGroup> refinementGroups) {
        this.refinementGroups = refinementGroups;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    public ProductsListingData() {
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents, such as file descriptors, inside the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        // writeParcelable writes the class name before the object's data, so a null field is
        // written as a null marker and comes back as null on read.
        dest.writeParcelable(this.plpState, flags);
        // writeList writes each element with writeValue, so every element must be a type Parcel
        // can write. A null list is written as a length of -1.
        dest.writeList(this.sortOptions);
        dest.writeList(this.refinementGroups);
        dest.writeList(this.records);
        dest.writeString(this.sellerId);
        dest.writeParcelable(this.navigation, flags);
        dest.writeParcelable(this.metaData, flags);
        dest.writeParcelable(this.customUrlParam, flags);
        dest.writeString(this.encryptedFullUrl);
    }

    protected ProductsListingData(Parcel in) {
        this.label = in.readString();
        // The class loader of each type is passed so Parcel can find the class whose name
        // writeParcelable stored.
        this.plpState = in.readParcelable(PlpState.class.getClassLoader());
        // readList adds into an existing list, so an empty list is created first. A list that was
        // null when written reads back as an empty list, not null.
        this.sortOptions = new ArrayList<>();
        in.readList(this.sortOptions, SortOption.class.getClassLoader());
        this.refinementGroups = new ArrayList<>();
        in.readList(this.refinementGroups, RefinementGroup.class.getClassLoader());
        this.records = new ArrayList<>();
        in.readList(this.records, PlpRecord.class.getClassLoader());
        this.sellerId = in.readString();
        this.navigation = in.readParcelable(DepartmentNavigation.class.getClassLoader());
        this.metaData = in.readParcelable(Metadata.class.getClassLoader());
        this.customUrlParam = in.readParcelable(CustomUrlParam.class.getClassLoader());
        this.encryptedFullUrl = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild the object, and createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ProductsListingData> CREATOR = new Parcelable.Creator<ProductsListingData>() {
        @Override
        public ProductsListingData createFromParcel(Parcel source) {
            return new ProductsListingData(source);
        }

        @Override
        public ProductsListingData[] newArray(int size) {
            // The returned array has the requested size, and every slot is null.
            return new ProductsListingData[size];
        }
    };
}
