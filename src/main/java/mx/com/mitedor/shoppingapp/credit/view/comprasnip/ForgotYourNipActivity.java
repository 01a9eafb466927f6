/*
 * Shows a fixed forgot-NIP layout. The close icon and the accept button both finish the activity.
 * The terms link asks a TermsAndConditionsPresenter for its labels. The presenter answers through
 * this activity's TermsAndConditionsView methods, either hiding the link or passing a bundle that
 * opens TerminsAndConditionsActivity.
 */
package mx.com.mitedor.shoppingapp.credit.view.comprasnip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;

public class ForgotYourNipActivity extends BaseActivity2 implements TermsAndConditionsView {

    private TermsAndConditionsPresenter presenter;

    @Override
    public void hideTermsLink() {
        // Reached when the presenter finds no usable labels or the request fails, so the link can
        // no longer be tapped.
        findViewById(R.id.textTermsAndConditions).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compras_nip_activity_forgot_your_nip);

        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnAcept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        presenter = new TermsAndConditionsPresenter(this);
        findViewById(R.id.textTermsAndConditions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestTermsLabels();
            }
        });
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void openTermsScreen(Bundle bundle) {
        // The bundle carries the ARG_TITLE_THERMS and ARG_TITLE_DESCRIPTION strings that the terms
        // activity reads.
        Intent int_webV = new Intent(AppSession.getInstance().getAppContext(), TerminsAndConditionsActivity.class);
        int_webV.putExtras(bundle);
        startActivity(int_webV);
    }
}
