package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

public class OptionOrders {

    private String name;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
