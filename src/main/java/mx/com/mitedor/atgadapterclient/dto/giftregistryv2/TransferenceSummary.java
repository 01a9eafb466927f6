/*
 * Totals for a set of transferences: the overall transaction count, the counts sent to bank and to
 * monedero, the total amount transferred, and the maximum transferences allowed. It moves between
 * Android components as a Parcelable. The write order differs from the declaration order, and the
 * Parcel constructor reads back in that same write order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferenceSummary implements Parcelable {

    /**
     * The counts are ints and default to 0. The class does not check that the bank and monedero
     * counts add up to the total count, or that any count stays within maxTransferencesAllowed.
     */
    private int totalCountOfTransactions;
    private int totalTransactionsToBank;
    private int totalTransactionToMonedero;
    private double totalTransferredAmount;
    private int maxTransferencesAllowed;

    public int getMaxTransferencesAllowed() {
        return maxTransferencesAllowed;
    }

    public int getTotalCountOfTransactions() {
        return totalCountOfTransactions;
    }

    public int getTotalTransactionToMonedero() {
        return totalTransactionToMonedero;
    }

    public int getTotalTransactionsToBank() {
        return totalTransactionsToBank;
    }

    public double getTotalTransferredAmount() {
        return totalTransferredAmount;
    }

    public void setMaxTransferencesAllowed(int maxTransferencesAllowed) {
        this.maxTransferencesAllowed = maxTransferencesAllowed;
    }

    public void setTotalCountOfTransactions(int totalCountOfTransactions) {
        this.totalCountOfTransactions = totalCountOfTransactions;
    }

    public void setTotalTransactionToMonedero(int totalTransactionToMonedero) {
        this.totalTransactionToMonedero = totalTransactionToMonedero;
    }

    public void setTotalTransactionsToBank(int totalTransactionsToBank) {
        this.totalTransactionsToBank = totalTransactionsToBank;
    }

    public void setTotalTransferredAmount(double totalTransferredAmount) {
        this.totalTransferredAmount = totalTransferredAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is monedero count, bank count, total amount, total count, max allowed, and the
        // constructor must match it. The double takes eight bytes against four for each int, so
        // reading it with readInt would misalign every later field.
        dest.writeInt(this.totalTransactionToMonedero);
        dest.writeInt(this.totalTransactionsToBank);
        dest.writeDouble(this.totalTransferredAmount);
        dest.writeInt(this.totalCountOfTransactions);
        dest.writeInt(this.maxTransferencesAllowed);
    }

    public TransferenceSummary() {
    }

    /**
     * Reads in the same order writeToParcel wrote. Any new field must go at the same position on
     * both sides.
     */
    protected TransferenceSummary(Parcel in) {
        this.totalTransactionToMonedero = in.readInt();
        this.totalTransactionsToBank = in.readInt();
        this.totalTransferredAmount = in.readDouble();
        this.totalCountOfTransactions = in.readInt();
        this.maxTransferencesAllowed = in.readInt();
    }

    public static final Creator<TransferenceSummary> CREATOR = new Creator<TransferenceSummary>() {
        @Override
        public TransferenceSummary createFromParcel(Parcel source) {
            return new TransferenceSummary(source);
        }

        @Override
        public TransferenceSummary[] newArray(int size) {
            return new TransferenceSummary[size];
        }
    };
}
