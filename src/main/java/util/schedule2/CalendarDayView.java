/*
 * Declares nothing itself; the presenter's progress and alert calls come from BaseView2.
 */
package util.schedule2;

import util.base2.BaseView2;

public interface CalendarDayView extends BaseView2 {
}
