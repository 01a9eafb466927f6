package com.welrotec.idp.mobile.ui.secureinput;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog that shows a secure keypad.
 */
public interface e {

    DialogFragment a();
}
