/*
 * Callbacks through which a presenter drives a balance screen: loading, hiding progress, error
 * alerts and showing a BalanceDto.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import util.base2.BaseView2;

public interface BalanceView extends BaseView2 {


    void showLoading();

    @Override
    void hideProgressDialog();

    void showErrorAlert(String msg);

    void showBalance(BalanceDto balanceDto);
}
