package com.telrofen.welcome_sdk.ui.user_consent;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;

import util.ui2.BaseActivity2;

/** Asks the customer to accept the consult of their CURP with the registry. */
public class UserConsentActivity extends BaseActivity2 implements ConsentNavigator {
    /** Extras: the CURP to consult and the consent token. */
    public static final String EXTRA_CURP = "welcome.consent.curp";
    public static final String EXTRA_TOKEN = "welcome.consent.token";

    /** Set by the screen's component. */
    public UserConsentPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CheckBox accept = new CheckBox(this);
        accept.setText(R.string.userConsentText);
        Button next = new Button(this);
        next.setText(R.string.continueLabel);
        next.setOnClickListener(v -> presenter.startConsent(String.valueOf(getIntent().getStringExtra(EXTRA_CURP)),
                String.valueOf(getIntent().getStringExtra(EXTRA_TOKEN)), accept.isChecked()));
        root.addView(accept);
        root.addView(next);
        setContentView(root);
        DaggerUserConsentComponent.builder()
                .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
                .setUserConsentModule(new UserConsentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void finishConsent() {
        finish();
    }
}
