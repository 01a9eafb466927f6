/*
 * Reads a source string through one cursor, pos: next, back and hasNext move and test it,
 * skipSpace drops whitespace and comments, and parseValue dispatches to parseString, JsonArray or
 * JsonLiteral, or else reads a bare token. Nested arrays and objects get this same parser, so they
 * advance the shared cursor and their caller resumes where they stopped. Bare tokens become one of
 * three keyword constants, an Integer or Long, or stay a String. Messages, the token delimiter set
 * and the keywords come from decode over the static encoded table, and error() appends the cursor
 * position and the whole source.
 */
package util.json;

/**
 * Lenient JSON tokenizer that skips whitespace and comments.
 */
public class LenientParser {

  /** Key and table of the embedded string decoder. */
  private static long xorKey = 1891233106377956815L;
  /** State of the opaque predicates; some values make a method throw. */
  private static int phase;
  /**
   * Paired with phase; each step stores a value modulo 128 into one of the two.
   */
  private static int counter = 1;
  /**
   * Character table that decode reads by start index and length.
   */
  private static char[] encoded = {};

  /**
   * Output character i is encoded[startIndex + i] XOR (i times the static key) XOR the char
   * parameter, cut to 16 bits. The parameter shadows the field, hence the class-qualified
   * reference.
   */
  private static String decode(int startIndex, int length, char xorKey) {
    int step = counter + 29;
    phase = step % 128;
    char[] buf = new char[length];
    for (int i = 0; i < length; i++) {
      buf[i] = (char) (encoded[startIndex + i] ^ i * LenientParser.xorKey ^ xorKey);
    }
    String result = new String(buf);
    int check = phase + 121;
    counter = check % 128;
    return result;
  }

  /**
   * Never checked; a null source fails with NullPointerException at the first length check.
   */
  private String source;
  /**
   * Index of the next character to read, from 0 up to source.length().
   */
  private int pos = 0;

  /**
   * Steps back by one character.
   */
  public void back() {
    int step = counter + 115;
    int state = step % 128;
    phase = state;
    if (step % 2 == 0) {
      int p = this.pos;
      // At position 0 nothing changes, so the cursor never goes negative.
      if (p > 0) {
        state += 111;
        counter = state % 128;
        if (state % 2 == 0) {
          p /= 0;
        } else {
          p--;
        }
        this.pos = p;
      }
      return;
    }
    throw null;
  }

  /**
   * Advances one character; returns {@code '\0'} at end.
   */
  public char next() {
    int step = phase + 99;
    counter = step % 128;
    if (step % 2 != 0) {
      // At the end the cursor stays put and '\0' is returned, so a literal NUL in the source reads
      // the same as end of input.
      if (this.hasNext()) {
        char c = this.source.charAt(this.pos);
        this.pos++;
        int check = phase + 85;
        counter = check % 128;
        if (check % 2 != 0) {
          return c;
        }
        throw null;
      }
      return '\0';
    }
    hasNext();
    throw null;
  }

  /**
   * Returns the next {@code n} characters when available.
   */
  public String take(int n) throws JsonException {
    int step = phase + 81;
    counter = step % 128;
    int i;
    int j;
    if (step % 2 != 0) {
      i = this.pos;
      j = i + n;
      // The check uses >=, so asking for exactly the remaining characters also throws: length 10,
      // pos 6, n 4 gives j = 10.
      if (j >= this.source.length()) {
        throw error(decode(0, 22, '\0').intern());
      }
    } else {
      i = this.pos;
      j = i % n;
      if (j >= this.source.length()) {
        throw error(decode(0, 22, '\0').intern());
      }
    }
    // The cursor moves past the n characters taken.
    pos += n;
    String s = this.source.substring(i, j);
    int check = counter + 11;
    phase = check % 128;
    return s;
  }

  /**
   * Creates a {@link JsonException} with the parser's position appended.
   */
  public JsonException error(String s) {
    // Appends toString(), the position plus the whole source.
    JsonException e = new JsonException(s + this.toString());
    int step = phase + 93;
    counter = step % 128;
    if (step % 2 == 0) {
      int trap = 62 / 0;
    }
    return e;
  }

  /**
   * Parses one JSON value at the current cursor.
   */
  public Object parseValue() throws JsonException {
    char c = this.skipSpace();
    // Either quote character opens a string, and only the same character closes it.
    if (c == '"' || c == '\'') {
      return this.parseString(c);
    }
    switch (c) {
      case '[':
        // Steps back so the array or object constructor reads the opening bracket itself.
        back();
        return new JsonArray(this);
      case '{':
        back();
        return new JsonLiteral(this);
    }
    StringBuffer pre = new StringBuffer();
    char ch = c;
    // Collects characters until a control character (which includes the '\0' end marker) or a
    // character in the decoded delimiter set.
    while (ch >= ' ') {
      int step = phase + 103;
      counter = step % 128;
      if (decode(58, 12, '\uDC23').intern().indexOf(ch) >= 0) {
        break;
      }
      pre.append(ch);
      ch = next();
    }
    // Leaves the stopping character for the caller, such as JsonArray expecting ',' or ']'.
    back();
    String s = pre.toString().trim();
    // Nothing before the delimiter is an error.
    if (s.equals("")) {
      throw error(decode(70, 14, '\0').intern());
    }
    // Keyword matches ignore case and return shared JsonLiteral constants.
    if (s.toLowerCase().equals(decode(84, 4, '\0').intern())) {
      int step = counter + 49;
      phase = step % 128;
      if (step % 2 == 0) {
        return JsonLiteral.FIRST_KEYWORD_VALUE;
      }
      throw null;
    }
    if (s.toLowerCase().equals(decode(88, 5, '\0').intern())) {
      int step = phase + 27;
      counter = step % 128;
      return JsonLiteral.SECOND_KEYWORD_VALUE;
    }
    if (s.toLowerCase().equals(decode(93, 4, '\u4A9A').intern())) {
      return JsonLiteral.THIRD_KEYWORD_VALUE;
    }
    if ((c < '0' || c > '9') && c != '.') {
      int step = counter + 75;
      phase = step % 128;
      if ((step % 2 != 0 ? c != 'J' : c != '-') && c != '+') {
        return s;
      }
    }
    // A leading '0' tries octal, or hex after "0x": "017" gives 15 and "0x1F" gives 31. A failure
    // falls through, so "08" becomes 8 by decimal and "0x" stays a string.
    if (c == '0') {
      if (s.length() <= 2
          || (s.charAt(1) != 'x' && s.charAt(1) != 'X')) {
        try {
          return new Integer(Integer.parseInt(s, 8));
        } catch (Exception e) {
        }
      } else {
        try {
          return new Integer(Integer.parseInt(s.substring(2), 16));
        } catch (Exception e) {
        }
      }
    }
    // Decimal int first, then long, so "3000000000" becomes a Long and "1.5" is returned as a
    // String.
    try {
      return Integer.valueOf(s);
    } catch (Exception e) {
    }
    try {
      return new Long(Long.parseLong(s));
    } catch (Exception f) {
    }
    return s;
  }

  /**
   * Parses a quoted string from {@code quote} to closing quote.
   */
  public String parseString(char quote) throws JsonException {
    StringBuffer sb = new StringBuffer();
    int step = counter + 15;
    phase = step % 128;
    do {
      // End of input or a raw line break before the closing quote throws.
      char c = next();
      if (c == '\0' || c == '\n' || c == '\r') {
        throw error(decode(39, 19, '\0').intern());
      }
      if (c == '\\') {
        // Escapes b, t, n, f and r map to control characters; u reads 4 hex digits and x reads 2;
        // any other escaped character, such as a quote or backslash, is kept as is.
        c = next();
        switch (c) {
          case 'b':
            sb.append('\b');
            break;
          case 't':
            sb.append('\t');
            break;
          case 'n':
            sb.append('\n');
            break;
          case 'f':
            sb.append('\f');
            break;
          case 'r':
            sb.append('\r');
            break;
          case 'u':
            // Bad hex digits raise NumberFormatException, which is unchecked and escapes this
            // method.
            sb.append((char) Integer.parseInt(this.take(4), 16));
            break;
          case 'x':
            sb.append((char) Integer.parseInt(this.take(2), 16));
            break;
          default:
            sb.append(c);
        }
      } else {
        // The other quote character is ordinary text, so 'a"b' yields a"b.
        if (c == quote) {
          int check = counter + 21;
          phase = check % 128;
          return sb.toString();
        }
        sb.append(c);
      }
    } while (true);
  }

  /**
   * Returns whether another character remains.
   */
  public boolean hasNext() {
    int step = counter + 49;
    phase = step % 128;
    if (step % 2 == 0) {
      boolean more = this.pos < this.source.length();
      int check = phase + 77;
      counter = check % 128;
      return more;
    }
    source.length();
    throw null;
  }

  /**
   * Skips whitespace and comments; returns the next significant character,
   * or {@code '\0'} at end.
   */
  public char skipSpace() throws JsonException {
    // Loops until a significant character, discarding block comments, line comments and '#'
    // comments.
    for (; ; ) {
      char c = this.next();
      if (c == '/') {
        c = this.next();
        if (c == '*') {
          for (; ; ) {
            c = this.next();
            // An unterminated block comment throws.
            if (c == '\0') {
              throw this.error(decode(22, 17, '\u85D9').intern());
            }
            if (c == '*') {
              if (this.next() == '/') {
                int step = phase + 63;
                counter = step % 128;
                break;
              }
              this.back();
            }
          }
        } else if (c == '/') {
          // A line comment runs to a line break or end of input.
          do {
            c = this.next();
          } while (c != '\n' && c != '\r' && c != '\0');
        } else {
          // A lone '/' is returned, and the character after it is put back.
          this.back();
          return '/';
        }
      } else if (c == '#') {
        do {
          c = this.next();
        } while (c != '\n' && c != '\r' && c != '\0');
      } else if (c == '\0' || c > ' ') {
        return c;
      }
      int step = phase + 7;
      counter = step % 128;
    }
  }

  /**
   * Constructs a parser for the given JSON source.
   */
  public LenientParser(String source) {
    this.source = source;
  }

  /**
   * Returns a short description including character offset.
   */
  @Override
  public String toString() {
    // Decoded prefix, cursor position, decoded separator, then the full source.
    String l = decode(97, 14, '\u5AFD').intern() + this.pos + decode(111, 4, '\0').intern() + this.source;
    int step = counter + 31;
    phase = step % 128;
    if (step % 2 == 0) {
      return l;
    }
    throw null;
  }
}
