package mx.com.mitedor.atgadapterclient.dto.account.preferences;

public class Preference {

    private boolean enabled;
    private String id;
    private String name;

    public boolean getEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
