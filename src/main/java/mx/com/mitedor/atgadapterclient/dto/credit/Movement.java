package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import util.u5.c;

public class Movement {

    @c("date")
    private String date;
    /**
     * detail starts as null, not an empty list, and stays null until set. Check it before
     * iterating.
     */
    @c("detail")
    private List<Detail> detail = null;

    /**
     * @return The date
     */
    @c("date")
    public String getDate() {
        return date;
    }

    /**
     * @return The detail
     */
    @c("detail")
    public List<Detail> getDetail() {
        return detail;
    }

    /**
     * @param date The date
     */
    @c("date")
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @param detail The detail
     */
    @c("detail")
    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }
}
