/*
 * Shows the screen that comes before NIP creation for one card, taken from the fragment arguments,
 * and relays user actions to a NipPresenter created in onCreate. The presenter reads the card back
 * and delivers labels through the NipView methods. Depending on the server's answer, it calls
 * openOtpScreen, openEnrollmentCard or showSecurityError. Both navigation methods hop to the UI
 * thread and wait one second before showing the next fragment. Terms labels are requested on
 * resume only while the list is empty, and are kept for openTerms.
 */
package util.nip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.view.comprasnip.TerminsAndConditionsActivity;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.enrollment3.CardEnrollmentFragment;
import util.navigation2.ScreenManager;
import util.otp2.CnOtpSelector;
import util.pin.NipCreateFragment;
import util.tabs.TabFragmentHost;

public class NipIntroFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, NipView {

    //region Var
    private Button nextButton;
    private TextView termsText;
    private View rootView;
    /**
     * Set in onCreate from the CARD argument; the navigation methods and requestNip read it.
     */
    private CardModel card;
    //endregion

    //region Private

    private List<Label> labels = new ArrayList<>();
    /**
     * Created in onCreate, so it exists before onCreateView and onResume use it.
     */
    private NipPresenter presenter;
    /**
     * Picks the branch after a successful OTP result: true opens enrollment, false opens NIP
     * creation.
     */
    private boolean enrollAfterOtp = false;

    //endregion

    private void configToolbarCredit(String title, FragmentInteractionListener fragmentInteractionListener) {
        FragmentInteractionListener listener = fragmentInteractionListener;
        // Without a listener no header is configured, but the options menu is still enabled.
        if (listener != null) {
            listener.initCustomHeader(
                    false,
                    true,
                    false,
                    false,
                    false,
                    title,
                    false
            );
        }
        setHasOptionsMenu(true);
    }

    private void navigateToOtpDelayed() {
        // A no-argument Handler binds to the calling thread's looper. openOtpScreen calls this
        // from runOnUiThread, so the delayed post runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Passes the card and its isNipUpdate flag to the creation screen.
                ScreenManager.getInstance().showFragment(NipCreateFragment.newInstance(card, card.isNipUpdate()), NipCreateFragment.TAG);
            }
        }, 1000);
    }

    public static NipIntroFragment newInstance(CardModel card) {
        NipIntroFragment fragment = new NipIntroFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the card survives fragment recreation; onCreate reads it back
        // under the same CARD key.
        args.putSerializable("CARD", card);
        fragment.setArguments(args);
        return fragment;
    }

    //region MVP View
    @Override
    public void bindSession(CnOtpSelector session) {
        // Lets the OTP session use the hosting activity. getActivity() returns null once the
        // fragment is detached.
        session.attachActivity(getActivity());
    }

    @Override
    public void openOtpScreen() {
        // runOnUiThread executes immediately when already on the UI thread, and posts the task
        // otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navigateToOtpDelayed();
            }
        });
    }

    @Override
    public CardModel getCard() {
        return this.card;
    }

    @Override
    public void openTerms() {
        Intent enrollmentCard =
                new Intent(AppSession.getInstance().getAppContext(), TerminsAndConditionsActivity.class);

        String titleTempTherms = "";
        String titleTempDescription = "";

        // Scans every label. If a key repeats, the last value wins, and a missing key leaves an
        // empty string.
        for (Label label :
                labels) {
            if (label.labelKey.equals("NIP_TERMS_AND_CONDITIONS")) {
                titleTempTherms = label.labelValue;
            }
            if (label.labelKey.equals("NIP_TERMS_AND_CONDITIONS_BODY")) {
                titleTempDescription = label.labelValue;
            }
        }

        Bundle infoNipTerms = new Bundle();
        infoNipTerms.putString("ARG_TITLE_THERMS", titleTempTherms);
        infoNipTerms.putString("ARG_TITLE_DESCRIPTION", titleTempDescription);
        enrollmentCard.putExtras(infoNipTerms);

        startActivity(enrollmentCard);
    }

    @Override
    public void openEnrollmentCard() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Show the enrollment screen after a delay
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Bundle bundle = new Bundle();

                        // The card goes in as a Parcelable here but as a Serializable in
                        // newInstance, so CardModel implements both.
                        bundle.putParcelable("arg_LiverpoolCard", card);
                        bundle.putBoolean("KEY_IS_NIP", true);
                        bundle.putBoolean("KEY_IS_NIP_Update", card.isNipUpdate());

                        goToOtherFragment(CardEnrollmentFragment.newInstance(bundle), null, "EnrollmentCardFragment", true);


                    }
                }, 1000);

            }
        });

    }

    //endregion

    //region Private
    public void initViews() {
        // Must run after rootView is inflated; onCreateView keeps that order.
        nextButton =  rootView.findViewById(R.id.btnNext);
        termsText =  rootView.findViewById(R.id.textTermsAndConditions);
    }

    public void setListeners() {
        // Both views use the same listener type, each with its own instance.
        nextButton.setOnClickListener(new NipIntroClickListener(this));
        termsText.setOnClickListener(new NipIntroClickListener(this));
    }

    @Override
    public void requestNip() {
        // The presenter shows a progress dialog and fetches the security data for this card id.
        presenter.requestNipCode(card.getCardId());
    }

    @Override
    public void setLabels(List<Label> labels) {
        // Replaces the list; once it is non-empty, onResume stops requesting the terms.
        this.labels = labels;
    }

    @Override
    public void showSecurityError() {
        showErrorAlertNotification(getString(R.string.error_nip_security_proccess));
    }

    //endregion

    //region override MVP View


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The remote config is refreshed on every result, before the request code is checked. The
        // cast throws unless the host is a BaseActivity2.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) this.getActivity());
        // Only the OTP destination's ordinal is handled. RESULT_OK continues the flow, 99 resets
        // the main bar, and any other code does nothing.
        if (requestCode == ScreenManager.Destination.OTP.ordinal()) {
            if (resultCode == Activity.RESULT_OK) {
                if (enrollAfterOtp) {
                    openEnrollmentCard();
                } else {
                    openOtpScreen();
                }
            } else if (resultCode == 99) {
                ScreenManager.getInstance().resetMainBar();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            card = (CardModel) getArguments().getSerializable("CARD");
        }

        presenter = new NipPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.compras_nip_fragment_before_to_begin, container,
                false);
        showBottomNavigation(false);
        initViews();
        setListeners();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        configToolbarCredit(getString(R.string.create_nip_title), getInteractionListener());
        // Terms are fetched only while no labels are held, so returning to the screen after they
        // loaded makes no new request.
        if (this.labels.size() == 0) {
            presenter.loadTerms();
        }
    }

    //endregion

    //region override tabFragment
    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {
    }
    //endregion
}
