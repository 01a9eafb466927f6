package util.source;

/**
 * Aplicación que origina una petición: la tienda o el módulo de crédito. value va en los campos
 * "source" y code en los identificadores de canal.
 */
public enum AppSource {
    Shapp("SHAPP", "01"),
    Credit("CREDIT", "02");

    private final String value;
    private final String code;

    AppSource(String value, String code) {
        this.value = value;
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String code() {
        return code;
    }
}
