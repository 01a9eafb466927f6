/*
 * Binds the four child views of a PropertyView, the index, name and value TextViews and the status
 * ImageView, from a source view. Each lookup's description text is decoded by the same rolling-XOR
 * routine as PropertyViewIcon_ViewBinding, but seeded with this class's own key and guarded by the
 * shared StringDecoder lock. unbind only releases the target and rejects a second call.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import util.CipherState.StringDecoder;
import butterknife.internal.Utils;

public class PropertyView_ViewBinding implements Unbinder {
  /**
   * This key differs from the one in PropertyViewIcon_ViewBinding, so the same input decodes
   * differently here.
   */
  private static long key = -1179248462991190683L;
  private PropertyView target;

  @UiThread
  public PropertyView_ViewBinding(PropertyView target, View source) {
    this.target = target;

    // Each interval argument is a platform call result combined with a constant; the decoder sees
    // only the resulting int.
    target.tvIndex = Utils.findRequiredViewAsType(source, ViewIds.tvIndex, decryptString("", (int)(ViewConfiguration.getLongPressTimeout() >> 16) + 1).intern(), TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tvName, decryptString("", KeyEvent.normalizeMetaState(0) + 1).intern(), TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, ViewIds.ivStatus, decryptString("", (int)(-TextUtils.lastIndexOf("", '0', 0, 0))).intern(), ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, ViewIds.tvValue, decryptString("", (int)(1 - TextUtils.indexOf("", ""))).intern(), TextView.class);
  }

  // Decodes an obfuscated string literal; the first four characters of the
  // prepared buffer act as a rolling mask for the rest.
  private static String decryptString(String data, int interval) {
    synchronized (StringDecoder.lock) {
      char[] dataBuffer = data != null ? data.toCharArray() : null;
      // prepare returns the buffer that the loop rewrites in place; its first four chars are the
      // mask and are not part of the output.
      char[] result = StringDecoder.prepare(key, dataBuffer, interval);

      StringDecoder.index = 4;
      while (StringDecoder.index < result.length) {
        StringDecoder.position = (StringDecoder.index - 4);
        // position is 0 at the first output character, so the key term is 0 there and grows by key
        // with each step.
        result[StringDecoder.index] = (char) (result[StringDecoder.index] ^ result[StringDecoder.index % 4] ^ StringDecoder.position * key);
        StringDecoder.index++;
      }

      return new String(result, 4, result.length - 4);
    }
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      // Unbinding drops only the target reference, since no listeners were attached.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
