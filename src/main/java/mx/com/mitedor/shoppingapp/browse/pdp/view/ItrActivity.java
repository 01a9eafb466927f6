/*
 * Shows in-store stock of one product variant for a chosen Mexican state. It also shows the
 * product's image, title, code, size or dimension, color and prices. onCreate fills the product
 * header from static fields and the launching extras. It then finds a state either from the device
 * location (reverse-geocoded to an administrative area) or from the stored session keyword. If no
 * location or state can be matched, it opens a modal state picker. A chosen state goes to
 * loadInventory, which fetches store inventories through Transport. The results are split into all
 * and available lists, which two tab-like buttons bind to the ListView. The flags locationPending
 * and stateSelected keep the location callbacks, the 20-second timeout and the picker from
 * starting inventory loads twice.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrState;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatesListDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStoreInventory;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.params.itr.RealTimeInventoryDetailsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.AtgResponseHandler;
import mx.com.mitedor.shoppingapp.common.CircleTransform;
import mx.com.mitedor.shoppingapp.common.CircleView;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalSelectionStateActivity;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.adapters.StoreStockAdapter;
import util.base2.BaseActivity2;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.pdp.Transport;

public class ItrActivity extends BaseActivity2 {

    /**
     * Static product context read in onCreate and passed to every inventory request. Being static,
     * these values outlive any single instance of the activity.
     */
    public static String productCode = "";
    public static String imageUrl = "";
    public static String productTitle = "";
    public static String skuId = "";
    public static ProductBasicDetailsModel productBasicDetails;
    public static VariantsInfo selectedVariant;

    /**
     * Keys for the extras that ModalSelectionStateActivity returns; onActivityResult reads them.
     */
    public static String stateExtra = "state";
    public static String idStateExtra = "idState";
    private Transport transport;
    TextView stateText = null;
    String selectedState = "";
    String selectedStateId = "";
    /**
     * Set once the user picks a state in the modal. Once true, the location paths, the timeout,
     * the permission denial and resolveState no longer open the picker or start their own
     * inventory load.
     */
    private boolean stateSelected = false;
    String selectedColorHex = "";
    String auxText = "";

    ListView stockList = null;
    Button allStoresButton = null;
    Button availableStoresButton = null;
    private static String screenName = AppConstants.AnalyticsScreen.ITR.getScreenName();

    ImageView productImage = null;
    TextView titleText = null;
    TextView codeText = null;
    TextView sizeText = null;
    TextView promoPriceText;
    TextView listPriceText;
    LinearLayout messageLayout = null;
    LinearLayout spaceButtonLayout = null;
    LinearLayout detailLayout = null;
    TextView colorText = null;
    CircleView colorCircle = null;
    RelativeLayout colorContainer;
    View colorSelectView = null;
    ImageView colorImage = null;
    ImageView closeButton = null;
    /**
     * Filled from each inventory response. availableInventories is the subset whose isAvailable()
     * is true. The button listeners and showAvailableStores bind these lists to stockList.
     */
    List<ItrStoreInventory> allInventories = new ArrayList<>();
    List<ItrStoreInventory> availableInventories = new ArrayList<>();
    private AtgResponseHandler atgResponseHandler;
    LocationManager locationManager;
    private LocationListener locationListener;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * True while a location fix is still wanted. The fix handlers only act while it is true, and
     * the 20-second timeout opens the picker only if it is still true.
     */
    Boolean locationPending = true;
    private BroadcastReceiver providerReceiver;

    /**
     * Set in onCreate when the launching extras contain "FromMoreStores". It makes the screen
     * start, and stay after each load, on the available-only view with the all-stores button
     * hidden.
     */
    boolean fromMoreStores = false;

    /**
     * Unregisters the provider receiver before finishing, so the broadcast cannot restart location
     * requests on a finished activity.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            unregisterProviderReceiver();
            finish();
        }
    };

    View.OnClickListener stateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openStateSelector();
        }
    };

    /**
     * Highlights the all-stores tab (black for custom category ids, pink otherwise) and greys the
     * other tab. It rebinds the full inventory list and always shows the list, even when that list
     * is empty. Resetting the adapter to null first forces the ListView to drop its old adapter.
     */
    View.OnClickListener allStoresClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(CommonUtils.isCustomCategoryId(extras.getString("CATID"))){
                allStoresButton.setTextColor(getResources().getColor(R.color.black));
                allStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
            } else {
                allStoresButton.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                allStoresButton.setBackground(getResources().getDrawable(R.drawable.pink_border_bottom));
            }
            availableStoresButton.setTextColor(Color.BLACK);
            availableStoresButton.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom));
            stockList.setAdapter(null);
            stockList.setAdapter(new StoreStockAdapter(ItrActivity.this, allInventories, skuId));
            stockList.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Mirror of the all-stores listener for the available subset. When that subset is empty, the
     * list is hidden and messageLayout is shown instead.
     */
    View.OnClickListener availableStoresClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(CommonUtils.isCustomCategoryId(extras.getString("CATID"))){
                availableStoresButton.setTextColor(getResources().getColor(R.color.black));
                availableStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
            } else {
                availableStoresButton.setTextColor(getResources().getColor(R.color.rosaLiverpool));
                availableStoresButton.setBackground(getResources().getDrawable(R.drawable.pink_border_bottom));
            }
            allStoresButton.setTextColor(Color.BLACK);
            allStoresButton.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom));
            stockList.setAdapter(null);
            stockList.setAdapter(new StoreStockAdapter(ItrActivity.this, availableInventories, skuId));
            if (availableInventories.size() != 0) {
                stockList.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.GONE);
            } else {
                messageLayout.setVisibility(View.VISIBLE);
                stockList.setVisibility(View.GONE);
            }
        }
    };
    Bundle extras;
    /**
     * The screen view is tracked when the instance is constructed, before onCreate runs.
     */
    public ItrActivity() {
        AnalyticsManager.getInstance().trackScreenView(screenName);
    }

    /**
     * Resolves a state from location through one of three paths. First, a last-known fix from the
     * best enabled provider is reused if it is at most 2000 ms old: a fix 1500 ms old is reused,
     * while one 3000 ms old falls through. Second, if there is no provider, the provider is
     * neither GPS nor network, or it is disabled, the state picker opens. Third, otherwise live
     * updates are requested, with a 20-second timeout and a receiver that retries when providers
     * change.
     */
    private void requestLocation() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true restricts the choice to enabled providers, so bestProvider is null when
        // none qualifies.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        Location lastKnownLocation = null;

        if (bestProvider != null) {
            lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
        }
        // Stores a timestamp one hour ahead in the session; for example, a call at 10:15 stores
        // the millisecond value for 11:15. openStateSelector later resets it to 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR_OF_DAY, 1);

        AppSession.getInstance().setTimestamp(calendar.getTimeInMillis());

        if (lastKnownLocation != null && (System.currentTimeMillis() - lastKnownLocation.getTime()) <= 2000L) {
            String adminArea = getAdminAreaFromLatLng(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
            if (adminArea != null) {
                AppSession.getInstance().setKeyword(adminArea);
            } else {
                adminArea = "Unknow";
            }
            resolveState(adminArea);
        } else if (bestProvider == null || (!bestProvider.equalsIgnoreCase(LocationManager.GPS_PROVIDER) && !bestProvider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) || !locationManager.isProviderEnabled(bestProvider)) {
            if (!stateSelected) {
                openStateSelector();
            }
        } else {
            // The interval of 1 ms with low-power priority asks for updates as often as the fused
            // provider allows; the first result ends the wait.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(1);
            locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Only the first fix counts while locationPending is true. It tears down the
                    // fused updates and the provider receiver so that neither source triggers a
                    // second resolveState.
                    if (location != null && locationPending) {
                        if (locationCallback != null && fusedLocationClient != null) {
                            fusedLocationClient.removeLocationUpdates(locationCallback);
                            locationCallback = null;
                            fusedLocationClient = null;
                            locationListener = null;
                        }
                        unregisterProviderReceiver();
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        String adminArea = getAdminAreaFromLatLng(latLng);
                        if (adminArea != null) {
                            AppSession.getInstance().setKeyword(adminArea);
                        } else {
                            adminArea = "Unknow";
                        }
                        resolveState(adminArea);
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

            // Two sources are registered at once: the fused client with the callback built in
            // onCreate, and the platform LocationManager with this listener. Whichever delivers
            // first clears the other.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
            // Fall back to manual state selection when no location arrives in time
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs only if neither source has cleared locationPending and the user
                    // has not already picked a state.
                    if (locationPending && !stateSelected) {
                        locationManager.removeUpdates(locationListener);
                        locationListener = null;
                        openStateSelector();
                    }
                }
            }, 20000L);

            // The receiver field is not cleared on unregister, so after the first registration
            // this check stays false and later calls do not register a new receiver.
            if (providerReceiver == null) {
                registerProviderReceiver();
            }
        }
    }

    /**
     * Listens for location-provider changes. When GPS becomes enabled, it marks a fix as pending
     * again, stops listening and reruns requestLocation, so enabling GPS in settings resumes
     * detection.
     */
    private void registerProviderReceiver() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        providerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        locationPending = true;
                        unregisterProviderReceiver();
                        requestLocation();
                    }
                }
            }
        };

        final IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(android.content.Intent.ACTION_PROVIDER_CHANGED);
        registerReceiver(providerReceiver, filter);
    }

    /**
     * unregisterReceiver throws when the receiver is null or not registered. Swallowing the
     * exception lets the close button, the fix handlers and openStateSelector call this in any
     * order and more than once.
     */
    private void unregisterProviderReceiver() {
        try {
            unregisterReceiver(providerReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Exact, case-sensitive match on the normalized state name. "0" means no state matched, and
     * resolveState treats that value as the signal to open the picker.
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
     * Returns the administrative area of the first geocoder match. The result is "" when there are
     * no matches or an IOException occurs, and null if the matched Address has no admin area.
     */
    private String getAdminAreaFromLatLng(LatLng latLng) {
        String adminArea = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                adminArea = address.getAdminArea();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return adminArea;
    }

    /**
     * Shows only the available stores and hides the all-stores button entirely. It re-filters
     * availableInventories by isAvailable(). When called from onCreate before any response has
     * arrived, that list is empty, so messageLayout is shown until loadInventory calls this again.
     */
    private void showAvailableStores() {
        allStoresButton.setVisibility(View.GONE);
        if(CommonUtils.isCustomCategoryId(extras.getString("CATID"))) {
            availableStoresButton.setTextColor(getResources().getColor(R.color.black));
            availableStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
        } else {
            availableStoresButton.setTextColor(getResources().getColor(R.color.rosaLiverpool));
            availableStoresButton.setBackground(getResources().getDrawable(R.drawable.pink_border_bottom));
        }
        allStoresButton.setTextColor(Color.BLACK);
        allStoresButton.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom));
        stockList.setAdapter(null);
        List<ItrStoreInventory> availableList = new ArrayList<>();
        for (ItrStoreInventory storeInventory : availableInventories) {
            if (storeInventory.isAvailable()) {
                availableList.add(storeInventory);
            }
        }
        stockList.setAdapter(new StoreStockAdapter(ItrActivity.this, availableList, skuId));
        if (availableList.size() != 0) {
            stockList.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setVisibility(View.VISIBLE);
            stockList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Clears the session timestamp and keyword before opening the modal. The modal's result comes
     * back in onActivityResult under the MODAL ordinal as the request code.
     */
    public void openStateSelector() {
        unregisterProviderReceiver();
        AppSession.getInstance().setTimestamp(0);
        AppSession.getInstance().setKeyword(null);
        startActivityForResult(new Intent(this, ModalSelectionStateActivity.class), ScreenManager.Destination.MODAL.ordinal());
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenManager.Destination.MODAL.ordinal() && resultCode == RESULT_OK) {
            // A non-empty state loads inventory for it and blocks any later automatic selection.
            // An empty or missing state restarts location detection instead.
            if (data.getStringExtra(stateExtra) != null && !data.getStringExtra(stateExtra).isEmpty()) {
                selectedState = data.getStringExtra(stateExtra);
                selectedStateId = data.getStringExtra(idStateExtra);
                stateSelected = true;
                loadInventory(new RealTimeInventoryDetailsParams(productCode, skuId, selectedState,
                        false, false));
            } else {
                locationPending = true;
                requestLocation();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_itr);
        extras = getIntent().getExtras();
        // extras is dereferenced without a null check here and in the button listeners, so the
        // launching intent is expected to carry extras.
        if(extras.containsKey("FromMoreStores")) {
            fromMoreStores = true;
        }
        transport = new Transport();
        atgResponseHandler = new AtgResponseHandler();

        closeButton = findViewById(R.id.btnClose);
        allStoresButton = findViewById(R.id.btnAllStore);
        availableStoresButton = findViewById(R.id.btnAvailableStore);
        closeButton.setOnClickListener(closeClickListener);
        allStoresButton.setOnClickListener(allStoresClickListener);
        availableStoresButton.setOnClickListener(availableStoresClickListener);
        stockList = findViewById(R.id.listStock);

        stateText = findViewById(R.id.txtState);
        stateText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.drawable.ic_flecha_gris_derecha), null);
        stateText.setOnClickListener(stateClickListener);

        productImage = findViewById(R.id.imgProduct);
        titleText = findViewById(R.id.txtItrTitleProduct);
        codeText = findViewById(R.id.txtItrCodeProduct);
        sizeText = findViewById(R.id.txtItrSize);
        messageLayout = findViewById(R.id.lnMessage);
        spaceButtonLayout = findViewById(R.id.lnSpaceButton);

        colorText = findViewById(R.id.txtColor);
        colorCircle = findViewById(R.id.imgColor);
        colorContainer = findViewById(R.id.container_color_select_itr);
        colorSelectView = findViewById(R.id.cv_gip_colors_select);
        colorImage = findViewById(R.id.imgSmoosh);
        detailLayout = findViewById(R.id.lnDetail);
        promoPriceText = findViewById(R.id.txtPricePromo);
        listPriceText = findViewById(R.id.txtPriceList);

        // The image is decoded as RGB_565, which drops alpha and halves memory per pixel compared
        // with ARGB_8888.
        Picasso.get().load(imageUrl)
                .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_placeholder_image_plp))
                .error(R.drawable.ic_placeholder_not_available_image_plp)
                .config(Bitmap.Config.RGB_565)
                .error(R.drawable.ic_placeholder_not_available_image_plp)
                .into(productImage);
        // The title is parsed as HTML, so markup in the title is rendered rather than shown as raw
        // text.
        titleText.setText(Html.fromHtml(productTitle));
        codeText.setText(getString(R.string.itr_title_code) + " " + productCode);
        if(fromMoreStores) {
            showAvailableStores();
        }

        detailLayout.setVisibility(View.GONE);
        if (selectedVariant != null) {
            detailLayout.setVisibility(View.VISIBLE);
            // Size takes precedence over dimension. If size is non-null but empty, the row is
            // hidden without falling back to dimension.
            if (selectedVariant.getSize() != null) {

                if (selectedVariant.getSize().length() != 0) {
                    sizeText.setText(CommonUtils.getStringSafe(R.string.itr_title_size) + " " + selectedVariant.getSize());
                } else {
                    sizeText.setText("");

                    sizeText.setVisibility(View.GONE);
                }
            } else if (selectedVariant.getDimension() != null) {

                if (selectedVariant.getDimension().length() != 0) {
                    sizeText.setText(CommonUtils.getStringSafe(R.string.itr_title_dimension) + " " + selectedVariant.getDimension());
                } else {
                    sizeText.setText("");

                    sizeText.setVisibility(View.GONE);
                }
            } else {
                sizeText.setText("");

                sizeText.setVisibility(View.GONE);
            }

            // A non-empty color image shows the variant's small image cropped to a circle.
            // Otherwise a drawn circle in the hex color is shown, or a white circle when no hex
            // value is given.
            if (selectedVariant.getColorImage() != null && !selectedVariant.getColorImage().equals("")) {
                colorImage.setVisibility(View.VISIBLE);
                colorCircle.setVisibility(View.GONE);
                colorContainer.setVisibility(View.GONE);
                Picasso.get().load(selectedVariant.getImages().getSm())
                        .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .config(Bitmap.Config.RGB_565)
                        .transform(new CircleTransform())
                        .into(colorImage);
            } else {
                selectedColorHex = "";
                selectedColorHex = selectedVariant.getColorHex() != null && selectedVariant.getColorHex().length() != 0 ? selectedVariant.getColorHex() : "";
                colorImage.setVisibility(View.GONE);
                colorCircle.setVisibility(View.VISIBLE);
                colorContainer.setVisibility(View.VISIBLE);
                colorText.setText(!TextUtils.isEmpty(selectedVariant.getColor()) ? ShoppingAppUtils.capitalizeWords(selectedVariant.getColor().toLowerCase()) : "");
                if (selectedColorHex.equalsIgnoreCase("")) {
                    colorCircle.setCircleColor(Color.WHITE);

                } else {
                    colorSelectView.setBackground(ContextCompat.getDrawable(this, R.drawable.item_circle));
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as one without a leading '#'.
                    colorCircle.setCircleColor(Color.parseColor(selectedColorHex));
                }
            }
            // The detail block is hidden only when size, dimension and color hex are all null.
            // Empty strings keep it visible.
            if (selectedVariant.getSize() == null && selectedVariant.getDimension() == null && selectedVariant.getColorHex() == null) {
                detailLayout.setVisibility(View.GONE);
            }
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Fused-provider callback that requestLocation registers. On the first result it stops the
        // platform listener, geocodes the last location, stores the normalized state name as the
        // session keyword and resolves the state.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                unregisterProviderReceiver();
                locationPending = false;
                if (locationManager != null && locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                    locationListener = null;
                }
                Location location = locationResult.getLastLocation();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                String adminArea = getAdminAreaFromLatLng(latLng);
                AppSession.getInstance().setKeyword(ShoppingAppUtils.normalizeStateName(adminArea));
                resolveState(adminArea);
            }
        };

        // ShoppingAppUtils.isBelowThreshold decides from the current time whether to detect
        // location again. Otherwise the state stored in the session keyword is reused without
        // asking for location.
        long time = new Date().getTime();
        boolean isBelowThreshold = ShoppingAppUtils.isBelowThreshold(time);
        if (isBelowThreshold) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1 here must match the check in onRequestPermissionsResult.
                int grant = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    requestLocation();
                }
            } else {
                requestLocation();
            }
        } else {
            selectedState = AppSession.getInstance().getKeyword();
            resolveState(selectedState);
        }

        // Prices show a "max - min" range when one is flagged, for example "$1,299.00 - $999.00".
        // Otherwise the first non-empty single price that is not "$0.00" is used, trying max
        // before min.
        if (productBasicDetails != null) {
            if (productBasicDetails.isHasListPriceRange()) {
                String price = productBasicDetails.getProductMaxListPrice() + " - " + productBasicDetails.getProductMinListPrice();
                listPriceText.setText(price);
            } else if (!TextUtils.isEmpty(productBasicDetails.getProductMaxListPrice()) && !productBasicDetails.getProductMaxListPrice().equals("$0.00")) {
                listPriceText.setText(productBasicDetails.getProductMaxListPrice());
            } else if (!TextUtils.isEmpty(productBasicDetails.getProductMinListPrice()) && !productBasicDetails.getProductMinListPrice().equals("$0.00")) {
                listPriceText.setText(productBasicDetails.getProductMinListPrice());
            }
            if (productBasicDetails.isHasPromoPriceRange()) {
                String price = productBasicDetails.getProductMaxPromoPrice() + " - " + productBasicDetails.getProductMinPromoPrice();
                promoPriceText.setText(price);
            } else if (!TextUtils.isEmpty(productBasicDetails.getProductMaxPromoPrice()) && !productBasicDetails.getProductMaxPromoPrice().equals("$0.00")) {
                promoPriceText.setText(productBasicDetails.getProductMaxPromoPrice());
            } else if (!TextUtils.isEmpty(productBasicDetails.getProductMinPromoPrice()) && !productBasicDetails.getProductMinPromoPrice().equals("$0.00")) {
                promoPriceText.setText(productBasicDetails.getProductMinPromoPrice());
            }
            // The list price is hidden when its text equals the promo text, which includes the
            // case where both are still empty.
            if (listPriceText.getText().toString().equals(promoPriceText.getText().toString())) {
                listPriceText.setVisibility(View.GONE);
            }
        }
        styleTitles(extras.getString("CATID"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If permission is denied, the picker opens unless the user has already chosen a state.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                if (!stateSelected) {
                    openStateSelector();
                }
            }
        }
    }

    /**
     * For custom category ids, the screen and state titles are shown in capitals and both prices
     * in bold black. Other categories keep their layout defaults.
     */
    public void styleTitles(String categoryId){
        if(CommonUtils.isCustomCategoryId(categoryId)){
            TextView itrTitle;
            TextView selectStateTitle;

            itrTitle = findViewById(R.id.txtTitleWeb);
            selectStateTitle = findViewById(R.id.select_state_itr);
            itrTitle.setAllCaps(true);
            selectStateTitle.setAllCaps(true);

            listPriceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            promoPriceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

            listPriceText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            promoPriceText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        }

    }

    @Override
    public void bagAnimationUpdate() {

    }

    /**
     * Installs a listener that matches the normalized admin area against the returned state list.
     * A match, when no state is selected yet, loads inventory for it. When nothing matches,
     * including an empty or null area, the picker opens. Once the user has picked a state, the
     * listener does nothing.
     */
    public void resolveState(String adminArea) {
        atgResponseHandler.setListener(new AtgResponseHandler.ResponseListener() {
            @Override
            public void onResponse(final AtgAdapterDto response, ApiClient.Endpoint endpoint) {
                ItrStatesListDto dto = (ItrStatesListDto) response;
                if (dto != null && dto.getStates() != null) {
                    // This local variable shadows the field; the field is only updated through
                    // ItrActivity.this on a successful match.
                    String selectedState = "";
                    String selectedStateCode = "0";
                    if (adminArea != null && !adminArea.isEmpty()) {
                        selectedState = ShoppingAppUtils.normalizeStateName(adminArea);
                        selectedStateCode = findStateId(selectedState, dto.getStates());
                    }
                    if (selectedStateCode.equals("0") && !stateSelected) {
                        openStateSelector();
                    } else if (!stateSelected) {
                        ItrActivity.this.selectedState = selectedState;
                        loadInventory(new RealTimeInventoryDetailsParams(productCode, skuId
                                , selectedState, false, false));
                    }
                }
            }
        });
    }

    /**
     * Shows the selected state, then requests inventory for params. The response replaces the
     * all-stores list and rebuilds the available subset, resets the tab styling and binds one of
     * the lists. A null response hides the list and the spacer and shows messageLayout.
     */
    public void loadInventory(RealTimeInventoryDetailsParams params) {
        stateText.setText(selectedState);
        transport.execute(new Transport.ResponseListener() {
            @Override
            public void onResponse(final AtgAdapterDto response, ApiClient.Endpoint endpoint) {
                ScreenManager.getInstance().hideLoading();
                ItrDetailsDto dto = (ItrDetailsDto) response;
                if (dto != null) {
                    allInventories.clear();
                    // The old list is cleared and then replaced by the response's list object.
                    // availableInventories is cleared and refilled in place.
                    allInventories = dto.getStoreInventoryDetails();
                    availableInventories.clear();
                    for (int i = 0; i < allInventories.size(); i++){
                        if (allInventories.get(i).isAvailable())
                            availableInventories.add(allInventories.get(i));
                    }
                    if(extras != null && extras.getString("CATID") != null) {
                        if (CommonUtils.isCustomCategoryId(extras.getString("CATID"))) {
                            allStoresButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                            allStoresButton.setBackground(getResources().getDrawable(R.drawable.black_border_bottom));
                        } else {
                            allStoresButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.rosaLiverpool));
                            allStoresButton.setBackground(getResources().getDrawable(R.drawable.pink_border_bottom));
                        }
                    }
                    availableStoresButton.setTextColor(Color.BLACK);
                    availableStoresButton.setBackground(getResources().getDrawable(R.drawable.gray_border_bottom));
                    // The all-stores text is black here only when the custom-category branch above
                    // set it. In that case the available subset is bound without changing list
                    // visibility; otherwise the full list is bound and shown.
                    if(fromMoreStores){
                        showAvailableStores();
                    } else if (allStoresButton.getCurrentTextColor() == Color.BLACK) {
                        stockList.setAdapter(null);
                        stockList.setAdapter(new StoreStockAdapter(ItrActivity.this, availableInventories, skuId));
                    } else {
                        messageLayout.setVisibility(View.GONE);
                        stockList.setVisibility(View.VISIBLE);
                        stockList.setAdapter(null);
                        stockList.setAdapter(new StoreStockAdapter(ItrActivity.this, allInventories, skuId));
                    }
                } else {
                    stockList.setVisibility(View.GONE);
                    spaceButtonLayout.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.VISIBLE);
                }
            }
        }, params);
    }
}
