/*
 * Lifecycle and navigation hooks that a services fragment forwards, including activity results and
 * detach.
 */
package util.services;

import android.content.Intent;

import util.callbacks.ActionListener;

public interface ServicesFragmentCallbacks {
    void onViewReady();

    void setupNotifications();

    void onNavigateBack();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDetach();
}
