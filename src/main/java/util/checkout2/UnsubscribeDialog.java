/*
 * Non-cancelable confirmation dialog whose button asks AtgRepository to remove the stored payment
 * method and then reports the outcome to the caller. Callers go through showUnsubscribeDialog,
 * which attaches the ResultListener before the fragment is shown. onCreateView binds the close
 * image and the button and wires their clicks. Both server responses dismiss the dialog before
 * calling the listener. A dialog rebuilt from saved state is dismissed at once.
 */
package util.checkout2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;

import util.dialog4.DialogHelper;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class UnsubscribeDialog extends DialogFragment {

    private ImageView closeImage;
    private Button unsubscribeButton;
    /**
     * Set only by showUnsubscribeDialog and never written to a Bundle, so an instance the
     * framework recreates on its own has this field null.
     */
    private ResultListener listener;

    private void initView(View view) {
        closeImage = view.findViewById(R.id.img_close_dialog);
        unsubscribeButton = view.findViewById(R.id.button_unsubscribe_dialog);
    }

    /**
     * Shows nothing and returns when DialogHelper.isUnavailable reports true for this controller
     * and tag. Otherwise it builds a fresh instance, hands it the listener and shows it under
     * fragmentTag.
     */
    public static void showUnsubscribeDialog(Object fromController, String fragmentTag, ResultListener listener) {
        UnsubscribeDialog dialogFragment;

        if (DialogHelper.isUnavailable(fromController, true, fragmentTag)) {
            return;
        }
        dialogFragment = new UnsubscribeDialog();
        dialogFragment.listener = listener;
        // Back presses and outside taps do not close the dialog. Only the close image or a server
        // response dismisses it.
        dialogFragment.setCancelable(false);
        DialogHelper.showDialog(fromController, dialogFragment, fragmentTag, true);
    }

    private void setListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        unsubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AtgRepository.getInstance().removePaymentMethod(new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorObj) {
                        // Both branches dismiss before they call back. On failure the message is
                        // the error description taken from the response status.
                        dismiss();
                        listener.onResult(false, errorObj.getStatus().getErrorDescription());
                    }

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto defaultObj) {
                        dismiss();
                        listener.onResult(true, null);
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        setStyle(STYLE_NO_TITLE, net.quarerio.pif.R.style.Theme_MaterialComponents_Light_Dialog);
        if (dialog.getWindow() != null) {
            // Removes the title bar from the dialog window. getWindow can return null, so the call
            // is guarded.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unsubscribe_paypal, container, false);

        // initView must run first, because setListeners dereferences the two view fields that
        // initView assigns.
        initView(view);
        setListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Makes the dialog full width and as tall as its content. This is done after
                // super.onStart() has shown the dialog, so the sizing applies to the live window.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A non-null Bundle means the fragment was recreated, for example after a configuration
        // change. Such an instance has no listener, so it is closed instead of offering the
        // button.
        if (savedInstanceState != null && getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * On success it receives true with a null message. On failure it receives false with the
     * server's error description.
     */
    public interface ResultListener {
        void onResult(boolean success, String message);
    }
}
