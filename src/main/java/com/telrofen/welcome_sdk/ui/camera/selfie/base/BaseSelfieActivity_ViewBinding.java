/*
 * Binds views of a BaseSelfieActivity's layout to its fields and later releases the binding.
 * ivLogoTop is looked up with plain findViewById and can end up null. btnShutter goes through
 * Utils.findRequiredViewAsType, which throws when the view is missing or is not a Button. The
 * error description for that call is built at run time by decode. unbind drops the activity
 * reference and may be called once.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie.base;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import util.CipherState.CharCipher;
import butterknife.internal.Utils;

public class BaseSelfieActivity_ViewBinding implements Unbinder {
    private static int indexBase = -882940529;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int lengthOffset = 103;
    private static int charOffset = -246162354;
    /**
     * Non-null from construction until unbind; unbind relies on null to detect a second call.
     */
    private BaseSelfieActivity activity;

    @UiThread
    public BaseSelfieActivity_ViewBinding(BaseSelfieActivity baseSelfieActivity, View view) {
        this.activity = baseSelfieActivity;
        baseSelfieActivity.ivLogoTop = view.findViewById(ViewIds.ivLogoTop);
        baseSelfieActivity.btnShutter = Utils.findRequiredViewAsType(view, ViewIds.btnShutter, decode(Color.red(0) - 104, (short) (1 - Long.signum(SystemClock.elapsedRealtime())), 246162456 - TextUtils.indexOf("", "", 0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 882940529, (byte) (1 - Long.signum(SystemClock.uptimeMillis()))).intern(), Button.class);
    }

    // Rebuilds an obfuscated string from the lookup table, one delta-encoded char at a time
    private static String decode(int lengthSeed, short shift, int firstChar, int tableOffset, byte mask) {
        String result;
        // The cursor fields position, current, previous and count are static in CharCipher.
        // Holding the lock keeps concurrent decodes from overwriting each other's progress.
        synchronized (CharCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthOffset = BaseSelfieActivity_ViewBinding.lengthOffset;
            // The length is lengthSeed plus lengthOffset. Only a result of exactly -1 switches to
            // reading the real length from the table at indexBase + tableOffset.
            int length = lengthSeed + lengthOffset;
            boolean fromTable = length == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // byteTable takes precedence, and shortTable is read only when byteTable is
                    // null; the same choice is repeated for every character in the loop.
                    length = (byte) (bytes[indexBase + tableOffset] + lengthOffset);
                } else {
                    length = (short) (shortTable[indexBase + tableOffset] + lengthOffset);
                }
            }
            // A length of zero or less skips the loop and yields an empty string.
            if (length > 0) {
                // The cursor starts at the last entry of the run and moves backward, so entries
                // are consumed in reverse. When the length came from the table, the extra 1 keeps
                // the cursor off the length entry at indexBase + tableOffset.
                CharCipher.position = tableOffset + length - 2 + indexBase + (fromTable ? 1 : 0);
                // The first character comes from firstChar + charOffset rather than from the
                // table, so the loop reads only length - 1 entries.
                builder.append(CharCipher.current = (char) (firstChar + charOffset));
                CharCipher.previous = CharCipher.current;
                CharCipher.count = 1;
                while (CharCipher.count < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[CharCipher.position--];
                        // Each later character is the previous one plus the table entry after
                        // adding shift and XOR with mask. Because characters chain this way, one
                        // altered entry shifts every character that follows it.
                        CharCipher.current = (char) (CharCipher.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = shortTable[CharCipher.position--];
                        CharCipher.current = (char) (CharCipher.previous + ((short) (value + shift) ^ mask));
                    }
                    builder.append(CharCipher.current);
                    CharCipher.previous = CharCipher.current;
                    CharCipher.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

  @Override
  public void unbind() {
    // A second call finds activity already null and throws. The activity's view fields are left as
    // they are.
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
  }
}
