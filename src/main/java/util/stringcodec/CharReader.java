/*
 * Sequential cursor over a string that hands out each UTF-16 char as an int from 0 to 65535, so
 * callers must check hasNext before each next.
 */
package util.stringcodec;

public final class CharReader {
    private final String text;
    private final int    length;

    private int pos;

    public CharReader(String text) {
        this.text = text;
        length = text.length();
    }

    public int next() {
        char ch = text.charAt(pos);
        pos++;
        return ch & 0xFFFF;
    }

    public boolean hasNext() {
        return pos < length;
    }
}
