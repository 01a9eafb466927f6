/*
 * Shows the user's credit cards in a RecyclerView list, one row per card, with the card's last
 * digits, a type image and title, and buttons to remove it, block it and create or manage its NIP.
 * The NIP button starts a chain of calls: onNipButtonClicked may first show a first-touch dialog,
 * then checkNip asks the server whether the card has a NIP. From there the user goes either to the
 * forgot-NIP screen or through checkNipCustomerBlocked to proceedWithCard, which picks the NIP
 * intro, selectCard or openCard on the controller. Remove and block open confirmation dialogs,
 * publish analytics events and hand the action to the same controller. The card list, the lazily
 * created wallet manager and the single open tooltip are state shared across these methods.
 */
package util.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.CheckNipDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.GetNipCustomerDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.credit.view.comprasnip.ForgotYourNipActivity;
import mx.com.mitedor.uicomponents.Tooltips;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import util.base2.BaseFragment2;
import util.card3.CardEnrollFragment;
import util.cardmodel.CreditOptions;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.credit3.ToggleState;
import util.credit4.FirstTouchDialog;
import util.crypto5.AesCipher;
import util.creditcard.CreditCardManagerController;
import util.wallet.CardData;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.nip.NipIntroFragment;
import util.securepin.CreditWalletManager;
import util.labels.LabelBinder;

/**
 * Binds CardModel items to item_credit_card rows and sends every card action to the
 * CreditCardManagerController passed to the constructor.
 */
public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CardViewHolder> {
    /**
     * Button labels parsed from remote properties. Each bind overwrites this only when the
     * property exists; otherwise the value from an earlier bind is kept.
     */
    private LabelCreditDto nipLabels;
    private Boolean enabled = false;
    /**
     * Starts as an empty list in the constructor and is replaced as a whole by setCards, so the
     * adapter reads the caller's list directly.
     */
    private List<CardModel> cards = null;
    private PriceUtils cardStyle = new PriceUtils();
    private CreditCardManagerController listener = null;
    /**
     * Text shown in the tooltip that the question button opens.
     */
    private String virtualCardMessage = "Una tarjeta virtual no puede ser eliminada.";
    /**
     * Decides whether a NIP click checks for the first-touch flow before the NIP check.
     */
    private ToggleState nipMode;
    /**
     * Passed to showFirstTouchIfNeeded; only ON lets the first-touch dialog appear.
     */
    private ToggleState nipTouchMode;
    /**
     * OFF hides the create-NIP button on every row; any other value shows it.
     */
    private ToggleState buttonMode;
    /**
     * Recreated on each first-touch check and created lazily in proceedWithCard when still null.
     */
    private CreditWalletManager cardService;

    /**
     * Matched by substring against the card type; the match is tried only while this code is
     * non-empty.
     */
    private String blankCode = "";
    private String sbVisaCode = "SB_VISA";

    /**
     * With nipMode ON, a card missing from the wallet can take over the click by opening the
     * first-touch dialog, and the NIP check is then skipped. In every other case the click goes
     * straight to checkNip. The first-touch card is looked up by the position captured when the
     * row was bound.
     */
    private void onNipButtonClicked(int position, CardModel card, View view) {
        if (nipMode == ToggleState.ON) {
            CardModel cardFt = cards.get(position);
            if (showFirstTouchIfNeeded(cardFt, nipTouchMode))
                return;

            checkNip(card);
        } else {
            checkNip(card);
        }
    }

    private void onTooltipClosed(View view) {
        dismissTooltip();
    }

    /**
     * Builds an analytics bundle whose keys come from string resources: screen, the "start change"
     * step, the cleaned last digits, and values from the card's promo code and legal text. It is
     * published through CreditHelper only after checkNip has opened the forgot-NIP screen.
     */
    private void trackStartChangeNip(CardModel card) {
        Bundle analyticsEvent = new Bundle();

        // Domain
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.screen_name),
                AppSession.getInstance().getAppContext().getString(R.string.nip_credito_manage_card_screen));

        // Category
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.step),
                AppSession.getInstance().getAppContext().getString(R.string.nip_credito_start_change_lpc_step));

        // Metadata
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.card_lastDigits_tag),
                CreditHelper.getInstance().cleanCardNumber(card.getSubtitle()));
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.tarjetaTitular),
                card.getPromoCode());
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.type_card_tag),
                card.getLegalText());

        CreditHelper.getInstance().publishNipEvent(analyticsEvent);
    }

    /**
     * Same bundle layout as trackStartChangeNip but with the generate-error step. Every failure
     * branch of checkNip publishes it.
     */
    private void trackGenerateNipError(CardModel card) {
        Bundle analyticsEvent = new Bundle();

        // Domain
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.screen_name),
                AppSession.getInstance().getAppContext().getString(R.string.nip_credito_manage_card_screen));

        // Category
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.step),
                AppSession.getInstance().getAppContext().getString(R.string.nip_credito_generate_error_step));

        // Metadata
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.card_lastDigits_tag),
                CreditHelper.getInstance().cleanCardNumber(card.getSubtitle()));
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.tarjetaTitular),
                card.getPromoCode());
        analyticsEvent.putString(AppSession.getInstance().getAppContext().getString(R.string.type_card_tag),
                card.getLegalText());

        CreditHelper.getInstance().publishNipEvent(analyticsEvent);
    }

    /**
     * Returns true only when the card is not found in the wallet and mode is ON, because that is
     * the case where the dialog is shown and the caller must stop. The wallet lookup gets the card
     * id, the encrypted footer, its decrypted form and the profile id. A card found there returns
     * false right away, so the normal NIP check runs.
     */
    private boolean showFirstTouchIfNeeded(CardModel card, ToggleState mode) {
        cardService = new CreditWalletManager();

        String footer = decryptCardNumber(card.getFooter());

        CardData walletCard = cardService.findCardAcrossIds(card.getCardId(), card.getFooter(), footer, getProfileId());
        // Logs whether the wallet lookup found the card ("Existe") or not ("No existe").
        Log.e("card", "Card: " + (walletCard != null ? "Existe" : "No existe"));

        if (walletCard != null) {
            return false;
        }

        if (mode == ToggleState.ON) {
            FirstTouchDialog firstTouch = FirstTouchDialog.newInstance();
            firstTouch.setListener(new FirstTouchDialog.FirstTouchListener() {
                @Override
                public void onVerified(CreditOptions option, String message) {

                }

                // Continuing from the dialog opens card enrollment with the option the dialog
                // selected. The pin argument is not forwarded.
                @Override
                public void onContinue(CreditOptions option, String pin) {
                    // Enrollment receives a list of two empty strings as its options and an empty
                    // OTP type.
                    ArrayList<String> options = new ArrayList<>(Arrays.asList("", ""));
                    showAddCardFragment(options, option, "");
                }
            });
            firstTouch.setCard(card);
            firstTouch.setServiceReferral("");
            firstTouch.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "FirstTouchFragment");

            return true;
        }

        return false;
    }

    /**
     * Configures a CardEnrollFragment with a localized title and shows it through ScreenManager.
     * The serviceReferral argument becomes the fragment's OTP type.
     */
    private void showAddCardFragment(ArrayList<String> options, CreditOptions card, String serviceReferral) {
        CardEnrollFragment enrollFragment = new CardEnrollFragment();
        enrollFragment.setOtpType(serviceReferral);
        enrollFragment.setTitle(CommonUtils.getStringSafe(R.string.autenticacion_tarjeta));
        enrollFragment.setOptions(options);
        enrollFragment.setCard(card);
        ScreenManager.getInstance().showFragment(
                enrollFragment,
                "AddCreditCardFragment");
    }

    /**
     * Asks the server for the card's NIP customer record by its encrypted footer. Only an explicit
     * TRUE blocked flag stops the flow and shows an error on the current fragment, since
     * BooleanUtils.isTrue treats a null flag as false. A null response, null data, a false flag or
     * an error response all go on to proceedWithCard.
     */
    private void checkNipCustomerBlocked(CardModel card) {
        AtgRepository.getInstance().getNipCustomer(card.getFooter(), new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
                if (response != null) {
                    GetNipCustomerDto data = (GetNipCustomerDto) response;
                    if (data.getData() != null) {
                        if (BooleanUtils.isTrue(data.getData().getCardIsBlocked())) {
                            ((BaseFragment2) ScreenManager.getInstance().getCurrentFragment()).showErrorAlertNotification(
                                    CommonUtils.getStringSafe(R.string.nip_customer_blocked));
                        } else {
                            proceedWithCard(card);
                        }
                    } else {
                        proceedWithCard(card);
                    }
                } else {
                    proceedWithCard(card);
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
                proceedWithCard(card);
            }

        });
    }

    /**
     * Shows a loading dialog in fragment_container and asks the server whether the card id has a
     * NIP. Both callbacks hide the loading before doing anything else.
     */
    private void checkNip(CardModel card) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        AtgRepository.getInstance().checkNipByCardId(card.getCardId(), new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                if (response != null) {
                    CheckNipDto data = (CheckNipDto) response;
                    // Codes 200 to 205 inclusive count as success. For example 204 passes, while
                    // 206 or 400 goes to the error alert and the error analytics event.
                    if (data.getCode() >= 200 && data.getCode() <= 205) {
                        if (data.getData() != null) {
                            // The server's hasNip is stored on the card first, so the test below
                            // and any later proceedWithCard read the fresh value.
                            card.setHasNip(data.getData().getHasNip());
                            //Tarjetas blank y SB_VISA con NIP van a la recuperación de NIP.
                            if (((!blankCode.isEmpty() && card.getCardType().contains(blankCode)) || card.getCardType().contains(sbVisaCode)) && card.hasNip()) {
                                Intent intent = new Intent(AppSession.getInstance().getAppContext(), ForgotYourNipActivity.class);
                                ScreenManager.getInstance().getCurrentFragment().startActivity(intent);
                                trackStartChangeNip(card);
                            } else {
                                checkNipCustomerBlocked(card);
                            }
                        }
                    } else {
                        // The error text comes from the response status and is shown through the
                        // controller's view.
                        String message = response.getStatus().getErrorDescription();
                        listener.view.showMessageAlert(message);
                        trackGenerateNipError(card);
                    }
                } else {
                    String message = response.getStatus().getErrorDescription();
                    listener.view.showMessageAlert(message);
                    trackGenerateNipError(card);
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
                // Network or server errors also hide the loading, show the status description and
                // publish the error event.
                ScreenManager.getInstance().hideLoading();
                String message = response.getStatus().getErrorDescription();
                listener.view.showMessageAlert(message);
                trackGenerateNipError(card);
            }
        });
    }

    /**
     * The card number is stored Base64-encoded and AES-encrypted. It is decoded with default
     * Base64 flags and decrypted with the app key from AppConstants. The plain value becomes the
     * third key of the wallet lookup.
     */
    private String decryptCardNumber(String cardNumber) {
        String appAesKey = AppConstants.getAesKey();
        String decrypted = AesCipher.decrypt(Base64.decode(cardNumber, Base64.DEFAULT), appAesKey);
        return decrypted;
    }

    /**
     * Last step of the NIP flow, reached from checkNipCustomerBlocked. It repeats the forgot-NIP
     * routing test so that this entry path gets the same rule. A card without a NIP goes to the
     * NIP intro fragment and a generate event is tracked. A card with a NIP is matched against the
     * wallet and sent to selectCard or openCard on the controller.
     */
    private void proceedWithCard(final CardModel card) {
        //Tarjetas blank y SB_VISA con NIP van a la recuperación de NIP.
        if (((!blankCode.isEmpty() && card.getCardType().contains(blankCode)) || card.getCardType().contains(sbVisaCode)) && card.hasNip()) {
            Intent intent = new Intent(AppSession.getInstance().getAppContext(), ForgotYourNipActivity.class);
            ScreenManager.getInstance().getCurrentFragment().startActivity(intent);
        } else {
            if (!card.hasNip()) {  //verifico si tiene o no NIP
                ScreenManager.getInstance().showFragment(NipIntroFragment.newInstance(card), "BeforeToBeginFragment");
                CreditHelper.getInstance().trackNipGenerateEvent(card, AppSession.getInstance().getAppContext().getString(R.string.nip_credito_manage_card_screen));
            } else {
                String cardId2 = card.getFooter();
                // Without an encrypted footer there is no key to decrypt or look up, so the click
                // ends silently.
                if (cardId2 == null) return;


                if (cardService == null) {
                    cardService = new CreditWalletManager();
                }

                String footer = decryptCardNumber(cardId2);

                CardData walletCard = cardService.findCardAcrossIds(card.getCardId(), card.getFooter(), footer, getProfileId());
                PropertiesManager propertiesManager = PropertiesManager.getInstance();

                // The RUC labels JSON is parsed only when the property exists; otherwise null is
                // passed to isRucEnabled.
                LabelCreditDto labelsRfc = propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsEnableRuc)
                        ? new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsEnableRuc), LabelCreditDto.class) : null;
                boolean rfcEnabled = CreditHelper.getInstance().isRucEnabled(labelsRfc);

                // The first-touch switch is read from the private "MyPrefs" preferences and
                // defaults to false if it was never written.
                SharedPreferences preferences = AppSession.getInstance().getAppContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                boolean isTouchOn = preferences.getBoolean("SWITCH_FT", false);

                // With a NIP present, a card missing from the wallet reaches selectCard through
                // either branch, whatever rfcEnabled and the switch hold. Only a card found in the
                // wallet gets the generate event and openCard.
                if (walletCard == null && rfcEnabled && isTouchOn) {
                    listener.selectCard(card);
                } else {
                    if (!card.hasNip()) {
                        CreditHelper.getInstance().trackNipGenerateEvent(card, AppSession.getInstance().getAppContext().getString(R.string.nip_credito_manage_card_screen));
                        ScreenManager.getInstance().showFragment(NipIntroFragment.newInstance(card), "BeforeToBeginFragment");
                    } else {
                        if (walletCard == null) {
                            listener.selectCard(card);
                        } else {
                            CreditHelper.getInstance().trackNipGenerateEvent(card, AppSession.getInstance().getAppContext().getString(R.string.nip_credito_manage_card_screen));
                            listener.openCard(card);
                        }
                    }
                }
            }
        }
    }

    /**
     * At most one tooltip is tracked: showTooltip dismisses the previous one before storing the
     * new instance.
     */
    private Tooltips.Tooltip tooltip;

    /**
     * Hides the block button when the status is non-empty and not "00", or when the panic info's
     * status is "0". Because && binds tighter than ||, status "05" hides it by the first test
     * alone. Status "00" with no panic info leaves the button visible. The click is wired in both
     * cases.
     */
    private void setupBlockButton(final CreditCardAdapter.CardViewHolder holder, final CardModel card) {
        if (null != card.getStatus()) {
            Log.e("CARDID", "CARDID: " + card.getCardId() + " - " + card.getStatus());
        } else {
            Log.e("CARDID", "CARDID: " + card.getCardId() + " - SIN ESTATUS");
        }
        if ((!StringUtils.isEmpty(card.getStatus())) && !card.getStatus().equalsIgnoreCase("00") ||
                (card.getPanicInfo() != null && card.getPanicInfo().getPanic().getStatus().equals("0"))) {
            holder.blockButton.setVisibility(View.GONE);
        }

        holder.blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking is offered only when CreditHelper reports auto-pay; otherwise the
                // generic credit alert is shown instead.
                if (CreditHelper.getInstance().isCreditAutoPay()) {

                    // Records the block intent before the dialog, then records Aceptar or Cancelar
                    // separately from the dialog callbacks.
                    Bundle arguments = new Bundle();
                    arguments.putString(CommonUtils.getStringSafe(R.string.screen_name), CommonUtils.getStringSafe(R.string.ManageCardsScreen));
                    arguments.putString(CommonUtils.getStringSafe(R.string.step), "Bloquear Tarjeta");
                    arguments.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), card.getSubtitle().replaceAll("", ""));
                    arguments.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), card.getPromoCode());
                    arguments.putString(CommonUtils.getStringSafe(R.string.type_card_tag), card.getLegalText());
                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.event_administrar_tarjetas), arguments, ShoppingAppApplication.getAppContext());

                    AppSession.getInstance().getRemoteConfig().showAlert(true,
                            "",
                            AppSession.getInstance().getRemoteConfig().getString(R.string.bloquear_tdc),
                            AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle arguments = new Bundle();
                                    arguments.putString(CommonUtils.getStringSafe(R.string.screen_name), CommonUtils.getStringSafe(R.string.ManageCardsScreen));
                                    arguments.putString(CommonUtils.getStringSafe(R.string.step), "Bloquear Tarjeta");
                                    arguments.putString(CommonUtils.getStringSafe(R.string.state_analytics), "Aceptar Bloquear");
                                    arguments.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), card.getSubtitle().replaceAll("", ""));
                                    arguments.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), card.getPromoCode());
                                    arguments.putString(CommonUtils.getStringSafe(R.string.type_card_tag), card.getLegalText());

                                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.event_administrar_tarjetas), arguments, ShoppingAppApplication.getAppContext());


                                    // Only acceptance calls the controller; cancel publishes
                                    // analytics and leaves the card as it is.
                                    listener.blockCard2(card.getCardId());
                                }
                            },
                            AppSession.getInstance().getRemoteConfig().getString(R.string.dialog_btn_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle arguments = new Bundle();
                                    arguments.putString(CommonUtils.getStringSafe(R.string.screen_name), CommonUtils.getStringSafe(R.string.ManageCardsScreen));
                                    arguments.putString(CommonUtils.getStringSafe(R.string.step), "Bloquear Tarjeta");
                                    arguments.putString(CommonUtils.getStringSafe(R.string.state_analytics), "Cancelar Bloquear");
                                    arguments.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), card.getSubtitle().replaceAll("", ""));
                                    arguments.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), card.getPromoCode());
                                    arguments.putString(CommonUtils.getStringSafe(R.string.type_card_tag), card.getLegalText());

                                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.event_administrar_tarjetas), arguments, ShoppingAppApplication.getAppContext());
                                }
                            });
                } else {
                    CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
                }
            }
        });
    }

    /**
     * Rebinds the remove click on each bind, so the lambda always captures the card now shown in
     * this row.
     */
    private void setupRemoveButton(CreditCardAdapter.CardViewHolder holder, CardModel card) {
        holder.removeButton.setOnClickListener(view -> onRemoveClicked(card, view));
    }

    /*
     * Confirma la eliminación de la tarjeta
     * */
    private void confirmRemove(CardModel card, DialogInterface dialogInterface, int i) {
        CreditWalletManager cardService1 = new CreditWalletManager();
        cardService1.onRemoved(card.getFooter(), getProfileId());

        Bundle arguments = new Bundle();
        arguments.putString(CommonUtils.getStringSafe(R.string.screen_name), CommonUtils.getStringSafe(R.string.ManageCardsScreen));
        arguments.putString(CommonUtils.getStringSafe(R.string.step), "Eliminar Tarjeta");
        arguments.putString(CommonUtils.getStringSafe(R.string.state_analytics), "Aceptar Eliminar");
        arguments.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), card.getSubtitle().replaceAll("", ""));
        arguments.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), card.getPromoCode());
        arguments.putString(CommonUtils.getStringSafe(R.string.type_card_tag), card.getLegalText());

        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.event_administrar_tarjetas), arguments, ShoppingAppApplication.getAppContext());

        listener.deleteCard2(card);
    }

    /***
     * Cuando se da click en eliminar tarjeta.
     * @param card Tarjeta a eliminar
     * @param view
     */
    private void onRemoveClicked(CardModel card, View view) {

        if (CreditHelper.getInstance().isCreditCardUpgradable()) {
            Bundle arguments = new Bundle();
            arguments.putString(CommonUtils.getStringSafe(R.string.screen_name), CommonUtils.getStringSafe(R.string.ManageCardsScreen));
            arguments.putString(CommonUtils.getStringSafe(R.string.step), "Eliminar Tarjeta");
            arguments.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), card.getSubtitle().replaceAll("", ""));
            arguments.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), card.getPromoCode());
            arguments.putString(CommonUtils.getStringSafe(R.string.type_card_tag), card.getLegalText());

            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.event_administrar_tarjetas), arguments, ShoppingAppApplication.getAppContext());

            AppSession.getInstance().getRemoteConfig().showAlert(true, "",
                    AppSession.getInstance().getRemoteConfig().getString(R.string.elimina_tdc),
                    AppSession.getInstance().getRemoteConfig().getString(R.string.aceptar),
                    (dialogInterface, i) -> confirmRemove(card, dialogInterface, i),
                    AppSession.getInstance().getRemoteConfig().getString(R.string.dialog_btn_cancel),
                    (dialogInterface, i) -> {

                        Bundle arguments2 = new Bundle();
                        arguments2.putString(CommonUtils.getStringSafe(R.string.screen_name), CommonUtils.getStringSafe(R.string.ManageCardsScreen));
                        arguments2.putString(CommonUtils.getStringSafe(R.string.step), "Eliminar Tarjeta");
                        arguments2.putString(CommonUtils.getStringSafe(R.string.state_analytics), "Cancelar Eliminar");
                        arguments2.putString(CommonUtils.getStringSafe(R.string.card_lastDigits_tag), card.getSubtitle().replaceAll("", ""));
                        arguments2.putString(CommonUtils.getStringSafe(R.string.tarjetaTitular), card.getPromoCode());
                        arguments2.putString(CommonUtils.getStringSafe(R.string.type_card_tag), card.getLegalText());

                        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.event_administrar_tarjetas), arguments2, ShoppingAppApplication.getAppContext());

                    });
        } else {
            CreditHelper.showCreditAlert(AppSession.getInstance().getRemoteConfig());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CreditCardAdapter.CardViewHolder holder, int position) {
        // Reads the card by adapter position from the current list, so setCards must be called
        // before rows are bound.
        CardModel card = this.cards.get(position);

        if (card.getSubtitle() != null) {
            String ultimosDigitos = "";
            // Shows the last four characters of the subtitle, so the subtitle needs at least four;
            // for example "****1234" displays "1234".
            ultimosDigitos = ultimosDigitos.concat(card.getSubtitle().subSequence(card.getSubtitle().length() - 4, card.getSubtitle().length()).toString());
            holder.cardNumberText.setText(ultimosDigitos);
        }

        if (buttonMode == ToggleState.OFF) {
            holder.createNipButton.setVisibility(View.GONE);
        } else {
            holder.createNipButton.setVisibility(View.VISIBLE);
            // The listener captures the bind-time position, which onNipButtonClicked uses to fetch
            // the card again for the first-touch check.
            holder.createNipButton.setOnClickListener(v -> {
                onNipButtonClicked(position, card, v);
            });

            PropertiesManager propertiesManager = PropertiesManager.getInstance();
            if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsNipButtonAdmin))
                nipLabels = new Gson().fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsNipButtonAdmin), LabelCreditDto.class);

            // Scans every label and keeps the value of the last one whose key equals
            // NIP_BUTTON_ADMIN, ignoring case. With no match the label stays empty and LabelBinder
            // gets empty strings.
            String label = "";
            if (nipLabels != null && nipLabels.getData() != null && nipLabels.getData().getData() != null) {
                for (int i = 0; i < nipLabels.getData().getData().size(); i++) {
                    if (nipLabels.getData().getData().get(i) != null
                            && nipLabels.getData().getData().get(i).getLabelKey() != null
                            && nipLabels.getData().getData().get(i).getLabelKey().equalsIgnoreCase("NIP_BUTTON_ADMIN")) {
                        label = nipLabels.getData().getData().get(i).getLabelValue();
                    }
                }
            }
            LabelBinder.bind(card, holder.createNipButton, label, label);
        }

        // The image and title both come from the card type through PriceUtils' static lookups.
        holder.cardImage.setBackground(CommonUtils.getDrawableCompat(PriceUtils.getCardDrawable(card.getCardType())));
        holder.cardTitleText.setText(PriceUtils.getCardTitle(card.getCardType()));

        setupRemoveButton(holder, card);
        setupBlockButton(holder, card);

        // Only the exact string "true" counts. Such a card gets a greyed, disabled remove button
        // and a question button that explains why.
        if (card.getBlockedStatus() != null && card.getBlockedStatus().equals("true")) {  //Si es virtual deshabilitar el botón eliminar
            holder.removeButton.setEnabled(false);
            holder.removeButton.setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.gray_radio));
            holder.questionButton.setVisibility(View.VISIBLE);
        } else {
            holder.questionButton.setVisibility(View.GONE);
        }


        // The tooltip is anchored above the question button and uses the custom flexi layout with
        // no extra bubble trigger.
        holder.questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTooltip(holder.questionButton, virtualCardMessage, Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP,
                        R.layout.tooltip_custom_flexi, null);
            }

        });
    }

    @NonNull
    @Override
    public CreditCardAdapter.CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row without attaching it, as RecyclerView requires; the holder then caches
        // its child views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_card, parent, false);
        return new CreditCardAdapter.CardViewHolder(view);
    }

    /**
     * Constructor de la lista de items
     *
     * @param controller interfaz que envia a llamar
     */
    public CreditCardAdapter(CreditCardManagerController controller, ToggleState nipMode, ToggleState touchMode, ToggleState buttonMode) {
        this.nipMode = nipMode;
        this.nipTouchMode = touchMode;
        this.buttonMode = buttonMode;

        cards = new ArrayList<CardModel>();
        listener = controller;
    }

    /**
     * ViewHolder del item para la card
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView arrowImage = null;
        TextView cardNumberText = null;
        ImageView cardImage = null;
        TextView cardTitleText = null;
        LinearLayout optionsLayout = null;
        ImageView optionsLine = null;
        LinearLayout paperlessLayout = null;
        Button removeButton = null;
        Button blockButton = null;

        Button createNipButton = null;
        WebView paperlessWebView = null;
        ImageButton questionButton = null;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cardNumberText = (TextView) itemView.findViewById(R.id.num_tarjeta);
            this.cardTitleText = (TextView) itemView.findViewById(R.id.txt_tarjeta);
            this.cardImage = (ImageView) itemView.findViewById(R.id.img_tarjeta);
            this.optionsLayout = (LinearLayout) itemView.findViewById(R.id.options);
            this.optionsLine = (ImageView) itemView.findViewById(R.id.options_line);
            this.questionButton = (ImageButton) itemView.findViewById(R.id.img_question);
            this.removeButton = (Button) itemView.findViewById(R.id.btnRemove);
            this.blockButton = (Button) itemView.findViewById(R.id.btnBloker);
            this.paperlessWebView = (WebView) itemView.findViewById(R.id.wv_paperless);
            // Caching is turned off so the paperless web content is fetched fresh.
            this.paperlessWebView.getSettings().setAppCacheEnabled(false);
            this.paperlessWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.arrowImage = itemView.findViewById(R.id.iv_credit_arrow);
            this.paperlessLayout = (LinearLayout) itemView.findViewById(R.id.lly_button_paperless);

            //Generar NIP button
            this.createNipButton = (Button) itemView.findViewById(R.id.btnCreateNip);
            // The NIP button stays hidden until onBindViewHolder decides from buttonMode. The null
            // check allows a layout without btnCreateNip.
            if (createNipButton != null) {
                createNipButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Número de tarjetas en la lista.
     */
    @Override
    public int getItemCount() {
        // Counts the list set last by setCards, or the empty list from the constructor.
        return cards.size();
    }

    public void removeCard(CardModel card) {
        // indexOf matches through CardModel.equals. A card not in the list is ignored, and a found
        // one triggers a single-item removal notice so only that row animates out.
        int pos = cards.indexOf(card);
        if (pos >= 0) {
            cards.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Keeps the caller's list reference and redraws every row. Changes made to that list later are
     * seen only on the next notification.
     */
    public void setCards(List<CardModel> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    /**
     * Builds a wrap-content frame and inflates the given layout into it. The layout must contain
     * txtTitleTooltip for the message and imgClose for the close action. The tooltip ignores
     * clicks on itself and never auto-hides, so it goes away only through the close image, the
     * next showTooltip or dismissTooltip.
     */
    protected void showTooltip(View toolTipTrigger, String message, Tooltips.TooltipAlignment alignment, Tooltips.TooltipAnchor anchor,
                               int layout, View bubbleTrigger) {
        dismissTooltip();
        FrameLayout baseLayout = new FrameLayout(AppSession.getInstance().getRemoteConfig());
        baseLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(baseLayout.getContext()).inflate(layout, baseLayout, true);
        TextView textView = (TextView) view.findViewById(R.id.txtTitleTooltip);
        textView.setText(message);

        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(view1 -> onTooltipClosed(view1));

        tooltip = Tooltips.on(toolTipTrigger).align(alignment).offset(0).anchor(anchor).withArrow(true).backgroundColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.gray6))
                .textColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.white)).closeOnClick(false).customView(baseLayout, bubbleTrigger).show();
        tooltip.setAutoHide(false);
    }

    /**
     * Dismisses the stored tooltip but keeps the reference, so a later call dismisses the same
     * instance again.
     */
    public void dismissTooltip() {
        // If the Tooltip exists it should be dissmissed
        if (tooltip != null) {
            tooltip.dismiss();
        }
    }

    /**
     * Reads the profile id from remote properties. It is the second key for wallet lookups and
     * removals.
     */
    public String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

}
