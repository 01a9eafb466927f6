/*
 * Shows the admin screen of a gift registry event: a summary header, three tabs of gift lists, and
 * tools to share, search, filter and select gifts. onCreateView inflates the layout once, wires
 * views and click handlers, builds one child list fragment per tab and asks the ItemRequest
 * presenter for data. Replies come back through onResult, which fills the header and opens the
 * registered tab. The tab chosen in showTab is kept in giftsType, and the search, filter and
 * select-all actions pass it or their work to the matching child fragment. The children report
 * selection, counts and delivery addresses back, and DynamicKeyCache supplies label texts through
 * onFinished.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Address;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DeliveryAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventAccountStatementInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemDetail;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Owner;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.config.FirebaseManager;
import util.giftregistry2.ItemRequest;
import util.listing.EventStatus;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;

/**
 * Acts as the presenter callback (onResult), the label cache callback (onFinished), the listener
 * of the registered gifts child fragment (selection, counts, addresses) and a tab-host fragment
 * whose view is kept across tab switches.
 */
public class GiftRegistryAdminFragment extends BaseFragment2 implements ItemRequest.ItemCallback, DynamicKeyCache.Callback2, GiftRegistryAdminGiftsFragment.GiftsListener, TabFragmentHost.TabFragmentListener {
    private View rootView;
    private RelativeLayout eventDetailLayout;
    private LinearLayout loadingLayout;
    private LinearLayout closeLayout;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout infoModalLayout;
    private CircleImageView profileImage;
    private Button addGiftButton;
    private Button accountStatusButton;
    private RelativeLayout registeredLayout;
    private RelativeLayout receivedLayout;
    private RelativeLayout personalLayout;
    private TextView registeredText;
    private TextView receivedText;
    private TextView badgeText;
    private TextView personalText;
    private FrameLayout giftsFrame;
    /**
     * Network presenter created once in onCreateView; its answers arrive in onResult with the
     * endpoint that produced them.
     */
    private ItemRequest presenter;
    private LinearLayout toolbarBottom;
    private Button modeButton;
    private Button addressButton;
    private TextView daysToText;
    private TextView giftTitleText;
    private TextView messageLabel;
    private TextView nameText;
    private TextView dateText;
    private TextView receivedTotalText;
    private Button searchArticleButton;
    private LinearLayout optionsLayout;
    private Button filterButton;
    private View borderView;
    private AppCompatCheckBox selectAllCheckBox;
    private View saveView;
    private View shareView;
    private NestedScrollView errorScrollView;
    private TextView emptyText;
    private LinearLayout filtersLayout;
    private ExtendedFloatingActionButton floatingButton;
    private GiftRegistryAdminGiftsFragment registeredGiftsFragment;
    ArrayList<ItemDetail> items = new ArrayList<>();
    /**
     * Last summary received in onResult; showTab reads its three counts, so a tab can only be
     * drawn after the first summary has arrived.
     */
    private EventSummaryDto eventSummary;
    /**
     * Delivery addresses reported by a child fragment through setAddresses; forwarded as is to the
     * search screen.
     */
    private List<DeliveryAddressInfo> deliveryAddresses;
    private GiftRegistryAdminGiftsFragment receivedGiftsFragment;
    /**
     * Tag of the visible tab, one of "GIFTS_REGISTER", "GIFTS_RECIVED" or "PERSONAL_PURCHASE";
     * onViewCreated uses it to redraw the same tab when the retained view is shown again.
     */
    private String giftsType;
    private GiftRegistryAdminGiftsFragment personalGiftsFragment;
    private LinearLayout allSelectedLayout;

    /**
     * Opens the add-a-gift options screen on the back stack under a fixed tag.
     */
    View.OnClickListener registerGiftClick = (View v) -> {
        GiftOptionsFragment optionsFragment = new GiftOptionsFragment();
        ScreenManager.getInstance().showFragmentWithTag(optionsFragment, "OptionBuyGiftRegistryFragment", true, null);
    };
    /**
     * The event header opens the event details screen.
     */
    View.OnClickListener eventDetailClick = (View v) -> {
        Fragment eventDetailsFragment = EventDetailsFragment.newInstance();
        ScreenManager.getInstance().showFragmentWithTag(eventDetailsFragment, EventDetailsFragment.class.getSimpleName(), true, null);
    };
    /**
     * Hides the first-use info panel; attached to closeLayout in bindListeners.
     */
    View.OnClickListener closeInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            infoModalLayout.setVisibility(View.GONE);
        }
    };
    private EventInfoDto eventInfo = null;
    /**
     * Used by the account status button: shows a loading dialog in the main container, then
     * requests details for the current event, whose reply is handled in onResult.
     */
    View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
            presenter.fetchItemDetails(eventInfo.getEventId());
        }
    };
    /**
     * Owner addresses collected from every summary in onResult.
     */
    private List<Address> addresses = new ArrayList<>();
    /**
     * Shared by the three tab layouts; the view tag set in bindViews selects the tab.
     */
    View.OnClickListener tabClick = (View v) -> {
        onTabClicked(v);
    };
    private View.OnClickListener imageClick = (View v) -> {
        onImageClicked(v);
    };


    /**
     * The save icon re-reads the current event from the session and resends it through
     * refreshEventInfo.
     */
    private void onSaveClicked(View v) {
        refreshEventInfo();
    }

    /**
     * Sharing goes ahead only when the storage permission check passes; on a first denial the
     * request dialog appears and the user has to tap again.
     */
    private void onShareClicked(View v) {
        if (hasStoragePermission()) {
            shareEventLink();
        }
    }


    private void onCloseInfoClicked(View v) {
        infoModalLayout.setVisibility(View.GONE);
    }


    private void onDeleteClicked(View v) {
        deleteSelectedGifts();
    }

    private void onModeClicked(View v) {
        registeredGiftsFragment.showDeliveryModeOptions();
    }

    private void onAddressClicked(View v) {
        registeredGiftsFragment.showDeliveryAddressOptions();
    }

    private void onCloseToolbarClicked(View v) {
        toolbarBottom.setVisibility(View.GONE);
    }

    /**
     * Passes the visible tab type, the current event and the delivery addresses to the search
     * screen; the addresses list is cast to ArrayList because that is what putParcelableArrayList
     * needs.
     */
    private void onSearchClicked(View v) {
        Bundle args = new Bundle();
        args.putString("TYPE_GIFTS", giftsType);
        args.putParcelable("EVENT", eventInfo);
        args.putParcelableArrayList("ADDRESS", (ArrayList<? extends Parcelable>) deliveryAddresses);
        Fragment giftRegistrySearchFragment = new GiftRegistrySearchFragment();
        giftRegistrySearchFragment.setArguments(args);
        ScreenManager.getInstance().showFragmentWithTag(giftRegistrySearchFragment, GiftRegistrySearchFragment.class.getSimpleName(), true, null);
    }

    /**
     * Only the received and personal tabs are handled; the filter button is hidden on the
     * registered tab by showTab, so no case is needed for it. The personal-purchase flag tells the
     * shared child class which filter set to show.
     */
    private void onFilterClicked(View v) {
        switch (giftsType) {
            case "PERSONAL_PURCHASE":
                personalGiftsFragment.setPersonalPurchase(true);
                personalGiftsFragment.showFilters();
                break;
            case "GIFTS_RECIVED":
                receivedGiftsFragment.setPersonalPurchase(false);
                receivedGiftsFragment.showFilters();
                break;
        }
    }

    /**
     * The tag is set in bindViews and must equal one of the case strings in showTab, or only the
     * gray reset is applied.
     */
    private void onTabClicked(View v) {
        String tag = v.getTag().toString();
        showTab(tag);
    }

    /**
     * Each brand image opens its own web address, read from string resources, in an external
     * viewer.
     */
    private void onImageClicked(View view) {
        switch (view.getId()) {
            case R.id.image_pb:
                openUrl(CommonUtils.getStringSafe(R.string.potterbarn_url));
                break;
            case R.id.image_pb_kids:
                openUrl(CommonUtils.getStringSafe(R.string.potterbarn_kids_url));
                break;
            case R.id.image_pb_teen:
                openUrl(CommonUtils.getStringSafe(R.string.potterbarn_teen_url));
                break;
            case R.id.image_we:
                openUrl(CommonUtils.getStringSafe(R.string.west_elm_url));
                break;
            case R.id.image_ws:
                openUrl(CommonUtils.getStringSafe(R.string.william_sonoma_url));
                break;
        }
    }

    /**
     * Takes the event from the session and, if it has no date, copies the date from the last
     * summary; this relies on onResult having already stored eventSummary.
     */
    private void refreshEventInfo() {
        eventInfo = AppSession.getInstance().getCurrentEvent();
        if (eventInfo.getEventSummaryDto().getEventdate() == null) {
            eventInfo.getEventSummaryDto().setEventdate(eventSummary.getEventdate());
        }
        // Profile id and email come from stored properties and are sent with the event id, date
        // and type.
        String profileID = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
        presenter.addItemToList(profileID, email, eventInfo.getEventId(), eventInfo.getEventSummaryDto().getEventdate(), eventInfo.getEventType());

    }

    /**
     * First resets all three tabs to gray borders and gray text, then highlights the chosen one in
     * pink, swaps its child fragment into giftsFrame and sets the tab-specific controls. An
     * unknown tag leaves every tab gray and giftsType unchanged.
     */
    private void showTab(String tag) {
        registeredLayout.setBackgroundResource(R.drawable.gray_border_witout_right);
        receivedLayout.setBackgroundResource(R.drawable.gray_border);
        personalLayout.setBackgroundResource(R.drawable.gray_border_witout_left);
        registeredText.setTextColor(getResources().getColor(R.color.gray3));
        receivedText.setTextColor(getResources().getColor(R.color.gray3));
        personalText.setTextColor(getResources().getColor(R.color.gray3));
        receivedTotalText.setTextColor(getResources().getColor(R.color.gray3));
        switch (tag) {
            case "PERSONAL_PURCHASE":
                giftsType = "PERSONAL_PURCHASE";
                toolbarBottom.setVisibility(View.GONE);
                personalLayout.setBackgroundResource(R.drawable.gray_border_witout_left_pink_bottom);
                // Top and bottom padding of 16 dp, converted to pixels, so the selected tab keeps
                // its height after the background change.
                personalLayout.setPadding(0, CommonUtils.dpToPxXdpi(16.0F), 0, CommonUtils.dpToPxXdpi(16.0F));
                personalText.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                // replace() puts the personal list into the shared frame, removing whichever child
                // fragment was there.
                getChildFragmentManager().beginTransaction().replace(giftsFrame.getId(), personalGiftsFragment).commit();
                selectAllCheckBox.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
                filterButton.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);
                // With zero personal purchases the list and filters are hidden and the empty
                // message shown instead; for example a summary with getComprascount() of 0 shows
                // the personal empty text.
                if (eventSummary.getComprascount() == 0) {
                    filtersLayout.setVisibility(View.GONE);
                    giftsFrame.setVisibility(View.GONE);
                    emptyText.setText(getString(R.string.empty_gift_registry_personal));
                    errorScrollView.setVisibility(View.VISIBLE);
                } else {
                    filtersLayout.setVisibility(View.VISIBLE);
                    giftsFrame.setVisibility(View.VISIBLE);
                    errorScrollView.setVisibility(View.GONE);
                }
                // Scrolls the header area back to the top so the newly chosen tab starts at its
                // beginning.
                rootView.findViewById(R.id.toolbar_home_admin).scrollTo(0, 0);
                break;

            case "GIFTS_RECIVED":
                giftsType = "GIFTS_RECIVED";
                // Opening the received tab hides the new-items badge shown by onResult.
                badgeText.setVisibility(View.GONE);
                toolbarBottom.setVisibility(View.GONE);
                receivedLayout.setBackgroundResource(R.drawable.pink_botom_border_around_gray);
                receivedTotalText.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                receivedLayout.setPadding(0, CommonUtils.dpToPxXdpi(16.0F), 0, CommonUtils.dpToPxXdpi(16.0F));
                receivedText.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                getChildFragmentManager().beginTransaction().replace(giftsFrame.getId(), receivedGiftsFragment).commit();
                selectAllCheckBox.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
                filterButton.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);
                if (eventSummary.getRecibidoscount() == 0) {
                    filtersLayout.setVisibility(View.GONE);
                    giftsFrame.setVisibility(View.GONE);
                    emptyText.setText(getString(R.string.empty_gift_registry_from_guest));
                    errorScrollView.setVisibility(View.VISIBLE);
                } else {
                    filtersLayout.setVisibility(View.VISIBLE);
                    giftsFrame.setVisibility(View.VISIBLE);
                    errorScrollView.setVisibility(View.GONE);
                }
                rootView.findViewById(R.id.toolbar_home_admin).scrollTo(0, 0);
                break;

            // The registered tab is the only one with select-all, the delete/mode/address options
            // and the border, and the only one without the filter button.
            case "GIFTS_REGISTER":
                giftsType = "GIFTS_REGISTER";
                registeredLayout.setBackgroundResource(R.drawable.gray_border_witout_right_pink_bottom);
                registeredLayout.setPadding(0, CommonUtils.dpToPxXdpi(16.0F), 0, CommonUtils.dpToPxXdpi(16.0F));
                registeredText.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                getChildFragmentManager().beginTransaction().replace(giftsFrame.getId(), registeredGiftsFragment).commit();
                selectAllCheckBox.setVisibility(View.VISIBLE);
                borderView.setVisibility(View.VISIBLE);
                filterButton.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                // With no registered gifts the select-all row is hidden too, along with the list
                // and filters.
                if (eventSummary.getRegistradoscount() == 0) {
                    filtersLayout.setVisibility(View.GONE);
                    allSelectedLayout.setVisibility(View.GONE);
                    giftsFrame.setVisibility(View.GONE);
                    emptyText.setText(getString(R.string.empty_gift_registry));
                    errorScrollView.setVisibility(View.VISIBLE);
                } else {
                    filtersLayout.setVisibility(View.VISIBLE);
                    giftsFrame.setVisibility(View.VISIBLE);
                    errorScrollView.setVisibility(View.GONE);
                }
                // Filters visibility is set once more from the registered count, giving the same
                // result as the branch above: visible for a count above zero, gone for zero.
                int n = eventSummary.getRegistradoscount() != 0 ? View.VISIBLE : View.GONE;
                filtersLayout.setVisibility(n);
                rootView.findViewById(R.id.toolbar_home_admin).scrollTo(0, 0);
                break;
        }

    }


    /**
     * Builds the share link by appending the event id to a base URL from remote configuration, so
     * base "B" and id "42" give "B42", and offers it as plain text through the system chooser.
     */
    private void shareEventLink() {
        String url = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlGiftsListEvent);
        url = url + eventInfo.getEventId();
        // Errors while starting the chooser are caught and the share is dropped without a message.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(intent, getString(R.string.choose_an_option)));
        } catch (Exception e) {

        }
    }

    /**
     * Deletion works on the selection held by the registered gifts child fragment.
     */
    private void deleteSelectedGifts() {
        registeredGiftsFragment.deleteSelectedItems();
    }

    /**
     * Uses an ACTION_VIEW intent so the system picks the app that opens the address.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
    }

    /**
     * A null reply does nothing; a successful one opens the account status screen with the reply;
     * otherwise the error description from its status is shown in an alert with an empty title.
     */
    private void handleAccountStatement(GetEventAccountStatementInfoDto dto) {
        if (dto != null) {
            if (dto.isSuccessful()) {
                Fragment statusFragment = AccountStatusFragment.newInstance(dto);
                ScreenManager.getInstance().showFragmentWithTag(statusFragment, "AccountStatusFragment2", true, null);
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", dto.getStatus().getErrorDescription());
            }
        }
    }

    /**
     * The checkbox state after the click is pushed to the registered list, which selects or clears
     * every item.
     */
    private void onSelectAllClicked(View v) {
        registeredGiftsFragment.selectAll(selectAllCheckBox.isChecked());
    }

    /**
     * Must run after bindViews, since every field used here is filled there.
     */
    public void bindListeners() {
        closeLayout.setOnClickListener(closeInfoClick);
        registeredLayout.setOnClickListener(tabClick);
        receivedLayout.setOnClickListener(tabClick);
        personalLayout.setOnClickListener(tabClick);
        addGiftButton.setOnClickListener(registerGiftClick);
        accountStatusButton.setOnClickListener(refreshClick);
        eventDetailLayout.setOnClickListener(eventDetailClick);
    }

    /**
     * Replies that arrive after the fragment is detached are dropped, because the handling below
     * needs resources and a context.
     */
    @Override
    public void onResult(AtgAdapterDto data, ApiClient.Endpoint endpoint) {
        if (!isAdded()) {
            return;
        }
        // The summary branch runs before the switch; a summary reply has no case there, so only
        // this branch handles it.
        if (endpoint.equals(ApiClient.Endpoint.GetEventSummary)) {
            eventSummary = (EventSummaryDto) data;
            if (eventSummary != null) {
                try {
                    // Stores the new summary inside the session's current event and saves it back;
                    // any error here is ignored so the screen still fills in.
                    EventInfoDto day = AppSession.getCurrentEvent();
                    if (day != null) {
                        day.setEventSummaryDto(eventSummary);
                    }
                    AppSession.saveCurrentEvent(day);
                } catch (Exception ex) {
                }
                // The registered tab label is the cached text, a line break, then the count, for
                // example the label followed by "\n5".
                registeredText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.regalosregistrados.label") + "\n" + eventSummary.getRegistradoscount());
                receivedText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.regalosrecibidos.label"));
                // The badge shows the number of new received items, for example "3", and is hidden
                // when that number is 0.
                if (eventSummary.getRecibidosnewitemcount() == 0) {
                    badgeText.setVisibility(View.GONE);
                } else {
                    badgeText.setText(String.valueOf(eventSummary.getRecibidosnewitemcount()));
                    badgeText.setVisibility(View.VISIBLE);
                }
                receivedTotalText.setText(String.valueOf(eventSummary.getRecibidoscount()));
                personalText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.compraspersonales.label") + "\n" + eventSummary.getComprascount());
                nameText.setText(eventSummary.getEventname());
                dateText.setText(eventSummary.getEventdate());
                // A countdown of 0 shows the congratulation text; otherwise the number and the
                // days-left label, for example 12 gives "12 " plus the label.
                String countDown = eventSummary.getEventcountdown() == 0 ? CommonUtils.getStringSafe(R.string.event_congrat_message) : eventSummary.getEventcountdown() + " " + DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.summary.daysleft.message");
                daysToText.setText(countDown);
                // Owners with a null or empty address list are skipped; the rest are appended to
                // addresses, which nothing here clears between summaries.
                if (eventSummary.getOwners() != null) {
                    for (Owner owner : eventSummary.getOwners()) {
                        if (owner.getAddress() != null) {
                            if (owner.getAddress().size() >= 1) {
                                addresses.addAll(owner.getAddress());
                            }
                        }
                    }
                }
                // Each child fragment gets its item count through its arguments bundle, which this
                // code expects newInstance to have created.
                registeredGiftsFragment.getArguments().putInt("NUMBER_OR_ITEMS", eventSummary.getRegistradoscount());
                receivedGiftsFragment.getArguments().putInt("NUMBER_OR_ITEMS", eventSummary.getRecibidoscount());
                personalGiftsFragment.getArguments().putInt("NUMBER_OR_ITEMS", eventSummary.getComprascount());
                try {
                    // Loads the profile image with a placeholder; any loading error is caught and
                    // the view is left as it was.
                    Picasso.get().load(eventSummary.getEventprofileimage()).placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_no_image_giftregistry)).into(profileImage);
                } catch (Exception e) {

                }
                // The content replaces the loading panel only once a summary has arrived, and the
                // registered tab is always the one shown first.
                loadingLayout.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
                showTab("GIFTS_REGISTER");
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        }
        switch (endpoint) {
            case GetEventAccountStatementInfo:
                handleAccountStatement((GetEventAccountStatementInfoDto) data);
                break;
            case GiftList:
                // A gift list reply carrying non-empty base64 PDF data opens the PDF viewer in the
                // main container with an empty file name; other replies on this endpoint are
                // ignored.
                if (data instanceof PDFGiftRegistryDto) {
                    PDFGiftRegistryDto pdfGiftRegistryDto = (PDFGiftRegistryDto) data;

                    if (!TextUtils.isEmpty(pdfGiftRegistryDto.getPdfData())) {
                        ShowPdfFragment fragment = new ShowPdfFragment();
                        Bundle bundleExtras = new Bundle();
                        bundleExtras.putString(ShowPdfFragment.KEY_BASE64_PDF, pdfGiftRegistryDto.getPdfData());
                        bundleExtras.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
                        fragment.setArguments(bundleExtras);
                        ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragment);
                    }
                }
                break;
        }
    }

    /**
     * Called by a child fragment; the list is kept by reference and later given to the search
     * screen.
     */
    @Override
    public void setAddresses(List<DeliveryAddressInfo> addresses) {
        deliveryAddresses = addresses;
    }

    /**
     * Needs eventInfo, so onCreateView reads it from the session before calling this. Each tab
     * gets its own child fragment, told its type by the tag string.
     */
    public void createTabFragments() {
        registeredGiftsFragment = GiftRegistryAdminGiftsFragment.newInstance("GIFTS_REGISTER", eventInfo);
        receivedGiftsFragment = GiftRegistryAdminGiftsFragment.newInstance("GIFTS_RECIVED", eventInfo);
        personalGiftsFragment = GiftRegistryAdminGiftsFragment.newInstance("PERSONAL_PURCHASE", eventInfo);
    }

    /**
     * Shows the loading panel, asks for the event's data with the stored profile id and user
     * email, then replaces the registered child fragment with a fresh one listening to this
     * fragment; the reply later hides the loading panel in onResult.
     */
    public void reloadGifts() {
        loadingLayout.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.GONE);
        presenter.fetchItemByCode(eventInfo.getEventId(), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
        registeredGiftsFragment = null;
        registeredGiftsFragment = GiftRegistryAdminGiftsFragment.newInstance("GIFTS_REGISTER", eventInfo);
        registeredGiftsFragment.setListener(this);
    }

    /**
     * Maps the event status to the warning banner and to which controls are enabled; a null view
     * or status does nothing, and unlisted statuses change nothing.
     */
    public void applyEventStatus(View rootView, EventStatus status) {
        if (rootView == null || status == null) {
            return;
        }
        AdvertisementView alert = rootView.findViewById(R.id.advertisement_admin);
        switch (status) {
            // An active event hides the banner and enables adding, the other tabs, sharing and
            // select-all.
            case Active:
                alert.setVisibility(View.GONE);
                setEnableView(addGiftButton, true);
                setEnableView(receivedLayout, true);
                setEnableView(personalLayout, true);
                setEnableView(shareView, true);
                setEnableView(selectAllCheckBox, true);
                break;
            // Suspended, temporarily closed and closed events show the same warning style with
            // their own title and text, disable and hide the add button, and disable sharing and
            // select-all while leaving the received and personal tabs usable.
            case Suspended:
                alert.setVisibility(View.VISIBLE);
                alert.setType(AdvertisementView.AlertType.WARNING_BOTTOM_LINE);
                alert.setTitle(EventStatus.Suspended.getLabel());
                alert.setText(getString(R.string.msg_status_event_suspended));
                setEnableView(addGiftButton, false);
                setShowView(addGiftButton, false);
                setEnableView(receivedLayout, true);
                setEnableView(personalLayout, true);
                setEnableView(shareView, false);
                setEnableView(selectAllCheckBox, false);
                break;
            case TemporaryClosed:
                alert.setVisibility(View.VISIBLE);
                alert.setType(AdvertisementView.AlertType.WARNING_BOTTOM_LINE);
                alert.setTitle(EventStatus.TemporaryClosed.getLabel());
                alert.setText(getString(R.string.msg_status_event_temporary_closed));
                setEnableView(addGiftButton, false);
                setShowView(addGiftButton, false);
                setEnableView(receivedLayout, true);
                setEnableView(personalLayout, true);
                setEnableView(shareView, false);
                setEnableView(selectAllCheckBox, false);
                break;
            case Closed:
                alert.setVisibility(View.VISIBLE);
                alert.setType(AdvertisementView.AlertType.WARNING_BOTTOM_LINE);
                alert.setTitle(EventStatus.Closed.getLabel());
                alert.setText(getString(R.string.msg_status_event_closed));
                setEnableView(addGiftButton, false);
                setShowView(addGiftButton, false);
                setEnableView(receivedLayout, true);
                setEnableView(personalLayout, true);
                setEnableView(shareView, false);
                setEnableView(selectAllCheckBox, false);
                break;
            // During the admin process adding stays enabled, but account status, the received and
            // personal tabs, sharing and select-all are disabled.
            case AdminProcess:
                alert.setVisibility(View.VISIBLE);
                alert.setType(AdvertisementView.AlertType.WARNING_BOTTOM_LINE);
                alert.setTitle(getString(R.string.msg_status_event_admin_process_title));
                alert.setText(getString(R.string.ms_status_event_admin_process_des));
                setEnableView(addGiftButton, true);
                setEnableView(accountStatusButton, false);
                setEnableView(receivedLayout, false);
                setEnableView(personalLayout, false);
                setEnableView(shareView, false);
                setEnableView(selectAllCheckBox, false);
                break;
            // Here no banner is shown, yet adding, sharing and select-all are turned off as for
            // closed events.
            case ValidityOffActive:
                alert.setVisibility(View.GONE);
                setEnableView(addGiftButton, false);
                setShowView(addGiftButton, false);
                setEnableView(receivedLayout, true);
                setEnableView(personalLayout, true);
                setEnableView(shareView, false);
                setEnableView(selectAllCheckBox, false);
                break;
            default:
                break;
        }

    }

    /**
     * Called by the registered list: the bottom toolbar is shown only while selecting, and the
     * mode and address buttons are hidden when every item is selected.
     */
    @Override
    public void updateSelectionState(boolean selectionMode, boolean isAllSelected) {
        toolbarBottom.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        if (isAllSelected) {
            modeButton.setVisibility(View.GONE);
            addressButton.setVisibility(View.GONE);
        } else {
            modeButton.setVisibility(View.VISIBLE);
            addressButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the registered tab label in step with the child's item count, for example label plus
     * "\n0", and hides the select-all row when the count is 0.
     */
    @Override
    public void updateItemCount(int totalItems) {
        registeredText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.regalosregistrados.label") + "\n" + totalItems);
        int n = totalItems == 0 ? View.GONE : View.VISIBLE;
        allSelectedLayout.setVisibility(n);
    }

    /**
     * Runs when the label module has loaded; eventSummary may still be null here, so the countdown
     * becomes empty and the personal label is shown without a count.
     */
    @Override
    public void onFinished() {
        daysToText.setText(eventSummary == null ? "" : eventSummary.getEventcountdown() == 0 ? CommonUtils.getStringSafe(R.string.event_congrat_message) : eventSummary.getEventcountdown() + " " + DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.summary.daysleft.message"));
        addGiftButton.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.summary.addagift.dropdown.message"));
        accountStatusButton.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.summary.eventaccontpage.hyperlink.message"));
        giftTitleText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.summary.mydata.message"));
        messageLabel.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.summary.giftsonlyfromliverpool.message"));
        receivedText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.regalosrecibidos.label"));
        personalText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_adminpage", "adminpage.compraspersonales.label") + (eventSummary != null ? "\n" + eventSummary.getComprascount() : ""));
    }

    /**
     * Activity results are forwarded only to the registered gifts child fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        registeredGiftsFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The tab host keeps this fragment's whole view rather than bundled state, so nothing is saved
     * to outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * Nothing to restore, because the retained rootView already holds the screen.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {

    }

    /**
     * The view is built only when rootView is null; when the fragment is shown again, the same
     * view is returned and none of the setup below runs a second time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showBottomNavigation(false);
        AppSession.getInstance();
        // The current event must be read before createTabFragments and reloadGifts, which both use
        // it.
        eventInfo = AppSession.getCurrentEvent();
        setGiftRegistry(true);
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_home_admin_gift_registry, container, false);
            // The presenter and its callback are set before reloadGifts sends the first request,
            // so its reply reaches onResult.
            presenter = new ItemRequest();
            presenter.setCallback(this);
            bindViews();
            createTabFragments();
            bindListeners();
            setHasOptionsMenu(true);
            reloadGifts();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Sets the screen header each time it becomes visible and tells the registered list its parent
     * resumed; errors from that call are only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(false);
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, getString(R.string.gift_registry_admin_title));
        interactionListener.enableMegaMenu(false);
        try {
            if (registeredGiftsFragment.isAdded()) {
                registeredGiftsFragment.onParentResumed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Asks the label cache for the admin page texts, which come back through onFinished.
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_adminpage", this);
        // The status is applied only when the event has a non-empty status label, converted with
        // EventStatus.fromLabel.
        if (!TextUtils.isEmpty(eventInfo.getEventStatus())) {
            applyEventStatus(view, EventStatus.fromLabel(eventInfo.getEventStatus()));
        }
        // When the retained view is shown again, the tab chosen before is drawn again.
        if (giftsType != null) {
            showTab(giftsType);
        }
        floatingButton = view.findViewById(R.id.floating_action_button);
        // The feedback button is hidden when the remote flag is off; when the flag is on it keeps
        // its layout look unless the host is MainActivity and the button starts extended.
        if (FirebaseManager.getInstance().getShowMedallia()) {
            if (getActivity() instanceof MainActivity) {
                MainActivity container = (MainActivity) getActivity();
                if (floatingButton.isExtended()) {
                    Guideline end = view.findViewById(R.id.guideline7);
                    // Collapse the feedback button after a delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatingButton.shrink();
                            floatingButton.setIconSize((int) (Double.valueOf(floatingButton.getIconSize()) * 1.4));
                            end.setGuidelineEnd(135);
                        }
                    }, AppConstants.requestTimeoutMs.intValue());
                    // Tapping sends a tracking event with fixed action, section and screen values,
                    // then opens the feedback form for this section.
                    floatingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            container.trackEvent(new String[]{"action", "section", "screen_name"}, new String[]{"Te escuchamos", "eCommerce", "Home"}, getString(R.string.voc_tag));
                            container.showFeedback("Mesa de regalos");
                        }
                    });
                    if (container != null) {
                        container.registerFeedbackView(this, view);
                    }
                }
            }
        } else {
            floatingButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loading state is shown through the select-all checkbox's selected flag.
     */
    @Override
    public void setLoading(boolean value) {
        selectAllCheckBox.setSelected(value);
    }

    /**
     * Must run after the layout is inflated; also sets the tab tags that onTabClicked relies on.
     */
    public void bindViews() {
        errorScrollView = rootView.findViewById(R.id.scroll_error);
        closeLayout = rootView.findViewById(R.id.lnClose);
        coordinatorLayout = rootView.findViewById(R.id.coordinator_layout);
        loadingLayout = rootView.findViewById(R.id.linear_loading);
        profileImage = rootView.findViewById(R.id.imgCircle);
        infoModalLayout = rootView.findViewById(R.id.lnModalInfo);
        registeredText = rootView.findViewById(R.id.txtRegistrados);
        receivedText = rootView.findViewById(R.id.txtRecibidos);
        emptyText = rootView.findViewById(R.id.txt_no_elements);
        badgeText = rootView.findViewById(R.id.badge);
        receivedLayout = rootView.findViewById(R.id.rlRecibidos);
        receivedLayout.setTag("GIFTS_RECIVED");
        personalLayout = rootView.findViewById(R.id.rlOwnProducts);
        personalLayout.setTag("PERSONAL_PURCHASE");
        registeredLayout = rootView.findViewById(R.id.rlRegistrados);
        registeredLayout.setTag("GIFTS_REGISTER");
        personalText = rootView.findViewById(R.id.txtOwnProducts);
        giftsFrame = rootView.findViewById(R.id.frame_layout_gifts);
        toolbarBottom = rootView.findViewById(R.id.lnToolbarBottom);
        ImageView deleteView = rootView.findViewById(R.id.imgDelete);
        deleteView.setOnClickListener((View v) -> {
            onDeleteClicked(v);
        });
        modeButton = rootView.findViewById(R.id.btnModeGift);
        modeButton.setOnClickListener((View v) -> {
            onModeClicked(v);
        });
        addressButton = rootView.findViewById(R.id.btnAddressGift);
        addressButton.setOnClickListener((View v) -> {
            onAddressClicked(v);
        });
        LinearLayout closeToolbar = rootView.findViewById(R.id.lnCloseToolbar);
        closeToolbar.setOnClickListener((View v) -> {
            onCloseToolbarClicked(v);
        });
        addGiftButton = rootView.findViewById(R.id.btnAddGift);
        accountStatusButton = rootView.findViewById(R.id.btnAccountStatus);
        eventDetailLayout = rootView.findViewById(R.id.rlDetailEvent);
        daysToText = rootView.findViewById(R.id.txtDaysTo);
        giftTitleText = rootView.findViewById(R.id.txtGiftTitle);
        messageLabel = rootView.findViewById(R.id.txtMessageLabel);
        nameText = rootView.findViewById(R.id.txtName);
        dateText = rootView.findViewById(R.id.txtDate);
        receivedTotalText = rootView.findViewById(R.id.txtRecibidosTotales);
        searchArticleButton = rootView.findViewById(R.id.btnSearchArticle);
        searchArticleButton.setOnClickListener((View v) -> {
            onSearchClicked(v);
        });
        optionsLayout = rootView.findViewById(R.id.lnOptions);
        filterButton = rootView.findViewById(R.id.btnFilterArticle);
        filterButton.setOnClickListener((View view) -> {
            onFilterClicked(view);
        });
        borderView = rootView.findViewById(R.id.lnLinerBorder);
        selectAllCheckBox = rootView.findViewById(R.id.cbxAll);
        selectAllCheckBox.setOnClickListener((View v) -> {
            onSelectAllClicked(v);
        });
        saveView = rootView.findViewById(R.id.imgSave);
        saveView.setOnClickListener((View v) -> {
            onSaveClicked(v);
        });
        shareView = rootView.findViewById(R.id.imgShare);
        shareView.setOnClickListener((View v) -> {
            onShareClicked(v);
        });
        filtersLayout = rootView.findViewById(R.id.linear_filters);
        allSelectedLayout = rootView.findViewById(R.id.linear_all_selected);
        // The info panel is shown only when the arguments carry IS_NEW set to true; its close
        // button gets its handler only in that case.
        if (getArguments() != null && getArguments().getBoolean("IS_NEW")) {
            infoModalLayout.setVisibility(View.VISIBLE);
            View button = rootView.findViewById(R.id.btnClose);
            button.setOnClickListener((View v) -> {
                onCloseInfoClicked(v);
            });
        } else {
            infoModalLayout.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.image_ws).setOnClickListener(imageClick);
        rootView.findViewById(R.id.image_pb).setOnClickListener(imageClick);
        rootView.findViewById(R.id.image_pb_kids).setOnClickListener(imageClick);
        rootView.findViewById(R.id.image_pb_teen).setOnClickListener(imageClick);
        rootView.findViewById(R.id.image_we).setOnClickListener(imageClick);
    }

    /**
     * From API 23 the permission is checked at runtime against the object returned by
     * getRemoteConfig(), which is also passed as the Activity for the request with code 1; below
     * API 23 it counts as granted.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppSession.getInstance().getRemoteConfig().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //Permisos concedidos
                return true;
            } else {
                //Solicitar permisos
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                // Returns false while the request dialog is shown, so the caller does nothing on
                // this tap.
                return false;
            }
        } else {
            //Concedidos
            return true;
        }
    }

    /**
     * Tab dismiss and present events need no work here.
     */
    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }
}
