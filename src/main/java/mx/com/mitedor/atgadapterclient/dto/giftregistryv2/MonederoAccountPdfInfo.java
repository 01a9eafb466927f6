/*
 * Holds account fields for a PDF-oriented view of a monedero account, produced in this package by
 * MonederoAccountInfo.convertToPdf. Values are set through setters and read straight from the
 * public fields, since the class has no getters. Unlike the Parcelable types beside it, it has no
 * parcel read or write code.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

class MonederoAccountPdfInfo {

    public String accountHolderName;
    public String accountNumber;
    public String accountType;
    public String bankName;
    public String branchCode;
    public String currency;
    public String status;
    /**
     * A primitive double reads as 0.0 until set, while each String field starts as null.
     */
    public double balance;

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
