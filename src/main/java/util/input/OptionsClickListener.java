/*
 * Opens the options dialog when a CardInputLayout in dropdown mode is tapped. OptionSelectListener
 * reads these fields to write the chosen entry into the EditText and inform the OptionListener.
 */
package util.input;

import android.view.View;

import util.cardform.FormViews;

class OptionsClickListener implements View.OnClickListener {

    final CardInputLayout cardInput;
    final String[] options;
    final CardInputLayout.OptionListener listener;

    OptionsClickListener(CardInputLayout cardInput, String[] options, CardInputLayout.OptionListener listener) {
        this.cardInput = cardInput;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog title comes from getHint, which must be non-null; bindField sets it from the
        // Field's title.
        FormViews.showOptionsDialog(cardInput.getContext(), cardInput.getHint().toString(),
                options, new OptionSelectListener(OptionsClickListener.this));
    }
}
