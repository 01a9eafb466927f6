/*
 * Maps a numeric id to a Provisioner: 1 and 2 give KeyProvisioner, 3 ProvisioningHandler, and 5
 * OtpProvisioner. Any other id throws IllegalArgumentException with a message built by
 * decodeString. createProvisionerFor stores the connection and alias in static fields, then
 * delegates to createProvisioner, which reads them only for id 5. The opState and opCounter
 * arithmetic reduces to additions modulo 128 and never changes which object is returned or the
 * decoded text.
 */
package util.provisioning;

import util.http.HttpConnection;

public final class ProvisionerFactory {

  private static int opState;
  private static int opCounter = 1;

  private static byte[] encoded = {38, -84, -125, -77, -126, 126, -100, 83, -11, -82, 125, -75, -88, -122, -82, 127, 81,
      -22, -86, -122, -88, -84, -125, -77, 119, -80, -124, -82, 127, 81, -19, -84, -78, 127, -128, -84, -127, -88,
      127, -122, -118};
  private static int offset = 3;
  private static int key = -1625901567;
  private static short[] shortTable;
  private static int mask = 28678779;

  /**
   * Static, so calling createProvisioner directly with id 5 uses whatever the last
   * createProvisionerFor stored, or null before any such call.
   */
  private static HttpConnection provider;
  private static String alias;

  public static Provisioner createProvisioner(int id) {
    int state1 = (opCounter & 0x75);
    int state2 = (opCounter ^ 0x75);
    int state3 = (state1 | state2);
    int state5 = state1 + state3;
    opState = state5 % 128;

    Provisioner prov;

    if (id == 1 || id == 2) {
      prov = new KeyProvisioner(id);

      int interim1 = (opState & ~0x35) | (~opState & 0x35);
      int interim2 = ((opState & 0x35) << 1) + interim1;
      opCounter = interim2 % 128;
    } else if (id == 3) {
      prov = new ProvisioningHandler();

      int interim1 = (opCounter ^ 0x4f);
      int interim2 = ((opCounter & 0x4f) << 1);
      int interim3 = (interim1 - ~interim2 - 1);
      opState = interim3 % 128;
    } else if (id == 5) {
      prov = new OtpProvisioner(provider, alias);

      int interim1 = (opCounter & 0x17);
      int interim2 = (opCounter | 0x17);
      int interim3 = (interim2 & ~interim1);
      int interim4 = interim1 << 1;
      int interim5 = interim3 + interim4;
      opState = interim5 % 128;
    } else {
      // With offset 3, len -4 makes start -1, so the message length is read from the table.
      throw new IllegalArgumentException(decodeString(1625901567, (short) -23, -28678694, (byte) 106, -4).intern());
    }

    int interim1 = (opState ^ 0x47);
    int interim2 = (opState & 0x47);
    int interim3 = (interim1 | interim2) << 1;
    int interim5 = interim3 - interim1;
    opCounter = interim5 % 128;

    return prov;
  }

  public static synchronized Provisioner createProvisionerFor(int id, HttpConnection conn, String alias) {
    int state1 = (opCounter | 0x6b);
    int state2 = (~opCounter & 0x6b) | (opCounter & ~0x6b);
    int state3 = (state1 << 1);
    int state4 = state2 - 1;
    // state5 works out to opCounter + 107.
    int state5 = state3 - state4 - 1;
    opState = state5 % 128;

    // Both fields are written before delegating, so an id-5 provisioner gets this call's conn and
    // alias; other ids ignore them, but the values stay stored.
    ProvisionerFactory.provider = conn;
    ProvisionerFactory.alias = alias;

    Provisioner prov = createProvisioner(id);
    int after = opCounter + 79;
    opState = after % 128;
    return prov;
  }

  // Decodes a string from the embedded tables; a length of -1 reads it from the table.
  private static String decodeString(int seed, short initVal, int decodeKey, byte byteShift, int len) {
    StringBuilder sb = new StringBuilder();
    int shift = offset;
    // lengthFromTable depends on len + offset being -1, not on len alone; otherwise start is used
    // directly as the character count.
    int start = len + shift;
    int extra = 0;
    boolean lengthFromTable;
    if (start == -1) {
      lengthFromTable = true;
    } else {
      int stateA = opState + 27;
      opCounter = stateA % 128;
      lengthFromTable = false;
    }

    if (lengthFromTable) {
      byte[] table = encoded;
      if (table != null) {
        int stateA = opState + 1;
        opCounter = stateA % 128;
        // The length entry is at index key + seed, shifted by offset; a start of zero or less
        // yields an empty string.
        start = (byte) (table[key + seed] + shift);
      } else {
        start = (short) (shortTable[key + seed] + shift);
      }
    }

    if (start > 0) {
      int state = opState;
      int stateA = state + 123;
      opCounter = stateA % 128;
      // idx starts start - 2 entries past key + seed, plus one when the length came from the
      // table, and is decremented each pass, so the table is read backwards.
      int idx = seed + start - 2 + key;
      if (lengthFromTable) {
        state += 101;
        opCounter = state % 128;
        extra = 1;
      }
      idx += extra;

      // The first character comes from decodeKey + mask alone; each later one adds a delta to the
      // previous character, so one wrong entry shifts every character after it.
      char accum = (char) (decodeKey + mask);
      sb.append(accum);

      for (int i = 1; i < start; i++) {
        byte[] table = encoded;
        if (table != null) {
          int stateB = opCounter + 87;
          opState = stateB % 128;
          // The byte cast wraps table[idx] + initVal into -128..127 before the XOR with byteShift,
          // and += narrows the sum back to char.
          accum += (byte) (table[idx] + initVal) ^ byteShift;
          int stateC = opState + 9;
          opCounter = stateC % 128;
        } else {
          accum += (short) (shortTable[idx] + initVal) ^ byteShift;
        }
        idx--;
        sb.append(accum);
      }
    }

    return sb.toString();
  }
}
