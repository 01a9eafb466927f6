/*
 * The contract a screen fulfils for presenters: showing and hiding progress, three kinds of alert,
 * going back, and opening another BaseFragment2, optionally on the back stack.
 */
package util.base2;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface BaseView2 {
    void showProgressDialog(@Nullable String progressText);

    void hideProgressDialog();

    void showErrorAlertNotification(String errorMessage);

    void showWarningAlertNotification(String warningMessage);

    void showDoneAlertNotification(String doneMessage, int duration);

    void goBack();

    void goToOtherFragment(BaseFragment2 fragment, Bundle fragmentBundle, String fragmentTag, boolean addToBackStack);
}
