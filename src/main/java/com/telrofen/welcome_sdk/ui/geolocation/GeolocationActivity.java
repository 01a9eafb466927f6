package com.telrofen.welcome_sdk.ui.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;

import util.ui2.BaseActivity2;

/** Asks for the device's location, shows the address found and reports it. */
public class GeolocationActivity extends BaseActivity2 implements GeolocationView {
    private static final int REQUEST_LOCATION = 4121;

    /** Set by the screen's component. */
    public GeolocationPresenter2 presenter;
    private TextView message;
    private ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        progress = new ProgressBar(this);
        Button next = new Button(this);
        next.setText(R.string.continueLabel);
        next.setOnClickListener(v -> presenter.deliverResult());
        root.addView(message);
        root.addView(progress);
        root.addView(next);
        setContentView(root);
        GeolocationComponentImpl.builder()
                .setModule(new GeolocationRouter(this))
                .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
                .build()
                .inject(this);
        presenter.requestLocation();
    }

    @Override
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    @Override
    public void showLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    @Override
    public void showMessage(String text) {
        message.setText(text);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(ProgressBar.VISIBLE);
    }

    @Override
    public void showAddress(String address) {
        progress.setVisibility(ProgressBar.GONE);
        message.setText(address);
    }

    @Override
    public void dismissDialog() {
        progress.setVisibility(ProgressBar.GONE);
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.stopLocation();
        super.onDestroy();
    }
}
