package mx.com.mitedor.shoppingapp.credit.wallet.enrollment.wrongnumber;

import android.os.Bundle;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;

/**
 * Modal shown when the SMS code cannot reach the card's phone: it explains how to update the
 * number. Accept gives RESULT_OK (the enrolment screen then leaves), close or back RESULT_CANCELED.
 */
public class ModalWrongNumberActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_wrong_number);
        findViewById(R.id.btn_wrong_number_accept).setOnClickListener(v -> close(RESULT_OK));
        findViewById(R.id.btn_wrong_number_close).setOnClickListener(v -> close(RESULT_CANCELED));
    }

    @Override
    public void onBackPressed() {
        close(RESULT_CANCELED);
    }

    private void close(int result) {
        setResult(result);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }
}
