package util.crypto.core.params;

/**
 * Raised when the input of a cipher has the wrong length.
 */
public class DataLengthException extends RuntimeException {

    public DataLengthException(String message) {
        super(message);
    }
}
