/*
 * Currency input field that reformats every edit as an amount whose typed digits are cents, and
 * can validate it against a minimum and a maximum. afterTextChanged detaches itself, rewrites the
 * text through CurrencyFormatter, runs validation when auto-validate is on, passes the text to a
 * TextChangedListener, and reattaches. Hints and errors go to the enclosing TextInputLayout when
 * one is found; otherwise errors go to the field itself. Auto-validate and error display come from
 * XML attributes or from the setters.
 */
package mx.com.mitedor.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import util.currency.CurrencyFormatter;

public class PaymentEditText extends TextInputEditText implements TextWatcher {

    /**
     * formattedText is the last text this class wrote, used to tell its own rewrites apart from
     * user edits.
     */
    private String previousText = "", formattedText = "";
    private AutoValidateListener autoValidateListener = null;
    private TextChangedListener textChangedListener = null;
    private TextInputLayout inputLayout;
    private boolean mIsAutoValidateEnable = false,
            mShowMessageError = false,
            initialChange = true;
    /**
     * A maxAmount of 0 disables the upper limit. minAmount defaults to 0, so by default only a
     * zero amount fails the lower check.
     */
    private double maxAmount = 0, minAmount = 0;
    private int lengthBeforeChange = 0;

    public PaymentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing the watcher first keeps the setText calls below, and those in validateAmount,
        // from re-entering this method; it is added back at the end.
        removeTextChangedListener(this);
        String text = this.getText().toString();
        Log.e("POS", "POS1: " +text);
        if (text.length() == 0) {
            this.setText("");
            this.initialChange = true;
            setHint("$0.00 *");
            this.formattedText = "";
        } else if (!text.equalsIgnoreCase(this.formattedText)) {
            this.formattedText = CurrencyFormatter.formatCurrency(
                    CurrencyFormatter.parseCurrency(s.toString())/ 100);
            setHint("Cantidad a pagar *");
            setText(this.formattedText);
            // Keeps the cursor at the end, where the next digit is appended.
            this.setSelection(this.formattedText.length());
        }

        if (mIsAutoValidateEnable && !this.initialChange) validateAmount(this.formattedText);
        if (this.textChangedListener != null) {
            // The listener sees only non-empty text, and any exception it throws is discarded.
            try {
                if(!this.getText().toString().isEmpty())
                    this.textChangedListener.onTextChanged(this.getText().toString());
            } catch (Exception e) {
            }
        }
        addTextChangedListener(this);
        this.initialChange = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lengthBeforeChange = this.getText().toString().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void clearError() {
        try {
            // Clears only when the field or its layout shows an error. Exceptions, such as one
            // from no layout being found, are swallowed.
            if (getError() != null || getInputLayoutContainer().getError() != null) setErrorTextInputLayout(null);
        } catch (Exception ex) { }
    }

    public boolean validate() {
        // Validates the last formatted text, not the raw field contents.
        return validateAmount(this.formattedText);
    }

    // The typed digits are cents; an amount above the maximum drops its last digit
    private boolean validateAmount(String amount) {
        String message = null;
        boolean isValid;

        if (amount.isEmpty()) {
            message = getContext().getString(UiStrings.emptyAmountError);
            isValid = false;
        } else {
            Double pAmount = CurrencyFormatter.parseCurrency(amount)/ 100;
            // Example with minAmount 5 and maxAmount 100: 0 and 3.50 fail with the invalid
            // message, 50 passes, and 150 takes the over-maximum branch.
            if (pAmount != 0 && !(pAmount < minAmount)) {
                if (pAmount > maxAmount && maxAmount > 0) {
                    // This branch drops the last character of formattedText and reformats the
                    // rest. When it is reached through validate(), the watcher is attached, so
                    // this setText runs afterTextChanged again.
                    this.formattedText = this.formattedText.substring(0, this.formattedText.length() - 1);
                    String validatedText = CurrencyFormatter.formatCurrency(CurrencyFormatter.parseCurrency(this.formattedText) / 100);
                    setText(validatedText);
                    setSelection(validatedText.length());
                    // Here an empty string, not null, is passed on to setErrorTextInputLayout,
                    // while the listener still gets onInvalid.
                    message = "";
                    isValid = false;
                } else {
                    isValid = true;
                }
            } else {
                message = getContext().getString(UiStrings.invalidAmountError);
                isValid = false;
            }
        }

        if (this.autoValidateListener != null) {
            if (isValid) {
                this.autoValidateListener.onValid(this.formattedText);
            } else {
                this.autoValidateListener.onInvalid();
            }
        }

        // Errors are shown only when enabled; a null message clears an earlier one.
        if (mShowMessageError) setErrorTextInputLayout(message);

        return isValid;
    }

    /**
     * TextInputLayout places its edit text inside an inner frame, so the layout is usually the
     * grandparent. Deeper nesting is not found.
     */
    private TextInputLayout getInputLayoutContainer() {
        // A layout given through setEditLayout comes first.
        if (this.inputLayout != null) return this.inputLayout;
        if(this.getParent() != null ) {
            if(this.getParent() instanceof TextInputLayout)
                return (TextInputLayout) this.getParent();
            else if(this.getParent().getParent() != null && this.getParent().getParent() instanceof TextInputLayout)
                return (TextInputLayout) this.getParent().getParent();
            else
                return null;
        } else
            return null;
    }

    private void setErrorTextInputLayout(String message) {
        if (getInputLayoutContainer() != null) {
            getInputLayoutContainer().setError(message);
        } else {
            setError(message);
        }
    }

    private void setHint(String hint) {
        if (getInputLayoutContainer() != null) {
            getInputLayoutContainer().setHint(hint);
        }
    }

    //Getters and Setters
    public AutoValidateListener getAutoValidate() {
        return this.autoValidateListener;
    }

    @Override
    public CharSequence getHint() {
        // Falls back to the layout's hint, because setHint in this class writes only to the
        // TextInputLayout.
        if (super.getHint() == null && getInputLayoutContainer() != null)
            return getInputLayoutContainer().getHint();
        else
            return super.getHint();
    }

    public double getMinMount() {
        return this.minAmount;
    }

    /**
     * Reads the current text directly, with the same divide-by-100 rule used when formatting.
     */
    public double getMount() {
        return CurrencyFormatter.parseCurrency(this.getText().toString()) / 100;
    }

    public void setAutoValidate(AutoValidateListener autoValidateListener) {
        this.autoValidateListener = autoValidateListener;
    }

    public interface AutoValidateListener {
        void onInvalid();

        void onValid(String amount);
    }

    public void setEditLayout(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    public void setMaxMount(double max) {
        this.maxAmount = max;
    }

    public void setMinMount(double min) {
        this.minAmount = min;
    }

    public void setOnTextChanged(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface TextChangedListener {
        void onTextChanged(String text);
    }

    public void setmIsAutoValidateEnable(boolean isAutoValidateEnable) {
        this.mIsAutoValidateEnable = isAutoValidateEnable;
    }

    public void setmShowMessageError(boolean mShowMessageError) {
        this.mShowMessageError = mShowMessageError;
    }

    private void configureInput() {
        setMaxLines(1);
        // Number input keeps the keyboard to digits; currency formatting characters are added by
        // afterTextChanged.
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Both flags default to false when absent.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, UiStyleables.paymentEditText, 0, 0);
            try {
                mIsAutoValidateEnable = a.getBoolean(UiStyleables.paymentEditTextAutoValidate, false);
                mShowMessageError = a.getBoolean(UiStyleables.paymentEditTextShowMessageError, false);
            } catch (Exception ignored) {
            } finally {
                a.recycle();
            }
        }

        // The watcher is registered and the input configured whether or not attributes were given.
        this.addTextChangedListener(this);
        configureInput();
    }
}
