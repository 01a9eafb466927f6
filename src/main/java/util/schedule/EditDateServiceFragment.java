package util.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;

import java.util.Calendar;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.hourselect.HourSelectAdapter;
import util.navigation2.ScreenManager;
import util.schedule2.CalendarDayPresenter;
import util.schedule2.CalendarDayView;
import util.ir.EditServiceFragment;
import util.ir.EditServiceView;

/**
 * Lets the user pick a date and a time slot for an existing service. It passes them to the current
 * EditServiceView and returns to tab 1.
 */
public class EditDateServiceFragment extends BaseFragment2 implements CalendarDayView, TabFragmentHost.TabFragmentListener {

    private CalendarDayPresenter helper;
    private CalendarInfo calendarInfo;
    View rootView;
    HourSelectAdapter adapter;
    /**
     * An empty value means nothing is chosen yet. onNextClicked will not continue while either one
     * is empty.
     */
    String selectedDate = "";
    String selectedHour = "";
    private String ticketId;

    /**
     * calendarInfo must already be set, because the slot list comes from it.
     */
    private void setupHourList(){
        RecyclerView recycler = rootView.findViewById(R.id.recycler_select_hour);
        adapter = new HourSelectAdapter(calendarInfo.getServiceTimeSlots(), (position, hour) -> onHourSelected(position, hour));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setNestedScrollingEnabled(true);
        recycler.setHasFixedSize(true);

        recycler.setAdapter(adapter);
    }

    private void onHourSelected(int position, String hour) {
        adapter.setSelectedPosition(position);
        selectedHour = hour;
        // Rebinds every row so the previously highlighted slot is redrawn along with the new one.
        adapter.notifyItemRangeChanged(0,calendarInfo.getServiceTimeSlots().size());
    }

    private void onDateSelected(CalendarView calendarView, CalendarView view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        int monthValue = month+1;
        // CalendarView months are zero-based, so 1 is added. The text is zero-padded MM/dd/yyyy:
        // month index 2 and day 5 give "03/05/" plus the year. Holidays are matched against this
        // exact text.
        String date = ((monthValue < 10) ? "0"+monthValue : monthValue)+"/"+((day < 10) ? "0"+day : day)+"/"+year;
        // Used only by the weekday checks below. In Calendar, 7 is Saturday and 1 is Sunday.
        calendar.set(year,month,day);
        // With no calendarInfo the pick is ignored and selectedDate keeps its earlier value.
        if(calendarInfo != null){
            if(calendarInfo.getSupplierConfig() !=null
                    && (calendarInfo.getSupplierConfig().getHolidays() == null || !calendarInfo.getSupplierConfig().getHolidays().contains(date))//no es dia festivo
                    && (!calendarInfo.getSupplierConfig().isSaturdayHoliday() || calendar.get(Calendar.DAY_OF_WEEK) != 7)
                    && (!calendarInfo.getSupplierConfig().isSundayHoliday() || calendar.get(Calendar.DAY_OF_WEEK) != 1)){

                // Only an accepted date is stored. A rejected one keeps the previous value while
                // the calendar jumps back to the start date.
                selectedDate = date;
            }else{
                //Fecha no disponible: regresa a la fecha inicial
                calendarView.setDate(helper.parseDateMillis(calendarInfo.getStartDate()));
            }
        }
    }

    private void onNextClicked(View view){
        if(!selectedDate.equals("") && !selectedHour.equals("")){
            //Continuar
            EditServiceView myListener = EditServiceFragment.currentView;
            if(myListener != null){
                // Sends the date joined with its converted time, then the raw hour and the date
                // separately. If no EditServiceView is current, nothing happens.
                myListener.updateServiceDate(selectedDate+" "+helper.convertHourToTime(selectedHour), selectedHour,selectedDate);
                ScreenManager.getInstance().selectTab(1);
            }
        }else{
            showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.choose_date_time_valid));
        }
    }

    /**
     * These argument keys must match the ones read in onCreateView.
     */
    public static EditDateServiceFragment newInstance(CalendarInfo calendarInfo, String ticketId) {
        EditDateServiceFragment instance = new EditDateServiceFragment();
        Bundle args = new Bundle();
        args.putString("ARG_TICKET_ID", ticketId);
        args.putParcelable("ARG_CALENDAR_INFO", calendarInfo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(helper == null)
            helper = new CalendarDayPresenter(this);

        if(getArguments() != null){
            calendarInfo = getArguments().getParcelable("ARG_CALENDAR_INFO");
            ticketId = getArguments().getString("ARG_TICKET_ID");
        }

        // The view is inflated once and then reused. So the listeners and the preset date are set
        // only on first creation, although the arguments are read every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_date_service, container, false);

            //Close button
            View imageNoService = rootView.findViewById(R.id.image_close_modal_service);
            // Closing returns to tab 1 without passing a date.
            imageNoService.setOnClickListener((view)-> ScreenManager.getInstance().selectTab(1));


            Button btnNext = rootView.findViewById(R.id.btn_next);
            CalendarView calendarView = rootView.findViewById(R.id.simpleCalendarView);

            calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> onDateSelected(calendarView, view, year, month, dayOfMonth));
            if(calendarInfo != null){
                if(calendarInfo.getStartDate() != null) {
                    calendarView.setMinDate(helper.parseDateMillis(calendarInfo.getStartDate()));
                    // Preselects the start date, so Next works once only an hour has been chosen.
                    selectedDate = helper.toUsDate(calendarInfo.getStartDate());
                }
                if(calendarInfo.getEndDate() != null) {
                    calendarView.setMaxDate(helper.parseDateMillis(calendarInfo.getEndDate()));
                }
            }

            setupHourList();

            btnNext.setOnClickListener((view)->onNextClicked(view));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is reset on every resume, and bottom navigation stays hidden on this screen.
        interactionListener.initCustomHeader(true, false, false, false, false, AppSession.getInstance().getAppContext().getString(R.string.tracking_service), false);
        interactionListener.showTitleHeader(0);
        interactionListener.showNavigation(false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Nullable
    @Override
    public View onSaveTabFragmentInstance(Bundle args) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle args) {

    }
}
