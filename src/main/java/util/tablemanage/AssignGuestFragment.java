/*
 * Lets the user pick one guest or companion from the current event's guest list, narrow it by
 * name, and assign that person to the table passed in the fragment arguments. onCreate reads the
 * table, creates the request object with its callback, and builds the adapter over filteredGuests.
 * onCreateView wires the views and the search box, and onResume requests the guest list. Server
 * replies come back through handleResponse, which routes on the endpoint either to refilling the
 * lists or to showing the assignment result. allGuests holds the flattened fetch result, while
 * filteredGuests is the list the adapter displays and is rebuilt in place.
 */
package util.tablemanage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CompanionInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GuestFetchInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GuestsFetchDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Owner;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AssignmentGuestTableParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.BaseGuestInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry2.GuestTableRequest;
import util.giftregistry7.GuestAdapter;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class AssignGuestFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private View rootView;
    private EditText searchInput;
    private RecyclerView guestListView;
    private Button acceptButton, addNewGuestButton;
    private GuestAdapter guestAdapter;
    private GuestTableRequest presenter = null;

    /**
     * Guests followed by their companions from the last successful fetch; cleared and refilled on
     * each one.
     */
    private List<BaseGuestInfo> allGuests = new ArrayList<>();

    /**
     * The adapter is built over this exact list in onCreate, so it is only cleared and refilled,
     * never reassigned.
     */
    private List<BaseGuestInfo> filteredGuests = new ArrayList<>();

    /**
     * Target table from the "TABLE" argument; submitAssignment reads its id, so the argument is
     * needed before Accept is pressed.
     */
    private TableInfo table = null;

    /**
     * Hands every reply from the request object to handleResponse together with the endpoint that
     * produced it.
     */
    private GuestTableRequest.GuestTableCallback responseListener = (atgAdapterDto, endpoint) -> handleResponse(atgAdapterDto, endpoint);

    /**
     * An empty or null filter keeps everyone; otherwise a guest stays only if the filter is a
     * case-insensitive substring of first name plus last name joined with no space, e.g.
     * "Ana"+"Lopez" gives "analopez", which matches "alo" but not "ana lopez".
     */
    private void filterGuests(String filter) {
        filteredGuests.clear();
        if(TextUtils.isEmpty(filter)){
            filteredGuests.addAll(allGuests);
        } else {
            filteredGuests.addAll(allGuests);
            Iterator<BaseGuestInfo> iterator = filteredGuests.iterator();
            while (iterator.hasNext() ) {
                if(iterator.hasNext()) {
                    BaseGuestInfo guest = iterator.next();

                    if(!((guest.getFirstName() + guest.getLastName())).toLowerCase().contains(filter.toLowerCase())){
                        iterator.remove();
                    }

                }

            }
        }
        // The adapter only exists after onCreate, so the refresh is skipped before then.
        if(guestAdapter != null){
            guestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Seeds the displayed list with everyone when it is still empty, then refilters after every
     * edit of the search text.
     */
    private void addSearchListener(){
        if(filteredGuests.isEmpty()){
            filteredGuests.addAll(allGuests);
        }
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on the whole current text, not just the changed part.
                filterGuests(searchInput.getText().toString());
            }
        });
    }

    /**
     * The kind of selection decides which id slot is filled: a companion fills the fourth
     * argument, an owner fills the fifth with an id looked up in the event summary, and any other
     * guest fills the third; the unused slots are null and the action is always ASSIGN. With
     * nothing checked, the user is asked to select a guest.
     */
    private void submitAssignment(){
        BaseGuestInfo selectedGuest = guestAdapter.getCheckedGuest();
        if(selectedGuest != null){
            if(selectedGuest instanceof CompanionInfo){
                CompanionInfo companionInfo = (CompanionInfo)selectedGuest;
                getPresenter().assignGuestToTable(AppSession.getCurrentEvent().getEventId(),table.getTableId(), null, companionInfo.getCompanionId(),null, AssignmentGuestTableParams.AssigmentAction.ASSIGN,"1");
            } else if(selectedGuest instanceof GuestFetchInfo){
                GuestFetchInfo guestInfo = (GuestFetchInfo)selectedGuest;
                if(guestInfo.isOwner()){
                    // If no owner matches, findOwnerId returns null and the request goes out
                    // without any id.
                    getPresenter().assignGuestToTable(AppSession.getCurrentEvent().getEventId(),table.getTableId(), null, null, findOwnerId(guestInfo), AssignmentGuestTableParams.AssigmentAction.ASSIGN, "1");
                } else {
                    getPresenter().assignGuestToTable(AppSession.getCurrentEvent().getEventId(),table.getTableId(), guestInfo.getGuestId(), null,null,AssignmentGuestTableParams.AssigmentAction.ASSIGN,"1");
                }
            }
        } else {
            showMessage(getString(R.string.select_guest));
        }
    }



    /**
     * Sets up a vertical list with dividers over the shared adapter; a null recycler is left
     * untouched.
     */
    private void initRecycler(RecyclerView recycler) {
        if (recycler != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            recycler.addItemDecoration(itemDecoration);
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
            recycler.setAdapter(guestAdapter);
        }
    }

    /**
     * Both buttons report clicks to this fragment's onClick.
     */
    private void initView(View rootView){

        searchInput = rootView.findViewById(R.id.edittext_search_guest);
        guestListView = rootView.findViewById(R.id.recycler_guest_list);

        acceptButton = rootView.findViewById(R.id.button_accept);
        addNewGuestButton = rootView.findViewById(R.id.button_add_new_guest);
        addNewGuestButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        initRecycler(guestListView);
    }

    private GuestTableRequest getPresenter() {
        return presenter;
    }

    /**
     * Returns the id of the first event owner whose first name equals the guest's first name
     * ignoring case, so two owners with the same first name always resolve to the first one.
     * Returns null if the guest, current event, summary or owner list is missing, or if nothing
     * matches.
     */
    private String findOwnerId(GuestFetchInfo ownerInfo) {
        EventSummaryDto eventSummaryDto = AppSession.getCurrentEvent() != null ? AppSession.getCurrentEvent().getEventSummaryDto() : null;

        if (ownerInfo != null && eventSummaryDto != null && eventSummaryDto.getOwners() != null) {
            for( Owner owner : eventSummaryDto.getOwners()) {
                if(owner.getFirstname().equalsIgnoreCase(ownerInfo.getFirstName())) {
                    return owner.getOwnerid();
                }
            }

        }

        return null;
    }

    /**
     * A null reply is ignored. On success the server's description is shown, or the default
     * success text if it is empty, and OK pops the back stack to "EditTableGuestFragment"; on
     * failure only the description is shown.
     */
    private void handleAssignResult(AtgAdapterDto adapterDto){
        if (adapterDto != null) {
            if(adapterDto.isSuccessful()) {

                DialogInterface.OnClickListener okListener = (dialog, which) -> ScreenManager.getInstance().popBackStackTo("EditTableGuestFragment");

                AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso),
                        TextUtils.isEmpty(adapterDto.getStatus().getErrorDescription()) ? getString(R.string.text_guest_success) : adapterDto.getStatus().getErrorDescription(),
                        getString(R.string.aceptar),
                        okListener);


            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.aviso), adapterDto.getStatus().getErrorDescription());
            }
        }
    }

    /**
     * Null or unsuccessful replies leave both lists as they were.
     */
    private void handleGuestsFetched(GuestsFetchDto guestDto){
        if(guestDto != null && guestDto.isSuccessful()) {
            allGuests.clear();
            allGuests.addAll(flattenGuests(guestDto.getGuestInfo()));
            // filteredGuests is only seeded when empty; a list already narrowed by a search is
            // left as it is.
            if(filteredGuests.isEmpty()){
                filteredGuests.addAll(allGuests);
            }
            if(guestAdapter != null){
                guestAdapter.setGuests(allGuests);
                guestAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Replies without an endpoint, or for any other endpoint, are dropped.
     */
    private void handleResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        if(endpoint != null){
            switch (endpoint){
                case GetGuestsFetch:
                    // A guest-fetch reply is cast to GuestsFetchDto before handling.
                    handleGuestsFetched((GuestsFetchDto)dto);
                    break;
                case AssignmentGuestTable:
                    this.handleAssignResult(dto);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first.
        super.onClick(view);
        switch (view.getId()){
            case R.id.button_accept:
                submitAssignment();
                break;
            case R.id.button_add_new_guest:
                // Opens the guest editor with no bundle, so it receives no table.
                getPresenter().requestGoTo(null,"guest_edit","add_guest_table");
                break;

            default:
                // nothing to do
                break;
        }
    }


    /**
     * The request object and adapter are created here, before onCreateView passes the adapter to
     * the recycler.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The table is only read when arguments exist and contain the "TABLE" key.
        if(getArguments() != null) {
            if(getArguments().containsKey("TABLE")){
                table = getArguments().getParcelable("TABLE");
            }
        }
        presenter = new GuestTableRequest(this);
        presenter.setCallback(responseListener);

        guestAdapter = new GuestAdapter(filteredGuests, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guest_list_without_table, container, false);
        initView(rootView);
        addSearchListener();
        return rootView;
    }

    /**
     * Requests the guest list on every resume, so coming back from the guest editor reloads it.
     */
    @Override
    public void onResume() {
        super.onResume();
        interactionListener.setTitleHeader(getString(R.string.title_guest_without_assign));
        getPresenter().fetchGuestInfo(AppSession.getCurrentEvent().getEventId());
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * Places each guest directly before its companions, e.g. A (companions a1, a2) and B give A,
     * a1, a2, B. A null or empty input gives an empty list.
     */
    protected List<BaseGuestInfo> flattenGuests(List<GuestFetchInfo> guestsList){
        List<BaseGuestInfo> flattenedGuestList = new ArrayList<>();

        if(guestsList != null && !guestsList.isEmpty()){
            for(GuestFetchInfo guest: guestsList){
                flattenedGuestList.add(guest);
                if(guest.getCompanionInfo() != null && !guest.getCompanionInfo().isEmpty()){
                    flattenedGuestList.addAll(guest.getCompanionInfo());
                }
            }

        }

        return flattenedGuestList;
    }

    /**
     * The tab host callbacks below need no work here.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
