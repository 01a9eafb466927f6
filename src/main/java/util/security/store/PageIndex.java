/*
 * Holds a size and four lists of NameValue pairs, created only through the nested Builder.
 * setCount records the size, setSlot files a list under one of four type constants (0x10000,
 * 0x20000, 0x40000, 0x80000), and build passes each non-null list through copy() into a new
 * PageIndex. Every Builder method also advances static token and id counters shared by all
 * Builders. The parity of those counters decides whether a call returns or throws, so outcomes
 * depend on the order of earlier calls across instances.
 */
package util.security.store;

public class PageIndex {

  // Primary collection
  public final ObjectList<NameValue> headers;

  // Secondary collection
  public final ObjectList<NameValue> footers;

  // Tertiary collection
  public final ObjectList<NameValue> sidebars;

  // Quaternary collection
  public final ObjectList<NameValue> footnotes;

  /**
   * Passed through unchanged from Builder.setCount.
   */
  public final int size;

  /**
   * Private, so Builder.build is how instances are made; all fields are final and set once here.
   */
  private PageIndex(int size,
          ObjectList<NameValue> headers,
          ObjectList<NameValue> footers,
          ObjectList<NameValue> sidebars,
          ObjectList<NameValue> footnotes) {
    this.size = size;
    this.headers = headers;
    this.footers = footers;
    this.sidebars = sidebars;
    this.footnotes = footnotes;
  }

  public static class Builder {

    private final String endpoint = null;

    /**
     * Stays zero until setCount runs.
     */
    private int size;

    // Primary collection
    private ObjectList<NameValue> headers;

    // Secondary collection
    private ObjectList<NameValue> footers;

    // Tertiary collection
    private ObjectList<NameValue> sidebars;

    // Quaternary collection
    private ObjectList<NameValue> footnotes;

    // Rolling counters; a wrong parity makes the calls fail
    private static int token = 1;

    private static int id;

    // Tells whether the slot type is one of the four known ones
    private boolean process(int state) {
      int check = token + 0x7d;
      int current = check % 128;
      id = current;
      if (check % 2 != 0) {
        throw new NullPointerException();
      }
      boolean valid;
      known: {
        // Types 0x10000 and 0x20000 go straight to valid, 0x40000 gets there after one counter
        // step and 0x80000 after a second; any other value breaks out with valid false.
        if (state != 0x10000 && state != 0x20000) {
          int next = current + 0x53;
          int nextToken = next % 128;
          token = nextToken;
          if (state != 0x40000) {
            int probe = nextToken + 7;
            int probeId = probe % 128;
            id = probeId;
            if (probe % 2 != 0) {
              throw new NullPointerException();
            }
            if (state != 0x80000) {
              probeId += 38;
              token = (probeId - 1) % 128;
              valid = false;
              break known;
            }
          }
        }
        id = (token + 0x4d) % 128;
        valid = true;
      }
      int tail = id + 0x7b;
      token = tail % 128;
      if (tail % 2 == 0) {
        throw new NullPointerException();
      }
      return valid;
    }

    public Builder() {
    }

    /**
     * From a fresh class with id 0, check is 11, which is odd, so size is stored, id becomes 92
     * and the builder is returned.
     */
    public Builder setCount(int size) {
      int check = id + 0xb;
      int current = check % 128;
      token = current;
      if (check % 2 != 0) {
        this.size = size;
        id = (current + 0x51) % 128;
        return this;
      }
      this.size = size;
      throw new NullPointerException();
    }

    /**
     * Continuing that trace with id 92, check is 199, odd; process(0x10000) returns true, headers
     * is set, and tail reaches 170, even, so this is returned.
     */
    public Builder setSlot(int type, ObjectList<NameValue> list) throws CodedException {
      int check = id + 107;
      token = check % 128;
      if (check % 2 != 0) {
        if (!process(type)) {
          // Code 119 marks a type outside the four constants; no list is changed.
          throw new CodedException(119, null);
        }
      } else {
        process(type);
        throw new ArithmeticException("/ by zero");
      }

      // There is no default case, because on the path that reaches here process has already
      // rejected any other type.
      switch (type) {
        case 0x10000:
          this.headers = list;
          token = (id + 61) % 128;
          break;
        case 0x20000:
          this.footers = list;
          token = (id + 0x23) % 128;
          break;
        case 0x40000:
          this.sidebars = list;
          id = (token + 3) % 128;
          break;
        case 0x80000:
          this.footnotes = list;
          id = (token + 61) % 128;
          break;
      }

      int tail = token + 0x59;
      id = tail % 128;
      if (tail % 2 == 0) {
        return this;
      }
      throw new NullPointerException();
    }

    /**
     * Slots never set stay null in the resulting PageIndex, and size is passed on as stored.
     */
    public PageIndex build() {
      int size = this.size;

      // Primary collection
      ObjectList<NameValue> headers;
      if (this.headers != null) {
        // Copy instead of using the reference
        headers = this.headers.copy();
        token = (id + 0x1b) % 128;
      } else {
        id = (token + 3) % 128;
        headers = null;
      }

      // Secondary collection
      ObjectList<NameValue> footers;
      if (this.footers != null) {
        id = (token + 0x73) % 128;
        // Copy instead of using the reference
        footers = this.footers.copy();
        token = (id + 0x77) % 128;
      } else {
        token = (id + 123) % 128;
        footers = null;
      }

      // Tertiary collection
      ObjectList<NameValue> sidebars;
      if (this.sidebars == null) {
        id = (token + 0x5d) % 128;
        sidebars = null;
      } else {
        int check = id + 9;
        token = check % 128;
        if (check % 2 == 0) {
          this.sidebars.copy();
          throw new NullPointerException();
        }
        // Copy instead of using the reference
        sidebars = this.sidebars.copy();
      }

      // Quaternary collection
      ObjectList<NameValue> footnotes;
      if (this.footnotes == null) {
        token = (id + 0x53) % 128;
        footnotes = null;
      } else {
        id = (token + 7) % 128;
        // Copy instead of using the reference
        footnotes = this.footnotes.copy();
        token = (id + 0x55) % 128;
      }

      return new PageIndex(size, headers, footers, sidebars, footnotes);
    }

  }

}
