/*
 * Shows a service ticket's contact details and scheduled date and time, and lets the user change
 * them before saving. The ticket and a shopping-detail model arrive as parcelable arguments. The
 * presenter fetches calendar data for the ticket id and returns it through showCalendarInfo, which
 * either stores it or hides the date card. updateContactInfo and updateServiceDate write edits
 * into one shared CreateTicketParams and refresh the labels, and the save button passes that
 * object with the ticket to the presenter. onCreate must run before onCreateView, because the view
 * code reads the ticket and presenter that onCreate sets up.
 */
package util.ir;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;
import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.schedule.EditDateServiceFragment;
import util.tracking2.ContactEditFragment;

/**
 * Serves as the EditServiceView that the presenter drives, and also as a tab-host listener whose
 * four callbacks are empty or return null.
 */
public class EditServiceFragment extends BaseFragment2 implements EditServiceView, TabFragmentHost.TabFragmentListener {

    /**
     * Static handle on the instance whose view was created most recently. It is set in
     * onCreateView and cleared in onDestroy only if it still points to this instance, so
     * destroying an older fragment leaves a newer one reachable.
     */
    public static EditServiceView currentView;
    private CardView dateCard;
    private CardView personalDataCard;
    private TextView editDateLabel;
    private TextView editPersonalDataLabel;
    private View rootView;
    private EditServicePresenter presenter;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvDate;
    private TextView tvHour;
    private Button saveButton;
    private TrackServiceDto ticket;
    /**
     * Holds the contact info copied from the ticket and the calendar info delivered by the
     * presenter, and is the object handed to the contact and date edit screens. It is recreated on
     * every onCreateView, so earlier calendar info is dropped until the next load result arrives.
     */
    private InitServiceDTO initService;
    private ProductDetails shoppingModel;
    /**
     * Collects the update request across edits. It is created once per fragment and sent as-is on
     * save, so any field no edit touched keeps its initial value.
     */
    private CreateTicketParams createParams = new CreateTicketParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing presenter if onCreate runs again on the same instance.
        if (presenter == null) {
            presenter = new EditServicePresenter(this);
        }

        // Arguments are set by newInstance, and the ticket id starts the calendar fetch as early
        // as possible.
        if (getArguments() != null) {
            shoppingModel = getArguments().getParcelable("ARG_MODEL_MY_SHOPPING");
            ticket = getArguments().getParcelable("ARG_TICKET");
            presenter.loadCalendarInfo(ticket.getSiebelTicketId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Published here rather than in onCreate, so the static handle points to an instance whose
        // view exists.
        currentView = this;
        rootView = inflater.inflate(R.layout.fragment_edit_service, container, false);
        dateCard = (CardView) rootView.findViewById(R.id.cv_date);
        personalDataCard = (CardView) rootView.findViewById(R.id.cv_personal_data);
        editPersonalDataLabel = (TextView) rootView.findViewById(R.id.edit_personal_data);
        editDateLabel = (TextView) rootView.findViewById(R.id.edit_date);
        initService = new InitServiceDTO();
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_email);
        tvDate = (TextView) rootView.findViewById(R.id.tv_date);
        saveButton = (Button) rootView.findViewById(R.id.btn_save);
        tvHour = (TextView) rootView.findViewById(R.id.tv_hour);

        saveButton.setOnClickListener(view -> onSaveClick(view));

        // The calendar load is issued again here, so each view creation refills calendar info into
        // the freshly created initService.
        if (ticket != null) {
            presenter.loadCalendarInfo(ticket.getSiebelTicketId());

            // Contact labels are filled only when the ticket has both details and contact info.
            // Otherwise initService keeps null contact info, which updateContactInfo checks before
            // writing to it.
            if (ticket.getServiceTicketDetails() != null && ticket.getServiceTicketDetails().getContactInfo() != null) {
                initService.setContactInfo(ticket.getServiceTicketDetails().getContactInfo());
                tvName.setText(initService.getContactInfo().getName());
                tvPhone.setText(initService.getContactInfo().getPhone());
                tvEmail.setText(initService.getContactInfo().getEmail());
            }

            // The date and hour labels keep their layout text when the ticket has no value for
            // them.
            if (ticket.getServiceDate() != null) {
                tvDate.setText(ticket.getServiceDate());
            }

            if (ticket.getServiceTimeSlot() != null) {
                tvHour.setText(ticket.getServiceTimeSlot());
            }
        }

        personalDataCard.setOnClickListener(view -> onEditContactClick(view));

        dateCard.setOnClickListener(view -> onEditDateClick(view));

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (currentView == this) {
            currentView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the header title and navigation each time the fragment resumes.
        interactionListener.initCustomHeader(true, false, false,
                false, false, AppSession.getInstance().getAppContext().getString(R.string.edit_the_service),
                false);
        interactionListener.showTitleHeader(0);
        interactionListener.showNavigation(true);
    }

    private void onSaveClick(View v) {
        // Sends the accumulated params. If neither update method has run, the request carries only
        // the initial state of CreateTicketParams.
        presenter.updateService(createParams, ticket);
    }

    private void onEditContactClick(View v) {
        // Passes initService itself, so the contact screen works on the same object whose contact
        // info this fragment fills.
        ScreenManager.getInstance().showFragment(ContactEditFragment.newInstance(initService), "EditContactInfoFragment");
    }

    private void onEditDateClick(View v) {
        // getCalendarInfo stays null until showCalendarInfo has stored a non-null result.
        ScreenManager.getInstance().showFragment(
                EditDateServiceFragment.newInstance(initService.getCalendarInfo(), ticket.getSiebelTicketId()),
                "EditDateServiceFragment");
    }

    /**
     * The keys match those read in onCreate, and both objects must be Parcelable to go into the
     * Bundle.
     */
    public static EditServiceFragment newInstance(TrackServiceDto ticket, ProductDetails detail) {
        EditServiceFragment fragment = new EditServiceFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_TICKET", ticket);
        args.putParcelable("ARG_MODEL_MY_SHOPPING", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateContactInfo(String name, String phone, String email) {
        // Sets the ticket id and clears the three status strings, so the order of edits matters. A
        // date edit followed by a contact edit leaves strEdoSS and strSubEdo empty, while a
        // contact edit followed by a date edit leaves them set to Trabajando and Agendado.
        createParams.setStrIdSS(ticket.getSiebelTicketId());
        tvEmail.setText(email);
        createParams.setStrEdoSS("");
        createParams.setStrSubEdo("");
        createParams.setStrPais("");
        // Contact info exists only if the ticket carried it. Without it, phone and email still
        // reach the labels and the request, but not the model.
        if (initService.getContactInfo() != null) {
            initService.getContactInfo().setEmail(email);
            initService.getContactInfo().setPhone(phone);
        }
        tvPhone.setText(phone);
        // An empty value leaves any earlier phone or email in the request unchanged.
        if (!phone.equals("")) {
            createParams.setStrTelContacto(phone);
        }

        if (!email.equals("")) {
            createParams.setStrEmailContacto(email);
        }
    }

    @Override
    public void updateServiceDate(String commitmentDate, String selectedHour, String selectedDate) {
        // Marks the request as scheduled with the chosen commitment date, and writes the new date
        // and slot into the ticket so that save-time analytics report the new values.
        createParams.setStrIdSS(ticket.getSiebelTicketId());
        createParams.setStrPais("");
        createParams.setStrEdoSS("Trabajando");
        createParams.setStrSubEdo("Agendado");
        createParams.setStrFecCompromiso(commitmentDate);
        ticket.setServiceDate(selectedDate);
        ticket.setServiceTimeSlot(selectedHour);
        tvDate.setText(selectedDate);
        tvHour.setText(selectedHour);
    }

    @Override
    public void showCalendarInfo(CalendarInfo calendarInfo) {
        // A null result hides the date label and card, so the date edit cannot be opened from this
        // screen.
        if (calendarInfo != null) {
            initService.setCalendarInfo(calendarInfo);
        } else {
            editDateLabel.setVisibility(View.GONE);
            dateCard.setVisibility(View.GONE);
        }
    }

    /**
     * The tab-host callbacks need no work in this screen.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return null;
    }
}
