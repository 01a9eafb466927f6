/*
 * Gson-mapped response that turns the JSON array "monederos" into a list of BalanceRange entries.
 */
package util.wallet5;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class WalletCardsResponse {
    @SerializedName("monederos")
    private ArrayList<BalanceRange> cards;

    public ArrayList<BalanceRange> getCards() {
        return cards;
    }
}
