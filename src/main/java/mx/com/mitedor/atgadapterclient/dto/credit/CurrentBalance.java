/*
 * Holds a balance snapshot that Gson fills from JSON, with each field bound to the key named in
 * its annotation; FlexPayments carries one as its currentBalance. The amounts, the unblock date
 * and the percentage arrive as raw strings, so callers must parse them before doing any arithmetic
 * or date handling.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class CurrentBalance {

    /**
     * Kept as text rather than a number, so whatever formatting the JSON value has passes through
     * unchanged and no rounding happens here.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("amountToCreatePlan")
    private String amountToCreatePlan;
    @SerializedName("amountToPay")
    private String amountToPay;
    @SerializedName("amountToUnblock")
    private String amountToUnblock;
    @SerializedName("dateUnblock")
    private String dateUnblock;
    /**
     * The percentage is also a string, so a numeric comparison against it needs parsing first.
     */
    @SerializedName("percentageToUnblock")
    private String percentageToUnblock;
    /**
     * Primitive boolean: if the key is absent from the JSON, it stays false, which looks the same
     * as an explicit false.
     */
    @SerializedName("unblock")
    private boolean unblock;

    public String getAmount() {
        return amount;
    }

    public String getAmountToCreatePlan() {
        return amountToCreatePlan;
    }

    public String getAmountToPay() {
        return amountToPay;
    }

    public String getAmountToUnblock() {
        return amountToUnblock;
    }

    public String getDateUnblock() {
        return dateUnblock;
    }

    public String getPercentageToUnblock() {
        return percentageToUnblock;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountToCreatePlan(String amountToCreatePlan) {
        this.amountToCreatePlan = amountToCreatePlan;
    }

    public void setAmountToPay(String amountToPay) {
        this.amountToPay = amountToPay;
    }

    public void setAmountToUnblock(String amountToUnblock) {
        this.amountToUnblock = amountToUnblock;
    }

    public void setDateUnblock(String dateUnblock) {
        this.dateUnblock = dateUnblock;
    }

    public void setPercentageToUnblock(String percentageToUnblock) {
        this.percentageToUnblock = percentageToUnblock;
    }

    public void setUnblock(boolean unblock) {
        this.unblock = unblock;
    }
}
