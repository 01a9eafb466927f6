/*
 * Dialog that asks for a quantity and reports it to a listener once it meets a minimum. Callers
 * use the static show(), which sets the minimum, listener and cancelability on a new instance.
 * onCreateView then inflates the layout, focuses the input with the keyboard forced open, and
 * wires close, submit and the keyboard's done action. Close and a successful submit both hide the
 * keyboard and dismiss, and a dialog restored from saved state dismisses itself.
 */
package util.quantity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;

import util.dialog4.DialogHelper;

public class QuantityMoreSelectorDialog  extends DialogFragment {

    /**
     * Receives the entered text as typed, not the parsed number.
     */
    public interface QuantityListener {
        void onQuantitySelected(String quantity);
    }

    private QuantityListener listener;

    private TextInputLayout quantityInput;
    private Button submitButton;
    private ImageView closeButton;

    /**
     * Smallest accepted quantity, set only through show(). The default 0 still rejects negative
     * entries such as -3.
     */
    private int minQuantity=0;

    private void initView(View view) {
        closeButton = view.findViewById(R.id.img_close_quantity_more_selector_dialog);
        submitButton = view.findViewById(R.id.button_quantity_more_selector_dialog);
        quantityInput = view.findViewById(R.id.text_input_quantity_more_selector_dialog);

        // The input takes focus and the keyboard is forced open so the user can type at once.
        // hideKeyboard() closes it again on close and on submit.
        quantityInput.requestFocus();
        if(getActivity()!=null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }
    }

    private void hideKeyboard(){
        if(getActivity()!=null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(quantityInput.getWindowToken(), 0);
        }
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                dismissAllowingStateLoss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // Done on the keyboard submits like the button, and other editor actions return false so
        // default handling proceeds.
        if (quantityInput!=null && quantityInput.getEditText()!=null) {
            quantityInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                            submit();
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }
    }

    public static void show(Object caller, String cleanPath, int minQuantity, boolean dismissOnClick,
                            QuantityListener listener) {

        // Nothing is shown when the helper reports the caller unavailable for this path.
        if (DialogHelper.isUnavailable(caller, true, cleanPath)) {
            return;
        }

        QuantityMoreSelectorDialog dialog = new QuantityMoreSelectorDialog();
        // The values go into fields rather than arguments, so an instance recreated by the system
        // lacks them; onViewStateRestored() closes such an instance.
        dialog.minQuantity=minQuantity;
        dialog.listener=listener;
        dialog.setCancelable(dismissOnClick);
        DialogHelper.showDialog(caller, dialog, cleanPath, true);
    }

    private void submit(){
        if(quantityInput!=null && quantityInput.getEditText()!=null
                && quantityInput.getEditText().getText()!=null){
            // An empty entry and an unparsable one share the empty-field message. Examples of
            // unparsable entries are "abc" and "99999999999", which exceeds int range and throws
            // NumberFormatException.
            if(quantityInput.getEditText().getText().toString().isEmpty()){
                quantityInput.setError(getString(R.string.quantity_hint_error_empty));
            }else{
                int quantity;
                try {
                    quantity=Integer.valueOf(quantityInput.getEditText().getText().toString());
                } catch (NumberFormatException e) {
                    quantityInput.setError(getString(R.string.quantity_hint_error_empty));
                    return;
                }
                // A below-minimum entry names the minimum in the message, e.g. minimum 12 and
                // entry 5 gives an error naming 12. At 12 or above, the error is cleared, the raw
                // text such as "012" goes to the listener, and the dialog closes.
                if(quantity<minQuantity){
                    quantityInput.setError(getString(R.string.quantity_hint_error_min_pieces,minQuantity));
                }else{
                    quantityInput.setErrorEnabled(false);
                    listener.onQuantitySelected(quantityInput.getEditText().getText().toString());
                    hideKeyboard();
                    dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog() builds the dialog for the theme to
        // apply.
        setStyle(STYLE_NO_TITLE, net.quarerio.pif.R.style.Theme_MaterialComponents_Light_Dialog);
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quantity_more_selector, container,
                false);

        initView(view);
        setListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // Sizing in onStart() runs once the dialog window exists, so the window wraps its content.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Non-null saved state means the fragment was recreated, so its listener and minimum are
        // gone and it dismisses instead of showing.
        if (savedInstanceState != null && getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

}
