/*
 * Wires the manual SKU field and accept button found in a given layout. Tapping accept first hides
 * the keyboard. An empty field shows an error alert; otherwise requestGoTo is called with the
 * typed SKU, tagged "scanner".
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;

public class SkuWidget extends BaseController {
    private Context context;
    private EditText skuEdit;

    public SkuWidget(Context context, View content) {
        // Both views must exist in content; the casts assume an EditText and a Button.
        skuEdit = (EditText) content.findViewById(R.id.scanner_edit_text);
        final Button buttonOk = (Button) content.findViewById(R.id.scanner_button_aceptar);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(skuEdit.getWindowToken(), 0);
                // Only an exactly empty field is rejected; text made only of spaces is passed on
                // as a SKU.
                if (skuEdit.getText().toString().equals("")) {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.error), CommonUtils.getStringSafe(R.string.scann_error));
                } else {
                    requestGoTo(skuEdit.getText().toString(), "", "", "scanner", "","", "", "");
                }
            }
        });
        this.context = context;
    }
}
