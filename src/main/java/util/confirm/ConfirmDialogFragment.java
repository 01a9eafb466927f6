/*
 * Shows a confirmation dialog with a title, a message, a close icon and a confirm button. The
 * static show methods build the fragment, copy their arguments straight into fields and pass it to
 * DialogHelper.showDialog. onCreateView then inflates the layout, fills the texts in initView and
 * attaches click handlers in setListeners. Because those values live only in fields, an instance
 * rebuilt from saved state would lack them, which is why onViewStateRestored dismisses it.
 */
package util.confirm;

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

public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Only the confirm button calls this; the close icon dismisses without notifying.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    private TextView titleText;
    private TextView messageText;
    private ImageView closeImage;
    private Button confirmButton;

    private String title;
    private String message;
    private String buttonText;
    private ConfirmListener listener;

    /**
     * Must run after inflation and before setListeners, which uses closeImage and confirmButton.
     * When buttonText is null, the button keeps the label from the layout.
     */
    private void initView(View view) {
        titleText = view.findViewById(R.id.text_title_confirm_alert_dialog);
        titleText.setText(title);
        messageText = view.findViewById(R.id.text_message_confirm_alert_dialog);
        messageText.setText(message);
        closeImage = view.findViewById(R.id.img_close_confirm_alert_dialog);

        confirmButton = view.findViewById(R.id.button_confirm_alert_dialog);
        if (buttonText != null)
            confirmButton.setText(buttonText);
    }

    /**
     * Passes null as button text, so the layout's default button label is used.
     */
    public static void showConfirmDialogSimple(Object object, String tag, String safeTitle, String safeMessage, boolean cancelable, ConfirmListener listener){
        showConfirmDialog(object, tag, safeTitle, safeMessage, cancelable,listener,null);
    }

    public static void showConfirmDialogWithButton(Object object, String tag, String safeTitle, String safeMessage, String button, boolean cancelable, ConfirmListener listener){
        showConfirmDialog(object, tag, safeTitle, safeMessage, cancelable, listener,button);
    }

    public static void showConfirmDialog(Object object, String tag, String safeTitle, String safeMessage, boolean cancelable, ConfirmListener listener, String buttonText){
        // When DialogHelper reports the host unavailable, nothing is created or shown and the
        // listener is never called.
        if (DialogHelper.isUnavailable(object, true, tag, safeTitle, safeMessage))
            return;

        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        fragment.title = safeTitle;
        fragment.message = safeMessage;
        fragment.listener = listener;
        fragment.buttonText = buttonText;
        // cancelable decides whether back press or an outside tap can dismiss the dialog.
        fragment.setCancelable(cancelable);

        DialogHelper.showDialog(object, fragment, tag, true);
    }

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
               // The listener is called without a null check, so a listener must be supplied. It
               // runs before the dialog is dismissed.
               listener.onConfirm();
               dismissAllowingStateLoss();
            }
        });
    }



    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, net.quarerio.pif.R.style.Theme_MaterialComponents_Light_Dialog);
        // Removes the window title bar so only the inflated layout is shown.
        if (d.getWindow() != null)
            d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_confirm_credit_alert, container, false);
        initView(v);
        setListeners();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart because the dialog window exists by then; the dialog spans the full
            // width, and its height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // savedInstanceState is non-null only when the fragment is recreated, for example after
        // rotation. In that case the restored dialog is closed rather than shown with empty texts
        // and no listener.
        if (savedInstanceState != null && getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }
}
