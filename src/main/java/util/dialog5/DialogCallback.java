/*
 * Callback contract for the success, error and dismiss outcomes of a dialog, each taking untyped
 * variable arguments.
 */
package util.dialog5;

public interface DialogCallback {
    void onSuccess(Object... args);
    void onError(Object... args);
    void onDismiss(Object... args);

}
