/*
 * Callbacks the preferences presenter uses to show loaded preferences, the cart-abandoned flag,
 * save success, version and device details, and error alerts.
 */
package util.preferences;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.preferences.Preference;

import util.base2.BaseView2;

public interface PreferencesView extends BaseView2 {
    void showUpdateSuccess();
    void setCartAbandonedChecked(boolean showCartAbandoned);
    void showPreferences(List<Preference> preferences);
    void showDeviceInfo(String appVersion, String vapiHost);

    void showErrorAlert(String errorDescription);
}
