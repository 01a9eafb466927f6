package util.model2;

/**
 * TypedItem of kind 0 that exposes text through a getter only, with no setter.
 */
public class TextValueReader extends TypedItem {

    private String text;

    public TextValueReader() {
    }

    public String getText() {
        return text;
    }

    @Override
    public int kind() {
        return 0;
    }
}
