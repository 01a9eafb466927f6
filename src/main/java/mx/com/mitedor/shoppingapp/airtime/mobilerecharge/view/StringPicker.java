/*
 * Wraps a NumberPicker in a vertical LinearLayout so a list can be chosen by index. setValues
 * fills two parallel arrays from the product list, labels for the wheel and values for
 * getCurrentValue, then sets the range to 0..n-1. The picker index is the shared key between the
 * arrays, so setValues must run before getCurrentValue.
 */
package mx.com.mitedor.shoppingapp.airtime.mobilerecharge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import util.carrier.CarrierProductModel;

public class StringPicker extends LinearLayout {
    private NumberPicker picker;
    private String[] values;
    private String[] displayValues;

    public StringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPicker(context, attrs);
    }

    private void setupPicker(Context context, AttributeSet attrs) {
        // The layout's XML attributes also go to the inner picker; blocking descendant focus keeps
        // its text field from taking focus.
        picker = new NumberPicker(context, attrs);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker);
        setOrientation(VERTICAL);
    }

    public int getCurrent() {
        return picker.getValue();
    }

    public String getCurrentValue() {
        return values[getCurrent()];
    }

    public void setCurrent(int current) {
        picker.setValue(current);
    }

    /**
     * An empty array gives a maximum of -1, which NumberPicker rejects; that and any other failure
     * is rethrown wrapped in a RuntimeException. For three labels the range becomes 0..2.
     */
    public void setDisplayValues(String[] displayValues) {
        this.displayValues = displayValues;
        try {
            picker.setMaxValue(displayValues.length - 1);
            picker.setMinValue(0);
            picker.setDisplayedValues(displayValues);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Index i of both arrays comes from the same model, so when the wheel shows the second
     * product's screen name at index 1, getCurrentValue returns that product's analytics name.
     */
    public void setValues(List<CarrierProductModel> results) {
        values = new String[results.size()];
        displayValues = new String[results.size()];
        for (int i = 0; i < results.size(); i++) {
            CarrierProductModel model = results.get(i);
            values[i] = model.getAnalyticsName();
            displayValues[i] = model.getScreenName();
        }
        setDisplayValues(displayValues);
    }

    public void setWrapSelectorWheel(boolean wrap) {
        picker.setWrapSelectorWheel(wrap);
    }
}
