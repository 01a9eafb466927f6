/*
 * Plain holder of one phone row's views, filled by bindPhoneItem and kept as the selected item to
 * switch its actions panel.
 */
package util.phones;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PhoneItemHolder {
    LinearLayout itemLayout;
    RelativeLayout planButton;
    ImageView carrierLogo;
    TextView aliasText;
    TextView numberText;
    LinearLayout actionsPanel;
    LinearLayout deleteButton, editButton;
}
