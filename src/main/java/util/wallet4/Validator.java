/*
 * View contract for the transfer flow, built on RucView and EnrollmentView, that
 * TransferWalletPresenter drives: button states, the card form to show, the bank lookup, the
 * fetched card, staged errors and the old and new balance after a transfer.
 */
package util.wallet4;

import util.authcode.RucView;
import util.enrollment.EnrollmentView;
import util.wallet5.WalletCard;

public interface Validator extends RucView, EnrollmentView {

    void setSubmitEnabled(boolean enabled);

    void setContinueEnabled(boolean enabled);


    void showBankResult(boolean bankFound, String bankName);

    //getCardWalletBalance
    void showCard(WalletCard walletCard);

    //transferAmountDigitalWallet
    void showTransferSuccess(String oldBalance, String newBalance, boolean isCreditCard);


    /**
     * step says which stage failed: the presenter passes 1 for balance errors, 2 for failed card
     * validation, 3 for an expired date, 4 for a missing transfer response and -1 for a transfer
     * error with its own message.
     */
    void showError3(String errorMessage, int step, boolean isCVVValidation, String balance);

    void showPhysicalWallet(WalletCard card);

    void showCvvOnlyForm(WalletCard card);

    void showFullCardForm(WalletCard card);

    void showAmountInfo(String amountNumber, boolean isCreditCard);

    void showEmptyCardState();

    void setTransferAllowed(boolean isTransferAllowed);
}
