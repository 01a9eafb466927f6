/*
 * Walks a string one char at a time, returning each as an unsigned int from 0 to 65535.
 */
package util.codec2;

public final class CharCursor {
    private final String str;
    private final int len;
    private int pos = 0;

    public CharCursor(String s) {
        str = s;
        len = s.length();
    }

    public boolean hasNext() {
        return pos < len;
    }

    public int next() {
        return str.charAt(pos++) & 0xFFFF;
    }
}
