/*
 * Builds a Material text field with one generated EditText from a form Field, in the same way as
 * CardInputLayout but with fewer options. bindField applies the hint, keyboard, length limit and
 * default value once, at construction. The card-number field gets a CardNumberWatcher built with
 * this layout. onCardTypeResult accepts only Visa and Mastercard, showing their icon and telling
 * the CardTypeListener, and marks every other type with an error. isValid checks required fields
 * against the Field's regex, or against 16 digits for card numbers.
 */
package util.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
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

public class FieldInputLayout extends TextInputLayout implements CardTypeFetcher.CardTypeCallback {

    /**
     * Form descriptor. createEditText, setKeyboardType and setMaxLength read its id directly, so
     * it must be non-null.
     */
    private Field field;
    private TextChangedListener textListener;
    /**
     * Told when Visa or Mastercard is accepted and when the number becomes incomplete; it may stay
     * null.
     */
    private CardTypeListener cardTypeListener;

    public interface CardTypeListener {
        void onCardType(String type);

        void onCardCleared();
    }

    public FieldInputLayout(Context context, Field field, int defStyleAttr) {
        // Unlike CardInputLayout, the layout itself is themed with AppTheme and has no attribute
        // set.
        super(new ContextThemeWrapper(context, R.style.AppTheme),null, defStyleAttr);
        this.field = field;
        init(context);
    }

    private void createEditText(Context context) {
        final EditText editText = new EditText(new ContextThemeWrapper(context, R.style.AppTheme));
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.menu_height_54dp)
        ));
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_padding_large);
        editText.setPadding(padding, editText.getPaddingTop(), padding, editText.getPaddingBottom());
        editText.setCursorVisible(false);
        editText.setTextColor(ContextCompat.getColor(context, net.quarerio.pif.R.color.carbon));
        editText.setHintTextColor(ContextCompat.getColor(context, net.quarerio.pif.R.color.carbon));
        editText.setMaxLines(1);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Watcher for other fields that only clears the error on each edit. It shadows the
        // textWatcher field.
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
        // The card-number field gets a CardNumberWatcher built with this layout. Its
        // afterTextChanged only clears the error and reports no number.
        editText.addTextChangedListener(field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())
                ? new CardNumberWatcher(this, new CardNumberWatcher.CardNumberListener() {
            @Override
            public void onIncomplete() {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (cardTypeListener != null) {
                    cardTypeListener.onCardCleared();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setError(null);
            }
        }) : textWatcher);
        addView(editText);
    }

    private void init(Context context) {
        createEditText(context);
        bindField();
    }

    private void bindField() {
        if (field != null) {
            setHint(field.getTitulo());
            setKeyboardType(field.getTipoTeclado());
            setMaxLength(field.getLongCharacters());
            setValueDefault(field.getValor());
        }
    }

    /**
     * The card-number field always gets the phone keypad. Otherwise only "numeric" is treated
     * specially, and any other type string gives plain text.
     */
    private void setKeyboardType(final String type) {
        if (field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())) {
            getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            switch (type) {
                case "numeric":
                    getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }
        }
    }

    /**
     * setFilters replaces all filters. Nothing here narrows the card limit later, so 19 holds for
     * every card type.
     */
    private void setMaxLength(final int length) {
        if (field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())) {
            // 16 digits plus the separating spaces
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(19)};
            getEditText().setFilters(filters);
        } else {
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(length)};
            getEditText().setFilters(filters);
        }
    }

    /**
     * Null keeps the current text. Otherwise setText fires the watchers, including the card-number
     * watcher.
     */
    private void setValueDefault(final String value) {
        if (value != null) {
            if (getEditText() != null) {
                getEditText().setText(value);
            }
        }
    }

    /**
     * Needs a Field with validation. The next edit clears the message through the active watcher.
     */
    public void showValidationError() {
        setError(field.getValidation().getErrorMessage());
    }

    /**
     * An unselected option puts its label up as the error. A selected option is accepted only if
     * its code is visa or mastercard in any letter case; then the icon is shown and the listener
     * is told. Any other type loses the icon and gets a fixed error message, and the listener is
     * not notified.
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
            if (option.getCode().equalsIgnoreCase("visa") || option.getCode()
                    .equalsIgnoreCase("mastercard")) {
                Drawable icon = ContextCompat.getDrawable(getContext(),
                        ShoppingUtils.getCardDrawable(option.getCode()));
                getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                getEditText().setCompoundDrawablePadding(
                        getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));
                if (cardTypeListener != null) {
                    cardTypeListener.onCardType(option.getCode());
                }
            } else {
                getEditText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setError("Tarjeta no válida");
            }
        }
    }

    /**
     * Fields that are not required always pass. Card numbers lose their spaces and must be exactly
     * 16 digits, so a 15-digit number fails here. Other fields must match the Field's regex: an
     * empty value fails, and an empty regex accepts any non-empty value such as "abc".
     */
    public boolean isValid() {
        boolean isValid = true;
        if (field != null && field.getValidation() != null
                && field.getValidation().getRequerido()) {
            String value = getEditText().getText().toString();
            String patternExp = "";
            if (field.getId().equalsIgnoreCase(FormField.InputCardNumber.getId())) {
                patternExp = "[0-9]{16}";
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

    public void setImeNext() {
        if (getEditText() != null) {
            getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    public String getFieldId() {
        return field.getId();
    }

    public void setImeDone() {
        if (getEditText() != null) {
            getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Events that happen before this is set are dropped.
     */
    public void setCardTypeListener(CardTypeListener listener) {
        this.cardTypeListener = listener;
    }

    public interface TextChangedListener {
        void onTextEntered(String text);
    }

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
}
