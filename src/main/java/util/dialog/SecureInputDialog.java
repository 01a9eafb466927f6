package util.dialog;

import androidx.fragment.app.DialogFragment;

import util.secureinput.SecureInputImpl;

/**
 * The dialog that hosts a secure keypad.
 */
public class SecureInputDialog extends DialogFragment {

    private SecureInputImpl input;

    public static SecureInputDialog create(SecureInputImpl input) {
        SecureInputDialog dialog = new SecureInputDialog();
        dialog.input = input;
        return dialog;
    }

    public SecureInputImpl getInput() {
        return input;
    }
}
