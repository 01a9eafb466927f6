/*
 * Callbacks a presenter uses for a scheduled-payments list: loading state, error alerts, an empty
 * state, hiding the list, or showing a list of Payment entries.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled.Payment;
import util.base2.BaseView2;

public interface ScheduledPaymentsView extends BaseView2 {
    @Override
    void hideProgressDialog();

    void showErrorAlert(String msg);

    void showEmptyState();

    void setLoading(boolean isLoading);

    void showScheduledPayments(List<Payment> scheduledPayments);

    void hideList();
}
