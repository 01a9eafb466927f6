/*
 * Reads a string one UTF-16 char at a time, so callers check hasNext before each nextChar. The
 * static step fields are shared by every instance and are changed only inside guarded branches.
 */
package util.codec2;

public final class CharReader {

    public static int stepValue = 27;
    public static int stepState;
    public static int one = 1;
    public static int modulus = 2;

    private final int length;
    private final String text;
    private int position;

    public CharReader(String text) {
        this.text = text;
        this.length = text.length();
    }

    public static int constantNinetyTwo() {
        return 92;
    }

    /**
     * Returns the current char as a value from 0 to 65535 and advances position. Calling it past
     * the end makes charAt throw.
     */
    public int nextChar() {
        char nextBaseChar = text.charAt(position);
        position++;

        // With one at 1 and modulus at 2, the product of consecutive integers is even, so this
        // branch runs only while stepState is nonzero.
        if ((stepValue + one) * stepValue % modulus != stepState) {
            if ((one + stepValue) * stepValue % modulus != stepState) {
                stepValue = constantNinetyTwo();
                stepState = constantNinetyTwo();
            }

            stepValue = constantNinetyTwo();
            stepState = 84;
        }

        return nextBaseChar & 0xFFFF;
    }

    public boolean hasNext() {
        if ((constantNinetyTwo() + one) * constantNinetyTwo() % modulus != stepState) {
            stepValue = 90;

            if ((constantNinetyTwo() + one) * constantNinetyTwo() % modulus != stepState) {
                stepValue = 30;
                stepState = constantNinetyTwo();
            }

            stepState = constantNinetyTwo();
        }

        return position < length;
    }
}
