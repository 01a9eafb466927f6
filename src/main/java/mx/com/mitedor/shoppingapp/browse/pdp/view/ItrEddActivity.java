/*
 * Shows a product summary and lets the shopper get an estimated delivery date by store pickup,
 * typed postal code or saved address, with each request going through one DeliveryDatePresenter.
 * The shopper's state comes from device location, from the keyword held in AppSession, or from a
 * modal picker; loadStateFromName maps a name to an id and loadStoreInventory then fills allStores
 * and its available subset. The static product fields must be set before launch, and the intent
 * must carry eddParamsBundle. A store pick that returns a date is written to AppSession session
 * params and followed by a posted back press.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrState;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatesListDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStoreInventory;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.atgadapterclient.params.itr.RealTimeInventoryDetailsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DeliveryDateProductParams;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.AtgResponseHandler;
import mx.com.mitedor.shoppingapp.common.CircleTransform;
import mx.com.mitedor.shoppingapp.common.CircleView;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalSelectionStateActivity;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.adapters.StoreEddAdapter;
import util.base2.BaseActivity2;
import util.base2.BaseController;
import util.callback3.DeliveryDateListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.pdp.DeliveryDatePresenter;

public class ItrEddActivity extends BaseActivity2 implements BaseController.ControllerUpdateListener,DeliveryDateListener {

    /**
     * Extra keys read from the state picker's result in onActivityResult; both this and
     * ID_STATE_EXTRA must be present and non-empty for the pick to be used.
     */
    public static String STATE_EXTRA = "state";

    public static String ID_STATE_EXTRA = "idState";

    /**
     * Product data passed through static fields: the launching code fills them before starting
     * this activity, and onCreate, the store callbacks and saveEddSelection read them. Being
     * static, they keep their values between launches until overwritten.
     */
    public static ProductBasicDetailsModel productDetails;
    /**
     * Suffixes the per-product session keys in saveEddSelection and, together with sku, goes into
     * each inventory request built here.
     */
    public static String itrCode = "";
    public static String productImageUrl = "";
    public static String productTitle = "";
    public static String sku = "";
    public static String productId = "";
    /**
     * Boxed and possibly null; each read goes through BooleanUtils.toBoolean, which maps null to
     * false. When true, onCreate hides the available-stores tab and each inventory load with data
     * ends by clicking the all-stores tab.
     */
    public static Boolean availableOnly;
    /**
     * When null, the variant detail block stays hidden and onCreate does not register this
     * activity as the delivery-date listener.
     */
    public static VariantsInfo variantInfo;

    /**
     * Created in onCreate; holds product params, store name, pickup flag and prices, and performs
     * the delivery-date and inventory requests made on this screen.
     */
    DeliveryDatePresenter presenter;
    /**
     * Points at this activity only when onCreate found variant info; onPause clears it and
     * onResume re-registers with the presenter only while it is still set.
     */
    DeliveryDateListener updateListener;
    TextView stateView;
    TextView promoPriceView;
    TextView priceListView;
    TextView webTitleView;
    String catalogId;

    /**
     * stateName is shown in stateView and sent in inventory requests; loadStoreInventory displays
     * this field, so it must be set before that call. stateId is "0" after a lookup in which the
     * name matched no state.
     */
    String stateName = "";
    String stateId = "";
    /**
     * Hex string taken from the variant, or empty; empty paints the color circle white instead of
     * being parsed.
     */
    String colorHex = "";
    String selectedLabel = "";

    ListView storeList = null;
    Button allStoresButton = null;
    Button availableStoresButton = null;
    ImageView productImage = null;
    TextView productTitleView = null;
    TextView productCodeView = null;
    TextView sizeView = null;
    LinearLayout messageLayout = null;
    LinearLayout spaceButtonLayout = null;
    LinearLayout detailLayout = null;
    CircleView colorCircle = null;
    ImageView smooshImage = null;
    TextView colorView = null;
    View colorsSelectView = null;
    ImageView closeButton = null;
    RelativeLayout colorsSelectContainer;

    /**
     * availableStores holds the isAvailable entries of allStores and is rebuilt when allStores is
     * replaced in loadStoreInventory and when the all-stores tab is clicked. allStores is
     * reassigned to the response's own list rather than refilled.
     */
    List<ItrStoreInventory> allStores = new ArrayList<>();
    List<ItrStoreInventory> availableStores = new ArrayList<>();

    /**
     * Location plumbing used by requestLocation: locationListener and locationCallback are the two
     * update sources, fusedLocationClient feeds the callback, and providerReceiver restarts the
     * lookup once GPS is switched on.
     */
    LocationManager locationManager;
    private LocationListener locationListener;
    private LocationCallback locationCallback;
    /**
     * True while no fix has been handled; the LocationManager listener acts only while it is true,
     * and the 20-second timeout opens the state picker only if it is still true.
     */
    Boolean locationPending = true;
    private BroadcastReceiver providerReceiver;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * One handler reused for each state-name lookup; loadStateFromName replaces its listener on
     * every call.
     */
    private AtgResponseHandler statesRequester;

    /// ADDRESS LIST CODE
    private LinearLayout addressesList = null;
    /**
     * Postal code entry and saved-address list; addressesList starts hidden and is shown only when
     * the presenter reports at least one address. isPdp is copied from the bundle in onCreate and
     * handed to the presenter.
     */
    private ScrollView addressScroll;
    private EditText postalCodeInput;
    private Button getEddByCpButton = null;
    private TextInputLayout cpLayout;
    private boolean isPdp = false;
    /**
     * Validates the typed postal code before asking for a date: five characters other than "00000"
     * go to the presenter, while empty input and any other length each get their own error text.
     * For example, "4560" has length 4, so the length error shows and no request is made.
     */
    View.OnClickListener getEddByCpListener = (new View.OnClickListener() {
        public final void onClick(View v) {
            // Clears any earlier error first so only the message from this attempt is shown.
            cpLayout.setError(null);
            if (R.id.btnGetEddByCp == v.getId()) {
                if (postalCodeInput.getText().toString().length() == 5) {
                    if (postalCodeInput.getText().toString().equalsIgnoreCase("00000")){
                        cpLayout.setError(getString(R.string.pdp_error_cp));
                        return;
                    }
                    ScreenManager.getInstance().showLoading("", 0);
                    // Unlike address taps, this passes true, an empty nickname and no address
                    // object; the callback ignores the response.
                    presenter.requestEddByPostalCode(new DeliveryDatePresenter.Callback() {
                        @Override
                        public void onResponse(@Nullable AtgAdapterDto responseDto, @Nullable ApiClient.Endpoint endpoint) {
                        }
                    }, postalCodeInput.getText().toString(), true,"",null);

                    // Hides the keyboard only after a request was sent; getCurrentFocus returns
                    // null when no view has focus, hence the check.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }
                else if(postalCodeInput.getText().toString().length() == 0){
                    cpLayout.setError(getString(R.string.empty_cp_delivery));
                }else {
                    cpLayout.setError(getString(R.string.lenght_cp_delivery));
                }
            }
        }
    });
    /**
     * Closes the screen; nothing is written to the session on this path.
     */
    View.OnClickListener closeListener = (new View.OnClickListener() {
        public final void onClick(View it) {
            finish();

        }
    });
    /**
     * Tapping the state label reopens the modal state picker through openStateSelection.
     */
    View.OnClickListener stateClickListener = (new View.OnClickListener() {
        public final void onClick(View it) {
            openStateSelection();
        }
    });
    /**
     * Selects the all-stores tab: black styling for custom categories or the pink border
     * otherwise, greys the other tab, then binds the list to allStores with click and touch
     * handlers. loadStoreInventory also runs it through performClick when availableOnly is set.
     */
    View.OnClickListener allStoresListener = (new View.OnClickListener() {
        @Override
        public final void onClick(final View it) {
            if (CommonUtils.isCustomCategoryId(catalogId)) {
                allStoresButton.setTextColor(getResources().getColor(R.color.black));
                allStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
                allStoresButton.setTextSize(14);
            } else {
                allStoresButton.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                allStoresButton.setBackground(getResources().getDrawable(R.drawable.pink_border_bottom));
            }
            availableStoresButton.setTextColor(Color.BLACK);
            availableStoresButton.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom));
            storeList.setAdapter(null);
            // Rebuilds availableStores from the current allStores so the other tab matches the
            // latest inventory; clearing first keeps repeated clicks from adding duplicates.
            availableStores.clear();
            for (int index = 0; index < allStores.size(); index++) {
                if (allStores.get(index).isAvailable()) {
                    availableStores.add(allStores.get(index));
                }
            }
            // The adapter shows allStores, so the item positions below index allStores.
            storeList.setAdapter(new StoreEddAdapter(ItrEddActivity.this, allStores, BooleanUtils.toBoolean(availableOnly)));
            // Marks the tapped cell selected at once, flags a store pick and pickup on the
            // presenter, then asks for the date at that store's id. A null entry or an empty store
            // name gives the presenter an empty name.
            storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    final ImageView img = (ImageView) view.findViewById(R.id.cell_step_1_image);
                    img.setImageDrawable(getDrawable(R.drawable.ic_circulo_elipse));
                    presenter.storeSelected = true;
                    presenter.setPickupEnabled(true);
                    String storeNameForPresenter;
                    if (allStores.get(position) != null && !TextUtils.isEmpty(allStores.get(position).getStoreName())) {
                        storeNameForPresenter = allStores.get(position).getStoreName();
                    } else {
                        storeNameForPresenter = "";
                    }
                    presenter.setStoreName(storeNameForPresenter);
                    // A response with data for the EstimatedDeliveryDate endpoint saves the pick
                    // and leaves the screen; any other outcome turns the cell's icon back to gray.
                    presenter.requestEddByStore(new DeliveryDatePresenter.Callback() {
                        @Override
                        public void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                            if (dto != null && endpoint == ApiClient.Endpoint.EstimatedDeliveryDate) {
                                EstimatedDeliveryDateDto eddDto = (EstimatedDeliveryDateDto) dto;
                                saveEddSelection(allStores.get(position), eddDto);
                            } else {
                                img.setImageDrawable(getDrawable(R.drawable.ic_elipse_gris));
                            }
                        }
                    }, allStores.get(position).getStoreId());
                }
            });
            // The list sits inside a scroll container: on press the parent is told not to
            // intercept, so the list scrolls itself, and on release interception is allowed again.
            // The event is passed to the list and true is returned, so the touch is consumed here.
            storeList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    v.onTouchEvent(event);
                    return true;
                }
            });
            // This tab shows the list and hides the no-stores message even when allStores is
            // empty.
            storeList.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }
    );

    /**
     * Selects the available tab with the mirror styling and binds the list to availableStores as
     * it stands; unlike the all-stores tab it does not rebuild that list first.
     */
    View.OnClickListener availableStoresListener = (new View.OnClickListener() {
        @Override
        public final void onClick(final View it) {
            allStoresButton.setTextColor(Color.BLACK);
            allStoresButton.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom));

            if (CommonUtils.isCustomCategoryId(catalogId)) {
                availableStoresButton.setTextColor(getResources().getColor(R.color.black));
                availableStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
            } else {
                availableStoresButton.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                availableStoresButton.setBackground(getResources().getDrawable(R.drawable.pink_border_bottom));
            }
            storeList.setAdapter(null);
            storeList.setAdapter(new StoreEddAdapter(ItrEddActivity.this, availableStores, BooleanUtils.toBoolean(availableOnly)));
            storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    final ImageView img = (ImageView) view.findViewById(R.id.cell_step_1_image);
                    img.setImageDrawable(getDrawable(R.drawable.ic_circulo_elipse));
                    presenter.storeSelected = true;
                    // Positions here index availableStores; unlike the all-stores handler, the
                    // store name is read without a null or empty fallback.
                    presenter.setStoreName(availableStores.get(position).getStoreName());
                    presenter.setPickupEnabled(true);
                    // Same outcome rule as the all-stores list: a returned date is saved, anything
                    // else greys the icon.
                    presenter.requestEddByStore(new DeliveryDatePresenter.Callback() {
                        @Override
                        public void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                            if (dto != null && endpoint == ApiClient.Endpoint.EstimatedDeliveryDate) {
                                EstimatedDeliveryDateDto eddDto = (EstimatedDeliveryDateDto) dto;
                                saveEddSelection(availableStores.get(position), eddDto);
                            } else {
                                img.setImageDrawable(getDrawable(R.drawable.ic_elipse_gris));

                            }
                        }
                    }, availableStores.get(position).getStoreId());
                }
            });
            storeList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Allow ScrollView to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    v.onTouchEvent(event);
                    return true;
                }
            });
            // An empty availableStores swaps the list for the no-stores message; otherwise the
            // list is shown and the message hidden.
            if (availableStores.size() == 0) {
                storeList.setVisibility(View.GONE);
                messageLayout.setVisibility(View.VISIBLE);
            } else {
                storeList.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
            }


        }
    }
    );

    /**
     * Sets the analytics screen name at construction, before onCreate runs.
     */
    public ItrEddActivity() {
        AnalyticsManager.getInstance().setScreenName("ItrEdd");
    }

    /**
     * Tries to learn the state in this order: a last known fix at most 2000 ms old is geocoded at
     * once; else, if the best enabled provider is GPS or network and enabled, LocationManager and
     * fused updates start with a 20-second fallback to the picker; in every other case nothing is
     * started and the method just returns.
     */
    private void requestLocation() {
        // Fine accuracy at low power; getBestProvider with true considers only enabled providers
        // and returns null when none fits.
        Criteria crit = new Criteria();
        crit.setAccuracy(Criteria.ACCURACY_FINE);
        crit.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(crit, true);
        Location location = (provider != null) ? locationManager.getLastKnownLocation(provider) : null;

        // Stores the time one hour from now in the session, so a call at 10:00 stores the millis
        // for 11:00; openStateSelection resets it to 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        AppSession.getInstance().setTimestamp(calendar.getTimeInMillis());
        // Age check on the cached fix: one taken at t and read at t + 1500 ms is used, one read at
        // t + 2500 ms falls through to the live-update branch.
        if (location != null && System.currentTimeMillis() - location.getTime() <= 2000L) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            String state = getAdminAreaFromLatLng(latLng);
            // A null admin area leaves the session keyword untouched and passes the literal
            // "Unknow" on; an empty one, which getAdminAreaFromLatLng returns when nothing is
            // found, is stored normalized and then treated by loadStateFromName as no name.
            if (state != null){
                AppSession.getInstance().setKeyword(ShoppingAppUtils.normalizeStateName(state));
            } else{
                state = "Unknow";
            }
            loadStateFromName(state);
        } else if (provider != null && (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER) || provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER))
                && this.locationManager.isProviderEnabled(provider)) {
            try {
                // Fused updates are asked for with a 1 ms interval.
                LocationRequest mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(1);
                int mLocInterval = 104;
                mLocationRequest.setPriority(mLocInterval);
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                // Handles the first LocationManager fix while locationPending: it stops its own
                // updates, stops fused updates if that callback is still live, drops the provider
                // receiver, then geocodes and loads the state. The loading indicator is hidden
                // only on the branch that stops fused updates.
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null && locationPending) {
                            locationManager.removeUpdates(this);
                            if (locationCallback != null && fusedLocationClient != null){
                                fusedLocationClient.removeLocationUpdates(locationCallback);
                                locationCallback = null;
                                fusedLocationClient = null;
                                locationListener = null;
                                ScreenManager.getInstance().hideLoading();
                            }
                            unregisterProviderReceiver();
                            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                            String state = getAdminAreaFromLatLng(latLng);
                            if (state != null){
                                AppSession.getInstance().setKeyword(ShoppingAppUtils.normalizeStateName(state));
                            } else{
                                state = "Unknow";
                            }
                            loadStateFromName(state);
                            // Set after loadStateFromName, so later fixes and the timeout see the
                            // wait as finished.
                            locationPending = false;
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {


                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // locationCallback is created in onCreate before requestLocation can run, and is
                // cleared only when the LocationManager listener handles a fix first.
                if (locationCallback != null)
                    fusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
                // Zero time and distance thresholds deliver every update the provider produces.
                locationManager.requestLocationUpdates(provider, 0L, 0.0F, locationListener);
                Handler handler = new Handler();
                // After 20000 ms with no handled fix, stops LocationManager updates, hides loading
                // and falls back to the state picker.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (locationPending) {
                            locationManager.removeUpdates(locationListener);
                            ScreenManager.getInstance().hideLoading();
                            locationListener = null;
                            openStateSelection();
                        }
                    }
                }, 20000);
                // Registers the GPS-enabled watcher once; an already registered receiver is kept.
                if (providerReceiver == null)
                    registerProviderReceiver();
            } catch (Exception ex) {
                ex.toString();
                locationPending = false;
                ScreenManager.getInstance().hideLoading();
                openStateSelection();
            }
        }
    }

    /**
     * Records the picked store and its date in session params: the per-product keys end with
     * itrCode so different products keep separate entries, the postal code entry is cleared, and
     * shared keys hold the state id and store name. The back press goes to the activity AppSession
     * holds as remote config, which onCreate sets to this one, and is posted so it runs after the
     * current callback returns.
     */
    private void saveEddSelection(ItrStoreInventory storeInventory, EstimatedDeliveryDateDto estimatedDeliveryDateDto) {
        AppSession.getInstance().getSessionParams().put("eddValue" + itrCode, estimatedDeliveryDateDto);
        AppSession.getInstance().getSessionParams().put("eddCP" + itrCode, "");
        AppSession.getInstance().getSessionParams().put("eddNickname" + itrCode, storeInventory.getStoreName());
        AppSession.getInstance().getSessionParams().put("eddStoreId" + itrCode, storeInventory.getStoreId());                        AppSession.getInstance().getSessionParams().put("nickSelected", "");
        AppSession.getInstance().getSessionParams().put("stateSelected", stateId);
        AppSession.getInstance().getSessionParams().put("storeSelected", storeInventory.getStoreName());
        AppSession.getInstance().getSessionParams().put("eddMethod", 2);
        AppSession.getInstance().getSessionParams().put("isJumpPdp", true);
        AppSession.getInstance().getSessionParams().put("EDD_DUMMY_MARKETPLACE_IS_CC", true);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                AppSession.getInstance().getRemoteConfig().onBackPressed();
            }
        };
        handler.post(runnable);
    }

    /**
     * Watches provider changes while a live location request is pending; once GPS reports enabled
     * it sets locationPending back to true, unregisters itself and runs requestLocation again.
     * Only the PROVIDERS_CHANGED action is acted on, though the filter also accepts a second
     * action.
     */
    private void registerProviderReceiver() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        providerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction()) &&
                        manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationPending = true;
                    unregisterProviderReceiver();
                    requestLocation();
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        filter.addAction("android.intent.action.PROVIDER_CHANGED");
        registerReceiver(providerReceiver, filter);
    }

    /**
     * Can be called when nothing is registered: unregisterReceiver then throws
     * IllegalArgumentException, which is swallowed, and the field is cleared either way.
     */
    private void unregisterProviderReceiver() {
        try{
            unregisterReceiver(providerReceiver);
        }catch (Exception ignored){}
        providerReceiver = null;
    }

    /**
     * Returns the id of the first state whose name equals stateName exactly, case included; "0"
     * means no match, and callers test for that value. An empty list also gives "0".
     */
    private String findStateId(String stateName, List<ItrState> states) {
        for (ItrState state : states) {
            if (state.getStateName().equals(stateName)) {
                return state.getStateId();
            }
        }
        return "0";
    }

    /**
     * Geocodes the point and returns the first result's admin area. Returns an empty string when
     * the geocoder finds nothing or throws IOException, and null when the first result has no
     * admin area; callers handle only null specially.
     */
    private String getAdminAreaFromLatLng(LatLng latLng) {

        String adminArea = "";
        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geoCoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                adminArea = addresses.get(0).getAdminArea();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return adminArea;
    }

    @Override
    public void bagAnimationUpdate() {

    }

    /**
     * Publishes an analytics event only when the date carries a non-null message and a flag equal
     * to "true" ignoring case; a null date or any other flag publishes nothing. The selection
     * itself is not stored here.
     */
    @Override
    public void onDeliveryDateSelected(EstimatedDeliveryDateDto itemDelivery, String productTitle) {
        // Analytics
        if (itemDelivery != null
                && itemDelivery.getBtAsaFlag() != null
                && itemDelivery.getBtAsaMsg() != null
                && itemDelivery.getBtAsaFlag().toLowerCase().equals("true")) {

            String e_s_name = getString(R.string.event_name);
            LiverpoolAnalytics.publish(e_s_name, AnalyticsBundleFactory.getInstance()
                    .buildDeliveryDateBundle(itemDelivery, productTitle),
                    AppSession.getInstance().getAppContext());
        }
        // END Analytics
    }


    /**
     * Drops the provider receiver so a later GPS toggle does not restart location behind the
     * picker, clears the session timestamp and keyword, then opens the modal with the MODAL
     * ordinal as request code, which onActivityResult matches.
     */
    public void openStateSelection(){
        unregisterProviderReceiver();
        AppSession.getInstance().setTimestamp(0L);
        AppSession.getInstance().setKeyword(null);
        startActivityForResult(new Intent(this, ModalSelectionStateActivity.class), ScreenManager.Destination.MODAL.ordinal());
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    /**
     * Handles only RESULT_OK from the state picker. With both extras non-empty, the chosen name
     * and id are kept and inventory is loaded; otherwise location is tried again with
     * locationPending set back to true. A cancelled picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenManager.Destination.MODAL.ordinal() ) {
            if (resultCode == RESULT_OK) {
                if (data.getStringExtra(STATE_EXTRA)!= null && !data.getStringExtra(STATE_EXTRA).isEmpty() && data.getStringExtra(ID_STATE_EXTRA) != null && !data.getStringExtra(ID_STATE_EXTRA).isEmpty()) {
                    stateName = data.getStringExtra(STATE_EXTRA);
                    stateId = data.getStringExtra(ID_STATE_EXTRA);
                    // stateName is assigned before this because loadStoreInventory displays the
                    // field, not the params.
                    RealTimeInventoryDetailsParams params = new RealTimeInventoryDetailsParams(itrCode, sku, stateName, false,true);
                    loadStoreInventory(params);
                } else {
                    locationPending = true;
                    requestLocation();
                }
            }
        }
    }


    /**
     * On "updateAddresses" with a non-empty list, shows the address area and appends one cell per
     * address; other property names, a null value and empty lists are ignored.
     */
    @Override
    public void onControllerUpdateNotification(@NonNull String propertyName, @Nullable Object value) {

        if(propertyName.equalsIgnoreCase("updateAddresses") && value!=null){
            DeliveryAddressesDto addresses = (DeliveryAddressesDto)value;
            if(addresses.getAddresses() != null && addresses.getAddresses().size()> 0){
                addressScroll.setVisibility(View.VISIBLE);
                addressesList.setVisibility(View.VISIBLE);
                    for (int i = 0;i < addresses.getAddresses().size();i++){
                        DeliveryAddress address = addresses.getAddresses().get(i);
                        View addressCell = getLayoutInflater().inflate(R.layout.cell_address_edd, null, false);
                        // The index string is the tag AddressClickListener parses to find the
                        // address in the same list it receives.
                        addressCell.setTag(""+i );
                        TextView nameTitle =  addressCell.findViewById(R.id.txtNameEdd);
                        TextView addressTxt = addressCell.findViewById(R.id.txtDescriptionEdd);
                        TextView preText = addressCell.findViewById(R.id.txtPreEdd);
                        final ImageView circleAddress = addressCell.findViewById(R.id.cell_step_1_image);
                        // The prefix label is visible only on the default address.
                        if(address.getDefaultAddress()){
                            preText.setVisibility(View.VISIBLE);
                        }else{
                            preText.setVisibility(View.GONE);
                        }
                        nameTitle.setText(address.getNickName());
                        // Builds "street exterior interior, Colonia: neighbourhood, municipality,
                        // C.P. postal" and, unless the city contains "guatemalaciudad", ", Ciudad:
                        // " plus the city, passing street and city through
                        // CommonUtils.replaceLiteral. An exception is logged and the text from the
                        // last completed assignment is kept, so a null exterior number leaves it
                        // empty.
                        String addressString ="";
                        try{
                            addressString = CommonUtils.replaceLiteral(address.getAddress1(),"guatemala","") +" "+ address.getExteriorNumber().toString() + " ";//Calle
                            addressString = addressString + (address.getInteriorNumber()!="" ? address.getInteriorNumber() : "");//Numero interior
                            addressString = addressString + ", Colonia: "+address.getNeighbourhood().toString()+", "+address.getDelegationMunicipality().toString()+", C.P. ";//Colonia
                            addressString = addressString + address.getPostalCode();//CodigoPostal
                            addressString = addressString + (address.getCity().contains("guatemalaciudad") ? "" : ", Ciudad: ");//Ciudad
                            addressString = addressString + (address.getCity().toString()!="" ? CommonUtils.replaceLiteral(address.getCity(),"guatemalaciudad","") : "");//Ciudad
                        }catch(Exception e){
                            Log.e("ItrEdd","Issue with addres",e);
                        }

                        addressTxt.setText(addressString);
                        // Each cell's listener gets its own icon and the whole address list, so it
                        // can mark the cell and look up the address by tag.
                        addressCell.setOnClickListener(new AddressClickListener(this,circleAddress, addresses));
                        addressesList.addView(addressCell);
                    }

            }

        }
    }

    /**
     * Binds views and listeners, configures the presenter from the intent bundle, fills product,
     * variant and price details, then starts finding the state. AppSession receives this activity
     * as remote config, which saveEddSelection later uses for its back press.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_itr_edd);
        AppSession.getInstance().setRemoteConfig(this);
        // Session flags for this flow; saveEddSelection later sets isJumpPdp to true.
        AppSession.getInstance().getSessionParams().put("isPdp", true);
        AppSession.getInstance().getSessionParams().put("isJumpPdp", false);
        presenter = new DeliveryDatePresenter();
        presenter.setControllerUpdatesListener(this);

        statesRequester = new AtgResponseHandler();
        allStoresButton = (Button) findViewById(R.id.btnAllStore);
        availableStoresButton = (Button) findViewById(R.id.btnAvailableStore);
        allStoresButton.setOnClickListener(allStoresListener);
        availableStoresButton.setOnClickListener(availableStoresListener);
        storeList = (ListView) findViewById(R.id.listStock);
        stateView = (TextView) findViewById(R.id.txtState);

        Drawable img  = AppCompatResources.getDrawable(this, R.drawable.ic_flecha_gris_derecha);

        stateView.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        stateView.setOnClickListener(stateClickListener);
        productImage = (ImageView) findViewById(R.id.imgProduct);
        productTitleView = (TextView) findViewById(R.id.txtItrTitleProduct);
        productCodeView = (TextView) findViewById(R.id.txtItrCodeProduct);
        sizeView = (TextView) findViewById(R.id.txtItrSize);
        messageLayout = (LinearLayout) findViewById(R.id.lnMessage);
        spaceButtonLayout = (LinearLayout) findViewById(R.id.lnSpaceButton);
        colorsSelectContainer = (RelativeLayout) findViewById(R.id.container_view_colors_select);
        colorCircle = (CircleView) findViewById(R.id.imgColor);
        colorsSelectView = findViewById(R.id.cv_gip_colors_select);
        smooshImage = (ImageView) findViewById(R.id.imgSmoosh);
        detailLayout = (LinearLayout) findViewById(R.id.lnDetail);
        colorView = (TextView) findViewById(R.id.txtColor);
        promoPriceView = (TextView) findViewById(R.id.txtPricePromo);
        priceListView = (TextView) findViewById(R.id.txtPriceList);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeListener);
        postalCodeInput = (EditText) findViewById(R.id.edtEddCP);
        getEddByCpButton = (Button) findViewById(R.id.btnGetEddByCp);
        getEddByCpButton.setOnClickListener(getEddByCpListener);
        addressScroll = (ScrollView) findViewById(R.id.scroll_address);
        addressesList = (LinearLayout) findViewById(R.id.addresses_list);
        addressesList.setVisibility(View.GONE);
        presenter.initialize();
        cpLayout = (TextInputLayout) findViewById(R.id.layoutInvoiceMail);
        // RGB_565 decodes at two bytes per pixel instead of four, halving image memory at the cost
        // of transparency.
        Picasso.get().load(productImageUrl).placeholder(ContextCompat.getDrawable(ItrEddActivity.this,R.drawable.ic_placeholder_image_plp))
                .config(Bitmap.Config.RGB_565).into(productImage);
        // The title is rendered through Html.fromHtml, so markup in it is interpreted rather than
        // shown as text.
        productTitleView.setText(Html.fromHtml(productTitle));
        productCodeView.setText(getString(R.string.itr_title_code) + " " + itrCode);
        if (BooleanUtils.toBoolean(availableOnly)) {
            availableStoresButton.setVisibility(View.GONE);
        }
        detailLayout.setVisibility(View.GONE);
        // Size line: a non-null size is used even when empty, which hides the line; dimension is
        // consulted only when size is null, and the line is hidden when both are null.
        if (variantInfo != null) {
            detailLayout.setVisibility(View.VISIBLE);
            if (variantInfo.getSize() != null) {
                if (variantInfo.getSize().length() != 0) {
                    sizeView.setText(CommonUtils.getStringSafe(R.string.itr_title_size) + " " + variantInfo.getSize());
                } else {
                    sizeView.setText("");
                    sizeView.setVisibility(View.GONE);
                }
            } else {
                if (variantInfo.getDimension() != null) {
                    if (variantInfo.getDimension().length() != 0) {

                        sizeView.setText(CommonUtils.getStringSafe(R.string.itr_title_size) + " " + variantInfo.getDimension());
                    } else {
                        sizeView.setText("");
                        sizeView.setVisibility(View.GONE);
                    }
                } else {

                    sizeView.setText("");
                    sizeView.setVisibility(View.GONE);

                }
            }
            // A non-empty color image shows the variant's small image cropped round by
            // CircleTransform, with placeholder and error images, and hides the hex swatch.
            if (variantInfo.getColorImage() != null && !variantInfo.getColorImage().equals("")) {
                smooshImage.setVisibility(View.VISIBLE);
                colorCircle.setVisibility(View.GONE);
                colorsSelectContainer.setVisibility(View.GONE);
                Picasso.get().load(variantInfo.getImages().getSm()).placeholder(ContextCompat.getDrawable(ItrEddActivity.this,R.drawable.ic_placeholder_image_plp)).error(R.drawable.ic_placeholder_not_available_image_plp)
                        .config(Bitmap.Config.RGB_565).transform(new CircleTransform()).into(smooshImage);
            } else {
                // Without a color image the swatch uses colorHex: null or empty paints white,
                // otherwise Color.parseColor reads it, for example "#1A2B3C"; a string it cannot
                // parse throws IllegalArgumentException.
                colorHex = "";
                if (variantInfo.getColorHex() != null) {
                    if (variantInfo.getColorHex().length() != 0) {
                        colorHex = variantInfo.getColorHex();
                    } else {
                        colorHex = "";
                    }
                } else {
                    colorHex = "";
                }
                smooshImage.setVisibility(View.GONE);
                colorCircle.setVisibility(View.VISIBLE);
                colorsSelectContainer.setVisibility(View.VISIBLE);
                // The color name is lower-cased and then word-capitalized, or left empty.
                String tmpColor = !TextUtils.isEmpty(variantInfo.getColor()) ? ShoppingAppUtils.capitalizeWords(variantInfo.getColor().toLowerCase()) : "";
                colorView.setText(tmpColor);
                if (colorHex.equalsIgnoreCase("")) {
                    colorCircle.setCircleColor(Color.WHITE);
                } else {
                    colorsSelectView.setBackground(ContextCompat.getDrawable(this, R.drawable.item_circle));
                    colorCircle.setCircleColor(Color.parseColor(colorHex));
                }
            }
            // The block is hidden again when size, dimension and hex are all null, even after a
            // color image was set up.
            if (variantInfo.getSize() == null && variantInfo.getDimension() == null && variantInfo.getColorHex() == null) {
                detailLayout.setVisibility(View.GONE);
            }
            // Registers this activity as the delivery-date listener only for products with variant
            // info.
            updateListener = this;
            presenter.setDeliveryDateListener(this);
        }


        // The intent must carry eddParamsBundle with CATID, selectedProductParams, eddEnable and
        // isPDP; a missing bundle or params object makes the calls below throw.
        Intent eddIntent = getIntent();
        Bundle eddBundle= eddIntent.getBundleExtra("eddParamsBundle");

        catalogId = eddBundle.getString("CATID");

        // Custom categories get upper-case labels, bold black prices and black tab and button
        // styling.
        if (CommonUtils.isCustomCategoryId(catalogId)) {

            webTitleView = (TextView) findViewById(R.id.txtTitleWeb);
            webTitleView.setAllCaps(true);

            priceListView.setTextColor( ContextCompat.getColor(getApplicationContext(), R.color.black));
            priceListView.setTypeface(null, Typeface.BOLD);
            promoPriceView.setTextColor(getResources().getColor(R.color.black));
            priceListView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            promoPriceView.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));
            productCodeView.setAllCaps(true);

            TextView deliveryConstantText = (TextView) findViewById(R.id.delivery_constant_text);
            deliveryConstantText.setAllCaps(true);

            TextView enterAddressText = (TextView) findViewById(R.id.estimate_address_txt);
            enterAddressText.setAllCaps(true);

            getEddByCpButton.setAllCaps(true);

            TextView collectText = (TextView) findViewById(R.id.click_n_collect_txt);
            collectText.setAllCaps(true);

            allStoresButton.setAllCaps(true);

            availableStoresButton.setAllCaps(true);

            allStoresButton.setTextColor(getResources().getColor(R.color.black));
            allStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
            allStoresButton.setTextSize(14);

            availableStoresButton.setTextSize(14);

            getEddByCpButton.setBackground(getDrawable(R.drawable.button_complete_black_no_radius));
        }

        // The product id set on the parceled params comes from the static field.
        DeliveryDateProductParams params = eddBundle.getParcelable("selectedProductParams");
        params.setProductId(productId);
        presenter.setProductParams(params);
        presenter.setProductTitle(productTitle);
        presenter.setEddEnabled(eddBundle.getBoolean("eddEnable"));
        
        isPdp = eddBundle.getBoolean("isPDP");
        presenter.isPdp = isPdp;

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Fused results land here: the first one stops fused and LocationManager updates, marks
        // the wait done and geocodes the last location. A non-null admin area updates the keyword
        // and loads the state; a null one calls requestLocation again.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (fusedLocationClient != null) {
                    fusedLocationClient.removeLocationUpdates(this);
                }
                unregisterProviderReceiver();
                locationPending = false;
                if (locationManager != null && locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                    locationListener = null;
                    ScreenManager.getInstance().hideLoading();
                }
                Location location = locationResult.getLastLocation();
                LatLng latLng = new LatLng(
                        location.getLatitude(), location.getLongitude());
                String state = getAdminAreaFromLatLng(latLng);
                if (state != null) {
                    AppSession.getInstance().setKeyword(ShoppingAppUtils.normalizeStateName(state));
                    loadStateFromName(state);
                } else {
                    requestLocation();
                }
            }
        };

        // When isBelowThreshold accepts the current time, the state comes from location, asking
        // for fine location first on Android 6 and later; request code 1 is matched in
        // onRequestPermissionsResult. Otherwise the stored keyword is used.
        if(ShoppingAppUtils.isBelowThreshold(new Date().getTime())){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    requestLocation();
                }
            } else {
                requestLocation();
            }
        } else {
            // stateId still holds its initial empty value here, so the name lookup always runs;
            // inventory is also requested at once with the stored name, and again by the lookup's
            // listener if the name resolves to an id.
            stateName = AppSession.getInstance().getKeyword();
            if(stateId.isEmpty()){
                loadStateFromName(stateName);
            }
            RealTimeInventoryDetailsParams realTimeInventoryDetailsParams = new RealTimeInventoryDetailsParams(itrCode, sku, stateName,false,true);
            loadStoreInventory(realTimeInventoryDetailsParams);
        }

        // Price lines: a range shows "max - min"; otherwise the max is shown unless empty or
        // "$0.00", then the min under the same test. Each shown value also goes to
        // presenter.addPrice, the max for ranges. For example, list max "$0.00" and min "$899.00"
        // shows "$899.00".
        if(productDetails != null){

            if (productDetails.isHasListPriceRange()) {
                String listPriceRange = productDetails.getProductMaxListPrice() + " - " + productDetails.getProductMinListPrice();
                priceListView.setText(listPriceRange);
                presenter.addPrice(productDetails.getProductMaxListPrice());
            } else {
                if (!TextUtils.isEmpty(productDetails.getProductMaxListPrice()) && !productDetails.getProductMaxListPrice().equals("$0.00")) {
                    priceListView.setText(productDetails.getProductMaxListPrice());
                    presenter.addPrice(productDetails.getProductMaxListPrice());
                } else if(!TextUtils.isEmpty(productDetails.getProductMinListPrice()) && !productDetails.getProductMinListPrice().equals("$0.00")){
                    priceListView.setText(productDetails.getProductMinListPrice());
                    presenter.addPrice(productDetails.getProductMinListPrice());
                }
            }
            // Promo prices follow the same selection rule as list prices.
            if (productDetails.isHasPromoPriceRange()) {
                promoPriceView.setText(productDetails.getProductMaxPromoPrice() + " - " + productDetails.getProductMinPromoPrice());
                presenter.addPrice(productDetails.getProductMaxPromoPrice());
            } else {
                if (!TextUtils.isEmpty(productDetails.getProductMaxPromoPrice()) && !productDetails.getProductMaxPromoPrice().equals("$0.00")) {
                    promoPriceView.setText(productDetails.getProductMaxPromoPrice());
                    presenter.addPrice(productDetails.getProductMaxPromoPrice());
                } else if (!TextUtils.isEmpty(productDetails.getProductMinPromoPrice()) && !productDetails.getProductMinPromoPrice().equals("$0.00")) {
                    promoPriceView.setText(productDetails.getProductMinPromoPrice());
                    presenter.addPrice(productDetails.getProductMinPromoPrice());
                }


            }
            // Hides the list price when its text equals the promo text, which also happens when
            // both stay empty.
            if(priceListView.getText().toString().equals(promoPriceView.getText().toString()))
                priceListView.setVisibility(View.GONE);
        }else{
            // Without product details both price lines are hidden.
            priceListView.setVisibility(View.GONE);
            promoPriceView.setVisibility(View.GONE);
        }

        // The keyboard action only hides the keyboard and consumes the event; a date is requested
        // only through the button.
        postalCodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager)(getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(postalCodeInput.getWindowToken(), 0);

                return true;
            }
        });
    }
    /**
     * Stops watching provider changes while the screen is not in front and clears the listener
     * marker.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterProviderReceiver();
        updateListener = null;
    }

    /**
     * Only request code 1 with a single granted result starts location; a denial leaves the screen
     * without a state until the shopper taps the state label.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    /**
     * Re-registers this activity with the presenter only while updateListener is still set.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (presenter != null && updateListener != null){
            updateListener = this;
            presenter.setDeliveryDateListener(this);
        }
    }

    /**
     * Installs a response listener on statesRequester that resolves the name to a state id and,
     * when found, shows the normalized name and loads that state's inventory. A null, empty or
     * unknown name leaves stateId at "0", the label unchanged and no inventory request. The
     * parameter shadows the field, hence ItrEddActivity.this.stateName.
     */
    public void loadStateFromName(String stateName){
        statesRequester.setListener(new AtgResponseHandler.ResponseListener() {
            @Override
            public void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                // Loading is hidden for every response, including ones without states.
                ScreenManager.getInstance().hideLoading();
                ItrStatesListDto items = (ItrStatesListDto) dto;
                if (items != null && items.getStates() != null) {
                    // Reset before matching, so a failed lookup never leaves the previous id in
                    // place.
                    stateId = "0";
                    String selectedState = "";
                    if (stateName != null && !stateName.isEmpty()) {
                        selectedState = ShoppingAppUtils.normalizeStateName(stateName);
                        stateId = findStateId(selectedState, items.getStates());
                    }
                    if (!stateId.equals("0")) {
                        ItrEddActivity.this.stateName = selectedState;
                        stateView.setText(selectedState);
                        RealTimeInventoryDetailsParams realTimeInventoryDetailsParams = new RealTimeInventoryDetailsParams(itrCode, sku, ItrEddActivity.this.stateName,false,true);
                        loadStoreInventory(realTimeInventoryDetailsParams);
                    }
                }
            }
        });

    }

    /**
     * Shows stateName, then asks the presenter for the store inventory. A GetItrDetails response
     * with data replaces the store lists and rebinds the list; a null one hides the list and
     * button spacer and shows the message. Responses for other endpoints only hide loading.
     */
    public void loadStoreInventory(RealTimeInventoryDetailsParams itrParams){
        stateView.setText(stateName);
        presenter.fetchStoreInventory(new DeliveryDatePresenter.Callback() {
            @Override
            public void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                ScreenManager.getInstance().hideLoading();
                if (endpoint == ApiClient.Endpoint.GetItrDetails) {
                    ItrDetailsDto itrDetailsDto = (ItrDetailsDto) dto;
                    if (itrDetailsDto != null) {

                        // The old list is cleared before the field is pointed at the response's
                        // list; availableStores is then refilled with the available entries of the
                        // new list.
                        allStores.clear();
                        allStores = itrDetailsDto.getStoreInventoryDetails();
                        availableStores.clear();
                        for (int index = 0; index < allStores.size(); index++) {
                            if (allStores.get(index).isAvailable()) {
                                availableStores.add(allStores.get(index));
                            }
                        }

                        // Same tab styling as a click on the all-stores tab.
                        if (CommonUtils.isCustomCategoryId(catalogId)) {
                            allStoresButton.setTextColor(getResources().getColor(R.color.black));
                            allStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
                            allStoresButton.setTextSize(14);
                        } else {
                            allStoresButton.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                            allStoresButton.setBackground(getResources().getDrawable(R.drawable.pink_border_bottom));
                        }
                        availableStoresButton.setTextColor(Color.BLACK);
                        availableStoresButton.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom));

                        // The available list is attached only when the all-stores text color
                        // equals Color.BLACK after the styling above and the category is not
                        // custom. Otherwise allStores is attached.
                        if(allStoresButton.getCurrentTextColor() == Color.BLACK && !CommonUtils.isCustomCategoryId(catalogId)){
                            storeList.setAdapter(null);
                            storeList.setAdapter(new StoreEddAdapter(ItrEddActivity.this, availableStores, BooleanUtils.toBoolean(availableOnly)));
                            storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    // Positions index availableStores, the list bound to this
                                    // adapter; the product title is refreshed on the presenter
                                    // before the request.
                                    presenter.setStoreName(availableStores.get(position).getStoreName());
                                    presenter.setProductTitle(productTitle);
                                    presenter.setPickupEnabled(true);
                                    final ImageView img = (ImageView) view.findViewById(R.id.cell_step_1_image);
                                    img.setImageDrawable(getDrawable(R.drawable.ic_circulo_elipse));
                                    presenter.storeSelected = true;
                                    presenter.requestEddByStore(new DeliveryDatePresenter.Callback() {
                                        @Override
                                        public void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                                            if (dto != null && endpoint == ApiClient.Endpoint.EstimatedDeliveryDate) {
                                                EstimatedDeliveryDateDto eddDto = (EstimatedDeliveryDateDto) dto;
                                                saveEddSelection(availableStores.get(position), eddDto);
                                            } else {
                                                img.setImageDrawable(getDrawable(R.drawable.ic_elipse_gris));
                                            }
                                        }
                                    }, availableStores.get(position).getStoreId());
                                }
                            });
                        }else{
                            messageLayout.setVisibility(View.GONE);
                            storeList.setVisibility(View.VISIBLE);
                            storeList.setAdapter(null);
                            // This branch also makes the list visible and hides the message, which
                            // the available-list branch does not do.
                            storeList.setAdapter(new StoreEddAdapter(ItrEddActivity.this, allStores, BooleanUtils.toBoolean(availableOnly)));
                            storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    final ImageView img = (ImageView) view.findViewById(R.id.cell_step_1_image);
                                    img.setImageDrawable(getDrawable(R.drawable.ic_circulo_elipse));
                                    presenter.storeSelected = true;
                                    presenter.setStoreName(allStores.get(position).getStoreName());
                                    presenter.setProductTitle(productTitle);
                                    presenter.setPickupEnabled(true);
                                    presenter.requestEddByStore(new DeliveryDatePresenter.Callback() {
                                        @Override
                                        public void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
                                            if (dto != null && endpoint == ApiClient.Endpoint.EstimatedDeliveryDate) {
                                                EstimatedDeliveryDateDto eddDto = (EstimatedDeliveryDateDto) dto;
                                                saveEddSelection(allStores.get(position), eddDto);
                                            } else {
                                                img.setImageDrawable(getDrawable(R.drawable.ic_elipse_gris));
                                            }
                                        }
                                    }, allStores.get(position).getStoreId());
                                }
                            });
                        }

                        // Same scroll-sharing touch handling as in the tab listeners.
                        storeList.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        // Disallow ScrollView to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        break;

                                    case MotionEvent.ACTION_UP:
                                        // Allow ScrollView to intercept touch events.
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        break;
                                }
                                v.onTouchEvent(event);
                                return true;
                            }
                        });
                        // performClick runs allStoresListener synchronously, rebuilding
                        // availableStores and rebinding the list to allStores.
                        if(BooleanUtils.toBoolean(availableOnly)) {
                            allStoresButton.performClick();
                        }
                    } else {
                        // No inventory data: the list and spacer are hidden and the no-stores
                        // message is shown.
                        storeList.setVisibility(View.GONE);
                        spaceButtonLayout.setVisibility(View.GONE);
                        messageLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, itrParams);
    }
}
