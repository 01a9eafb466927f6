/*
 * Binds three text views and the close button of a RecogDataDialog, and routes the button's clicks
 * to CloseClickListener. Every lookup uses Utils.findRequiredView or findRequiredViewAsType, which
 * throw when a view is missing, and the error description for each lookup is produced by decode.
 * unbind clears only the dialog reference.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.recog_response_data;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import java.io.UnsupportedEncodingException;

import util.CipherState.ByteCipher;
import butterknife.internal.Utils;

public class RecogDataDialog_ViewBinding implements Unbinder {
    private static int charShift = 208;
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static char[] table = {};
    /**
     * Non-null until unbind; unbind treats null as already cleared.
     */
    private RecogDataDialog target;
    /**
     * Keeps the close button the listener was attached to; unbind neither clears this field nor
     * removes the listener.
     */
    private View closeButton;

    @UiThread
    public RecogDataDialog_ViewBinding(RecogDataDialog recogDataDialog, View view) throws UnsupportedEncodingException {
        this.target = recogDataDialog;
        recogDataDialog.txtSpoofConfidence = Utils.findRequiredViewAsType(view, ViewIds.txtSpoofConfidence, decode(null, null, 127 - (KeyEvent.getMaxKeyCode() >> 16), "").intern(), TextView.class);
        recogDataDialog.txtBlurriness = Utils.findRequiredViewAsType(view, ViewIds.txtBlurriness, decode(null, null, TextUtils.getTrimmedLength("") + 127, "").intern(), TextView.class);
        recogDataDialog.txtBrightness = Utils.findRequiredViewAsType(view, ViewIds.txtBrightness, decode(null, null, TextUtils.indexOf("", "") + 127, "").intern(), TextView.class);
        this.closeButton = Utils.findRequiredView(view, ViewIds.btnClose, decode(null, null, View.MeasureSpec.getSize(0) + 127, "").intern());
        // The listener holds its own dialog reference, so clicks still reach onBtnCloseClicked
        // after unbind clears target.
        this.closeButton.setOnClickListener(new CloseClickListener(recogDataDialog));
    }

    // Rebuilds an obfuscated string by reading the encoded indices in reverse through the lookup table
    private static String decode(String chars, int[] codes, int shift, String encoded) throws UnsupportedEncodingException {
        byte[] bytes = encoded != null ? encoded.getBytes("") : null;
        char[] charArray = chars != null ? chars.toCharArray() : null;
        String result;
        // ByteCipher's index and length are static. The lock keeps concurrent decodes from
        // interleaving their progress.
        synchronized (ByteCipher.lock) {
            char[] table = RecogDataDialog_ViewBinding.table;
            int charShift = RecogDataDialog_ViewBinding.charShift;
            // useBytes takes precedence over useChars, and the codes array is used only when both
            // are false. With both flags true as initialized, the byte path runs and the other two
            // are never reached.
            if (useBytes) {
                char[] decoded = new char[ByteCipher.length = bytes.length];
                ByteCipher.index = 0;
                while (ByteCipher.index < ByteCipher.length) {
                    int current = ByteCipher.index;
                    // Output slot i reads input slot length - 1 - i, so the output is the input in
                    // reverse order, mapped through table. In the byte path shift is added to the
                    // input value before the lookup, and charShift is subtracted from the
                    // looked-up char. For example, with three input bytes, decoded[0] comes from
                    // bytes[2] and decoded[2] from bytes[0].
                    decoded[current] = (char) (table[bytes[ByteCipher.length - 1 - current] + shift] - charShift);
                    ByteCipher.index = current + 1;
                }
                return new String(decoded);
            }
            if (useChars) {
                char[] decoded = new char[ByteCipher.length = charArray.length];
                ByteCipher.index = 0;
                while (ByteCipher.index < ByteCipher.length) {
                    int current = ByteCipher.index;
                    // Reverses the input the same way, but this path subtracts shift instead of
                    // adding it.
                    decoded[current] = (char) (table[charArray[ByteCipher.length - 1 - current] - shift] - charShift);
                    ByteCipher.index = current + 1;
                }
                return new String(decoded);
            }
            char[] decoded = new char[ByteCipher.length = codes.length];
            ByteCipher.index = 0;
            while (ByteCipher.index < ByteCipher.length) {
                int current = ByteCipher.index;
                // The codes array follows the char path's rule: reversed order, with shift
                // subtracted before the lookup.
                decoded[current] = (char) (table[codes[ByteCipher.length - 1 - current] - shift] - charShift);
                ByteCipher.index = current + 1;
            }
            result = new String(decoded);
        }
        return result;
    }

  @Override
  public void unbind() {
    // A second call throws because target is already null.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
