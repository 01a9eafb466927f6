/*
 * Holds an ordered list of values and builds one from a LenientParser, accepting empty slots,
 * semicolon separators and a trailing separator. get goes through opt, which checks the index
 * against size; join and toString render each element with JsonLiteral.valueToString. Error and
 * separator strings are rebuilt at run time by decodeString from static tables. Several methods
 * read and overwrite the static phase and counter fields, which are shared by every instance.
 */
package util.json;

import java.util.Vector;

/**
 * JSON array with lenient parsing support.
 */
public class JsonArray {

  /**
   * Fallback table for decodeString, read only when byteStrings is null.
   */
  private static short[] shortStrings;
  /** State of the opaque predicates; some values make a method throw. */
  private static int phase;
  /**
   * Paired with phase: each step takes one of the two, adds a constant and stores the result
   * modulo 128 in the other.
   */
  private static int counter = 1;
  /**
   * Primary table decodeString reads length and character deltas from.
   */
  private static byte[] byteStrings = {};

  /**
   * Added to lengthBias to get the length; every call site passes -111, so -111 + 110 = -1 selects
   * the table branch.
   */
  private static int base = 110;
  /**
   * Added to the caller's index to turn it into a table position.
   */
  private static int offset = -373714274;
  private static int mask = 1030723381;

  /**
   * Builds a string one character at a time: the first is firstChar plus mask, and each later one
   * adds (table entry + delta) XOR xorMask to the previous character while stepping backwards
   * through the table.
   */
  private static String decodeString(
      int index, short delta, int firstChar, byte xorMask,
      int lengthBias
  ) {
    StringBuilder cs = new StringBuilder();
    int shift = base;
    int length = lengthBias + shift;
    boolean fromTable;
    if (length == -1) {
      int step = counter + 125;
      phase = step % 128;
      fromTable = true;
    } else {
      int step = phase + 109;
      counter = step % 128;
      fromTable = false;
    }
    if (fromTable) {
      byte[] bytes = byteStrings;
      if (bytes != null) {
        int step = counter + 97;
        phase = step % 128;
        // On an even step the length is the table entry at offset + index, plus base.
        length = (byte) (step % 2 == 0 ? bytes[offset + index] + shift : bytes[index / offset] / shift);
      } else {
        length = (short) (shortStrings[offset + index] + shift);
      }
    }
    // A zero or negative length gives an empty string.
    if (length > 0) {
      // Start position for the backward walk; it decreases by one per character.
      int l = index + length - 2 + offset + (fromTable ? 1 : 0);
      char c = (char) (firstChar + mask);
      cs.append(c);
      for (int j = 1; j < length; j++) {
        byte[] bytes = byteStrings;
        short value;
        if (bytes != null) {
          int step = counter + 55;
          phase = step % 128;
          value = (byte) (bytes[l] + delta);
        } else {
          value = (short) (shortStrings[l] + delta);
        }
        l--;
        // Char arithmetic wraps modulo 65536, so each character is a running sum of the decoded
        // deltas.
        c += value ^ xorMask;
        cs.append(c);
      }
    }
    return cs.toString();
  }

  /**
   * Elements in insertion order; a null entry marks an empty slot such as the one in "[,1]".
   */
  private Vector items = new Vector();

  /**
   * Creates an empty list.
   */
  public JsonArray() {
  }

  /**
   * Returns the number of elements.
   */
  public int size() {
    int step = counter + 89;
    phase = step % 128;
    int size = this.items.size();
    int check = counter + 107;
    phase = check % 128;
    if (check % 2 != 0) {
      int trap = 3 / 0;
    }
    return size;
  }

  /**
   * Returns the element at {@code i}.
   */
  public Object get(int i) throws JsonException {
    int step = phase + 5;
    counter = step % 128;
    // Because opt returns null both for an out-of-range index and for a stored null, get(1) on
    // [1,,2] throws even though 1 is within range.
    Object result = this.opt(i);
    if (result == null) {
      // The message is two decoded pieces with the index between them.
      throw new JsonException(decodeString(373714331, (short) 87, -1030723307, (byte) 0, -111).intern() + i +
          decodeString(373714341, (short) -40, -1030723288, (byte) 0, -111).intern());
    }
    int check = phase + 111;
    counter = check % 128;
    if (check % 2 != 0) {
      return result;
    }
    throw null;
  }

  /**
   * Joins {@link #items} to a string using {@code separator}.
   */
  public String join(String separator) throws JsonException {
    int len = this.size();
    StringBuffer sb = new StringBuffer();
    // The separator goes only between elements, so three elements give a, sep, b, sep, c, and an
    // empty array gives "".
    for (int i = 0; i < len; i++) {
      if (i > 0) {
        int step = counter + 31;
        phase = step % 128;
        sb.append(separator);
      }
      // valueToString may throw JsonException, which propagates out of join.
      sb.append(JsonLiteral.valueToString(this.items.elementAt(i)));
      int check = phase + 63;
      counter = check % 128;
    }
    return sb.toString();
  }

  /**
   * Returns the element at {@code i} or {@code null} when absent.
   */
  public Object opt(int i) {
    Object result = null;
    int step;
    // A negative index returns null without touching the vector.
    if (i >= 0) {
      int check = counter + 117;
      phase = check % 128;
      if (check % 2 != 0) {
        size();
        throw null;
      }
      // An index equal to size() or larger also returns null.
      if (i < size()) {
        result = this.items.elementAt(i);
        step = counter + 115;
      } else {
        step = counter + 105;
      }
    } else {
      step = counter + 105;
    }
    phase = step % 128;
    return result;
  }

  /**
   * Returns the JSON array source representation, or {@code null} on error.
   */
  @Override
  public String toString() {
    String s;
    try {
      // Any exception from join makes toString return null rather than a partial string.
      s = '[' + this.join(decodeString(373714353, (short) -9, -1030723337, (byte) 0, -111).intern()) + ']';
    } catch (final Exception e) {
      return null;
    }
    int step = phase + 95;
    counter = step % 128;
    if (step % 2 == 0) {
      int trap = 12 / 0;
    }
    return s;
  }

  /**
   * Parses an array from the parser's current position.
   */
  public JsonArray(LenientParser parser) throws JsonException {
    this();
    // The first significant character must open the array.
    if (parser.skipSpace() != '[') {
      throw parser.error(decodeString(373714274, (short) 6, -1030723316, (byte) 0, -111).intern());
    }
    // An immediate closing bracket gives an empty array.
    if (parser.skipSpace() == ']') {
      return;
    }
    // Un-reads the character so the loop below sees it again.
    parser.back();
    for (; ; ) {
      // A comma where a value should be records a null slot; back() leaves the comma to be read as
      // the separator.
      if (parser.skipSpace() == ',') {
        parser.back();
        this.items.addElement(null);
      } else {
        parser.back();
        this.items.addElement(parser.parseValue());
      }
      char c = parser.skipSpace();
      // Either ',' or ';' separates elements; anything other than ']' here throws.
      if (c != ',' && c != ';') {
        if (c != ']') {
          throw parser.error(decodeString(373714310, (short) 72, -1030723312, (byte) 0, -111).intern());
        }
        return;
      }

      // A separator followed by ']' ends the array, so "[1,]" holds one element with no trailing
      // null.
      if (parser.skipSpace() == ']') {
        return;
      }

      // Puts the peeked character back for the next element.
      parser.back();
    }
  }
}
