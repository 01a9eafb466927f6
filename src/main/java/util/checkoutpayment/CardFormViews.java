/*
 * Bundles a position index with references to the widgets of one form row as package-private
 * fields with no logic, so code in the same package assigns and reads them directly.
 */
package util.checkoutpayment;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.optimus.edittextfield.EditTextField;

import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

public class CardFormViews {

    int position;
    LinearLayout container;
    RadioButton radioButton;
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    TextView detailView;
    Button editButton;
    Button saveButton;
    EditTextField inputField;
    TextView errorView;
    TextView hintView;
    MenuMoreView menuView;
}
