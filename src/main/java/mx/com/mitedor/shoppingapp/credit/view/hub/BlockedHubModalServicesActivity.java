/*
 * Modal with a fixed layout. The close control and the next button both return RESULT_OK, while
 * the back button returns RESULT_CANCELED. All three exits finish with the hold and pop_down_out
 * animation. The caller can tell a back press from a tap on either control, but cannot tell the
 * two controls apart.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.carddata.CardModel;

public class BlockedHubModalServicesActivity  extends BaseActivity2 {

    LinearLayout closeButton = null;
    TextView titleView = null;
    TextView bodyView = null;
    private CardModel card = null;
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View argView) {
            setResult(RESULT_OK, null);
            finish();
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
        setContentView(R.layout.activity_blocked_hub_modal_services);

        closeButton = (LinearLayout)findViewById(R.id.btnClose);
        bindListeners();

    }

    public void bindListeners(){
        // Sharing confirmListener is why close and next give the same result.
        closeButton.setOnClickListener(confirmListener);
        findViewById(R.id.btnNext).setOnClickListener(confirmListener);

    }

    @Override
    public void bagAnimationUpdate() {

    }
}
