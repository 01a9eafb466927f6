/*
 * A full-screen dialog for writing a gift message. The text arrives in the MESSAGE argument, and a
 * boolean argument picks the length limit. Typed input is filtered, capped at 20 lines, and
 * counted down against the limit. Accept hands the text back to the target fragment through its
 * onActivityResult. The views must be bound in onCreateView before the editor and listeners are
 * set up.
 */
package util.giftwrap.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.shoppingapp.R;

public class GiftMessageDialogFragment extends DialogFragment {
    //region Constants
    public static InputFilter charFilter = new InputFilter() {

        // Rebuilds the inserted range, keeping only characters whose type is neither SURROGATE nor
        // OTHER_SYMBOL, so surrogate pairs and symbols such as many emoji are dropped. Returning
        // the rebuilt text makes the editor insert it in place of the typed text.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {

                int type = Character.getType(source.charAt(i));

                if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                    sb.append(source.charAt(i));
                }
            }

            // Spanned input keeps its spans, copied onto the filtered text over a range as long as
            // the kept characters.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sb);
                TextUtils.copySpansFrom((Spanned) source, start, start + sb.length(), null, sp, 0);
                return sp;
            } else {
                return sb;
            }
        }
    };
    //endregion

    //region Variables
    private EditText messageField;
    private TextView closeButton, countText, acceptButton, cancelButton;
    //endregion

    //region UI Bindings

    private void setupClickListeners() {

        closeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.ic_cerrar), null);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Delivers the text under the MESSAGE extra by calling the target fragment's
        // onActivityResult directly with the target request code and RESULT_OK, then dismisses.
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("MESSAGE", messageField.getText().toString());
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            }
        });

        // Only clears the field; the dialog stays open.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageField.setText("");
            }
        });
    }

    private void setupEditor() {
        // The boolean argument set by GiftWrappingFragment when the product has options selects a
        // 45-character limit; otherwise the limit is 300.
        int limit = 0;
        if (this.getArguments() != null && this.getArguments().getBoolean("", false)) {
            limit = 45;
        } else {
            limit = 300;
        }

        final int finalLimit = limit;
        messageField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(limit),charFilter});
        TextWatcher textWatcher = new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String str = start+":"+before+":"+count;
                // Drops a line break once the message has more than 20 lines
                if (messageField.getLineCount() > 20) {
                    if (count > 0 && s.length() > start) {
                        String letters = s.subSequence(start, start + 1).toString();
                        if (letters.equalsIgnoreCase("\n")) {
                            messageField.getText().delete(start, start + 1);
                        }
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                // Shows the characters left: e.g. a 300 limit with 12 typed shows 288.
                countText.setText(String.format(getContext().getString(R.string.gift_message_count), finalLimit -s.length()));
            }
        };
        messageField.addTextChangedListener(textWatcher);
        // The text is set after the watcher is attached, so the counter already reflects the
        // restored message.
        if (this.getArguments() != null) {
            messageField.setText(this.getArguments().getString("MESSAGE"));
        }
    }
    //endregion

    //region Overriden Methods
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Modal Style
        Dialog dialog = new Dialog(getContext(), R.style.Dialog_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Get Root
        View rootView = inflater.inflate(R.layout.fragment_write_message_dialog, container, false);

        //Views
        messageField = (EditText) rootView.findViewById(R.id.write_dialog_editext_message);
        closeButton = (TextView) rootView.findViewById(R.id.write_dialog_close);
        countText = (TextView) rootView.findViewById(R.id.write_dialog_text_character_count);
        acceptButton = (TextView) rootView.findViewById(R.id.write_dialog_accept);
        cancelButton = (TextView) rootView.findViewById(R.id.write_dialog_cancel);

        //UI
        setupEditor();
        // Runs only after every view field is bound, because both setup methods dereference those
        // fields.
        setupClickListeners();

        return rootView;
    }
    //endregion
}
