/*
 * Holds a token's type, label, data and length. getData and getLength return only on a parity test
 * over the static counter and lastResult, which every Token shares. clear scrambles the data and
 * resets the label and type.
 */
package util.provisioning;

import util.codec.ArrayCodec;

public class Token {
  private static int lastResult;
  private static int counter = 1;

  private byte[] data;
  private String label;
  private int length;
  private int type;

  public Token(int type, String label, byte[] data, int length) {
    this.type = type;
    this.label = label;
    this.data = data;
    this.length = length;
  }

  public byte[] getData() {
    int current = counter;
    int checkVal = 5;
    int andPart = current & checkVal;
    int orPart = current | checkVal;
    // result is counter + 5; from counter 1 it is 6, which is even, so data is returned.
    int result = andPart - ~(orPart) - 1;

    lastResult = result % 128;

    if (result % 2 != 0) {
      throw null;
    }
    return this.data;
  }

  public int getLength() {
    int factor = lastResult;
    int transform1 = 13;
    int step1 = factor & transform1;
    int step2 = factor ^ transform1;
    int step3 = step2 | step1;
    int step4 = step3 << 1;
    int step5 = ~step1;
    int step6 = factor | transform1;
    int step7 = step6 & step5;
    int step8 = step4 - step7;

    counter = step8 % 128;
    int value = this.length;
    int step9 = factor & 63;
    // step8 is lastResult + 13 and step10 is lastResult + 63, so the length comes back only when
    // lastResult is even; the default 0 gives 63 and leaves counter at 63.
    int step10 = step9 + (factor ^ 63 | step9);
    counter = step10 % 128;
    boolean valid = (step10 % 2 != 0);
    if (!valid) {
      throw null;
    }
    return value;
  }

  public void clear() {
    int step1 = counter;
    int resultCalc = step1 + 95 - 1 - 1;

    lastResult = resultCalc % 128;

    ArrayCodec.scrambleBytes(this.data);

    // length and the data reference keep their values.
    label = null;
    type = -1;

    int v1 = counter;
    int v2 = 51;
    int v3 = (v1 & v2) - ~(v1 | v2) - 1;

    lastResult = v3 % 128;
  }
}
