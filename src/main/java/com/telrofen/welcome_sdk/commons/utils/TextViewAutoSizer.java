/*
 * Keeps a weak map from each TextView to the pixel text size that saveTextSize recorded.
 * refreshAutoSize turns auto-sizing off and puts that size back. If the view had a usable uniform
 * range, it then turns auto-sizing back on with the same minimum, maximum and step, so sizing
 * starts again from the saved size. Without an earlier saveTextSize, the restore step does
 * nothing.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.WeakHashMap;

/**
 * Stores the text size of a {@link TextView} and re-applies its auto-size
 * configuration starting from the stored size, keeping the min/max text size.
 */
public final class TextViewAutoSizer {
    
    /**
     * Weak keys let a view be collected once nothing else refers to it.
     */
    private static WeakHashMap<TextView, Float> originalTextSizes = new WeakHashMap<>();

    private
    static void restoreTextSize(TextView textView) {
        final Float originalTextSize = originalTextSizes.get(textView);
        // Restores only when a size was saved, and intValue drops the fraction, so 42.7px is set
        // back as 42px.
        if ((originalTextSize != null ? '=' : '$') != '$') {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize.intValue());
        }
    }

    public static void refreshAutoSize(TextView textView) {
        // Type 0 means auto-sizing is off, so only the saved size is put back.
        if (TextViewCompat.getAutoSizeTextType(textView) == 0) {
            restoreTextSize(textView);
            return;
        }
        int minSize = TextViewCompat.getAutoSizeMinTextSize(textView);
        int maxSize = TextViewCompat.getAutoSizeMaxTextSize(textView);
        int stepSize = TextViewCompat.getAutoSizeStepGranularity(textView);
        // canResize stays true only when minSize is above 0 and maxSize is larger; for example,
        // min 0 or min 12 with max 12 leaves auto-sizing off.
        int minSizeFlag = (minSize > 0 ? 'O' : 'A') != 'A' ? 85 : '.';
        boolean canResize = maxSize > minSize;
        if ((minSizeFlag != '.' ? 'L' : 20) == 20) {
            canResize = false;
        }

        // A negative step is replaced by 1 before it is passed back.
        if (stepSize < 0) {
            stepSize = 1;
        }
        // Auto-sizing is turned off before the restore so the saved size is not overridden by the
        // current configuration.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        restoreTextSize(textView);
        if (canResize) {
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            textView.requestLayout();
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, stepSize, TypedValue.COMPLEX_UNIT_PX);
        }
    }

    public static void saveTextSize(TextView textView) {
        originalTextSizes.put(textView, textView.getTextSize());
    }
}
