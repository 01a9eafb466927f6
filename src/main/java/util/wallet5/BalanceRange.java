package util.wallet5;

import util.u5.c;

/**
 * All three values stay strings exactly as received; nothing here parses them as numbers.
 */
public class BalanceRange {

    @c("valor")
    private String value;
    @c("valor_final")
    private String finalValue;
    @c("valor_inicial")
    private String initialValue;

    public String getValue() {
        return value;
    }

    public String getFinalValue() {
        return finalValue;
    }

    public String getInitialValue() {
        return initialValue;
    }
}
