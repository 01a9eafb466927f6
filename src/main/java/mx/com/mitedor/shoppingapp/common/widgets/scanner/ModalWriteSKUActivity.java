/*
 * Modal screen for typing a SKU by hand. Accept hides the keyboard and, if the field holds text,
 * returns RESULT_OK with the text under keySkuCaptured. An empty field shows an error alert and
 * keeps the modal open. The close button and back both return RESULT_CANCELED. Every exit goes
 * through closeModal, which finishes and plays the slide-down transition.
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.base2.BaseActivity2;

public class ModalWriteSKUActivity extends BaseActivity2 {

    private Button acceptButton = null;

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ModalWriteSKUActivity.this.setResult(Activity.RESULT_CANCELED, null);
            closeModal();
        }
    };

    @Override
    public void bagAnimationUpdate() {

    }

    /**
     * Finishes whatever activity AppSession's activity provider returns at that moment, not this
     * instance directly, and then runs the hold and pop_down_out transition.
     */
    private void closeModal() {
        AppSession.getInstance().getActivityProvider().finish();
        AppSession.getInstance().getActivityProvider().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    /**
     * super.onBackPressed is not called, so back closes only through closeModal with its
     * transition.
     */
    @Override
    public void onBackPressed() {
        this.setResult(Activity.RESULT_CANCELED, null);
        closeModal();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modal_write_sku);

        final EditText editText = findViewById(R.id.scanner_edit_text);
        acceptButton = findViewById(R.id.scanner_button_aceptar);

        ImageButton buttonClose = findViewById(R.id.scanner_code_close);
        buttonClose.setOnClickListener(closeListener);

        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The keyboard is hidden on every tap, whether or not the input is accepted.
                InputMethodManager inputMethodManager = (InputMethodManager) AppSession.getInstance().getActivityProvider().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                // Only an exactly empty field is rejected; text made only of spaces is returned as
                // it is.
                if (!(editText.getText().toString().equals(""))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keySkuCaptured", editText.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ModalWriteSKUActivity.this.setResult(Activity.RESULT_OK, intent);
                    closeModal();
                } else {
                    AppSession.getInstance().getActivityProvider().showAlert(true, CommonUtils.getStringSafe(R.string.error), CommonUtils.getStringSafe(R.string.scann_error));
                }
            }
        });
    }
}
