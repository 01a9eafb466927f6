package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.List;

public class OptionCategory {

    private String name;
    private String type;
    private List<Value> values;

    public OptionCategory() {
    }

    public OptionCategory(String type, String name, List<Value> values) {
        this.type = type;
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<Value> getValues() {
        return values;
    }
}
