/*
 * Shows a full-screen, non-cancelable loading dialog with an optional message. The static
 * showLoading and hideLoading methods find it by the fixed tag "loadingDialogTag" and go through
 * DialogHelper. A dialog recreated from saved state dismisses itself.
 */
package util.loading;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.shoppingapp.R;

import util.dialog4.DialogHelper;

public class LoadingDialog2 extends DialogFragment {

    private TextView messageView;

    /**
     * The message shows only when the "loading_text" key is present. showLoading always adds that
     * key, and a null text is shown as empty, because getString falls back to the given default.
     */
    private void initView(View view) {
        messageView = view.findViewById(R.id.text_loading_dialog);
        if (getArguments() != null && getArguments().containsKey("loading_text")) {
            messageView.setText(getArguments().getString("loading_text", ""));
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public static void showLoading(String loadingText, Object referObject) {
        // When DialogHelper reports the reference unavailable, nothing is shown.
        if(DialogHelper.isUnavailable(referObject, true, loadingText)) { return; }
        LoadingDialog2 loadingDialog2 = new LoadingDialog2();
        Bundle bundle = new Bundle();
        bundle.putString("loading_text", loadingText);
        loadingDialog2.setCancelable(false);
        loadingDialog2.setArguments(bundle);
        DialogHelper.showDialog(referObject, loadingDialog2, "loadingDialogTag", true);
    }

    public static void hideLoading(Object referObject) {
        if(DialogHelper.isUnavailable(referObject, true)) { return; }
        // Dismisses by the same tag showLoading used.
        DialogHelper.dismissDialog(referObject, "loadingDialogTag", true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogLoading);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                             @NonNull Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The transparent window background leaves only the inflated layout visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Stretching the window to match the parent makes the dialog cover the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A non-null saved state means the dialog was recreated, so it is dismissed instead of
        // staying on screen with no caller left to hide it.
        if (savedInstanceState != null && getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }
}
