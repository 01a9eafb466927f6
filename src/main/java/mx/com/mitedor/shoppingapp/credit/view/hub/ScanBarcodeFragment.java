/*
 * Runs the camera barcode-scanning step of a bill-payment flow for one card and one biller. The
 * card and biller arrive as fragment arguments. onViewCreated hides the navigation, checks camera
 * permission and binds the buttons, and onResume then starts the scanner when permission is held.
 * A decoded code is stored and sent with the card and biller IDs to a BalancePresenter. The
 * BalanceView callbacks move on to CheckoutHubFragment with the balance (showBalance) or restart
 * the scanner after a notification (showErrorAlert). Users can instead type the reference, toggle
 * the flash, open help or close to the home tab, and onPause and onDestroy stop the camera.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.credithub.BalancePresenter;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class ScanBarcodeFragment extends BaseFragment2 implements BalanceView, ZXingScannerView.ResultHandler, TabFragmentHost.TabFragmentListener {

    /**
     * Created lazily from the layout by startScanner or checkCameraPermission, so it stays null
     * until camera permission is granted; code that touches it either null-checks it or catches
     * the failure.
     */
    private ZXingScannerView scannerView;
    private CardModel card;
    private Biller biller;
    private BalancePresenter presenter;
    /**
     * Last non-empty decoded text. handleResult sets it before the balance request so that
     * showBalance can copy it onto the biller.
     */
    private String scannedCode = "";


    /**
     * Abandons the scan by switching to the home tab.
     */
    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScreenManager.getInstance().goToHomeTab();
        }
    };

    /**
     * Opens the scanning help screen as a new activity, started from the activity returned by
     * AppSession's getRemoteConfig, with a slide-up enter animation over a held exit.
     */
    public View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new AyudaEscanearCodigoServiciosActivity();

            Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), AyudaEscanearCodigoServiciosActivity.class);
            AppSession.getInstance().getRemoteConfig().startActivity(intent); AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
        }
    };

    private View rootView = null;

    /**
     * Toggles the torch, and does nothing while the scanner view has not been created yet.
     */
    public View.OnClickListener flashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (scannerView != null) {
                if (scannerView.getFlash()) {
                    scannerView.setFlash(false);
                } else {
                    scannerView.setFlash(true);
                }
            }
        }
    };

    private EditText writeReferenceInput = null;

    /**
     * Switches to manual entry: marks CreditHelper approved, then replaces this screen with
     * WriteReferenceFragment for the same card and biller. showBalance clears the same flag on the
     * scan path.
     */
    public View.OnClickListener writeReferenceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CreditHelper.getInstance().setApproved(true);
            ScanBarcodeFragment.this.goToOtherFragment(WriteReferenceFragment.newInstance(card, biller), null, "WriteReferenceFragment", true);
        }
    };

    /**
     * Factory that stores the card and biller as parcelables under CARD and BILLER, the keys
     * onCreateView reads back.
     */
    public static ScanBarcodeFragment newInstance(CardModel card, Biller biller) {

        ScanBarcodeFragment fragment = new ScanBarcodeFragment();
        Bundle args = new Bundle();
        args.putParcelable("CARD", card);
        args.putParcelable("BILLER", biller);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, builds the presenter bound to this view and the host's interaction
     * listener, restores card and biller from the arguments, and publishes a screen-entry
     * analytics event. Listener binding and the permission check wait for onViewCreated, which
     * relies on the rootView stored here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_scan_barcode_hub, container, false);
        this.rootView = rootview;

        presenter = new BalancePresenter(this, this.interactionListener);

        if (getArguments().containsKey("CARD")) {
            card = getArguments().getParcelable("CARD");
        }

        if (getArguments().containsKey("BILLER")) {
            biller = getArguments().getParcelable("BILLER");
        }

        // card and biller are dereferenced right away, so both must be non-null arguments. Suffix
        // rule: last 4 characters only when the subtitle has at least 4.
        String cardSuffix = "";
        if(this.card.getSubtitle().length()>=4){
            cardSuffix = this.card.getSubtitle().substring(this.card.getSubtitle().length() - 4);
        }

        Bundle analyticEvent = new Bundle();
        analyticEvent.putString("screenName", "ScanBarcodeScreen");
        analyticEvent.putString("step", "Escaner camara");
        analyticEvent.putString("nombreServicio", this.biller.getName());
        analyticEvent.putString("tarjetaTitular", this.card.getPromoCode());
        analyticEvent.putString("ult4Dig", cardSuffix);
        analyticEvent.putString("tarjetaTipo", this.card.getCardType());
        analyticEvent.putString("flag", "n/a");
        LiverpoolAnalytics.publish("hub_de_pagos", analyticEvent, ShoppingAppApplication.getAppContext());

        return rootview;
    }

    /**
     * Restores the navigation hidden in onViewCreated, then releases the camera. If the scanner
     * was never created, the null dereference throws after showNavigation has already run, and the
     * catch absorbs it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            interactionListener.showNavigation(true);
            scannerView.stopCameraPreview();
            scannerView.stopCamera();
            scannerView = null;
        } catch (Exception ex) {
            String message = "" + ex.getMessage().toString();
        }
    }


    /**
     * Stops the camera whenever the fragment leaves the foreground. onResume restarts it through
     * startScanner if permission is still held. A null scannerView throws here and the catch
     * absorbs it.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            scannerView.stopCamera();
        } catch (Exception ex) {
            String message = "" + ex.getMessage().toString();
        }
    }

    /**
     * Success callback. Copies the scanned code into the biller's service-number validation field
     * before handing card, biller and balance to CheckoutHubFragment. It also clears the
     * CreditHelper approved flag that the manual-entry path sets.
     */
    @Override
    public void showBalance(BalanceDto balance) {
        CreditHelper.getInstance().setApproved(false);
        biller.setServiceNumberValidation(scannedCode);
        this.goToOtherFragment(CheckoutHubFragment.newInstance(card, biller, balance), null, "CheckoutHubFragment", true);
    }

    /**
     * Only request code 0 is handled. A grant starts the scanner at once; a refusal or an empty
     * result array, as when the request is interrupted, shows a short toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.startScanner();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.scann_permission), Toast.LENGTH_SHORT).show();
                }
        }
    }


    /**
     * Decoder callback. The camera is stopped first so that no further frames are decoded while
     * the lookup runs. Non-empty text is stored, then passed with the card ID and biller ID to the
     * presenter's loadBalance.
     */
    @Override
    public void handleResult(Result result) {
        scannerView.stopCamera();
        if (!result.getText().equalsIgnoreCase("")) {

            scannedCode = result.getText();
            presenter.loadBalance(card.getCardId(), biller.getBillerId(), scannedCode);
        }

    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideMessageDialog();
    }


    /**
     * Runs after onViewCreated, which bound writeReferenceInput, so the field is non-null here.
     * With camera permission already granted, the scanner starts on every resume, pairing with the
     * stop in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        writeReferenceInput.setVisibility(View.VISIBLE);

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
            }
        } else {
            startScanner();
        }
    }


    /**
     * Finds the scanner view on first use, registers this fragment as the result handler and opens
     * the camera with autofocus. Any exception, such as a missing view, is swallowed and leaves
     * the screen without a preview.
     */
    private void startScanner() {
        try {

            if (this.scannerView == null) {
                this.scannerView = (ZXingScannerView) this.rootView.findViewById(R.id.zscanner);
            }

            scannerView.setAspectTolerance(0.5f);
            scannerView.setResultHandler(this);
            scannerView.startCamera(0); // 0 primer camara trasera, 1 es frontal
            scannerView.setAutoFocus(true); // habilita el AutoFocus
        } catch (Exception ex) {

        }
    }

    /**
     * Called from onViewCreated. Without camera permission it asks through the fragment with
     * request code 0, which onRequestPermissionsResult handles. With permission it only looks up
     * the scanner view and leaves the start to onResume.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            scannerView = this.rootView.findViewById(R.id.zscanner);
        }
    }

    /**
     * Hides the bottom navigation for the scan, then checks permission and wires the buttons; both
     * steps need the rootView stored in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        interactionListener.showNavigation(false);
        checkCameraPermission();
        bindClickListeners();
    }

    @Override
    public void showLoading() {
        // Shows a loading dialog over the fragment_container area until hideProgressDialog
        // dismisses it.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading),R.id.fragment_container);
    }

    /**
     * Failure callback. Restarts the scanner that handleResult stopped, shows a fixed notification
     * asking for manual entry, and publishes a result analytics event with the same card fields as
     * the entry event.
     */
    @Override
    public void showErrorAlert(String msg) {
        startScanner();
        AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification("No pudimos reconocer el servicio, intenta ingresar el código manualmente");

        String cardSuffix = "";
        if(this.card.getSubtitle().length()>=4){
            cardSuffix = this.card.getSubtitle().substring(this.card.getSubtitle().length() - 4);
        }

        Bundle analyticEvent = new Bundle();
        analyticEvent.putString("screenName", "ScanBarcodeScreen");
        analyticEvent.putString("step", "Resultado escaner");
        analyticEvent.putString("status", "No pudimos reconocer el servicio, intenta ingresar el código manualmente");
        analyticEvent.putString("nombreServicio", this.biller.getName());
        analyticEvent.putString("tarjetaTitular", this.card.getPromoCode());
        analyticEvent.putString("ult4Dig", cardSuffix);
        analyticEvent.putString("tarjetaTipo", this.card.getCardType());
        analyticEvent.putString("flag", "n/a");
        LiverpoolAnalytics.publish("hub_de_pagos", analyticEvent, ShoppingAppApplication.getAppContext());
    }

    /**
     * Wires the help, flash and close icons and the manual-entry view. It must run before
     * onResume, which makes writeReferenceInput visible.
     */
    public void bindClickListeners(){
        this.rootView.findViewById(R.id.imgHelp).setOnClickListener(this.helpClickListener);
        this.rootView.findViewById(R.id.imgFlash).setOnClickListener(this.flashClickListener);
        this.rootView.findViewById(R.id.imgClose).setOnClickListener(this.closeClickListener);
        this.writeReferenceInput = rootView.findViewById(R.id.lnWrite);
        this.writeReferenceInput.setOnClickListener(this.writeReferenceClickListener);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    /**
     * Returns null, so no saved view is offered to the tab host; the other tab hooks here take no
     * action.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
