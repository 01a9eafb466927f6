/*
 * Callbacks through which calendar data, contact edits and a new service date reach the
 * edit-service screen.
 */
package util.ir;

import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;

import util.base2.BaseView2;

public interface EditServiceView extends BaseView2 {
    void updateContactInfo(String name, String phone, String email);
    void updateServiceDate(String commitment, String selectedHour, String selectedDate);
    void showCalendarInfo(CalendarInfo calendarInfo);
}
