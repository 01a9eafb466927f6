/*
 * Shows a CVV input, reports each edit and each submit to a CardEnrollmentView listener, and shows
 * the Next button only while the text is exactly three characters long. Focus and the keyboard are
 * requested on every resume. All listener calls are null-checked, so the fragment works before
 * setListener is called, though then nothing is reported.
 */
package util.cvv;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.enrollment3.CardEnrollmentView;

public class CvvFragment extends BaseFragment2 {
    private CardEnrollmentView listener;
    private EditText cvvInput;
    private Button nextButton;
    private String flowType= "";

    public CvvFragment() {
    }

    /**
     * Attaches an empty Bundle so getArguments() returns non-null.
     */
    public static CvvFragment newInstance() {
        Bundle args = new Bundle();
        CvvFragment fragment = new CvvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the arguments with three strings under the keys "type", "tarjeta" and
     * "weakHardFlow", discarding any earlier ones.
     */
    public void setFlowArguments(String cardType, String cardNumber, String cvvFlow) {
        Bundle bundle = new Bundle();
        bundle.putString("type", cardType);
        bundle.putString("tarjeta", cardNumber);
        bundle.putString("weakHardFlow", cvvFlow);
        this.setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates only once and without attaching; the container adds the view.
        if (this.getView() == null) {
            return inflater.inflate(R.layout.fragment_typecvv, container, false);
        }

        return this.getView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // cvvInput is assigned in onViewCreated, which precedes onResume.
        cvvInput.requestFocus();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(cvvInput, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nextButton = view.findViewById(R.id.button_enroll_next);
        nextButton.setOnClickListener(button -> {
            // The button stays disabled for 3000 ms after a tap, so quick repeated taps send only
            // one submit.
            button.setEnabled(false);

            if (listener != null) {
                listener.onTypedCvv(cvvInput.getText().toString());
            }

            // Setting again the button enabled in 3 seconds
            new Handler().postDelayed(() -> button.setEnabled(true), 3_000);
        });

        cvvInput = view.findViewById(R.id.edit_card_cvv);
        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reports every edit, including one that empties the field.
                if (listener != null) {
                    listener.onTypingCvv(editable.toString());
                }

                // "12" hides the button and "123" shows it; GONE also removes its space from the
                // layout.
                if (editable != null && editable.length() == 3) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
            }
        });

        cvvInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Notifies the listener only when focus is gained.
                if (hasFocus && listener != null) {
                    listener.onFocusCvv();
                }
            }
        });
    }

    public void setListener(CardEnrollmentView listener) {
        this.listener = listener;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }
}
