package util.appcheck;

/**
 * Checks the index of an app-check entry.
 */
public final class ParamValidator {

    private ParamValidator() {
    }

    public static void check(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("invalid entry index " + index);
        }
    }
}
