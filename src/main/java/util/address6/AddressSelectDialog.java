/*
 * Shows a bottom sheet where the user picks a delivery location in one of three ways: typing a
 * postal code, locating the device and reverse-geocoding its position, or, when logged in,
 * choosing a saved address fetched from the backend. Each choice is written to the StoreSelection
 * singleton and persisted to shared preferences, and the sheet then closes through onStop, which
 * notifies the CloseCallback. Locating reuses a very recent last-known position; otherwise it
 * starts both a fused-provider callback and a platform listener, and the first location to arrive
 * cancels the other and clears awaitingLocationFix. A provider-change receiver retries locating
 * when GPS is switched on. Saved addresses arrive asynchronously through onSuccessResponse.
 */
package util.address6;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.callback3.CloseCallback;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class AddressSelectDialog extends BottomSheetDialogFragment implements AtgAdapterClient.ResponseListener {
    /**
     * Assigned in onCreateDialog before any call to requestLocation, which uses it without a null
     * check.
     */
    LocationManager locationManager;
    private LocationListener locationListener;
    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    private BroadcastReceiver providerReceiver;
    /**
     * Shared by the platform listener, fused callback, 20-second timeout and provider receiver. It
     * stays true while a location is wanted; the first location clears it so later deliveries and
     * the timeout do nothing, and the receiver sets it again before retrying.
     */
    Boolean awaitingLocationFix = true;
    /**
     * Hides the current-location row and postal code field, and makes a denied permission still
     * fall through to requestLocation.
     */
    private Boolean hideLocationOptions = false;
    private CloseCallback closeListener;
    private EditText zipCodeInput;
    private View rootView;
    BottomSheetDialog bottomSheet;
    DeliveryAddressAdapter addressAdapter;
    private RecyclerView addressList;
    private DeliveryAddressesDto deliveryAddresses;
    private AddressSelectDialog dialogSelf;

    public AddressSelectDialog(CloseCallback closeListener) {

        this.closeListener = closeListener;
    }

    /**
     * Reverse-geocodes one point using the first of at most one Geocoder result, with
     * getRemoteConfig() serving as the Context. It returns the empty starting value when the
     * lookup throws IOException or finds no address, and null when the address has no postal code,
     * which is the only case callers treat as failure.
     */
    private String lookupPostalCode(LatLng latLng) {
        String zip = "";
        Geocoder geocoder = new Geocoder(AppSession.getInstance().getRemoteConfig(), Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                zip = address.getPostalCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zip;
    }

    /**
     * Takes the typed text as both display name and postal code, clears the nickname and persists
     * the text as both zip and nickname. It marks the cart not loaded, unlike the saved-address
     * path, which marks it loaded; onStop then closes the sheet.
     */
    private void onAcceptClicked(View btnAccept) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(zipCodeInput.getWindowToken(), 0);
        StoreSelection.getInstance().nickName = null;
        StoreSelection.getInstance().displayName = zipCodeInput.getText().toString();
        StoreSelection.getInstance().zipCode = (zipCodeInput.getText().toString());
        saveZipAndNickname(zipCodeInput.getText().toString(), zipCodeInput.getText().toString());
        AppSession.getInstance().setCartLoaded(false);
        this.onStop();
    }

    /**
     * Fills the postal code field from the device position, reusing a recent last-known location
     * or else starting live updates. The best provider is chosen among enabled ones only, with low
     * accuracy and power, so it is null when none is enabled.
     */
    private void requestLocation() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_LOW);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String locationProvider = locationManager.getBestProvider(criteria, true);
        Location location = null;
        if (locationProvider != null) {
            location = locationManager.getLastKnownLocation(locationProvider);
        }
        // Stores a session timestamp one hour ahead of now on every call, before any location is
        // known; a call at 10:15 stores 11:15 in milliseconds.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.add(Calendar.HOUR_OF_DAY, 1);

        AppSession.getInstance().setTimestamp(currentDate.getTimeInMillis());
        // A last known fix is only reused when it is at most two seconds old
        if ((location != null) && (System.currentTimeMillis() - location.getTime() <= 2000)) {
            LatLng myPoint = new LatLng(location.getLatitude(), location.getLongitude());
            String zip = lookupPostalCode(myPoint);
            // The postal code fills the input and the selection, with nickname set to empty,
            // whereas the accept path sets it to null.
            if (zip != null) {
                zipCodeInput.setText(zip);
                StoreSelection.getInstance().displayName = zip;
                StoreSelection.getInstance().zipCode = zip;
                StoreSelection.getInstance().nickName = "";
            } else {
                // The input is cleared, and an auto-hiding error banner replaces whatever
                // notContainer held.
                zipCodeInput.setText("");

                AdvertisementView advertisement = new AdvertisementView(getActivity());
                advertisement.setText(getString(R.string.error_get_location));
                advertisement.setType(AdvertisementView.AlertType.ERROR_LEFT);
                advertisement.setVisibility(View.VISIBLE);
                advertisement.setAutoHide(true);
                LinearLayout alertView = rootView.findViewById(R.id.notContainer);
                alertView.removeAllViews();
                alertView.addView(advertisement);
            }
        } else {
            // Live updates start only for the gps or network provider and only while it is
            // enabled; any other provider, or none, shows the same error banner.
            if (locationProvider != null && (locationProvider.equalsIgnoreCase(LocationManager.GPS_PROVIDER) || locationProvider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER))
                    && locationManager.isProviderEnabled(locationProvider)) {
                try {

                    // A 1 ms interval with low-power priority asks the fused client for updates as
                    // often as it delivers them; they arrive through locationCallback, which
                    // onCreateDialog builds.
                    LocationRequest request = new LocationRequest();
                    request.setInterval(1);
                    request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    fusedClient = LocationServices.getFusedLocationProviderClient(AppSession.getInstance().getRemoteConfig());

                    locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // The flag admits only the first location from this listener. If the
                            // fused registration is still present, it is removed and the loading
                            // indicator hidden.
                            if (location != null && awaitingLocationFix) {
                                if (locationCallback != null && fusedClient != null) {
                                    fusedClient.removeLocationUpdates(locationCallback);
                                    locationCallback = null;
                                    fusedClient = null;
                                    locationListener = null;
                                    ScreenManager.getInstance().hideLoading();
                                }

                                unregisterReceiver();

                                LatLng myPoint = new LatLng(location.getLatitude(), location.getLongitude());
                                String zip = lookupPostalCode(myPoint);
                                if (zip != null) {
                                    zipCodeInput.setText(zip);
                                    StoreSelection.getInstance().displayName = zip;
                                    StoreSelection.getInstance().zipCode = zip;
                                    StoreSelection.getInstance().nickName = "";
                                } else {
                                    zipCodeInput.setText("");
                                }
                                awaitingLocationFix = false;
                            }
                        }

                        @Override
                        public void onStatusChanged(String s, int i, Bundle bundle) {
                        }

                        @Override
                        public void onProviderEnabled(String s) {
                        }

                        @Override
                        public void onProviderDisabled(String s) {
                        }
                    };
                    // Both sources deliver on the calling thread's looper, and whichever delivers
                    // first tears the other down. An exception from either registration is caught
                    // below and ends the attempt without a message.
                    fusedClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());
                    locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
                    // Stop listening if no fix arrived within 20 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 20 seconds without a location, the platform listener is
                            // removed and loading hidden; if a location already cleared the flag,
                            // nothing happens.
                            if (awaitingLocationFix) {
                                locationManager.removeUpdates(locationListener);
                                ScreenManager.getInstance().hideLoading();
                                locationListener = null;
                            }
                        }
                    }, 20000);

                    // providerReceiver is assigned only in setBroadcastGPS and never cleared, so
                    // the receiver is created at most once per dialog.
                    if (providerReceiver == null)
                        setBroadcastGPS();

                } catch (Exception e) {
                    e.toString();
                }
            } else {
                AdvertisementView advertisement = new AdvertisementView(getActivity());
                advertisement.setText(getString(R.string.error_get_location));
                advertisement.setType(AdvertisementView.AlertType.ERROR_LEFT);
                advertisement.setVisibility(View.VISIBLE);
                advertisement.setAutoHide(true);
                LinearLayout alertView = rootView.findViewById(R.id.notContainer);
                alertView.removeAllViews();
                alertView.addView(advertisement);
            }
        }
    }

    /**
     * The local locationManager shadows the field and is captured by the receiver. When providers
     * change and GPS is on, the receiver re-arms awaitingLocationFix, unregisters itself and
     * retries requestLocation.
     */
    private void setBroadcastGPS() {
        LocationManager locationManager = (LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.LOCATION_SERVICE);
        providerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        awaitingLocationFix = true;
                        unregisterReceiver();
                        requestLocation();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        AppSession.getInstance().getRemoteConfig().registerReceiver(providerReceiver, filter);
    }

    /**
     * Any exception is swallowed, so calling this when nothing is registered, or more than once
     * from the listener, callback, receiver and onPause, is harmless.
     */
    private void unregisterReceiver() {
        try {
            AppSession.getInstance().getRemoteConfig().unregisterReceiver(providerReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Persists the pair in the private WaysToPDP preferences. apply writes asynchronously, so
     * readers see the values at once, but they may not yet be on disk.
     */
    public void saveZipAndNickname(String zipCode, String nickName) {

        SharedPreferences preferences = AppSession.getInstance().getAppContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("zipCode", zipCode);
        editor.putString("nickName", nickName);
        editor.apply();

    }

    public void onAddressesLoaded(AtgAdapterDto atgAdapterDto) {
        // The cast assumes a GetDeliveryAddresses response, which onSuccessResponse guarantees by
        // dispatching only that endpoint here.
        deliveryAddresses = (DeliveryAddressesDto) atgAdapterDto;
        showAddresses(deliveryAddresses);
    }

    public void showAddresses(DeliveryAddressesDto addresses) {

        // Each call replaces any previous adapter with a new one.
        addressAdapter = new DeliveryAddressAdapter(addresses.getAddresses(), new DeliveryAddressAdapter.AddressClickListener() {
            @Override
            public void onAddressSelected(DeliveryAddress address) {
                // Selection takes effect only when getRemoteConfig() is a MainActivity. Address1
                // Main St, exterior 12, neighbourhood Centro, municipality North and state State
                // give the fullAddress Main St 12, Centro, North, State. The postal code and
                // nickname are persisted, the cart is marked loaded and the sheet closes.
                if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                    StoreSelection.getInstance().displayName = (address.getNickName());
                    StoreSelection.getInstance().zipCode = (address.getPostalCode());
                    StoreSelection.getInstance().nickName = (address.getNickName());
                    StoreSelection.getInstance().fullAddress = (address.getAddress1() + " " + address.getExteriorNumber() + ", " + address.getNeighbourhood() + ", " + address.getDelegationMunicipality() + ", " + address.getState());
                    saveZipAndNickname(address.getPostalCode(), address.getNickName());
                    AppSession.getInstance().setCartLoaded(true);
                    onStop();
                }
                // Runs even when the instance check fails, redrawing the list.
                addressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddressDetails(DeliveryAddress address) {
            }
        }, getContext());
        final LinearLayoutManager addressLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        addressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressList.setLayoutManager(addressLayoutManager);
        addressList.setNestedScrollingEnabled(true);
        // Nested scrolling lets the list scroll inside the bottom sheet. Fixed size spares it
        // re-measuring itself when items change.
        addressList.setHasFixedSize(true);

        addressList.setAdapter(addressAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // rootView is kept because requestLocation later looks up notContainer in it.
        bottomSheet = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialogSelf = this;
        rootView = View.inflate(getContext(), R.layout.fragment_select_my_address_with_cp, null);
        bottomSheet.setContentView(rootView);
        // Set after setContentView so the content fills the sheet once it is expanded.
        rootView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
        zipCodeInput = rootView.findViewById(R.id.edtCp);
        addressList = rootView.findViewById(R.id.recyclerView);
        TextView txtStoreSelected = rootView.findViewById(R.id.isStoreSelected);
        LinearLayout llStoreSelected = rootView.findViewById(R.id.ll_StoreSelected);

        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button closes through onStop, like the other close paths.
                onStop();
            }
        });

        rootView.findViewById(R.id.lnCurrentLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });

        rootView.findViewById(R.id.lnCurrentLocation).setVisibility(hideLocationOptions ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.rlCP).setVisibility(hideLocationOptions ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClicked);

        // On show, the sheet is forced expanded and given a peek height of 240 dp, converted to
        // pixels by CommonUtils.
        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                View sheetView = bottomSheet.findViewById(net.quarerio.pif.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheetView).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(sheetView).setPeekHeight(CommonUtils.dpToPxXdpi(240.0F));
            }
        });

        // The current-address banner appears only for a logged-in user with a non-empty selected
        // address. The bold span covers the label plus the following space, leaving the nickname
        // and address plain.
        if (AppSession.getInstance().isUserLoggedIn() && !StoreSelection.getInstance().selectedAddress.isEmpty()) {
            String miDirSelected = getString(R.string.miDireccion);
            llStoreSelected.setVisibility(View.VISIBLE);
            String fullMessage = miDirSelected + " - " + StoreSelection.getInstance().nickName + " - " + StoreSelection.getInstance().fullAddress;
            Spannable spannableString = new SpannableString(fullMessage);
            StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldStyleSpan, 0, miDirSelected.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtStoreSelected.setText(spannableString);
        } else {
            llStoreSelected.setVisibility(View.GONE);
        }

        // locationManager and locationCallback must be assigned before requestLocation runs below,
        // since it uses both.
        locationManager = (LocationManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.LOCATION_SERVICE);

        // Stops waiting, removes the platform listener if it is still registered, and geocodes the
        // last location. A null postal code starts requestLocation over.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);
                unregisterReceiver();
                awaitingLocationFix = false;
                if (locationManager != null && locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                    locationListener = null;
                    ScreenManager.getInstance().hideLoading();
                }
                Location location = result.getLastLocation();
                LatLng myPoint = new LatLng(location.getLatitude(), location.getLongitude());
                String zip = lookupPostalCode(myPoint);
                if (zip != null) {
                    zipCodeInput.setText(zip);
                }else{
                    requestLocation();
                }

            }
        };
        // On API 23 and later the fine-location permission is checked at run time, and a missing
        // grant is requested with code 1, which onRequestPermissionsResult answers. Earlier
        // versions grant it at install, so locating starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppSession.getInstance().getRemoteConfig().checkSelfPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                requestLocation();
            }
        } else {
            requestLocation();
        }

        // Guests never see the saved-address list, though the fetch below is still issued.
        if (!AppSession.getInstance().isUserLoggedIn())
            addressList.setVisibility(View.GONE);

        // The fetch answers through this class's ResponseListener methods.
        AtgRepository.getInstance().getDeliveryAddresses(this);

        return bottomSheet;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // Only GetDeliveryAddresses errors are reported, as an error alert through the analytics
        // tracker; errors from other endpoints are ignored.
        switch (endpoint) {

            case GetDeliveryAddresses:
                AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification(getString(R.string.error_search_cp));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dropping the receiver while paused keeps a GPS toggle made in the background from
        // restarting location.
        unregisterReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Request code 1 matches the request made in onCreateDialog. A single granted result
        // starts locating; a denial starts it only when hideLocationOptions is set.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                if (hideLocationOptions) {
                    requestLocation();
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Reached from the close button, accept and saved-address selection, and from the fragment
        // lifecycle. Each call notifies closeListener and then dismisses the sheet.
        super.onStop();
        closeListener.onClose();
        this.dismiss();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        try {
            // A failure to hide the loading indicator is ignored so the response is still
            // dispatched.
            ScreenManager.getInstance().hideLoading();
        } catch (Exception ignored) {
        }
        switch (endpoint) {
            case GetDeliveryAddresses:
                onAddressesLoaded(atgAdapterDto);
                break;
        }
    }
}
