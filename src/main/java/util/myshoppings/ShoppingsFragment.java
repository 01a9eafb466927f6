/*
 * Screen listing the user's orders, with guest login, search, filter chips, a barcode scanner
 * entry, and empty or error states. The fragment builds its view once and keeps it in rootView,
 * creating MyShoppingsPresenter on that first build, which loads orders when the user is logged
 * in. The presenter drives the screen through the ShoppingsView methods, which choose the visible
 * sections and assume initViews has already run. Orders reload after any activity result, and on
 * resume when the host MainActivity flags a pending refresh.
 */
package util.myshoppings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.widgets.scanner.BarcodeScannerFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.myshoppings.search.SearchResultShoppingsFragment;
import mx.com.mitedor.shoppingapp.myshoppings.search.SearchShoppingsFragment;

import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.order3.CartItem;
import util.order3.ProductDetails;
import util.shoppings.ItemClickListener;
import util.postsale.PostSaleServicesFragment;
import util.shoppingorders.TrackingFragment;
import util.tabs.TabFragmentHost;
import util.tracking5.TrackingServiceFragment;

public class ShoppingsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, ShoppingsView {
    /**
     * Created once in initViews and kept across view rebuilds; it is null until the first
     * onCreateView.
     */
    private MyShoppingsPresenter presenter;
    private RecyclerView shoppingsList;
    private TextView searchText;
    private TextView descriptionText;
    private LinearLayout noShoppingsSection;
    private LinearLayout scannerSection;
    private LinearLayout guestSection;
    private CardView searchCard;
    private ProgressBar loader;
    private LinearLayout appliedFiltersLayout;
    /**
     * Cached inflated layout. Once it is set, onCreateView returns it instead of inflating again,
     * so views, listeners and the presenter are built once per fragment instance.
     */
    private View rootView;
    private ImageView filterImage;
    private TextInputLayout guestSearchLayout;

    public static ShoppingsFragment newInstance() {
        return new ShoppingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setToolbar();
        showBottomNavigation(false);
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        String url = firebaseManager.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.ProtocolApiGee) + firebaseManager.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.HostApiGee);
        String apiKey = firebaseManager.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.ApikeyApiGee);
        AtgRepository.getInstance().authClient.configure(url, apiKey);
        if (rootView == null) {
            rootView  = inflater.inflate(R.layout.fragment_my_shoppings, container, false);
            initViews();
        }
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        interactionListener.showNavigation(true);
        refreshOnReturn();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.loadOrdersIfLoggedIn();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    /**
     * Shows BarcodeScannerFragment through ScreenManager in scan mode 0, under the tag
     * ScanBarcodeFragment.
     */
    private void openBarcodeScanner(){
        BarcodeScannerFragment fragment = new BarcodeScannerFragment();
        fragment.resultListener = new BarcodeScannerFragment.ResultListener() {
            @Override
            public void onCodeReceived(String code) {
            }
        };
        fragment.setScanMode(0);
        ScreenManager.getInstance().showFragment(fragment, "ScanBarcodeFragment");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void refreshOnReturn() {
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            if (presenter != null) {
                MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
                if (activity.isShoppingsRefreshPending()) {
                    activity.setShoppingsRefreshPending(false);
                    presenter.loadOrdersIfLoggedIn();
                }
            }
        }
    }

    /**
     * interactionListener is used without a null check, so it has to be attached before
     * onCreateView runs.
     */
    private void setToolbar() {
        interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.my_shoppings_toolbar_title), false);
        interactionListener.enableMegaMenu(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews(){
        shoppingsList = rootView.findViewById(R.id.shoppings_recycler_list);
        searchText = rootView.findViewById(R.id.orders_textview_search);
        searchCard = rootView.findViewById(R.id.card_search);
        noShoppingsSection = rootView.findViewById(R.id.section_no_shoppings);
        scannerSection = noShoppingsSection.findViewById(R.id.linear_scanner);
        guestSection = rootView.findViewById(R.id.section_guest);
        guestSearchLayout = guestSection.findViewById(R.id.layout_search_guest);
        descriptionText = rootView.findViewById(R.id.shoppings_textview_orders_description);
        filterImage = rootView.findViewById(R.id.shoppings_image_filter);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shoppingsList.setLayoutManager(layoutManager);
        shoppingsList.setHasFixedSize(true);
        shoppingsList.setNestedScrollingEnabled(true);
        appliedFiltersLayout = rootView.findViewById(R.id.linear_chips_filters_applied_purchases);
        loader = rootView.findViewById(R.id.progress_loader_shoppings);
        // The presenter is created, and starts loading, only after every view it may update has
        // been found.
        if(presenter == null) {
            presenter = new MyShoppingsPresenter(this);
            presenter.loadOrdersIfLoggedIn();
        }

        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the host to MainActivity and passes the presenter's filter groups and
                // filter listener to its filter panel.
                if(getActivity()!=null)
                    ((MainActivity) getActivity()).showShoppingsFilters(presenter.getFilterGroups(), presenter.getFilterListener());
            }
        });
        scannerSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBarcodeScanner();
            }
        });
        EditText editText = guestSearchLayout.getEditText();
        // A single length filter caps the guest search text at 100 characters. setFilters replaces
        // any filters already set on the field.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(100);
        editText.setFilters(fArray);
        // Only an Enter key-down is consumed and sent to the presenter for validation. Other keys
        // and key-ups return false, so the field handles them as usual.
        guestSearchLayout.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    presenter.validateSearchText(guestSearchLayout.getEditText().getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void openSearch() {
        ScreenManager.getInstance().showFragment(SearchShoppingsFragment.newInstance(), "SearchShoppingsFragment");
    }

    @Override
    public void showShoppingsList(ItemClickListener sa){
        noShoppingsSection.setVisibility(View.GONE);
        guestSection.setVisibility(View.GONE);
        shoppingsList.setVisibility(View.VISIBLE);
        shoppingsList.setNestedScrollingEnabled(true);
        NestedScrollView scrolling = rootView.findViewById(R.id.nested_scroll);
        shoppingsList.setAdapter(sa);
        sa.setupPagination(scrolling, shoppingsList, new ItemClickListener.ShoppingsListCallback() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onLoadMore() {
                loader.setVisibility(View.VISIBLE);
                presenter.loadNextPage();
                shoppingsList.clearOnScrollListeners();
            }
        });
        loader.setVisibility(View.GONE);
    }

    @Override
    public void showLoginPrompt(){
        guestSection.setVisibility(View.VISIBLE);
        noShoppingsSection.setVisibility(View.GONE);
        descriptionText.setVisibility(View.GONE);
        shoppingsList.setVisibility(View.GONE);
        searchCard.setVisibility(View.GONE);
        Button loginBtn = guestSection.findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSession.getInstance().getRemoteConfig().startActivityForResult(new Intent(getContext(), LoginActivity.class), ScreenManager.Destination.SHOPPINGS.ordinal());
            }
        });
    }

    @Override
    public void showDescription(String description){
        guestSection.setVisibility(View.GONE);
        searchCard.setVisibility(View.VISIBLE);
        descriptionText.setVisibility(description.isEmpty()?View.GONE:View.VISIBLE);
        descriptionText.setText(description);
    }

    @Override
    public void showAppliedFilters(ArrayList<CartItem> childFilters){
        guestSection.setVisibility(View.GONE);
        appliedFiltersLayout.setVisibility(View.VISIBLE);
        if (appliedFiltersLayout.getChildCount() > 0) {
            appliedFiltersLayout.removeAllViews();
        }
        for(CartItem filter : childFilters){
            if(!filter.getSubtitle().equals("")) {
                // Inflated with no parent, so the chip's root takes its layout params from addView
                // rather than from the XML.
                View appliedChip = LayoutInflater.from(getContext()).inflate(R.layout.item_filter_applied, null);
                TextView titleChip = appliedChip.findViewById(R.id.text_chip_filter_applied);
                ViewGroup.LayoutParams params = titleChip.getLayoutParams();
                params.height = CommonUtils.dpToPxXdpi(32.0F);
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                titleChip.setGravity(Gravity.CENTER_VERTICAL);
                String title = filter.getTitle()!=null?filter.getTitle():"";
                titleChip.setText(title);
                titleChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFilter(filter, v);
                    }
                });
                appliedFiltersLayout.addView(appliedChip);
            }
        }
    }

    @Override
    public void clearAppliedFilters(){
        if (appliedFiltersLayout.getChildCount() > 0) {
            appliedFiltersLayout.removeAllViews();
        }
        appliedFiltersLayout.setVisibility(View.GONE);
    }

    /**
     * Hands the removal to the presenter's filter listener; the chip views are not touched here.
     */
    private void removeFilter(CartItem childFilter, View viewNew){
        presenter.getFilterListener().onFilterRemoved(childFilter);
    }

    @Override
    public void showNoSearchResults(){
        if(isAdded()) {
            guestSection.setVisibility(View.GONE);
            searchCard.setVisibility(View.VISIBLE);
            noShoppingsSection.setVisibility(View.VISIBLE);
            shoppingsList.setVisibility(View.GONE);
            TextView noOrdersText = noShoppingsSection.findViewById(R.id.tv_no_shoppings);
            CardView searchCard = noShoppingsSection.findViewById(R.id.card_scanner);
            searchCard.setVisibility(View.GONE);
            noOrdersText.setText(getString(R.string.cancellations_empty_shoppings_search));
        }
    }

    @Override
    public void showNoOrdersError() {
        guestSection.setVisibility(View.GONE);
        searchCard.setVisibility(View.VISIBLE);
        noShoppingsSection.setVisibility(View.GONE);
        descriptionText.setVisibility(View.GONE);
        shoppingsList.setVisibility(View.GONE);
        showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.cancellations_error_orders_empty));
    }

    @Override
    public void showNoShoppingsScanner(){
        if(isAdded()) {
            guestSection.setVisibility(View.GONE);
            searchCard.setVisibility(View.VISIBLE);
            noShoppingsSection.setVisibility(View.VISIBLE);
            descriptionText.setVisibility(View.GONE);
            shoppingsList.setVisibility(View.GONE);
            TextView noOrdersText = noShoppingsSection.findViewById(R.id.tv_no_shoppings);
            CardView searchCard = noShoppingsSection.findViewById(R.id.card_scanner);
            searchCard.setVisibility(View.VISIBLE);
            noOrdersText.setText(getString(R.string.cancellations_empty_shoppings));
        }
    }

    @Override
    public void updateData() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void showItemEmptyError(){
        showErrorAlertNotification(getString(R.string.cancellations_error_item_empty));
    }

    @Override
    public void openSearchResults(String searchViewText) {
        ScreenManager.getInstance().showFragment(SearchResultShoppingsFragment.newInstance(searchViewText, "pedidoNumber"), "SearchResultFragment");
    }

    @Override
    public void openTracking(ProductDetails productDetails) {
        ScreenManager.getInstance().showFragment(TrackingFragment.newInstance(productDetails), "TrackingShoppingFragment");
    }

    @Override
    public void openServiceDetails(ProductDetails productDetails) {
        if (productDetails.getServiceInfo() != null) {
            if (productDetails.getServiceInfo().getService() != null) {
                ScreenManager.getInstance().showFragment(TrackingServiceFragment.newInstance(productDetails, productDetails.getServiceInfo().getService()), "TrackingServiceFragment");
            } else {
                if(productDetails.getServiceInfo().getServiceCount() > 1 || (productDetails.getServiceInfo().getShowServiceList() != null && productDetails.getServiceInfo().getShowServiceList())) {
                    ScreenManager.getInstance().showFragment(PostSaleServicesFragment.newInstance(productDetails), "ListServicesFragment");
                }
            }
        }
    }
}
