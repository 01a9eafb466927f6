/*
 * Exposes payment amounts, balances and four boolean flags from confirmation JSON. There are no
 * setters and only the default constructor, so values arrive only through Gson deserialization,
 * and the getters just return them.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

public class DwPaymentDetails {

    /**
     * Amounts and balances are kept as the raw JSON strings, so callers must parse them before any
     * arithmetic. Absent keys leave them null.
     */
    @SerializedName("ccPaymentAmount")
    private String ccPaymentAmount;
    @SerializedName("dwAccountNumber")
    private String dwAccountNumber;
    @SerializedName("dwBalance")
    private String dwBalance;
    @SerializedName("dwOrderBonus")
    private String dwOrderBonus;
    @SerializedName("dwPaymentAmount")
    private String dwPaymentAmount;
    @SerializedName("dwPreviousBalance")
    private String dwPreviousBalance;
    /**
     * These primitive flags stay false when their keys are missing or null in the JSON.
     */
    @SerializedName("isAnotherPaymentMethod")
    private boolean isAnotherPaymentMethod;
    @SerializedName("isDWPaymentMethod")
    private boolean isDWPaymentMethod;
    @SerializedName("isMedBonus")
    private boolean isMedBonus;
    @SerializedName("isValePapelOrder")
    private boolean isValePapelOrder;

    @SerializedName("ccPaymentAmount")
    public String getCcPaymentAmount() {
        return ccPaymentAmount;
    }

    @SerializedName("dwAccountNumber")
    public String getDwAccountNumber() {
        return dwAccountNumber;
    }

    @SerializedName("dwBalance")
    public String getDwBalance() {
        return dwBalance;
    }

    @SerializedName("dwOrderBonus")
    public String getDwOrderBonus() {
        return dwOrderBonus;
    }

    @SerializedName("dwPaymentAmount")
    public String getDwPaymentAmount() {
        return dwPaymentAmount;
    }

    @SerializedName("dwPreviousBalance")
    public String getDwPreviousBalance() {
        return dwPreviousBalance;
    }

    @SerializedName("isAnotherPaymentMethod")
    public boolean isAnotherPaymentMethod() {
        return isAnotherPaymentMethod;
    }

    @SerializedName("isDWPaymentMethod")
    public boolean isDWPaymentMethod() {
        return isDWPaymentMethod;
    }

    @SerializedName("isMedBonus")
    public boolean isMedBonus() {
        return isMedBonus;
    }

    @SerializedName("isValePapelOrder")
    public boolean isValePapelOrder() {
        return isValePapelOrder;
    }
}
