/*
 * The screen contract for a reset flow: report an error message or move on to change the password.
 */
package util.passwordreset;

import util.base2.BaseView2;

public interface ResetPasswordView extends BaseView2{

    void showErrorAlert(String errorMessage);
    void openChangePassword();
}
