/*
 * Carries details of a search response, namely an attribution token string, a cached flag and a
 * total time integer, and passes them through an Android Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the Parcel constructor is declared, so the class has no no-argument constructor and a plain
 * new Metadata() does not compile.
 */
public class Metadata implements Parcelable {

    private String searchAttributionToken;
    private boolean cached;
    private int totalTime;

    /**
     *
     * @return The searchAttributionToken
     */
    public String getSearchAttributionToken() {
        return searchAttributionToken;
    }

    /**
     *
     * @return The cached
     */
    public boolean isCached() {
        return cached;
    }

    /**
     *
     * @return The totalTime
     */
    public int getTotalTime() {
        return totalTime;
    }

    /**
     *
     * @param searchAttributionToken The searchAttributionToken
     */
    public void setSearchAttributionToken(String searchAttributionToken) {
        this.searchAttributionToken = searchAttributionToken;
    }

    /**
     *
     * @param cached The cached
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     *
     * @param totalTime The totalTime
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchAttributionToken);
        // The flag is stored as a single byte, 1 for true and 0 for false; the constructor turns
        // any nonzero byte back into true.
        dest.writeByte((byte) (cached ? 1 : 0));
        // totalTime follows the byte, and the constructor reads string, byte, int in this same
        // order.
        dest.writeInt(totalTime);
    }

    protected Metadata(Parcel in) {
        searchAttributionToken = in.readString();
        cached = in.readByte() != 0;
        totalTime = in.readInt();
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
