package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

public class FilteringType {

    private boolean type;
    private String value;

    public boolean getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
