package util.errors;

/**
 * Base runtime exception with {@link ParseFailure} and {@link StateFailure} subtypes.
 */
public class LoaderException extends RuntimeException {
}
