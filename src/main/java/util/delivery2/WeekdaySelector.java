/*
 * Holds the seven weekdays from Monday to Sunday. Each has a localized display label, a fixed
 * uppercase English value and a selected flag. updateSelection marks days by label text,
 * DayAdapter toggles the flags directly on the Weekday objects, and getSelectedDays reads back the
 * values of the selected days in week order.
 */
package util.delivery2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.giftregistry4.ShortLabel;

public class WeekdaySelector {
    /**
     * The same list is returned by getDays. DayAdapter indexes it by position, so this order is
     * the row order.
     */
    private List<Weekday> days = new ArrayList<>();

    public WeekdaySelector() {
        Weekday mon = new Weekday(CommonUtils.getStringSafe(R.string.lunes), "MONDAY");
        Weekday tue = new Weekday(CommonUtils.getStringSafe(R.string.martes), "TUESDAY");
        Weekday wed = new Weekday(CommonUtils.getStringSafe(R.string.miercoles), "WEDNESDAY");
        Weekday thu = new Weekday(CommonUtils.getStringSafe(R.string.jueves), "THURSDAY");
        Weekday fri = new Weekday(CommonUtils.getStringSafe(R.string.viernes), "FRIDAY");
        Weekday sat = new Weekday(CommonUtils.getStringSafe(R.string.sabado), "SATURDAY");
        Weekday sun = new Weekday(CommonUtils.getStringSafe(R.string.domingo), "SUNDAY");
        days.add(mon);
        days.add(tue);
        days.add(wed);
        days.add(thu);
        days.add(fri);
        days.add(sat);
        days.add(sun);
    }

    /**
     * Clears every day, then selects each day whose label equals an opted text, ignoring case.
     * Matching uses display labels, not values, and opted texts that match nothing are skipped. A
     * null list returns before clearing, so the current selection is kept.
     */
    public void updateSelection(List<ShortLabel> optedDays) {
        if (optedDays == null || days == null) {
            return;
        }
        for (Weekday day: days) {
            day.setSelected(false);
        }
        for(ShortLabel opted: optedDays) {
            for (Weekday day: days) {
                if (day.label.equalsIgnoreCase(opted.getText())) {
                    day.setSelected(true);
                }
            }
        }
    }


    public List<Weekday> getDays() {
        return days;
    }

    /**
     * Builds a new list on each call, ordered Monday to Sunday whatever order the days were
     * toggled in.
     */
    public ArrayList<String> getSelectedDays() {
        final ArrayList<String> ids = new ArrayList<>();
        for (Weekday day: days) {
            if (day.isSelected()) {
                ids.add(day.value);
            }
        }
        return ids;
    }

    class Weekday {
        private String label;
        /**
         * The value getSelectedDays returns for this day, as opposed to the label shown on screen.
         */
        private String value;
        private boolean selected = false;

        public Weekday(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
