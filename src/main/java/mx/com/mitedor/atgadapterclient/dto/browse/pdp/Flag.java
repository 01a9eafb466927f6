package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

public class Flag {

    private String name;
    private boolean value;

    public String getName() {
        return name;
    }

    public boolean getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
