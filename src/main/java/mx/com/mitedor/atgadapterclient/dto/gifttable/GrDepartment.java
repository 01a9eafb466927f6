/*
 * Holds one department of an event's gift list, a name plus its list of GrSku items, filled either
 * by Gson from JSON or by Android's Parcel mechanism. writeToParcel writes the name first and then
 * the list, and the Parcel constructor reads them back in that same order, so the two must change
 * together or the fields are misread.
 */
package mx.com.mitedor.atgadapterclient.dto.gifttable;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GrDepartment implements Parcelable, Serializable {
    /*---------------------------Atributes---------------------------*/
    @SerializedName("departmentName")
    private String departmentName = null;

    @SerializedName("grSkus")
    private List<GrSku> grSkus = null;


    /*---------------------------Methods---------------------------*/

    public GrDepartment() {
    }

    @SuppressWarnings("WeakerAccess")
    protected GrDepartment(Parcel in) {
        departmentName = in.readString();
        // A fresh list is created here because readList adds into an existing list rather than
        // returning a new one.
        grSkus = new ArrayList<>();
        in.readList(this.grSkus, null);
    }

    @SerializedName("departmentName")
    public String getDepartmentName() {
        return departmentName;
    }

    @SerializedName("grSkus")
    public List<GrSku> getGrSkus() {
        return grSkus;
    }

    @SerializedName("departmentName")
    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @SerializedName("grSkus")
    public void setGrSkus(List<GrSku> grSkus) {
        this.grSkus = grSkus;
    }

    //---------------------------Parcelable Methods---------------------------


    public static final Creator<GrDepartment> CREATOR = new Creator<GrDepartment>() {
        @Override
        public GrDepartment createFromParcel(Parcel in) {
            return new GrDepartment(in);
        }

        @Override
        public GrDepartment[] newArray(int size) {
            return new GrDepartment[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departmentName);
        dest.writeList(grSkus);
    }

}
