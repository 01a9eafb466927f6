/*
 * Carries a paged gift-registry listing. Gson maps the paging values, price order, search keyword,
 * suggestion link, item count and three lists from JSON, and the Parcelable methods pass these ten
 * fields between Android components. Paging and count values are kept as strings exactly as
 * received, with no numeric parsing. writeToParcel and the Parcel constructor walk the fields in
 * one shared order, writing the strings directly and all three lists through the generic
 * writeList/readList pair. Fields inherited from AtgAdapterDto are not written to the Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftsRegisterDto extends AtgAdapterDto implements Parcelable {
    /**
     * recordsPerPage, totalRecords and currentPage are all strings, so comparing them or computing
     * pages needs a parse by the caller that copes with null or non-numeric text.
     */
    @SerializedName("recordsPerPage")
    @Expose
    private String recordsPerPage;
    @SerializedName("totalRecords")
    @Expose
    private String totalRecords;
    @SerializedName("currentPage")
    @Expose
    private String currentPage;
    @SerializedName("priceOrder")
    @Expose
    private String priceOrder;
    @SerializedName("searchKeyword")
    @Expose
    private String searchKeyword;
    @SerializedName("filteringParameters")
    @Expose
    private List<FilteringParameters> filteringParameters;
    @SerializedName("deliveryAddressInfo")
    @Expose
    private List<DeliveryAddressInfo> deliveryAddressInfo;
    @SerializedName("categoryItemsInfo")
    @Expose
    private List<CategoryItemsInfo> categoryItemsInfo;
    @SerializedName("suggestionLink")
    @Expose
    private String suggestionLink;
    /**
     * itemsCount is a String here, unlike the int itemsCount in GiftsReceivedDto, so an absent key
     * gives null rather than 0.
     */
    @SerializedName("itemsCount")
    @Expose
    private String itemsCount;

    /**
     *
     * @return
     * The categoryItemsInfo
     */
    public List<CategoryItemsInfo> getCategoryItemsInfo() {
        return categoryItemsInfo;
    }

    /**
     *
     * @param categoryItemsInfo
     * The categoryItemsInfo
     */
    public void setCategoryItemsInfo(List<CategoryItemsInfo> categoryItemsInfo) {
        this.categoryItemsInfo = categoryItemsInfo;
    }

    /**
     *
     * @return
     * The currentPage
     */
    public String getCurrentPage() {
        return currentPage;
    }

    /**
     *
     * @param currentPage
     * The currentPage
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     *
     * @return
     * The deliveryAddressInfo
     */
    public List<DeliveryAddressInfo> getDeliveryAddressInfo() {
        return deliveryAddressInfo;
    }

    /**
     *
     * @param deliveryAddressInfo
     * The deliveryAddressInfo
     */
    public void setDeliveryAddressInfo(List<DeliveryAddressInfo> deliveryAddressInfo) {
        this.deliveryAddressInfo = deliveryAddressInfo;
    }

    /**
     *
     * @return
     * The filteringParameters
     */
    public List<FilteringParameters> getFilteringParameters() {
        return filteringParameters;
    }

    /**
     *
     * @param filteringParameters
     * The filteringParameters
     */
    public void setFilteringParameters(List<FilteringParameters> filteringParameters) {
        this.filteringParameters = filteringParameters;
    }

    /**
     *
     * @return
     * The itemsCount
     */
    public String getItemsCount() {
        return itemsCount;
    }

    /**
     *
     * @param itemsCount
     * The itemsCount
     */
    public void setItemsCount(String itemsCount) {
        this.itemsCount = itemsCount;
    }

    /**
     *
     * @return
     * The priceOrder
     */
    public String getPriceOrder() {
        return priceOrder;
    }

    /**
     *
     * @param priceOrder
     * The priceOrder
     */
    public void setPriceOrder(String priceOrder) {
        this.priceOrder = priceOrder;
    }

    /**
     *
     * @return
     * The recordsPerPage
     */
    public String getRecordsPerPage() {
        return recordsPerPage;
    }

    /**
     *
     * @param recordsPerPage
     * The recordsPerPage
     */
    public void setRecordsPerPage(String recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    /**
     *
     * @return
     * The searchKeyword
     */
    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     *
     * @param searchKeyword
     * The searchKeyword
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     *
     * @return
     * The suggestionLink
     */
    public String getSuggestionLink() {
        return suggestionLink;
    }

    /**
     *
     * @param suggestionLink
     * The suggestionLink
     */
    public void setSuggestionLink(String suggestionLink) {
        this.suggestionLink = suggestionLink;
    }

    /**
     *
     * @return
     * The totalRecords
     */
    public String getTotalRecords() {
        return totalRecords;
    }

    /**
     *
     * @param totalRecords
     * The totalRecords
     */
    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Keeps a no-argument constructor alongside the protected Parcel one. Gson uses it when it is
     * present, and callers need it to build an instance through the setters.
     */
    public GiftsRegisterDto(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout and must match the constructor exactly: five
        // strings, then three lists, then suggestionLink and itemsCount.
        dest.writeString(this.recordsPerPage);
        dest.writeString(this.totalRecords);
        dest.writeString(this.currentPage);
        dest.writeString(this.priceOrder);
        dest.writeString(this.searchKeyword);
        // All three lists go through writeList, which tags each element with its type.
        // categoryItemsInfo is written this way here but as a typed list in GiftsReceivedDto, so
        // in each class the read call in the constructor must stay paired with its own writer.
        dest.writeList(this.filteringParameters);
        dest.writeList(this.deliveryAddressInfo);
        dest.writeList(this.categoryItemsInfo);
        dest.writeString(this.suggestionLink);
        dest.writeString(this.itemsCount);
    }

    protected GiftsRegisterDto(Parcel in) {
        this.recordsPerPage = in.readString();
        this.totalRecords = in.readString();
        this.currentPage = in.readString();
        this.priceOrder = in.readString();
        this.searchKeyword = in.readString();
        // readList only appends, so each list is created before it is read. A list that was null
        // when written comes back as an empty ArrayList, never as null.
        this.filteringParameters = new ArrayList<>();
        in.readList(this.filteringParameters, FilteringParameters.class.getClassLoader());
        this.deliveryAddressInfo = new ArrayList<>();
        in.readList(this.deliveryAddressInfo, DeliveryAddressInfo.class.getClassLoader());
        this.categoryItemsInfo = new ArrayList<>();
        // The class loader of the element type lets readList resolve the tagged elements, so it
        // must be able to load the classes actually stored in the list.
        in.readList(this.categoryItemsInfo, CategoryItemsInfo.class.getClassLoader());
        this.suggestionLink = in.readString();
        this.itemsCount = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unmarshalling, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<GiftsRegisterDto> CREATOR = new Parcelable.Creator<GiftsRegisterDto>() {
        @Override
        public GiftsRegisterDto createFromParcel(Parcel source) {
            return new GiftsRegisterDto(source);
        }

        @Override
        public GiftsRegisterDto[] newArray(int size) {
            return new GiftsRegisterDto[size];
        }
    };
}
