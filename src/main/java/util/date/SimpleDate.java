/*
 * Holds a year, month and day as plain integers, parsing them from a dash-separated string and
 * printing them zero-padded in the same order.
 */
package util.date;

import java.text.ParseException;
import java.util.Locale;

public class SimpleDate {
    private final int year;
    private final int month;
    private final int day;

    public SimpleDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
    public static SimpleDate parse(String text) throws ParseException {
        // No range check is made, so parts 1, 13 and 40 give month 13 and day 40, and toString
        // prints the year as 0001.
        String[] parts = text.split("-");
        if (parts.length != 3) {
            throw new ParseException("Expected datestring format 'yyyy-mm-dd' but found: " + text, 0);
        }
        // A non-numeric part throws NumberFormatException, not ParseException.
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        int day = Integer.parseInt(parts[2]);
        return new SimpleDate(year, month, day);
    }
    @Override public String toString() {
        // Locale.ROOT keeps the padded digits ASCII whatever the default locale.
        return String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day);
    }
}
