/*
 * Lets the user pick a service day and time slot, writes them into the ticket parameters and moves
 * to the next request step. Dates are bounded by the start and end dates in the init service's
 * calendar info. They are also filtered by the supplier's holiday list and weekend flags. The time
 * slots come from the same calendar info through HourSelectAdapter. CalendarDayPresenter logs a
 * schedule analytics event once per fragment instance and converts dates and slot labels; the
 * shopping model, ticket parameters, init service, root view and resume flag are fields of
 * RequestServiceFragment.
 */
package util.schedule2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import java.util.Calendar;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.hourselect.HourSelectAdapter;
import util.order3.ProductDetails;
import util.requestservice.RequestServiceFragment;

public class CalendarDayFragment extends RequestServiceFragment implements CalendarDayView {
  private CalendarDayPresenter presenter;
  HourSelectAdapter adapter;
  /**
   * Both hold "" until chosen, and onNextClicked refuses to continue while either is empty;
   * selectedDate uses MM/dd/yyyy and selectedHour holds the raw slot label.
   */
  String selectedDate = "";
  String selectedHour = "";

  public CalendarDayFragment() {
    super();
  }

  /**
   * Differs from newInstanceWithFlag only in not writing KEY_GO_TO_RESUME.
   */
  public static CalendarDayFragment newInstance(ProductDetails shoppingModel, CreateTicketParams createTicketParams, InitServiceDTO initService, int shoppingStep) {
    final CalendarDayFragment fragment = new CalendarDayFragment();
    final Bundle args = new Bundle();
    args.putParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL, shoppingModel);
    args.putInt(RequestServiceFragment.KEY_SHOPPING_STEP, shoppingStep);
    args.putParcelable(RequestServiceFragment.KEY_CREATE_TICKETS, createTicketParams);
    args.putParcelable(RequestServiceFragment.KEY_INIT_SERVICE, initService);
    fragment.setArguments(args);
    return fragment;
  }

  public static CalendarDayFragment newInstanceWithFlag(ProductDetails shoppingModel, CreateTicketParams createTicketParams, InitServiceDTO initService,  boolean goToResumeStep, int shoppingStep) {
    final CalendarDayFragment fragment = new CalendarDayFragment();
    final Bundle args = new Bundle();
    args.putParcelable(RequestServiceFragment.KEY_SHOPPING_MODEL, shoppingModel);
    args.putBoolean(RequestServiceFragment.KEY_GO_TO_RESUME, goToResumeStep);
    args.putInt(RequestServiceFragment.KEY_SHOPPING_STEP, shoppingStep);
    args.putParcelable(RequestServiceFragment.KEY_INIT_SERVICE, initService);
    args.putParcelable(RequestServiceFragment.KEY_CREATE_TICKETS, createTicketParams);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Analytics fire only when the presenter is first created, so a rebuilt view does not log
    // again; without supplier config the supplier name is sent as "".
    if (presenter == null) {
      presenter = new CalendarDayPresenter(this);
      if (initService.getCalendarInfo() != null && initService.getCalendarInfo().getSupplierConfig() != null)
        presenter.trackScheduleAnalytics(shoppingModel, initService.getCalendarInfo().getSupplierConfig().getSupplierName(), String.valueOf(createTicketParams.getStrTickets()), createTicketParams.getAddressName(), createTicketParams.getDetalle2());
      else
        presenter.trackScheduleAnalytics(shoppingModel, "", String.valueOf(createTicketParams.getStrTickets()), createTicketParams.getAddressName(), createTicketParams.getDetalle2());

    }

    // Inflated once and then reused, so the calendar bounds, slot list and listeners are set up
    // only on that first inflation.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_step_calendar_day, container, false);
      Button       continueButton = rootView.findViewById(R.id.btn_next);
      CalendarView calendarView   = rootView.findViewById(R.id.simpleCalendarView);
      calendarView.setOnDateChangeListener((view, year, monthOfYear, dayOfMonth) -> onDateChanged(view, year, monthOfYear, dayOfMonth));
      if(initService.getCalendarInfo()!=null) {
        // The start date is both the earliest pickable day and the preselected one, so
        // selectedDate is preset in MM/dd/yyyy without going through the holiday checks in
        // onDateChanged.
        if(initService.getCalendarInfo().getStartDate()!=null){
        calendarView.setMinDate(presenter.parseDateMillis(initService.getCalendarInfo().getStartDate()));
        calendarView.setDate(presenter.parseDateMillis(initService.getCalendarInfo().getStartDate()));
        selectedDate = presenter.toUsDate(initService.getCalendarInfo().getStartDate());
        }
        if(initService.getCalendarInfo().getEndDate()!=null){
        calendarView.setMaxDate(presenter.parseDateMillis(initService.getCalendarInfo().getEndDate()));
        }
      }
      // Without calendar info no adapter is attached and no slot can be chosen, so onNextClicked
      // shows the error on every tap.
      if(initService.getCalendarInfo()!=null)
        setupTimeSlots();
      if(goToResume)
        continueButton.setText(getContext().getString(R.string.ok));
      continueButton.setOnClickListener(view -> onNextClicked(view));
    }

    return rootView;
  }

  /**
   * The adapter reports taps back through onHourSelected.
   */
  private void setupTimeSlots() {
    final RecyclerView list = rootView.findViewById(R.id.recycler_select_hour);
    adapter = new HourSelectAdapter(initService.getCalendarInfo().getServiceTimeSlots(),
        (position, item) -> onHourSelected(position, item)
    );

    final LinearLayoutManager layoutManagerItems = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    layoutManagerItems.setOrientation(RecyclerView.VERTICAL);
    list.setLayoutManager(layoutManagerItems);
    list.setNestedScrollingEnabled(true);
    list.setHasFixedSize(true);
    list.setAdapter(adapter);
  }

  private void onHourSelected(final int index, final String item) {
    adapter.setSelectedPosition(index);
    selectedHour = item;
    // Rebinds every row, not only the tapped one, so the previously selected row is redrawn too.
    adapter.notifyItemRangeChanged(0, initService.getCalendarInfo().getServiceTimeSlots().size());
  }

  // Accepts the picked day unless the supplier configuration rules it out; stored as MM/dd/yyyy
  private void onDateChanged(CalendarView view, int year, int monthOfYear, int dayOfMonth) {

    // CalendarView months are zero-based: January arrives as 0, becomes 1 and is padded to "01",
    // matching the format the holiday list is checked against.
    monthOfYear = monthOfYear + 1;
    String month = monthOfYear < 10 ? "0" + monthOfYear : String.valueOf(monthOfYear);
    String day   = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
    String date  = month + "/" + day + "/" + year;

    Calendar calendar = Calendar.getInstance();
    // The Calendar is built only to find the weekday, and set takes a zero-based month again,
    // hence the minus one.
    calendar.set(year, monthOfYear - 1, dayOfMonth);

    // Without calendar info no day is accepted, and without supplier config every day is. A
    // rejected day leaves the previous selectedDate in place.
    if(initService.getCalendarInfo() != null) {
      if(initService.getCalendarInfo().getSupplierConfig() != null) {
        // A day is accepted only if it is not in the holidays list, is not a Saturday when
        // Saturdays are holidays, and is not a Sunday when Sundays are holidays.
        if (initService.getCalendarInfo().getSupplierConfig().getHolidays() == null || (initService.getCalendarInfo().getSupplierConfig().getHolidays() != null && !initService.getCalendarInfo().getSupplierConfig().getHolidays().contains(date))) {
          if (!initService.getCalendarInfo().getSupplierConfig().isSaturdayHoliday() || calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            if (!initService.getCalendarInfo().getSupplierConfig().isSundayHoliday() || calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
              selectedDate = date;
            }
          }
        }
      } else {
        selectedDate = date;
      }
    }
  }

  private void onNextClicked(View view) {
    if(selectedDate.equals("") || selectedHour.equals(""))
      showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.choose_date_time_valid));
    else {
      // Builds the start field from the date and a 24-hour time, e.g. a "9 AM" slot gives the date
      // followed by "09:00:00"; the date and the raw slot label are also stored separately.
      createTicketParams.setStrFecInicio(selectedDate + " " + presenter.convertHourToTime(selectedHour));
      createTicketParams.setDate(selectedDate);
      createTicketParams.setHour(selectedHour);
      // The ticket parameters are updated in place before goToNextStep runs with the shopping
      // model.
      goToNextStep(shoppingModel);
    }
  }
}
