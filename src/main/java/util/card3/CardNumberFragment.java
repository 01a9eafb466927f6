/*
 * Turns typed digits into groups of four separated by a space, keeps the cursor in a sensible
 * place while the text is rewritten, and reports the text to a CardEnrollmentView listener. The
 * field is named cvvInput but holds the card number. onTextChanged only records where the cursor
 * should go, and afterTextChanged reformats the text and applies that position, so the two share
 * cursorPosition and formattedNumber. The focus handler calls the listener without a null check,
 * so setListener must run before the field can gain focus.
 */
package util.card3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.enrollment3.CardEnrollmentView;

public class CardNumberFragment extends BaseFragment2 {
    /**
     * A single space, inserted by formatCardNumber after every fourth character; in the delete
     * branch it is also passed to replaceAll as a regex, where a space matches itself.
     */
    private String separator = " ";
    private CardEnrollmentView listener;
    private EditText cvvInput;
    private Button nextButton;
    /**
     * The last result of formatCardNumber, saved in afterTextChanged; the delete branch compares
     * digits against it to tell whether only a separator was removed.
     */
    private String formattedNumber;
    /**
     * Reported to the listener when the field becomes empty, instead of formatting an empty
     * string.
     */
    private String defaultValue = "";

    // Used to track the last cursor location of the user after entering card number
    private int cursorPosition;

    public CardNumberFragment() {
    }

    /**
     * Attaches an empty Bundle so that getArguments() in onViewCreated does not return null.
     */
    public static CardNumberFragment newInstance() {
        Bundle args = new Bundle();
        CardNumberFragment fragment = new CardNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the whole arguments Bundle, so any earlier arguments are dropped.
     */
    public void setTypeAndCard(String cardType, String cardNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("type", cardType);
        bundle.putString("tarjeta", cardNumber);
        this.setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and without attaching, because the fragment container
        // adds the returned view itself.
        if (this.getView() == null) {
            return inflater.inflate(R.layout.fragment_card_number_enroll, container, false);
        }

        return this.getView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // cvvInput is assigned in onViewCreated, which runs before onResume, so the field exists
        // here.
        cvvInput.requestFocus();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(cvvInput, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("type");
        getArguments().getString("tarjeta");
        nextButton = view.findViewById(R.id.button_enroll_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                // Disabling the button and re-enabling it after 3000 ms blocks repeated submits in
                // that window.
                button.setEnabled(false);

                if (listener != null) {
                    // Sends the field text as shown, spaces included.
                    listener.onTypedCardNumber(cvvInput.getText().toString());
                }

                // Setting again the button enabled in 3 seconds
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        button.setEnabled(true);
                    }
                }, 3000);
            }
        });

        cvvInput = view.findViewById(R.id.edit_card_cvv);
        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // A replacement of two or more characters at index 0 while the selection is at 0,
                // as when the whole text is set at once, leaves cursorPosition unchanged.
                if (start == 0 && count > 1 && cvvInput.getSelectionStart() == 0) {
                    return;
                }

                String input = cvvInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    return;
                }

                // Deletion: characters were removed and none were added.
                if (before > 0 && count == 0) {
                    cursorPosition = start;

                    if (TextUtils.isEmpty(formattedNumber)) {
                        return;
                    }

                    String nonSeparatedNumber = input.replaceAll(separator, "");
                    String nonSeparatedFormattedNumber = formattedNumber.replaceAll(separator, "");
                    // Equal digits mean only a space was deleted, so the character before it goes
                    // as well. For example, deleting the space in "1234 5678" gives "123 5678",
                    // which the next pass regroups as "1235 678" with the cursor at 3.
                    if (nonSeparatedNumber.equals(nonSeparatedFormattedNumber)) {
                        StringBuilder formatted = new StringBuilder(formattedNumber);
                        formatted.deleteCharAt(start - 1);
                        cursorPosition = start - 1;
                        cvvInput.setText(formatted.toString());
                    }
                } else {
                    // User is adding character(s)
                    int cur = start + count;
                    if (cur % 5 == 0) {
                        // User is entering a separator, so move the cursor location over it
                        cursorPosition = cur + 1;
                    } else {
                        // User is just adding any character other than spaces - so place the
                        // cursor after the added character
                        cursorPosition = cur;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String cardNumberText = cvvInput.getText().toString();

                // An empty field skips formatting and reports defaultValue.
                if (TextUtils.isEmpty(cardNumberText)) {
                    if (listener != null) {
                        listener.onTypingCardNumber(defaultValue);
                    }
                    return;
                }

                // The local copy shadows the field and is stored for the next deletion check.
                String formattedNumber = formatCardNumber(cardNumberText);
                CardNumberFragment.this.formattedNumber = formattedNumber;

                // setText fires this watcher again. On that pass the text is already formatted, so
                // this branch is skipped and the recursion ends.
                if (!formattedNumber.equals(cardNumberText)) {

                    // Try applying the formatted string
                    cvvInput.setText(formattedNumber);
                    int length = formattedNumber.length();
                    try {
                        // Clamps the cursor to the text length; any exception from setSelection is
                        // ignored.
                        cvvInput.setSelection(cursorPosition > length ? length : cursorPosition);
                    } catch (Exception exception) {}
                }

                if (listener != null) {
                    listener.onTypingCardNumber(formattedNumber);
                }
            }
        });

        cvvInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The listener is called without a null check.
                    listener.onFocusCardNumber();
                }
            }
        });

        cvvInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, or an Enter key-down, submits only when the text is exactly three
                // characters long. It then returns false so the default action handling still
                // runs; in every other case it returns true, which consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) &&
                        (cvvInput.getText().toString() != null && cvvInput.getText().toString().length() == 3)) {

                    if (listener != null) {
                        listener.onTypedCardNumber(cvvInput.getText().toString());
                    }
                    return false;
                } else {
                    return true;
                }

            }
        });
    }

    /**
     * Removes every separator, then appends the characters one by one, adding a separator after
     * each fourth one unless it is the last. "123456789" becomes "1234 5678 9", and "1234" stays
     * "1234" with no trailing space. Non-digit characters are kept as they are.
     */
    public String formatCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        }

        cardNumber = cardNumber.replace(separator, "");
        // Input made only of spaces becomes empty after stripping, so it also returns "".
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 1; i <= cardNumber.length(); i++) {
            if (i % 4 == 0 && i != cardNumber.length()) {
                formatted.append(cardNumber.charAt(i - 1) + separator);
            } else {
                formatted.append(cardNumber.charAt(i - 1));
            }
        }

        return formatted.toString();
    }

    public void setListener(CardEnrollmentView listener) {
        this.listener = listener;
    }
}
