package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import util.u5.c;

/**
 * Amounts and balances for the dw account, plus the card amount in ccPaymentAmount. All amounts
 * are unparsed strings, and the four boolean flags default to false.
 */
public class DwPaymentDetails {

    @c("ccPaymentAmount")
    private String ccPaymentAmount;
    @c("dwAccountNumber")
    private String dwAccountNumber;
    @c("dwBalance")
    private String dwBalance;
    @c("dwOrderBonus")
    private String dwOrderBonus;
    @c("dwPaymentAmount")
    private String dwPaymentAmount;
    @c("dwPreviousBalance")
    private String dwPreviousBalance;
    @c("isAnotherPaymentMethod")
    private boolean isAnotherPaymentMethod;
    @c("isDWPaymentMethod")
    private boolean isDWPaymentMethod;
    @c("isMedBonus")
    private boolean isMedBonus;
    @c("isValePapelOrder")
    private boolean isValePapelOrder;

    /**
     * Only getters are declared. Nothing in this class assigns the fields, so they read null and
     * false unless they are filled without these methods.
     */
    @c("ccPaymentAmount")
    public String getCcPaymentAmount() {
        return ccPaymentAmount;
    }

    @c("dwAccountNumber")
    public String getDwAccountNumber() {
        return dwAccountNumber;
    }

    @c("dwBalance")
    public String getDwBalance() {
        return dwBalance;
    }

    @c("dwOrderBonus")
    public String getDwOrderBonus() {
        return dwOrderBonus;
    }

    @c("dwPaymentAmount")
    public String getDwPaymentAmount() {
        return dwPaymentAmount;
    }

    @c("dwPreviousBalance")
    public String getDwPreviousBalance() {
        return dwPreviousBalance;
    }

    @c("isAnotherPaymentMethod")
    public boolean isAnotherPaymentMethod() {
        return isAnotherPaymentMethod;
    }

    @c("isDWPaymentMethod")
    public boolean isDWPaymentMethod() {
        return isDWPaymentMethod;
    }

    @c("isMedBonus")
    public boolean isMedBonus() {
        return isMedBonus;
    }

    @c("isValePapelOrder")
    public boolean isValePapelOrder() {
        return isValePapelOrder;
    }
}
