/*
 * Gson-mapped range record holding three string values read from the JSON keys "valor",
 * "valor_final" and "valor_inicial", exposed through read-only getters.
 */
package util.wallet5;

import com.google.gson.annotations.SerializedName;

public class BalanceRange {

    @SerializedName("valor")
    private String value;
    @SerializedName("valor_final")
    private String finalValue;
    @SerializedName("valor_inicial")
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
