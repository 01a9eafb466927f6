/*
 * Runs the screen where the user confirms a card by typing its expiry date and CVV. Child input
 * steps are swapped in one container, and a card preview echoes what the user types. onCreate
 * reads the flags, biller and card from the arguments and hands the card to
 * CardEnrollmentPresenter. onViewCreated then picks the first step by card type: the DILISA family
 * goes straight to CVV, and every other type starts with the date. Once the CVV is typed, the hub
 * and NIP flows validate it through the presenter, while the default flow checks the phone-state
 * permission and then saves the enrollment. The presenter answers through CardEnrollmentView,
 * which leads to the SMS, PIN, payment, error or success screens.
 */
package util.enrollment3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.CardInfoVC;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.hub.FailedPaymentFragment2;
import mx.com.mitedor.shoppingapp.credit.view.hub.SuccessPaymentFragment;
import mx.com.mitedor.shoppingapp.credit.wallet.enrollment.sms.ActivateSmsFragment;
import mx.com.mitedor.shoppingapp.credit.wallet.enrollment.wrongnumber.ModalWrongNumberActivity;
import mx.com.mitedor.shoppingapp.utils.customviews.CardViewerView_v2;

import util.base2.BaseFragment2;
import util.card.CardType;
import util.carddata.CardModel;
import util.cardenroll.CardDateFragment;
import util.credit.CreditHelper;
import util.cvv.CvvFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.pin.NipCreateFragment;
import util.stores.StoresFragment;
import util.tabs.TabFragmentHost;

/**
 * Implements CardEnrollmentView so the presenter can drive it, and the tab host listener so the
 * host can keep its view. The cvv and expirationDate fields hold what has been typed so far and
 * are read whenever validation or enrollment runs.
 */
public class CardEnrollmentFragment extends BaseFragment2 implements CardEnrollmentView, TabFragmentHost.TabFragmentListener {

    /**
     * Request code for the phone-state permission prompt; onRequestPermissionsResult returns early
     * for any other code.
     */
    private static final int REQUEST_READ_PHONE_STATE = 0xff;
    private CardViewerView_v2 cardViewer;
    private CardEnrollmentPresenter presenter;

    /**
     * Stored without slashes by onTypingDate. It stays null when the flow starts at the CVV step,
     * because the date step never runs.
     */
    private String expirationDate;
    /**
     * Reset to null each time the CVV step is shown, and set in onTypedCvv before any validation
     * or enrollment call reads it.
     */
    private String cvv;
    private Biller biller;

    /**
     * Request code for the wrong-number modal; an OK result from it sends the user back to the
     * main tab.
     */
    private int wrongNumberRequestCode = 555;
    private CardModel liverpoolCard;

    /**
     * When true and isNip is false, a successful CVV validation requests a payment for the biller
     * instead of enrolling the card.
     */
    private Boolean isHub = false;

    /**
     * Takes precedence over isHub after validation: PIN creation opens instead of the payment
     * request.
     */
    private Boolean isNip = false;

    private Boolean isNipUpdate = false;

    /**
     * The card argument must be present, because setupCardViewer and isLiverpoolCardType read the
     * presenter's card without a null check.
     */
    public static CardEnrollmentFragment newInstance(Bundle extras) {
        CardEnrollmentFragment fragment = new CardEnrollmentFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    /**
     * Hands the current view to the tab host; onCreateView then returns that same view instead of
     * inflating a new one.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return getView();
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * On the CVV step, back pops to the previous child step only for card types outside the
     * isLiverpoolCardType list. On any other step, or for those types, back leaves the whole
     * screen through the tab navigator. If the container is empty, nothing happens.
     */
    public void handleBackNavigation() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.frame_card_data);
        if (fragment != null) {
            if (fragment instanceof CvvFragment && !isLiverpoolCardType())
                getChildFragmentManager().popBackStack();
            else if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).tabNavigator.navigateBack();
            }
        }
    }

    private void requestPhonePermission() {
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
    }

    /**
     * Acts only under MainActivity, and selects tab index 2 there; when detached or under another
     * activity it does nothing.
     */
    private void returnToMainTab() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).tabNavigator.selectTab(2, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the wrong-number modal is handled here; any result other than OK leaves the user on
        // this screen.
        if (requestCode == wrongNumberRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                returnToMainTab();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the arguments are read, because setCard below needs it to exist.
        presenter = new CardEnrollmentPresenter(this);

        // Entering the hub flow clears the pending flag in CreditHelper, which showDateFragment
        // then reports as flag "x" unless it is set again later.
        if (getArguments() != null && getArguments().containsKey("KEY_IS_HUB")) {
            this.isHub = getArguments().getBoolean("KEY_IS_HUB");
            CreditHelper.getInstance().setPending(false);
        }

        if (getArguments() != null && getArguments().containsKey("KEY_IS_NIP")) {
            this.isNip = getArguments().getBoolean("KEY_IS_NIP");
        }

        if (getArguments() != null && getArguments().containsKey("KEY_IS_NIP_Update")) {
            this.isNipUpdate = getArguments().getBoolean("KEY_IS_NIP_Update");
        }

        if (getArguments() != null && getArguments().containsKey("BILLER")) {
            this.biller = getArguments().getParcelable("BILLER");
        }

        // Kept locally for the NIP, hub and payment screens, and also given to the presenter,
        // which uses its id for validation and enrollment.
        if (getArguments() != null && getArguments().containsKey("arg_LiverpoolCard")) {
            this.liverpoolCard = getArguments().getParcelable("arg_LiverpoolCard");
            presenter.setCard(getArguments().getParcelable("arg_LiverpoolCard"));
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view kept by the tab host, so coming back to the tab keeps the existing view
        // hierarchy rather than inflating the layout again.
        return (getView() == null) ? inflater.inflate(R.layout.fragment_enrollment_card, container, false) : getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardViewer = view.findViewById(R.id.cardviewer_enroll);
        setupCardViewer(cardViewer);
    }


    /**
     * Draws the card front with asterisks in the subtitle turned into X, for example "****1234" is
     * shown as "XXXX1234". It then chooses the first input step by the mapped CardType.
     */
    private void setupCardViewer(CardViewerView_v2 cardViewer) {

        CardType type = CardType.fromId(presenter.getCard().getCardType());

        if (cardViewer != null) {
            String card_num = presenter.getCard().getSubtitle().replaceAll("\\*", "X");

            // CardType is an enum, so clearing the primary flag here changes the shared constant
            // for every other place that reads it.
            type.setPrimary(false);
            cardViewer.setCardV2(type, false);
            cardViewer.setCardNumber(card_num);

            switch (type) {

                case DILISA:
                case DILISA_GRIS:
                case DILISA_LIVERTU:
                case DILISA_FABRICATE:
                case DILISA_FF:
                case DIL_GARANTIZADA:
                    showCvvFragment();
                    break;

                default:
                    showDateFragment();
                    break;

            }
        }
    }

    /**
     * Clears any CVV on the preview and in the field, so a re-entered CVV step starts empty. The
     * back-stack entry is what lets handleBackNavigation pop back to the date step.
     */
    private void showCvvFragment() {
        cardViewer.setCvv(null);
        this.cvv = null;
        CvvFragment fragment = CvvFragment.newInstance();
        fragment.setListener(this);

        getChildFragmentManager()
                .beginTransaction()
                .addToBackStack("TypeCvvFragment")
                .setCustomAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out)
                .replace(R.id.frame_card_data, fragment).commit();
    }

    private void showDateFragment() {
        // Hub flow only. Logs this step with the holder, the card type and the last four
        // characters of the number, for example "1234567890123456" gives "3456". A number of four
        // or fewer characters sends an empty string.
        if (isHub) {
            String cardLast4 = "";
            if (liverpoolCard.getCardNumber().length() > 4) {
                cardLast4 = liverpoolCard.getCardNumber().substring(liverpoolCard.getCardNumber().length() - 4);
            }

            Bundle pipecl = new Bundle();
            pipecl.putString("screenName", "CVVScreen");
            pipecl.putString("step", "Ingreso OTP");
            pipecl.putString("option", "Fecha expiracion");
            pipecl.putString("tarjetaTitular", liverpoolCard.getHolderName());
            pipecl.putString("ult4Dig", cardLast4);
            pipecl.putString("tarjetaTipo", liverpoolCard.getCardType());
            // Sends "c" while CreditHelper reports a pending payment, and "x" otherwise.
            if (CreditHelper.getInstance().isPending()) {
                pipecl.putString("flag", "c");
            } else {
                pipecl.putString("flag", "x");
            }


            LiverpoolAnalytics.publish("hub_de_pagos", pipecl, ShoppingAppApplication.getAppContext());
        }

        // A fresh date step replaces the container content and is added to the back stack.
        CardDateFragment fragment = CardDateFragment.newInstance();
        fragment.setDateListener(this);

        getChildFragmentManager()
                .beginTransaction()
                .addToBackStack("DateEnrollFragment")
                .setCustomAnimations(R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out)
                .replace(R.id.frame_card_data, fragment).commit();
    }

    @Override
    public void onTypingCardNumber(String cardNumber) {

    }

    @Override
    public void onTypingCvv(String digits) {
        // The preview shows bullets, never the typed digits.
        cardViewer.setCvv(maskCvv(digits));
    }

    @Override
    public void onTypingDate(String date) {
        // The slash-free value is kept for the requests while the preview shows the date as typed,
        // for example "08/26" is stored as "0826".
        expirationDate = date.replaceAll("/", "");
        cardViewer.setDate(date);
    }

    /**
     * Returns one bullet per input character, for example "123" gives three bullets; null returns
     * null, so the preview's CVV is cleared.
     */
    private String maskCvv(String digits) {
        if (digits == null) return null;
        StringBuilder builder = new StringBuilder();
        for (char c : digits.toCharArray()) {
            builder.append("\u2022");
        }
        return builder.toString();
    }

    @Override
    public void onTypedCardNumber(String cardNumber) {

    }

    /**
     * Offers either to ask for the permission again or to leave for the main tab. Both the
     * rationale path and a denied result end up here, so the user can repeat this until they grant
     * the permission or leave.
     */
    private void showPermissionDeniedAlert() {
        AppSession.getInstance().getRemoteConfig().showAlert(
                false,
                "",
                getString(R.string.text_alert_enroll_error_permissions),
                getString(R.string.continuar),
                (dialog, which) -> requestPhonePermission(),
                getString(R.string.text_alert_leave),
                (dialog, which) -> returnToMainTab()
        );
    }

    @Override
    public void onTypedDate(String date) {
        // Turns the preview to its back before the CVV step opens, then logs enrollment step 2
        // through the step tracker and the analytics event.
        cardViewer.flip(); //flip the card
        showCvvFragment();

        String profileValue = getProfileId();
        int step = 2;
        String funnel = "fecha_exp_tarjeta";
        AnalyticsManager.getInstance().trackEnrollmentStep(profileValue, step);
        Bundle pipe = new Bundle();
        pipe.putString(getString(R.string.event),  "wallet_activar_compras");
        pipe.putString(getString(R.string.user_id),  profileValue);
        pipe.putString(getString(R.string.step),  String.valueOf(step));
        pipe.putString(getString(R.string.step_name),  funnel);
        LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), pipe, ShoppingAppApplication.getAppContext());
    }

    @Override
    public void onTypedInvalidDate() {
        // Only warns; the date step stays in place so the user can correct the date.
        showWarningAlertNotification(getString(R.string.text_alert_error_expiration));
    }


    /**
     * Logs enrollment step 3, then hands the device id, card id, CVV and slash-free date to the
     * presenter. The presenter writes a Firebase record first and posts the enrollment only after
     * that write succeeds. isTitular is always true from this screen.
     */
    private void finalizeEnrollment() {
        String profileValue = getProfileId();
        int step = 3;
        String funnel = "cvv_tarjeta";
        AnalyticsManager.getInstance().trackEnrollmentStep(profileValue, step);
        Bundle pipe = new Bundle();
        pipe.putString(getString(R.string.event),  "wallet_activar_compras");
        pipe.putString(getString(R.string.user_id),  profileValue);
        pipe.putString(getString(R.string.step),  String.valueOf(step));
        pipe.putString(getString(R.string.step_name),  funnel);
        LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), pipe, ShoppingAppApplication.getAppContext());
        presenter.saveEnrollModel(getDeviceId(getActivity()), presenter.getCard().getCardId(), cvv,
                expirationDate, presenter.getCard().isMed(), true);
    }

    /**
     * Enrollment proceeds only once the phone-state permission is granted. Otherwise the prompt or
     * its rationale alert runs, and onRequestPermissionsResult continues the flow.
     */
    private void enrollWithPermissionCheck() {
        if (hasPhonePermission()) {
            finalizeEnrollment();
        } else {
            requestPhonePermissionIfNeeded();
        }
    }

    private void requestPhonePermissionIfNeeded() {
        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            showPermissionDeniedAlert();
        } else {
            requestPhonePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code, or with no permissions array, are ignored.
        if (requestCode != REQUEST_READ_PHONE_STATE || permissions == null) {
            return;
        }

        // An empty result array counts as denied, and so does any single entry that is not
        // granted.
        boolean hasAllPermissions = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }
        if (!hasAllPermissions) {
            showPermissionDeniedAlert();
        } else {
            finalizeEnrollment();
        }
    }

    @Override
    public void onTypedCvv(String cvv) {
        // Stores the CVV and shows progress before branching. The hub and NIP flows validate the
        // CVV with the server; the default flow goes to enrollment behind the permission check.
        this.cvv = cvv;
        hideKeyboard();
        showProgressDialog(null);

        if (isHub || isNip) {
            // A null or empty date becomes "", so a flow that started at CVV sends an empty
            // expiration; any slash left over is stripped again.
            String expDate = "";
            if (!TextUtils.isEmpty(expirationDate)) {
                expDate = expirationDate;
            }
            if (!expDate.equalsIgnoreCase("")) {
                expDate = expDate.replace("/", "");
            }
            presenter.validateCvv(this.cvv, expDate);
        } else {
            enrollWithPermissionCheck();
        }
    }

    private boolean hasPhonePermission() {
        // Needs an attached activity, since getActivity supplies the context for the permission
        // check.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The presenter calls this from a wallet callback, so the work is posted to the UI thread. It
     * logs step 6, switches to the main tab and shows the success alert. The catch covers only the
     * posting, such as a null activity once detached, and not the code inside run.
     */
    @Override
    public void onEnrollmentSuccess() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String profileValue = getProfileId();
                    int step = 6;
                    String funnel = "finalizar";
                    AnalyticsManager.getInstance().trackEnrollmentStep(profileValue, step);
                    Bundle pipe = new Bundle();
                    pipe.putString(getString(R.string.event),  "wallet_activar_compras");
                    pipe.putString(getString(R.string.user_id),  profileValue);
                    pipe.putString(getString(R.string.step),  String.valueOf(step));
                    pipe.putString(getString(R.string.step_name),  funnel);
                    LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), pipe, ShoppingAppApplication.getAppContext());
                    returnToMainTab();
                    showDoneAlertNotification(null, R.string.text_alert_enroll_success);
                }
            });
        } catch (Exception e) {
            //no-op
        }
    }

    @Override
    public void onAddCreditCard(CreditCardsListDto card) {

    }

    @Override
    public void onValidateCreditCardNumberSuccess(CardInfoVC cardInfo) {

    }

    @Override
    public void onFocusCvv() {
        // Flips only when the front is showing, so focusing the CVV again does not turn the card
        // back.
        if (!cardViewer.isShowingBack()) {
            cardViewer.flip();
        }
    }

    @Override
    public void onFocusCardNumber() {

    }

    @Override
    public void onFocusExpiration() {
        // Flips back to the front only if the back is showing.
        if (cardViewer.isShowingBack()) {
            cardViewer.flip();
        }
    }

    @Override
    public void sucursal() {
        // Opens the stores screen through the shared ScreenManager, outside this fragment's child
        // container.
        ScreenManager.getInstance().showFragment(
                Fragment.instantiate(AppSession.getInstance().getAppContext(), StoresFragment.class.getName(), null),
                "stores"
        );
    }

    @Override
    public void successOtp(boolean valid) {

    }

    @Override
    public void onValidateCreditCardNumberError(ApiClient.Endpoint endpoint, AtgAdapterDto errorObject) {

    }

    @Override
    public void onValidateSms(EnrollmentDto enrollmentDto) {

        // Reached when SMS enrollment is available. Passes the card, the CVV, the slash-free date
        // and the server's enrollment data to the SMS activation screen.
        BaseFragment2 fragment = ActivateSmsFragment.newInstance(presenter.getCard(), cvv, expirationDate, enrollmentDto);
        goToOtherFragment(fragment, null, "ActivateSmsFragment", true);
    }

    @Override
    public void onValidateSuccess() {
        // After a successful CVV validation, the NIP flow opens PIN creation using the card's own
        // isNipUpdate value. Otherwise a payment hub request is made, and it reads the biller
        // passed in the arguments.
        if (isNip) {
            ScreenManager.getInstance().showFragment(
                    NipCreateFragment.newInstance(this.liverpoolCard, this.liverpoolCard.isNipUpdate()),
                    NipCreateFragment.TAG
            );
        } else {
            String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            presenter.validateCvvRequest(deviceId, this.liverpoolCard.getCardId(),
                    biller.getBillerId(), biller.getServiceNumberValidation());
        }
    }

    @Override
    public void successPayment(PaymentDto paymentDto) {
        // Both payment outcomes replace this screen with a result screen that gets the biller and
        // the card.
        goToOtherFragment(SuccessPaymentFragment.newInstance(biller, paymentDto, this.liverpoolCard.getCardId(),
                this.liverpoolCard), null, "SuccessPaymentHubFragment", true);
    }

    @Override
    public void failPayment(AtgAdapterDto errorObject) {
        goToOtherFragment(FailedPaymentFragment2.newInstance(biller, this.liverpoolCard), null, "FaildPaymentHubFragment", true);
    }

    @Override
    public void onShowWrongNumber() {
        // Raised by the presenter when the enrollment post fails with status 412; the outcome
        // returns through onActivityResult.
        Intent wrongNumberIntent = new Intent(getActivity(), ModalWrongNumberActivity.class);
        startActivityForResult(wrongNumberIntent, wrongNumberRequestCode);
    }

    @Override
    public void onShowProvisioningError(@StringRes int errorStringId) {
        showError(getString(errorStringId));
    }

    @Override
    public void onShowError(String error) {
        showError(error);
    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto errorObject) {

    }

    /**
     * Any exception from showing the alert, for example after the fragment has detached, is caught
     * and dropped.
     */
    private void showError(String errorMessage) {
        try {
            showErrorAlertNotification(errorMessage);
        } catch (Exception e) {
            //no-op
        }
    }


    /**
     * Matches the raw card type string, unlike setupCardViewer, which switches on the mapped
     * CardType. Only these five strings return true.
     */
    private boolean isLiverpoolCardType() {

        switch (presenter.getCard().getCardType()) {
            case "DIL-LIV":
            case "DIL-LIV-GRIS":
            case "DIL-LIVERT":
            case "SB_DEPTAL":
            case "Livertu":
                return true;
            default:
                return false;
        }

    }

    @Override
    public void onResume() {
        // Each time the screen returns to the foreground, the bottom navigation is hidden and the
        // enrollment header title is set.
        super.onResume();
        showBottomNavigation(false);
        interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.text_credit_title_enroll), false);
    }

    /**
     * Reads the per-device Android ID from secure settings; the context must not be null.
     */
    private String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
