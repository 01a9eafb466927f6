/*
 * Turns a form Field descriptor into a Material text field with one generated EditText. The
 * constructor builds the EditText, then bindField applies the Field's hint, keyboard, length limit
 * and default value. The card-number field gets a CardNumberWatcher built with this layout, which
 * implements the CardTypeCallback. onCardTypeResult shows the card icon or an error, narrows the
 * length limit, stores cardType and informs the CardNumberListener. isValid later reads cardType
 * to choose between 15 and 16 digits. Any field can become a tap-to-choose dropdown and go back to
 * typing through resetToEditable or resetField. markRequired and markOptional switch the flag that
 * isValid checks.
 */
package util.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import util.lookup.CardTypeFetcher;
import util.cardform.CardNumberWatcher;
import util.cardform.FormField;
import util.choice.SelectableOption;

public class CardInputLayout extends TextInputLayout implements CardTypeFetcher.CardTypeCallback {

    /**
     * Form descriptor that drives the hint, keyboard, length and validation. createEditText and
     * setKeyboardType read its id without a null check, so it must be non-null even though
     * bindField tolerates null.
     */
    private Field field;
    /**
     * Receives number, type and cleared events from the card-number field. While it is null,
     * onCardTypeResult also leaves cardType unset.
     */
    private CardNumberListener cardTypeListener;
    /**
     * Only called through the shared textWatcher, which must also be registered on the EditText
     * before any events arrive.
     */
    private CardTextListener textListener;
    /**
     * Last code accepted by onCardTypeResult and read by isValid. "americanExpress" selects the
     * 15-digit pattern; anything else, including null, selects the 16-digit one.
     */
    private String cardType;

    public CardInputLayout(Context context, Field field, int defStyleAttr) {
        // The layout is themed with AppTheme_Mat and given no attribute set, so its look comes
        // from that theme and defStyleAttr.
        super(new ContextThemeWrapper(context, R.style.AppTheme_Mat), null, defStyleAttr);
        this.field = field;
        init(context);
    }

    private void createEditText(Context context) {
        // The EditText uses AppTheme, a different theme from the layout. It is added as the only
        // child, so getEditText returns it afterwards.
        final EditText editText = new EditText(new ContextThemeWrapper(context, R.style.AppTheme));
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.selector_option_height)
        ));
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_padding_large);
        editText.setPadding(padding, editText.getPaddingTop(), padding, editText.getPaddingBottom());
        editText.setCursorVisible(false);
        editText.setTextColor(ContextCompat.getColor(context, net.quarerio.pif.R.color.carbon));
        editText.setTextSize(14f);
        editText.setHintTextColor(ContextCompat.getColor(context, net.quarerio.pif.R.color.carbon));
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Watcher for non-card fields: it only clears the error after each edit, so a message from
        // showValidationError disappears on the next keystroke. This local shadows the textWatcher
        // field and never calls textListener.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setError(null);
            }
        };
        // The card-number field gets a CardNumberWatcher built with this layout instead of the
        // plain watcher. The id is compared ignoring case.
        editText.addTextChangedListener(field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())
                ? new CardNumberWatcher(this, new CardNumberWatcher.CardNumberListener() {
            @Override
            public void onIncomplete() {
                // An incomplete number drops any card icon and tells the listener that the type no
                // longer applies.
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (cardTypeListener != null) {
                    cardTypeListener.onCardCleared();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Nothing is reported while cardTypeListener is unset. The trimmed number is
                // reported on every change, before the error is cleared.
                String cardNumber = editable.toString().trim();
                if (cardTypeListener != null) {
                    cardTypeListener.onCardNumber(cardNumber);
                }
                setError(null);
            }
        }) : textWatcher);
        addView(editText);
    }

    /**
     * Receives the full text after every change, once setTextListener or addTextListener has
     * attached the shared textWatcher.
     */
    public interface CardTextListener {
        void onTextEntered(String text);
    }

    /**
     * Called after a dialog choice has already been written into the EditText, with that EditText
     * and the chosen string.
     */
    public interface OptionListener {
        void onOptionSelected(EditText editText, String value);
    }

    /**
     * Turns the EditText into a tap target. Because it is not focusable, taps reach the click
     * listener instead of starting an edit, and TYPE_NULL keeps the soft keyboard closed. The down
     * arrow on the right marks it as a chooser. resetToEditable and resetField undo these
     * settings.
     */
    private void enableDropdown(View.OnClickListener listener) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setOnClickListener(listener);
            editText.setLongClickable(false);
            editText.setClickable(true);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setInputType(InputType.TYPE_NULL);
            editText.setCursorVisible(false);
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
        }
    }

    /**
     * The EditText must exist before bindField runs, since every setter it calls goes through
     * getEditText.
     */
    private void init(Context context) {
        createEditText(context);
        bindField();
    }

    /**
     * The card-number field always gets the phone keypad, whatever the type string says. Otherwise
     * "numeric" gives a number keyboard, "letters" a text keyboard limited to the listed letters
     * and space, and any other value plain text.
     */
    private void setKeyboardType(final String type) {
        if (field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())) {
            getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            switch (type) {
                case "numeric":
                    getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "letters":
                    // setKeyListener must come before setRawInputType. setInputType would replace
                    // this character-limiting key listener, while setRawInputType changes only the
                    // keyboard type.
                    getEditText().setKeyListener(DigitsKeyListener.getInstance("aãâáàbcçdeéfghiíjklmnoõôóòpqrstuvwxyz AÃÂÁÀBCÇDEÉFGHIÍJKLMNOÕÔÓÒPQRSTUVWXYZ"));
                    getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                default:
                    getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
        }
    }

    /**
     * setFilters replaces the whole filter list. The card-number field gets 19 characters whatever
     * length says; onCardTypeResult later narrows this through setMaxLengthCard.
     */
    private void setMaxLength(final int length) {
        if (field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())) {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(19)};
            getEditText().setFilters(filters);
        } else {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(length)};
            getEditText().setFilters(filters);
        }
    }

    /**
     * American Express allows 18 characters and every other code 19, replacing the limit set by
     * setMaxLength.
     */
    private void setMaxLengthCard(SelectableOption option) {
        // lengths include the spaces that separate the digit groups
        InputFilter[] filters = new InputFilter[1];
        if (option.getCode().equals("americanExpress")) {
            filters[0] = new InputFilter.LengthFilter(18);
        } else {
            filters[0] = new InputFilter.LengthFilter(19);
        }
        getEditText().setFilters(filters);
    }

    /**
     * A null value leaves the current text alone. Any other value replaces it and fires every
     * registered watcher.
     */
    private void setValueDefault(final String value) {
        if (value != null) {
            if (getEditText() != null) {
                getEditText().setText(value);
            }
        }
    }

    /**
     * Runs at construction and again from resetToEditable and resetField. Those resets therefore
     * also restore the hint, keyboard type and length limit, and the default text when the Field
     * has one.
     */
    private void bindField() {
        if (field != null) {
            setHint(field.getTitulo());
            setKeyboardType(field.getTipoTeclado());
            setMaxLength(field.getLongCharacters());
            setValueDefault(field.getValor());
        }
    }

    /**
     * An unselected option means there is no usable type: the icon is removed and the option's
     * label becomes the error text. A selected option shows its card image on the right and
     * narrows the length limit. Only when a CardNumberListener is set does it also record cardType
     * and report the code.
     */
    @Override
    public void onCardTypeResult(SelectableOption option) {
        if (getEditText() == null) {
            return;
        }
        if (!option.isSelected()) {
            getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setError(option.getLabel());
        } else {
            Drawable icon = ContextCompat.getDrawable(getContext(),
                    ShoppingUtils.getCardDrawable(option.getCode()));
            getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            getEditText().setCompoundDrawablePadding(
                    getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));
            setMaxLengthCard(option);
            if (cardTypeListener != null) {
                cardType = option.getCode();
                cardTypeListener.onCardType(option.getCode());
            }
        }
    }

    /**
     * Each call registers the shared textWatcher again. TextView keeps duplicates, so calling this
     * twice, or together with addTextListener, makes onTextEntered run once per registration.
     */
    public void setTextListener(CardTextListener listener) {
        this.textListener = listener;
        if (getEditText() != null) {
            getEditText().addTextChangedListener(textWatcher);
        }
    }

    public void clearText() {
        final EditText editText = getEditText();
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Undoes enableDropdown and rebinds the Field, which restores the keyboard type, hint, length
     * limit and default text. Unlike resetField, it does not touch the enabled state.
     */
    public void resetToEditable() {
        final EditText editText = getEditText();
        if (editText != null) {
            editText.setOnClickListener(null);
            editText.setLongClickable(true);
            editText.setClickable(false);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            bindField();
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public String getFieldId() {
        return field.getId();
    }

    /**
     * Removes one registration of the shared watcher; after duplicate adds, the remaining ones
     * keep calling the listener.
     */
    public void removeTextListener() {
        if (getEditText() != null) {
            getEditText().removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Same as resetToEditable, but it also re-enables the EditText, undoing a lock from
     * setValueLocked. Alpha is restored only by enableField.
     */
    public void resetField() {
        final EditText editText = getEditText();
        if (editText != null) {
            editText.setOnClickListener(null);
            editText.setLongClickable(true);
            editText.setClickable(false);
            editText.setFocusable(true);
            editText.setEnabled(true);
            editText.setFocusableInTouchMode(true);
            bindField();
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void enableField() {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setEnabled(true);
            editText.setAlpha(1f);
        }
    }

    public void addTextListener() {
        if (getEditText() != null) {
            getEditText().addTextChangedListener(textWatcher);
        }
    }

    /**
     * Fields that are not required, or that lack a Field or validation, always pass. For the
     * card-number field, spaces are removed and the rest must be 15 digits when cardType is
     * "americanExpress", otherwise 16. For example, "4111 1111 1111 1111" becomes 16 digits and
     * passes. Other fields use the Field's regex: an empty value always fails, and an empty regex
     * lets any non-empty value pass.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (field != null && field.getValidation() != null
                && field.getValidation().getRequerido()) {
            String value = getEditText().getText().toString();
            String patternExp = "";
            if (field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())) {
                if ("americanExpress".equals(cardType)) {
                    patternExp = "[0-9]{15}";
                } else {
                    patternExp = "[0-9]{16}";
                }
                value = getEditText().getText().toString().replaceAll(" ", "");
            } else {
                patternExp = field.getValidation().getRegex();
            }
            Pattern regex;
            regex = Pattern.compile(patternExp);
            if (value.isEmpty() || (!patternExp.isEmpty()
                    && !regex.matcher(value).matches())) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Makes the keyboard action key move to the next field; setImeDone shows a done action
     * instead.
     */
    public void setImeNext() {
        if (getEditText() != null) {
            getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    /**
     * Shared watcher that forwards each change to textListener. Only setTextListener or
     * addTextListener attach it; createEditText never does.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textListener != null) {
                textListener.onTextEntered(s.toString());
            }
        }
    };

    public void setImeDone() {
        if (getEditText() != null) {
            getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * A null array leaves the field unchanged. Otherwise each tap opens a dialog with these
     * options, titled from the hint.
     */
    public void setDropdownOptions(String[] options, OptionListener listener) {
        if (options == null) {
            return;
        }
        enableDropdown(new OptionsClickListener(this, options, listener));
    }

    /**
     * Shows the layout and makes isValid enforce the Field's rules. Does nothing without a Field
     * and its validation.
     */
    public void markRequired() {
        if (field != null && field.getValidation() != null) {
            setVisibility(VISIBLE);
            field.getValidation().setRequerido(true);
        }
    }

    /**
     * The text is always written, which triggers the watchers. Passing false does not re-enable a
     * field locked earlier; that takes enableField or resetField.
     */
    public void setValueLocked(boolean isLocked, String value) {
        final EditText editText = getEditText();
        if (editText != null) {
            editText.setText(value);
            if (isLocked) {
                editText.setEnabled(false);
                editText.setAlpha(.5f);
            }
        }
    }

    public void setCardTypeListener(CardNumberListener listener) {
        this.cardTypeListener = listener;
    }

    /**
     * Requires a Field with validation. The message is cleared by the next edit through the active
     * watcher.
     */
    public void showValidationError() {
        setError(field.getValidation().getErrorMessage());
    }

    /**
     * Hides the layout and switches off the required flag, so isValid returns true for it whatever
     * its text.
     */
    public void markOptional() {
        if (field != null && field.getValidation() != null) {
            setVisibility(GONE);
            field.getValidation().setRequerido(false);
        }
    }

    /**
     * onCardNumber gets the trimmed text on every card-number edit, onCardType gets the accepted
     * type code, and onCardCleared fires when the number becomes incomplete.
     */
    public interface CardNumberListener {
        void onCardType(String type);

        void onCardCleared();

        void onCardNumber(String number);
    }
}
