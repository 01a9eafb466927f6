package util.input;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {

    final OptionsClickListener owner;

    OptionSelectListener(OptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which indexes the same options array the dialog showed. The text is set first, so the
        // listener sees the new value.
        owner.cardInput.getEditText().setText(owner.options[which]);
        if (owner.listener != null) {
            owner.listener.onOptionSelected(owner.cardInput.getEditText(), owner.options[which]);
        }
    }
}
