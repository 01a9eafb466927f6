package util.validation;

/** The server rejected the ID photo: the photo is not sharp. */
public class SharpnessException extends ValidationException {
    public SharpnessException() {
        super(4, "the photo is not sharp");
    }
}
