/*
 * Shows the start screen for enrolling a credit option: a start button and a terms line whose two
 * underlined parts open the terms and the privacy notice in a modal web view. Tapping start
 * publishes an analytics event and calls enroll("credit"). That call first needs READ_PHONE_STATE;
 * without it, it either requests the permission or explains why, and onRequestPermissionsResult
 * calls enroll again once the permission is granted. With the permission, the CreditOptions stored
 * by newInstance decide the path: a direct repository request with progress and alerts, or a
 * hand-off of the same arguments to the card enrollment screen.
 */
package util.enrollment2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cardmodel.CreditOptions;
import util.config.FirebaseManager;
import util.enrollment3.CardEnrollmentFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;

public class EnrollmentFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult,
     * so the two must stay the same value.
     */
    private final static int ENROLL_PERMISSION_CODE = 255;
    private TextView termsLink;

    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stores the options under the key that enroll later reads, so a fragment built any other way
     * has no options and takes the card-enrollment path.
     */
    public static EnrollmentFragment newInstance(CreditOptions options) {
        Bundle vars = new Bundle();
        vars.putParcelable("arg_LiverpoolCard", options);

        EnrollmentFragment myFragment = new EnrollmentFragment();
        myFragment.setArguments(vars);

        return myFragment;
    }

    /**
     * Asking through the fragment rather than the activity sends the answer to this fragment's
     * onRequestPermissionsResult.
     */
    private void requestPhonePermission() {
        this.requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, ENROLL_PERMISSION_CODE);
    }

    /**
     * The continue button asks for the permission again and the leave button backs out of the
     * screen, so a user who keeps refusing cycles between this alert and the system prompt until
     * they leave.
     */
    private void showPermissionDeniedAlert() {
        AppSession.getInstance().getAlertHandler().showAlert(
                false,
                "",
                getString(R.string.text_alert_enroll_error_permissions),
                getString(R.string.continuar),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestPhonePermission();
                    }
                },
                getString(R.string.text_alert_leave),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        getActivity().onBackPressed();
                    }
                }
        );
    }

    private void goToEnrollmentCard() {
        // Passes on the same arguments bundle, so the card screen receives the CreditOptions given
        // to newInstance.
        goToOtherFragment(CardEnrollmentFragment.newInstance(getArguments()), null, "EnrollmentCardFragment", true);

        // Records this hand-off as enrollment step 1 for the current profile.
        AnalyticsManager.getInstance().trackEnrollmentStep(getProfileId(), 1);
    }

    private void enroll(String productType) {
        if (hasPhoneStatePermission()) {
            CreditOptions options = null;
            if (getArguments() != null && getArguments().containsKey("arg_LiverpoolCard"))
                options = getArguments().getParcelable("arg_LiverpoolCard");

            // A null options object, or a terms URL other than "MED" in any letter case, sends the
            // user to the card screen; only "MED" enrolls directly from here.
            if (options != null && options.getTermsUrl().equalsIgnoreCase("MED")) {
                // direct request
                showProgressDialog(null);
                // Both callbacks hide the progress dialog before showing their alert, so the
                // dialog does not stay on screen whatever the outcome.
                AtgRepository.getInstance().enrollProduct(productType, new EnrollCallback() {

                    @Override
                    public void onEnrollSuccess() {
                        hideProgressDialog();
                        showDoneAlertNotification(getString(R.string.success_enroll_med), 0);
                        // After a successful direct enrollment, the user is sent to the home tab
                        // instead of remaining on this screen.
                        ScreenManager.getInstance().goToHomeTab();
                    }

                    @Override
                    public void onEnrollError() {
                        hideProgressDialog();
                        showErrorAlertNotification(getString(R.string.error_enroll_med));
                    }
                });
            } else {
                goToEnrollmentCard();
            }
        } else {
            // Only reached without the permission; if it is granted later,
            // onRequestPermissionsResult retries with "credit".
            requestPermissionOrExplain();
        }
    }

    /**
     * The offsets assume the HTML-stripped text reads prefix, space, terms text, " y ", privacy
     * text. Example with prefix 10, terms 5 and privacy 7 chars: length 26, terms click on 10 to
     * 16 (the space plus the terms text), privacy click on 19 to 26, and the color on 11 to 26,
     * whose length comes from linkText (5 + 3 + 7 = 15).
     */
    private SpannableString buildTermsText() {
        String prefix = getString(R.string.text_credit_adv_wallet);
        String suffix = getString(R.string.text_credit_terms_wallet);
        String privacyLink = getString(R.string.text_credit_privacy_wallet);
        String finalText = prefix + " <u>" + suffix + "</u> y <u>" + privacyLink + "</u>";

        SpannableString termsText = new SpannableString(Html.fromHtml(finalText));
        // Used only for its length, which sizes the colored range over both links and the " y "
        // between them.
        SpannableString linkText = new SpannableString(Html.fromHtml("<u>" + suffix + "</u> y <u>" + privacyLink + "</u>"));

        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openTermsAndConditions();
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyNotice();
            }
        };

        termsText.setSpan(clickableSpanTerms, prefix.length(), prefix.length() + suffix.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setSpan(clickableSpanPrivacy, prefix.length() + suffix.length() + 4, termsText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimary)), prefix.length() + 1, prefix.length() + 1 + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return termsText;
    }

    private void requestPermissionOrExplain() {
        // True when the user has refused before, so the explanation alert is shown first;
        // otherwise the system prompt is shown directly.
        if (this.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            // the user has previously denied this permission
            // at least one time.
            // explain why is needed
            showPermissionDeniedAlert();
        } else {
            // request the permission
            requestPhonePermission();
        }
    }

    private String getPrivacyNoticeUrl() {
        // Both link targets come from remote configuration, so they can change without rebuilding
        // the screen.
        return FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlPrivacyNoticeWallet);
    }

    private String getTermsUrl() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlTermsWallet);
    }

    /**
     * The title and navigationBar flag travel in the bundle with the URL for the modal web view to
     * read.
     */
    private void openPrivacyNotice() {
        Bundle bundle = new Bundle();
        bundle.putString("url", getPrivacyNoticeUrl());
        bundle.putString("title", "Aviso de Privacidad");
        bundle.putBoolean("navigationBar", true);

        ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), bundle);
    }

    private void openTermsAndConditions() {
        Bundle bundle = new Bundle();
        bundle.putString("url", getTermsUrl());
        bundle.putString("title", "Terminos y Condiciones");
        bundle.putBoolean("navigationBar", true);

        ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view the fragment already holds, so a fragment shown again by the tab host
        // keeps its existing view instead of inflating a new one.
        return getView() == null ? inflater.inflate(R.layout.fragment_enrollment_home, container, false) : getView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores answers to other requests that reach this fragment.
        if (requestCode == ENROLL_PERMISSION_CODE && permissions != null) {
            // validate permission grants
            boolean allGranted = grantResults.length > 0;
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as not granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            // A denial leads back to the explanation alert instead of leaving the screen.
            if (!allGranted) {
                // permission denied
                // is needed explain again
                showPermissionDeniedAlert();
                return;
            }

            // Permission granted
            enroll("credit");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that the bottom navigation stays hidden and the enrollment
        // header is set again when the user returns.
        showBottomNavigation(false);
        interactionListener.initCustomHeader(true, false, false, false, false, getString(R.string.text_credit_title_enroll), false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the current view to the tab host; onCreateView then returns this same view when
        // the fragment is shown again.
        return getView();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add listener to the start enroll button
        view.findViewById(R.id.button_start_enroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle vars = new Bundle();
                // Keys come from string resources; step 1 "aceptar_tyc" is logged before any
                // permission check, so it is sent even if enrollment stops there.
                vars.putString(getString(R.string.event), "wallet_activar_compras");
                vars.putString(getString(R.string.user_id), getProfileId());
                vars.putString(getString(R.string.step), "1");
                vars.putString(getString(R.string.step_name), "aceptar_tyc");
                LiverpoolAnalytics.publish(getString(R.string.wallet_activar_compras), vars, ShoppingAppApplication.getAppContext());
                enroll("credit");
            }
        });

        termsLink = view.findViewById(R.id.text_go_terms_conditions);
        // Without this movement method the TextView passes no taps to the ClickableSpans set by
        // buildTermsText.
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());
        termsLink.setText(buildTermsText());
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent evt) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent evt) {

    }

    /**
     * Implemented inline in enroll and passed to the repository, which calls one of the two
     * methods when the direct request ends.
     */
    public interface EnrollCallback {

        void onEnrollSuccess();
        void onEnrollError();
    }
}
