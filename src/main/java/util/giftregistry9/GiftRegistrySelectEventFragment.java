/*
 * Lets the user pick one event from a category's enabled events and then, once signed in, submits
 * that choice before opening the event's detail screen. The category DTO and the
 * celebration-or-other type arrive as fragment arguments, and loadEvents turns the matching event
 * list into the names offered by the option picker presenter. The presenter reports back through
 * onOptionSelected, onGiftTableChosen and onResult. An EventCategories result replaces the
 * category and, for a signed-in user with events, pushes the want-to-do screen, while a
 * CreationEligibility result opens the detail screen. pendingMessage carries an advertisement text
 * so that onResume can show it again.
 */
package util.giftregistry9;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.giftregistry3.GiftOptionPicker;
import util.giftregistry5.EventDetailFragment;
import util.giftregistry5.WantToDoFragment;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;

/**
 * A simple {@link Fragment} subclass for select your gift registry in the flow of create.
 */
public class GiftRegistrySelectEventFragment extends BaseFragment2 implements GiftOptionPicker.OptionListener,
        DynamicKeyCache.Callback2, WantToDoFragment.WantToDoListener, TabFragmentHost.TabFragmentListener {
    /**
     * Inflated once per onCreateView; also handed back to the tab host by
     * onSaveTabFragmentInstance.
     */
    private View rootView;
    private EditTextField eventField;
    private TextInputLayout eventFieldLayout;
    private TextView titleView;
    private TextView disclaimerView;
    private ImageView iconView;
    private Button nextStepButton;
    private EventCategoryDto eventCategory;
    /**
     * Compared case-insensitively with TYPE_CELEBRATION; any other value, including this empty
     * default when no arguments were given, selects the open-events list.
     */
    private String eventTypes = "";
    /**
     * Set by onGiftTableChosen so onResume can redisplay the advertisement; cleared when the event
     * field is tapped or the want-to-do screen is pushed.
     */
    private String pendingMessage;
    private AdvertisementView advertisementView;

    //PRESENTER
    private GiftOptionPicker presenter;
    /**
     * Names of enabled events only, in list order; this is what the picker shows, so an empty list
     * means nothing can be chosen.
     */
    List<String> eventNames = new ArrayList<>();
    /**
     * Full event list for the current type, disabled entries included; onOptionSelected searches
     * it for the disclaimer text.
     */
    private List<EventPrincipalData> events = new ArrayList<>();

    public View.OnClickListener eventFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dropping the message here keeps onResume from bringing the advertisement back after
            // the user starts choosing.
            pendingMessage = null;
            advertisementView.setVisibility(View.GONE);

            // Empty when no category was loaded or every event is disabled; an alert replaces an
            // empty picker.
            if(eventNames.size() == 0){
                DialogUtils.showSimpleAlert(getContext(), null, "No tienes eventos disponibles", "Aceptar", null);
            } else {
                presenter.showOptions(eventNames);
            }
        }
    };


    public View.OnClickListener nextStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goToNextStep();
        }
    };


    /**
     * Validates that an event was chosen, then either submits the profile id and event name
     * through the presenter, whose CreationEligibility result leads to openSelectedEvent, or
     * starts login; a successful login reaches onActivityResult, which fetches again.
     */
    private void goToNextStep() {
        if (eventField.getText().toString().isEmpty()) {
            eventFieldLayout.setError(getString(R.string.gift_registry_select_error));
        } else {
            // An empty string clears the error shown by a previous failed attempt.
            eventFieldLayout.setError("");
            boolean isLoggedIn = AppSession.getInstance().isUserLoggedIn();
            if(isLoggedIn) {
                presenter.submitPair(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId), eventField.getText().toString());
            } else {
                Intent i = new Intent(getContext(), LoginActivity.class);
                startActivityForResult(i, BaseActivity2.VALIDATE_FOR_GIFT_REGISTRY_EVENT_CODE);
            }
        }
    }

    /**
     * Cleared first so repeated calls do not duplicate names; with a null category the names stay
     * empty and events keeps its old list. Example: events [A enabled, B disabled, C enabled] give
     * names [A, C].
     */
    private void loadEvents() {
        eventNames.clear();
        if (eventCategory == null) {
            return;
        }
        if (eventTypes.equalsIgnoreCase(GiftRegistrySelectCategoryFragment.TYPE_CELEBRATION)) {
            events = eventCategory.getCelebrationeventsconfig();
        } else {
            events = eventCategory.getOpeneventsconfig();
        }

        for (EventPrincipalData data : events) {
            if (data.getEnalbed()) {
                eventNames.add(data.getName());
            }
        }
    }

    /**
     * Looks up the event whose name exactly (case-sensitively) equals the field text, stopping at
     * the first match. If nothing matches, the bundle has no "EVENT" entry but the detail screen
     * is still shown.
     */
    private void openSelectedEvent() {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle bundle = new Bundle();

        if (eventTypes.equalsIgnoreCase(GiftRegistrySelectCategoryFragment.TYPE_CELEBRATION)) {
            for (EventPrincipalData data : eventCategory.getCelebrationeventsconfig()) {
                if (data.getName().equals(eventField.getText().toString())) {
                    bundle.putParcelable("EVENT", data);
                    break;
                }
            }
        } else {
            for (EventPrincipalData data : eventCategory.getOpeneventsconfig()) {
                if (data.getName().equals(eventField.getText().toString())) {
                    bundle.putParcelable("EVENT", data);
                    break;
                }
            }
        }


        ScreenManager.getInstance().showFragmentWithBundle(fragment, "GiftRegistryStep1Fragment", bundle);
    }

    /**
     * Stores the option as pendingMessage before touching views, so even if the view updates
     * throw, for instance when the views are not bound yet, onResume can still show it; the field
     * is cleared so an event must be picked again.
     */
    @Override
    public void onGiftTableChosen(String option) {
        pendingMessage = option;

        try {
            advertisementView.setText(option);
            advertisementView.setVisibility(View.VISIBLE);
            eventField.setText(null);
        } catch (Exception e) {
            // Exceptions while updating the views are ignored
        }
    }

    /**
     * A null object means the call failed; results are dispatched by endpoint in both cases.
     */
    @Override
    public void onResult(AtgAdapterDto object, ApiClient.Endpoint endpoint) {
        if (object != null) {
            switch (endpoint) {

                case EventCategories:
                    // Replaces the category from arguments with the fetched one and rebuilds the
                    // name list for the current type.
                    eventCategory = (EventCategoryDto) object;
                    loadEvents();

                    boolean isUserLoggedIn = AppSession.getInstance().isUserLoggedIn();
                    if (isUserLoggedIn) {
                        // The want-to-do screen is pushed only when the session holds user events
                        // with a total above zero; otherwise this screen stays.
                        if (AppSession.getUserEvents() != null && AppSession.getUserEvents().getTotalEvents() > 0) {
                            pendingMessage = null;

                            // Passes the current field text, the type and the freshly loaded
                            // category to the next screen.
                            WantToDoFragment wantToDoFragment = WantToDoFragment.newInstance(eventField.getText().toString(),eventTypes,eventCategory);
                            wantToDoFragment.setListener(this);
                            ScreenManager.getInstance().showFragmentWithTag(wantToDoFragment, "", true, null);
                        }
                    }

                    break;

                case CreationEligibility:
                    openSelectedEvent();
                    break;

                default:

                    break;
            }
        } else {

            switch (endpoint) {

                case CreationEligibility:
                    // No action on a failed eligibility check
                    break;

                default:
                    // Any failed call other than the eligibility check empties the field, forcing
                    // a new selection.
                    eventField.setText("");
                    break;
            }
        }
    }

    /**
     * The loop does not break, so with duplicate names the last match's disclaimer wins; with no
     * match the disclaimer text is left unchanged.
     */
    @Override
    public void onOptionSelected(String option) {
        for (EventPrincipalData data : events) {
            if (data.getName().equals(option)) {
                disclaimerView.setText(data.getDisclaimermsg());
            }
        }
        eventField.setText(option);
        eventFieldLayout.setError("");
    }

    /**
     * Called back once the "gift_table_celebrationPage" module requested in onViewCreated is
     * updated; header title and field hint come from that module's keys.
     */
    @Override
    public void onFinished() {
        interactionListener.initCustomHeader(false, false, false, false, false, DynamicKeyCache.getInstance(getContext()).getValue("gift_table_celebrationPage", "celebrationPage.celebrationselect.title"), false);
        eventField.setHint(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_celebrationPage", "celebrationPage.celebrationselect.message"));
    }

    /**
     * Branches on resultCode alone; the request code is not checked, so any child activity result
     * reaches this logic.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                // Skips the fetch when the fragment is no longer attached after returning from
                // login.
                if(!isAdded())
                    return;
                presenter.fetch(profileId);
                break;
            case Activity.RESULT_CANCELED:
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", getString(R.string.msg_error_login_cancel));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments hold the category under "DTO" and the type under "TYPES"; loadEvents only
        // touches lists, so it can run before any view exists.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventCategory = (EventCategoryDto) getArguments().getParcelable("DTO");
            eventTypes = getArguments().getString("TYPES");
            loadEvents();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interactionListener.enableMegaMenu(false);
        rootView = inflater.inflate(R.layout.fragment_gift_registry_select_event, container, false);


        // Created once per fragment instance and kept across view recreation; this fragment is its
        // selection listener, error listener and result callback.
        if (presenter == null) {
            presenter = new GiftOptionPicker(AppSession.getInstance().getAppContext());
            presenter.setSelectionListener(this);
            presenter.setErrorListener(this);
            presenter.callback = this;
        }


        // Views must be bound first, because updateHeader and bindListeners use the bound fields.
        bindViews();
        updateHeader();
        bindListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies a message stored while the fragment was away, or hides the advertisement when
        // there is none.
        if (pendingMessage != null) {
            advertisementView.setText(pendingMessage);
            advertisementView.setVisibility(View.VISIBLE);
            eventField.setText(null);
        } else {
            advertisementView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle args) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle args) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_celebrationPage", this);
    }



    /**
     * Picks the celebration title and icon when the type matches TYPE_CELEBRATION, otherwise the
     * all-events ones.
     */
    public void updateHeader() {
        if (eventTypes.equalsIgnoreCase(GiftRegistrySelectCategoryFragment.TYPE_CELEBRATION)) {
            titleView.setText(getText(R.string.gift_celebration_registry));
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_celebrations));
        } else {
            titleView.setText(getText(R.string.gift_all_registry));
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_all_events));
        }
    }

    public void bindViews() {
        eventField = rootView.findViewById(R.id.edtSelectOption);
        eventFieldLayout = rootView.findViewById(R.id.layoutSelectoOption);
        titleView = rootView.findViewById(R.id.lblTitle);
        nextStepButton = rootView.findViewById(R.id.btnNextStep);
        iconView = rootView.findViewById(R.id.imgKindCelebration);
        disclaimerView = rootView.findViewById(R.id.txt_disclaimer);
        advertisementView = rootView.findViewById(R.id.advertisement_select_event);
    }

    public void bindListeners() {
        eventField.setOnClickListener(eventFieldClickListener);
        nextStepButton.setOnClickListener(nextStepClickListener);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) { }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) { }
}
