/*
 * A carousel of recommended items, with its link values, a name, record-count bounds and a
 * showPrices flag. It can be read from JSON through the SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and the protected Parcel constructor must
 * handle the same values in the same order, because a parcel has no field names and each read
 * takes the next value written. The parcel holds only the two link strings, the two counts, the
 * name and the flag; the item list is not part of it.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;

import com.google.gson.annotations.SerializedName;

public class CarouselContent extends AtgAdapterDto implements Parcelable {

    @SerializedName("recommendedItems")
    private List<RecommendedItem> recommendedItems;

    @SerializedName("moreLinkCategory")
    private String moreLinkCategory;

    @SerializedName("moreLinkStaticTextField")
    private String moreLinkStaticTextField;

    /**
     * These are primitive ints, so a key absent from the JSON leaves 0, not null.
     */
    @SerializedName("minNumRecords")
    private int minNumRecords;

    @SerializedName("maximumNumRecords")
    private int maximumNumRecords;

    @SerializedName("name")
    private String name;

    /**
     * Has no SerializedName, so Gson uses the field name as its key. It starts as TRUE, which a
     * missing key keeps.
     */
    private Boolean showPrices = Boolean.TRUE;

    public CarouselContent() {
    }

    public int getMaximumNumRecords() {
        return maximumNumRecords;
    }

    public int getMinNumRecords() {
        return minNumRecords;
    }

    public String getMoreLinkCategory() {
        return moreLinkCategory;
    }

    public String getMoreLinkStaticTextField() {
        return moreLinkStaticTextField;
    }

    public String getName() {
        return name;
    }

    public List<RecommendedItem> getRecommendedItems() {
        return recommendedItems;
    }

    public Boolean getShowPrices() {
        return showPrices;
    }

    public void setMaximumNumRecords(int maximumNumRecords) {
        this.maximumNumRecords = maximumNumRecords;
    }

    public void setMinNumRecords(int minNumRecords) {
        this.minNumRecords = minNumRecords;
    }

    public void setMoreLinkCategory(String moreLinkCategory) {
        this.moreLinkCategory = moreLinkCategory;
    }

    public void setMoreLinkStaticTextField(String moreLinkStaticTextField) {
        this.moreLinkStaticTextField = moreLinkStaticTextField;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendedItems(List<RecommendedItem> recommendedItems) {
        this.recommendedItems = recommendedItems;
    }

    public void setShowPrices(Boolean showPrices) {
        this.showPrices = showPrices;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moreLinkCategory);
        dest.writeString(this.moreLinkStaticTextField);
        dest.writeInt(this.minNumRecords);
        dest.writeInt(this.maximumNumRecords);
        dest.writeString(this.name);
        // Encoded as one byte, 1 for true and 0 for false. The reader turns any nonzero byte back
        // into true.
        dest.writeByte(this.showPrices ? (byte) 1 : (byte) 0);
    }

    /**
     * The field initializer sets showPrices to TRUE before this body runs, and the last read then
     * replaces it. The read order is two strings, two ints, a string and a byte, matching
     * writeToParcel.
     */
    protected CarouselContent(Parcel in) {
        this.moreLinkCategory = in.readString();
        this.moreLinkStaticTextField = in.readString();
        this.minNumRecords = in.readInt();
        this.maximumNumRecords = in.readInt();
        this.name = in.readString();
        this.showPrices = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray only allocates an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<CarouselContent> CREATOR =
            new Parcelable.Creator<CarouselContent>() {
                @Override
                public CarouselContent createFromParcel(Parcel in) {
                    return new CarouselContent(in);
                }

                @Override
                public CarouselContent[] newArray(int size) {
                    return new CarouselContent[size];
                }
            };
}
