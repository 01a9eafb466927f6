/*
 * Converts between Date values and text for a pattern the caller supplies; Auth0Manager2 uses
 * dd-M-yyyy hh:mm:ss with it to store and compare token expiry.
 */
package mx.com.mitedor.shoppingapp.auth0;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static volatile DateFormatter instance;
    private String lastValue = "";
    private String dateFormatPattern = "dd-M-yyyy hh:mm:ss";

    private DateFormatter() {
    }

    public static DateFormatter getInstance() {
        if (instance == null) {
            synchronized (DateFormatter.class) {
                if (instance == null) {
                    instance = new DateFormatter();
                }
            }
        }
        return instance;
    }

    /**
     * A new SimpleDateFormat on each call keeps threads from sharing one formatter. Text that does
     * not fit the pattern throws ParseException, and null throws NullPointerException.
     */
    public Date parseDate(String format, String date) throws ParseException {
        DateFormat formatter = new SimpleDateFormat(format);
        DateFormat formatter2 = new SimpleDateFormat(format);
        return formatter2.parse(date);
    }

    /**
     * Uses the default locale and time zone, the same ones parseDate uses, so a formatted value
     * parses back to the same second.
     */
    public String formatDate(String format, Date date) {
        DateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }
}
