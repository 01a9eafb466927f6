package util.credit4;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import java.util.ArrayList;
import java.util.Arrays;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.AddCardFragment;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;

import util.base2.BaseFragment2;
import util.callback.AccountStatusCallback;
import util.callback.CreditSwitchView;
import util.cardmodel.CreditOptions;
import util.carddata.CardModel;
import util.credit2.CreditWebFragment;
import util.enrollment3.EnrollmentPresenter;
import util.enrollment3.EnrollmentView;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.presenters.CreditCardPresenter;
import util.tabs.TabFragmentHost;
import util.authcode.TouchEventCode;

public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback, CreditCardCarousel.CarouselListener,
        ModalActionListener, FirstTouchDialog.FirstTouchListener, TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {

    private SharedPreferences preferences;
    private CardView balanceCard;
    private CreditOptions selectedCard;
    private CardView blockCard;
    private StatusRequestCard statusRequestCard;
    private CardLockModalFragment actionDialog;
    private CardView cardContainer2;
    private StatusRequestCard_v2 statusRequestCardV2;
    private EnrollmentPresenter enrollmentPresenter;
    private VirtualCardModalFragment actionDialog2;
    private CreditCardCarousel carousel;
    private CreditCardPresenter presenter;
    private View rootView;
    private CardModel creditCard;
    private View walletView;
    private FirstTouchDialog firstTouchFragment;
    private View lockView;
    private Button primaryButton;
    private View contentView;
    PropertiesManager propertiesManager = null;
    private boolean showAddCard = false;
    private boolean firstLoad = true;
    private int resumeCount = 0;
    private boolean returningFromPif = false;
    private boolean reloadRequested = false;
    private boolean bannerShown = false;
    private boolean isPaused = false;
    private boolean autoEnrollAccepted = false;
    private boolean defaultFlowSelected = false;
    private String lastStep = "";


    @Override
    public void onPause() {
        // Open dialogs are dismissed on pause so none outlives the paused screen. Each field is
        // null until that dialog is first created, so the null checks skip dialogs never shown.
        this.isPaused = true;
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        if (actionDialog2 != null) {
            actionDialog2.dismiss();
        }
        if (firstTouchFragment != null) {
            firstTouchFragment.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 255 is handled beyond the superclass. The wallet card is fetched only
        // if no result is denied, so an empty grantResults array also leads to fetchWalletCard.
        if (requestCode == 255) {
            boolean permissionsNotGranted = false;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotGranted = true;
                    break;
                }
            }

            if (permissionsNotGranted)
                showPermissionsAlert();
            else
                fetchWalletCard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(true);
        // Coming back from the PIF flow skips reloading cards. The PIF option is re-enabled and
        // the flag is cleared, so the following resume reloads again.
        if (!returningFromPif)
            this.presenter.loadCards();

        else {
            rootView.findViewById(R.id.lnOptionPIF).setEnabled(true);
            returningFromPif = false;
        }
        // The header title depends on whether the add-card screen is showing, and it is set only
        // while the fragment is attached and visible.
        if (isAdded() && isVisible()) {
            if (!showAddCard) {
                interactionListener.initCustomHeader(false, true, false, false, false, AppSession.getInstance().getRemoteConfig().getString(R.string.credit_title), false);
            } else {
                interactionListener.initCustomHeader(false, true, false, false, false, AppSession.getInstance().getRemoteConfig().getString(R.string.add_tarjeta), false);
            }
        }
        // Every resume after firstLoad has been cleared requests a reload once, then resets
        // firstLoad so repeated resumes do not request it again.
        if (!firstLoad) {
            reloadRequested = true;
            firstLoad = true;
        }
        // Re-attach once so the fragment's views are rebuilt on the first resume
        if (resumeCount == 0) {
            ++resumeCount;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
        startInAppMessage();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
        // The loading indicator is hidden only while attached; the error body is not used.
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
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

    @Override
    public void onContinue(CreditOptions card, String optionSelected) {
        if (isAdded()) {
            // Card authentication always offers CVV and OTP and always starts from step "00-DEF".
            ArrayList<String> listVerification = new ArrayList<>(Arrays.asList("CVV", "OTP"));
            showCardAuthentication(listVerification, card, "00-DEF", optionSelected);
        }
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto) {
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            // Each flag is read from a preference key built by appending a card field: the
            // subtitle for the auto-enrollment key, the footer for the other two. A null
            // selectedCard throws here.
            boolean isAuto = preferences.contains("isAutoenrollment" + selectedCard.getSubtitle()) && preferences.getBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false);
            // An auto-enrolled card takes the same flow as an insurance card
            boolean isSSeguros = !isAuto && preferences.contains("isSeguros" + selectedCard.getFooter()) ? preferences.getBoolean("isSeguros" + selectedCard.getFooter(), false) : isAuto;
            // A missing key and a stored false both mean no automatic-enrollment modal.
            boolean showAutomaticEnrollmentModal = preferences.contains("setAutoEnrollment" + selectedCard.getFooter()) && preferences.getBoolean("setAutoEnrollment" + selectedCard.getFooter(), false);
            // Worked cases: isAuto true gives "022" whatever the other keys hold. isAuto false,
            // insurance false and setAutoEnrollment true gives the hard first-touch code. All
            // three false gives "026".
            String flow = isSSeguros ? "022" : (showAutomaticEnrollmentModal) ? TouchEventCode.HARD_FIRST_TOUCH.getCode() : "026";
            showProgressDialog3();
            enrollmentPresenter.prepareEnrollmentV3(enrollmentDto, flow);

        }

    }


    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollmentDto) {

    }

    @Override
    public void onOptionSelected(String stepSelected, CardModel card, String lastStep) {
        creditCard = card;
        this.lastStep = lastStep;
        // "03-AC" marks auto-enrollment as accepted, and "00-DEF" marks the default flow. This
        // class only ever sets these flags to true.
        if (stepSelected.equals("03-AC"))
            autoEnrollAccepted = true;
        else if (stepSelected.equals("00-DEF") || stepSelected.equals("00-DEF"))
            defaultFlowSelected = true;

    }


    public void openCreditCardManager() {
        Bundle bundle = new Bundle();
        bundle.putString("title", AppSession.getInstance().getRemoteConfig().getString(R.string.credit_action_menu_tarjetas_liverpool));
        bundle.putString("url", "HTML-SEO-TARJETAS");
        CreditWebFragment webFragment = new CreditWebFragment();
        ScreenManager.getInstance().showFragmentWithTag(webFragment, "CreditCardManagerFragment", true, bundle);
    }

    @Override
    public void onCardSelected(CreditOptions selectedCard) {
        if (isAdded()) {
            // One modal is created lazily and reused; its model is replaced on every selection.
            if (actionDialog2 == null)
                actionDialog2 = new VirtualCardModalFragment();
            actionDialog2.setModel(selectedCard);

            actionDialog2.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "ActionBottomDialog");

        }
    }

    @Override
    public void showErrorAlert(String errorMessage) {
        if (isAdded()) {
            AppSession.getInstance().getRemoteConfig().showAlert(false, "", errorMessage, CommonUtils.getStringSafe(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                                ((MainActivity) AppSession.getInstance().getRemoteConfig()).selectBottomNavigationItem(0);
                                ((MainActivity) AppSession.getInstance().getRemoteConfig()).showSection("home");
                            }
                        }
                    });
        }
    }

    @Override
    public void onAccept(CreditOptions selectedCard) {
        if (isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.screen_name_tag), "CardCarrouselFragment");
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.step_tag), "Prueba PIF 30 Dias Banner");
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.tipoTarjeta), selectedCard.getTermsUrl());
            bundle.putString(AppSession.getInstance().getRemoteConfig().getString(R.string.option), "Comienza ahora");
            // The analytics event is published before the banner flag is cleared and the PIF
            // status update to "Activado" is requested.
            LiverpoolAnalytics.publish(AppSession.getInstance().getRemoteConfig().getString(R.string.event_pif), bundle, ShoppingAppApplication.getAppContext());
            bannerShown = false;
            presenter.updatePifStatus(selectedCard, "Activado");
        }

    }

    @Override
    public void setSwitchEnabled(boolean value) {
        if (isAdded()) {
            // The property is stored as the string "true" or "false", not as a boolean.
            PropertiesManager.getInstance().setProperty(PropertiesManager.PropertyKey.EnableRequestCreditCard, value ? "true" : "false");
        }

    }

    @Override
    public void onSecondaryClick() {
        if (isAdded()) {
            // The balance card is hidden only for a CardModel whose terms URL equals "MED",
            // ignoring case. A null or empty value keeps it visible.
            if (selectedCard != null && selectedCard instanceof CardModel && !TextUtils.isEmpty(selectedCard.getTermsUrl()) && selectedCard.getTermsUrl().equalsIgnoreCase("MED")) {
                balanceCard.setVisibility(View.GONE);
            } else {
                balanceCard.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void wrongNumberError() {
        if (isAdded()) {
            ScreenManager.getInstance().hideLoading();
            // A missing auto-enrollment key reads as false and starts a normal enrollment. An
            // auto-enrolled card is not enrolled here; its flag is cleared instead, so the next
            // wrong-number error goes through enrollCard.
            if (!preferences.getBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false))
                enrollCard();
            else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isAutoenrollment" + selectedCard.getSubtitle(), false);
                editor.apply();
            }

        }
    }

    @Override
    public void onWrapAround() {
        if (isAdded()) {
            // On wrap-around every section except contentView is hidden.
            walletView.setVisibility(View.GONE);
            primaryButton.setVisibility(View.GONE);
            statusRequestCard.setVisibility(View.GONE);
            statusRequestCardV2.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            cardContainer2.setVisibility(View.GONE);
            lockView.setVisibility(View.GONE);
            if (getView() != null && getView().findViewById(R.id.ll_lock_view) != null)
                getView().findViewById(R.id.ll_lock_view).setVisibility(View.GONE);
            cardContainer2.setVisibility(View.GONE);
            CardView cardWallet = walletView.findViewById(R.id.card_wallet);
            cardWallet.setVisibility(View.GONE);
            blockCard.setVisibility(View.GONE);
            String message = "fragment: " + String.valueOf(carousel.getCurrentFragment());
            Fragment fragment = carousel.getCurrentFragment();
            boolean dashboardScreen = fragment != null ? true : false;
            // Carousel arrows are hidden only when the current page is an AddCardFragment.
            if (fragment instanceof AddCardFragment & dashboardScreen) {
                AddCardFragment addCardFragment = (AddCardFragment) fragment;
                addCardFragment.hideArrows();
            }
        }

    }

    @Override
    public void onVerified(CreditOptions selectedCard, String lastStep) {

    }

    @Override
    public void onAtgResponse(AtgAdapterDto royalResponse) {

    }

    @Override
    public void onRetryRequested() {

    }
}
