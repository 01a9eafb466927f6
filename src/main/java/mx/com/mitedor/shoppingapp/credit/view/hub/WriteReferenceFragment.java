/*
 * Collects the service reference for a chosen card and biller and asks BalancePresenter for its
 * balance. The submit listener rejects an empty field with an alert. Otherwise it publishes an
 * analytics event and calls loadBalance with the card id, biller id and typed text. The presenter
 * answers through the BalanceView callbacks here: showBalance stores the reference on the biller
 * and moves on to CheckoutHubFragment, and the remaining callbacks show an error or toggle the
 * loading dialog.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.credithub.BalancePresenter;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

public class WriteReferenceFragment extends BaseFragment2 implements BalanceView, TabFragmentHost.TabFragmentListener {
    private View rootView = null;
    private Button submitButton = null;
    private EditText referenceInput;
    private CardModel card;
    private Biller biller;
    /**
     * Created in onCreateView with this view and interactionListener, before the submit button can
     * be tapped.
     */
    private BalancePresenter presenter;

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    public WriteReferenceFragment() {
        // Required empty public constructor
    }

    /**
     * Uses the same "CARD" and "BILLER" keys that onCreateView reads back.
     */
    public static WriteReferenceFragment newInstance(CardModel card, Biller biller) {
        WriteReferenceFragment fragment = new WriteReferenceFragment();
        Bundle args = new Bundle();
        args.putParcelable("CARD", card);
        args.putParcelable("BILLER", biller);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showBalance(BalanceDto balance) {
        // Copies the field's current text into the biller before passing it on; this is the same
        // biller value that SuccessPaymentFragment shows through getServiceNumberValidation.
        biller.setServiceNumberValidation(referenceInput.getText().toString());
        goToOtherFragment(CheckoutHubFragment.newInstance(card,biller,balance), null, "CheckoutHubFragment", true);
    }

    @Override
    public void showErrorAlert(String errorMessage) {
        // Shows a fixed message asking the user to re-enter the code; the errorMessage argument is
        // not displayed.
        AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification("No pudimos reconocer el servicio, intenta ingresar el código nuevamente");
    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void showLoading() {
        // Shows a loading dialog over fragment_container; hideProgressDialog dismisses it through
        // the same ScreenManager.
        ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener(){
        @Override
        public void onClick(final View v) {

            final String referenceText = referenceInput.getText().toString();
            // Only a zero-length entry is rejected; a reference made only of spaces passes this
            // check.
            if (!referenceText.equalsIgnoreCase("")) {
                String subtitle = "";

                if (card.getSubtitle().length() >= 4) {
                    subtitle = card.getSubtitle().substring(card.getSubtitle().length() - 4);
                }

                Bundle params = new Bundle();
                params.putString ("screenName","WriteReferenceScreen");
                params.putString ("step","Ingreso número de referencia");
                params.putString ("nombreServicio", biller.getName());
                params.putString ("tarjetaTitular", card.getPromoCode());
                params.putString ("ult4Dig", subtitle);
                params.putString ("tarjetaTipo", card.getCardType());
                // Sends the flag "n/a" here rather than the "c" or "x" pending flag used on the
                // receipt screen.
                params.putString ("flag", "n/a");
                LiverpoolAnalytics.publish("hub_de_pagos", params, ShoppingAppApplication.getAppContext());

                // Reads the input again rather than using referenceText; within one click both
                // hold the same text.
                presenter.loadBalance(card.getCardId(), biller.getBillerId(), referenceInput.getText().toString());
            } else {
                AppSession.getInstance().getAnalyticsTracker().showErrorAlertNotification("Favor de llenar el campo");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_write_reference, container, false);
        referenceInput = (EditText) rootView.findViewById(R.id.txtServiceNumber);
        presenter = new BalancePresenter(this, interactionListener);

        // getArguments() must be non-null; a missing key leaves its field null for the submit
        // handler.
        if(getArguments().containsKey("CARD")) {
            this.card = getArguments().getParcelable("CARD");
        }

        if(getArguments().containsKey("BILLER")) {
            this.biller = getArguments().getParcelable("BILLER");
        }

        this.submitButton = (Button)rootView.findViewById(R.id.btn_end);

        this.submitButton.setOnClickListener(this.submitClickListener);

        showBottomNavigation(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the reference-entry title comes back after returning from a
        // later screen.
        interactionListener.initCustomHeader(true,true,false, false,false, getString(R.string.escribe_referencia), false);
    }

}
