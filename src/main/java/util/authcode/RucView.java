/*
 * The view that RucPresenter drives to show the flow type label and the OTP selector dialog.
 */
package util.authcode;

import util.base2.BaseView2;
import util.otp2.AtcOtpSelector;

public interface RucView extends BaseView2 {

    void showRucNotice();

    void showFlowType(String flowType);

    void showOtpDialog(AtcOtpSelector atcOtpSelector);

    void setRucEnabled(boolean disableEditText);
}
