/*
 * Callbacks the presenter makes to the screen: lockout, save success, save failure and labels
 * loaded.
 */
package util.pin;

import java.util.ArrayList;

import util.base2.BaseView2;

public interface NipCreateView extends BaseView2 {
    void onAttemptsExceeded();
    void onNipSaved();
    void onSecurityError();
    void onConfigLoaded(ArrayList<NipLabel> labels);
}
