/*
 * Shows a fixed layout with one close control. Both that control and the back button set
 * RESULT_CANCELED, finish the activity and play the hold and pop_down_out exit animation.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;

public class AyudaEscanearCodigoServiciosActivity extends BaseActivity2 {

    LinearLayout closeButton = null;
     View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View argView) {
            setResult(RESULT_CANCELED, null);
            finish();
            // overridePendingTransition comes right after finish so these animations replace the
            // default exit transition.
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda_escanear_codigo_servicios);
        // closeButton must be assigned before bindListeners runs, since that method dereferences
        // it.
        closeButton = (LinearLayout)findViewById(R.id.btnClose);
        bindListeners();

    }

    public void bindListeners(){
        closeButton.setOnClickListener(closeListener);

    }

    @Override
    public void bagAnimationUpdate() {

    }
}
