/*
 * Callbacks through which a presenter toggles a history screen's loading state and delivers its
 * payments grouped by Month.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.payments.Month;
import util.base2.BaseView2;

public interface HistoryView extends BaseView2 {
    @Override
    void hideProgressDialog();

    void setLoading(boolean isLoading);

    void showHistory(List<Month> result);
}
