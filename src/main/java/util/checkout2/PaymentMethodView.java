/*
 * Drawing callbacks the presenter uses for the payment step; because it also extends RucView and
 * EnrollmentView, the presenter can pass it to RucPresenter.create.
 */
package util.checkout2;

import util.authcode.RucView;
import util.enrollment.EnrollmentView;
import util.payment.CreditCardItem;
import util.payment.PaymentState;

public interface PaymentMethodView extends RucView, EnrollmentView {

    void showNoCheckoutOptions();

    void showNoPaymentMethods();

    void showCreditCardAccepted();

    void showPayPalOnly();

    void clearPaymentViews();

    void showCardNotSelected();
    void hideCieOptions();

    void showCreditCards(PaymentState cardPayments, boolean isCieSelected);

    void showPaymentMethods(PaymentState cardPayments, boolean isPayPalSelected);

    void showErrorMessage(int resId);

    void showNoCardsAvailable();

    void showCardConfirmation(CreditCardItem selectedCard);

    void onCardDeleted();
    /**
     * The three wallet views take the same arguments; showWalletBalance picks one from balance
     * against total, and the balance arrives formatted, or as "--" when loading failed.
     */
    void showWalletNoPayment(String walletAccount, String wallet, boolean isTransferEnabled, boolean isWalletCheckoutActive, boolean transferWallet);
    void showWalletFullPayment(String walletAccount, String wallet, boolean isTransferEnabled, boolean isWalletCheckoutActive, boolean transferWallet);
    void showWalletPartialPayment(String walletAccount, String wallet, boolean isTransferEnabled, boolean isWalletCheckoutActive, boolean transferWallet);
    void showDigitalWallet(PaymentState paymentState, boolean isCreditCardSelected);
    void showWalletLoading();
    /**
     * Credit-card refreshes run only while this returns true.
     */
    boolean isVisible2();
    void showWalletIcon();
}
