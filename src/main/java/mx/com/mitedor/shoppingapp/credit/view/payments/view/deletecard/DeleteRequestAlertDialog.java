/*
 * Confirmation dialog for a delete request. It uses its own layout and a cancel Button where the
 * card dialog has a close icon. A static factory stores the title, message and confirm listener on
 * a new instance and shows it through DialogHelper. onCreateView fills the texts and wires both
 * buttons: cancel only dismisses, while confirm calls the listener and then dismisses. onStart
 * sets full width, and a rebuild from saved state dismisses the dialog, because its texts and
 * listener live only in fields.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.deletecard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.shoppingapp.R;

import util.dialog4.DialogHelper;

public class DeleteRequestAlertDialog extends DialogFragment {

    public static final String TAG = "DeleteCardAlert";
    private TextView titleTextView;
    private TextView messageTextView;
    private Button closeButton;
    private Button confirmButton;
    /**
     * Typed with DeleteCardAlertDialog's listener interface, so callers pass the same kind of
     * callback to both dialogs. Only the factory sets it, and it must be non-null when confirm is
     * tapped.
     */
    private DeleteCardAlertDialog.onClickListenerConfirm listener;
    /**
     * These empty defaults are what a framework-recreated instance holds, since the factory writes
     * fields rather than arguments.
     */
    private String title = "";
    private String message = "";

    /**
     * Create a dialog fragment with a message and display it.
     * @param fragmentActivity Host used to show the dialog fragment.
     * @param tag Tag added to the dialog
     * @param title Title used in the dialog
     * @param message Message used in the dialog
     * @param isDialogCancellable Whether the dialog can be cancelled
     * @param listener Called when the user confirms
     */
    public static void createDeleteCardAlertDialog(final Object fragmentActivity,
                                                   final String tag,
                                                   final String title,
                                                   final String message,
                                                   final boolean isDialogCancellable,
                                                   DeleteCardAlertDialog.onClickListenerConfirm listener) {

        if(DialogHelper.isUnavailable(fragmentActivity, true, tag, title, message))
            return;

        DeleteRequestAlertDialog dialog = new DeleteRequestAlertDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.listener = listener;
        // Controls whether back press or an outside touch closes the dialog; the two buttons
        // dismiss it regardless.
        dialog.setCancelable(isDialogCancellable);

        DialogHelper.showDialog(fragmentActivity, dialog, tag, true);


    }

    /**
     * Find the components view.
     */
    private void initView(View v) {

        titleTextView = (TextView) v.findViewById(R.id.text_title_confirm_alert_dialog);
        titleTextView.setText(title);

        messageTextView = (TextView) v.findViewById(R.id.text_message_confirm_alert_dialog);
        messageTextView.setText(message);

        // The cancel control here is a Button, so the cast differs from the card dialog's
        // ImageView.
        closeButton = (Button) v.findViewById(R.id.button_cancel_alert_dialog);
        confirmButton = (Button) v.findViewById(R.id.button_confirm_alert_dialog);

    }

    /**
     * Listeners to the views
     */
    private void setListeners(){
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissAllowingStateLoss, which does not throw if the
                // host has already saved its state.
                listener.onConfirm();
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Light_Dialog);
        if (dialog.getWindow() != null) {
            // Removing the title feature leaves the inflated layout as the only content.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delete_request_card, container, false);
        initView(v);
        setListeners();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart, once the dialog window exists, so the dialog spans the screen width
            // and its height wraps the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // A non-null bundle means the fragment was recreated with empty texts and a null listener,
        // so the dialog closes itself rather than show a blank dialog whose confirm could not
        // work.
        if(savedInstanceState != null)
        {
            if(getDialog() != null)
            {
                dismissAllowingStateLoss();
            }

        }
    }

    public interface onClickListenerConfirm {
        void onConfirm();
    }
}
