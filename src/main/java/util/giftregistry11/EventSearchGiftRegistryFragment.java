/*
 * Collects gift-registry search criteria and runs one of two searches through a
 * GiftRegistrySearchPresenter. One is an advanced search by celebrant name with optional date and
 * event type; the other is an exact search by event number. A button press goes through
 * validateFields, which checks the required fields, and then performSearch. performSearch builds
 * an EventSearchParams, stores it with the search mode in the reused searchBundle, publishes an
 * analytics event and starts the request. Results arrive in onResponse, which, depending on the
 * endpoint, either navigates to the results screen with searchBundle or shows an alert. The
 * presenter also supplies the event-type options for the kind field.
 */
package util.giftregistry11;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventsBySearchableAdvanceDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.DatePickerFragment;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.base2.BaseFragment2;
import util.giftregistry10.GiftRegistrySearchPresenter;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;

public class EventSearchGiftRegistryFragment extends BaseFragment2 implements GiftRegistrySearchPresenter.SearchResultListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private EditTextField nameField, firstNameField, lastNameField, dateField, kindField, eventField;
    private Button searchButton;
    private Button searchButton2;
    /**
     * Created once per fragment instance in onCreateView and kept when the view is rebuilt, so
     * options it already loaded survive.
     */
    private GiftRegistrySearchPresenter presenter;
    private Calendar calendar;

    /**
     * On success, the open and celebration descriptions are handed to the presenter to build its
     * option list. On a null or unsuccessful response, the kind field is disabled instead.
     */
    private void showEventCategories(EventCategoryDto eventCategories) {
        if (eventCategories != null && eventCategories.isSuccessful()) {
            String openEvents = eventCategories.getOpeneventsdesc();
            String etiquetteEvents = eventCategories.getCelebrationeventsdesc();
            presenter.initOptions(openEvents, etiquetteEvents);
        } else {
            setEnableView(kindField, false);
        }
    }

    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        try {
            // An empty or unparseable date text ends in ParseException, which leaves calendar null
            // for the picker. The field is parsed with AppConstants.isoDateFormat.
            calendar = Calendar.getInstance();
            Date date = AppConstants.isoDateFormat.parse(dateField.getText().toString());
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            calendar = null;
        }


        newFragment.setCalendar(calendar);
        newFragment.setListener(new DatePickerFragment.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Builds year/month/day with a two-digit month and day from the zero-based picker
                // month. Month 8 and day 7 give the year followed by "/09/07". Month 9 needs no
                // padding because month + 1 is already two digits, giving "/10/".
                String date = year + "/" + ((month < 9) ? "0" + (month + 1) : (month + 1)) + "/" + ((day < 10) ? "0" + day : day);
                dateField.setText(date);
            }
        });
        newFragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        // Any endpoint not listed is ignored by the switch.
        switch (endpoint) {
            case EventCategories:
                EventCategoryDto eventCategory = (EventCategoryDto) response;
                showEventCategories(eventCategory);
                break;
            case GetEventsBySearchableAdvance:
                GetEventsBySearchableAdvanceDto searchAdvance = (GetEventsBySearchableAdvanceDto) response;
                // Navigation uses searchBundle as filled by the latest performSearch. An
                // unsuccessful or empty result does nothing here.
                if (searchAdvance.isSuccessful() && !searchAdvance.getEvents().isEmpty()) {
                    presenter.requestGoTo(searchBundle, "result_search_gift_registry", "event_search_gift");
                }
                break;
            case GetEventsBySearchableExact:
                GetEventsBySearchableAdvanceDto searchExact = (GetEventsBySearchableAdvanceDto) response;
                if (searchExact.isSuccessful() && !searchExact.getEvents().isEmpty()) {

                    // The status checks run only when AppSession holds a user event list.
                    // Otherwise any successful non-empty result navigates directly at the bottom
                    // of this case.
                    if (AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null) {
                        // If the first result matches one of the user's own events whose status is
                        // "Cerrado", the no-results alert is shown and the method returns without
                        // navigating.
                        for (EventInfoDto userEvent : AppSession.getUserEvents().getEventList()) {
                            if (userEvent.getEventStatus().equals("Cerrado") && userEvent.getEventId().equals(searchExact.getEvents().get(0).getEventId())) {
                                DialogUtils.showSimpleAlert(getContext(), "", "No existen eventos para los criterios de búsqueda proporcionados, revisa tus datos e intenta nuevamente.", "Aceptar", null);
                                return;
                            }
                        }

                        // Only the first result's status is checked, and either "Active" or
                        // "Activo" is accepted. Any other status shows the same alert.
                        if (searchExact.getEvents().get(0).getEventStatus().equals("Active") || searchExact.getEvents().get(0).getEventStatus().equals("Activo")) {
                            presenter.requestGoTo(searchBundle, "result_search_gift_registry", "event_search_gift");
                        } else {
                            DialogUtils.showSimpleAlert(getContext(), "", "No existen eventos para los criterios de búsqueda proporcionados, revisa tus datos e intenta nuevamente.", "Aceptar", null);
                        }
                        // Leaves the switch so the unconditional navigation below is skipped.
                        break;
                    }

                    presenter.requestGoTo(searchBundle, "result_search_gift_registry", "event_search_gift");
                }
                break;
        }
    }

    @Override
    public void onOptionSelected(String option) {
        kindField.setText(option);
    }

    /**
     * The presenter shows the option list and reports the choice back through onOptionSelected.
     */
    public View.OnClickListener kindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.showOptionsDialog();
        }
    };
    /**
     * Set by performSearch to record which search ran. onResponse goes by endpoint, not by this
     * flag.
     */
    private boolean exactSearch = false;

    /**
     * Reused for every search and cleared at the start of performSearch, so when onResponse
     * navigates it holds the last request.
     */
    private Bundle searchBundle = new Bundle();

    public View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            validateFields(55);
        }
    };

    public View.OnClickListener searchByEventListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            validateFields(66);
        }
    };

    /**
     * Enter on the last-name field only hides the keyboard and consumes the key. It does not start
     * a search.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                hideKeyboard();
                return true;
            }
            return false;
        }
    };

    // 55: search by name, 66: search by event number
    private void validateFields(int buttonId) {
        // Each field's TextInputLayout is two parents up, so a different layout nesting would make
        // these casts throw ClassCastException. Errors on all three layouts are cleared first so
        // that a previous failure does not linger.
        TextInputLayout name = (TextInputLayout) nameField.getParent().getParent();
        TextInputLayout first = (TextInputLayout) firstNameField.getParent().getParent();
        TextInputLayout event = (TextInputLayout) eventField.getParent().getParent();

        name.setError(null);
        first.setError(null);
        event.setError(null);

        switch (buttonId) {
            case 55:

                // Fields are checked in order, and only the first empty one is reported, with its
                // hint (asterisk removed) naming the field in the message. Here whitespace-only
                // text counts as empty, but performSearch sends the untrimmed text.
                if (TextUtils.isEmpty(nameField.getText().toString().trim())) {
                    name.setError(getString(R.string.msg_empty_edittext));
                    showMessage(getString(R.string.msg_empty_edittext_named, name.getHint().toString().replace("*", "")));
                    return;
                }

                if (TextUtils.isEmpty(firstNameField.getText().toString().trim())) {
                    first.setError(getString(R.string.msg_empty_edittext));
                    showMessage(getString(R.string.msg_empty_edittext_named, first.getHint().toString().replace("*", "")));
                    return;
                }
                break;
            case 66:
                if (TextUtils.isEmpty(eventField.getText().toString().trim())) {
                    event.setError(getString(R.string.msg_empty_edittext));
                    showMessage(getString(R.string.msg_empty_edittext_named, event.getHint().toString().replace("*", "")));
                    return;
                }
                break;
        }
        // An id other than 55 or 66 skips all checks and goes straight to performSearch.
        performSearch(buttonId);
    }

    private void performSearch(int buttonId) {
        // Clearing removes the Product and FROM entries of the previous search before new ones are
        // put.
        searchBundle.clear();
        EventSearchParams eventSearchParams = new EventSearchParams();
        switch (buttonId) {
            case 55:

                exactSearch = false;

                // Only non-empty fields are copied, so blank criteria stay unset in the params.
                // firstNameField fills the paternal-name parameter, and lastNameField fills the
                // mother's name.
                if (!TextUtils.isEmpty(nameField.getText().toString())) {
                    eventSearchParams.setFirstNameOrNickName(nameField.getText().toString());
                }

                if (!TextUtils.isEmpty(firstNameField.getText().toString())) {
                    eventSearchParams.setLastNameOrPaternalName(firstNameField.getText().toString());
                }

                if (!TextUtils.isEmpty(lastNameField.getText().toString())) {
                    eventSearchParams.setMotherName(lastNameField.getText().toString());
                }

                if (!TextUtils.isEmpty(dateField.getText().toString())) {
                    eventSearchParams.setEventDate(dateField.getText().toString());
                }

                if (!TextUtils.isEmpty(kindField.getText().toString())) {
                    eventSearchParams.setEventType(kindField.getText().toString());
                }

                if (!TextUtils.isEmpty(dateField.getText().toString())) {
                    eventSearchParams.setEventDate(dateField.getText().toString());
                }

                // Analytics receives the first name, date and type, and any of these is null when
                // its field was left blank.
                Bundle bndl = new Bundle();
                bndl.putString("selection", "buscar_mesa_nombre");
                bndl.putString("nombre",eventSearchParams.getFirstNameOrNickName());
                bndl.putString("fecha",eventSearchParams.getEventDate());
                bndl.putString("tipo",eventSearchParams.getEventType());

                LiverpoolAnalytics.publish(getString(R.string.mesa_regalos), bndl, ShoppingAppApplication.getAppContext());

                break;
            case 66:
                exactSearch = true;
                if (!TextUtils.isEmpty(eventField.getText().toString())) {
                    eventSearchParams.setEventNumber(eventField.getText().toString());
                }
                Bundle bndl2 = new Bundle();
                bndl2.putString("selection", "buscar_mesa_numero");
                bndl2.putString("numero_mesa", eventSearchParams.getEventNumber());

                LiverpoolAnalytics.publish(getString(R.string.mesa_regalos), bndl2, ShoppingAppApplication.getAppContext());

                break;
        }

        // Advanced searches start at page 1 with 30 results per page. Exact searches send no
        // paging values.
        if(!exactSearch) {
            eventSearchParams.setPageNum(String.valueOf(1));
            eventSearchParams.setResultsPerPage(String.valueOf(30));
        }

        searchBundle.putSerializable("keyParamsToSearch", eventSearchParams);
        searchBundle.putBoolean("keyExactlySearch", exactSearch);

        try {

            // When this screen was opened with a Product argument, that argument and its FROM
            // source are forwarded to the results screen, with FROM defaulting to "shopping bag".
            // With no arguments, getArguments() returns null, the exception is caught and
            // searchBundle goes without them.
            if (getArguments().containsKey("Product")) {
                searchBundle.putParcelable("Product", getArguments().getParcelable("Product"));
                searchBundle.putString("FROM", getArguments().containsKey("FROM") ? getArguments().getString("FROM") : "shopping bag");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        hideKeyboard();

        if (!exactSearch) {
            // Advanced searches reset the update flag that the filter screens set to true, while
            // exact searches leave it unchanged. Both show a busy dialog in the fragment container
            // before the request.
            AppSession.getInstance().getSessionParams().put("updateSearchGiftRegistry", false);
            ScreenManager.getInstance().showMessageDialog("Buscando", R.id.fragment_container);
            eventSearchParams.setPageNum(String.valueOf(1));
            eventSearchParams.setResultsPerPage(String.valueOf(30));
            presenter.searchAdvanced(eventSearchParams);
        } else {
            ScreenManager.getInstance().showMessageDialog("Buscando", R.id.fragment_container);
            presenter.searchExact(eventSearchParams);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A Product argument turns gift-registry mode off. No Product, or null arguments through
        // the caught exception, leaves it on. onResume picks the header from this mode.
        try {
            if (getArguments().containsKey("Product")) {
                setGiftRegistry(false);
            } else {
                setGiftRegistry(true);
            }
        } catch (Exception ex) {
            setGiftRegistry(true);
        }


        rootView = inflater.inflate(R.layout.fragment_event_search_gift_registry, container, false);
        // Keeps an existing presenter when the view is re-created. The listener must be set before
        // any request so that callbacks reach this fragment.
        if (presenter == null) {
            presenter = new GiftRegistrySearchPresenter();
            presenter.listener = this;
        }
        bindViews();
        setListeners();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are static flags on AnalyticsManager, so destroying this fragment turns debug and
        // tracking off for the whole process.
        AnalyticsManager.isDebugEnabled = false;
        AnalyticsManager.isTrackingEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGiftRegistry()) {
            interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, "Búsqueda de festejado");
        } else {
            interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.title_search_event_one_page), false);
        }
        showBottomNavigation(false);
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the existing view for the tab host and leaves outState untouched.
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches only when the presenter has no options yet, so a rebuilt view reuses the list
        // already loaded.
        if (presenter.getOptions().isEmpty()) presenter.fetchEvents();
    }

    public void bindViews() {
        nameField = rootView.findViewById(R.id.edtName);
        firstNameField = rootView.findViewById(R.id.edtFirstName);
        lastNameField = rootView.findViewById(R.id.edtLastName);
        eventField = rootView.findViewById(R.id.edtEvent);
        dateField = rootView.findViewById(R.id.edtDate);
        kindField = rootView.findViewById(R.id.edtKind);
        searchButton = rootView.findViewById(R.id.btnSearchGift);
        searchButton2 = rootView.findViewById(R.id.btnSearchGift2);
    }

    public void setListeners() {
        dateField.setOnClickListener(dateClickListener);
        kindField.setOnClickListener(kindClickListener);
        searchButton.setOnClickListener(searchClickListener);
        // Both buttons go through validateFields with different ids: searchButton runs the name
        // search and searchButton2 the event-number search.
        searchButton2.setOnClickListener(searchByEventListener);

        //Enter key
        lastNameField.setOnKeyListener(keyListener);
    }

    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDatePicker();
        }
    };
}
