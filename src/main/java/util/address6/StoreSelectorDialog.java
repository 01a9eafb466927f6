/*
 * Shows a bottom-sheet store picker that finds stores by a typed postal code, by a state picked in
 * a separate activity, or by the device's location, lists them, and saves the chosen one as the
 * favorite store. onCreateDialog builds the sheet and either restores the postal code saved in the
 * "STORE_SELECTED" preferences and searches at once, or starts the permission and location flow.
 * Every search goes through AtgRepository with this dialog as listener, and onSuccessResponse
 * sends each result by endpoint to a handler that builds StoreInfo rows for showStoreList.
 * requestLocation tries a fresh last-known fix, then the stored fused fix, then starts a fused
 * request and a LocationManager listener together, with a 20-second timeout and a GPS-enabled
 * broadcast receiver. The autoLocate flag is shared by the tab listener and these location paths
 * and decides whether a late location result may still fill the postal-code field.
 */
package util.address6;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.FavoriteStoreDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.Inventory;
import mx.com.mitedor.atgadapterclient.dto.account.store.SearchStoreDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.SearchStoreWhitStateDto;
import mx.com.mitedor.atgadapterclient.params.itr.RealTimeInventoryDetailsParams;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.common.AtgResponseHandler;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalSelectionStateActivity;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.pdp.ProductDetailPresenter;
import util.storeselect.StoreDetailDialog;

/**
 * Passed as the listener to every AtgRepository call, so search and save results come back through
 * onSuccessResponse and onErrorResponse.
 */
public class StoreSelectorDialog extends BottomSheetDialogFragment implements AtgAdapterClient.ResponseListener, ProductDetailPresenter.ResponseCallback {

    /**
     * Leaves rationaleShown at false, so denied permission results are not tracked.
     */
    public StoreSelectorDialog() {
        super();
    }

    /**
     * Field initializers run before this body, so the passed value replaces the false default of
     * rationaleShown.
     */
    public StoreSelectorDialog(Boolean rationaleShown) {
        this.rationaleShown = rationaleShown;
    }
    /**
     * When true, onRequestPermissionsResult also tracks denied results, not just granted ones.
     */
    private Boolean rationaleShown=false;
    /**
     * Copied into the unavailable flag of every StoreInfo built from a search response.
     */
    public Boolean pdpMode=false;
    /**
     * Sent unchanged with every postal-code and state search.
     */
    public String originCode="",channelCode="",sellerCode="";
    /**
     * True while location results may still fill the postal-code field; the states tab and the
     * fused callback set it false, and the GPS receiver and an empty state pick set it true again.
     */
    Boolean autoLocate = true;
    public Boolean autoSearch=false;
    /**
     * Picks which of two header texts onCreateDialog shows above the list.
     */
    public Boolean showOtherStores=false;
    private boolean canRequestLocation = true;
    private boolean locationRequested;
    /**
     * Set only when the fused request starts; the LocationManager listener clears it after
     * cancelling that request.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private String postalCode;
    /**
     * Fix from the fused callback, kept only when it geocoded to a non-null postal code;
     * requestLocation reuses it in its second branch.
     */
    private Location lastLocation;

    /**
     * Receives the fused location updates requested in requestLocation; removed again in the
     * listener and in onDestroyView.
     */
    private LocationCallback locationCallback;

    /**
     * LocationManager listener that races the fused request; set to null by whichever path cancels
     * it.
     */
    private LocationListener locationListener;
    LocationManager locationManager;
    /**
     * Registered once by setBroadcastGPS and never reset to null, so later requestLocation calls
     * do not register it again.
     */
    private BroadcastReceiver gpsReceiver;
    /**
     * Only the exact value "Big Ticket" switches stock text to the per-store inventory data.
     */
    public String productType;
    BottomSheetDialog dialog;

    private View rootView;
    /**
     * Last state-search response, replaced by each handleStateSearchResponse call.
     */
    private SearchStoreWhitStateDto stateSearchResult;
    /**
     * Last postal-code search response, replaced by each handleSearchStoreResponse call.
     */
    private SearchStoreDto searchResult;
    // Screen name for analytics: the tracker's text up to the first '{'
    String[] typeParts = AppSession.getInstance().getAnalyticsTracker().toString().split("\\{");
    /**
     * Read when the instance is created, so it holds the tracker text at that moment; used as the
     * screen field of location events.
     */
    String screenName = typeParts[0];

    /**
     * Rebuilt from scratch by each search handler and passed to showStoreList.
     */
    ArrayList<StoreInfo> storeItems;
    AddressAdapter storeAdapter;
    private RecyclerView recyclerView;
    private TextInputLayout inputLayout;
    private EditText cpEditText;
    /**
     * Lets the adapter's anonymous listener dismiss this dialog after a store is chosen.
     */
    private StoreSelectorDialog selfRef;
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base fragment creates a BottomSheetDialog, which this cast depends on; the field
        // keeps it for the show listener below.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        selfRef = this;
        String miTienda = getString(R.string.miTienda);
            // Resets the "KEY_FIRST" flag in the same preferences file that holds the saved postal
            // code.
            getContext().getSharedPreferences("STORE_SELECTED",Context.MODE_PRIVATE).edit().putBoolean("KEY_FIRST",false).apply();
        rootView = View.inflate(getContext(), R.layout.fragment_select_my_store_with_cp, null);
        dialog.setContentView(rootView);


        // The layout params exist only after setContentView has attached rootView, so this must
        // stay after that call; it makes the content fill the sheet's height.
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        /** Initialize layout body**/
        cpEditText = rootView.findViewById(R.id.edtCp);
        inputLayout = rootView.findViewById(R.id.input_card_date);
        recyclerView=rootView.findViewById(R.id.recyclerView);

        TextView seeOtherStore = rootView.findViewById(R.id.seeOtherStore);
        TextView isStoreSelected = rootView.findViewById(R.id.isStoreSelected);
        LinearLayout llStoreSelected = rootView.findViewById(R.id.ll_StoreSelected);
        viewPagerLayout = rootView.findViewById(R.id.relative_viewpager);
        tabLayout = rootView.findViewById(R.id.tabLayoutEstados);
        // The postal-code tab is added first and the states tab second; the tab listener tells
        // them apart by title text, not by position.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_tab_other_cp_pdp));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_tab_other_estados_pdp));
        statesView = rootView.findViewById(R.id.viewpagerEstados);
        statesLayout = rootView.findViewById(R.id.rlEstados);
        cpLayout = rootView.findViewById(R.id.rlCP);
        stateLabel = rootView.findViewById(R.id.txtEstado);
        pageTracker = new AtgResponseHandler();


        // Tapping the state row launches the state-picker activity; its answer arrives in
        // onActivityResult.
        statesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStateSelector();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // On the states tab the current-location row and postal-code input are hidden and
                // autoLocate goes false, so the location listener and the 20-second timeout ignore
                // later fixes; any other tab restores both rows and autoLocate.
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.title_tab_other_estados_pdp))) {
                    statesLayout.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.lnCurrentLocation).setVisibility(View.GONE);
                    cpLayout.setVisibility(View.GONE);
                    autoLocate = false;
                } else {
                    statesLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.lnCurrentLocation).setVisibility(View.VISIBLE);
                    cpLayout.setVisibility(View.VISIBLE);
                    autoLocate = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        cpEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every keyboard action, including the default case, runs the same search;
                // returning false leaves the event unconsumed for the system's own handling.
                switch (actionId & EditorInfo.IME_MASK_ACTION) {
                    case EditorInfo.IME_ACTION_DONE:
                        searchByEnteredCp();
                        break;
                    case EditorInfo.IME_ACTION_GO:
                        searchByEnteredCp();
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        searchByEnteredCp();
                        break;
                    case EditorInfo.IME_NULL:
                        searchByEnteredCp();
                        break;
                    default:
                        searchByEnteredCp();
                }
                return false;
            }
        });

        /** Initialize layout header**/
        rootView.findViewById(R.id.btnAccept).setOnClickListener(view -> onAcceptClick(view));

        // An empty store name hides the "current store" row; otherwise it shows the label, a dash
        // and the store name.
        if(!StoreSelection.getInstance().selectedStoreName.isEmpty()){
            llStoreSelected.setVisibility(View.VISIBLE);
            String saludo =  miTienda  + " - " + StoreSelection.getInstance().selectedStoreName;
            Spannable wordtoSpan = new SpannableString(saludo);
            // The bold span covers the label plus one more character, the following space; a
            // 9-character label bolds indices 0 to 9.
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, miTienda.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isStoreSelected.setText(wordtoSpan);
        }else{
            llStoreSelected.setVisibility(View.GONE);
        }
        // The header line reads differently when other stores are being offered instead of a first
        // selection.
        if(showOtherStores)
            seeOtherStore.setText(R.string.ver_otras_tiendas);
        else
            seeOtherStore.setText(R.string.selecciona_una_tienda);
        rootView.findViewById(R.id.btnClose).setOnClickListener(view -> onCloseClick(view));


        rootView.findViewById(R.id.lnCurrentLocation).setOnClickListener(view -> onCurrentLocationClick(view));
        rootView.findViewById(R.id.recyclerView).setVisibility(View.GONE);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Looks up the Material bottom-sheet container, which exists only once the dialog
                // is shown, so this runs in the show listener.
                View bottomSheet = StoreSelectorDialog.this.dialog.findViewById(net.quarerio.pif.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                Point screen = new Point();
                // Peek height is 75% of the window height: a 2000-pixel window peeks at 1500
                // pixels while collapsed.
                int heightQuery = getScreenHeight() * 75 / 100;
                getActivity().getWindowManager().getDefaultDisplay().getRealSize(screen);
                screen.y = heightQuery;
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(screen.y);
            }
        });

        // The location service is taken from the activity returned by getRemoteConfig, which this
        // class also uses for permissions, receivers and geocoding.
        locationManager = (LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.LOCATION_SERVICE);
        // The fused result wins the race: it stops the GPS receiver, sets autoLocate false so the
        // LocationManager listener ignores later fixes, removes that listener and hides the
        // loading indicator.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Log.e("ConstraintLayoutStates","asb: "+ScreenManager.getInstance().getCurrentFragment());
                    unregisterReceiver();
                    autoLocate = false;
                    if (locationManager != null && locationListener != null) {
                        locationManager.removeUpdates(locationListener);
                        locationListener= null;
                        ScreenManager.getInstance().hideLoading();


                    }
                    Location location = locationResult.getLastLocation();
                    final LatLng locationLat = new LatLng(location.getLatitude(), location.getLongitude());
                    // getPostalCode2 can return "" or null; null leaves the field untouched and
                    // lastLocation unset, while "" is written to the field.
                    postalCode=getPostalCode2(locationLat);

                    if (postalCode != null) {
                        lastLocation=location;
                        // This path only fills the field; no store search is started from this
                        // callback.
                        cpEditText.setText(postalCode);
                    }


            }
        };


        // No saved postal code means the flow starts from location, asking for fine location first
        // if needed; otherwise the saved code is put back and searched immediately.
        if(getContext().getSharedPreferences("STORE_SELECTED",Context.MODE_PRIVATE).getString("KEY_CP","").isEmpty()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int status = AppSession.getInstance().getRemoteConfig().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                if (status != PackageManager.PERMISSION_GRANTED) {
                    // The request code is the one onRequestPermissionsResult checks before
                    // tracking the answer.
                    ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
                } else {
                    requestLocation();
                }
            } else {
                requestLocation();
            }
        }else{
            cpEditText.setText(getContext().getSharedPreferences("STORE_SELECTED",Context.MODE_PRIVATE).getString("KEY_CP",""));
            searchByEnteredCp();
        }





        return dialog;
    }
    private boolean stateSelected = false;

    private TabLayout tabLayout;
    private RelativeLayout viewPagerLayout;
    private View statesView;
    String selectedState = "", selectedStateId = "";
    private RelativeLayout statesLayout, cpLayout;
    TextView stateLabel = null;


    /**
     * Casts the context to Activity to read the display metrics; heightPixels is the value used
     * for the peek height.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Blocking reverse geocode of the first matching address. Returns "" when there is no address,
     * and null on IOException or when the address carries no postal code, so callers can receive
     * either.
     */
    private String getPostalCode2(LatLng location) {
        // Stays "" when the geocoder finds no address; replaced by null when it throws.
        String codigo = "";

        Geocoder gcd = new Geocoder(AppSession.getInstance().getRemoteConfig(), Locale.getDefault());
        List<Address> addresses;
        try {
            // Asks for at most one address, so only the best match's postal code is used.
            addresses = gcd.getFromLocation(location.latitude, location.longitude, 1);
            if (addresses != null) {
                if (!addresses.isEmpty()) {
                    codigo = addresses.get(0).getPostalCode();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            codigo = null;
        }
        return codigo;
    }

    /**
     * Unlike searchByEnteredCp, this skips the 5-digit check and does not store the code in
     * "KEY_CP".
     */
    private void searchByPostalCode(String postalCode) {
        AtgRepository.getInstance().searchStoresByPostalCode(postalCode, originCode, channelCode, sellerCode, this);
    }


    /**
     * Numeric means it parses as an int: "06600" passes, while "", null, "CDMX" and "12345678901"
     * (above the int range) fail and are searched as a state name.
     */
    private static boolean isNumeric(String strNum) {
        boolean ret = true;
        try {
            Integer.parseInt(strNum);

        } catch (NumberFormatException e) {
            ret = false;
        }
        return ret;

    }


    private void onAcceptClick(View view) {
        searchByEnteredCp();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Same permission check as onCreateDialog; when permission is missing the location starts only
     * if the user later taps again, since nothing here waits for the grant.
     */
    private void onCurrentLocationClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int status = AppSession.getInstance().getRemoteConfig().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

            if (status != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
            } else {
                //call the location request method
                requestLocation();
            }
        } else {
            requestLocation();
        }

        // Records "btnLocation" with an empty manual value, overwriting any earlier manual entry.
        saveSelectionPreference("btnLocation","");

        // The analytics action differs when no store has been chosen yet versus when the user is
        // changing stores.
        if(StoreSelection.getInstance().selectedStoreName.equalsIgnoreCase("")){
            trackLocationEvent("Ver disponibilidad en tiendas",
                    "Usar ubicaci\u00f3n", screenName,"");
        }
        else{
            trackLocationEvent("Cambio de tienda",
                    "Usar ubicaci\u00f3n", screenName,StoreSelection.getInstance().selectedStoreName);
        }

    }
    /**
     * Builds a bundle keyed by localized resource strings with step "1" and publishes it under the
     * "geolocalizacion" event.
     */
    private void trackLocationEvent( String actionTaggeo,String phaseTaggeo, String screeName, String selectedStore){
        Bundle action1 =new Bundle();
        action1.putString(this.getString(R.string.action_taggeo), actionTaggeo);
        action1.putString(this.getString(R.string.phase_taggeo), phaseTaggeo);
        action1.putString(this.getString(R.string.step_taggeo), "1");
        action1.putString(this.getString(R.string.screen_name_taggeo),screeName);
        action1.putString(getString(R.string.selected_store),selectedStore);
        LiverpoolAnalytics.publish("geolocalizacion", action1,ShoppingAppApplication.getAppContext());

    }
    /**
     * Builds the same bundle layout as trackLocationEvent; only the values its callers pass
     * differ.
     */
    private void trackManualSelectionEvent( String actionTaggeo,String phaseTaggeo, String screeName, String selectedStore){
        Bundle action1 =new Bundle();
        action1.putString(this.getString(R.string.action_taggeo), actionTaggeo);
        action1.putString(this.getString(R.string.phase_taggeo), phaseTaggeo);
        action1.putString(this.getString(R.string.step_taggeo), "1");
        action1.putString(this.getString(R.string.screen_name_taggeo),screeName);
        action1.putString(getString(R.string.selected_store),selectedStore);
        LiverpoolAnalytics.publish("geolocalizacion", action1,ShoppingAppApplication.getAppContext());

    }

    /**
     * Hides the keyboard first so the results list and any error alert are visible.
     */
    private void searchByEnteredCp() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cpEditText.getWindowToken(), 0);
        // Numeric input is searched as a postal code, anything else as a state
        if (isNumeric(cpEditText.getText().toString().trim())) {
            // Numeric input shorter than 5 characters only shows an error: "1234" fails, "06600"
            // is saved to "KEY_CP" and searched, and that saved code is restored the next time the
            // dialog opens.
            if (cpEditText.getText().toString().trim().length() < 5)
                showError(getString(R.string.error_search_text));
            else{
                getContext().getSharedPreferences("STORE_SELECTED",Context.MODE_PRIVATE).edit().putString("KEY_CP",cpEditText.getText().toString().trim()).apply();
                AtgRepository.getInstance().searchStoresByPostalCode(cpEditText.getText().toString().trim(), originCode, channelCode, sellerCode,
                        this);
            }
        } else {
            AtgRepository.getInstance().searchStoresByState(cpEditText.getText().toString().trim()
                    , originCode, channelCode, sellerCode,
                    this);
        }

        // Runs for every branch, even after a length error, storing "btnAccept" and the trimmed
        // text.
        saveSelectionPreference("btnAccept",cpEditText.getText().toString().trim());
        // Manual-selection events always use "Home" as the screen name instead of the screenName
        // field.
        if(StoreSelection.getInstance().selectedStoreName.equalsIgnoreCase("")){
            trackManualSelectionEvent("Ver disponibilidad en tiendas",
                    "Selecci\u00f3n Manual", "Home","");
        }
        else{
            trackManualSelectionEvent("Cambio de tienda",
                    "Selecion Manual", "Home",StoreSelection.getInstance().selectedStoreName);
        }


    }

    /**
     * Tries, in order: a last-known fix no older than 2 seconds, the stored fused fix, then live
     * updates from both fused and LocationManager sources; if none apply an error is shown.
     */
    private void requestLocation() {
        // onDestroyView and a successful postal-code search set locationManager to null, so it is
        // fetched again here.
        if (locationManager == null)
            locationManager = (LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;

        // fetch last known location and update it
        Criteria criteria = new Criteria();
        // getBestProvider returns null when no enabled provider fits, which skips the last-known
        // lookup and the live-update branch.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true); // true=enabled

        if (provider != null) {
            // With neither fine nor coarse permission the method returns silently, showing no
            // error.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (locationManager != null)
                loc = locationManager.getLastKnownLocation(provider);
        }


        // Stores a session timestamp one hour ahead of now, before any branch runs.
        Calendar time2 = Calendar.getInstance();
        time2.setTime(new Date());
        time2.add(Calendar.HOUR_OF_DAY, 1);
        AppSession.getInstance().setTimestamp(time2.getTimeInMillis());
        // Age of the last-known fix in milliseconds: a fix 1500 ms old is used, one 2500 ms old
        // falls through to the later branches.
        long loadDuration = 0;
        if (loc != null)
            loadDuration = System.currentTimeMillis() - loc.getTime();

        if (loc != null && loadDuration <= 2000) {
            final LatLng locationLat = new LatLng(loc.getLatitude(), loc.getLongitude());
            postalCode=getPostalCode2(locationLat);
            // Only this branch and the listener search as well as fill the field; a null postal
            // code clears the field instead.
            if (postalCode!=null){
                searchByPostalCode(postalCode);
                cpEditText.setText(postalCode);
            }else{
                cpEditText.setText("");
            }


        } else if (lastLocation != null){//usa last locationn del callback

            postalCode=getPostalCode2(new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude()));
            if(postalCode!=null) {
                cpEditText.setText(postalCode);
                searchByPostalCode(postalCode);
            }else{
                // When the earlier fix yields no postal code, it is dropped and requestLocation
                // runs again to look for a new fix.
                lastLocation = null;
                requestLocation();
            }

        } else if (provider != null && (provider.equalsIgnoreCase(android.location.LocationManager.GPS_PROVIDER) || provider.equalsIgnoreCase(android.location.LocationManager.NETWORK_PROVIDER) || provider.equalsIgnoreCase(getString(R.string.fused))) && locationManager.isProviderEnabled(provider)) {
            try {
                // A single low-power fused update is enough, since the first fix ends the search
                // for a location.
                LocationRequest mLocationRequest = new LocationRequest();
                mLocationRequest.setNumUpdates(1);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);


                fusedLocationClient = LocationServices.getFusedLocationProviderClient(AppSession.getInstance().getRemoteConfig());

                  // Callbacks are delivered on the looper of the calling thread, so that thread
                  // needs a looper.
                  fusedLocationClient.requestLocationUpdates(mLocationRequest,locationCallback, Looper.myLooper());


                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                        // The listener acts only while autoLocate is true. Its first fix cancels
                        // the fused request and removes this listener, so the two sources do not
                        // both fill the field.
                        if (location != null&&autoLocate) {
                           if (locationCallback != null && fusedLocationClient != null) {
                               fusedLocationClient.removeLocationUpdates(locationCallback);
                               fusedLocationClient = null;
                               locationListener= null;
                               ScreenManager.getInstance().hideLoading();

                           }
                               unregisterReceiver();
                               ((LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
                            final LatLng locationLat = new LatLng(location.getLatitude(), location.getLongitude());
                            postalCode=getPostalCode2(locationLat);
                            if (postalCode !=null){
                                searchByPostalCode(postalCode);
                                cpEditText.setText(postalCode);
                            }else{
                                cpEditText.setText("");
                            }


                        }

                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                };

                // Zero minimum time and distance ask for every update the provider produces.
                locationManager.requestLocationUpdates(provider, 0L, 0.0f, locationListener);

                // Stop listening after 20 seconds if no location arrived
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a fused result already set autoLocate false, or the states tab is
                        // showing, the timeout does nothing.
                        if (autoLocate) {
                            if (locationListener!= null && locationManager != null) {
                                locationManager.removeUpdates(locationListener);
                            }

                            ScreenManager.getInstance().hideLoading();
                            locationListener = null;
                        }
                    }
                }, 20000);

                // Starts watching for GPS being switched on, so that event can trigger another
                // location attempt.
                if (gpsReceiver == null) {
                    setBroadcastGPS();
                }
            }catch (Exception e){
                e.toString();
            }

        } else {
            showError(getString(R.string.error_get_location));
        }
    }


    /**
     * Puts the state name in the field so searchByEnteredCp takes the non-numeric state branch,
     * then clears the field; the order matters because the search reads the text first.
     */
    public void showStateResults(RealTimeInventoryDetailsParams params) {

        stateLabel.setText(selectedState);
        cpEditText.setText(selectedState);
        searchByEnteredCp();
        cpEditText.getText().clear();


    }

    /**
     * A new adapter is built on every call, replacing the earlier list and its highlight state.
     */
    public void showStoreList(ArrayList<StoreInfo> storeList) {

        recyclerView.setVisibility(View.VISIBLE);
        storeAdapter = new AddressAdapter(storeList, new AddressAdapter.AddressActionListener() {
            @Override
            public void onStoreSelected(StoreInfo storeInfo) {
                // A tap on a row's detail action opens a store detail dialog on the session
                // activity's fragment manager without changing the selection.
                StoreDetailDialog dialog = new StoreDetailDialog(storeInfo);
                dialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "DetailStoreFragment");
            }

            @Override
            public void onStoreInfo(StoreInfo storeInfo) {
                // The selection is recorded, sent to the product-detail listener and saved only
                // when the session activity is a MainActivity; highlighting and dismissing happen
                // either way.
                if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                    StoreSelection.getInstance().selectedStoreName = storeInfo.getStoreName();
                    if (ProductDetailFragment.globalListener != null) {
                        (ProductDetailFragment.globalListener).onStoreSelected(storeInfo.getStoreName());
                    }
                    AppSession.getInstance().setPushEnabled(true);

                    saveStore(storeInfo.getStoreId());


                }


                for (StoreInfo item : storeList) {
                    // Compared by reference, so only the tapped StoreInfo object is highlighted.
                    if (item == storeInfo)
                        item.setHighlighted(true);
                    else
                        item.setHighlighted(false);
                }

                storeAdapter.notifyDataSetChanged();

                // Dismisses right after notifying the adapter, so the highlight is mostly for the
                // brief moment before the sheet closes.
                selfRef.dismiss();
            }

        }, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(storeAdapter);
    }

    /**
     * 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED; any other value is not
     * tracked.
     */
    public void onPermissionResult(int grantResult) {
        if(grantResult==0 || grantResult==-1) {
            String actioPhase="";
            if(grantResult==0) {
                actioPhase="Permitir";
                trackPermissionEvent(actioPhase);
            }
            else if(grantResult==-1){
                actioPhase="No permitir";
                trackPermissionEvent(actioPhase);
            }
        }
    }
    /**
     * Reads the screen name again at call time instead of using the screenName field, and uses a
     * selection key where the other events use step "1".
     */
    public void trackPermissionEvent( String selection){
        String[] typeParts =AppSession.getInstance().getAnalyticsTracker().toString().split("\\{");
        String screen = typeParts[0];
        Bundle action1 =new Bundle();
        action1.putString(this.getString(R.string.action_taggeo),"Otorgar permisos");
        action1.putString(this.getString(R.string.phase_taggeo), "Selecci\u00f3n de tienda");
        action1.putString(this.getString(R.string.selection_taggeo), selection);
        action1.putString(this.getString(R.string.screen_name_taggeo), screen);
        action1.putString(getString(R.string.selected_store),"");
        LiverpoolAnalytics.publish("geolocalizacion", action1,ShoppingAppApplication.getAppContext());
    }
    /**
     * Within this class saveStore is only called from the MainActivity branch of onStoreInfo,
     * which matches the MainActivity cast here.
     */
    public void onSaveStoreSuccess(AtgAdapterDto response) {
        FavoriteStoreDto dto = (FavoriteStoreDto) response;
        ((MainActivity) AppSession.getInstance().getRemoteConfig()).refreshSelectedStore(false);
    }

    /**
     * The response comes back through onSuccessResponse with the SaveStore endpoint.
     */
    public void saveStore(String id) {
        AtgRepository.getInstance().saveFavoriteStore(id, this);
    }

    /**
     * Builds one StoreInfo per store in the postal-code response and shows the list; a response
     * with no data shows the postal-code error instead.
     */
    public void handleSearchStoreResponse(AtgAdapterDto response) {


        searchResult = (SearchStoreDto) response;
        int noOfAvailablePieces;
        String availableStock = "";


        HashMap<String, Inventory> inventoryData = searchResult.getInventoryData();


        storeItems = new ArrayList<>();
        if (searchResult.getData() != null) {
            for (int i = 0; i < searchResult.getData().size(); i++) {

                // A stock that is missing or not an integer counts as 0 pieces.
                noOfAvailablePieces = 0;
                try {
                    noOfAvailablePieces = Integer.parseInt(searchResult.getData().get(i).getStock());
                } catch (Exception e) {
                }

                // Only "Big Ticket" products with inventory data use the per-store inventory
                // entry; all others show a plain piece count.
                if (!TextUtils.isEmpty(productType) && productType.equals("Big Ticket")
                        && inventoryData != null) {
                    Inventory storeProperty = inventoryData.get(searchResult.getData().get(i).getStoreId());

                    // Stores whose stock text is present but counts as 0, such as "0" or a
                    // non-number, are left out; an empty stock text is kept.
                    if (!TextUtils.isEmpty(searchResult.getData().get(i).getStock()) && noOfAvailablePieces == 0)
                        continue;


                    if (storeProperty.getDisplayNoOfPieces()) {
                        // The count is followed by the plural form for that count, so 3 pieces
                        // gives "3 " plus the plural text and 1 gives the singular.
                        availableStock = String.format("%d %s", noOfAvailablePieces,
                                CommonUtils.getPluralString(R.plurals.piece, noOfAvailablePieces,
                                        noOfAvailablePieces));
                    } else {
                        ///Valor en caso de que  DisplayNoOfPieces false
                        availableStock = storeProperty.getInventoryStatus();

                    }
                } else {
                    availableStock = String.format("%d %s", noOfAvailablePieces, CommonUtils.getPluralString(R.plurals.piece, noOfAvailablePieces, noOfAvailablePieces));
                }


                StoreInfo storeInfo = new StoreInfo();
                storeInfo.setStoreName(searchResult.getData().get(i).getStoreName());
                storeInfo.setStoreId(searchResult.getData().get(i).getStoreId());
                storeInfo.setAddress(searchResult.getData().get(i).getAddress().getColony());
                storeInfo.setStoreType(searchResult.getData().get(i).getAddress().getDeligationOrCity());

                storeInfo.setImageUrl(searchResult.getData().get(i).getAddress().getExteriorNumber());

                storeInfo.setSchedule(searchResult.getData().get(i).getAddress().getPhoneNumber());
                storeInfo.setOpeningHours(searchResult.getData().get(i).getSchedule());
                storeInfo.setReference(searchResult.getData().get(i).getServices());
                storeInfo.setLandmark(searchResult.getData().get(i).getAddress().getGeneralDetails());
                storeInfo.setZipCode(searchResult.getData().get(i).getAddress().getState());
                storeInfo.setExtra(searchResult.getData().get(i).getAddress().getStateName());
                storeInfo.setPhoneNumber(searchResult.getData().get(i).getAddress().getStreet());
                storeInfo.setHighlighted(false);
                storeInfo.setStoreCity(searchResult.getData().get(i).getAddress().getZipcode());
                // Selected only when the active flag equals "true" in any letter case.
                storeInfo.setSelected(searchResult.getData().get(i).getIsActive().equalsIgnoreCase("true"));
                storeInfo.setUnavailable(pdpMode);
                storeInfo.setDetailText(availableStock);
                if (searchResult.getData().get(i).getLocation() != null) {
                    // The coordinates array holds longitude first and latitude second; a store
                    // without a location gets 0.0 for both.
                    final double[] loc = searchResult.getData().get(i).getLocation().getCoordinates();
                    storeInfo.setLatitude(loc[1]);
                    storeInfo.setLongitude(loc[0]);
                } else {
                    storeInfo.setLatitude(0.0);
                    storeInfo.setLongitude(0.0);
                }

                storeItems.add(storeInfo);
            }
            // An empty but non-null data list still shows an empty list rather than an error.
            showStoreList(storeItems);
        } else {
            // getString needs the fragment to be attached, so the error is skipped when the
            // response arrives after it is detached.
            if (isAdded())
                showError(getString(R.string.error_search_cp));
        }
    }
    /**
     * Each call overwrites both keys in "WaysToPDP".
     */
    public void saveSelectionPreference(String option, String storeManual){
        // Stored in the "WaysToPDP" preferences file, where the last call always wins.
        SharedPreferences.Editor editor = AppSession.getInstance().getAppContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE).edit();
        editor.putString("option", option);
        editor.putString("storeManual", storeManual);
        editor.apply();
    }

    /**
     * The input field always gets the same fixed error text, while the passed message goes to an
     * alert that replaces any earlier one and hides itself.
     */
    public void showError(String errorMessage) {
        inputLayout.setError(getResources().getString(R.string.store_locator_cp_shop));
        AdvertisementView av = new AdvertisementView(getActivity());
        av.setText(errorMessage);
        av.setType(AdvertisementView.AlertType.ERROR_LEFT);
        av.setVisibility(View.VISIBLE);
        av.setAutoHide(true);

        final LinearLayout notificationsContainer = rootView.findViewById(R.id.notContainer);
        notificationsContainer.removeAllViews();
        notificationsContainer.addView(av);
    }

    /**
     * When a provider-change broadcast finds GPS enabled, automatic location is turned back on,
     * the receiver is removed and requestLocation runs again.
     */
    private void setBroadcastGPS() {
        LocationManager manager = (LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.LOCATION_SERVICE);
        gpsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                    final boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (enabled) {
                        autoLocate = true;
                        unregisterReceiver();
                        requestLocation();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Listens for a second provider-change action string besides the LocationManager constant.
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        AppSession.getInstance().getRemoteConfig().registerReceiver(gpsReceiver, intentFilter);
    }

    /**
     * Called from many paths that may run after the receiver is already gone; unregisterReceiver
     * throws for an unregistered or null receiver, so the exception is swallowed.
     */
    private void unregisterReceiver() {
        try {
            AppSession.getInstance().getRemoteConfig().unregisterReceiver(gpsReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the session timestamp and keyword before launching the picker; the MODAL ordinal is
     * the request code onActivityResult checks.
     */
    public void openStateSelector() {
        unregisterReceiver();
        AppSession.getInstance().setTimestamp(0);
        AppSession.getInstance().setKeyword(null);
        Intent intent = new Intent(getContext(), ModalSelectionStateActivity.class);
        startActivityForResult(intent, ScreenManager.Destination.MODAL.ordinal());
        // Slides the picker up while the current screen stays in place.
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    /**
     * Same row building as handleSearchStoreResponse, but a null response is ignored, coordinates
     * are not set and an empty result shows the text-search error.
     */
    public void handleStateSearchResponse(AtgAdapterDto response) {
        if (response != null) {
            stateSearchResult = (SearchStoreWhitStateDto) response;
            int noOfAvailablePieces;
            String availableStock;


            HashMap<String, Inventory> inventoryData = stateSearchResult.getInventoryData();
            storeItems = new ArrayList<>();
            if (stateSearchResult.getData() != null) {
                for (int i = 0; i < stateSearchResult.getData().size(); i++) {

                    noOfAvailablePieces = 0;
                    try {
                        noOfAvailablePieces = Integer.parseInt(stateSearchResult.getData().get(i).getStock());
                    } catch (Exception e) {
                    }

                    if (!TextUtils.isEmpty(productType) && productType.equals("Big Ticket")
                            && inventoryData != null) {
                        Inventory storeProperty = inventoryData.get(stateSearchResult.getData().get(i).getStoreId());

                        if (!TextUtils.isEmpty(stateSearchResult.getData().get(i).getStock()) && noOfAvailablePieces == 0)
                            continue;


                        if (storeProperty.getDisplayNoOfPieces()) {
                            availableStock = String.format("%d %s", noOfAvailablePieces,
                                    CommonUtils.getPluralString(R.plurals.piece, noOfAvailablePieces,
                                            noOfAvailablePieces));
                        } else {
                            ///Valor en caso de que  DisplayNoOfPieces false
                            availableStock = storeProperty.getInventoryStatus();

                        }
                    } else {
                        availableStock = String.format("%d %s", noOfAvailablePieces, CommonUtils.getPluralString(R.plurals.piece, noOfAvailablePieces, noOfAvailablePieces));
                    }


                    StoreInfo storeInfo = new StoreInfo();
                    storeInfo.setStoreName(stateSearchResult.getData().get(i).getStoreName());
                    storeInfo.setStoreId(stateSearchResult.getData().get(i).getStoreId());
                    storeInfo.setAddress(stateSearchResult.getData().get(i).getAddress().getColony());
                    storeInfo.setStoreType(stateSearchResult.getData().get(i).getAddress().getDeligationOrCity());

                    storeInfo.setImageUrl(stateSearchResult.getData().get(i).getAddress().getExteriorNumber());

                    storeInfo.setSchedule(stateSearchResult.getData().get(i).getAddress().getPhoneNumber());
                    storeInfo.setOpeningHours(stateSearchResult.getData().get(i).getSchedule());
                    storeInfo.setReference(stateSearchResult.getData().get(i).getServices());
                    storeInfo.setLandmark(stateSearchResult.getData().get(i).getAddress().getGeneralDetails());
                    storeInfo.setZipCode(stateSearchResult.getData().get(i).getAddress().getState());
                    storeInfo.setExtra(stateSearchResult.getData().get(i).getAddress().getStateName());
                    storeInfo.setPhoneNumber(stateSearchResult.getData().get(i).getAddress().getStreet());
                    storeInfo.setHighlighted(false);
                    storeInfo.setStoreCity(stateSearchResult.getData().get(i).getAddress().getZipcode());
                    storeInfo.setSelected(stateSearchResult.getData().get(i).getIsActive().equalsIgnoreCase("true"));
                    storeInfo.setUnavailable(pdpMode);
                    storeInfo.setDetailText(availableStock);


                    storeItems.add(storeInfo);
                }
                showStoreList(storeItems);
            } else {
                if (isAdded())
                    showError(getString(R.string.error_search_text));
            }
        }
    }

    /**
     * Left empty; results for this dialog arrive through onSuccessResponse and onErrorResponse.
     */
    @Override
    public void onResponse(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint exchangeReturnForm) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker changes nothing.
        if (requestCode == ScreenManager.Destination.MODAL.ordinal()) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A non-empty state starts a state search; an empty or missing one turns
                    // automatic location back on and retries it.
                    if (data.getStringExtra(ModalSelectionStateActivity.STATE_EXTRA) != null && !data.getStringExtra(ModalSelectionStateActivity.STATE_EXTRA).isEmpty()) {
                        selectedState = data.getStringExtra(ModalSelectionStateActivity.STATE_EXTRA);
                        selectedStateId = data.getStringExtra(ModalSelectionStateActivity.ID_STATE_EXTRA);
                        stateSelected = true;
                        showStateResults(new RealTimeInventoryDetailsParams(sellerCode, originCode, selectedState, false, false));
                    } else {
                        autoLocate = true;
                        requestLocation();
                    }
                    break;
            }
        }
    }

    /**
     * One request code serves both permission requests in this class.
     */
    private static final int LOCATION_REQUEST = 732;


    /**
     * A grant is tracked as "Permitir"; a denial is tracked only when rationaleShown is true;
     * neither branch starts a location request.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_REQUEST) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionResult(grantResults[0]);
            } else {
                if (rationaleShown && grantResults.length > 0)
                    onPermissionResult(grantResults[0]);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Only postal-code search failures show an error; failed state searches and store saves are
     * silent.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        switch (endpoint) {
            case SearchStore: {
                if (isAdded())
                    showError(getString(R.string.error_search_cp));
                break;
            }
        }
    }
    /**
     * Stops both location sources and the GPS receiver so no callback touches the released views;
     * clearing locationManager makes requestLocation fetch it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationListener != null)
            ((LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
        locationManager=null;
        unregisterReceiver();
    }

    /**
     * Stops GPS-change updates while the dialog is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        unregisterReceiver();

    }
    /**
     * The loading indicator is hidden for every endpoint, and a failure doing so is ignored so the
     * response is still handled.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception se) {
        }
        switch (endpoint) {
            case SearchStore: {
                // Drops the location manager after a postal-code search result; requestLocation
                // fetches a new one when it next runs.
                locationManager=null;
                handleSearchStoreResponse(response);
                break;
            }
            case SaveStore: {
                onSaveStoreSuccess(response);
                break;
            }
            case SearchStoreState: {
                handleStateSearchResponse(response);
            }
        }
    }

    private AtgResponseHandler pageTracker;
}
