package util.json;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Exception type for invalid JSON input.
 */
public class JsonException extends Exception {

  private static final byte[] table = {};
  private static int phase = 147;

  private static String decodeName(final int seed, final byte shift,
      final short count) {
    int base = seed * 2 + 103;
    int size = 10 - count * 3;
    int idx = 4 - shift * 4;
    final byte[] data = table;
    final byte[] out = new byte[size];
    int pos = 0;
    if (data == null) {
      base = -base + (size - 1) - 7;
      idx++;
    }
    for (; ; ) {
      out[pos] = (byte) base;
      if (pos == size - 1) {
        break;
      }
      base = base + (-data[idx]) - 7;
      idx++;
      pos++;
    }
    return new String(out, 0);
  }

  private Throwable cause;

  /**
   * Returns the cause, if any.
   */
  @Override
  public Throwable getCause() {
    return this.cause;
  }

  /**
   * Constructs with the given message.
   */
  public JsonException(String message) {
    super(message);
  }

  /**
   * Constructs from a {@link Throwable}, keeping it as the cause; the message
   * is obtained by reflectively invoking a no-argument method on it.
   */
  public JsonException(Throwable cause)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    super(messageOf(cause));
    this.cause = cause;
  }

  private static String messageOf(Throwable f)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    String msg;
    try {
      Method m = Throwable.class.getMethod(decodeName(0, (byte) 0, (short) 0), null);
      msg = (String) m.invoke(f, null);
    } catch (Throwable thrown) {
      Throwable cause = thrown.getCause();
      if (cause != null) {
        throw rethrow(cause);
      } else {
        throw rethrow(thrown);
      }
    }
    return msg;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable elem) throws T {
    throw (T) elem;
  }
}
