/*
 * Shows a location-consent screen in the card-request flow, obtains one device position, posts its
 * latitude and longitude through RequestCardPresenterV2, and then opens the identity verification
 * step. Pressing the button builds the fused-location callback and either starts requestLocation
 * or asks for permission; onRequestPermissionsResult restarts the lookup once fine location is
 * granted. requestLocation tries a cached fix first, then runs the fused client and a
 * LocationManager listener side by side, while a broadcast receiver retries when GPS is switched
 * on. The listener, the fused callback and the timeout all consult updateLocation, which is
 * cleared after a position is posted. Both the success callback and a PostGeolocationIncode error
 * lead to the same next fragment.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.waitingverification;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtml;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.identityverificationstep.view.IdentityVerificationStepFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter.RequestCardPresenterV2;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.address6.PermissionDialog;
import util.base2.BaseFragment2;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;

/**
 * Of the presenter callbacks defined in this class, only getGeolocation and showError do anything.
 */
public class IdentifyGeolocationFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, RequestCardPresenterView {

    public static final String TAG = "IdentifyGeolocationFragment";
    private RequestCardPresenterV2 requestCardPresenterV2;
    /**
     * These four values are read from the arguments in onViewCreated and passed unchanged to the
     * next fragment; token is also sent with every geolocation post.
     */
    private String interviewID = "";
    private String cardType = "";
    private String token = "";
    private String cellphone = "";
    private LabelCreditDto labelCreditDto;
    /**
     * The fused client and callback are created on button press; onLocationChanged removes the
     * fused updates and nulls both fields.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    /**
     * Assigned only in the button click handler, so requestLocation depends on a click having
     * happened first, and onDestroy checks it for null.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * True until a position has been posted. The listener, the fused callback and the 20-second
     * cutoff all read it, and the GPS receiver sets it back to true to allow another attempt.
     */
    private boolean updateLocation = true;
    private String title = "";
    private String description = "";

    /**
     * The request code checked in onRequestPermissionsResult; results that carry any other code
     * are ignored.
     */
    public static final int REQUEST_LOCATION = 1;

    /**
     * Registered on the application context rather than the fragment, so it has to be unregistered
     * explicitly; unregisterReceiver does this on pause and after a position is posted.
     */
    private BroadcastReceiver locationSwitchStateReceiver;

    /**
     * Set when a permission result lacks fine location; later clicks then open PermissionDialog
     * instead of asking the system again.
     */
    private boolean isDenied = false;

    /**
     * Scans every enabled provider and returns the name of the one whose cached fix has the
     * smallest accuracy radius, or an empty name when none has a cached fix. For example, gps at
     * 12 m and network at 40 m returns gps. As a side effect, each provider without a cached fix
     * gets updates registered on locationListener, so this must run after requestLocation has
     * assigned the listener.
     */
    private String getLastKnownLocation() {
        String bestLocationProvider = "";
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                // Zero time and zero distance thresholds ask for every update this provider emits.
                locationManager.requestLocationUpdates(provider, 0,
                        0, locationListener);
            } else if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
                bestLocationProvider = provider;
            }
        }
        if (bestLocationProvider.equalsIgnoreCase("")) {
            return "";
        } else {
            return bestLocationProvider;
        }
    }

    /**
     * Stores the four flow values as fragment arguments so that they survive recreation;
     * onViewCreated reads them back using the same keys.
     */
    public static IdentifyGeolocationFragment newInstance(String interviewID, String cardType, String token, String cellphone) {
        IdentifyGeolocationFragment identifyGeolocationFragment = new IdentifyGeolocationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("interviewID", interviewID);
        bundle.putString("cardType", cardType);
        bundle.putString("token", token);
        bundle.putString("cellphone", cellphone);
        identifyGeolocationFragment.setArguments(bundle);
        return identifyGeolocationFragment;
    }

    /**
     * Gets one position and posts it, trying the cheapest source first. A cached fix from the best
     * fine-accuracy, low-power provider is posted immediately. Otherwise it picks a provider,
     * falling back to getLastKnownLocation, asks the fused client for its last location,
     * subscribes both the fused callback and locationListener, and arms a 20-second cutoff. If no
     * provider is usable, it only asks the user to turn GPS on. It needs locationManager and
     * mLocationCallback, which the button click sets.
     */
    private void requestLocation() {

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true limits the choice to enabled providers, so this is null when none
        // qualifies.
        final String provider = locationManager.getBestProvider(criteria, true);

        // Built before any lookup, because both getLastKnownLocation and the later
        // requestLocationUpdates register this same instance.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                if (location != null) {
                    // Unsubscribes this listener from every provider on the first non-null fix.
                    locationManager.removeUpdates(this);
                    if (updateLocation) {
                        // Also tears down the fused subscription so that its callback stops
                        // receiving fixes; the loading overlay is hidden before the new dialog is
                        // shown.
                        if (mLocationCallback != null && mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                            mLocationCallback = null;
                            mFusedLocationClient = null;
                            locationListener = null;
                            ScreenManager.getInstance().hideLoading();
                        }
                        unregisterReceiver();
                        ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
                        // Coordinates are sent as decimal strings produced by String.valueOf, for
                        // example 19.4326 and -99.1332.
                        requestCardPresenterV2.getGeolocation(token, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        updateLocation = false;
                    }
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
                // Only shows a warning; the listener stays registered.
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, "Prende tu GPS", null);
            }
        };
        // A cached fix from the chosen provider skips every subscription below, and updateLocation
        // is left unchanged on this path.
        Location lastKnownLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;

        if (lastKnownLocation != null) {
            ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
            requestCardPresenterV2.getGeolocation(token, String.valueOf(lastKnownLocation.getLatitude()), String.valueOf(lastKnownLocation.getLongitude()));
        } else {
            String bestLocationProvider = "";

            // Scans all providers only when getBestProvider found none.
            if (provider == null || provider.equalsIgnoreCase(""))
                bestLocationProvider = getLastKnownLocation();
            else
                bestLocationProvider = provider;

            // An empty result means neither route found a provider, and the else branch then shows
            // the GPS alert.
            if (bestLocationProvider != null && !bestLocationProvider.equalsIgnoreCase("")) {
                try {
                    LocationRequest mLocationRequest = new LocationRequest();
                    // Asks for a single update at low-power priority, delivered to the
                    // mLocationCallback built in the click handler.
                    mLocationRequest.setNumUpdates(1);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
                    // getLastLocation can complete with a null location when the fused provider
                    // has no cached position; in that case requestNewLocationData asks for a fresh
                    // high-accuracy fix.
                    mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {

                        @Override
                        public void onComplete(@NonNull Task<Location> task) {

                            Location location = task.getResult();
                            if (location != null) {
                                unregisterReceiver();
                                ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
                                requestCardPresenterV2.getGeolocation(token, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                                updateLocation = false;
                            } else {
                                requestNewLocationData();
                            }
                        }
                    });
                    // Runs alongside getLastLocation and the LocationManager listener.
                    // Looper.myLooper() delivers the callbacks on the thread that handled the
                    // click.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                    // Zero intervals request every update from the chosen provider, delivered to
                    // the same listener that getLastKnownLocation may already have registered.
                    locationManager.requestLocationUpdates(bestLocationProvider, 0, 0, locationListener);

                    // Stop listening after 20 seconds if no location has arrived yet
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Acts only if nothing was posted within 20000 ms; it removes just the
                            // LocationManager listener and hides the loading overlay.
                            if (updateLocation) {
                                locationManager.removeUpdates(locationListener);
                                ScreenManager.getInstance().hideLoading();
                                locationListener = null;
                            }
                        }
                    }, 20000);


                    // Creates and registers the GPS-switch receiver only while the field is still
                    // null.
                    if (locationSwitchStateReceiver == null)
                        setBroadcastGPS();

                } catch (Exception e) {
                    // Any exception raised during setup is discarded, and no alert is shown.
                    e.toString();
                }
            } else {
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, "Prende tu GPS (General)", null);
            }

        }

    }

    /**
     * Asks the fused client for one fresh high-accuracy fix, delivered to mLocationCallback; it is
     * reached only when getLastLocation returned no cached position. The intervals are in
     * milliseconds, so 5 and 0 request updates as fast as possible, and setNumUpdates(1) ends the
     * request after one result.
     */
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5L);
        mLocationRequest.setFastestInterval(0L);
        mLocationRequest.setNumUpdates(1);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

    }

    /**
     * Watches provider changes and, the first time GPS reports enabled, unregisters itself and
     * reruns requestLocation with updateLocation reset so that the new fix can be posted. It reads
     * GPS state from its own LocationManager obtained from the application context, not from the
     * field.
     */
    private void setBroadcastGPS() {
        LocationManager locationManager = (LocationManager) AppSession.getInstance().getAppContext().getSystemService(Context.LOCATION_SERVICE);
        locationSwitchStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter also includes Intent.ACTION_PROVIDER_CHANGED, but such broadcasts are
                // ignored here; only PROVIDERS_CHANGED_ACTION is acted on.
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        updateLocation = true;
                        unregisterReceiver();
                        requestLocation();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        AppSession.getInstance().getAppContext().registerReceiver(locationSwitchStateReceiver, filter);
    }

    /**
     * Called from several paths, some of which can run before the receiver exists or after it was
     * removed; the exception from unregistering in that state is discarded.
     */
    private void unregisterReceiver() {
        try {
            AppSession.getInstance().getAppContext().unregisterReceiver(locationSwitchStateReceiver);
        } catch (Exception exception) {
        }
    }

    /**
     * The tab host hooks do nothing in this fragment.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the already-inflated view when one exists instead of inflating the layout again.
        if (getView() == null)
            return inflater.inflate(R.layout.fragment_identity_geolocation, container, false);
        else
            return getView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the GPS receiver whenever the screen leaves the foreground.
        unregisterReceiver();
    }

    @Override
    public void onDestroy() {
        // Both fields are set only after a button press and can be nulled by the callbacks, hence
        // the null check.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Reduces the grant results to two flags, keyed by permission name. A fine-location grant
     * starts the lookup. Coarse-only and full denial both set isDenied and show an alert whose
     * dismissal opens PermissionDialog; the two cases differ only in wording. For example, fine
     * DENIED with coarse GRANTED takes the coarse branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            boolean perfect = false;
            boolean isPermissionGrantedCoarse = false;
            // permissions and grantResults share indices, so both arrays are read at the same i.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        perfect = true;
                    }
                } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        isPermissionGrantedCoarse = true;
                    }
                }
            }
            if (perfect) {
                // Cleared so that a later click requests permission through the system again
                // rather than opening PermissionDialog.
                isDenied = false;
                requestLocation();
            } else if (isPermissionGrantedCoarse) {
                isDenied = true;
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, "Es necesario que la ubicación esté permitida siempre.", new AdvertisementView.FinishListener() {
                    @Override
                    public void onFinish() {
                        Dialog dialog = new PermissionDialog(getActivity());
                        dialog.show();
                        // setLayout is applied after show, stretching the dialog to full width
                        // with content height.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                });
            } else {
                isDenied = true;
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, "Por favor autoriza la ubicación de tu dispositivo para continuar.", new AdvertisementView.FinishListener() {
                    @Override
                    public void onFinish() {
                        Dialog dialog = new PermissionDialog(getActivity());
                        dialog.show();
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconfigures the shared header each time the screen resumes; this is skipped when no
        // interactionListener is attached.
        if (interactionListener != null) {
            interactionListener.initCustomHeader(true, false, false, false, false, "Ubicación del dispositivo", false);
            hideKeyboard();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created whenever the view is created, with this fragment as its view.
        requestCardPresenterV2 = new RequestCardPresenterV2(this);

        // Without arguments the fields keep their empty defaults; getString returns null for a key
        // that is absent from the bundle.
        if (getArguments() != null) {
            interviewID = getArguments().getString("interviewID");
            cardType = getArguments().getString("cardType");
            token = getArguments().getString("token");
            cellphone = getArguments().getString("cellphone");

        }

        // Labels come from a JSON property parsed into LabelCreditDto; without that property, both
        // the title and the description stay empty.
        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2)) {
            Gson gson = new Gson();
            this.labelCreditDto = gson.fromJson(PropertiesManager.getInstance()
                            .getProperty(PropertiesManager.PropertyKey.LabelsCardApplyV2),
                    LabelCreditDto.class);
        }

        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null) {

            // Label keys are matched case-insensitively, and if a key appears more than once, the
            // last match wins.
            for (int i = 0; i < labelCreditDto.getData().getData().size(); i++) {
                if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null
                        && labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_GEOLOCATION_TITLE")) {
                    title = labelCreditDto.getData().getData().get(i).getLabelValue();
                } else if (labelCreditDto.getData().getData().get(i) != null && labelCreditDto.getData().getData().get(i).getLabelKey() != null
                        && labelCreditDto.getData().getData().get(i).getLabelKey().equalsIgnoreCase("CARD_APPLY_V2_GEOLOCATION_TEXT")) {
                    description = labelCreditDto.getData().getData().get(i).getLabelValue();
                }
            }
        }
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_description = view.findViewById(R.id.txt_description);

        txt_title.setText(title);
        txt_description.setText(description);
        Button btnNextStep = view.findViewById(R.id.btnNextStep);
        btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fetched on every click, so requestLocation and the listener cleanup work only
                // after the first press.
                locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                // A fresh callback is built on each click. It posts only while updateLocation is
                // true; whether or not it posted, it then clears the flag, unregisters the
                // receiver and removes the LocationManager listener.
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        Location location = locationResult.getLastLocation();
                        if (updateLocation && location != null) {
                            ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
                            requestCardPresenterV2.getGeolocation(token, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                        }
                        unregisterReceiver();
                        updateLocation = false;
                        if (locationManager != null && locationListener != null) {
                            locationManager.removeUpdates(locationListener);
                            locationListener = null;
                        }
                    }
                };
                // The lookup starts directly once fine location is granted. Otherwise
                // permission is asked unless a prior result set isDenied.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {

                    // Fine and coarse location are requested together in one prompt, and the
                    // answer arrives in onRequestPermissionsResult under REQUEST_LOCATION.
                    if (!isDenied)
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                    else {
                        Dialog dialog = new PermissionDialog(getActivity());
                        dialog.show();
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    }
                }
            }
        });
    }


    /**
     * Hides the loading dialog shown before each post and replaces this screen with the identity
     * verification step, carrying the same four values.
     */
    @Override
    public void getGeolocation() {
        ScreenManager.getInstance().hideLoading();
        goToOtherFragment(IdentityVerificationStepFragment.newInstance(interviewID, cardType, token, cellphone), null, "IdentityVerificationStepFragment", true);
    }

    @Override
    public void showError(ApiClient.Endpoint endpoint, AtgAdapterDto errorResult) {
        // Only a PostGeolocationIncode failure is handled, and it leads through replaceFragment to
        // the same identity step as success; errors from other endpoints are ignored here.
        if (endpoint == ApiClient.Endpoint.PostGeolocationIncode) {
            ScreenManager.getInstance().hideLoading();
            replaceFragment(IdentityVerificationStepFragment.newInstance(interviewID, cardType, token, cellphone), "IdentityVerificationStepFragment");
        }

    }

    /**
     * The remaining presenter callbacks are intentionally empty.
     */
    @Override
    public void getCards() {

    }

    @Override
    public void getHTML(DataLabelHtml dataLabel) {

    }

    @Override
    public void enableButton(boolean enable) {

    }

    @Override
    public void switchPhone(boolean showNotification) {

    }

    @Override
    public void enablePhone(int type) {

    }

    @Override
    public void getCatalogSuccessful(CatalogsType catalogsType) {

    }

    @Override
    public void getValidationCurp(String curpValidation) {

    }

    @Override
    public void getIneValidationSuccess(boolean ineValidationSuccess) {

    }

    @Override
    public void getSuccessfulAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void getSuccessCardApply(CardApply cardApply) {

    }

    @Override
    public void getLexisNexisResult(LexisNexisDto lexisNexisDto) {

    }

    /**
     * The address catalog callbacks are empty.
     */
    @Override
    public void setStates(List<State> states) {

    }

    @Override
    public void setMunicipalities(List<Municipality> municipalities) {

    }

    @Override
    public void setSuburbs(List<Suburb> suburbs) {

    }

    @Override
    public void setAddressDefault(DeliveryAddressesDto data) {

    }

    /**
     * The card-apply save and update results are empty here as well.
     */
    @Override
    public void updateSuccessful(CardApplyDto card) {

    }

    @Override
    public void setPostalCode(List<City> cityList) {

    }

    @Override
    public void savedSuccessful(ApiClient.Endpoint endpoint, CardApplyDto card) {

    }

    @Override
    public void updateSuccessUpdateAdditionalData(AdditionalData additionalData) {

    }

    @Override
    public void showErrorPostalCode() {

    }
}
