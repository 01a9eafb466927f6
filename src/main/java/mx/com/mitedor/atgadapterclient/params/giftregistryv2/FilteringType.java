package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

/**
 * Un filtro u orden de la lista de compras de la mesa: tipo y valor.
 */
public class FilteringType {

    private String type;
    private String value;

    public FilteringType(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
