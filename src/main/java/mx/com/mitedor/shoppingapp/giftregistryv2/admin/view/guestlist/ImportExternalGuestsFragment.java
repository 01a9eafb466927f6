/*
 * Shows a full-height bottom sheet that lists the contacts passed in its arguments, filters them
 * by first name, and submits the ones whose isPrimary() is true to the gift registry service for
 * the current event. The search box rebuilds the shared filteredGuests list from allGuests; the
 * adapter shows that list and the select-all box follows it. Pressing import sends the entries
 * through updateAddress, and every service answer comes back to onAtgResponse. There, a duplicates
 * answer with at least one guest opens DuplicateImportDialog, whose choice returns through
 * onActivityResult to sendGuests, which posts with fetchAddresses. An AddGuests answer closes the
 * sheet and asks the guest list screen to refresh.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DuplicateGuestDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GuestInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.RequestDuplicated;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.guest.ImportGuestAdapter;
import util.giftregistry2.AddressRequest;
import util.giftregistry4.NamedEntry;
import util.network.ApiClient;

public class ImportExternalGuestsFragment extends BottomSheetDialogFragment implements View.OnClickListener, ImportGuestAdapter.SelectionListener, TabFragmentHost.TabFragmentListener {

    /**
     * Read from AppSession in setupDialog. Its event id goes with every import and send request,
     * so it must be set before any button can trigger one.
     */
    private EventInfoDto eventInfo = null;
    private AddressRequest giftRegistryService;

    /**
     * Set only when a duplicates answer lists at least one guest. sendGuests(true) compares
     * entries against it, and it falls back to no filtering while this is still null.
     */
    private DuplicateGuestDto duplicatedGuestResponse;
    private CoordinatorLayout.Behavior behavior;

    //Views
    private TextView titleText;
    private TextView closeText;
    private TextView totalContactsText;
    private ImageView closeImage;
    private RecyclerView guestRecyclerView;
    private Button importButton;
    private EditText searchEditText;
    private CheckBox selectAllCheckBox;

    //Adapter
    private List<NamedEntry> filteredGuests = new ArrayList<>();
    /**
     * Full contact list from the arguments, and the source every filter pass starts from. It stays
     * null when no arguments were set.
     */
    private List<NamedEntry> allGuests = null;
    private ImportGuestAdapter guestAdapter = null;

    //Listeners
    private OnUpdateListener updateListener;

    private View rootView;


    public ImportExternalGuestsFragment() {
        // Required empty public constructor
    }

    /**
     * The list is cast to ArrayList so it can be stored as parcelables, so callers must pass an
     * ArrayList at runtime or the cast throws ClassCastException. readArguments reads it back
     * under the same key.
     */
    public static ImportExternalGuestsFragment newInstance(List<NamedEntry> list) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("keyListExternal", (ArrayList<? extends Parcelable>) list);

        ImportExternalGuestsFragment fragment = new ImportExternalGuestsFragment();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Any exception is swallowed and leaves updateListener unchanged. This covers a detached
     * activity and a fragment under that tag of another type.
     */
    private void findPrincipalFragment() {
        try {
            GuestListFragment fragment = (GuestListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("GuestListPrincipalScreenFragment");
            if (fragment != null) {
                this.updateListener = fragment;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds filteredGuests from allGuests, keeping entries whose first name contains the query,
     * ignoring case; an empty query keeps every entry. For example, with Mariana, Ana and Luis,
     * the query ANA keeps Mariana and Ana and drops Luis. The count label and the select-all box
     * are then refreshed to match.
     */
    private void filterGuests(String value) {

        filteredGuests.clear();

        if (TextUtils.isEmpty(value)) {
            filteredGuests.addAll(allGuests);
        } else {
            filteredGuests.addAll(allGuests);

            Iterator<NamedEntry> iterator = filteredGuests.iterator();

            while (iterator.hasNext()) {
                if (iterator.hasNext() && !iterator.next().getFirstName().toLowerCase().contains(value.toLowerCase())) {
                    iterator.remove();
                }
            }
        }

        totalContactsText.setText(getString(R.string.text_contacts, filteredGuests.size()));

        if (guestAdapter != null) {
            guestAdapter.notifyDataSetChanged();

            // Narrowing the list can change whether all visible entries are selected, so the box
            // is recomputed from the adapter.
            selectAllCheckBox.setChecked(guestAdapter.isAllSelected());
        }
    }

    private void setupSelectAllListener() {
        selectAllCheckBox.setOnClickListener(view -> onSelectAllClicked(view));
    }

    /**
     * Seeds the working list with every contact the first time, so the sheet can show everything
     * before the user types. Each later edit runs filterGuests on the whole field text, not just
     * the changed part.
     */
    private void setupSearchListener() {

        if (filteredGuests.isEmpty()) {
            filteredGuests.addAll(allGuests);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterGuests(searchEditText.getText().toString());
            }
        });
    }

    private void readArguments() {
        if (getArguments() != null) {
            this.allGuests = getArguments().getParcelableArrayList("keyListExternal");
        }
    }

    /**
     * Sends only the working list's entries whose isPrimary() is true, as a JSON array of first
     * name, last name and suffix for the current event. Entries hidden by the current search are
     * not included, and an empty working list sends nothing.
     */
    private void importSelectedGuests() {
        if (filteredGuests.size() > 0) {

            List<RequestDuplicated> request = new ArrayList<>();

            for (NamedEntry guest : filteredGuests) {
                if (guest.isPrimary()) {
                    request.add(new RequestDuplicated(guest.getFirstName(), guest.getLastName(), guest.getSuffix()));
                }
            }

            String eventId = eventInfo.getEventId();
            String payload = new Gson().toJson(request);

            giftRegistryService.updateAddress(eventId, payload);
        }
    }

    private void initView(@NonNull View view) {
        titleText = view.findViewById(R.id.textview_title);
        titleText.setText(R.string.text_title_import_guest);

        closeText = view.findViewById(R.id.textview_close);
        closeText.setOnClickListener(this);

        totalContactsText = view.findViewById(R.id.text_total_contactos);

        closeImage = view.findViewById(R.id.image_close);
        closeImage.setOnClickListener(this);

        guestRecyclerView = view.findViewById(R.id.recyclerview_guest);

        importButton = view.findViewById(R.id.btn_import_contacts);
        importButton.setOnClickListener(this);

        searchEditText = view.findViewById(R.id.edit_search_contact);

        selectAllCheckBox = view.findViewById(R.id.checbox_select_all);

        totalContactsText.setText(getString(R.string.text_contacts, filteredGuests.size()));

        findPrincipalFragment();
    }

    /**
     * Builds the final add request from the visible entries whose isPrimary() is true. When
     * isChecking is true, an entry is left out if its first name equals a listed duplicate's first
     * name ignoring case, or if its suffix and the duplicate's email id are both non-empty and
     * equal ignoring case. For example, a guest Ana against a duplicate ANA is skipped.
     */
    private void sendGuests(boolean isChecking) {
        // Without a duplicate response there is nothing to check against
        if (isChecking && duplicatedGuestResponse == null) {
            isChecking = false;
        }

        if (filteredGuests.size() > 0) {
            List<RequestDuplicated> request = new ArrayList<>();

            for (NamedEntry guest : filteredGuests) {
                if (guest.isPrimary()) {

                    boolean valid = true;

                    if (isChecking) {
                        for (GuestInfo dup : duplicatedGuestResponse.getGuestInfos()) {

                            if (dup.getFirstname().equalsIgnoreCase(guest.getFirstName()) ||
                                    (!TextUtils.isEmpty(guest.getSuffix()) && !TextUtils.isEmpty(dup.getEmailid()) &&
                                            guest.getSuffix().equalsIgnoreCase(dup.getEmailid()))) {
                                valid = false;
                                break;
                            }
                        }
                    }

                    if (valid) {
                        RequestDuplicated invited = new RequestDuplicated();

                        // Empty values are not set, so those fields keep whatever a new
                        // RequestDuplicated starts with. The suffix is what gets sent as the email
                        // id.
                        if (!TextUtils.isEmpty(guest.getFirstName())) {
                            invited.setFirstName(guest.getFirstName());
                        }
                        if (!TextUtils.isEmpty(guest.getLastName())) {
                            invited.setLastName(guest.getLastName());
                        }
                        if (!TextUtils.isEmpty(guest.getSuffix())) {
                            invited.setEmailId(guest.getSuffix());
                        }

                        request.add(invited);
                    }
                }
            }

            // The request is sent even when every entry was filtered out, in which case the JSON
            // array is empty.
            String eventId = eventInfo.getEventId();
            String payload = new Gson().toJson(request);

            giftRegistryService.fetchAddresses(eventId, payload);
        }
    }

    private void setupRecyclerView() {
        guestRecyclerView.setHasFixedSize(true);
        guestRecyclerView.setAdapter(guestAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        guestRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        guestRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Reads the box after the click has already toggled it and passes that state to the adapter's
     * setAllSelected.
     */
    private void onSelectAllClicked(View view) {
        if (guestAdapter != null) {
            boolean checked = selectAllCheckBox.isChecked();
            guestAdapter.setAllSelected(checked);
        }
    }

    /**
     * Ignores a null answer or endpoint. AddGuests closes the sheet. GetDuplicateGuest with at
     * least one guest stores the answer and shows the duplicate count in DuplicateImportDialog,
     * targeted at this sheet with request code 1. An empty duplicate list sends every entry
     * without checking.
     */
    private void onAtgResponse(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint) {
        if (endpoint != null && atgAdapterDto != null) {
            switch (endpoint) {
                case AddGuests:
                    dismissAndNotify();
                    break;
                case GetDuplicateGuest:
                    DuplicateGuestDto dto = (DuplicateGuestDto) atgAdapterDto;

                    if (dto.getGuestInfos().size() > 0) {
                        //Save response
                        duplicatedGuestResponse = dto;
                        //Display dialog
                        DuplicateImportDialog duplicateImportDialog = new DuplicateImportDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("duplicated", dto.getGuestInfos().size());
                        duplicateImportDialog.setArguments(bundle);
                        duplicateImportDialog.setTargetFragment(ImportExternalGuestsFragment.this, 1);

                        // The dialog goes on the fragment manager of the activity returned by the
                        // session, not on this sheet's own manager.
                        duplicateImportDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ImportAlertDialog");
                    } else {
                        //Send request
                        sendGuests(false);
                    }
                    break;
            }
        }
    }

    /**
     * Closes first, then asks the guest list screen to refresh if it was found during setup.
     */
    public void dismissAndNotify() {
        dismiss();

        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }


    //----------- Interfaces -----------

    @Override
    public void onAllSelectionChanged(boolean selected) {
        // Adapter callback that keeps the select-all box in step whenever the adapter reports a
        // change in whether all entries are selected.
        selectAllCheckBox.setChecked(selected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the target set on DuplicateImportDialog. Result 1 drops the
        // duplicates, result 0 sends every entry, and any other result sends nothing.
        if (requestCode == 1) {
            if (resultCode == 1) {
                sendGuests(true);
            } else if (resultCode == 0) {
                sendGuests(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_import_contacts:
                importSelectedGuests();
                break;
            case R.id.textview_close:
            case R.id.image_close:
                dismissAndNotify();
                break;
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedState) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * The whole sheet is built here instead of in onCreateView, and the order matters. Arguments
     * are read before the search listener copies allGuests, and the adapter exists before the
     * views so filterGuests can notify it. The view must also be attached by setContentView before
     * its layout params and parent can be read.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        eventInfo = AppSession.getCurrentEvent();

        //Read arguments
        readArguments();

        //Init api
        giftRegistryService = new AddressRequest((atgAdapterDto, endpoint) -> onAtgResponse(atgAdapterDto, endpoint));

        guestAdapter = new ImportGuestAdapter(filteredGuests, this);

        rootView = View.inflate(getContext(), R.layout.dialog_import_external_guests_dialog, null);

        dialog.setContentView(rootView);

        //Force fullheight
        ViewGroup.LayoutParams layoutParams = this.rootView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        //Init components
        initView(rootView);

        //Listeners
        setupSearchListener();
        setupSelectAllListener();

        //Set behavior
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
        behavior = coordinatorLayoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
        }

        //Expand as default
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetBehavior from = BottomSheetBehavior.from(((BottomSheetDialog) dialog).findViewById(mx.com.mitedor.shoppingapp.R.id.design_bottom_sheet));
            from.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        //Init recyclerview
        setupRecyclerView();
    }
}
