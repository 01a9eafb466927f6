/*
 * Shows the event-type and event-date filters of a gift-registry event search and lets the user
 * change or clear them. The filter values live in an EventSearchParams object kept in the
 * AppSession session map under "eventSearchParams". onCreateView reads that object into the
 * eventType and eventDate strings, and onResume renders them. Tapping the kind row opens
 * KindSearchFilterFragment. Tapping the date row opens a date picker whose choice is written
 * straight back into the shared params. Both the date pick and the clear button set the
 * "updateSearchGiftRegistry" session flag to true before going to the home tab.
 */
package util.giftregistry11;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.DatePickerFragment;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;

public class EventSearchFilterFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    View rootView;
    private LinearLayout kindLayout, dateLayout;
    private TextView kindText, dateText;
    /**
     * An empty string, never null, means no type filter, and onResume then hides kindText.
     */
    private String eventType = "";
    private String eventDate = "";
    private Button cleanFiltersButton;
    /**
     * Seeds the date picker and is rebuilt on every tap of the date row. It is null when the shown
     * date text cannot be parsed.
     */
    private Calendar calendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume runs after the view is created and sets the header again with different values,
        // replacing this setup.
        interactionListener.initCustomHeader(false, true, true, false, false, "", false);
        rootView = inflater.inflate(R.layout.fragment_event_search_filter, container, false);

        // Null type or date in the session params become empty strings, so onResume can test
        // emptiness without null checks. The values are read once per view creation, so later
        // session changes show only after the view is rebuilt or after this fragment writes
        // eventDate itself.
        EventSearchParams params = (EventSearchParams) AppSession.getInstance().getSessionParams().get("eventSearchParams");
        eventDate = params.getEventDate() != null ? params.getEventDate() : "";
        eventType = params.getEventType() != null ? params.getEventType() : "";

        bindViews();
        setListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(interactionListener != null){
            interactionListener.initCustomHeader(true, false, false, false, false, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
        }
        // An empty filter hides its label instead of showing a blank line.
        if (eventType.equalsIgnoreCase("")){
            kindText.setVisibility(View.GONE);
        } else {
            kindText.setVisibility(View.VISIBLE);
            kindText.setText(eventType);
        }
        if (eventDate.equalsIgnoreCase("")){
            dateText.setVisibility(View.GONE);
        } else {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(eventDate);
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the already inflated view back to the tab host. outState is not written.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent args) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent args) {

    }

    public void bindViews() {
        cleanFiltersButton = rootView.findViewById(R.id.clean_filters);
        kindText = rootView.findViewById(R.id.txtKind);
        dateText = rootView.findViewById(R.id.txtDateEvent);
        dateLayout = rootView.findViewById(R.id.lnDate);
        kindLayout = rootView.findViewById(R.id.lnKind);
    }

    /**
     * Nulls only the date and type on the shared params object and keeps it, so its other values
     * stay as they were. If the session holds no params, null is put back under the same key.
     * Either way the update flag is raised and the home tab is shown.
     */
    View.OnClickListener clearFiltersListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            EventSearchParams params = (EventSearchParams) AppSession.getInstance().getSessionParams().get("eventSearchParams");

            if (params != null) {
                params.setEventDate(null);
                params.setEventType(null);
            }

            AppSession.getInstance().getSessionParams().put("eventSearchParams", params);
            AppSession.getInstance().getSessionParams().put("updateSearchGiftRegistry", true);

            ScreenManager.getInstance().goToHomeTab();
        }
    };

    public void setListeners() {
        cleanFiltersButton.setOnClickListener(clearFiltersListener);
        dateLayout.setOnClickListener(dateClickListener);
        kindLayout.setOnClickListener(kindClickListener);
    }

    /**
     * Opens the type list as its own fragment. That fragment saves the choice, not this one.
     */
    public View.OnClickListener kindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KindSearchFilterFragment fragment = new KindSearchFilterFragment();
            ScreenManager.getInstance().showFragment(fragment, "KindSearchFilterFragment");
        }
    };

    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment newFragment = new DatePickerFragment();
            try {
                // A fresh Calendar is built on each tap. An empty or unparseable date label throws
                // ParseException, so calendar is set to null before it is passed to the picker.
                calendar = Calendar.getInstance();
                Date date = AppConstants.dateFormat.parse(dateText.getText().toString());
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = null;
            }
            newFragment.setCalendar(calendar);
            newFragment.setListener(new DatePickerFragment.DateSelectListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {
                    // The picker month is zero-based, hence month + 1, and no zero padding is
                    // added, so month 0 and day 5 give "5/1/" followed by the year. The label, the
                    // eventDate field and the session params all receive this same string. Then
                    // the update flag is raised and the home tab is shown.
                    dateText.setText(day + "/" + (month + 1) + "/" + year);
                    eventDate = day + "/" + (month + 1) + "/" + year;
                    EventSearchParams params = (EventSearchParams) AppSession.getInstance().getSessionParams().get("eventSearchParams");
                    params.setEventDate(eventDate);
                    AppSession.getInstance().getSessionParams().put("eventSearchParams", params);
                    AppSession.getInstance().getSessionParams().put("updateSearchGiftRegistry", true);
                    ScreenManager.getInstance().goToHomeTab();
                }
            });

            newFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "datePicker");
        }
    };

}
