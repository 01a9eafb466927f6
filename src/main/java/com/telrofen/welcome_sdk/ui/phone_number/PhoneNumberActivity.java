package com.telrofen.welcome_sdk.ui.phone_number;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;

import util.ui2.BaseActivity2;

/** Asks the customer for a phone number. */
public class PhoneNumberActivity extends BaseActivity2 implements PhoneNumberHost {
    /** Set by the screen's component. */
    public PhoneNumberPresenter presenter;
    private EditText input;
    private TextView error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(R.string.phoneNumberTitle);
        input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        error = new TextView(this);
        Button next = new Button(this);
        next.setText(R.string.continueLabel);
        next.setOnClickListener(v -> presenter.submit(input.getText().toString()));
        root.addView(title);
        root.addView(input);
        root.addView(error);
        root.addView(next);
        setContentView(root);
        PhoneNumberComponent.builder()
                .setComponent(IncodeWelcome.getInstance().getAppComponent())
                .setModule(new PhoneNumberProvider(this))
                .build()
                .inject(this);
    }

    @Override
    public void showError(String message) {
        error.setText(R.string.phoneNumberInvalid);
    }

    @Override
    public void finishWithResult() {
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.cancel();
    }
}
