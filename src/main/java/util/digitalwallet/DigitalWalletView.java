/*
 * Presenter callbacks that show the wallet balance and account number, or an error.
 */
package util.digitalwallet;

import util.base2.BaseView2;

public interface  DigitalWalletView extends BaseView2 {

    /**
     * Metodos de presentacion
     */
    void showError(String acountNumber);
    void showBalance(String balance, String aName);
}
