/*
 * Callback pair reporting whether a sign-in attempt succeeded or failed.
 */
package util.callbacks;

public interface ActionListener {
    void onSignInSuccess();

    void onSignInFailure();
}
