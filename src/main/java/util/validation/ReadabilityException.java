package util.validation;

/** The server rejected the ID photo: the ID cannot be read. */
public class ReadabilityException extends ValidationException {
    public ReadabilityException() {
        super(8, "the ID cannot be read");
    }
}
