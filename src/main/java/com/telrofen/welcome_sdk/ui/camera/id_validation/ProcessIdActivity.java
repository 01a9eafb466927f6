package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.telrofen.welcome_sdk.IncodeWelcome;

import util.ui2.BaseActivity2;

/** Waits while the server reads the scanned ID, then closes (or refers the customer to an executive). */
public class ProcessIdActivity extends BaseActivity2 implements IdProcessCallback {
    /** Extra: true for the customer's first ID, false for a second one. */
    public static final String EXTRA_FIRST_ID = "welcome.process.firstId";

    /** Set by the screen's component. */
    public IdProcessPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        ProcessIdComponent.builder()
                .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
                .setProcessIdModule(new ProcessCallbackHolder(this))
                .build()
                .inject(this);
        presenter.loadIdData(getIntent().getBooleanExtra(EXTRA_FIRST_ID, true));
    }

    @Override
    public void onProcessComplete() {
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.finishProcessing();
        super.onBackPressed();
    }
}
