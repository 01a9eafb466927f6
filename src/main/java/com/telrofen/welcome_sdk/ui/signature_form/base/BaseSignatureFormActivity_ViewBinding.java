/*
 * Binds the signature form activity's signatureView the way ButterKnife bindings do. The
 * one-argument constructor uses the activity's decor view as the root, and the two-argument one
 * looks up ViewIds.signatureView there and assigns the field. The description passed to the lookup
 * is produced by a local decryptString that mixes in this class's static key fields. unbind can
 * run only once and throws if called again.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.SignatureView;

import butterknife.internal.Utils;
import util.CipherState.EncodeState;
public class BaseSignatureFormActivity_ViewBinding implements Unbinder {
    private BaseSignatureFormActivity target;
    private static int stateC;
    /**
     * stateC, xorKeyChar and xorKeyLong are all XORed into every character this class's
     * decryptString produces.
     */
    private static char xorKeyChar = 14263;
    private static long xorKeyLong;

    // Decodes an obfuscated string with a seeded key stream.
    private static String decryptString(String keySeed, char keyChar, String stateSeed, String data, int offset) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] stateChars = stateSeed != null ? stateSeed.toCharArray() : null;
        char[] keySeedChars = keySeed != null ? keySeed.toCharArray() : null;
        // The shared static EncodeState counter makes the lock necessary;
        // BaseSignatureFormActivity's decryptString takes the same lock.
        synchronized (EncodeState.lock) {
            char[] key = keySeedChars.clone();
            char[] state = stateChars.clone();
            key[0] = (char) (keyChar ^ key[0]);
            state[2] += (char) offset;
            int length = dataChars.length;
            char[] text = new char[length];
            EncodeState.index = 0;
            while (EncodeState.index < length) {
                int seedSlot = (EncodeState.index + 2) % 4;
                int slot = (EncodeState.index + 3) % 4;
                char next = EncodeState.value = (char) ((key[EncodeState.index % 4] * 32718 + state[seedSlot]) % 65535);
                state[slot] = (char) ((key[slot] * 32718 + state[seedSlot]) / 65535);
                key[slot] = next;
                text[EncodeState.index] = (char) (dataChars[EncodeState.index] ^ key[slot] ^ BaseSignatureFormActivity_ViewBinding.xorKeyLong
                        ^ BaseSignatureFormActivity_ViewBinding.stateC ^ BaseSignatureFormActivity_ViewBinding.xorKeyChar);
                ++EncodeState.index;
            }
            return new String(text);
        }
    }

    @UiThread
    public BaseSignatureFormActivity_ViewBinding(BaseSignatureFormActivity target) {
        // The decor view is the root of the whole window, so the view lookup covers the content
        // set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSignatureFormActivity_ViewBinding(BaseSignatureFormActivity target, View source) {
        this.target = target;
        int viewId = ViewIds.signatureView;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // findRequiredViewAsType throws if the view is missing or not a SignatureView, and uses
        // the description string in its error message.
        target.signatureView = Utils.findRequiredViewAsType(source, viewId, decryptString("",
                (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), "", "",
                ((Color.blue(0) + 1667171053))).intern(), SignatureView.class);
    }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently succeeding.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
