/*
 * Operations the change-password presenter calls on its screen to read the form and show results.
 */
package util.changepassword;

import util.base2.BaseView2;
import util.details.Details;

public interface ChangePasswordView extends BaseView2 {

    Details getPasswordData();

    void showPasswordResetDone();

    void showFieldError(int messageStringRes, int viewId);

    void showAlert(String message);

    void showResultMessage(int messageStringRes);
}
