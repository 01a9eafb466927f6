/*
 * Screen callbacks for logout completion, the monedero number and error alerts.
 */
package util.profile;

import util.base2.BaseView2;

public interface ProfileView extends BaseView2 {
    void onLogoutComplete();

    void showMonedero(String monederoNumber);
    void showErrorAlert(String message);
}
