/*
 * Callback with a single no-argument method, invoked to report a close.
 */
package util.callback3;

public interface CloseCallback {
    void onClose();
}
