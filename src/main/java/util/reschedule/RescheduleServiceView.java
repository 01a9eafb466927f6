/*
 * Receives the calendar info that RescheduleServicePresenter loads for a ticket.
 */
package util.reschedule;

import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;

import util.base2.BaseView2;

public interface RescheduleServiceView extends BaseView2 {
  void onCalendarInfoLoaded(CalendarInfo calendarInfo);
}
