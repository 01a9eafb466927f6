/*
 * Shows the current gift event's name, image and list of celebrated people, and sends the screen's
 * buttons to the presenter or to an edit dialog. onCreateView builds an EventInfoRequest, installs
 * its callback, runs initView, reads the current event from AppSession and requests its summary;
 * the callback then fills the views from the returned GetEventEditDetailsDto. Edit dialogs are
 * opened with this fragment as target and request code 1, and onActivityResult asks for the
 * summary again when they return result 1, so the page refreshes through the same callback.
 * initView is rerun from onViewCreated and onViewStateRestored to bind the views and listeners
 * again.
 */
package util.giftevents;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebrityInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventDetailsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventEditDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Owner;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.EditCelebratedFragment;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;
import util.giftregistry2.EventInfoRequest;
import util.giftregistry7.StakeholderAdapter;
import util.giftregistry9.GiftRegistrySelectCategoryFragment;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.navigation2.PropertiesManager;

public class EventInfoFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener{
    /**
     * Makes the network calls; its callback, set in onCreateView, is the only code that fills
     * eventDetails and the stakeholder list.
     */
    private EventInfoRequest presenter;

    /**
     * Replaced by each GetEventEditDetailsDto result and null until the first one arrives; passed
     * on to the edit dialogs and to the update_event screen.
     */
    private EventDetailsInfo eventDetails = null;
    /**
     * The session's current event, read in onCreateView before the first summary request; its id
     * keys every refresh and its owners decide the edit flags in the row click handler.
     */
    private EventInfoDto eventInfo = null;

    private Button otherTablesButton;
    private Button addAdminButton;

    private RecyclerView stakeholderList;

    /**
     * Rebuilt on every details result around that result's celebrity list.
     */
    private StakeholderAdapter celebrityAdapter;
    private TextView eventNameText;
    private TextView eventNameLabel;
    private ImageView eventImage;

    private View rootView;

    /**
     * Opens the celebrated-person editor with no row selected, targeting this fragment with
     * request code 1 so that a result of 1 triggers a refresh in onActivityResult.
     */
    private void showEditCelebratedDialog(){
        EditCelebratedFragment dataFragmentCel = new EditCelebratedFragment();
        dataFragmentCel.setTargetFragment(this, 1);
        dataFragmentCel.setEventDetails(eventDetails);
        dataFragmentCel.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "EditDataCelebratedFragment");
    }

    /**
     * This function will initialize all components in the view.
     * This function MUST be called every time you need reinitialize all components.
     * @param view This is the root view
     */
    private void initView(View view){
        // A null root returns early and keeps the view references from any earlier call.
        if(Objects.isNull(view)){
            return;
        }
        view.findViewById(R.id.btn_create_new_event).setOnClickListener(this);

        setHasOptionsMenu(true);
        this.otherTablesButton = view.findViewById(R.id.btn_other_gift_tables);

        this.addAdminButton = view.findViewById(R.id.btnAddAdmin);
        this.addAdminButton.setOnClickListener(this);

        this.eventNameLabel = view.findViewById(R.id.event_name_label);
        this.eventNameText = view.findViewById(R.id.textview_name_event);
        this.eventImage = view.findViewById(R.id.circleImageView);

        this.stakeholderList = view.findViewById(R.id.recyclerview_stakeholder);
        this.stakeholderList.setHasFixedSize(true);
        
        view.findViewById(R.id.constraint).setOnClickListener(this);
        
        // The other-tables button is shown only when the session holds more than one event; with
        // one or none it is hidden and gets no listener.
        if(AppSession.getUserEvents().getEventList().size() > 1){
            this.otherTablesButton.setVisibility(View.VISIBLE);
            this.otherTablesButton.setOnClickListener(this);
        }else{
            this.otherTablesButton.setVisibility(View.GONE);
        }

        // Uses the no-image drawable as both placeholder and error image; any exception thrown
        // while building the request is swallowed so that view setup still completes.
        try {
            Picasso.get().load(eventInfo.getEventSummaryDto().getEventprofileimage())
                    .placeholder(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_image_giftregistry))
                    .error(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_image_giftregistry))
                    .into(eventImage);
        } catch (Exception exp) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Reacts only to request code 1 with result code 1 from the edit dialogs; the summary is
        // fetched again for the same event, and the callback redraws the page.
        if (requestCode == 1) {
            if (resultCode == 1) {
                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                presenter.fetchEventSummary(eventInfo.getEventId(), profileId);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_create_new_event: {
                // Guests send an empty profile id, while logged-in users send their stored one.
                String profileId = "";
                if(AppSession.getInstance().isUserLoggedIn()){
                    profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                }
                presenter.fetchEventDetails(profileId);
                break;
            }
            case R.id.btn_other_gift_tables: {
                presenter.openEventInfo("gift_other_table");
                break;
            }
            case R.id.btnAddAdmin: {
                showEditCelebratedDialog();
                break;
            }
            // Tapping the event header passes the current details under keyEventInfoShow to the
            // update_event screen.
            case R.id.constraint: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("keyEventInfoShow",eventDetails);
                presenter.openEventInfoWithArgs(bundle, "update_event");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setGiftRegistry(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info_event, container, false);
        this.presenter = new EventInfoRequest();
        this.presenter.callback = new EventInfoRequest.EventInfoCallback() {
            @Override
            public void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {
                // A non-null EventCategories result is cast to EventCategoryDto and opens the
                // category picker, with the DTO stored under EVENTS_CATEGORY.
                if(!Objects.isNull(endpoint)) {
                    if (endpoint == ApiClient.Endpoint.EventCategories && !Objects.isNull(result)) {
                        GiftRegistrySelectCategoryFragment giftRegistrySelectCategoryFragment = new GiftRegistrySelectCategoryFragment();
                        Bundle arguments = new Bundle();
                        arguments.putParcelable("EVENTS_CATEGORY", (EventCategoryDto) result);
                        giftRegistrySelectCategoryFragment.setArguments(arguments);
                        ScreenManager.getInstance().showFragment(giftRegistrySelectCategoryFragment, "GiftRegistrySelect1Fragment");
                    }
                }
                // Other results are recognised by type, not by endpoint, so any
                // GetEventEditDetailsDto refreshes the page while the fragment is added.
                if(!Objects.isNull(result) && isAdded()) {
                    if (result instanceof GetEventEditDetailsDto) {
                        eventDetails = ((GetEventEditDetailsDto) result).getEventDetailsInfo();
                        // The add-admin button is visible only when the details allow adding an
                        // owner.
                        addAdminButton.setVisibility(eventDetails.isCanAddOwner() ? View.VISIBLE : View.GONE);

                        eventNameLabel.setText(eventInfo.getEventName());
                        // With no second celebrated person the first first name is shown alone;
                        // otherwise both first names are passed as the two arguments of
                        // formatter_str_and_str.
                        eventNameText.setText(Objects.isNull(eventDetails.getCeleb2firstName()) ? eventDetails.getCeleb1firstName() :
                                getString(R.string.formatter_str_and_str, eventDetails.getCeleb1firstName(), eventDetails.getCeleb2firstName()));

                        // A non-empty image URL in the details replaces the summary image; a null
                        // or empty URL keeps the image that initView loaded.
                        if(!TextUtils.isEmpty(eventDetails.getImageURL())){
                            try {
                                Picasso.get().load(eventDetails.getImageURL()).placeholder(R.drawable.ic_no_image_giftregistry).into(eventImage);
                            } catch (Exception e2) {
                            }
                        }

                        // A null celebrity list becomes an empty list, so the adapter always gets
                        // a list.
                        celebrityAdapter = new StakeholderAdapter((eventDetails.getCelebrityInfo() != null)? eventDetails.getCelebrityInfo() : new ArrayList<>());

                        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

                        celebrityAdapter.setItemClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The clicked row's tag is read as its CelebrityInfo and passed to
                                // the editor under keyCelebratedInfo.
                                CelebrityInfo celebratedInfo = (CelebrityInfo) v.getTag();
                                bundle.putParcelable("keyCelebratedInfo", celebratedInfo);
                                EditCelebratedFragment editDataFragmentCel = new EditCelebratedFragment();
                                editDataFragmentCel.setArguments(bundle);
                                String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                                // Checks every owner of the event summary. The owner whose profile
                                // id matches the current user, ignoring case, sets editable to
                                // that owner's primary flag. A primary owner whose owner id
                                // matches the row's repository id marks the editor restricted.
                                // Owners with null ids are skipped for the matching check, and
                                // when several owners match, the last one sets the flag.
                                for(Owner owner: eventInfo.getEventSummaryDto().getOwners()){
                                    if(!Objects.isNull(owner.getProfileid())){
                                        if(owner.getProfileid().equalsIgnoreCase(profileId)){
                                            editDataFragmentCel.setEditable(owner.getPrimaryowner());
                                        }
                                    }
                                    if(owner.getPrimaryowner() && !Objects.isNull(owner.getOwnerid()) && !Objects.isNull(celebratedInfo.getRepositoryId())){
                                        if(owner.getOwnerid().equalsIgnoreCase(celebratedInfo.getRepositoryId())){
                                            editDataFragmentCel.setRestricted(owner.getPrimaryowner());
                                        }
                                    }
                                }
                                editDataFragmentCel.setTargetFragment(EventInfoFragment.this, 1);
                                editDataFragmentCel.setEventDetails(eventDetails);
                                editDataFragmentCel.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(),
                                        "EditDataCelebratedFragment");
                            }
                        });

                        // Divider between stakeholder rows, added only once
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
                        // The list view stays the same across results, so checking the count keeps
                        // repeated refreshes from stacking extra dividers.
                        if (stakeholderList.getItemDecorationCount() == 0) {
                            stakeholderList.addItemDecoration(dividerItemDecoration);
                        }

                        // The layout manager and adapter are replaced on each refresh; nested
                        // scrolling is turned off so the list scrolls with its parent.
                        stakeholderList.setLayoutManager(layoutManager);
                        stakeholderList.setAdapter(celebrityAdapter);
                        stakeholderList.setNestedScrollingEnabled(false);
                    }
                }
            }
        };
        initView(rootView);
        this.eventInfo = AppSession.getCurrentEvent();

        String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        // Requests the summary for the current event with the stored profile id; the page is
        // filled in once the callback receives the details.
        presenter.fetchEventSummary(eventInfo.getEventId(), profileId);

        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {}

    /**
     * Gives the host the same root view built in onCreateView; nothing is written to outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sets up the shared header with the update-event title and turns off the mega
        // menu.
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, getString(R.string.update_event_data_title));
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView only looks up views, sets listeners and visibility, and starts the image load,
        // so calling it again reapplies the same setup to this view.
        initView(view);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(Objects.nonNull(getView())){
            // Restoring state binds the views again, but only when a view exists.
            initView(getView());
        }
    }
}
