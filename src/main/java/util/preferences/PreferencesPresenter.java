/*
 * Presenter contract for loading and saving preferences, requesting version info and detaching;
 * also a Callback2.
 */
package util.preferences;

import java.util.List;

import util.base2.Callback2;

public interface PreferencesPresenter extends Callback2 {
    void updateSubscriptions(List<String> subscriptions, boolean cartAbandoned);

    void onDetach();

    void getVersion();

    void loadPreferences();
}
