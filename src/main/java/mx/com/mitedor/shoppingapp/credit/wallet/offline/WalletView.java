/*
 * Callback through which WalletPresenter hands the loaded card list to the screen.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.offline;

import java.util.List;

import util.wallet.CardData;
import util.base2.BaseView2;

public interface WalletView extends BaseView2 {

    void showCards(List<CardData> cards);
}
