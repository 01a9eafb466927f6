/*
 * Callbacks a host gets when a dialog is confirmed or closed without confirmation.
 */
package util.dialog2;

public interface DialogCallback {
    void onDismissed();

    void onConfirmed();
}
