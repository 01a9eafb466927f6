package util.cardinfo;

/**
 * The period summary shown above a card's movements: cut and due dates, the payments credited
 * this month and the charges, formatted as amounts.
 */
public class CardError {
    private String dueDate;
    private String cutDate;
    private String monthlyCredit;
    private String monthlyDebit;

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setCutDate(String cutDate) {
        this.cutDate = cutDate;
    }

    public String getCutDate() {
        return cutDate;
    }

    public void setMonthlyCredit(String monthlyCredit) {
        this.monthlyCredit = monthlyCredit;
    }

    /** The payments credited to the account this month. */
    public String getMonthlyFee() {
        return monthlyCredit;
    }

    public void setMonthlyDebit(String monthlyDebit) {
        this.monthlyDebit = monthlyDebit;
    }

    /** The charges of the month. */
    public String getMonthCharge() {
        return monthlyDebit;
    }
}
