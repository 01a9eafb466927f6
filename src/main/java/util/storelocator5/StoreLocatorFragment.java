/*
 * Shows stores as markers on a Google map and centres the camera on the device's last known
 * location. onCreateView first checks Google Play services: when they are missing it inflates a
 * layout whose button opens the Play services store listing; otherwise it builds the
 * AllStoresCallback presenter with this fragment, requests the map asynchronously and builds a
 * GoogleApiClient. Once onMapReady runs with location permission held, or
 * onRequestPermissionsResult reports a grant, the fragment enables the my-location layer, connects
 * the client, asks the presenter to fetch all stores and requests the last location. showStores
 * adds one marker per store with parsable coordinates, and tapping a marker raises a snackbar card
 * that links to the store detail screen. The client is connected in onStart and disconnected in
 * onStop, and googleMap is set only in onMapReady, so the methods that draw on the map depend on
 * that callback having run.
 */
package util.storelocator5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.storelocator.view.storedetail.StoreDetailActivity;

import org.apache.commons.lang3.StringUtils;

import util.base2.BaseFragment2;
import util.storelocator.StoreLocatorBaseFragment;
import util.tabs.TabFragmentHost;
import util.storelocator.AllStoresCallback;
import util.storelocator2.StoreModel;

/**
 * A simple {@link Fragment} subclass.
 */
public class StoreLocatorFragment extends StoreLocatorBaseFragment implements StoreLocatorView, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, TabFragmentHost.TabFragmentListener {

    /**
     * Log tag used by the error logs in onConnectionFailed and showStores.
     */
    private static final String TAG = "StoreLocatorFragment";
    /**
     * Request code passed to startResolutionForResult; onActivityResult reconnects the client only
     * when this code comes back with RESULT_OK.
     */
    private static final int GOOGLE_API_CLIENT_ID = 9000;
    /**
     * Request code for the location permission prompt in checkLocationPermission;
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 9999;

    /**
     * View inflated in onCreateView; it is returned from onCreateView and
     * onSaveTabFragmentInstance and searched for the coordinatorLayout when a marker is tapped.
     */
    private View rootView;

    /**
     * Returned by getLayoutResId; onCreateView sets it to either the Play services layout or the
     * map layout just before calling super.onCreateView, and it is 0 before that.
     */
    private int layoutResId;

    /**
     * Null until onMapReady assigns it; onConnected checks for null, but requestLocation,
     * showStores and onRequestPermissionsResult use it directly, so they rely on the map being
     * ready.
     */
    private GoogleMap googleMap;

    /**
     * Child map fragment looked up by the store_map id, which exists only in the map layout.
     */
    private SupportMapFragment mapFragment;

    /**
     * Created only when Play services are available, so it stays null on the fallback layout.
     */
    private AllStoresCallback presenter;
    /**
     * Null when Play services are unavailable; connectApiClient and onStop check for that before
     * touching it.
     */
    private GoogleApiClient apiClient;

    /**
     * Created in onCreateView on both layout branches and read only by requestLocation.
     */
    FusedLocationProviderClient locationClient;

    public StoreLocatorFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResId() {
        return layoutResId;
    }

    /**
     * Cleans both coordinate strings in place on the store before they are parsed: each is cut at
     * its first comma, and if more than one dot remains the last dot is removed. For example,
     * longitude "-99.13,5" becomes "-99.13", and latitude "19.432.608" becomes "19.432608".
     */
    private void normalizeCoordinates(StoreModel store) {
        //Longitud
        if (store.getLongitude().contains(",")) {
            // si tiene una coma lo cortamos hasta donde vea la coma
            int indexComa = store.getLongitude().indexOf(",");
            store.setLongitude(store.getLongitude().substring(0, indexComa));
        }
        // validamos que no tenga mas de 1 punto
        if (StringUtils.countMatches(store.getLongitude(), ".") > 1) {
            //quitamos el ultimo punto
            int lastPoint = store.getLongitude().lastIndexOf(".");
            store.setLongitude(store.getLongitude().substring(0, lastPoint) + store.getLongitude().substring(lastPoint + 1));
        }

        //Latitud
        if (store.getLatitude().contains(",")) {
            // si tiene una coma lo cortamos hasta donde vea la coma
            int indexComa = store.getLatitude().indexOf(",");
            store.setLatitude(store.getLatitude().substring(0, indexComa));
        }
        // validamos que no tenga mas de 1 punto
        if (StringUtils.countMatches(store.getLatitude(), ".") > 1) {
            //quitamos el ultimo punto
            int lastPoint = store.getLatitude().lastIndexOf(".");
            store.setLatitude(store.getLatitude().substring(0, lastPoint) + store.getLatitude().substring(lastPoint + 1));
        }
    }

    /**
     * Does nothing when the client was never built because Play services were missing.
     */
    private void connectApiClient() {
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    /**
     * With a location it frames the camera and hides the progress dialog; with none it shows the
     * dialog, fetches stores again and then hides the dialog.
     */
    private void requestLocation() {
        // The work happens only in the success listener; when the task completes, the location it
        // delivers may be null if the device has no recent fix.
        locationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                String loc = "getLastLocation: " + getString(R.string.store_locator_location_reached);

                if (location != null) {
                    // Zoom level 12 centred on the device's last known position.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 12);
                    googleMap.moveCamera(cameraUpdate);
                    hideProgressDialog();
                } else {
                    showProgressDialog();
                    connectApiClient();
                    // On a null location the store list is fetched again so the markers can still
                    // be drawn, even though the camera is not moved.
                    presenter.fetchAllStores();
                    hideProgressDialog();
                }
            }
        });
    }

    /**
     * Checks only fine location, against the fragment's own activity, and never prompts;
     * onConnected uses it to decide whether to read the location.
     */
    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registers this fragment for both connection callbacks, so connection results reach
     * onConnected and onConnectionFailed; the client is built here but connected only later,
     * through connectApiClient.
     */
    private GoogleApiClient createApiClient() {
        return new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Starts StoreDetailActivity from the activity returned by AppSession's getRemoteConfig,
     * passes the tapped store under the "store" extra with request code 123, and replaces the
     * default transition with a push-up animation.
     */
    private void openStoreDetail(StoreModel store) {
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), StoreDetailActivity.class);
        intent.putExtra("store", store);
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 123);
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    /**
     * Below API 23 there are no runtime permissions, so it returns true. From API 23 on, it
     * returns true only if both fine and coarse location are granted; otherwise it asks for both
     * under PERMISSION_REQUEST_CODE and returns false, leaving the follow-up work to
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppSession.getInstance().getRemoteConfig().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    AppSession.getInstance().getRemoteConfig().checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(AppSession.getInstance().getRemoteConfig(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Opens the Google Play services listing, first through the market scheme and then through the
     * web address when no app can handle that scheme.
     */
    protected void openPlayStore(View view) {

        // Opening the app store
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
        }
        // In case Play Store is not installed we use browser as fallback
        catch (ActivityNotFoundException exception) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reconnects only after a connection resolution launched by onConnectionFailed has
        // succeeded; every other result goes only to super.
        if (requestCode == GOOGLE_API_CLIENT_ID && resultCode == Activity.RESULT_OK) {
            apiClient.connect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Needs both a ready map and fine location permission; if either is missing this does
        // nothing, and onMapReady or onRequestPermissionsResult starts the location request
        // instead.
        if (googleMap != null && hasLocationPermission()) {
            requestLocation();
        }
    }

    /**
     * Left empty, so a suspended connection is not retried here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // When Play services offer a resolution, a system screen is started and its outcome
        // arrives in onActivityResult under GOOGLE_API_CLIENT_ID.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(getActivity(), GOOGLE_API_CLIENT_ID);
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "onConnectionFailed: ", e);
            }
        } else {
            String loc = "onConnectionFailed: " + getString(R.string.store_locator_location_services_unavailable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the bottom navigation while the store locator is shown.
        showBottomNavigation(false);

        // Built before the availability check, so it exists on both layout branches.
        locationClient = LocationServices.getFusedLocationProviderClient(getContext());

        // A result other than SUCCESS, such as missing or outdated Play services, selects the
        // fallback layout with an update button instead of the map.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) != ConnectionResult.SUCCESS) {
            layoutResId = R.layout.fragment_store_locator_play_service;
            rootView = super.onCreateView(inflater, container, savedInstanceState);

            Button update = rootView.findViewById(R.id.btn_update_play_service);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPlayStore(view);
                }
            });
        } else {
            layoutResId = R.layout.fragment_store_locator_map;
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            presenter = new AllStoresCallback(this);
            // The lookup works only after super.onCreateView has inflated the map layout, which
            // contains store_map.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.store_map);
            mapFragment.getMapAsync(this);
            // Built here but connected in onStart, which the fragment lifecycle runs after
            // onCreateView.
            apiClient = createApiClient();
        }
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        String message = "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]";
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reads grantResults, so a denial does not start the prompt again.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked; it is fine location, the first permission
            // requested in checkLocationPermission. The steps match onMapReady except that no
            // progress dialog is shown.
            googleMap.setMyLocationEnabled(true);
            connectApiClient();
            presenter.fetchAllStores();
            requestLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared header with the store locator title each time the fragment resumes.
        interactionListener.initCustomHeader(true, true, false, false, true, getString(R.string.store_locator_title), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Hands back the existing rootView and leaves the bundle untouched.
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects each time the fragment starts; onStop disconnects the client before calling
        // super.
        connectApiClient();
    }

    @Override
    public void onStop() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void showStores(List<StoreModel> storeList) {
        // Stores with a blank latitude or longitude are skipped without a marker. The others are
        // cleaned in place, parsed, and marked with the store as the marker tag; a value that
        // still fails to parse is logged and skipped, so one bad store does not stop the loop.
        for (StoreModel store : storeList) {
            Log.e(TAG, "showStoresAsMapMarkers: " + store.getLongitude() + "," + store.getLatitude());
            if (!CommonUtils.isBlank(store.getLatitude()) && !CommonUtils.isBlank(store.getLongitude())) {
                //verificar si contienen coma para tomar solo la primera parte
                normalizeCoordinates(store);
                try {
                    LatLng coordinates = new LatLng(Double.parseDouble(store.getLatitude()),
                            Double.parseDouble(store.getLongitude()));
                    MarkerOptions markerOptions = new MarkerOptions().position(coordinates).title(store.getName());
                    Marker marker = googleMap.addMarker(markerOptions);
                    marker.setTag(store);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "failed to parse location store: " + store.getName());
                }
            }
        }

        // A single listener serves all markers and replaces any earlier one each time showStores
        // runs.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tag is the StoreModel attached when the marker was created above.
                final StoreModel store = (StoreModel) marker.getTag();
                // Uses an indefinite snackbar anchored on the coordinatorLayout in rootView as a
                // card that stays up until it is dismissed or replaced.
                final Snackbar snackbar = Snackbar.make((CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout), "", Snackbar.LENGTH_INDEFINITE);
                final Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                final TextView textView = layout.findViewById(net.quarerio.pif.R.id.snackbar_text);
                // Hides the snackbar's own text so only the inflated card is visible.
                textView.setVisibility(View.INVISIBLE);

                final View bottomSheet = getLayoutInflater(null).inflate(R.layout.fragment_store_locator_bottom_sheet, null);

                ((TextView) bottomSheet.findViewById(R.id.store_title)).setText(store.getName());

                ((TextView) bottomSheet.findViewById(R.id.store_address)).setText(store.getGeneralDetails());
                ((ImageView) bottomSheet.findViewById(R.id.img_store_detail)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStoreDetail(store);
                    }
                });

                // View to Snackbar.
                layout.addView(bottomSheet, 0, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Removes the snackbar padding so the card fills its width.
                layout.setPadding(0, 0, 0, 0);

                // The whole snackbar and the detail icon both open the same store detail screen.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStoreDetail(store);
                    }
                });

                snackbar.show();

                // Returning false lets the map run its default marker handling as well, such as
                // moving the camera to the marker.
                return false;
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the permission check so that onRequestPermissionsResult can use the map
        // after the user grants the prompt.
        this.googleMap = googleMap;

        if (checkLocationPermission()) {
            showProgressDialog();
            // setMyLocationEnabled needs location permission, which is why it runs only inside the
            // permission check.
            googleMap.setMyLocationEnabled(true);
            connectApiClient();
            presenter.fetchAllStores();
            requestLocation();
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }
}
