package util.fault;

public class CodedException extends Exception {
  
  private int errorCode;
  private String detail;

  @Override
  public String getMessage() {
    switch (errorCode) {
      case 0:
        return decodeString(2, 16, '\u0000').intern() + errorCode + detail;
      case 1:
        return decodeString(18, 14, '\u0000').intern() + errorCode + detail;
      case 2:
        return decodeString(32, 22, '\u0000').intern() + errorCode + detail;
      case 3:
        return decodeString(54, 26, '\u0000').intern() + errorCode + detail;
      case 5:
        return decodeString(80, 26, '\ucb93').intern() + errorCode + detail;
      case 6:
        return decodeString(142, 32, '\u0000').intern() + errorCode + detail;
      case 7:
        return decodeString(106, 36, '\u40f6').intern() + errorCode + detail;
      case 8:
        return decodeString(174, 26, '\u5e59').intern() + errorCode + detail;
      case 9:
        return decodeString(200, 32, '\u0000').intern() + errorCode + detail;
      case 10:
        return decodeString(232, 32, '\ua787').intern() + errorCode + detail;
      case 11:
        return decodeString(264, 32, '\u8ab5').intern() + errorCode + detail;
      case 12:
        return decodeString(296, 33, '\u0000').intern() + errorCode + detail;
      default:
        return decodeString(329, 12, '\ua2d9').intern() + errorCode;
    }
  }

  // XOR-decodes a slice of keyChars using its index, keyLong and the seed
  private static String decodeString(final int offset, final int length, final char seed) {
    final char[] ca = new char[length];
    for (int i = 0; i < length; ++i) {
      ca[i] = (char)( ((int) keyChars[offset + i]) ^ (i * keyLong) ^ seed );
    }
    return new String(ca);
  }

  private static void initBytesB() {
    keyBytesB = new byte[] {
    };

    keyIntB = 0x0073;
  }

  private static void initBytesA() {
    keyBytesA = new byte[] {
    };

    keyIntA = 0x00f2;
  }

  static {
    initBytesB();
    initBytesA();

    keyLong = -7202974359572942L;

    keyChars = new char[] {
    };
  }

  private static byte[] keyBytesA;

  private static int keyIntA;

  private static byte[] keyBytesB;

  private static int keyIntB;

  private static long keyLong; 

  private static char[] keyChars; 


}
