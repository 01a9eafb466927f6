// Stand-in for the EditTextField widget (com.optimus:edittextfield, not served): a plain
// AppCompat text field; the clear button of the original is left out.
package com.optimus.edittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextField extends AppCompatEditText {

    public EditTextField(Context context) {
        super(context);
    }

    public EditTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
