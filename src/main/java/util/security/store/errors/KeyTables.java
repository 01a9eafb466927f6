/*
 * AppException subclass that holds only static fields. Its static initializer fills an empty byte
 * table and sets value, then sets size, length and threshold.
 */
package util.security.store.errors;

import util.security.store.base.AppException;

public class KeyTables extends AppException {

  private static byte[] data = null;

  private static int value;

  private static int size;

  private static int length;

  private static long threshold;

  static {
    initialize();
    size = 0;
    length = 1;
    threshold = -6324337422873234949L;
  }

  // Fills the byte table
  private static void initialize() {
    data = new byte[] {};
    value = 240;
  }

}
