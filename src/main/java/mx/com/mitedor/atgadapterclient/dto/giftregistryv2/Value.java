package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

public class Value {

    private String name;
    private String value;

    public Value() {
    }

    public Value(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
