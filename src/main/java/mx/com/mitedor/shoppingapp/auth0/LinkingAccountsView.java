/*
 * Screen operations the linking presenter calls, on top of those from BaseView2.
 */
package mx.com.mitedor.shoppingapp.auth0;

import util.base2.BaseView2;

public interface LinkingAccountsView extends BaseView2 {
    void showErrorAlert(String message);
    void showSuccessDialog(String name);

}
