package com.telrofen.welcome_sdk.ui.ml_consent;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;

import util.ui2.BaseActivity2;

/** Asks the customer's consent to the use of their data for machine learning. */
public class MachineLearningConsentActivity extends BaseActivity2 implements MachineLearningConsentView {
    /** Set by the screen's component. */
    public MachineLearningConsentPresenter presenter;
    private TextView text;
    private ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        text = new TextView(this);
        progress = new ProgressBar(this);
        Button accept = new Button(this);
        accept.setText(R.string.acceptLabel);
        accept.setOnClickListener(v -> presenter.requestConsent(true));
        Button decline = new Button(this);
        decline.setText(R.string.declineLabel);
        decline.setOnClickListener(v -> presenter.requestConsent(false));
        root.addView(text);
        root.addView(progress);
        root.addView(accept);
        root.addView(decline);
        setContentView(root);
        MachineLearningConsentComponent.builder()
                .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
                .setModule(new MachineLearningConsentHelper(this))
                .build()
                .inject(this);
        presenter.submitConsent("machineLearning", "es", "consent");
    }

    @Override
    public void showConsentText(String consent) {
        text.setText(consent);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(ProgressBar.GONE);
    }
}
