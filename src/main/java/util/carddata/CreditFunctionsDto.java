package util.carddata;

import com.google.gson.annotations.SerializedName;

/**
 * Which credit sections are turned on: read from the Realtime Database node
 * shapp/credit/creditSectionsEnabled (FirebaseManager) and asked through CreditHelper.
 */
public class CreditFunctionsDto {
    @SerializedName("creditAvailable") private boolean creditAvailable;
    @SerializedName("creditEligible") private boolean creditEligible;
    @SerializedName("creditLimitSet") private boolean creditLimitSet;
    @SerializedName("creditInsured") private boolean creditInsured;
    @SerializedName("creditPromoActive") private boolean creditPromoActive;
    @SerializedName("creditAutoPay") private boolean creditAutoPay;
    @SerializedName("creditCardBlocked") private boolean creditCardBlocked;
    @SerializedName("creditCardPending") private boolean creditCardPending;
    @SerializedName("creditCardRenewable") private boolean creditCardRenewable;
    @SerializedName("creditCardTransferable") private boolean creditCardTransferable;
    @SerializedName("creditCardUpgradable") private boolean creditCardUpgradable;
    @SerializedName("creditStatementOn") private boolean creditStatementOn;
    @SerializedName("creditRucEligible") private Boolean creditRucEligible;
    @SerializedName("alertMessage") private String alertMessage;

    public boolean isCreditAvailable() { return creditAvailable; }
    public boolean isCreditEligible() { return creditEligible; }
    public boolean isCreditLimitSet() { return creditLimitSet; }
    public boolean isCreditInsured() { return creditInsured; }
    public boolean isCreditPromoActive() { return creditPromoActive; }
    public boolean isCreditAutoPay() { return creditAutoPay; }
    public boolean isCreditCardBlocked() { return creditCardBlocked; }
    public boolean isCreditCardPending() { return creditCardPending; }
    public boolean isCreditCardRenewable() { return creditCardRenewable; }
    public boolean isCreditCardTransferable() { return creditCardTransferable; }
    public boolean isCreditCardUpgradable() { return creditCardUpgradable; }
    public boolean isCreditStatementOn() { return creditStatementOn; }
    public Boolean getCreditRucEligible() { return creditRucEligible; }
    /** Shown when a section is turned off. */
    public String getAlertMessage() { return alertMessage; }
}
