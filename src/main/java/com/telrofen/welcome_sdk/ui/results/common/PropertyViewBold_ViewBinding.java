/*
 * Looks up the name and value TextViews of a PropertyViewBold inside a source view and stores them
 * in the target's fields. Each lookup passes a description string that ButterKnife's
 * findRequiredViewAsType puts in its error when the view is missing or has the wrong type. That
 * string is produced at run time by decryptString, a Feistel-style decoder over int pairs that
 * shares state through BlockCipher. unbind only forgets the target, and it throws if called twice.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.text.AndroidCharacter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import util.CipherState.BlockCipher;
import butterknife.internal.Utils;

public class PropertyViewBold_ViewBinding implements Unbinder {
  private PropertyViewBold target;
  /**
   * Source of the round keys. Each call clones it, so permuteKey never alters this array; the
   * rounds read entries 0 to 15 and the final step reads 16 and 17.
   */
  private static int[] xteaKey = {};

  @UiThread
  public PropertyViewBold_ViewBinding(final PropertyViewBold target, final View source) {
    this.target = target;
    // The second argument of decryptString caps the decoded length; the expression only supplies
    // that int.
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tvName, decryptString(new int[]{}, (int)('>' - AndroidCharacter.getMirror('0'))).intern(), TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, ViewIds.tvValue, decryptString(new int[]{}, (int)(15 + View.getDefaultSize(0, 0))).intern(), TextView.class);
  }

  // Decodes an obfuscated string literal with a 16-round Feistel block cipher;
  // each int pair of the input yields four characters.
  private static String decryptString(int[] data, int adjust) {
    synchronized (BlockCipher.lock) {
      char[] buffer = new char[4];
      // The output holds two chars per input int, so n ints give 2n chars, which are later cut to
      // adjust.
      char[] result = new char[data.length << 1];
      int[] xteaCopyKey = xteaKey.clone();
      BlockCipher.index = 0;
      while (BlockCipher.index < data.length) {
        // Each int is split into its high and low 16-bit halves and rejoined, so left and right
        // equal the two input ints.
        buffer[0] = (char) (data[BlockCipher.index] >> 16);
        buffer[1] = (char) data[BlockCipher.index];
        buffer[2] = (char) (data[BlockCipher.index+1] >> 16);
        buffer[3] = (char) data[BlockCipher.index+1];
        BlockCipher.left = ((buffer[0] << 16) + buffer[1]);
        BlockCipher.right = ((buffer[2] << 16) + buffer[3]);
        // The key copy is permuted before and after every block, so each block sees a different
        // key state and the blocks must be decoded in order.
        BlockCipher.permuteKey(xteaCopyKey);
        int a = 0;
        // Sixteen rounds: XOR left with round key a, mix it into right through roundFunction, then
        // swap the halves.
        while (a < 16) {
          BlockCipher.left ^= xteaCopyKey[a];
          BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left) ^ BlockCipher.right;
          int swap = BlockCipher.left;
          BlockCipher.left = BlockCipher.right;
          BlockCipher.right = swap;
          a++;
        }
        // Undoes the last round's swap before the two final key XORs, as in a standard Feistel
        // layout.
        int swap = BlockCipher.left;
        BlockCipher.left = BlockCipher.right;
        BlockCipher.right = swap;
        BlockCipher.right ^= xteaCopyKey[16];
        BlockCipher.left ^= xteaCopyKey[17];
        // The unsigned shift keeps sign bits out of the high half.
        buffer[0] = (char) (BlockCipher.left >>> 16);
        buffer[1] = (char) BlockCipher.left;
        buffer[2] = (char) (BlockCipher.right >>> 16);
        buffer[3] = (char) BlockCipher.right;
        BlockCipher.permuteKey(xteaCopyKey);
        result[(BlockCipher.index << 1)] = buffer[0];
        result[(BlockCipher.index << 1)+1] = buffer[1];
        result[(BlockCipher.index << 1)+2] = buffer[2];
        result[(BlockCipher.index << 1)+3] = buffer[3];
        // Advances two ints, one 64-bit block, per pass; each block writes four chars starting at
        // index * 2.
        BlockCipher.index +=2;
      }
      // Only the first adjust chars are returned, which trims the block padding; adjust must not
      // exceed 2n.
      return new String(result, 0, adjust);
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
