package com.telrofen.welcome_sdk.ui.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;

import butterknife.ButterKnife;
import util.ui2.BaseActivity2;

/** Explains how to photograph the passport before its capture; its views are bound by the ViewBinding. */
public class TutorialPassportActivity extends BaseActivity2 implements TutorialNavigator2 {
    /** Set by the screen's component. */
    public FrontTutorialHandler presenter;
    public ViewPager viewPager;
    public Button btnSkip;
    public Button btnContinue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.tutorialPassport);
        DaggerPassportComponent.builder()
                .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
                .setModule(new PassportTutorialHolder(this))
                .build()
                .attachView(this);
        ButterKnife.bind(this);
    }

    public void btnSkipClicked() {
        btnContinueClicked();
    }

    public void btnContinueClicked() {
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
