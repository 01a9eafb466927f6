package util.boardingpass;

/**
 * A boarding-pass screen (no such screen is in this tree). MainActivity hands it activity results and lets it handle
 * the back key.
 */
public interface BoardingPassFragment {

    void goBack();
}
