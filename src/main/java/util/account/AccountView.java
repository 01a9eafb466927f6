/*
 * Callbacks through which the logout presenter reports a finished logout or an error message to
 * its screen.
 */
package util.account;

import util.base2.BaseView2;

public interface AccountView extends BaseView2 {

  void onLogoutSuccess();
  void showErrorAlert(String message);
}
