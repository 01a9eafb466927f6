/*
 * Shows one kind of gift-registry list for an event and lets the user search it. onCreate reads
 * the list type, event and delivery addresses from the arguments, and onCreateView inflates the
 * layout, binds the views, creates the GiftListLoader once and builds the adapter that matches the
 * type. A keyboard search action with non-blank text asks the loader for the list. The loader
 * answers through onResult, which flattens the categories into the shared items list, refreshes
 * the adapter and updates the result summary. Tapping a row opens a modal activity or a detail
 * fragment, depending on the type.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimus.edittextfield.EditTextField;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CategoryItemsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DeliveryAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftsReceivedDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftsRegisterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ItemInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalSelectFavouriteGiftActivity;
import mx.com.mitedor.shoppingapp.common.ModalSelectFavouriteGiftCertificateActivity;

import util.tabs.TabFragmentHost;
import util.adapters.GiftRegistryAdminAdapter;
import util.adapters.GiftRegistryProductAdapter;
import util.adapters.GiftRegistryReceivedAdapter;
import util.base2.BaseFragment2;
import util.giftregistry2.GiftListLoader;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistrySearchFragment extends BaseFragment2 implements GiftListLoader.GiftListCallback, TabFragmentHost.TabFragmentListener {


  /**
   * Expected to be "GIFTS_REGISTER", "PERSONAL_PURCHASE" or "GIFTS_RECIVED". It picks the adapter
   * in setupRecyclerView and is sent to the loader on each search. Any other value leaves the list
   * without an adapter, and it must be non-null before onCreateView, because a switch on a null
   * string throws.
   */
  private String giftType;
  private EventInfoDto eventInfo;
  private EditTextField searchField;
  private RecyclerView recyclerView;
  private TextView searchResultText;
  private View rootView;

  /**
   * The active adapter is constructed with this instance. onResult only mutates it in place with
   * clear and addAll before notifying, so the field is never reassigned.
   */
  private List<Object> items = new ArrayList<>();
  /**
   * Replaced in onCreate by the "ADDRESS" argument, which becomes null if that key is missing. It
   * is forwarded to the general gift modal as "addressList".
   */
  private List<DeliveryAddressInfo> deliveryAddresses = new ArrayList<>();
  private GiftRegistryProductAdapter giftsRegisterAdapter;
  private GiftRegistryReceivedAdapter giftsReceivedAdapter;
  private GiftRegistryAdminAdapter personalPurchaseAdapter;

  /**
   * Built once in onCreateView and reused when the view is recreated; its replies come back
   * through onResult.
   */
  private GiftListLoader presenter;

  /**
   * Creates only the adapter for the current giftType and wires each one to its own click
   * handling, so the other two adapter fields stay null for this instance. It then attaches a
   * vertical divider and a linear layout manager.
   */
  private void setupRecyclerView() {
    recyclerView.setHasFixedSize(true);
    switch (giftType) {

      case "GIFTS_REGISTER":
        giftsRegisterAdapter = new GiftRegistryProductAdapter(items, new GiftRegistryProductAdapter.ProductActionListener() {
          @Override
          public void onProductAction(ItemInfo info, int position) {
            // The category name was copied onto each item in onResult. Rows whose category is
            // exactly "Gift Certificate" open the certificate modal with just the favourite flag,
            // event id and gift id; every other row opens the general modal with its delivery
            // details.
            if (!TextUtils.isEmpty(info.getCategoryName()) && info.getCategoryName().equals("Gift Certificate")) {
              ModalSelectFavouriteGiftCertificateActivity modalSelectFavouriteGift = new ModalSelectFavouriteGiftCertificateActivity();
              Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalSelectFavouriteGiftCertificateActivity.class);
              intent.putExtra("isFavourite",info.isIsfavourite());
              intent.putExtra("eventId",eventInfo.getEventId());
              intent.putExtra("giftId",info.getGiftitemid());
              // The request code is the ordinal of the destination enum value, so a different
              // constant is used for each of the two modals.
              AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.MODALCERTIFICATE.ordinal());
              AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
            } else {
              ModalSelectFavouriteGiftActivity addAdressActivity = new ModalSelectFavouriteGiftActivity();
              Bundle bundle = new Bundle();
              bundle.putString("address", info.getAddressName());
              bundle.putParcelableArrayList("addressList", (ArrayList) deliveryAddresses);
              // Any delivery type other than exactly "physical" maps to "Electrónico".
              String mode = info.getDeliverytype().equals("physical") ? "Físico" : "Electrónico";

              bundle.putString("mode", mode);
              // The quantity is passed as text, so 3 becomes "3".
              bundle.putString("quantity", "" + info.getQuantity());
              bundle.putString("idGift", info.getGiftitemid());
              bundle.putBoolean("isFavourite", info.isIsfavourite());
              bundle.putString("eventId", eventInfo.getEventId());

              Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalSelectFavouriteGiftActivity.class);
              intent.putExtras(bundle);
              AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.MODALNORMAL.ordinal());
              AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
            }

          }

          @Override
          public void onCheckedCountChanged(int count, int total) {
          }
        }, new ArrayList<>(), false, EventStatus.fromLabel(eventInfo.getEventStatus()), new View.OnClickListener() {
          // A click here reads a string from the view's tag and asks the loader to go to the "pdp"
          // target, leaving the remaining arguments empty.
          @Override
          public void onClick(View view) {
            presenter.requestGoTo((String) view.getTag(), "pdp", "", "", "", "", "", "");
          }
        });
        recyclerView.setAdapter(giftsRegisterAdapter);
        break;
      // Personal purchases use the admin adapter with the received-gifts listener type. This case
      // and the received case both open GiftItemReceivedFragment and differ only in the
      // PERSONAL_PURCHASE flag.
      case "PERSONAL_PURCHASE":
        personalPurchaseAdapter = new GiftRegistryAdminAdapter(items, new GiftRegistryReceivedAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int position) {
            // The row view carries its ItemInfo as its tag, so this cast needs the adapter to have
            // set that tag.
            ItemInfo info = (ItemInfo) view.getTag();

            Bundle args = new Bundle();
            args.putParcelable("selectProduct", info);
            args.putString("EVENT_ID", eventInfo.getEventId());
            args.putBoolean("PERSONAL_PURCHASE", true);
            Fragment nextFragment = new GiftItemReceivedFragment();
            nextFragment.setArguments(args);
            // Tagged with the detail fragment's simple class name.
            ScreenManager.getInstance().showFragmentWithTag(nextFragment, GiftItemReceivedFragment.class.getSimpleName(), true, null);
          }
        });
        recyclerView.setAdapter(personalPurchaseAdapter);
        break;
      case "GIFTS_RECIVED":
        giftsReceivedAdapter = new GiftRegistryReceivedAdapter(items, new GiftRegistryReceivedAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int position) {
            ItemInfo info = (ItemInfo) view.getTag();

            Bundle args = new Bundle();
            args.putParcelable("selectProduct", info);
            args.putString("EVENT_ID", eventInfo.getEventId());
            args.putBoolean("PERSONAL_PURCHASE", false);
            Fragment nextFragment = new GiftItemReceivedFragment();
            nextFragment.setArguments(args);
            ScreenManager.getInstance().showFragmentWithTag(nextFragment, GiftItemReceivedFragment.class.getSimpleName(), true, null);
          }
        });
        recyclerView.setAdapter(giftsReceivedAdapter);
        break;
    }

    // Runs for every type after the switch. Item decorations accumulate, so this must run once per
    // RecyclerView; onCreateView meets that by inflating a fresh view each time.
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    // Takes the application context from the hosting activity, which is attached while the view is
    // being created.
    LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
    recyclerView.setLayoutManager(manager);
    recyclerView.setHasFixedSize(true);
  }

  /**
   * Fills the summary template with the trimmed query and the current item count. For example, the
   * query " mug " with 4 items gives "mug" and 4. Call it only after items is rebuilt, so the
   * count matches the list.
   */
  private void updateSearchResultText() {
    String text = String.format(getContext().getString(R.string.gift_registry_dummy_search_text), searchField.getText().toString().trim(),items.size());
    searchResultText.setText(text);
  }

  @Override
  public void onResult(AtgAdapterDto result, ApiClient.Endpoint source) {
    if (result != null) {
      items.clear();
      switch (source) {
        case GetGiftsRegister:
          GiftsRegisterDto dto = (GiftsRegisterDto) result;
          items.clear();

          for (CategoryItemsInfo category : dto.getCategoryItemsInfo()) {
            for (ItemInfo product : category.getItemInfo()) {
              product.setCategoryName(category.getCategoryName());
            }
            items.addAll(category.getItemInfo());
          }

          // Only the gift-register reply carries delivery addresses, and they go to its adapter
          // before the redraw.
          giftsRegisterAdapter.setAddresses(dto.getDeliveryAddressInfo());
          giftsRegisterAdapter.notifyDataSetChanged();
          break;
        case GetGitsReceived:
          GiftsReceivedDto giftsReceivedDto = (GiftsReceivedDto) result;
          items.clear();

          for (CategoryItemsInfo category : giftsReceivedDto.getCategoryItemsInfos()) {
            for (ItemInfo product : category.getItemInfo()) {
              product.setCategoryName(category.getCategoryName());
            }
            items.addAll(category.getItemInfo());
          }

          giftsReceivedAdapter.notifyDataSetChanged();
          break;
        case GetPersonalPurchase:
          GiftsReceivedDto personalPurchaseDto = (GiftsReceivedDto) result;
          items.clear();

          for (CategoryItemsInfo category : personalPurchaseDto.getCategoryItemsInfos()) {
            for (ItemInfo product : category.getItemInfo()) {
              product.setCategoryName(category.getCategoryName());
            }
            items.addAll(category.getItemInfo());
          }

          personalPurchaseAdapter.notifyDataSetChanged();
          break;
      }
      updateSearchResultText();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setGiftRegistry(true);
    if (getArguments() != null) {
      giftType = getArguments().getString("TYPE_GIFTS");
      eventInfo = getArguments().getParcelable("EVENT");
      deliveryAddresses = getArguments().getParcelableArrayList("ADDRESS");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    rootView = inflater.inflate(R.layout.fragment_search_article, container, false);
    bindViews();
    // The presenter survives view recreation, so it is built and pointed at this fragment only on
    // the first view creation.
    if (presenter == null) {
      presenter = new GiftListLoader(this);
      presenter.callback = this;
    }
    // Must follow bindViews, because setupRecyclerView uses the bound recyclerView.
    setupRecyclerView();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, getString(R.string.gift_registry_admin_title));
    interactionListener.enableMegaMenu(false);
  }

  @Override
  public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
    return rootView;
  }

  public void bindViews() {
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerProducts);
    searchResultText = (TextView) rootView.findViewById(R.id.txtSearch);
    searchField = (EditTextField) rootView.findViewById(R.id.edtSearch);
    // Only the keyboard search action with non-blank text starts a load. Returning false in every
    // other case, such as a blank query, lets the default editor handling run.
    searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !searchField.getText().toString().trim().isEmpty()) {
          // The query is trimmed before it is sent, so "  mug " goes out as "mug".
          presenter.loadGiftList(giftType,eventInfo.getEventId(), searchField.getText().toString().trim());
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
  }

  @Override
  public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent type) {
  }

  @Override
  public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent type) {
  }
}
