/*
 * TypedItem holding a settable text string, with kind() returning the constant 0.
 */
package util.model2;

public class TextValue extends TypedItem {

    private static final int KIND = 0;

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
    @Override
    public int kind() {
        return KIND;
    }
}
