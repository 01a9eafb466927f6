package util.a.y.session;

/**
 * Unchecked exception carrying the error code of a failed key operation.
 */
public class CodedRuntimeException extends RuntimeException {

    private final int code;

    public CodedRuntimeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
