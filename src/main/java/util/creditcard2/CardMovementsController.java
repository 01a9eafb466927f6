/*
 * Turns credit-card movement responses into calls on the CardCallback view. requestPayment stores
 * the showDetails flag, shows loading and passes this controller to AtgRepository.sendPayment as
 * the response target. Of the success responses, onSuccessResponse handles only
 * GetCreditCardMovements, which goes to showMovements. showMovements sends the period totals and
 * filters to the view, then flattens every Detail of every Movement into DetailedCreditStatus
 * rows. showDetails is shared state, so the value from the latest requestPayment is the one copied
 * into the rows. Errors run the base handler and then show the view's second progress dialog.
 */
package util.creditcard2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardMovements;
import mx.com.mitedor.atgadapterclient.dto.credit.Detail;
import mx.com.mitedor.atgadapterclient.dto.credit.Movement;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.base2.BaseController;
import util.cardinfo.CardError;
import util.carddata.CardModel;
import util.cardview.CardCallback;
import util.credit.model.CreditStatus;
import util.credit.model.DetailedCreditStatus;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CardMovementsController extends BaseController {

    private final CardCallback view;
    /**
     * Copied into the approved flag of every row built by showMovements; it stays false until
     * requestPayment sets it.
     */
    private boolean showDetails = false;

    public CardMovementsController(CardCallback callback){
        view = callback;
    }

    /**
     * A null dto skips every view update, but the progress dialog is still hidden at the end.
     */
    private void showMovements(CardMovements dto) {
        if( dto != null){
            CardError cardError = new CardError();
            cardError.setDueDate(dto.getDueDate());
            cardError.setCutDate(dto.getCutDate());
            // Each total is formatted only when present, so a null credit or debit leaves that
            // CardError field unset.
            final Double monthlyCredit = dto.getMonthlyCredit();
            if(monthlyCredit != null)
                cardError.setMonthlyCredit(PriceUtils.formatAmount(monthlyCredit));
            final Double monthlyDebit = dto.getMonthlyDebit();
            if(monthlyDebit != null)
                cardError.setMonthlyDebit(PriceUtils.formatAmount(monthlyDebit));
            view.showError(cardError);
            view.showFilters(dto.getFilters());

            // Row field names do not match the data they carry: store goes into applicationDate,
            // department into clientName, amount into folioNumber, last digits into cardNumber,
            // and so on. Any reader of these rows has to use this same mapping.
            final List<CreditStatus> creditStatuses = new ArrayList<>();
            // Only the details are copied, not the Movement's own fields. For example, two
            // movements with 2 and 3 details produce 5 rows.
            for( Movement m : dto.getMovements()){
                for(Detail d : m.getDetail()){
                    DetailedCreditStatus creditStatus = new DetailedCreditStatus();
                    creditStatus.setApplicationDate(d.getStore());
                    creditStatus.setClientName(d.getDepartment());
                    creditStatus.setApplicationStatus(d.getPromotion());
                    creditStatus.setApproved(showDetails);
                    if(d.getAmount() != null)
                        creditStatus.setFolioNumber(PriceUtils.formatAmount(d.getAmount()));
                    creditStatus.setAccountNumber(d.getPaymentMessage());
                    creditStatus.setCardType(d.getCardHolder());
                    creditStatus.setCardName(d.getLargeDate());
                    creditStatus.setStatusMessage(d.getMovementType());
                    creditStatus.setCardNumber(d.getLastDigits());
                    creditStatuses.add(creditStatus);
                }
            }
            // With no details at all, the view is cleared instead of being given an empty list.
            if(creditStatuses.size()>0)
                view.showCards(creditStatuses);
            else
                view.clearCards();
        }
        // Runs whether or not dto was null.
        view.hideProgressDialog();
    }

    /**
     * Asks CardListener first. The labels request goes through AtgRepository only when
     * CardListener does not report this endpoint and callback pair as handled.
     */
    public void sendWithCallback(String endpoint, AtgAdapterClient.ResponseListener callback) {
        if( !CardListener.isHandled(endpoint, callback))
            AtgRepository.getInstance().getLabelsCredit( endpoint, callback);
    }

    public void requestPayment(CardModel cardModel, String amount, String last4Digits, boolean showDetails) {
        // Stored before the request is sent, so showMovements reads the value given here when the
        // response arrives.
        this.showDetails = showDetails;
        view.showLoading();
        AtgRepository.getInstance().sendPayment(this, cardModel, amount, last4Digits);
    }

    @Override
    public String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // The base error handling runs first, and then the view shows its second progress dialog.
        super.onErrorResponse( endpoint, dto);
        view.showProgressDialog2();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Responses from any other endpoint are ignored, and the cast to CardMovements is done
        // only for this one.
        if (endpoint == ApiClient.Endpoint.GetCreditCardMovements) {
            showMovements( (CardMovements) dto);
        }
    }
}
