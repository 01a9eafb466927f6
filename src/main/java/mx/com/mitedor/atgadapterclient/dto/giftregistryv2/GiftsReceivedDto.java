/*
 * Carries a received-gifts response. Gson fills two counts and four lists from the JSON keys named
 * in @SerializedName, and the Parcelable methods move those six fields between Android components.
 * Only the fields declared here are written to the Parcel; nothing inherited from AtgAdapterDto is
 * written by writeToParcel. itemsInfo and categoryItemsInfos use typed-list calls backed by their
 * element CREATOR, while categoryList and filterParameters use generic list calls that tag each
 * element with its type.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

/**
 * Obtiene todos los registros de giftReceived
 *
 */
public class GiftsReceivedDto extends AtgAdapterDto implements Parcelable {

    /**
     * entero con el numero de regalos obtenidos
     */
    @SerializedName("newPruchaseCount")
    private int newPruchaseCount;

    /**
     * entero con el numero de items
     */
    @SerializedName("itemsCount")
    private int itemsCount;

    /**
     * listado de items
     */
    @SerializedName("itemsInfo")
    private List<ItemInfo> itemsInfo;

    /**
     * lista de info de categoria de items
     */
    @SerializedName("categoryItemsInfo")
    private List<CategoryItemsInfo> categoryItemsInfos;

    /**
     * categoria
     */
    @SerializedName("categoryList")
    private List<Category> categoryList;

    /**
     * parametros de filtrado
     */
    @SerializedName("filteringParameters")
    private List<FilterParameter> filterParameters;

    public GiftsReceivedDto(){
        //constructor por defecto
    }

    public List<CategoryItemsInfo> getCategoryItemsInfos() {
        return categoryItemsInfos;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<FilterParameter> getFilterParameters() {
        return filterParameters;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public List<ItemInfo> getItemsInfo() {
        return itemsInfo;
    }

    public int getNewPruchaseCount() {
        return newPruchaseCount;
    }

    public void setCategoryItemsInfos(List<CategoryItemsInfo> categoryItemsInfos) {
        this.categoryItemsInfos = categoryItemsInfos;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public void setFilterParameters(List<FilterParameter> filterParameters) {
        this.filterParameters = filterParameters;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public void setItemsInfo(List<ItemInfo> itemsInfo) {
        this.itemsInfo = itemsInfo;
    }

    public void setNewPruchaseCount(int newPruchaseCount) {
        this.newPruchaseCount = newPruchaseCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // itemsInfo is written first even though it is declared third, and the constructor reads
        // it first as well; both sides must keep this order. writeTypedList stores the size (-1
        // for a null list) and then each element without a class name, so createTypedArrayList
        // turns a null list back into null.
        dest.writeTypedList(this.itemsInfo);
        dest.writeInt(this.newPruchaseCount);
        dest.writeInt(this.itemsCount);
        dest.writeTypedList(this.categoryItemsInfos);
        // writeList tags every element with its type so that readList can rebuild it. Each element
        // must be a type Parcel knows how to write, or writing throws.
        dest.writeList(this.categoryList);
        dest.writeList(this.filterParameters);
    }

    protected GiftsReceivedDto(Parcel in) {
        this.itemsInfo = in.createTypedArrayList(ItemInfo.CREATOR);
        this.newPruchaseCount = in.readInt();
        this.itemsCount = in.readInt();
        this.categoryItemsInfos = in.createTypedArrayList(CategoryItemsInfo.CREATOR);
        // readList appends into an existing list, so the list is created first. A list that was
        // null when written reads back as this empty list rather than null, unlike itemsInfo.
        this.categoryList = new ArrayList<>();
        in.readList(this.categoryList, Category.class.getClassLoader());
        this.filterParameters = new ArrayList<>();
        in.readList(this.filterParameters, FilterParameter.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR when unmarshalling, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<GiftsReceivedDto> CREATOR = new Parcelable.Creator<GiftsReceivedDto>() {
        @Override
        public GiftsReceivedDto createFromParcel(Parcel source) {
            return new GiftsReceivedDto(source);
        }

        @Override
        public GiftsReceivedDto[] newArray(int size) {
            return new GiftsReceivedDto[size];
        }
    };
}
