/*
 * Hosts the digital wallet transfer flow in a single fragment container and decides which screen
 * goes into it. Three static starters launch this activity for a result with the TRANSFER
 * destination's ordinal as the request code, passing the from-credit and only-wallet flags and, in
 * one case, a parcelled card. On first creation getCards chooses the screen. It shows the
 * card-transfer fragment directly, or, when no card was passed and the flow is not from credit, it
 * first loads the customer's credit-card balances and shows a step-one chooser built from them.
 * Cards that pass the wallet config check have their encrypted numbers handed to the enrollment
 * service, and back presses are held while the card-transfer fragment refuses to be left.
 */
package mx.com.mitedor.shoppingapp.digitalwallet.transfer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetCreditCardsWalletBalanceDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.RecordCreditCardWalletBalance;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.authcode.RucPresenter;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.card.CardType;
import util.enrollment.EnrollmentPresenter;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.wallet4.CardWalletTransferFragment;
import util.wallet5.WalletCard;

public class TransferDigitalWalletActivity extends BaseActivity2 {

    /**
     * Filled only by storeEligibleCards, which replaces it on each run, so it holds the eligible
     * cards of the latest balance response. It stays null until that method gets past its early
     * return.
     */
    private List<WalletCard> cards;
    /**
     * Created in onCreate before getCards runs, because the balance callback needs it to decide
     * whether cards are stored and which card types count.
     */
    private RucPresenter walletConfig;
    /**
     * Encrypts card numbers and receives the collected set of encrypted ids.
     */
    private EnrollmentPresenter cardService;

    /**
     * Needs API level N for Iterable.forEach. The ids go into a set, so two cards with the same
     * number send one id, and the service is called only when at least one card encrypted to a
     * non-empty value.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void saveCardIds() {
        Set<String> encryptedIds = new HashSet<>();
        cards.forEach(card -> collectCardId(encryptedIds, card));
        if (! encryptedIds.isEmpty()) {
            cardService.removeCardSetAsync(encryptedIds);
        }
    }

    /**
     * A card is kept only when it is not selectable and the config knows its type id. For example,
     * a selectable card is dropped whatever its type, and an unselectable card of an unknown type
     * is also dropped.
     */
    private void addEligibleCard(WalletCard card) {
        if (! card.isSelectable() &&
                walletConfig.isKnownCardType(card.getCardType().getId()))
        {
            cards.add(card);
        }
    }

    private void collectCardId(Set<String> encryptedIds,
        WalletCard card)
    {
        // A null or empty encryption result is skipped rather than added, so the set never
        // contains an empty id.
        String encryptedId = cardService
                .encryptString(card.getCardNumber());
        if (! Strings.isNullOrEmpty(encryptedId)) {
            encryptedIds.add(encryptedId);
        }
    }

    /**
     * Starts the flow for one given card with from-credit true and only-wallet false, so getCards
     * takes the given-card branch. The request code is the TRANSFER ordinal so the fragment's
     * onActivityResult can match it, and the slide-up transition is applied to the session's
     * current activity.
     */
    public static void startWithCard(BaseFragment2 fragment,
                                     WalletCard card)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_MODEL_CARD", card);
        bundle.putBoolean("ARG_FROM_CREDIT", true);
        bundle.putBoolean("ARG_ONLY_WALLET", false);
        Intent intent = new Intent(AppSession.getInstance().getActivity(),
                TransferDigitalWalletActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent,
                ScreenManager.Destination.TRANSFER.ordinal());
        AppSession.getInstance().getActivity().overridePendingTransition(
                R.anim.push_up_in, R.anim.hold);
    }

    /**
     * Starts the flow without a card. With onlyWallet false and fromCredit false, getCards goes on
     * to the balance request.
     */
    public static void startWithFlags(BaseFragment2 fragment,
                                      boolean fromCredit, boolean onlyWallet)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ARG_FROM_CREDIT", fromCredit);
        bundle.putBoolean("ARG_ONLY_WALLET", onlyWallet);
        Intent intent = new Intent(AppSession.getInstance().getActivity(),
                TransferDigitalWalletActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent,
                ScreenManager.Destination.TRANSFER.ordinal());
        AppSession.getInstance().getActivity().overridePendingTransition(
                R.anim.push_up_in, R.anim.hold);
    }

    /** startWithFlags for any fragment (the checkout's payment picker opens the wallet transfer). */
    public static void startForResult(Fragment fragment, boolean fromCredit, boolean onlyWallet) {
        Intent intent = new Intent(AppSession.getInstance().getActivity(), TransferDigitalWalletActivity.class);
        intent.putExtra("ARG_FROM_CREDIT", fromCredit);
        intent.putExtra("ARG_ONLY_WALLET", onlyWallet);
        // Extras are put on the intent directly instead of through a Bundle. getCards reads them
        // the same way through getExtras().
        fragment.startActivityForResult(intent, ScreenManager.Destination.TRANSFER.ordinal());
        AppSession.getInstance().getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    private void getCards() {
        // Both flags default to false when missing. The starters above always put extras, so
        // getExtras() is expected to be non-null here.
        boolean fromCredit = getIntent().getExtras().getBoolean(
                "ARG_FROM_CREDIT", false);
        boolean onlyWallet = getIntent().getExtras().getBoolean(
                "ARG_ONLY_WALLET", false);

        // The only-wallet flag wins over everything else: no card is passed and no request is
        // made.
        if (onlyWallet) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,
                            CardWalletTransferFragment.newInstance(
                                    null, fromCredit))
                    .commit();
        } else {
            // When a card was passed, its transferable flag is set to fromCredit before it goes to
            // the fragment. It is true when the flow was opened through startWithCard.
            if (getIntent().getExtras() != null &&
                    getIntent().getExtras()
                            .containsKey("ARG_MODEL_CARD"))
            {
                WalletCard walletCard = getIntent().getExtras()
                        .getParcelable("ARG_MODEL_CARD");
                walletCard.setTransferable(fromCredit);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container,
                                CardWalletTransferFragment.newInstance(
                                        walletCard,
                                        fromCredit)
                        ).commit();
            } else {
                // A from-credit flow without a card goes straight to card transfer and skips the
                // balance request.
                if (fromCredit) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container,
                                    CardWalletTransferFragment.newInstance(
                                            null, fromCredit))
                            .commit();
                } else {
                    // The loading message is shown in the same container, and both callbacks below
                    // hide it after adding their fragment.
                    ScreenManager.getInstance().showMessageDialog(
                            this.getString(R.string.loading),
                            R.id.fragment_container);
                    AtgRepository.getInstance().getCreditCardsWalletBalance(
                            new AtgAdapterClient.ResponseListener()
                            {
                                // On an error the flow falls back to card transfer with no card.
                                // commitAllowingStateLoss lets the transaction go through even if
                                // the response arrives after the activity's state was saved.
                                @Override
                                public void onErrorResponse(
                                    ApiClient.Endpoint endpoint,
                                    AtgAdapterDto errorObject)
                                {
                                    getSupportFragmentManager()
                                            .beginTransaction()
                                            .add(R.id.fragment_container,
                                                    CardWalletTransferFragment
                                                    .newInstance(
                                                        null, fromCredit)
                                            ).commitAllowingStateLoss();
                                    ScreenManager.getInstance()
                                            .hideLoading();
                                }

                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.N)
                                public void onSuccessResponse(
                                    ApiClient.Endpoint endpoint,
                                    AtgAdapterDto result)
                                {
                                    // A null result passes this cast and is caught by the check
                                    // below.
                                    GetCreditCardsWalletBalanceDto
                                            tcDto =
                                            (GetCreditCardsWalletBalanceDto)
                                                    result;
                                    // A null DTO, null records or an empty list all fall back to
                                    // the card-transfer screen with no card.
                                    if (tcDto != null &&
                                            tcDto.getRecords() != null &&
                                            tcDto.getRecords().size() > 0)
                                    {
                                        List<WalletCard> cards =
                                                new ArrayList<>();
                                        for (RecordCreditCardWalletBalance cd :
                                                tcDto.getRecords())
                                        {
                                            WalletCard walletCard =
                                                    new WalletCard();
                                            // Each string field defaults to an empty string when
                                            // the record's value is null or empty, so none of
                                            // these setters gets null.
                                            walletCard.setBalance(
                                                    ! TextUtils.isEmpty(cd
                                                            .getBalance())
                                                    ? cd.getBalance()
                                                    : "");
                                            walletCard.setCardId(
                                                    ! TextUtils.isEmpty(cd
                                                            .getId())
                                                    ? cd.getId()
                                                    : "");
                                            walletCard.setCardNumber(
                                                    ! TextUtils.isEmpty(cd
                                                            .getCardNumber())
                                                    ? cd.getCardNumber()
                                                    : "");
                                            // Converted cards start unselected and not
                                            // transferable.
                                            walletCard.setSelected(false);
                                            walletCard.setTransferable(false);
                                            walletCard.setDisplayName(
                                                    !TextUtils.isEmpty(cd.getNickName())
                                                    ? cd.getNickName()
                                                    : "");
                                            // The record's card type id is resolved to a CardType
                                            // here and also stored unchanged as the product key
                                            // further down.
                                            walletCard.setCardType(
                                                    CardType.fromId(
                                                        cd.getCardType()));
                                            walletCard.setVirtualCard(cd.isVirtual());
                                            walletCard.setPrimary(cd.isExpired());
                                            walletCard.setSelectable(cd.isAutoEnroll());
                                            walletCard.setHighlighted(cd.isTrusted());
                                            walletCard.setDefaultCard(cd.isFrictionFree());
                                            walletCard.setToken(cd.getBlockCodes());
                                            walletCard.setExtraInfo(cd.getActivityId());
                                            walletCard.setBlocked(cd.isExcludeRUCFlow());
                                            walletCard.setActive(cd.isExpired());
                                            walletCard.setLocked(cd.isReliable());
                                            walletCard.setProductKey(cd.getCardType());
                                            cards.add(walletCard);
                                        }
                                        // Runs before the chooser is added, on the same callback,
                                        // so the chooser appears only after card storage returns.
                                        // The same full list, eligible or not, is still passed to
                                        // the chooser.
                                        storeEligibleCards(cards);
                                        // The raw ArrayList cast fits newInstance's parameter
                                        // type; cards was built as an ArrayList just above.
                                        getSupportFragmentManager()
                                                .beginTransaction()
                                                .add(R.id.fragment_container,
                                                    TransferStepOneFragment
                                                        .newInstance(
                                                            (ArrayList)
                                                                cards,
                                                            fromCredit))
                                                .commitAllowingStateLoss();
                                    } else {
                                        getSupportFragmentManager()
                                                .beginTransaction()
                                                .add(R.id.fragment_container,
                                                    CardWalletTransferFragment
                                                        .newInstance(
                                                            null,
                                                            fromCredit))
                                                .commitAllowingStateLoss();
                                    }
                                    ScreenManager.getInstance().hideLoading();
                                }
                            });
                }
            }
        }
    }

    /**
     * Returns early, leaving the cards field as it was, when the config check fails, cards are
     * disabled or the list is empty. Otherwise the field is rebuilt from the eligible cards and
     * their ids are saved. Example: three cards where one is selectable and one has an unknown
     * type leave one card, whose encrypted number is sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void storeEligibleCards(List<WalletCard> list) {
        if (! walletConfig.awaitConfig() ||
                ! walletConfig.isCardsEnabled() ||
                list.isEmpty() )
        {
            return;
        }
        cards = new ArrayList<>();
        list.forEach(card -> addEligibleCard(card));
        if (! cards.isEmpty()) {
            saveCardIds();
        }
    }

    /**
     * Finishes the session's current activity with the slide-down transition. No result is set, so
     * the caller receives RESULT_CANCELED.
     */
    private View.OnClickListener createCloseListener() {
        return v -> {
            AppSession.getInstance().getActivity().finish();
            AppSession.getInstance().getActivity().overridePendingTransition(
                    R.anim.hold, R.anim.pop_down_out);
        };
    }

    // ==================================================
    // PUBLIC METHODS
    // ==================================================

    @Override
    public void onBackPressed() {
        // Only the card-transfer fragment can block back navigation; any other fragment, or none,
        // goes straight to the default behaviour.
        Fragment current = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (current instanceof CardWalletTransferFragment) {
            CardWalletTransferFragment fragment =
                    (CardWalletTransferFragment) current;
            if (! fragment.canLeaveScreen()) {
                return;
            }
        }
        super.onBackPressed();
    }

    // ==================================================
    // OVERRIDDEN METHODS
    // ==================================================

    @Override
    public void bagAnimationUpdate() {}

    /**
     * The presenters are built before getCards because its success path uses them. getCards runs
     * only when the container is empty, so a recreated activity keeps its restored fragment and
     * does not stack a second one on top.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_digital_wallet);
        ((ImageView) findViewById(R.id.image_close_modal_transfer))
                .setOnClickListener(createCloseListener());
        walletConfig = RucPresenter.create(null);
        cardService = new EnrollmentPresenter();
        if (getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) == null) {
            getCards();
        }
    }
}
