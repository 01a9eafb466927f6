package util.validation;

/** The server rejected the ID photo: the photo has glare. */
public class GlareException extends ValidationException {
    public GlareException() {
        super(3, "the photo has glare");
    }
}
