/*
 * Callbacks through which a presenter hands a billers screen either a BillersDto to show or an
 * error message.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.BillersDto;
import util.base2.BaseView2;

public interface BillersView extends BaseView2 {
    @Override
    void hideProgressDialog();

    void showErrorAlert(String msg);

    void showBillers( BillersDto billersDto );
}
