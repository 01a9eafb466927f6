/*
 * Shows saved delivery addresses and Click & Collect stores on two pager tabs and carries out the
 * actions the list pages request through DeliveryAddressesView. onCreate builds the pager adapter,
 * onCreateView builds the presenter and attaches the adapter, and each onResume reloads from the
 * server, so returning from the add or edit screens refreshes both tabs. Loaded data passes
 * through the presenter's static helpers before reaching the pager. A confirmed delete opens a
 * progress dialog that showAddresses or the presenter's error paths close later.
 */
package util.delivery3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.address4.AddNewDeliveryAddressFragment;
import util.address4.EditDeliveryAddressFragment;
import util.base2.BaseFragment2;
import util.delivery4.DeliverySelectorFragment;
import util.navigation2.AnalyticsManager;
import util.tabs.TabFragmentHost;

public class DeliveryAddressesFragment extends BaseFragment2 implements DeliveryAddressesView, TabFragmentHost.TabFragmentListener {
  
  View rootView;
  /**
   * Built anew in onCreateView, so every callback that uses it depends on onCreateView having run.
   */
  private DeliveryAddressPresenter presenter;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  /**
   * Built in onCreate rather than with the view, so the same adapter and its list fragments
   * outlive a recreated view.
   */
  private DeliveryPagerAdapter pagerAdapter;


  public DeliveryAddressesFragment() {
    super();
    setTAG("DeliveryAddressesFrag");
  }
  
  /**
   * Returns quietly on a null view. The tab layout is linked to the pager before the adapter is
   * set, and the tabs take their titles from the adapter's getPageTitle.
   */
  private void initViews(View view) {
    if (view == null) return;
    viewPager = view.findViewById(R.id.viewpager_address);
    tabLayout = view.findViewById(R.id.tablayout_address);
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * Returns a new list, which is empty when the session has no events or no event list. Four
   * status strings are dropped by exact, case-sensitive match, and any other status keeps the
   * event. Each kept event is copied into an EventInfoGrAddress with only its name, id and
   * recipient index.
   */
  public static List<EventInfoGrAddress> getEventsForGiftRegistry() {
    GetUserEventsDto events = AppSession.getUserEvents();
    List<EventInfoGrAddress> eventList = new ArrayList<>();

    if (events != null && events.getEventList() != null) {
      // Only events that are neither closed nor suspended
      for (EventInfoDto infoDto : events.getEventList()) {
        if (!(infoDto.getEventStatus().equals("Closed")) && !(infoDto.getEventStatus().equals("Cerrado")) && !(infoDto.getEventStatus().equals("Suspendido")) && !(infoDto.getEventStatus().equals("Suspendido por Tiempo"))) {
          EventInfoGrAddress dto = new EventInfoGrAddress();
          dto.setEventName(infoDto.getEventName());
          dto.setEventId(infoDto.getEventId());
          dto.setRecipientIndex(infoDto.getRecipientIndex());
          eventList.add(dto);
        }
      }
    } else {
      eventList = new ArrayList<>();
    }

    return eventList;
  }

  /**
   * key is a location id when isId is true and a nickname otherwise. Only OK sends the request,
   * after showing the removing message; cancel just closes the dialog.
   */
  @Override
  public void confirmDelete(String key, boolean isId) {

    DialogUtils.showSimpleAlertWithButtons(getActivityContext(),
            "",
            getString(R.string.address_delete_message),
            getString(R.string.button_ok), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(getString(R.string.msg_loader_removing));
                if (isId)
                  presenter.deleteAddressById(key);
                else
                  presenter.deleteAddressByNickname(key);

                dialog.dismiss();

              }
            }, getString(R.string.button_cancel),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
  }

  /**
   * Opens DeliverySelectorFragment with selector type 1 and showDeliveryMethodsSaved set to false.
   */
  @Override
  public void openDeliveryMethod() {
    Bundle bundle = new Bundle();
    bundle.putInt("selectorDeliveryType", 1);
    bundle.putBoolean("showDeliveryMethodsSaved", false);

    goToOtherFragment(new DeliverySelectorFragment(), bundle, "DeliveryFragment", true);
  }

  /**
   * Used both for failed calls and for non-success statuses. The alert only dismisses itself and
   * leaves the list as it was.
   */
  @Override
  public void showError() {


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
  public void addAddress() {
    AnalyticsManager.getInstance().trackAddAddress();
    goToOtherFragment(new AddNewDeliveryAddressFragment(), null, "AddNewDeliveryAddressFragment", true);
  }

  /**
   * The reload also hides the removing dialog, because a successful reload ends in showAddresses.
   */
  @Override
  public void onDeleteDone() {
    AnalyticsManager.getInstance().trackAddressDeleted();
    presenter.reloadAddresses();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pagerAdapter = new DeliveryPagerAdapter(this, getChildFragmentManager());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_delivery_addresses, container, false);
    presenter = new DeliveryAddressPresenter(this);
    showBottomNavigation(false);
    initViews(rootView);
    return rootView;
  }

  /**
   * Reloads on every resume, not only the first, so changes made on screens opened from here
   * appear when the user returns.
   */
  @Override
  public void onResume() {
    super.onResume();
    interactionListener.showNavigation(true);
    interactionListener.initCustomHeader(false, false, false,
            false, false, getString(R.string.delivery_address_title), false);
    presenter.reloadAddresses();
    hideKeyboard();
    AnalyticsManager.getInstance().trackDeliveryAddressesScreen();
  }
  
  /**
   * Gives the host the view inflated in onCreateView; it is null if that has not run yet.
   */
  @Override
  public View onSaveTabFragmentInstance(Bundle bundle) {
    return rootView;
  }
  
  @Override
  public void onRestoreTabFragmentInstance(Bundle bundle) {
  }
  
  @Override
  public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
  }
  
  @Override
  public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
  }

  /**
   * Null lists from the server become empty lists, so both tabs still receive a value. Addresses
   * are reordered with the default first, and stores are converted using the isStoreDefault flag
   * that markStoreDefault set before this call.
   */
  @Override
  public void showAddresses(DeliveryAddressesDto response) {
    pagerAdapter.setAddresses(DeliveryAddressPresenter.moveDefaultAddressFirst(
            response.getAddresses() != null ? response.getAddresses() : new ArrayList<>()));
    pagerAdapter.setStores(DeliveryAddressPresenter.toStoreAddresses(
            response.getStores() != null ? response.getStores() : new ArrayList<>(), response.isStoreDefault()));

    hideProgressDialog();
  }

  /**
   * Only starts the request; the confirmation, the progress dialog and the reload follow in the
   * presenter once the server reports success.
   */
  @Override
  public void setDefaultAddress(String data, boolean isStore) {

    presenter.setDefaultDeliveryMethod(data, isStore);

  }

  /**
   * Passes the address to the edit screen as a Serializable under "addressToEdit".
   */
  @Override
  public void editAddress(DeliveryAddress data) {

    Bundle bundle = new Bundle();
    bundle.putSerializable("addressToEdit", data);
    goToOtherFragment(new EditDeliveryAddressFragment(), bundle, "EditDeliveryAddressFragment", true);

  }

}
