/*
 * Passes a dialog button click, with the dialog and the clicked button index, to the static
 * IDTypeChooserActivity.onDialogPositiveClicked for the activity captured at construction.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import android.content.DialogInterface;

public final class ChooserDialogClickListener implements DialogInterface.OnClickListener {
    public final IDTypeChooserActivity activity;

    public ChooserDialogClickListener(IDTypeChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        IDTypeChooserActivity.onDialogPositiveClicked(activity, dialogInterface, which);
    }
}
