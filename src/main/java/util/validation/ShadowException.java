package util.validation;

/** The server rejected the ID photo: the photo has shadows. */
public class ShadowException extends ValidationException {
    public ShadowException() {
        super(5, "the photo has shadows");
    }
}
