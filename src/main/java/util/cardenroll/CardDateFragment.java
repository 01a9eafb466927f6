/*
 * Collects a card expiry date as MM/YY, inserting the slash as the user types and checking the
 * value against a month/year pattern and the current month. A TextWatcher formats the field and
 * shows the next button only at five characters. The button, the keyboard action and the watcher
 * run the same two checks and report through the CardEnrollmentView listener. That listener must
 * be set with setDateListener before the view is shown, or validation only clears the error. The
 * arguments must be set by newInstance or configure before onViewCreated reads them.
 */
package util.cardenroll;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.enrollment3.CardEnrollmentView;

public class CardDateFragment extends BaseFragment2 {

    /**
     * Receives typing, focus, valid and invalid date events; when null, validation stops after
     * clearing the error.
     */
    private CardEnrollmentView dateListener;
    private Button nextButton;
    private EditText dateField;
    private TextInputLayout dateLayout;
    private TextWatcher dateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int after) {
            // After a character is inserted at index 1 with nothing replaced, the separator is
            // appended, so typing "0" then "8" yields "08/"; deletions have before nonzero and
            // skip this.
            if (start == 1 && before == 0) {
                dateField.append("/");
            }
        }

        @Override
        public void afterTextChanged(Editable text) {
            // The listener sees every change, including the ones this watcher makes to the field
            // itself.
            if (dateListener != null) {
                dateListener.onTypingDate(text.toString());
            }
            // Five characters is a complete MM/YY, for example "08/27".
            if (text != null && text.length() == 5) {

                validateDate(dateField.getText().toString());
                nextButton.setVisibility(View.VISIBLE);
            } else {
                // Repairs a three-character value whose last character is not the slash: "083"
                // becomes "08/3" with the cursor at index 4, after the 3. The setText call
                // re-enters this watcher.
                if (text != null && text.length() == 3 && !text.toString().substring(text.length() - 1).equals("/")
                ) {
                    String firstValue = text.toString().substring(0, 2);
                    String lastValue = text.toString().substring(text.length() - 1);
                    dateField.setText(firstValue + "/" + lastValue);
                    dateField.setSelection(4);
                }
                // Any length other than five hides the button.
                nextButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Turns a two-digit year into 20xx: "08/27" becomes "08/2027". Every slash is replaced, but a
     * value matching the pattern has exactly one.
     */
    private String toFullYear(String date) {
        return date.replace("/", "/20");
    }

    //Validates the date
    private void validateDate(String expirationDate) {
        dateLayout.setError("");
        if (dateListener == null) {
            return;
        }
        // Either check failing marks the date invalid; a valid date is not reported here, only by
        // submitDate.
        if (!matchesDatePattern(expirationDate) || !isDateNotPast(expirationDate)) {
            dateListener.onTypedInvalidDate();
            dateLayout.setError(getString(R.string.ingresa_fecha_valida));
        }
    }

    //Gets date in string and checks if it has not expired
    private boolean isDateNotPast(@NonNull final String date) {
        // The card counts as valid through its whole expiry month. "08/27" parses to 1 Aug 2027,
        // one month is added to reach 1 Sep 2027, and the date passes only if that instant is
        // later than now. A parse failure counts as expired.
        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();
        DateFormat formatter = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        try {
            Date dateObj = formatter.parse(toFullYear(date));
            if (dateObj != null) {
                Calendar expiry = Calendar.getInstance();
                expiry.setTime(dateObj);
                expiry.add(Calendar.MONTH, 1);
                return expiry.getTime().after(nowDate);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    //Checks if the date is valid
    private boolean matchesDatePattern(final String date) {
        // Accepts a month from 01 to 12 and a year from 20 to 49, so "13/25" and "08/19" both
        // fail.
        final Pattern datePattern = Pattern.compile("(0[1-9]|1[0-2])/([2-4][0-9])");
        return datePattern.matcher(date).matches();
    }

    /**
     * The arguments bundle is empty, so onViewCreated reads null for type, card and flow unless
     * configure replaces it.
     */
    public static CardDateFragment newInstance() {
        Bundle args = new Bundle();

        CardDateFragment fragment = new CardDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //Checks if the date is valid and update the listener or not
    private void submitDate(String tappedDate, String tarjeta, String weakHardFlow, String type) {
        // Runs the same checks as validateDate, but a valid date is also sent to the listener as
        // the typed date.
        dateLayout.setError("");
        if (dateListener == null) {
            return;
        }
        if (matchesDatePattern(tappedDate) && isDateNotPast(tappedDate)) {
            dateListener.onTypedDate(tappedDate);
        } else {
            dateListener.onTypedInvalidDate();
            dateLayout.setError(getString(R.string.ingresa_fecha_valida));
        }
    }

    /**
     * Sets the listener notified about the typed date
     *
     * @param dateListener the dateListener interface
     */
    public void setDateListener(CardEnrollmentView dateListener) {
        this.dateListener = dateListener;
    }

    /**
     * Replaces the fragment's arguments, so it must run before onViewCreated reads them.
     */
    public void configure(String type, String tarjeta, String weakHardFlow) {
        Bundle args = new Bundle();

        args.putString("type", type);
        args.putString("tarjeta", tarjeta);
        args.putString("weakHardFlow", weakHardFlow);
        setArguments(args);
    }

    private String flow = "";

    public void setFlow(String flow) {
        this.flow = flow;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the existing view instead of inflating a new one when the fragment already has
        // one.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_date_enroll, container, false);
        }
        return getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the listener the expiry field is active each time the fragment resumes.
        if (dateListener != null) dateListener.onFocusExpiration();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null here, so the fragment needs newInstance or configure
        // first.
        String tarjeta = getArguments().getString("tarjeta");
        String weakHardFlow = getArguments().getString("weakHardFlow");
        String type = getArguments().getString("type");
        nextButton = view.findViewById(R.id.button_enroll_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time; the button is visible only at five characters,
                // but submitDate still runs both checks.
                submitDate(dateField.getText().toString(), tarjeta, weakHardFlow, type);
            }
        });
        dateField = view.findViewById(R.id.edit_card_date);
        dateField.addTextChangedListener(dateWatcher);
        dateLayout = view.findViewById(R.id.input_card_date);
        // dateListener is called here without a null check, so it must be set before the field can
        // gain focus.
        dateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dateListener.onFocusExpiration();
                }
            }
        });
        dateField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, the action is consumed without validation in
                // two cases. One is when it is neither Done nor a key event that is a press or
                // Enter. The other is when the text is not exactly five characters. Otherwise
                // validation runs, and returning false lets the default action proceed.
                if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getAction() != KeyEvent.ACTION_DOWN
                        && event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                        || dateField.getText().toString() == null || dateField.getText().toString().length() != 5) {
                    return true;
                }
                validateDate(dateField.getText().toString());
                return false;
            }
        });
    }

    /**
     * Does nothing before the view has been created.
     */
    public void focusDateField() {
        if (dateField != null) {
            dateField.requestFocus();
        }
    }
}
