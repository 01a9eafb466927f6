/*
 * Camera barcode scanner whose scanMode decides where a scan goes: to a ResultListener, or to
 * ScannerPresenter for a product lookup in gift-registry mode. onCreate reads scanMode from the
 * arguments and restores the current event from AppSession. onViewCreated hides navigation, checks
 * the camera permission and binds the buttons, then either loads the user's events or enters
 * gift-registry mode. onResume starts the camera and applies any pending mode change.
 * giftRegistryMode, refreshPending, scanMode and selectedEvent are shared by the toggle paths and
 * refreshModeUi. The presenter reports back through showSkuDetail, showAdvertisement and
 * onEventsLoaded.
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryAdminFragment;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.SuspendedGiftRegistryFragment;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.dialog4.DialogHelper;
import util.dialog5.DialogCallback;
import util.listing.EventStatus;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseActivity2;

public class BarcodeScannerFragment extends BaseFragment2 implements ZXingScannerView.ResultHandler, ScanEventsFragment.EventSelectionCallback, TabFragmentHost.TabFragmentListener {

    private View rootView = null;
    private LinearLayout flashButton = null;
    private LinearLayout closeButton = null;
    private LinearLayout writeButton = null;

    /**
     * 0 hides the write button and sends scans to resultListener; 99 sends scans to the presenter
     * and opens the modal SKU entry; any other value sends scans to resultListener and opens
     * WriteSkuFragment. Only 1 lets the gift table button show.
     */
    private int scanMode = 0;
    private ZXingScannerView scannerView;

    private ScannerPresenter presenter = null;
    private String lastBarcode;

    /**
     * handleResult calls this without a null check in every mode but 99, so it must be set before
     * scanning in those modes.
     */
    public ResultListener resultListener;
    public boolean scanEnabled = true;

    /**
     * refreshPending marks that giftRegistryMode changed and that refreshModeUi still has to
     * update the screen; refreshModeUi clears it.
     */
    public boolean giftRegistryMode = false;
    public boolean refreshPending= false;

    /**
     * Starts as AppSession's current event in onCreate and is replaced when an event is chosen.
     * Its name, type, status and id fill the banner text.
     */
    private EventInfoDto selectedEvent = null;

    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes to the home tab rather than popping this fragment.
            ScreenManager.getInstance().goToHomeTab();
        }
    };
    public View.OnClickListener flashListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the scanner view is found, a tap does nothing.
            if (scannerView != null) {
                if (scannerView.getFlash()) {
                    scannerView.setFlash(false);
                } else {
                    scannerView.setFlash(true);
                }
            }
        }
    };
    public View.OnClickListener writeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mode 0 has no typed entry; its button is hidden in onResume as well.
            switch (scanMode) {
                case 0:
                    break;
                case 99:
                    // The modal is started from the activity provider, so its result, the typed
                    // text under keySkuCaptured, goes back to that activity with the
                    // MODAL_CONFIRM_PASS request code.
                    Intent writeIntent = new Intent(getActivity(), ModalWriteSKUActivity.class);
                    AppSession.getInstance().getActivityProvider().startActivityForResult(writeIntent, ScreenManager.RequestCode.MODAL_CONFIRM_PASS.ordinal());
                    // The modal slides up over a held screen; ModalWriteSKUActivity closes with
                    // the matching pop_down_out.
                    AppSession.getInstance().getActivityProvider().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                    break;
                default:
                    WriteSkuFragment writeSkuFragment = new WriteSkuFragment();
                    ScreenManager.getInstance().showFragmentWithTag(writeSkuFragment, "write_sku", true, null);
                    break;
            }
        }
    };

    /**
     * When logged in, shows a loading dialog and asks the presenter for the user's events; the
     * answer arrives in onEventsLoaded. A logged-out user never sees the gift table button.
     */
    private void loadEvents() {
        if (AppSession.getInstance().isUserLoggedIn()) {
            String userEmail = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
            String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
            ScreenManager.getInstance().showMessageDialog(getString(R.string.progress_text_loading_info), R.id.fragment_container);
            getPresenter().loadUserEvents(userEmail, profileId);
        } else {
            updateGiftTableButton(getView(), false);
        }
    }

    /**
     * Looks up the scanner view here as well, because setupCamera skips the lookup when the
     * permission was missing at view creation. Any exception from the lookup or from opening
     * camera 0 ends in the permission toast, shown only while a context is still attached.
     */
    private void startScanner() {
        try {
            if (scannerView == null) {
                scannerView = rootView.findViewById(R.id.zscanner);
            }
            scannerView.setAspectTolerance(0.5f);
            scannerView.setResultHandler(this);
            scannerView.startCamera(0);
            scannerView.setAutoFocus(true);
        } catch (Exception e) {
            if (getContext() != null) {
                Toast.makeText(getContext(), getContext().getString(R.string.scann_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The button shows only when canScan is true and scanMode is 1. Its clicks go to this
     * fragment's onClick. A null view or a missing button leaves things as they are.
     */
    private void updateGiftTableButton(View rootView, boolean canScan) {
        if (rootView != null) {
            View giftTableButton = rootView.findViewById(R.id.btn_gift_table);
            if (giftTableButton != null) {
                giftTableButton.setVisibility(canScan && scanMode == 1 ? View.VISIBLE : View.GONE);
                giftTableButton.setOnClickListener(this);
            }
        }
    }

    /**
     * scannerType is stored under keyType and becomes the initial scanMode in onCreate.
     */
    public static BarcodeScannerFragment newInstance(int scannerType) {
        Bundle args = new Bundle();
        args.putInt("keyType", scannerType);
        BarcodeScannerFragment fragment = new BarcodeScannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no events nothing happens. With several, ScanEventsFragment lists them and the choice
     * comes back through onEventConfirmed. With exactly one, it is chosen at once. Example: from
     * giftRegistryMode false and refreshPending false, both flips give true, and refreshModeUi
     * switches scanMode to 99 and colours the write controls.
     */
    private void showGiftTableSelection() {
        if (!getPresenter().getEvents().isEmpty()) {
            if (getPresenter().getEvents().size() > 1) {
                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putInt("keyTo", 0);
                // The raw cast holds because the presenter creates its events list as an
                // ArrayList.
                fragmentArgs.putParcelableArrayList("KEY_EVENTS", (ArrayList) getPresenter().getEvents());
                ScanEventsFragment fragment = ScanEventsFragment.newInstance(fragmentArgs);
                fragment.setCallback(this);
                ScreenManager.getInstance().showFragment(fragment, "SelectGiftTableFragment");
            } else if (getPresenter().getEvents().size() == 1) {
                EventInfoDto event = getPresenter().getEvents().get(0);
                selectedEvent = event;
                AppSession.saveCurrentEvent(event);
                giftRegistryMode = !giftRegistryMode;
                refreshPending = !refreshPending;
                refreshModeUi();
            }
        }
    }

    /**
     * The text changes only when an event is selected, but visibility always follows
     * giftRegistryMode, so with no event the banner keeps whatever text it last had.
     */
    private void updateEventText() {
        TextView textView = rootView.findViewById(R.id.text_barcode_mesa_de_regalos);
        if (textView != null) {
            if (selectedEvent != null) {
                textView.setText(getString(R.string.gift_formatted_scanner_text, selectedEvent.getEventName(), selectedEvent.getEventType(), selectedEvent.getEventStatus(), selectedEvent.getEventId()));
            }
            textView.setVisibility(giftRegistryMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The confirm label reflects the current mode. Confirming while the mode is off goes to event
     * selection; confirming while it is on leaves the mode. Cancel only hides the advertisement.
     */
    private void showToggleDialog() {
        AppSession.getInstance().getActivityProvider()
                .showAlert(
                        false, getString(R.string.aviso),
                        getString(R.string.msg_scan_adv_events),
                        getString(giftRegistryMode ? R.string.text_desactivar : R.string.text_activar),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hideAdvertisement();
                                if (!giftRegistryMode) {
                                    showGiftTableSelection();
                                } else {
                                    // Leaving the mode sets scanMode to 1 directly, so scans go to
                                    // resultListener again, and the write controls go back to
                                    // black.
                                    giftRegistryMode = false;
                                    scanMode = 1;
                                    updateEventText();

                                    ImageView writeImage = getView().findViewById(R.id.image_scanner_add_gift);
                                    TextView writeText = getView().findViewById(R.id.text_scaner_add_gift);

                                    if (writeImage != null) {
                                        writeImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black));
                                    }
                                    if (writeText != null) {
                                        writeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    }

                                    View toggleGiftButton = rootView.findViewById(R.id.btn_gift_table);
                                    if (toggleGiftButton != null) {
                                        toggleGiftButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        },
                        getString(R.string.dialog_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hideAdvertisement();
                            }
                        });
    }

    /**
     * Without permission, the request uses code 0 on the fragment and is answered in
     * onRequestPermissionsResult. With permission, only the view is looked up here; the camera
     * starts in onResume.
     */
    private void setupCamera() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            scannerView = rootView.findViewById(R.id.zscanner);
        }
    }

    /**
     * Applies a pending change at most once. It switches into the lookup mode only when gift mode
     * is on and scanMode is not already 99; leaving gift mode is handled in showToggleDialog, so
     * here it only updates the banner.
     */
    private void refreshModeUi() {
        if (this.refreshPending) {
            this.refreshPending = false;

            updateEventText();

            if (this.giftRegistryMode && this.scanMode != 99) {
                this.scanMode = 99;
                ImageView writeImage = getView().findViewById(R.id.image_scanner_add_gift);
                TextView writeText = getView().findViewById(R.id.text_scaner_add_gift);
                if (writeImage != null) {
                    writeImage.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }
                if (writeText != null) {
                    writeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }

                View toggleGiftButton = rootView.findViewById(R.id.btn_gift_table);
                if (toggleGiftButton != null) {
                    toggleGiftButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Needs rootView to hold lnFlash, lnClose and lnWrite; it runs from onViewCreated after
     * inflation.
     */
    public void bindButtons() {
        flashButton = rootView.findViewById(R.id.lnFlash);
        flashButton.setOnClickListener(flashListener);

        closeButton = rootView.findViewById(R.id.lnClose);
        closeButton.setOnClickListener(closeListener);

        writeButton = rootView.findViewById(R.id.lnWrite);
        writeButton.setOnClickListener(writeListener);
    }

    /**
     * Created on first use. Its constructor keeps getActivity() as its context, so that first call
     * must come while the fragment is attached; onViewCreated makes it.
     */
    public ScannerPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ScannerPresenter(this);
        }
        return presenter;
    }

    /**
     * Typed codes are passed as CODE_128, which the presenter maps to a SKU lookup.
     */
    public void searchBarcode(String barcode) {
        lastBarcode = barcode;
        getPresenter().lookupBarcode(barcode, BarcodeFormat.CODE_128);
    }

    public void setScanMode(int mode) {
        scanMode = mode;
    }

    /**
     * The camera is restarted here because handleResult stopped it before the lookup; a not-found
     * or error message therefore leaves the scanner ready again. Without a view nothing happens.
     */
    public void showAdvertisement(AdvertisementView.AlertType alertType, String message) {
        if (getView() != null) {
            AdvertisementView advertisementView = getView().findViewById(R.id.advertisement_scanner);
            advertisementView.setVisibility(View.VISIBLE);
            advertisementView.setType(alertType);
            advertisementView.setText(message);
            startScanner();
        }
    }

    public void showSkuDetail(SkuInfo info) {
        hideAdvertisement();
        // onError navigates: in gift mode it saves the event and opens the suspended screen when
        // the status equals the SuspendedForTime label, ignoring case, or the admin screen
        // otherwise. Outside gift mode it pops back to OptionBuyGiftRegistryFragment. onDismiss
        // restarts the camera.
        DialogHelper.showScannerResult((BaseActivity2) getActivity(), info, new DialogCallback() {
            @Override
            public void onError(Object... params) {
                if (giftRegistryMode) {
                    AppSession.saveCurrentEvent(selectedEvent);
                    ScreenManager.getInstance().showFragment(
                            selectedEvent.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel())
                                    ? SuspendedGiftRegistryFragment.newInstance()
                                    : new GiftRegistryAdminFragment(),
                            "HomeAdminGiftRegistryFragment");
                } else {
                    ScreenManager.getInstance().popBackStackTo("OptionBuyGiftRegistryFragment");
                }
            }

            @Override
            public void onDismiss(Object... params) {
                startScanner();
            }

            @Override
            public void onSuccess(Object... params) {
            }
        });
    }

    /**
     * A failure leaves the gift table button as it was.
     */
    public void onEventsLoaded(boolean isSuccess) {
        if (isSuccess) {
            updateGiftTableButton(getView(), isSuccess);
        }
    }

    /**
     * The camera stops before the result is dispatched, so no further results arrive while the
     * code is handled; showAdvertisement or closing the detail dialog starts it again. Mode 0 and
     * the default take the same path.
     */
    @Override
    public void handleResult(Result result) {
        hideAdvertisement();
        scannerView.stopCamera();
        switch (scanMode) {
            case 0:
                resultListener.onCodeReceived(result.getText());
                break;
            case 99:
                getPresenter().lookupBarcode(result.getText(), result.getBarcodeFormat());
                break;
            default:
                resultListener.onCodeReceived(result.getText());
                break;
        }
    }

    /**
     * Other clicks are left to the base class; only the gift table button opens the toggle dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_gift_table) {
            showToggleDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or keyType, scanMode stays 0.
        if ((getArguments() != null) && getArguments().containsKey("keyType")) {
            scanMode = getArguments().getInt("keyType");
        }
        selectedEvent = AppSession.getCurrentEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan_barcode, container, false);
        return rootView;
    }

    /**
     * Restores the navigation that onViewCreated hid and releases the camera. A null scannerView,
     * when the view was never found, ends in the catch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            interactionListener.showNavigation(true);
            scannerView.stopCameraPreview();
            scannerView.stopCamera();
            scannerView = null;
        } catch (Exception e) {
            String account = "" + e.getMessage().toString();
        }
    }

    /**
     * Stops the camera while the fragment is in the background; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            scannerView.stopCamera();
        } catch (Exception e) {
            String account = "" + e.getMessage().toString();
        }
    }

    /**
     * Both permission requests use code 0 and land here. An empty grantResults array, as on a
     * cancelled request, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanner();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.scann_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mode 0 has no typed entry, so the write button is hidden on each resume.
        if (scanMode == 0) {
            writeButton.setVisibility(View.GONE);
        }

        // Solicitando permisos para usar la camara
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
            }
        } else {
            // The camera is started on every resume that holds the permission, pairing with the
            // stop in onPause.
            startScanner();
        }

        // Applies a choice made in ScanEventsFragment, which onEventConfirmed only recorded in the
        // flags.
        refreshModeUi();
    }

    /**
     * For scanMode 99 the fragment starts in gift mode. Example: both flags go from false to true,
     * and refreshModeUi shows the banner but skips the switch because scanMode is already 99. The
     * gift table button is then hidden. Other modes show the button for mode 1, and load events
     * only while the presenter's list is empty.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interactionListener.showNavigation(false);
        setupCamera();
        bindButtons();
        if (scanMode != 99) {
            updateGiftTableButton(getView(), true);
            if (getPresenter().getEvents().isEmpty()) {
                loadEvents();
            }
        } else {
            giftRegistryMode = !giftRegistryMode;
            refreshPending = !refreshPending;
            refreshModeUi();
            updateGiftTableButton(view, false);
        }
    }

    /**
     * Sets both flags to true instead of flipping them. The screen changes on the next
     * refreshModeUi, which runs when this fragment resumes.
     */
    @Override
    public void onEventConfirmed(int eventId, EventInfoDto info) {
        selectedEvent = info;
        AppSession.saveCurrentEvent(info);
        giftRegistryMode = true;
        refreshPending = true;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle args) {

    }

    /**
     * No state is kept across tab switches; the other tab callbacks here are empty as well.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    /**
     * Does nothing once the view is gone.
     */
    public void hideAdvertisement() {
        if (getView() != null) {
            AdvertisementView advertisementView = getView().findViewById(R.id.advertisement_scanner);
            advertisementView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the raw text of each scan in every mode except 99.
     */
    public interface ResultListener {
        void onCodeReceived(String code);
    }
}
