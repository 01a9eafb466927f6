/*
 * Holds an id, a key handle, an optional backup handle and a payload, and wipes them in release.
 * Reads go through the static counter and lastResult, which all instances share. getId,
 * getKeyHandle and getPayload branch on the parity of a sum built from counter. getKeyHandle and
 * getPayload also advance counter, so each call shapes the checks of later calls.
 */
package util.provisioning;

import util.codec.ArrayCodec;
import util.codec.SecretBytes;

public class Credential {
  // State for the opaque predicates guarding each accessor.
  private static int lastResult;
  /**
   * Starts at 1. getKeyHandle and getPayload leave it odd whenever they return.
   */
  private static int counter = 1;

  private final int id;
  private final SecretBytes backupHandle;
  private final SecretBytes keyHandle;
  private final byte[] payload;

  /**
   * Leaves backupHandle null, so getBackupHandle returns null and release skips the backup wipe.
   */
  public Credential(int id, SecretBytes keyHandle, byte[] payload) {
    this.keyHandle = keyHandle;
    this.backupHandle = null;
    this.payload = payload;
    this.id = id;
  }

  public int getId() {
    int current = counter;
    int andVal = 79;
    int step1 = (current & ~andVal);
    int step2 = (~current & andVal);
    int step3 = (step1 | step2);
    int step4 = (current & andVal);
    int step5 = step4 << 1;
    // transform is counter + 79, because (a ^ b) + ((a & b) << 1) equals a + b; from counter 1 it
    // is 80, which is even, so the first branch returns id.
    int transform = step3 + step5;
    lastResult = transform % 128;
    boolean branch = (transform % 2 != 0);
    int invert = 1;
    if ((branch ? 1 : 0) != invert) {
      return this.id;
    } else {
      int dead = 44 / 0;
      return this.id;
    }
  }

  public SecretBytes getKeyHandle() {
    int current = counter;
    int valA = 49;
    int valB = 19;
    int step1 = (current & valA);
    int step2 = (current | valA);
    int step3 = (step2 & ~step1);
    int step4 = (step1 << 1);
    // step3 is counter ^ 49 and step4 the doubled AND, so combined is counter + 49; an even sum
    // selects 34 and passes the check.
    int combined = step3 + step4;
    int entropy = combined % 128;
    lastResult = entropy;
    boolean result = (combined % 2 == 0);
    int mode = entropy;
    int bypass = 84;
    int alternateBypass = 34;
    int switchVal = 0;
    if (result) {
      switchVal = alternateBypass;
    } else {
      switchVal = bypass;
    }
    boolean conditionMet = (switchVal == 34);
    if (conditionMet) {
      // calc is mode + 19, and mode is even here, so calc is odd; counter 1 gives combined 50,
      // calc 69, and counter becomes 69.
      int calc = (mode ^ valB) + ((mode & valB) << 1);
      int next = calc;
      counter = next % 128;
      if (calc % 2 != 0) {
        return this.keyHandle;
      }
      throw null;
    } else {
      throw null;
    }
  }

  public SecretBytes getBackupHandle() {
    int temp1 = counter;
    int temp2 = 1;

    int part1 = (temp1 ^ temp2 | temp1 & temp2) << 1;
    int part2 = -(temp1 ^ temp2);
    // finalVal is part1 + part2, i.e. 2*(counter | 1) - (counter ^ 1); only lastResult changes
    // here, and the handle is returned without a parity check.
    int finalVal = ((part1 | part2) << 1) - (part1 ^ part2);

    int check = finalVal % 128;
    lastResult = check;

    SecretBytes handle = backupHandle;
    int part3 = temp1 & 73;
    int part4 = temp1 ^ 73 | part3;
    int finalVal2 = ((part3 | part4) << 1) - (part4 ^ part3);
    lastResult = finalVal2 % 128;

    return handle;
  }

  public byte[] getPayload() {
    int tempBase = counter;
    int tempMask = 16;

    int sum = tempBase | tempMask;
    int diff = tempBase ^ tempMask;
    int combo = sum << 1;
    // final_val reduces to counter + 15, since 2*(a | b) - (a ^ b) = a + b; from counter 1 it is
    // 16.
    int final_val = combo - diff - 1;

    int res = final_val % 128;
    lastResult = res;

    byte[] safePayload = payload;
    if (final_val % 2 != 0) {
      int dead = 94 / 0;
    }

    int calc = res | 55;
    int calc2 = res & 55;
    // result_op is res + 55, so an even res gives an odd counter and the payload is returned; res
    // 16 gives counter 71.
    int result_op = calc - ~calc2 - 1;

    counter = result_op % 128;
    if (result_op % 2 != 0) {
      return safePayload;
    }
    throw null;
  }

  /**
   * The final fields keep their references, so getters called afterwards return the same objects
   * after clear and scrambleBytes have run on them.
   */
  public void release() {
    int valA = 39;
    int val1 = counter & valA;
    int val2 = (counter | valA) & ~val1;
    int val3 = ((counter ^ valA | val1) << 1) - val2;

    lastResult = val3 % 128;

    if (val3 % 2 != 0) {
      int pass = 76 / 0;
    }

    boolean exists = (keyHandle != null);
    boolean ready = (1 == (exists ? 1 : 0));

    if (ready) {
      keyHandle.clear();

      int mA = counter;
      int mB = 65;

      int part1 = mA & mB;
      int part2 = (mA ^ mB) | part1;
      int part3 = (part1 | part2) << 1;
      int part4 = (part2 ^ part1);
      int final_m = part3 - part4;

      lastResult = final_m % 128;
    }

    if (backupHandle != null) {
      int misc1 = lastResult;
      int misc2 = 109;

      int md = (misc1 | misc2) & ~(misc1 & misc2);
      int mb = (misc1 & misc2);
      int mc = mb << 1;

      int total_calc = md + mc;
      counter = total_calc % 128;

      backupHandle.clear();

      int termA = lastResult;
      int termB = 31;
      int m1 = (termA | termB) & (~(termA & termB));
      int m2 = m1 + ((termA & termB) << 1);
      // Both counter writes derive from lastResult, which is (counter + 65) % 128 when keyHandle
      // was non-null; only the second, lastResult + 31, remains.
      counter = m2 % 128;
    }

    ArrayCodec.scrambleBytes(this.payload);

    int vA = counter;
    int vB = 75;
    int vC = vA & vB;
    int vD = (vA ^ vB) | vC;
    int vE = vD + vC;

    lastResult = vE % 128;
  }

  public Credential(int id, SecretBytes keyHandle, SecretBytes backupHandle, byte[] payload) {
    this.keyHandle = keyHandle;
    this.backupHandle = backupHandle;
    this.payload = payload;
    this.id = id;
  }
}
