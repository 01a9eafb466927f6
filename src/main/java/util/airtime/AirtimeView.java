/*
 * Callbacks the airtime presenter drives: phone-list display, navigation to payment with a
 * default-card flag, messages, error alerts and saved state; it also extends RucView.
 */
package util.airtime;

import android.os.Bundle;

import util.airtime2.AirtimeData;
import util.authcode.RucView;
import util.base2.BaseView2;

public interface AirtimeView extends BaseView2, RucView {

    void showPhoneList(AirtimeData phones);

    void goToPayment(AirtimeData phones, Boolean tDefaultCard0);

    void showMessage4(String textErrorDialog);

    void saveBundle(Bundle bundle);

    void showErrorAlert(String errorDescription);

}
