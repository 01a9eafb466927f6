/*
 * Full-screen screen without a title bar that shows the store-disabled message from
 * FirebaseManager. Pressing back closes the whole task affinity instead of returning to an earlier
 * screen.
 */
package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.config.FirebaseManager;

public class ContingencyActivity extends BaseActivity2 {

    @Override
    public void onBackPressed() {
        // finishAffinity also finishes the activities below this one in the same task, so back
        // can't lead into the store.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_contingency);

        TextView textView = findViewById(R.id.msn_label);
        textView.setText(FirebaseManager.getInstance().getStoreDisabledMessage());
    }

    @Override
    public void bagAnimationUpdate() {

    }
}
