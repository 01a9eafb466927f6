/*
 * Holds a list of guests, each with its own list of companions, plus a pending-companions count,
 * parsed by Gson from the guestInfo and pendingCompanionsCount keys. The object can also move
 * between Android components as a Parcelable. writeToParcel writes the list and then the count,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetListNotApprovedDto extends AtgAdapterDto implements Parcelable {

    @Expose
    @SerializedName("guestInfo")
    private List<Guestinfo> guestinfo;
    @Expose
    @SerializedName("pendingCompanionsCount")
    private Integer pendingcompanionscount;
    /**
     * Android finds this public static CREATOR field by name to rebuild instances. newArray only
     * allocates an array of nulls, and createFromParcel delegates to the Parcel constructor.
     */
    public final static Creator<GetListNotApprovedDto> CREATOR = new Creator<GetListNotApprovedDto>() {

        @Override
        public GetListNotApprovedDto[] newArray(int size) {
            return (new GetListNotApprovedDto[size]);
        }

        @Override
        public GetListNotApprovedDto createFromParcel(Parcel in) {
            return new GetListNotApprovedDto(in);
        }
    };

    /**
     * The reads must mirror writeToParcel exactly: the list first, then the count. Swapping them,
     * or adding a field on one side only, shifts every later read.
     */
    protected GetListNotApprovedDto(Parcel in) {
        // The field is set to a fresh ArrayList before readList fills it, so guestinfo is never
        // null after unparceling. For example, a list written with three guests comes back as a
        // new list with three entries.
        in.readList(this.guestinfo = new ArrayList<>(), (GuestInfo.class.getClassLoader()));
        // readValue returns what writeValue stored, so a null count comes back as null rather than
        // 0.
        this.pendingcompanionscount = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * No args constructor
     */
    public GetListNotApprovedDto() {
    }

    public List<Guestinfo> getGuestinfo() {
        return guestinfo;
    }

    public Integer getPendingcompanionscount() {
        return pendingcompanionscount;
    }

    public void setGuestinfo(List<Guestinfo> guestinfo) {
        this.guestinfo = guestinfo;
    }

    public void setPendingcompanionscount(Integer pendingcompanionscount) {
        this.pendingcompanionscount = pendingcompanionscount;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size and then each element through writeValue, which stores these
        // Serializable entries by Java serialization.
        dest.writeList(guestinfo);
        dest.writeValue(pendingcompanionscount);
    }

    /**
     * This type must stay Serializable, because serializing each Guestinfo into the parcel also
     * serializes every Companioninfo in its list.
     */
    public static class Companioninfo implements Serializable {

        @Expose
        @SerializedName("companionId")
        private String companionid;
        @Expose
        @SerializedName("firstName")
        private String firstname;
        @Expose
        @SerializedName("lastName")
        private String lastname;

        public String getCompanionid() {
            return companionid;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setCompanionid(String companionid) {
            this.companionid = companionid;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

    }

    /**
     * Each list element goes into the parcel by Java serialization, so this type and its field
     * types must stay serializable. The companioninfo list is null when the JSON omits it.
     */
    public static class Guestinfo implements Serializable {

        @Expose
        @SerializedName("companionInfo")
        private List<Companioninfo> companioninfo;
        @Expose
        @SerializedName("firstName")
        private String firstname;
        @Expose
        @SerializedName("guestId")
        private String guestid;
        @Expose
        @SerializedName("lastName")
        private String lastname;

        public List<Companioninfo> getCompanioninfo() {
            return companioninfo;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getGuestid() {
            return guestid;
        }

        public String getLastname() {
            return lastname;
        }

        public void setCompanioninfo(List<Companioninfo> companioninfo) {
            this.companioninfo = companioninfo;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setGuestid(String guestid) {
            this.guestid = guestid;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

    }

}
