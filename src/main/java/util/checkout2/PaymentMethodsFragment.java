/*
 * Drives the checkout step where the shopper picks a payment method: saved cards, PayPal, or cash,
 * transfer and CIE options, plus a digital wallet card shown in one of three modes. The fragment
 * acts as the view for PaymentMethodPresenter, which owns the PaymentState. User taps go to the
 * presenter, and the presenter calls back into the show* methods to swap adapters and toggle
 * visibility. Options are driven by remote configuration flags, which are copied into the payment
 * data before every step selection. Creation arguments are read in onCreate, the presenter and
 * adapters are built once in initViews, and onResume re-selects the step for paymentMethodKey.
 */
package util.checkout2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.NightBoxDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalDetails;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.digitalwallet.transfer.TransferDigitalWalletActivity;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import org.apache.commons.lang3.BooleanUtils;

import util.addcardform.AddCardFragment;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.bottomsheet.GenericBottomSheet;
import util.cardaddress.EditCardAddressFragment;
import util.checkout3.CheckoutPaymentAdapter;
import util.checkout3.PayPalAdapter;
import util.checkout3.PaymentCardAdapter;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.otp2.AtcOtpSelector;
import util.payment.CreditCardItem;
import util.payment.PaymentOption;
import util.payment.PaymentState;
import util.tabs.TabFragmentHost;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;

/**
 * Implements PaymentMethodView so the presenter can drive the screen, and TabFragmentListener so a
 * tab host can keep the inflated view between presentations.
 */
public class PaymentMethodsFragment extends BaseFragment2
        implements PaymentMethodView, TabFragmentHost.TabFragmentListener {

    private ImageView imageSendPaypal;

    private TextView textSendCards;

    private CardView walletCard;

    private View rootView;
    private Button continueButton;
    /**
     * Set when the wallet radio enables the wallet as the only payment. It stops
     * presenter.enableDigitalWalletOnly from being called again until resetWalletSelection clears
     * it.
     */
    private boolean walletSelected = false;
    private CardView cardSendCards;
    private CardView cardSendPaypal;
    private CardView cardSendCash;
    private TextView textSendCash;
    private CardView step2CardView;
    private FrameLayout addCardContainer;

    private RecyclerView paymentsRecycler;
    private PaymentCardAdapter cardsAdapter;
    private PayPalAdapter paypalAdapter;
    private CheckoutPaymentAdapter cashAdapter;
    private RecyclerView cashRecycler;

    /**
     * From the arguments; passed to cardsAdapter.setSelected each time the cards list is shown.
     */
    private boolean containsDigitalProduct;
    private PaymentMethodPresenter presenter;
    private String totalAmount = "0";
    /**
     * Case-insensitive key ("creditCard", "paypal" or "CIEBancomer") that updatePaymentSelection
     * maps to a step index. Any other value falls back to step 0.
     */
    private String paymentMethodKey = "";
    private boolean guatemalaMode = false;
    private boolean onlyDigitalProducts = false;
    /**
     * While this is null, Continue with the PayPal flow asks the presenter to load payments
     * instead of paying. A successful PayPal result sets it back to null.
     */
    private PayPalDetails paypalDetails;
    private AddCardFragment addCardFragment;
    private NightBoxDto nightBoxDto;

    private void trackAddCardTap() {
        AnalyticsManager.getInstance().trackAddCard(
                AppSession.getInstance().getCustomerId(),
                CheckoutPage.OnePage);
    }

    private void trackRemoveCard() {
        AnalyticsManager.getInstance().trackRemoveCard(
                AppSession.getInstance().getCustomerId(),
                CheckoutPage.OnePage);
    }

    private void trackEditCard() {
        AnalyticsManager.getInstance().trackEditCard(
                AppSession.getInstance().getCustomerId(),
                CheckoutPage.OnePage);
    }

    private void trackCardSelected() {
        AnalyticsManager.getInstance().trackCardPaymentSelected(
                AppSession.getInstance().getCustomerId(),
                CheckoutPage.OnePage);
    }

    private void trackCashSelected() {
        AnalyticsManager.getInstance().trackCashPaymentSelected(
                AppSession.getInstance().getCustomerId(),
                CheckoutPage.OnePage);
    }

    /**
     * Only "transference" and "cash" produce a tracking event. "CIE" and the empty key fall
     * through the switch without tracking.
     */
    private void selectPaymentByKey(String paymentKey) {
        String key = paymentKey;
        switch (key) {
            case "transference":
                trackTransferSelected();
                break;
            case "cash":
                trackCashSelected();
                break;
        }
    }

    private void trackPaypalSelected() {
        AnalyticsManager.getInstance().trackPayPalPaymentSelected(
                AppSession.getInstance().getCustomerId(),
                CheckoutPage.OnePage);
    }

    private void trackTransferSelected() {
        AnalyticsManager.getInstance().trackTransferPaymentSelected(
                AppSession.getInstance().getCustomerId(),
                CheckoutPage.OnePage);
    }

    /**
     * When enabled, tapping anywhere on the wallet card opens the transfer screen for a result,
     * which onActivityResult handles. When disabled, the listener is removed so the card becomes
     * inert.
     */
    private void setWalletVisibility(boolean walletVisibility) {
        if (walletVisibility) {
            walletCard.setOnClickListener(v ->
                    TransferDigitalWalletActivity.startForResult(this, false, true));
        } else {
            walletCard.setOnClickListener(null);
        }
    }

    /**
     * Builds the callbacks for the saved-cards list. Most of them update the items in
     * presenter.getPaymentData() and then refresh cardsAdapter or forward the change to the
     * presenter.
     */
    private PaymentCardAdapter.Listener createCardsListener() {
        return new PaymentCardAdapter.Listener() {
            @Override
            public void onRemoveCardClicked(int position, String str) {
                confirmRemoveCard(position, str);
            }

            @Override
            public void onDefaultCardChanged(String cardToken) {
                trackCardSelected();
                presenter.setDefaultPaymentMethod(cardToken);
                presenter.updatePaymentMethod(cardToken, "creditCard");
            }

            @Override
            public void onCvvHelpClicked(View view) {
                showTooltip(
                        view,
                        getString(R.string.step_1_air_time_cvv_help),
                        Tooltips.TooltipAlignment.CENTER,
                        Tooltips.TooltipAnchor.TOP);
            }

            @Override
            public void onCardSelected(CreditCardItem card) {
                for (CreditCardItem item : presenter.getPaymentData().getCards()) {
                    item.setSelected(card.equals(item));
                }
                resetWalletSelection();
                cardsAdapter.notifyDataSetChanged();
                presenter.clearDigitalWalletOnly();
            }

            @Override
            public void onExpirationDateChanged(CreditCardItem cardItem, String cardDate) {
                // Expects "MM/YY". For "07/27" the parts are "07" and "27", so the description
                // becomes "07" and the detail becomes "2027". Input without a slash leaves no
                // second element, and indexing it throws.
                String[] year2Digits = cardDate.split("/");
                cardItem.setDescription(year2Digits[0]);
                cardItem.setDetail(String.format(
                        "20%s",
                        year2Digits[1]
                ));
            }

            @Override
            public void onEditCardClicked(boolean isValidToEdit, String cardType, CreditCard creditCard) {
                trackEditCard();
                goToOtherFragment(
                        EditCardAddressFragment.newInstance(isValidToEdit, creditCard, CheckoutPage.OnePage),
                        null,
                        "EditCardCheckoutFragment",
                        false);
            }

            @Override
            public void onAddCardClicked(int requestType) {
                // analytics
                AnalyticsManager.getInstance().trackAddCardStarted();
                trackAddCardTap();
                // Reuses this fragment's own arguments when present, so the original checkout
                // values travel with the add-card form alongside the tracking phase.
                Bundle extras = getArguments();
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putSerializable(
                        "keyTrackingPhase",
                        CheckoutPage.OnePage);

                AddCardFragment addCard = AddCardFragment.newInstance(
                        extras,
                        false,
                        true,
                        false);
                goToOtherFragment(
                        addCard,
                        null,
                        "AddCardCheckoutFragment",
                        true);

                interactionListener.onFragmentInteraction(
                        "interactionShowMainMenu",
                        false);
                // analytics
                if (presenter.getCardManager() != null) {
                    Bundle cardBundle = new Bundle();
                    cardBundle.putString("screenName", "OnePageCheckoutScreen");
                    cardBundle.putString("step", "Iniciar Agregar Tarjeta - Checkout");
                    presenter.getCardManager().publishAnalytics(cardBundle);
                }
            }

            @Override
            public void onBlockedCardClicked(CreditCardItem creditCardItem) {
                GenericBottomSheet.newInstance(getContext().getString(R.string.title_card_blocked_dialog),
                        getContext().getString(R.string.label1_card_blocked_dialog),
                        getContext().getString(R.string.label2_card_blocked_dialog))
                        .show(getParentFragmentManager(), PaymentMethodsFragment.class.getSimpleName());
                // analytics
                if (presenter.getCardManager() != null) {
                    if (presenter.getCardManager().isConfigLoaded() && creditCardItem != null) {
                        if (presenter.getCardManager().isKnownCardType(creditCardItem.getCardType())) {
                            Bundle cardBundle = new Bundle();
                            cardBundle.putString("screenName", "CardSelectScreen");
                            cardBundle.putString("step", "Tarjeta Bloqueada Mas Informacion");
                            cardBundle.putString("tipoTarjeta", presenter.getCardManager().getCardTypeName(creditCardItem.getCardType()));
                            cardBundle.putString("tarjetaTitular", "Titular");
                            cardBundle.putString("servicio", "Checkout");
                            presenter.getCardManager().publishAnalytics(cardBundle);
                        }
                    }
                }
            }

        };
    }

    /**
     * Builds the callbacks for the cash, transfer and CIE list. Highlight and activation state
     * live on the PaymentOption objects in the presenter's payment data.
     */
    private CheckoutPaymentAdapter.Listener createCashListener() {
        return new CheckoutPaymentAdapter.Listener() {

            @Override
            public void onOptionHighlighted(PaymentOption data) {
                for (PaymentOption option : presenter.getPaymentData().getPaymentOptions().getPaymentOptions()) {
                    // Toggles the tapped option: it becomes highlighted only if it was not
                    // already, so a second tap on the same option clears it. Every option,
                    // including the tapped one, is deactivated.
                    option.setHighlighted(data.equals(option) && !option.isHighlighted());
                    option.setActive(false);
                }
                cashAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOptionActivated(PaymentOption data) {
                // Leaves exactly the matching option active and every other one inactive, without
                // touching highlight state.
                for (PaymentOption option : presenter.getPaymentData().getPaymentOptions().getPaymentOptions()) {
                    option.setActive(data.equals(option));
                }
                cashAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPaymentObserved(String observeType, PaymentOption data) {

                // Maps the option's display name, ignoring case, to a payment key: "Efectivo"
                // gives "cash", "Transferencia" gives "transference", "CIEBancomer" gives "CIE",
                // and anything else gives "".
                String paymentType = data.getName().equalsIgnoreCase("Efectivo")
                        ? "cash"
                        : data.getName().equalsIgnoreCase("Transferencia")
                        ? "transference"
                        : data.getName().equalsIgnoreCase("CIEBancomer")
                        ? "CIE"
                        : "";

                // Only the "payments_default" observation changes the payment method. Other
                // observe types are ignored.
                switch (observeType) {
                    case "payments_default":
                        selectPaymentByKey(paymentType);
                        presenter.updatePaymentMethod("", paymentType);
                        break;
                }
            }

            @Override
            public void onLinkClicked(String url) {
                // The progress dialog is shown before the web view activity starts. The link is
                // parsed as HTML to pull out its href and its visible text.
                showProgressDialog(null);
                Bundle arguments = new Bundle();
                CharSequence link = Html.fromHtml(url);
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(link);
                URLSpan[] urls = strBuilder.getSpans(0, link.length(), URLSpan.class);
                // Each span overwrites the same "url" key, so with several links the last one
                // wins. With none, no "url" is set.
                for (URLSpan urlSpan : urls) {
                    arguments.putString("url", urlSpan.getURL());
                }
                // The title is the link's visible text, trimmed and upper-cased; for example " Ver
                // más " becomes "VER MÁS".
                arguments.putString("title", link.toString().trim().toUpperCase());
                arguments.putBoolean("navigationBar", true);
                ModalWebViewNavigationActivity.start(getActivity(), arguments);
            }
        };
    }

    private PayPalAdapter.Listener createPaypalListener() {
        return new PayPalAdapter.Listener() {

            @Override
            public void onPaymentObserved(String observeType) {
                switch (observeType) {
                    case "payments_default":
                        trackPaypalSelected();
                        presenter.updatePaymentMethod("", "payPal");
                        break;
                }
            }

            @Override
            public void onPayPalResult(boolean isSuccess, String errorMessage) {
                // On success the stored details are cleared and prices are marked loaded.
                // Confirmation then runs with no card, which flags the method change and hands
                // null payment data to ScreenManager.
                if (isSuccess) {
                    paypalDetails = null;
                    AppSession.getInstance().setPricesLoaded(true);
                    showCardConfirmation(null);
                } else {
                    showErrorAlertNotification(errorMessage);
                }
            }
        };
    }

    /**
     * Called on every onCreateView. The presenter and the three adapters are created only the
     * first time, so their state survives view recreation while the view references are rebound.
     */
    private void initViews(View view) {
        if (presenter == null) {
            PaymentState paymentState = new PaymentState();
            paymentState.setLoading(onlyDigitalProducts);
            presenter = new PaymentMethodPresenter(
                    this,
                    paymentState,
                    totalAmount,
                    onlyDigitalProducts,
                    nightBoxDto);
            // The cards adapter is told at construction whether the wallet is already an
            // additional payment. A later change does not reach it through this constructor.
            cardsAdapter = new PaymentCardAdapter(createCardsListener(),
                    presenter.isDigitalWalletAsAdditional());
            paypalAdapter = new PayPalAdapter(createPaypalListener());
            cashAdapter = new CheckoutPaymentAdapter(createCashListener());
        }

        cardSendCards = (CardView) view.findViewById(R.id.card_send_cards);
        cardSendPaypal = (CardView) view.findViewById(R.id.card_send_paypal);
        cardSendCash = (CardView) view.findViewById(R.id.card_send_cash);
        walletCard = (CardView) view.findViewById(R.id.wallet);
        textSendCards = (TextView) view.findViewById(R.id.text_send_cards);
        textSendCash = (TextView) view.findViewById(R.id.text_send_cash);
        imageSendPaypal = (ImageView) view.findViewById(R.id.image_send_paypal);
        continueButton = (Button) view.findViewById(R.id.btn_continue_payments);
        step2CardView = (CardView) view.findViewById(R.id.step2_card_view);
        addCardContainer = (FrameLayout) view.findViewById(R.id.frame_container_add_card);

        cardSendCards.setOnClickListener(paymentOptionClickListener());
        cardSendPaypal.setOnClickListener(paymentOptionClickListener());
        cardSendCash.setOnClickListener(paymentOptionClickListener());
        continueButton.setOnClickListener(continueClickListener());

        LinearLayoutManager cardsRecyclerManager = new LinearLayoutManager(getContext());
        paymentsRecycler = (RecyclerView) view.findViewById(R.id.recycler_payments_methods);
        paymentsRecycler.setLayoutManager(cardsRecyclerManager);

        LinearLayoutManager cashRecyclerManager = new LinearLayoutManager(getContext());
        cashRecycler = (RecyclerView) view.findViewById(R.id.recycler_payments_methods_cash);
        cashRecycler.setLayoutManager(cashRecyclerManager);
        cashRecycler.setAdapter(cashAdapter);
    }

    /**
     * Shows the inline add-card form used when there are no saved cards. The same AddCardFragment
     * instance is reused across calls.
     */
    private void showAddCardFragment() {
        addCardContainer.setVisibility(View.VISIBLE);
        if (addCardFragment == null) {
            addCardFragment = AddCardFragment.newInstance(
                    null,
                    true,
                    true,
                    false);
        }

        // The form goes on the child back stack under the tag that showNoCardsAvailable later
        // searches for.
        getChildFragmentManager().beginTransaction()
                .addToBackStack("AddCardCheckoutFragment")
                .replace(addCardContainer.getId(), addCardFragment, "AddCardCheckoutFragment")
                .commit();
    }

    private View.OnClickListener paymentOptionClickListener() {
        return this::onPaymentOptionClicked;
    }

    private void hideAddCardContainer() {
        addCardContainer.setVisibility(View.GONE);
    }

    /**
     * These read remote configuration flags, with BooleanUtils.isTrue turning a null flag into
     * false so an unset flag disables the option.
     */
    private boolean isCashEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMethodCashEnabled());
    }

    private boolean isCieEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.CiePaymentEnabled));
    }

    private boolean isCieMethodEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMethodCieEnabled());
    }

    private boolean isPayPalEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.PayPalPaymentEnabled));
    }

    private boolean isSpeiEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMethodSpeiEnabled());
    }

    private View.OnClickListener continueClickListener() {
        return this::onContinueClicked;
    }

    /**
     * Chooses how Continue proceeds from the selected payment type (case-insensitive), checking
     * the cases in order.
     */
    private void onContinueClicked(View v) {
        // CIE is refused in Guatemala mode with an alert, and nothing is paid.
        if (presenter.getPaymentData().getSelectedPaymentType().equalsIgnoreCase("CIEBancomer")
                && guatemalaMode) {
            showErrorMessage(R.string.cs2_atencion_efectivo_guatemala);
        } else if (presenter.getPaymentData().getSelectedPaymentType().equalsIgnoreCase("paypal")
                && FirebaseManager.getInstance().isNewPaypal()) {
            if (paypalDetails == null) {
                presenter.loadCardPayments();
            } else {
                presenter.payWithSelectedMethod();
            }
        } else if (validatePaymentSelection()) {
            presenter.payWithSelectedMethod();
        }
    }

    /**
     * Flags are refreshed before the step changes so the presenter sees the current remote
     * configuration. Only the cards option passes true as the second argument to
     * selectCheckoutStep.
     */
    private void onPaymentOptionClicked(View v) {

        refreshPaymentFlags();

        switch (v.getId()) {
            case R.id.card_send_cards:
                paymentMethodKey = "creditCard";
                presenter.selectCheckoutStep(0, true);
                break;
            case R.id.card_send_paypal:
                paymentMethodKey = "paypal";
                presenter.selectCheckoutStep(1, false);
                break;
            case R.id.card_send_cash:
                paymentMethodKey = "CIEBancomer";
                presenter.selectCheckoutStep(2, false);
                break;
        }
    }

    /**
     * Tracks the removal and shows the loader before the delete call. onCardDeleted later hides
     * the loader and refreshes the step.
     */
    private void onRemoveCardConfirmed(String cardToken, DialogInterface dialog, int button) {
        trackRemoveCard();
        showProgressDialog(getString(R.string.msg_loader_removing));
        presenter.deletePaymentCard(cardToken);
        dialog.dismiss();
    }

    /**
     * The checkbox state after the click decides the call: checked adds the wallet as an
     * additional payment, and unchecked removes it.
     */
    private void onWalletCheckChanged(AppCompatCheckBox walletCheck, View view) {
        if (walletCheck.isChecked()) {
            presenter.enableDigitalWalletAsAdditional();
        } else {
            presenter.clearDigitalWalletAsAdditional();
        }
    }

    /**
     * Packs the checkout context into arguments that onCreate reads back. The keys here must match
     * those in onCreate, for example "onlyDigitalKey" and "guatemalaKey".
     */
    public static PaymentMethodsFragment newInstance(
            String paymentMethodKey,
            boolean onlyDigitalProducts,
            String totalAmount,
            boolean guatemalaMode,
            boolean containsDigitalProduct,
            PayPalDetails paypalDetails,
            NightBoxDto nightBoxDto) {
        Bundle args = new Bundle();
        args.putString("paymentMethodKey", paymentMethodKey);
        args.putBoolean("onlyDigitalKey", onlyDigitalProducts);
        args.putBoolean("guatemalaKey", guatemalaMode);
        args.putString("totalAmount", totalAmount);
        args.putBoolean("containsDigitalProduct", containsDigitalProduct);
        args.putParcelable("paypalDetails", paypalDetails);
        args.putParcelable("nightBoxDto", nightBoxDto);

        PaymentMethodsFragment fragment = new PaymentMethodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for confirmation first. Only the OK button leads to deletion, and Cancel just dismisses
     * the dialog.
     */
    private void confirmRemoveCard(int position, String cardToken) {
        DialogUtils.showSimpleAlertWithButtons(
                getActivityContext(),
                "",
                getString(R.string.elimina_tdc),
                getString(R.string.button_ok),
                (dialog, button) -> onRemoveCardConfirmed(cardToken, dialog, button),
                getString(R.string.button_cancel),
                (dialog, button) -> dialog.dismiss());
    }

    private void trackScreenView() {
        AnalyticsManager.getInstance().trackPaymentMethodsScreen();
    }

    /**
     * Rejects the payment only when the wallet is an additional payment, cards are selectable, and
     * the first selected card is marked VINES-employed. If no card is selected, it passes.
     */
    private boolean validatePaymentSelection() {
        if (presenter.isDigitalWalletAsAdditional() && presenter.getPaymentData().isCardSelectable()) {
            CreditCardItem cardSelected = null;
            boolean isTokenizedVines = true;
            for (CreditCardItem card : presenter.getPaymentData().getCards()) {
                if (card.isSelected()) {
                    cardSelected = card;
                    break;
                }
            }
            // For example, a selected card with isVinesEmployed() true makes this false, so the
            // error is reported and Continue does not pay.
            if (cardSelected != null) {
                isTokenizedVines = !cardSelected.isVinesEmployed();
            }
            if (!isTokenizedVines) {
                reportPaymentError();
            }
            return isTokenizedVines;
        }
        return true;
    }

    /**
     * Copies the current remote flags into the presenter's payment data. cardActionsVisible
     * follows the CIE payment flag, and cardSelectable follows the PayPal payment flag, exactly as
     * written here.
     */
    private void refreshPaymentFlags() {
        presenter.getPaymentData().setCardActionsVisible(isCieEnabled());
        presenter.getPaymentData().setCardSelectable(isPayPalEnabled());
        presenter.getPaymentData().getPaymentOptions().setCashEnabled(isCashEnabled());
        presenter.getPaymentData().getPaymentOptions().setTransferEnabled(isSpeiEnabled());
        presenter.getPaymentData().getPaymentOptions().setCieEnabled(isCieMethodEnabled());
    }

    @Override
    public void showNoPaymentMethods() {
        cardSendCash.setVisibility(View.GONE);
        textSendCash.setVisibility(View.GONE);
    }

    @Override
    public void showNoCheckoutOptions() {
        cardSendPaypal.setVisibility(View.GONE);
        imageSendPaypal.setVisibility(View.GONE);
    }

    @Override
    public void showCardNotSelected() {
        AnalyticsManager.getInstance().trackCheckoutError(
                CheckoutPage.OPC.toString(),
                ErrorMessage.PayPalNonTangibleProducts.toString(),
                AppSession.getInstance().getLoggedCustomerId());
        showErrorAlertNotification(getString(R.string.cs2_atencion_paypal));
    }

    @Override
    public void showWalletNoPayment(String walletName, String walletAmount, boolean isWalletEnabled,
                                    boolean isWalletVisible, boolean isWalletSelected) {
        if (isAdded()) {
            if (!isWalletVisible) {
                walletCard.setVisibility(View.GONE);
                return;
            }
            walletCard.setVisibility(View.VISIBLE);
            RadioButton walletRadio = (RadioButton) walletCard.findViewById(R.id.radio_wallet);
            AppCompatCheckBox walletCheck = (AppCompatCheckBox) walletCard.findViewById(R.id.checbox_wallet);
            TextView walletText = (TextView) walletCard.findViewById(R.id.tv_title_wallet);
            TextView walletAmountText = (TextView) walletCard.findViewById(R.id.tv_title_wallet_detail);
            ImageButton walletArrow = (ImageButton) walletCard.findViewById(R.id.arrow_wallet);
            walletText.setText(getString(R.string.transfer_balance_digital_wallet));
            walletAmountText.setText(walletAmount);
            walletRadio.setVisibility(View.GONE);
            walletCheck.setVisibility(View.GONE);
            walletArrow.setVisibility(isWalletEnabled ? View.VISIBLE : View.GONE);
            setWalletVisibility(isWalletEnabled);
        }
    }

    @Override
    public void showCreditCardAccepted() {
        AppSession.getInstance().getFlags().put("secureElementsSetted", true);
    }

    @Override
    public void showCreditCards(PaymentState paymentState, boolean canPayWithCash) {
        cardSendCash.setVisibility(canPayWithCash ? View.GONE : View.VISIBLE);
        textSendCash.setVisibility(canPayWithCash ? View.VISIBLE : View.GONE);

        if (canPayWithCash) {
            cashAdapter.setPayments(paymentState.getPaymentOptions());
            cashAdapter.notifyDataSetChanged();
            step2CardView.setVisibility(View.GONE);
            cashRecycler.setVisibility(View.VISIBLE);
            hideAddCardContainer();
            if (guatemalaMode) {
                showErrorMessage(R.string.cs2_atencion_efectivo_guatemala);
            }
        }
    }

    @Override
    public void showPaymentMethods(PaymentState paymentState, boolean digitalWalletSelected) {
        cardSendPaypal.setVisibility(digitalWalletSelected ? View.GONE : View.VISIBLE);
        imageSendPaypal.setVisibility(digitalWalletSelected ? View.VISIBLE : View.GONE);

        if (digitalWalletSelected) {
            paypalAdapter.setPayPalDetails(paypalDetails);
            paypalAdapter.setPaymentData(paymentState);
            paymentsRecycler.setAdapter(paypalAdapter);
            step2CardView.setVisibility(View.VISIBLE);
            cashRecycler.setVisibility(View.GONE);
            hideAddCardContainer();
        }
    }

    @Override
    public boolean isVisible2() {
        return isVisible();
    }

    /**
     * Called after a card deletion succeeds. The step is re-selected so the list reflects the
     * removal before the confirmation alert appears.
     */
    @Override
    public void onCardDeleted() {
        updatePaymentSelection(true);
        hideProgressDialog();
        DialogUtils.showSimpleAlert(
                getActivityContext(),
                "",
                getString(R.string.delete_card_msg_ok),
                getString(R.string.button_ok),
                (dialog, id) -> dialog.dismiss());
    }

    @Override
    public void showWalletFullPayment(String walletName, String walletAmount, boolean isWalletEnabled,
                                      boolean isWalletVisible, boolean isWalletSelected) {
        if (isAdded()) {
            if (!isWalletVisible) {
                walletCard.setVisibility(View.GONE);
                return;
            }
            walletCard.setVisibility(View.VISIBLE);
            RadioButton walletRadio = (RadioButton) walletCard.findViewById(R.id.radio_wallet);
            // The walletSelected guard makes repeated taps harmless. resetWalletSelection must
            // clear it before the wallet can be enabled again.
            walletRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!walletSelected) {
                        walletSelected = true;
                        for (CreditCardItem item : cardsAdapter.getCards().getCards()) {
                            item.setSelected(false);
                        }
                        cardsAdapter.notifyDataSetChanged();
                        presenter.enableDigitalWalletOnly();
                    }
                }
            });
            walletRadio.setChecked(isWalletSelected);
            // Applies a wallet selection that the presenter already holds with the same effect as
            // a tap, but only once per selection.
            if (isWalletSelected && !walletSelected) {
                walletSelected = true;
                for (CreditCardItem item : cardsAdapter.getCards().getCards()) {
                    item.setSelected(false);
                }
                cardsAdapter.notifyDataSetChanged();
                presenter.enableDigitalWalletOnly();
            }
            AppCompatCheckBox walletCheck = (AppCompatCheckBox) walletCard.findViewById(R.id.checbox_wallet);
            TextView walletText = (TextView) walletCard.findViewById(R.id.tv_title_wallet);
            TextView walletAmountText = (TextView) walletCard.findViewById(R.id.tv_title_wallet_detail);
            ImageButton walletArrow = (ImageButton) walletCard.findViewById(R.id.arrow_wallet);
            walletText.setText(getString(R.string.payment_wallet_title));
            walletAmountText.setText(walletAmount);
            walletRadio.setVisibility(View.VISIBLE);
            walletCheck.setVisibility(View.GONE);
            walletArrow.setVisibility(isWalletEnabled ? View.VISIBLE : View.GONE);
            setWalletVisibility(isWalletEnabled);
        }
    }

    @Override
    public void showDigitalWallet(PaymentState paymentState, boolean canPayWithWallet) {
        cardSendCards.setVisibility(canPayWithWallet ? View.GONE : View.VISIBLE);
        textSendCards.setVisibility(canPayWithWallet ? View.VISIBLE : View.GONE);

        if (canPayWithWallet) {
            // In wallet-only mode, every card is deselected before binding so no card appears
            // chosen alongside the wallet.
            if (presenter.isDigitalWalletOnly()) {
                for (CreditCardItem card : paymentState.getCards()) {
                    card.setSelected(false);
                }
            }
            cardsAdapter.setCards(paymentState);
            // The recycler is shared with the PayPal list. Detaching first makes it drop its
            // current views before the cards adapter is bound again.
            paymentsRecycler.setAdapter(null);
            paymentsRecycler.setAdapter(cardsAdapter);
            cardsAdapter.setSelected(containsDigitalProduct);
            cardsAdapter.notifyDataSetChanged();
            step2CardView.setVisibility(View.VISIBLE);
            cashRecycler.setVisibility(View.GONE);

            // With no cards to show, the inline add-card form is opened automatically.
            if (cardsAdapter.getItemCount() == 0) {
                showAddCardFragment();
            }

            if (guatemalaMode) {
                showWarningAlertNotification(getString(R.string.text_card_guatemala));
            }
        }
    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto result) {

    }

    @Override
    public void showWalletPartialPayment(String walletName, String walletAmount, boolean isWalletEnabled,
                                         boolean isWalletVisible, boolean isWalletSelected) {
        if (isAdded()) {
            if (!isWalletVisible) {
                walletCard.setVisibility(View.GONE);
                return;
            }
            walletCard.setVisibility(View.VISIBLE);
            RadioButton walletRadio = (RadioButton) walletCard.findViewById(R.id.radio_wallet);
            AppCompatCheckBox walletCheck = (AppCompatCheckBox) walletCard.findViewById(R.id.checbox_wallet);
            TextView walletText = (TextView) walletCard.findViewById(R.id.tv_title_wallet);
            TextView walletAmountText = (TextView) walletCard.findViewById(R.id.tv_title_wallet_detail);
            ImageButton walletArrow = (ImageButton) walletCard.findViewById(R.id.arrow_wallet);
            walletText.setText(getString(R.string.payment_wallet_title));
            walletAmountText.setText(walletAmount);
            walletRadio.setVisibility(View.GONE);
            walletCheck.setVisibility(View.VISIBLE);
            walletCheck.setOnClickListener(view -> onWalletCheckChanged(walletCheck, view));
            walletCheck.setChecked(isWalletSelected);
            // A wallet already selected is re-enabled as an additional payment each time this view
            // is shown.
            if (isWalletSelected) {
                presenter.enableDigitalWalletAsAdditional();
            }
            walletArrow.setVisibility(isWalletEnabled ? View.VISIBLE : View.GONE);
            setWalletVisibility(isWalletEnabled);
        }
    }

    @Override
    public void showNoCardsAvailable() {
        Fragment addCardFragment = getChildFragmentManager().findFragmentByTag("AddCardCheckoutFragment");
        if (addCardFragment instanceof AddCardFragment) {
            ((AddCardFragment) addCardFragment).performAddCard();
        }
    }

    @Override
    public void hideCieOptions() {
        cardSendCards.setVisibility(View.GONE);
        textSendCards.setVisibility(View.GONE);
    }

    @Override
    public void clearPaymentViews() {
        walletCard.setVisibility(View.GONE);
    }

    @Override
    public void showPayPalOnly() {
        showErrorAlertNotification(getString(R.string.cs2_nightbox_paypal));
    }

    @Override
    public void showWalletLoading() {
        walletCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(int errorMessage) {
        showErrorAlertNotification(getString(errorMessage));
    }

    /**
     * Sets one of two session flags, depending on whether the wallet is an additional payment, so
     * later steps know the payment method changed.
     */
    public void markPaymentMethodChanged() {
        if (presenter.isDigitalWalletAsAdditional()) {
            AppSession.getInstance().getFlags().put("PARAM_PAYMENT_METHOD_CHANGED_ONEPAGE_WALLET_ADITIONAL", true);
        } else {
            AppSession.getInstance().getFlags().put("paymentMethodChanged", true);
        }
    }

    /**
     * This and the other empty callbacks below belong to PaymentMethodView but have no effect on
     * this screen.
     */
    @Override
    public void showOtpDialog(AtcOtpSelector otpSelector) {
        //Has nothing to do
    }

    @Override
    public void enrollmentSuccess() {
        //Has nothing to do
    }

    @Override
    public void showFlowType(String type) {
        //Has nothing to do
    }

    @Override
    public void showRucNotice() {
        //Has nothing to do
    }

    @Override
    public void setRucEnabled(boolean enabled) {
        //Has nothing to do
    }

    @Override
    public void wrongNumberError() {
        //Has nothing to do
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollment) {
        //Has nothing to do
    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto enrollment) {
        //Has nothing to do
    }

    @Override
    public void showWalletIcon() {
        showErrorMessage(R.string.alert_balance);
    }

    @Override
    public void showError(String error) {
        // has nothing to do
    }

    /**
     * Shows the transfer error alert and publishes a digital-wallet analytics event. The event
     * uses the same error text as its status.
     */
    public void reportPaymentError(){
        String error = getString(R.string.error_med_transfer_6);
        showErrorAlertNotification(error);
        final Bundle preferencesEvent = new Bundle();
        preferencesEvent.putString(getString(R.string.value_category), getString(R.string.value_category_ecommerce));
        preferencesEvent.putString(getString(R.string.value_action), getString(R.string.value_action_payment_selected));
        preferencesEvent.putString(getString(R.string.value_label), getString(R.string.value_label_error));
        preferencesEvent.putString(getString(R.string.value_status), error);
        LiverpoolAnalytics.publish(getString(R.string.event_digital_wallet), preferencesEvent, ShoppingAppApplication.getAppContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This cast requires the host activity to be a BaseActivity2. Remote config is refreshed
        // before the result is handled.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());

        // A successful return from the wallet transfer screen re-selects the step so balances and
        // options are rebuilt.
        if (requestCode == ScreenManager.Destination.TRANSFER.ordinal() && resultCode == Activity.RESULT_OK) {
            updatePaymentSelection(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            totalAmount = getArguments().getString("totalAmount", "0");
            // Bundle.getString returns the default for a missing key and for a stored null. So
            // newInstance(null, ...) ends up with "creditCard" and step 0.
            paymentMethodKey = getArguments().getString("paymentMethodKey", "creditCard");
            guatemalaMode = getArguments().getBoolean("guatemalaKey", false);
            onlyDigitalProducts = getArguments().getBoolean("onlyDigitalKey", false);
            containsDigitalProduct = getArguments().getBoolean("containsDigitalProduct", false);
            paypalDetails = getArguments().getParcelable("paypalDetails");
            nightBoxDto = getArguments().getParcelable("nightBoxDto");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payments, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(
                true,
                false,
                false,
                false,
                false,
                getString(R.string.checkout_payment_method_title),
                false);
        // Runs on each resume, so returning from add-card, edit-card or web view screens rebuilds
        // the payment options.
        updatePaymentSelection(true);
        // update tracking
        trackScreenView();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Clears the wallet-only choice in the view, the guard flag and the presenter together, so a
     * later radio tap can enable it again.
     */
    public void resetWalletSelection() {
        RadioButton walletRadio = (RadioButton) walletCard.findViewById(R.id.radio_wallet);
        walletSelected = false;
        walletRadio.setChecked(false);
        presenter.clearDigitalWalletOnly();
    }

    /**
     * Refreshes the flags and asks the presenter for the step that matches paymentMethodKey. For
     * example, "PayPal" gives 1 and "CIEBancomer" gives 2.
     */
    private void updatePaymentSelection(boolean flowRestored) {

        refreshPaymentFlags();

        int selectedPaymentPage = 0;

        // Matching ignores case, and unrecognised keys keep the initial 0, which is the cards
        // step.
        if (paymentMethodKey.equalsIgnoreCase("creditCard")) {
            selectedPaymentPage = 0;
        } else if (paymentMethodKey.equalsIgnoreCase("paypal")) {
            selectedPaymentPage = 1;
        } else if (paymentMethodKey.equalsIgnoreCase("CIEBancomer")) {
            selectedPaymentPage = 2;
        }

        presenter.selectCheckoutStep(selectedPaymentPage, flowRestored);
    }

    @Override
    public void showCardConfirmation(CreditCardItem cardSelected) {
        markPaymentMethodChanged();
        ScreenManager.getInstance().applyPaymentData(cardSelected);
    }


}
