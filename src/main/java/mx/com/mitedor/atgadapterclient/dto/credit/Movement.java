/*
 * Groups the Detail entries for one date, as Gson reads them from the "date" and "detail" keys.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Movement {

    @SerializedName("date")
    private String date;
    /**
     * Null until set, so a response without the key leaves no list; check for null before
     * iterating.
     */
    @SerializedName("detail")
    private List<Detail> detail = null;

    /**
     * @return The date
     */
    @SerializedName("date")
    public String getDate() {
        return date;
    }

    /**
     * @return The detail
     */
    @SerializedName("detail")
    public List<Detail> getDetail() {
        // Returns the stored list itself, so a caller that changes it changes this movement.
        return detail;
    }

    /**
     * @param date The date
     */
    @SerializedName("date")
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @param detail The detail
     */
    @SerializedName("detail")
    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }
}
