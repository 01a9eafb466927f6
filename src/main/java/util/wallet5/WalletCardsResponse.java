package util.wallet5;

import java.util.ArrayList;

import util.u5.c;

/**
 * Holds the balance ranges listed under "monederos". getCards returns the stored list itself, not
 * a copy.
 */
public class WalletCardsResponse {
    @c("monederos")
    private ArrayList<BalanceRange> cards;

    public ArrayList<BalanceRange> getCards() {
        return cards;
    }
}
