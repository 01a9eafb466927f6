package mx.com.mitedor.shoppingapp.home.model;

/**
 * The server's current date-time and time zone, as the countdown banner uses them.
 */
public class DateTimeModel {
    private String dateTime;
    private String timeZone;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
