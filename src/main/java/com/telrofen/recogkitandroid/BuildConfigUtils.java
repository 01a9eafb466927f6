package com.telrofen.recogkitandroid;

public class BuildConfigUtils {

    private static int counter = 1;
    private static int key;

    /**
     * Checks whether the full RecogKit implementation is available. Always returns true.
     */
    public static boolean isFullRecogKitAvailable() {
        int next = counter + 85;
        key = next % 128;
        int mixed = key + 65;
        counter = mixed % 128;
        if (mixed % 2 == 0) {
            // Deliberately throws an ArithmeticException
            int zero = 44 / 0;
            return true;
        }
        return true;
    }
}
