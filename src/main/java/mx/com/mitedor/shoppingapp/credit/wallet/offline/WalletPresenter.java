/*
 * Loads every wallet card from CreditWalletManager, with no profile filter, and hands the returned
 * list straight to the view.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.offline;

import util.base2.BasePresenter2;
import util.securepin.CreditWalletManager;

public class WalletPresenter extends BasePresenter2<WalletView> {

    public WalletPresenter(WalletFragment view) {
        super(view);
    }

    public void loadCards() {
        CreditWalletManager manager = new CreditWalletManager();
        getView().showCards(manager.getWallets());
    }
}
