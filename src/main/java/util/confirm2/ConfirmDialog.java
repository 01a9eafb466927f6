/*
 * Shows a modal confirmation dialog with a title, a message, a close icon and a confirm button.
 * The static show methods build the fragment, put the texts and callback straight into its fields,
 * and pass it to DialogHelper to display. When Android creates the view, onCreateView inflates the
 * layout, initView binds the widgets and texts, and setListeners wires the clicks, in that order.
 * These fields are not saved in a Bundle, so a fragment that Android recreates would have no
 * listener, and onViewStateRestored closes it instead.
 */
package util.confirm2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.shoppingapp.R;
import util.dialog4.DialogHelper;

public class ConfirmDialog extends DialogFragment {

    /**
     * These values are assigned only by showConfirmDialogWithButton on the instance it creates,
     * not through fragment arguments.
     */
    private String title;
    private String message;
    private String buttonText;
    private ConfirmListener listener;
    private TextView titleView;
    private TextView messageView;
    private ImageView closeImage;
    private Button confirmButton;

    private void initView(View view) {
        titleView = view.findViewById(R.id.text_title_confirm_alert_dialog);
        titleView.setText(title);
        messageView = view.findViewById(R.id.text_message_confirm_alert_dialog);
        messageView.setText(message);
        closeImage = view.findViewById(R.id.img_close_confirm_alert_dialog);
        confirmButton = view.findViewById(R.id.button_confirm_alert_dialog);
        // A null button text keeps the label defined in the layout, and showConfirmDialog always
        // passes null.
        if (buttonText != null)
            confirmButton.setText(buttonText);
    }

    /**
     * The dialog's cancelable flag comes from the caller, so a back press or outside touch closes
     * it only when cancelable is true.
     */
    public static void showConfirmDialogWithButton(
            final Object context, final String tag, final String title, final String message,
            final boolean cancelable, final ConfirmListener listener, final String buttonText) {
        // Returns before building anything when DialogHelper reports the context as unavailable
        // for this tag and content.
        if (DialogHelper.isUnavailable(context, true, tag, title, message))
            return;
        ConfirmDialog confDialog = new ConfirmDialog();
        confDialog.title = title;
        confDialog.message = message;
        confDialog.listener = listener;
        confDialog.setCancelable(cancelable);
        confDialog.buttonText = buttonText;
        DialogHelper.showDialog(context, confDialog, tag, true);
    }

    /**
     * Delegates with a null button text, so the confirm button keeps the label from its layout.
     */
    public static void showConfirmDialog(
            final Object context, final String tag, final String title, final String message,
            final boolean cancelable, final ConfirmListener listener) {
        showConfirmDialogWithButton(context, tag, title, message, cancelable, listener, null);
    }

    /**
     * Must run after initView, because it uses closeImage and confirmButton, which initView
     * assigns.
     */
    private void setListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog is dismissed, so it is called while the
                // fragment is still attached.
                listener.onConfirm();
                dismissAllowingStateLoss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, net.quarerio.pif.R.style.Theme_MaterialComponents_Light_Dialog);
        if (dialog.getWindow() != null)
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_alert, container, false);
        initView(view);
        setListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizes the window to wrap its content, so the inflated layout decides the dialog's width
        // and height.
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restored dialog has lost its listener, so it is closed
        if (savedInstanceState != null && getDialog() != null)
            dismissAllowingStateLoss();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
