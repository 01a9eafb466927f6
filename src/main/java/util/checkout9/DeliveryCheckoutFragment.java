/*
 * Lets the shopper choose where a checkout order goes: a saved delivery address or a
 * click-and-collect store, each shown as one page of a two-page pager. The fragment owns a
 * DeliveryCheckoutPresenter and acts as its view. The presenter makes the network calls and
 * answers through the DeliveryCheckoutView callbacks here, which fill the pager's lists, show
 * dialogs, set session flags or leave the screen. When the view is created, the fragment wires the
 * mode cards and the continue button, shows the tab named by the "arg_InitialState" argument and
 * requests the address and store lists. Continuing saves the selection for the current mode, and a
 * successful save returns to the previous screen.
 */
package util.checkout9;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CustomViewPager;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.tabs.TabFragmentHost;
import util.address4.AddNewDeliveryAddressFragment;
import util.address4.EditDeliveryAddressFragment;
import util.base2.BaseFragment2;
import util.cart.AddressHolder;
import util.delivery3.DeliveryAddressPresenter;
import util.delivery4.DeliverySelection;
import util.navigation2.AnalyticsManager;
import util.tracking4.CheckoutPage;

/**
 * Select an address or store to home delivery
 */
public class DeliveryCheckoutFragment extends BaseFragment2
        implements TabFragmentHost.TabFragmentListener, DeliveryCheckoutView {

    /**
     * Mode values match pager positions: showDeliveryTab moves the pager to page 0 (the address
     * list) and showClickAndCollectTab to page 1 (the store tabs).
     */
    public static int STATE_DELIVERY = 0;
    public static int STATE_CLICK_AND_COLLECT = 1;

    public static String FROM_COMPLETE_ADDRESS_BUTTON_KEY = "IS_FROM_COMPLETE_ADDRESS_BUTTON";
    public static String ADDRESS_NEW_KEY = "ADDRESS_NEW";

    public static String CP_CODE_KEY = "CP_CODE";

    /**
     * Built with this fragment as its view, so every presenter response calls back into the
     * DeliveryCheckoutView methods below.
     */
    private final DeliveryCheckoutPresenter presenter = new DeliveryCheckoutPresenter(this);

    private CustomViewPager viewPager;
    private DeliveryCheckoutPagerAdapter pagerAdapter;
    private CardView sendAddressCard;
    private CardView clickAndCollectCard;
    private TextView deliveryTitleText;
    /**
     * Decides which page's selection onContinueClicked reads and which save call it makes; it is
     * set from the arguments in onCreate and changed by showState.
     */
    private int currentState = STATE_DELIVERY;
    /**
     * Taken from the "deliveryMethodSelected" argument, empty when that key is absent, and handed
     * out through getDeliveryMethodSelected.
     */
    private String deliveryMethodSelected;

    /**
     * Stays OnePage unless the arguments carry "keyTrackingPhase"; it is passed to every analytics
     * call here and to the edit-address screen.
     */
    private CheckoutPage keyTrackingPhase = CheckoutPage.OnePage;

    /**
     * The given bundle is reused rather than copied, so a non-null args also gains the
     * "arg_InitialState" entry that onCreate reads back.
     */
    public static DeliveryCheckoutFragment newInstance(final int initialState, final Bundle args) {
        Bundle bundle = args;
        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("arg_InitialState", initialState);

        DeliveryCheckoutFragment instance = new DeliveryCheckoutFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Does nothing when the current page has no selection. A default address whose event id is
     * null or empty shows an error and saves nothing.
     */
    private void onContinueClicked() {
        final DeliverySelection selection;
        if (currentState == STATE_DELIVERY) {
            selection = pagerAdapter.getSelectedAddressOption();
        } else {
            selection = pagerAdapter.getSelectedStoreOption();
        }
        if (selection != null) {
            if (selection.isDefaultAddress() && (selection.getEventId() == null || selection.getEventId().equals("")))
                showErrorAlertNotification(getString(R.string.select_an_event));
            else {
                // The dialog is shown before branching, so it is up for the add-address path as
                // well as for both save calls.
                showProgressDialog(null);
                if (currentState == STATE_DELIVERY) {
                    // A delivery selection without an address id has no saved address to send, so
                    // the add-address screen opens instead.
                    if (selection.getAddressId() == null) {
                        addAddress();
                    } else {
                        presenter.saveDeliveryAddress(selection);
                    }
                } else {
                    presenter.saveStoreSelection(selection);
                }
            }
        }
    }

    /**
     * Sets currentState so that onContinueClicked reads the matching page. The card for the other
     * mode stays visible and this mode's card is hidden; for example, in delivery mode only the
     * click-and-collect card can be tapped to switch.
     */
    private void showState(final int state) {
        currentState = state;
        if (state == STATE_DELIVERY) {
            clickAndCollectCard.setVisibility(View.VISIBLE);
            sendAddressCard.setVisibility(View.GONE);

            deliveryTitleText.setText(getString(R.string.delivery_address_selector));
        } else {
            clickAndCollectCard.setVisibility(View.GONE);
            sendAddressCard.setVisibility(View.VISIBLE);

            deliveryTitleText.setText(getString(R.string.delivery_click_collect_selector));
        }
        deliveryTitleText.setVisibility(View.VISIBLE);
    }

    private void showDeliveryTab() {
        showState(STATE_DELIVERY);
        // The page switch is queued until the pager's next global layout rather than made at once.
        whenLaidOut(viewPager, new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0, true);
            }
        });
    }

    private void showClickAndCollectTab() {
        showState(STATE_CLICK_AND_COLLECT);
        whenLaidOut(viewPager, new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1, true);
            }
        });
    }

    /**
     * Shows the tab for currentState, then starts loading both lists; the presenter hides the
     * dialog when the address result or an error arrives.
     */
    private void loadInitialTab() {
        if (currentState == STATE_DELIVERY) {
            showDeliveryTab();
        } else {
            showClickAndCollectTab();
        }
        showProgressDialog(null);
        presenter.loadDeliveryAddresses();
    }

    /**
     * Writes currentState under "arg_InitialState", creating the arguments bundle when there is
     * none, so that an onCreate reading the arguments restores the same mode; addAddress calls it
     * before leaving this screen.
     */
    private void saveStateToArguments() {
        if (getArguments() != null) {
            getArguments().putInt("arg_InitialState", currentState);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_InitialState", currentState);
            setArguments(bundle);
        }
    }

    /**
     * Registers a one-shot global layout listener. It removes itself before running the action, so
     * the action runs once, on the first layout after this call, and not on later layouts.
     */
    public static void whenLaidOut(
            final ViewPager viewPager,
            final Runnable action) {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                action.run();
            }
        });
    }

    /**
     * Returns early on a null view. pagerAdapter must already exist because it is attached to the
     * pager here, which is why onCreate builds it first.
     */
    private void initViews(View view) {
        if (view == null) {
            return;
        }
        sendAddressCard = view.findViewById(R.id.card_send_address);
        clickAndCollectCard = view.findViewById(R.id.card_send_click_and_collect);

        deliveryTitleText = view.findViewById(R.id.text_selector_delivery);

        viewPager = view.findViewById(R.id.viewpager_delivery_checkout);
        viewPager.setAdapter(pagerAdapter);
        sendAddressCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeliveryTab();
            }
        });
        clickAndCollectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClickAndCollectTab();
            }
        });
        // The continue button starts the save for whichever mode is current.
        view.findViewById(R.id.button_continue_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueClicked();
            }
        });
    }

    /*=================================================
    Tracking
    ==================================================*/
    private void loadDeliveryAddresses() {
        // Only sends a delivery-view analytics event with the customer id and tracking phase;
        // despite the method name, nothing is loaded here.
        AnalyticsManager.getInstance().trackDeliveryView(AppSession.getInstance().getCustomerId(), keyTrackingPhase);
    }

    private void reloadStores() {
        // Like the methods around it, this only sends an analytics event and does not refresh any
        // list.
        AnalyticsManager.getInstance().trackStoresReloaded(AppSession.getInstance().getCustomerId(), keyTrackingPhase);
    }

    private void reloadAddresses(){
        AnalyticsManager.getInstance().trackAddressesReloaded(AppSession.getInstance().getCustomerId(), keyTrackingPhase);
    }

    private void reloadAddressesAfterEdit() {
        AnalyticsManager.getInstance().trackAddressesReloadedAfterEdit(AppSession.getInstance().getCustomerId(), keyTrackingPhase);
    }

    /*======================================================
    TAB VIEW PAGER LISTENER
     =======================================================*/
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Returns no view to save; the tab host callbacks around it do no work on this screen.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    /*================================================================
    BASE VIEW IMPLEMENTATION
    ================================================================*/

    @Override
    public String getDeliveryMethodSelected() {
        return deliveryMethodSelected;
    }

    @Override
    public void confirmDeleteAddress(String key, boolean isStore) {
        // key is a store location id when isStore is true, otherwise an address nickname. Only the
        // OK button deletes; after a successful delete the presenter reloads both lists.
        DialogUtils.showSimpleAlertWithButtons(getActivityContext(),
                "",
                getString(R.string.address_delete_message),
                getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog stays up until the reload that follows the delete succeeds,
                        // or until an error response hides it.
                        showProgressDialog(getString(R.string.msg_loader_removing));
                        if (isStore){
                            presenter.deleteStoreByLocationId(key);
                            reloadAddresses();
                        } else {
                            presenter.deleteAddressByNickname(key);
                        }
                        reloadStores();
                        dialog.dismiss();
                    }
                },
                getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onDeliveryOptionSaved(final DeliverySelection selection) {
        // Makes the chosen option the default delivery method; on success the presenter reloads
        // the lists and shows a confirmation.
        showProgressDialog(getString(R.string.loading));
        presenter.setDefaultDeliveryMethod(selection);
        loadDeliveryAddresses();
    }

    @Override
    public void goBackAfterSave() {
        // Reached after a successful address or store save, once the session flags are set.
        goBack();
    }

    @Override
    public void setEventSetted(boolean hasEvent) {
        // Stores "eventSetted" in the session: 0 when the user's event list exists and is empty,
        // otherwise 1 if the saved selection carried an event id and 2 if not. For example, a null
        // events object with hasEvent false gives 2.
        if (AppSession.getUserEvents() != null
                && AppSession.getUserEvents().getEventList() != null
                && AppSession.getUserEvents().getEventList().isEmpty())
            AppSession.getInstance().getSessionParams().put("eventSetted", 0);
        else
            AppSession.getInstance().getSessionParams().put("eventSetted", hasEvent ? 1 : 2);
    }

    @Override
    public void onDeliveryMethodChanged() {
        // Marks in the session that the delivery method changed; the presenter sets it just before
        // leaving this screen after a save.
        AppSession.getInstance().getSessionParams().put("deliveryMethodChanged", true);
    }

    @Override
    public void showConnectionError() {
        DialogUtils.showSimpleAlert(getActivityContext(),
                "",
                getString(R.string.msg_error_connection),
                getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void openEditAddress(DeliveryAddress address) {
        // Sends the address, tracking phase and postal code to the edit screen; editAddress does
        // the same without the postal code.
        Bundle args = new Bundle();
        args.putSerializable("addressToEdit", address);
        args.putSerializable("keyTrackingPhase", keyTrackingPhase);
        args.putString("postalCode", address.getPostalCode());
        goToOtherFragment(new EditDeliveryAddressFragment(), args, "EditDeliveryAddressFragment", true);
        reloadAddressesAfterEdit();
    }

    @Override
    public void addAddress() {
        AnalyticsManager.getInstance().trackAddNewAddressClick();
        // The mode is saved before navigating, so the same tab can be shown on return.
        saveStateToArguments();
        goToOtherFragment(new AddNewDeliveryAddressFragment(), null, "AddNewDeliveryAddressFragment", true);
    }

    @Override
    public void cancelAddressSelection() {
        AnalyticsManager.getInstance().trackCancelAddressSelection();
    }

    /*================================================================
        BASE FRAGMENT IMPLEMENTATION
    ================================================================*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the mode, selected method and tracking phase keep their field
        // defaults.
        if(getArguments() != null) {

            if ((getArguments()).containsKey("arg_InitialState")) {
                currentState = (getArguments()).getInt("arg_InitialState");
            }

            deliveryMethodSelected = getArguments().getString("deliveryMethodSelected", "");

            if (getArguments().containsKey("keyTrackingPhase")){
                this.keyTrackingPhase = (CheckoutPage) getArguments().getSerializable("keyTrackingPhase");
            }

        }
        // Uses the child fragment manager, so the two pages are nested in this fragment; it must
        // be built before onViewCreated attaches it.
        pagerAdapter = new DeliveryCheckoutPagerAdapter(this, getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery_checkout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen in the session as the last fragment each time it resumes.
        AppSession.getInstance().getSessionParams().put("comingFromFragment", "DeliveryCheckoutFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first because loadInitialTab uses the views and pager it sets up.
        initViews(view);
        loadInitialTab();
    }

    @Override
    public void showAddresses(DeliveryAddressesDto addressesDto) {

        // When the arguments hold both "postalCode" and "deliveryCheckoutModel", the default-first
        // address list is rebuilt with the AddressHolder from the arguments before display;
        // otherwise the list only has its default moved first.
        if (getArguments().containsKey("postalCode") && getArguments().containsKey("deliveryCheckoutModel")){
            AddressHolder addressHolder = (AddressHolder) getArguments().getSerializable("deliveryCheckoutModel");
            List<DeliveryAddress> listAddress = DeliveryAddressPresenter.buildAddressList((ArrayList) DeliveryAddressPresenter.moveDefaultAddressFirst(addressesDto.getAddresses()), addressHolder);
            pagerAdapter.setAddresses(listAddress);
        }else {
            List<DeliveryAddress> listAddress = DeliveryAddressPresenter.moveDefaultAddressFirst(addressesDto.getAddresses());
            pagerAdapter.setAddresses(listAddress);
        }
        // Stores are always reordered with the default first, whichever address branch ran.
        List<Store> listStore = DeliveryAddressPresenter.moveDefaultStoreFirst(addressesDto.getStores());
        pagerAdapter.setStores(listStore);
    }

    @Override
    public void editAddress(DeliveryAddress value) {
        Bundle args = new Bundle();
        args.putSerializable("addressToEdit", value);
        args.putSerializable("keyTrackingPhase", this.keyTrackingPhase);
        goToOtherFragment(new EditDeliveryAddressFragment(), args, "EditDeliveryAddressFragment", true);
        reloadAddressesAfterEdit();
    }

    @Override
    public void saveStore(DeliverySelection store, boolean b, boolean isFromHomeDeliveryView) {
        // The two incoming flags are not forwarded: the presenter always gets false for both, so
        // the store is sent with its default flag false.
        showProgressDialog(getString(R.string.loading));
        presenter.saveStore(store, false,false);
    }
}
