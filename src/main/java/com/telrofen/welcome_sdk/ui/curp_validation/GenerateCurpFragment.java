/*
 * Shows a form for a given name, two last names, gender, birth date and state, enables Continue
 * only while the required entries are filled, and passes the trimmed entries to the host's
 * CurpFormListener. Prefill values travel as Bundle arguments: newPrefilledInstance writes them,
 * onCreate reads them into fields, and onCreateView copies them into the bound views. The birth
 * date lives in birthCalendar, which seeds the date picker, is updated by onDateSet, and is
 * formatted both for display and for submission. Every Bundle key and date pattern comes from
 * decode, which runs under a shared static lock.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;
import com.telrofen.welcome_sdk.ViewIds;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.telrofen.welcome_sdk.commons.ui.HostedComponent;
import com.telrofen.welcome_sdk.commons.utils.StringUtils2;
import com.telrofen.welcome_sdk.ArrayResIds;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ResourceIds;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import util.CipherState.CipherState;
import util.adapter2.InstallReferrerAdapter;
import util.view.ViewDisabler;

/**
 * Acts as its own date-set callback, so selectBirthDate passes this to the dialog and the chosen
 * date arrives in onDateSet.
 */
public class GenerateCurpFragment extends HostedComponent<GenerateCurpFragment.CurpFormListener> implements DatePickerDialog.OnDateSetListener {

    // XOR mask applied when decoding the obfuscated string keys
    private static final long DECODE_MASK = 6874384929651173053L;

    /**
     * Prefill values from the arguments; they stay null or 0 when the fragment was made by
     * newInstance, and onCreateView then leaves the matching views untouched.
     */
    private String name;

    private String firstLastName;

    private String secondLastName;

    /**
     * Spinner position to restore; 0 is also the position isFormValid treats as no choice, so a 0
     * here is never applied.
     */
    private int genderPosition;

    private String birthDateText;

    private int statePosition;

    /**
     * Starts at the current time, so a picker opened before any date is set or parsed shows today.
     */
    private final Calendar birthCalendar = Calendar.getInstance();

    @BindView(ViewIds.continueButtonId)
    Button btnContinue;

    @BindView(ViewIds.nameEditTextId)
    EditText editTextName;

    @BindView(ViewIds.firstLastNameEditTextId)
    EditText editTextFirstLastName;

    @BindView(ViewIds.secondLastNameEditTextId)
    EditText editTextSecondLastName;

    @BindView(ViewIds.birthDateViewId)
    TextView textViewBirthDate;

    @BindView(ViewIds.genderSpinnerId)
    Spinner dropDownGender;

    @BindView(ViewIds.stateSpinnerId)
    Spinner dropDownState;

    /**
     * Rebuilt on every onCreateView, because each new view hierarchy needs its own adapter.
     */
    private InstallReferrerAdapter genderAdapter;
    private InstallReferrerAdapter stateAdapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // onCreate has already run by now, so the prefill fields are filled before they are copied
        // into views.
        final View view = inflater.inflate(LayoutIds.generateCurp, container, false);
        ButterKnife.bind(this, view);

        if (name != null) {
            editTextName.setText(name);
        }
        if (firstLastName != null) {
            editTextFirstLastName.setText(firstLastName);
        }
        if (secondLastName != null) {
            editTextSecondLastName.setText(secondLastName);
        }

        genderAdapter = new InstallReferrerAdapter(getContext(),
                getResources().getStringArray(ArrayResIds.genderOptions), getString(ResourceIds.genderPlaceholder));
        dropDownGender.setAdapter(genderAdapter);
        if (genderPosition != 0) {
            dropDownGender.setSelection(genderPosition);
        }

        // The stored date is parsed with one pattern and shown with another. If parsing fails, the
        // trace is printed and the text view is not set, so the form stays invalid until a date is
        // picked.
        if (birthDateText != null) {
            final DateFormat dateFormat = new SimpleDateFormat(decode("", 64901 - Color.argb(0,0,0,0)).intern(), Locale.US);
            try {
                birthCalendar.setTime(dateFormat.parse(birthDateText));
                final DateFormat dateFormatToDisplay = new SimpleDateFormat(decode("", View.resolveSizeAndState(0,0,0) + 16871).intern(), Locale.US);
                textViewBirthDate.setText(dateFormatToDisplay.format(birthCalendar.getTime()));
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        stateAdapter = new InstallReferrerAdapter(getContext(),
                getResources().getStringArray(ArrayResIds.stateOptions), getString(ResourceIds.statePlaceholder));
        dropDownState.setAdapter(stateAdapter);
        if (statePosition != 0) {
            dropDownState.setSelection(statePosition);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each key expression here must stay identical to the matching one in
            // newPrefilledInstance, or the value written there is not found and reads back as null
            // or 0.
            name = getArguments().getString(decode("", 42100 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
            firstLastName = getArguments().getString(decode("", 20663 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
            secondLastName = getArguments().getString(decode("", (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)) + 6470).intern());
            genderPosition = getArguments().getInt(decode("", 15907 - AndroidCharacter.getMirror('0')).intern());
            birthDateText = getArguments().getString(decode("", 64600 - ImageFormat.getBitsPerPixel(0)).intern());
            statePosition = getArguments().getInt(decode("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7883).intern());
        }
    }

    /**
     * No arguments are set, so the form opens empty.
     */
    public static GenerateCurpFragment newInstance() {
        return new GenerateCurpFragment();
    }

    /** Same as newPrefilledInstance. */
    public static GenerateCurpFragment newInstanceWithArgs(String name, String firstLastName, String secondLastName,
                                                           int genderPosition, String birthDate, int statePosition) {
        return newPrefilledInstance(name, firstLastName, secondLastName, genderPosition, birthDate, statePosition);
    }

    public static GenerateCurpFragment newPrefilledInstance(String name, String firstLastName, String secondLastName,
                                                            int genderPosition, String birthDate, int statePosition) {
        // Arguments survive fragment recreation, unlike constructor fields, which is why the
        // values go into a Bundle that onCreate reads back.
        final GenerateCurpFragment fragment = new GenerateCurpFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(decode("", 42100 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), name);
        arguments.putString(decode("", 20663 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), firstLastName);
        arguments.putString(decode("", (ExpandableListView.getPackedPositionForChild(0, 0) < 0 ? -1 : (ExpandableListView.getPackedPositionForChild(0, 0) == 0 ? 0 : 1)) + 6470).intern(), secondLastName);
        arguments.putInt(decode("", 15907 - AndroidCharacter.getMirror('0')).intern(), genderPosition);
        arguments.putString(decode("", 64600 - ImageFormat.getBitsPerPixel(0)).intern(), birthDate);
        arguments.putInt(decode("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7883).intern(), statePosition);
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnTextChanged
    public void nameChanged() {
        updateButtonState();
    }

    @OnTextChanged
    public void firstLastNameChanged() {
        updateButtonState();
    }

    @OnTextChanged
    public void secondLastNameChanged() {
        updateButtonState();
    }

    /**
     * Opens the picker at the date in birthCalendar, whether that is the prefilled date, an
     * earlier pick or today.
     */
    @OnClick
    public void selectBirthDate() {
        new DatePickerDialog(getContext(), this,
                birthCalendar.get(Calendar.YEAR),
                birthCalendar.get(Calendar.MONTH),
                birthCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnItemSelected
    public void onGenderSelected() {
        updateButtonState();
    }

    @OnItemSelected
    public void onStateSelected(final int position) {
        updateButtonState();
    }

    /**
     * Sends spinner positions rather than labels. The date is formatted from birthCalendar with
     * the parse-pattern key expression, not taken from the displayed text.
     */
    @OnClick
    public void onBtnContinueClicked() {
        ViewDisabler.disableBriefly(btnContinue);
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decode("", 64901 - (View.combineMeasuredStates(0,0))).intern(), Locale.US);
        // Name fields are trimmed here, while isFormValid checks them untrimmed, so text of only
        // spaces enables the button but is submitted as empty.
        getListener().submitForm(
                editTextName.getText().toString().trim(),
                editTextFirstLastName.getText().toString().trim(),
                editTextSecondLastName.getText().toString().trim(),
                dropDownGender.getSelectedItemPosition(),
                simpleDateFormat.format(birthCalendar.getTime()),
                dropDownState.getSelectedItemPosition()
        );
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
        // DatePicker months and Calendar.MONTH are both zero-based, so picking March gives month
        // 2, which is stored as it is.
        birthCalendar.set(Calendar.YEAR, year);
        birthCalendar.set(Calendar.MONTH, month);
        birthCalendar.set(Calendar.DAY_OF_MONTH, day);
        final DateFormat dateFormatToDisplay = new SimpleDateFormat(decode("", View.combineMeasuredStates(0,0) + 16871).intern(), Locale.US);
        textViewBirthDate.setText(dateFormatToDisplay.format(birthCalendar.getTime()));
        updateButtonState();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case after handing the back action to the listener.
        getListener().onBackRequested();
        return true;
    }

    @Override
    public int getSoftInputMode() {
        // 16 is the value of WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE.
        return 16;
    }

    // Every field except the second last name is required
    private boolean isFormValid() {
        // The birth date is checked through its displayed text, which only a successful prefill
        // parse or onDateSet fills.
        if (StringUtils2.isEmpty(editTextName.getText().toString())) {
            return false;
        }

        if (StringUtils2.isEmpty(editTextFirstLastName.getText().toString())) {
            return false;
        }

        // Position 0 counts as no selection for both spinners.
        if (dropDownGender.getSelectedItemPosition() == 0) {
            return false;
        }

        if (StringUtils2.isEmpty(textViewBirthDate.getText().toString())) {
            return false;
        }

        if (dropDownState.getSelectedItemPosition() == 0) {
            return false;
        }

        return true;
    }

    /**
     * Calls setEnabled only when the state actually changes; every text, spinner and date callback
     * goes through here.
     */
    private void updateButtonState() {
        final boolean valid = isFormValid();
        if (btnContinue.isEnabled() != valid) {
            btnContinue.setEnabled(valid);
        }
    }

    /**
     * Implemented by the host; gender and state arrive as spinner positions.
     */
    public interface CurpFormListener {
        void submitForm(String name, String firstLastName, String secondLastName,
                        int gender, String birthDate, int state);

        void onBackRequested();
    }

    /**
     * Each output char is the input char XORed with key times its index and with DECODE_MASK,
     * keeping the low 16 bits. The key and loop index live in static CipherState fields shared by
     * all callers, so the whole loop must hold CipherState.lock, or two threads would overwrite
     * each other's key and index.
     */
    private static String decode(String encoded, int key) {
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        synchronized (CipherState.lock) {
            CipherState.key = key;
            char[] res = new char[charArray.length];
            for (CipherState.index = 0; CipherState.index < charArray.length; CipherState.index++) {
                res[CipherState.index] = (char) (int) (charArray[CipherState.index] ^ CipherState.key * CipherState.index ^ DECODE_MASK);
            }
            return new String(res);
        }
    }
}
