package util.validation;

/** The server rejected a captured ID; the scan status says why (see IdResults). */
public class ValidationException extends Exception {
    private final int scanStatus;

    public ValidationException(int scanStatus, String message) {
        super(message);
        this.scanStatus = scanStatus;
    }

    public int getScanStatus() {
        return scanStatus;
    }
}
