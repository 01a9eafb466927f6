/*
 * Plain holder for one account's data: eight String fields with a getter and setter each, and a
 * toString that prints all of them. It does not extend BaseParams and builds no request map. It
 * keeps amounts and percentages as text, so any parsing or arithmetic happens outside this class.
 */
package mx.com.mitedor.atgadapterclient.params.giftregistryv2;

public class MonederoAccountInfo {

    private String number;
    private String userName;
    /**
     * commission, totalAmount, transferAmount and commissionPercentage are plain strings; nothing
     * here checks that they hold numbers or that they agree with each other.
     */
    private String commission;
    private String totalAmount;
    private String accountId;
    private String transferAmount;
    private String walletType;
    private String commissionPercentage;

    public String getAccountId() {
        return accountId;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionPercentage() {
        return commissionPercentage;
    }

    public String getNumber() {
        return number;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public String getUserName() {
        return userName;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionPercentage(String commissionPercentage) {
        this.commissionPercentage = commissionPercentage;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    @Override
    public String toString() {
        // Every field is printed in single quotes, and a null field shows as 'null', for example
        // userName='null'. number and accountId are included, so any log line built from toString
        // carries them.
        return "MonederoAccountInfo{" +
                "number='" + number + '\'' +
                ", userName='" + userName + '\'' +
                ", commission='" + commission + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", accountId='" + accountId + '\'' +
                ", transferAmount='" + transferAmount + '\'' +
                ", walletType='" + walletType + '\'' +
                ", commissionPercentage='" + commissionPercentage + '\'' +
                '}';
    }
}
