/*
 * Shows a two-button gift-table screen for the event type and category passed in through
 * newInstance, which onCreate reads back from the arguments. The create button asks an
 * EventEligibilityHandler to check the current profile for the event type, and an onSuccess reply
 * opens the EventDetailFragment step with the matching event configuration. The enter button asks
 * the same handler to load events for the stored email and profile id. An onError reply passes its
 * message to the WantToDoListener and returns to the home tab. The handler is only created in
 * onCreateView, so clicks are only handled after the view exists.
 */
package util.giftregistry5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.callbacks2.EventEligibilityHandler;
import util.giftregistry9.GiftRegistrySelectCategoryFragment;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class WantToDoFragment extends BaseFragment2 implements View.OnClickListener, EventEligibilityHandler.EventEligibilityListener, TabFragmentHost.TabFragmentListener {

    /**
     * Created in onCreateView with this fragment as its listener, so its replies arrive through
     * onSuccess and onError; onClick dereferences it without a null check.
     */
    private EventEligibilityHandler presenter;
    private EventEligibilityHandler.EventEligibilityListener presenterListener = null;
    /**
     * Optional; set through setListener and null-checked in onError, so with no listener an error
     * only navigates home.
     */
    private WantToDoFragment.WantToDoListener listener;

    /**
     * Compared with String.equals against each EventPrincipalData name in navigateToStep1, so the
     * match is case-sensitive.
     */
    private String eventType;
    /**
     * Decides which event list navigateToStep1 searches; it is compared case-insensitively with
     * the celebration type.
     */
    private String eventCategory;
    private EventCategoryDto eventDto;


    private View rootView;
    private Button createTableButton;
    private Button enterTableButton;

    /**
     * Both buttons route their clicks to this fragment's onClick, which tells them apart by view
     * id.
     */
    private void initView(View v) {
        createTableButton = v.findViewById(R.id.btnCreateGiftTable);
        enterTableButton = v.findViewById(R.id.btnEnterGiftTable);

        createTableButton.setOnClickListener(this);
        enterTableButton.setOnClickListener(this);
    }

    /**
     * The bundle keys written here are the ones onCreate looks for; a null eventDto is stored as
     * is.
     */
    public static WantToDoFragment newInstance(String eventType, String eventCategory, EventCategoryDto eventDto) {
        Bundle bundle = new Bundle();
        bundle.putString("keyEventType", eventType);
        bundle.putString("keyEventCategory", eventCategory);
        bundle.putParcelable("keyDto", eventDto);

        WantToDoFragment fragment = new WantToDoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Searches the celebration list when the category equals TYPE_CELEBRATION, ignoring case, and
     * the open-events list otherwise. The first config whose name equals eventType goes into the
     * bundle under "EVENT", and break stops the search there. For example, with a celebration
     * category and two celebration configs where only the second has the same name as eventType,
     * the second config is passed. With no match the bundle has no "EVENT" entry and the detail
     * fragment is still shown.
     */
    private void navigateToStep1() {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle bundle = new Bundle();
        if (eventCategory.equalsIgnoreCase(GiftRegistrySelectCategoryFragment.TYPE_CELEBRATION)) {
            for (EventPrincipalData eventPrincipalData : eventDto.getCelebrationeventsconfig()) {
                if (eventPrincipalData.getName().equals(eventType)) {
                    bundle.putParcelable("EVENT", eventPrincipalData);
                    break;
                }
            }
        } else {
            for (EventPrincipalData eventPrincipalData : eventDto.getOpeneventsconfig()) {
                if (eventPrincipalData.getName().equals(eventType)) {
                    bundle.putParcelable("EVENT", eventPrincipalData);
                    break;
                }
            }
        }
        ScreenManager.getInstance().showFragmentWithBundle(fragment, "GiftRegistryStep1Fragment", bundle);
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onGiftTableChosen(msg);
        }
        ScreenManager.getInstance().goToHomeTab();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        String email;
        String profileId;
        switch (view.getId()) {
            // Only an eligibility check starts here; navigation waits for the handler's onSuccess
            // reply.
            case R.id.btnCreateGiftTable:
                profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                presenter.checkEligibility(profileId, eventType);
                break;
            // Reads the email and profile id from PropertiesManager when clicked, so the most
            // recently stored values are used.
            case R.id.btnEnterGiftTable:
                email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
                profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                presenter.loadEvents(email, profileId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so any argument that newInstance did not supply leaves
        // its field null.
        if (getArguments() != null) {
            if (getArguments().containsKey("keyEventType")) {
                eventType = getArguments().getString("keyEventType");
            }
            if (getArguments().containsKey("keyEventCategory")) {
                eventCategory = getArguments().getString("keyEventCategory");
            }
            if (getArguments().containsKey("keyDto")) {
                eventDto = getArguments().getParcelable("keyDto");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view; the view is kept in
        // rootView for the tab host.
        rootView = inflater.inflate(R.layout.fragment_want_to_do, container, false);
        initView(rootView);
        presenter = new EventEligibilityHandler(this);

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Hands the tab host the same inflated view so its state survives tab switches; the bundle
        // is not written.
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible again, so the header title is
        // restored after returning from another screen.
        interactionListener.initCustomHeader(false, false, false, false, false, "¿Qué deseas hacer?", false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    @Override
    public void onSuccess() {
        navigateToStep1();
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    public void setListener(WantToDoListener listener) {
        this.listener = listener;
    }

    public interface WantToDoListener {
        void onGiftTableChosen(String message);
    }
}
