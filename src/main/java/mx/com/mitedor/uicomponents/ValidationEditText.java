package mx.com.mitedor.uicomponents;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A required form field: it is valid when it has text. Once given an amount range (setMinMount/setMaxMount) it is an
 * amount field: valid when its amount ({@link #getMount()}, "$1,234.50" reads as 1234.5) lies within the range (a
 * maximum of 0 means no maximum). With {@link #setAutoValidate} the listener hears the outcome after every edit.
 */
public class ValidationEditText extends TextInputEditText {

    /** Told after each edit whether the field is valid. */
    public interface OnValidationListener {
        void onInvalid();

        void onValid(String text);
    }

    private boolean amountField;
    private double minAmount;
    private double maxAmount;
    private OnValidationListener validationListener;

    public ValidationEditText(Context context) {
        super(context);
        init();
    }

    public ValidationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValidationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (validationListener != null) {
                    if (isValid()) {
                        validationListener.onValid(s.toString());
                    } else {
                        validationListener.onInvalid();
                    }
                }
            }
        });
    }

    /** Non-empty text, and for an amount field an amount within [min, max] (max 0 = unbounded). */
    public boolean isValid() {
        String text = getText() == null ? "" : getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (!amountField) {
            return true;
        }
        double amount = getMount();
        return amount >= minAmount && (maxAmount <= 0 || amount <= maxAmount);
    }

    /** The amount typed: digits and the decimal point of the text ("$1,234.50" -> 1234.5); 0 if none. */
    public double getMount() {
        String text = getText() == null ? "" : getText().toString().replaceAll("[^0-9.]", "");
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setMinMount(double min) {
        amountField = true;
        minAmount = min;
    }

    public void setMaxMount(double max) {
        amountField = true;
        maxAmount = max;
    }

    public void setAutoValidate(OnValidationListener listener) {
        validationListener = listener;
    }

    @Override
    public CharSequence getHint() {
        CharSequence hint = super.getHint();
        if (hint == null && getParent() != null && getParent().getParent() instanceof TextInputLayout) {
            return ((TextInputLayout) getParent().getParent()).getHint();
        }
        return hint;
    }
}
