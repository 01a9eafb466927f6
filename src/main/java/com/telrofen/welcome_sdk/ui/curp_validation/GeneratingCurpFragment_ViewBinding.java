/*
 * Binds the fragment's icon, title and subtitle views from a layout root, and clears them again on
 * unbind. The constructor looks up each view by id and type, passing text built by decode as the
 * description used when a view is missing. unbind nulls the views and the target, so a second
 * unbind fails.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import java.io.UnsupportedEncodingException;

import util.CipherState.DecodeState;
import butterknife.internal.Utils;

public class GeneratingCurpFragment_ViewBinding implements Unbinder {

    /**
     * The pool of chars that decode slices by offset and length.
     */
    private static char[] encodedChars = {};

    /**
     * Copies params[1] chars starting at params[0] from the pool. It then applies, in order,
     * unmasking when a mask is given, a left rotation by params[3], an optional reversal, and
     * subtraction of params[2] from each char. All steps run under DecodeState.lock because the
     * loop index lives in a shared static field.
     */
    private static String decode(boolean reverse, String mask, int[] params) throws UnsupportedEncodingException {
        byte[] maskBytes = mask != null ? mask.getBytes("") : null;
        String result;
        synchronized (DecodeState.lock) {
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = GeneratingCurpFragment_ViewBinding.encodedChars;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] unmasked = new char[length];
                DecodeState.index = 0;
                char previous = '\0';
                while (DecodeState.index < length) {
                    int index = DecodeState.index;
                    if (maskBytes[index] == 1) {
                        // Each output char is twice the input, plus the mask bit, minus the
                        // previous output; for example, input 5 with mask 1 and previous 3 gives
                        // 10 + 1 - 3 = 8.
                        unmasked[index] = (char) ((chars[index] << 1) + 1 - previous);
                    } else {
                        unmasked[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = unmasked[index];
                    DecodeState.index = index + 1;
                }
                chars = unmasked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Moves the first rotation chars to the end; with length 5 and rotation 2, abcde
                // becomes cdeab.
                int rest = length - rotation;
                System.arraycopy(copy, 0, chars, rest, rotation);
                System.arraycopy(copy, rotation, chars, 0, rest);
            }
            if (reverse) {
                char[] reversed = new char[length];
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    int index = DecodeState.index;
                    reversed[index] = chars[length - index - 1];
                    DecodeState.index = index + 1;
                }
                chars = reversed;
            }
            // A shift of zero or less leaves the chars unchanged.
            if (shift > 0) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    int index = DecodeState.index;
                    chars[index] -= params[2];
                    DecodeState.index = index + 1;
                }
            }
            result = new String(chars);
        }
        return result;
    }

    @UiThread
    public GeneratingCurpFragment_ViewBinding(GeneratingCurpFragment target, View source) throws UnsupportedEncodingException {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the description, when the id
        // is absent or the view has a different type.
        target.ivIcon = Utils.findRequiredViewAsType(source, ViewIds.ivIconId, decode(true, null, new int[]{}).intern(), ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds.tvTitleId, decode(true, "", new int[]{}).intern(), TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, ViewIds.tvSubtitleId, decode(true, "", new int[]{}).intern(), TextView.class);
    }

    /**
     * Non-null while bound; unbind sets it to null so that a repeated call can be detected.
     */
    private GeneratingCurpFragment target;

    @Override
    @CallSuper
    public void unbind() {
        GeneratingCurpFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views, so a second unbind hits the check above.
        this.target = null;

        // Leaves the fragment holding no references to the bound views after unbinding.
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
    }
}
