/*
 * Calls the transfer-wallet presenter makes to show the card list, show or hide the next button,
 * and open the chosen card.
 */
package util.wallet3;

import util.base2.BaseView2;
import util.wallet5.WalletCard;
import util.wallet5.WalletCardAdapter;

public interface TransferWalletView extends BaseView2 {
    void setWalletAdapter(WalletCardAdapter adapter);

    void navigateToWalletDetail(WalletCard selectedCard);

    void setNextButtonVisible(boolean show);
}
