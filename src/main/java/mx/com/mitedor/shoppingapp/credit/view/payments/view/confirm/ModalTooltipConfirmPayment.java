/*
 * Shows a modal confirmation tooltip screen whose extra flexi-payment title and text appear only
 * when the stored flexi status is "1". Opening and closing both use the push_up_in/hold
 * transition. Each time the screen resumes it tries to hide the soft keyboard. The close menu item
 * ends the screen with RESULT_CANCELED.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;

public class ModalTooltipConfirmPayment extends BaseActivity2 {

    private TextView textFlexi;
    private TextView titleFlexi;

    private void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void finish() {

        super.finish();
        // Runs after super.finish() so this pair replaces the default exit animation;
        // startActivity uses the same pair.
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    public void hideKeyboard() {
        try {

            // The focus and window token come from the activity held by AppSession, which need not
            // be this one. Any failure, such as a null activity, is swallowed and the keyboard is
            // left as it is.
            Activity activity = AppSession.getInstance().getActivity();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);


            View v2 = activity.getCurrentFocus();
            // With nothing focused, a new View gives getWindowToken() a receiver so the hide call
            // can still be made.
            if (v2 == null) v2 = new View(activity);

            imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip_confirmation_credit_card);
        setupToolbar((Toolbar) findViewById(R.id.toolbar_modal_wrongnumber));
        titleFlexi = findViewById(R.id.title_flexi);
        textFlexi = findViewById(R.id.text_flexi);
        SharedPreferences prefs = getSharedPreferences("FlexiPaymentData",
            Context.MODE_PRIVATE);
        // A missing key reads as "0", so with no saved flexi data the two views keep the
        // visibility set in the layout.
        String status = prefs.getString("status", "0");

        if (status.equals("1")) {
            titleFlexi.setVisibility(View.VISIBLE);
            textFlexi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu_add_to_wallet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.toolbar_menu_close) {
            // The caller receives RESULT_CANCELED before finish() plays the closing transition.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideKeyboard();
    }

    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    @Override
    public void bagAnimationUpdate() {

    }
}
