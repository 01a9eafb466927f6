/*
 * Wraps a list of per-card wallet balance records.
 */
package mx.com.mitedor.atgadapterclient.dto.wallet;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetCreditCardsWalletBalanceDto extends AtgAdapterDto {

    /**
     * Null until set or filled. The setter keeps the caller's list rather than copying it.
     */
    private ArrayList<RecordCreditCardWalletBalance> records;

    public ArrayList<RecordCreditCardWalletBalance> getRecords() {
        return this.records;
    }

    public void setRecords(ArrayList<RecordCreditCardWalletBalance> records) {
        this.records = records;
    }
}
