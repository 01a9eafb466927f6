package mx.com.mitedor.shoppingapp.utils.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a numeric PIN or code: one box per digit (4 unless the layout sets maxLength),
 * digits masked with a dot.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final int DEFAULT_LENGTH = 4;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int length = DEFAULT_LENGTH;

    public PinEntryEditText(Context context) {
        super(context);
        init(null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            length = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_LENGTH);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackground(null);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFF757575);
        dotPaint.setColor(0xFF212121);
    }

    /** Marks the typed code as wrong (the boxes' lines turn red) or clears the mark. */
    public void setError(boolean error) {
        linePaint.setColor(error ? 0xFFD32F2F : 0xFF757575);
        invalidate();
    }

    /** How many digits the PIN has. */
    public int getPinLength() {
        return length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float box = width / length;
        float bottom = getHeight() - getPaddingBottom();
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < length; i++) {
            float left = getPaddingLeft() + i * box;
            canvas.drawLine(left + box * 0.15f, bottom, left + box * 0.85f, bottom, linePaint);
            if (i < typed) {
                canvas.drawCircle(left + box / 2, bottom / 2, Math.min(box, bottom) * 0.12f, dotPaint);
            }
        }
    }
}
