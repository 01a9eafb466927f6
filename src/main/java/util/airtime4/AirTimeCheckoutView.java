/*
 * Adds error-alert and finish callbacks to the RUC and enrollment view contracts.
 */
package util.airtime4;

import util.authcode.RucView;
import util.enrollment.EnrollmentView;

public interface AirTimeCheckoutView extends RucView, EnrollmentView {
    void showErrorAlert(String message);

    void finish();
}
