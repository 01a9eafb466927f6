/*
 * Holds the one SharedInstance created at class load; the private constructor allows no other.
 */
package util.security;

public class SharedInstance {

    private SharedInstance() {
    }

    private static int seed = 1;
    public static SharedInstance instance = new SharedInstance();
    private static int cursor = 0;

    static {
        int a = seed | 91;
        // With seed at 1, this works out to seed + 91, so cursor ends as 92.
        int b = (a << 1) - ~-(~(seed & 91) & a) - 1;
        cursor = b % 128;
        int c = b % 2;
    }
}
