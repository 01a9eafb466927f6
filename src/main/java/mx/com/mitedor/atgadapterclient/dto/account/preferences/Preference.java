package mx.com.mitedor.atgadapterclient.dto.account.preferences;

public class Preference {

    private String enabled;
    private String id;
    private String name;

    public String getEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
