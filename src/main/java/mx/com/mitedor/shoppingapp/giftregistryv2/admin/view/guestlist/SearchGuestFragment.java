/*
 * Lets the user search a guest list passed in through the fragment arguments and hands the chosen
 * guest's details to a navigator. Each edit of the search text refills filteredGuests with the
 * guests that match, ignoring case and accents, on display name, description or attribute value,
 * and the adapter shows that list. A click stores the clicked entry's id in query and a related
 * entry in selectedGuest, then asks the RegistryDetailsLoader for details. The reply reaches
 * onGuestInfoFetched, which builds a Category2 from it: either the companion whose id matches
 * query, or the principal guest with its companions as children. The click must come before the
 * reply, because both query and selectedGuest are read there.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Companioninfodetail;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.FetchGuestInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry2.RegistryDetailsLoader;
import util.giftregistry4.Attribute2;
import util.giftregistry4.Category2;
import util.guest.GuestSearchAdapter;
import util.network.ApiClient;

public class SearchGuestFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Rows the adapter displays. filterGuests clears and refills this same list and then notifies
     * the adapter, and the field is never reassigned.
     */
    private List<Category2> filteredGuests = new ArrayList<>();
    private EditText searchEditText;
    private RecyclerView guestRecycler;
    private TextView notFoundText;
    /**
     * Full guest list read from the "OBJLISTGuest" argument. It keeps its null default when that
     * argument is absent, and both filtering and clicks iterate it.
     */
    private List<Category2> guests;
    private GuestSearchAdapter adapter;
    private View rootView;
    /**
     * Id of the last clicked enabled entry, or empty after a click on a disabled one.
     * onGuestInfoFetched reads it to choose which record to build.
     */
    private String query = "";
    /**
     * Entry picked by the last click. onGuestInfoFetched copies its image URL and its selection
     * flag into the record it builds.
     */
    private Category2 selectedGuest;
    private RegistryDetailsLoader navigator;
    private EventInfoDto eventInfo = null;

    /**
     * Strips diacritics in two steps: NFD splits a letter like é into e plus a combining acute
     * accent, then runs of combining marks are deleted, so "José" becomes "Jose".
     */
    public static String removeAccents(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    private void setupRecyclerView() {
        adapter = new GuestSearchAdapter(filteredGuests, this::onGuestClicked);
        // Starting a drag on the list hides the soft keyboard; other scroll states leave it as it
        // is.
        guestRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    hideKeyboard();
            }
        });
        guestRecycler.setNestedScrollingEnabled(false);
        guestRecycler.setAdapter(this.adapter);
        guestRecycler.setHasFixedSize(true);
        LinearLayoutManager eventsLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        guestRecycler.setLayoutManager(eventsLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        guestRecycler.addItemDecoration(dividerItemDecoration);
    }

    private void initView(View view) {

        searchEditText = view.findViewById(R.id.edittext_search_guest);
        guestRecycler = view.findViewById(R.id.recycler_guest);
        notFoundText = view.findViewById(R.id.textview_guest_not_found);

        if (getArguments() != null && getArguments().getSerializable("OBJLISTGuest") != null)
            guests = getArguments().getParcelableArrayList("OBJLISTGuest");
        // The search key on the soft keyboard is routed to handleEditorAction.
        searchEditText.setOnEditorActionListener(this::handleEditorAction);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is refiltered on every edit, so results follow each keystroke. The text
                // is read again from the field instead of from the Editable passed in.
                filterGuests(searchEditText.getText().toString());
            }
        });

        // This runs only after guestRecycler has been looked up above, since it configures that
        // view.
        setupRecyclerView();
    }

    /**
     * Keeps a guest when the query, lowercased and stripped of accents, occurs in its display
     * name, its non-empty description or its attribute's non-empty value, each normalized the same
     * way. For example, query "jose" keeps "José Luis" because that name becomes "jose luis". An
     * empty query matches each guest through its display name.
     */
    private void filterGuests(String query) {
        filteredGuests.clear();
        for (Category2 guest : guests) {
            if (removeAccents(guest.getDisplayName().toLowerCase()).contains(removeAccents(query.toLowerCase())) ||
                    (!TextUtils.isEmpty(guest.getDescription()) && removeAccents(guest.getDescription()).toLowerCase().contains(removeAccents(query.toLowerCase()))) ||
                    (guest.getAttribute() != null && !TextUtils.isEmpty(guest.getAttribute().getValue()) && removeAccents(guest.getAttribute().getValue()).toLowerCase().contains(removeAccents(query.toLowerCase()))))
                filteredGuests.add(guest);
        }
        // The whole list is redrawn because rows may have been removed or added at any position.
        adapter.notifyDataSetChanged();
    }

    /**
     * Consumes only the search action, which hides the not-found message and shows the results
     * list. Any other action returns false, so the editor applies its default handling.
     */
    private boolean handleEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            notFoundText.setVisibility(View.GONE);
            guestRecycler.setVisibility(View.VISIBLE);
            handled = true;
        }
        return handled;
    }

    /**
     * Only FetchGuestInfo replies that carry guest details are acted on. A null response or a null
     * endpoint does nothing.
     */
    private void onGuestInfoFetched(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (response != null && endpoint != null) {
            switch (endpoint) {
                case FetchGuestInfo:
                    Category2 guest;
                    FetchGuestInfoDto dto = (FetchGuestInfoDto) response;
                    Bundle bundle;
                    if (dto.getGuestinfodetail() != null) {
                        guest = new Category2();
                        bundle = new Bundle();
                        // A non-empty query with companion details takes the companion path. The
                        // companion whose id equals query, ignoring case, supplies the record; for
                        // query "c7", a companion id "C7" matches.
                        if (!TextUtils.isEmpty(query) && dto.getGuestinfodetail().getCompanioninfodetail() != null) {
                            Companioninfodetail companion = null;
                            for (Companioninfodetail companioninfodetail : dto.getGuestinfodetail().getCompanioninfodetail())
                                if (companioninfodetail.getCompanionid().equalsIgnoreCase(query)) {
                                    companion = companioninfodetail;
                                    break;
                                }
                            // If no companion matches, guest stays an empty Category2 and is still
                            // sent on, with only the "guest" key set in the bundle.
                            if (companion != null) {
                                // The principal's group and email are written onto selectedGuest,
                                // which is sent alongside under "guest_selected".
                                Attribute2 att1 = new Attribute2();
                                att1.setValue(dto.getGuestinfodetail().getGroupname() != null ? dto.getGuestinfodetail().getGroupname() : "");
                                att1.setName(dto.getGuestinfodetail().getGroupid() != null ? dto.getGuestinfodetail().getGroupid() : "");
                                selectedGuest.setAttribute(att1);
                                selectedGuest.setIconUrl(dto.getGuestinfodetail().getEmailid() != null ? dto.getGuestinfodetail().getEmailid() : "");
                                bundle.putParcelable("guest_selected", selectedGuest);
                                // The companion record takes query as its id and the principal's
                                // guest id as its name, and it is marked enabled.
                                guest.setId(query);
                                guest.setName(dto.getGuestinfodetail().getGuestid());
                                guest.setDisplayName(companion.getFirstname());
                                guest.setDescription(companion.getLastname() != null ? companion.getLastname() : "");
                                guest.setEnabled(true);
                                Attribute2 attribute = new Attribute2();
                                attribute.setValue(companion.getGroupname() != null ? companion.getGroupname() : "");
                                attribute.setName(companion.getGroupid() != null ? companion.getGroupid() : "");
                                guest.setAttribute(attribute);
                                // Age group and attendance status are stored as text in the
                                // link-URL and badge fields, and gender goes in the thumbnail
                                // field. Absent values become empty strings.
                                guest.setLinkUrl(companion.getAgegroup() != null ? String.valueOf(companion.getAgegroup()) : "");
                                guest.setBadgeText(companion.getAttendancestatus() != null ? String.valueOf(companion.getAttendancestatus()) : "");
                                guest.setIconUrl(companion.getEmailid() != null ? companion.getEmailid() : "");
                                guest.setSelected(false);
                                guest.setThumbnailUrl(companion.getGender() != null ? companion.getGender() : "");
                                guest.setImageUrl(selectedGuest != null ? selectedGuest.getImageUrl() : "");
                            }
                        } else {
                            // Principal path. With an empty query, the guest id fills both id and
                            // name and the record is disabled. With a query but no companion
                            // details, id is query, name is empty and the record is enabled.
                            guest.setId(TextUtils.isEmpty(query) ? dto.getGuestinfodetail().getGuestid() : query);
                            guest.setName(TextUtils.isEmpty(query) ? dto.getGuestinfodetail().getGuestid() : "");
                            guest.setDisplayName(dto.getGuestinfodetail().getFirstname());
                            guest.setDescription(dto.getGuestinfodetail().getLastname() != null ? dto.getGuestinfodetail().getLastname() : "");
                            guest.setEnabled(!TextUtils.isEmpty(query));
                            Attribute2 attribute = new Attribute2();
                            attribute.setValue(dto.getGuestinfodetail().getGroupname() != null ? dto.getGuestinfodetail().getGroupname() : "");
                            attribute.setName(dto.getGuestinfodetail().getGroupid() != null ? dto.getGuestinfodetail().getGroupid() : "");
                            guest.setAttribute(attribute);
                            guest.setLinkUrl(dto.getGuestinfodetail().getAgegroup() != null ? String.valueOf(dto.getGuestinfodetail().getAgegroup()) : "");
                            guest.setBadgeText(dto.getGuestinfodetail().getAttendancestatus() != null ? String.valueOf(dto.getGuestinfodetail().getAttendancestatus()) : "");
                            guest.setIconUrl(dto.getGuestinfodetail().getEmailid() != null ? dto.getGuestinfodetail().getEmailid() : "");
                            // Selection state and image come from the clicked entry. With no
                            // entry, the record is unselected and its image is empty.
                            guest.setSelected(selectedGuest != null ? selectedGuest.isSelected() : false);
                            guest.setThumbnailUrl(dto.getGuestinfodetail().getGender() != null ? dto.getGuestinfodetail().getGender() : "");
                            guest.setImageUrl(selectedGuest != null ? selectedGuest.getImageUrl() : "");
                            // Each companion becomes a child whose name is the principal record's
                            // id, which is the value onGuestClicked matches against ids in guests.
                            // A child gets a group attribute only when a group name is present.
                            List<Category2> companions = new ArrayList<>();
                            if (dto.getGuestinfodetail().getCompanioninfodetail() != null)
                                for (Companioninfodetail comp : dto.getGuestinfodetail().getCompanioninfodetail()) {
                                    Category2 companion = new Category2();
                                    companion.setName(guest.getId());
                                    companion.setId(comp.getCompanionid());
                                    companion.setDisplayName(comp.getFirstname());
                                    companion.setDescription(comp.getLastname());
                                    companion.setEnabled(true);
                                    if (comp.getGroupname() != null) {
                                        Attribute2 att1 = new Attribute2();
                                        att1.setValue(comp.getGroupname());
                                        att1.setName(comp.getGroupid());
                                        companion.setAttribute(att1);
                                    }
                                    companion.setLinkUrl(comp.getAgegroup() != null ? String.valueOf(comp.getAgegroup()) : "");
                                    companion.setBadgeText(comp.getAttendancestatus() != null ? String.valueOf(comp.getAttendancestatus()) : "");
                                    companion.setIconUrl(comp.getEmailid());
                                    companion.setSelected(false);
                                    companion.setThumbnailUrl(comp.getGender() != null ? comp.getGender() : "");
                                    companion.setImageUrl("");
                                    companions.add(companion);
                                }
                            guest.setChildren(companions);
                        }
                        // Both paths end here: the built record goes under "guest", and the
                        // navigator receives the bundle with the "guest_edit" and
                        // "guest_list_principal" keys.
                        bundle.putParcelable("guest", guest);
                        navigator.requestGoTo(bundle, "guest_edit", "guest_list_principal");
                    }
                    break;
            }
        }
    }

    /**
     * Expects the clicked row view to carry its Category2 as its tag.
     */
    private void onGuestClicked(View view) {
        hideKeyboard();
        Category2 guest = (Category2) view.getTag();
        // An enabled entry stores its id in query and picks from guests the entry whose id equals
        // its name, ignoring case. If none matches, selectedGuest keeps its previous value.
        if (guest.isEnabled()) {
            this.query = guest.getId();
            // A companion keeps the principal guest's id as its name
            for (Category2 guest2 : guests)
                if (guest2.getId().equalsIgnoreCase(guest.getName())) {
                    selectedGuest = guest2;
                    break;
                }
        } else {
            // A disabled entry clears query and becomes the selected entry itself.
            this.query = "";
            selectedGuest = guest;
        }
        // Details are requested by the entry's name when it is enabled and by its id otherwise.
        // For an entry with id "c7" and name "g1", the request uses "g1", and the reply is matched
        // back to "c7" through query.
        navigator.loadRegistryDetails(eventInfo.getEventId(), guest.isEnabled() ? guest.getName() : guest.getId());
    }

    @Override
    public void hideKeyboard() {
        searchEditText.setCursorVisible(false);
        // The input service comes from the session's current context. The search field's window
        // token identifies the window whose keyboard is closed.
        InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getCurrentContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search_guest, container, false);
        initView(rootView);
        // eventInfo and navigator are assigned after initView. They are first read in
        // onGuestClicked, which runs only on a user click.
        eventInfo = AppSession.getCurrentEvent();
        // The loader is created with onGuestInfoFetched as its reply callback.
        navigator = new RegistryDetailsLoader(this::onGuestInfoFetched);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the host the view inflated in onCreateView; outState is left unchanged.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }
}
