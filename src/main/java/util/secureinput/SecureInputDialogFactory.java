/*
 * Returns the SecureInputDialog given at construction as the DialogFragment that interface e asks
 * for through a(), but only after two parity checks on values derived from the static stateFlag.
 */
package util.secureinput;

import androidx.fragment.app.DialogFragment;

import com.welrotec.idp.mobile.ui.secureinput.e;
import util.dialog.SecureInputDialog;

class SecureInputDialogFactory implements e {

    private static int counter;

    private static int stateFlag = 1;

    final private SecureInputDialog dialog;

    SecureInputDialogFactory(final SecureInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public DialogFragment a() {
        int state = stateFlag;
        int common = state & 0x31;
        // This equals state + 0x31; with stateFlag 1 it gives 50 and then 98, both even, so the
        // dialog is returned.
        int next = common + (state ^ 0x31 | common);
        counter = next % 128;
        if (next % 2 == 0) {
            SecureInputDialog dialog = this.dialog;
            int sum = (state ^ 0x62) + ((state & 0x62) << 1);
            int following = (sum & ~0) + (sum | 0xffffffff);
            counter = following % 128;
            if (following % 2 == 0) {
                return dialog;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }
}
