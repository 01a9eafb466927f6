/*
 * Holds search suggestions: the original search text and a list of related searches. Gson fills
 * the fields from the JSON keys named below, and the Parcel methods write and read the two fields
 * in the same order.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SuggestionsData implements Parcelable {

    @SerializedName("originalSearch")
    private String originalSearch;

    @SerializedName("relatedSearches")
    private List<String> relatedSearches;

    public String getOriginalSearch() {
        return originalSearch;
    }

    public List<String> getRelatedSearches() {
        return relatedSearches;
    }

    public void setOriginalSearch(String originalSearch) {
        this.originalSearch = originalSearch;
    }

    public void setRelatedSearches(List<String> relatedSearches) {
        this.relatedSearches = relatedSearches;
    }

    public SuggestionsData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originalSearch);
        // writeStringList writes a count and then each string, and a null list is written as -1.
        dest.writeStringList(this.relatedSearches);
    }

    protected SuggestionsData(Parcel in) {
        this.originalSearch = in.readString();
        // createStringArrayList returns a new ArrayList, or null when -1 was written. A null list
        // therefore survives the round trip, unlike the readList pattern used for
        // ProductsListingData.
        this.relatedSearches = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SuggestionsData> CREATOR = new Parcelable.Creator<SuggestionsData>() {
        @Override
        public SuggestionsData createFromParcel(Parcel source) {
            return new SuggestionsData(source);
        }

        @Override
        public SuggestionsData[] newArray(int size) {
            return new SuggestionsData[size];
        }
    };
}
