package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

public class OptionCategory {

    private String name;
    private String type;
    private String values;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValues() {
        return values;
    }
}
