/*
 * Shows a modal whose title comes from the "title" extra. onCreate binds the views before
 * setTitleText and setupCloseButton, which both use them. It then asks DynamicKeyCache to update
 * the "gift_table_categoryLanding" modules with this screen as the Callback2. onFinished is empty,
 * so the update's completion changes nothing here. Closing by button or back press sets
 * RESULT_CANCELED and finishes the object that AppSession.getInstance().getRemoteConfig() returns.
 */
package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.cache.DynamicKeyCache;

public class ModalInfoBenefitsActivity extends BaseActivity2 implements DynamicKeyCache.Callback2 {
  
    LinearLayout closeButton = null;
    TextView titleView = null;
    String titleText = null;



    /***
     * listener when a full screen selection is closed
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED, null);
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_info_benefits);
        // getExtras is read without a null check, so the screen needs extras to start; a missing
        // "title" leaves titleText null.
        titleText = getIntent().getExtras().getString("title");
        bindViews();
        setTitleText();
        setupCloseButton();

        DynamicKeyCache.getInstance(this).updateModules("gift_table_categoryLanding", this);
    }

    @Override
    public void onFinished() {

    }
    public void setTitleText() {
        titleView.setText(titleText);
    }


    public void bindViews() {
        closeButton = findViewById(R.id.btnClose);
        titleView = findViewById(R.id.txtTitle);
    }
    public void setupCloseButton() {
        closeButton.setOnClickListener(closeListener);
    }
}
