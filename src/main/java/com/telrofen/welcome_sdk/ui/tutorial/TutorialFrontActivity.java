package com.telrofen.welcome_sdk.ui.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;

import util.ui2.BaseActivity2;

/** Explains how to photograph the front of the ID before its capture. */
public class TutorialFrontActivity extends BaseActivity2 implements TutorialNavigator2 {
    /** Set by the screen's component. */
    public FrontTutorialHandler presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.tutorialFrontText);
        Button next = new Button(this);
        next.setText(R.string.continueLabel);
        next.setOnClickListener(v -> startCapture());
        root.addView(text);
        root.addView(next);
        setContentView(root);
        DaggerFrontComponent.builder()
                .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
                .setModule(new PassportTutorialHolder(this))
                .build()
                .attachView(this);
    }

    /** Opens the capture this tutorial explains. */
    void startCapture() {
        startActivity(new Intent(this, ValidationActivity.class).putExtras(getIntent()));
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.finishFrontTutorial();
    }

    @Override
    public void goBack() {
        finish();
    }
}
