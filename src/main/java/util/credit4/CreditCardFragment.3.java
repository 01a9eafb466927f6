package util.credit4;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.credit.wallet.modal.ModalWalletActivity;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CreditCardCarousel;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard;
import mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view.StatusRequestCard_v2;

import util.base2.BaseFragment2;
import util.card3.CardEnrollFragment;
import util.carddata.CardApplication;
import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.presenters.CreditCardPresenter;
import util.callback.AccountStatusCallback;
import util.callback.AddCreditCardFragment;
import util.callback.CreditSwitchView;
import util.credit2.CreditWebFragment;
import util.crypto5.AesCipher;
import util.enrollment3.EnrollmentView;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.config.FirebaseManager;
import util.selectcard.SelectCardFragment2;
import util.cardcallback.CardApplyCallback;
import util.cardcallback.CardApplyResultCallback;
import util.tabs.TabFragmentHost;
import util.securepin.CreditWalletManager;
import util.walletcards.CardData;

public class CreditCardFragment extends BaseFragment2 implements CreditSwitchView, AccountStatusCallback,
        CreditCardCarousel.CarouselListener, ModalActionListener, FirstTouchDialog.FirstTouchListener,
        TabFragmentHost.TabFragmentListener, PifActionListener, EnrollmentView {
    public static final String[] CARD_NAMES = {"Liverpool Premium Card", "Departamental Liverpool/Universitarios", "Fabricas de Francia"};
    /**
     * This is shared by all instances and changed by renderCard, so the "10" here is only the
     * starting value.
     */
    public static String DEFAULT_STEP = "10";
    private static CreditCardFragment instance;
    private final CreditWalletManager cardRepository = new CreditWalletManager();
    /**
     * Read once when the fragment is constructed, so each clone from getInstance picks up the
     * session value current at that moment.
     */
    private final String sessionToken = AppSession.getInstance().getCardNumber();
    PropertiesManager labelStore = null;
    private String previousRfc;
    private TextInputLayout cardNumberLayout;
    private TextInputLayout cvvLayout;
    private StatusRequestCard statusRequestCard;
    private TextView headerText;
    private TextView messageText;
    private CardView cardContainer2;
    private View walletView;
    private StatusRequestCard_v2 statusRequestCardV2;
    private SharedPreferences myPrefs;
    private CreditCardPresenter presenter;
    private CardModel creditCard;
    private View emptyView;
    private View lockView;
    private Button addCardButton;
    private List<CreditOptions> cardList;
    private Pattern namePattern;
    private EditText cardNumberEdit;
    private EditText cvvInput;
    private boolean awaitingCards = false;
    private DataLabelHtmlDto htmlDtoTwo = null;
    private boolean flagFour = false;
    private String balanceArg = "";
    private String cardId = "-1";
    private boolean autoEnrollAccepted = false;
    private boolean defaultFlowSelected = false;
    private String cardStep = "";
    private boolean flagThirteen = false;
    private String lastStep = "";

    public static CreditCardFragment getInstance() {
        if (instance == null) {
            instance = new CreditCardFragment();
        } else {
            // Every call after the first returns a new object, so callers holding an earlier
            // result keep a stale fragment. Only the fields copied in cloneState survive. Views,
            // presenter, cardList, balanceArg and the pending-alert flag start over at their
            // defaults.
            instance = instance.cloneState();
        }
        return instance;
    }

    private void checkPhonePermission() {
        // Nothing happens unless MED credit is enabled. The phone-state permission is demanded
        // only when remote config requires it.
        if (isMedCreditEnabled()) {
            boolean phonePermissionRequired = FirebaseManager.getInstance().getPhonePermissionRequired();
            if (phonePermissionRequired) {
                boolean permissum = hasPhoneStatePermission();
                if (permissum) {
                    fetchWalletCard();
                } else {
                    requestPhonePermissionWithRationale();
                }
            } else {
                fetchWalletCard();
            }
        }
    }

    private void hideLoading() {
        // The pending success message is shown once and then the flag is cleared. An empty
        // balanceArg leaves the flag set, so the message can show later.
        if (flagFour && !balanceArg.isEmpty()) {
            showDoneAlertNotification(balanceArg, 0);
            flagFour = false;
        }
    }

    private void openAuthenticationFragment(ArrayList<String> info, CreditOptions option, String otpType) {
        Bundle arguments = new Bundle();
        // The analytics event is published before the authentication screen is shown.
        arguments.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.screen_name), AppSession.getInstance().getCurrentActivity().getString(R.string.ManageCardsScreen));
        arguments.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.step), AppSession.getInstance().getCurrentActivity().getString(R.string.seleccionar_tarjeta_credito));
        LiverpoolAnalytics.publish(AppSession.getInstance().getCurrentActivity().getString(R.string.mi_credito), arguments, ShoppingAppApplication.getAppContext());
        CardEnrollFragment enrollmentTwo = CardEnrollFragment.newInstance(this);
        enrollmentTwo.setOtpType(otpType);
        enrollmentTwo.setTitle(AppSession.getInstance().getCurrentActivity().getString(R.string.autenticacion_tarjeta));
        enrollmentTwo.setOptions(info);
        enrollmentTwo.setReferralService("Mi Crédito");
        // The tag is "AddCreditCardFragment", not the class name of the fragment shown.
        ScreenManager.getInstance().showFragment(enrollmentTwo, "AddCreditCardFragment");
    }

    private void openCreditCardOptions() {
        boolean flagCreditApp = false;
        boolean mb = false;
        // The request flag is read only when the activity's class is exactly MainActivity, while
        // the block below also accepts subclasses.
        flagCreditApp = AppSession.getInstance().getCurrentActivity().getClass().equals(MainActivity.class) ? ((MainActivity)AppSession.getInstance().getCurrentActivity()).hasPendingCreditRequest() : false;
        if (AppSession.getInstance().getCurrentActivity() instanceof MainActivity) {
            // Pending deep links are cleared right after they are read, so a later call does not
            // open the screens again.
            mb = ((MainActivity)AppSession.getInstance().getCurrentActivity()).hasPendingCardsManager();
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).clearPendingDeepLinks();
        }
        if (flagCreditApp) {
            String flag = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EnableRequestCreditCard);
            // The pending request is honoured only when EnableRequestCreditCard is "true" (any
            // case) and cards are already loaded. Otherwise it is still cleared further down and
            // is lost.
            if (flag != null && flag.equalsIgnoreCase("true") && cardList != null && cardList.size() > 0) {
                CardApplication cardApplication = null;
                // The first CardApplication in the list decides where to resume. With none, a new
                // application starts at card selection.
                for (CreditOptions option : cardList) {
                    if (option instanceof CardApplication) {
                        cardApplication = (CardApplication) option;
                        break;
                    }
                }
                if (cardApplication != null) {
                    navigateByStatus(resolveApplyStep(cardApplication.getCardApply()), cardApplication.getCardApply());
                } else {
                    // Suppression is lifted first so the selection screen is actually shown.
                    ScreenManager.getInstance().setSuppressed(false);
                    SelectCardFragment2 selectCardFragment2 = new SelectCardFragment2();
                    ScreenManager.getInstance().showFragmentWithTag(selectCardFragment2, "SelectCardFragment", true, null);
                }
            }
        }
        if (mb) {
            Bundle bundle = new Bundle();
            bundle.putString("title", AppSession.getInstance().getCurrentActivity().getString(R.string.credit_action_menu_tarjetas_liverpool));
            // This is a content key, not a web address. CreditWebFragment receives it under "url".
            bundle.putString("url", "HTML-SEO-TARJETAS");
            CreditWebFragment creditWebFragment = new CreditWebFragment();
            ScreenManager.getInstance().showFragmentWithTag(creditWebFragment, "CreditCardManagerFragment", true, bundle);
        }
        // The pending flags are reset even when nothing was opened.
        if(AppSession.getInstance().getCurrentActivity().getClass().equals(MainActivity.class)) {
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).setPendingCreditRequest(false);
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).setPendingCardsManager(false,"");
        }
    }

    private void openWalletCard(CardData enrolledCard) {
        // The modal opens directly only when a card exists and this device is already enrolled.
        // Otherwise it goes through the permission check and enrollment.
        if (enrolledCard != null && cardRepository.isCurrentDeviceEnrolled()) {
            Intent intent = new Intent(getActivity(), ModalWalletActivity.class);
            intent.putExtra("arg_enrolledCard", enrolledCard);
            startActivity(intent);
        } else {
            checkPhonePermission();
        }
    }

    private SpannableString buildColoredSpan(String staticText, String amount) {
        String fullText = staticText + amount;
        SpannableString spannableString = new SpannableString(fullText);
        // The colour covers only the amount. For example, "Saldo: " (7) + "$100" colours 7..11.
        // SPAN_EXCLUSIVE_INCLUSIVE also colours text appended after the amount, but not text
        // inserted before it.
        int start = staticText.length();
        int end = fullText.length();
        int pinkColor = ContextCompat.getColor(AppSession.getInstance().getCurrentActivity(), R.color.rosaLiverpool);
        spannableString.setSpan(new ForegroundColorSpan(pinkColor), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void requestPhonePermission() {
        // The permission result carries request code 255, so a result handler has to match the
        // same code.
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 255);
    }

    // Creates a fresh fragment that carries over the retained state of the current instance.
    private CreditCardFragment cloneState() {
        // This reads the static instance rather than this. That only works because getInstance
        // calls it on instance itself.
        CreditCardFragment newInstance = new CreditCardFragment();
        newInstance.defaultFlowSelected = instance.defaultFlowSelected;
        newInstance.autoEnrollAccepted = instance.autoEnrollAccepted;
        newInstance.creditCard = instance.creditCard;
        newInstance.lastStep = instance.lastStep;
        newInstance.cardStep = instance.cardStep;
        newInstance.flagThirteen = instance.flagThirteen;
        return newInstance;
    }

    private void copyClabeToClipboard(CardModel card) {
        // Any failure, such as a detached fragment or a null card, shows the copy-failed message
        // instead of crashing.
        try {
            ClipboardManager clipboard = (ClipboardManager) this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("CLABE", card.getClabe());
            clipboard.setPrimaryClip(clip);
            AppSession.getInstance().getCurrentFragment().showDoneAlertNotification("Se ha copiado correctamente la CLABE SPEI al portapapeles", 0);
        } catch (Exception err) {
            AppSession.getInstance().getCurrentFragment().showErrorAlertNotification(AppSession.getInstance().getCurrentActivity().getString(R.string.text_msg_copy_clipboard_failed));
        }
    }

    private String decrypt(String base64) {
        String key = AppConstants.getAesKey();
        // The input must be Base64 with default flags. Base64.decode throws
        // IllegalArgumentException on bad input, and that is not caught here.
        byte[] cipherText = Base64.decode(base64, Base64.DEFAULT);
        return AesCipher.decrypt(cipherText, key);
    }


    private void fetchWalletCard() {
        cardRepository.enrollMed(getProfileId(), sessionToken, CommonUtils.getDeviceTrackingId(), "credit", new CreditWalletManager.EnrollCallback() {
            @Override
            public void onSuccess() {
                // A successful enrollment can still yield no wallet card, which is reported as an
                // error.
                CardData enrolled = cardRepository.findDigitalWallet(getProfileId(), sessionToken);
                if (enrolled != null) {
                    Intent intent = new Intent(getActivity(), ModalWalletActivity.class);
                    intent.putExtra("arg_enrolledCard", enrolled);
                    startActivity(intent);
                } else {
                    showErrorAlertNotification(AppSession.getInstance().getCurrentActivity().getString(R.string.text_credit_error_get_wallet_card));
                }
            }

            @Override
            public void onError(String mensaje) {
                showErrorAlertNotification(mensaje);
            }
        });
    }

    private void clearInputErrors() {
        // The flag is set before the listeners are attached.
        awaitingCards = true;
        cvvInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // setText here re-enters this watcher. The second pass sees an all-uppercase value
                // and stops, so the text is changed only once.
                if (!value.equals(value.toUpperCase())) {
                    String smallLetter = value.toUpperCase();
                    cvvInput.setText(smallLetter);
                }
                cvvInput.setSelection(cvvInput.getText().length());
                previousRfc = cvvInput.getText().toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 5 is EditorInfo.IME_ACTION_NEXT.
                cvvInput.setImeOptions(5);
                previousRfc = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is replaced on every keystroke, before the check below runs.
                namePattern = Pattern.compile("^[A-Z0a-zÁÉÍÓÚÜáéíóúüñÑ0-9 ]+$");
                // A rejected change drops the last character of the whole text, not the typed one,
                // and resets the text. For example, "ABC-" becomes "ABC". An empty field is never
                // trimmed.
                if (!matchesPattern(s) && !s.toString().equalsIgnoreCase("")) {
                    previousRfc = cvvInput.getText().toString();
                    if (previousRfc.length() > 1) {
                        previousRfc = previousRfc.substring(0, previousRfc.length() - 1);
                    } else {
                        previousRfc = "";
                    }
                    cvvInput.setText(previousRfc);
                    cvvInput.setSelection(cvvInput.getText().length());
                }
            }
        });

        addCardButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Every check runs even after one fails, so all invalid fields show an error at
                // the same time.
                boolean applicationMessageValidation = true;

                String cardNumber = cardNumberEdit.getText().toString();
                String cvv = cvvInput.getText().toString();

                if (cardNumber.length() <= 0) {
                    applicationMessageValidation = false;
                    cardNumberLayout.setErrorEnabled(true);
                    cardNumberLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.card_error));
                }
                if (cvv.length() <= 0) {
                    applicationMessageValidation = false;
                    cvvLayout.setErrorEnabled(true);
                    cvvLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.rfc_error));
                }

                // The empty checks above run first, but on an empty field these length checks
                // overwrite their message. The text left showing is therefore always the length or
                // format message.
                if (cvv.length() != 10 || !matchesPattern(cvv)) {
                    applicationMessageValidation = false;
                    cvvLayout.setErrorEnabled(true);
                    cvvLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.rfc_error_two));
                }
                // The card number must be exactly 16 characters and the second field exactly 10
                // characters matching the pattern.
                if (cardNumber.length() != 16) {
                    applicationMessageValidation = false;
                    cardNumberLayout.setErrorEnabled(true);
                    cardNumberLayout.setError(AppSession.getInstance().getCurrentActivity().getString(R.string.card_error_two));
                }
                hideKeyboard();
                if (applicationMessageValidation) {
                    // The presenter keeps the full number before registration is sent.
                    presenter.fullCardNumber = cardNumberEdit.getText().toString();
                    presenter.registerCreditCard(cardNumberEdit.getText().toString(), cvvInput.getText().toString(), null, null);
                }
            }
        });
    }


    private void requestPhonePermissionWithRationale() {
        boolean shouldShowRationale = shouldShowRequestPermissionRationale(
                Manifest.permission.READ_PHONE_STATE);

        // The rationale alert appears only when the system reports an earlier denial. Otherwise
        // the permission is requested right away.
        if (shouldShowRationale) {
            showPermissionsAlert();
        } else {
            requestPhonePermission();
        }
    }

    private void saveProfileValue(String profile) {
        AnalyticsManager.getInstance().storeProfileValue(getProfileId(), profile);
    }


    // Shows the pending card application with the status widget version selected by the SL switch.
    private void renderCard(CardApplication card) {
        // Without an inflated view the container fields cannot be used, so rendering is skipped.
        if (getView() == null)
            return;
        walletView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        cardContainer2.setVisibility(View.GONE);
        lockView.setVisibility(View.GONE);
        cardContainer2.setVisibility(View.GONE);
        boolean switchSl = myPrefs.getBoolean("SWITCH_SL", false);
        // DEFAULT_STEP is static and is overwritten from preferences on every render, so the last
        // render decides it for all instances. A stored value that is not an integer makes
        // parseInt throw.
        DEFAULT_STEP = myPrefs.getString("VERSION_SWITCH_SL", "10");
        // With SWITCH_SL on, "10" or higher selects the v2 widget and "9" selects v1. With the
        // switch off, neither status widget is touched, but every other container is still hidden.
        if (Integer.parseInt(DEFAULT_STEP) >= 10 && switchSl) {
            statusRequestCard.setVisibility(View.GONE);
            statusRequestCardV2.setVisibility(View.VISIBLE);
            statusRequestCardV2.setCard(card);
            statusRequestCardV2.setListener(new CardApplyResultCallback() {
                @Override
                public void onCardInfoLoaded(CardApplication card) {
                    // This v2 callback cancels straight away, without the confirmation used in
                    // onCardInfoFailed.
                    presenter.cancelApplication(card);
                }

                @Override
                public void onCardInfoFailed(CardApplication card) {
                    // The card type may be null. The analytics below fall back to "".
                    CardApply stepCode = card.getCardApply();
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                    alert.setMessage(R.string.title_cancelar_solicitud);
                    // "Return" only closes the dialog and logs. The application is cancelled only
                    // through the negative button, and only after its event is logged.
                    alert.setPositiveButton(R.string.return_, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.screen_name_tag), "CardCarrouselFragment");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.step_tag), "Cancelar Retomar Solicitud Primeros Datos");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.tipoTarjeta), stepCode != null && stepCode.getType() != null ?stepCode.getType():"");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.option), "Regresar");
                            LiverpoolAnalytics.publish(AppSession.getInstance().getCurrentActivity().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                        }
                    });

                    alert.setNegativeButton(R.string.text_cancelar_solicitud, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.screen_name_tag), "CardCarrouselFragment");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.step_tag), "Cancelar Retomar Solicitud Primeros Datos");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.tipoTarjeta), stepCode != null && stepCode.getType() != null ?stepCode.getType():"");
                            bundle.putString(AppSession.getInstance().getCurrentActivity().getString(R.string.option), "Cancelar solicitud");
                            LiverpoolAnalytics.publish(AppSession.getInstance().getCurrentActivity().getString(R.string.request_card_tag), bundle, ShoppingAppApplication.getAppContext());
                            CreditCardFragment.this.presenter.cancelApplication(card);
                        }
                    });
                    alert.show();
                }

                @Override
                public void onCardApplied(String backStep, CardApply cardApply) {
                    validateStepFragment(backStep, cardApply);
                }

                @Override
                public void onCardDismissed() {
                    // The modal opens only when HTML content was loaded. url and title are left
                    // empty, so the page comes from the html extra.
                    if (htmlDtoTwo != null && htmlDtoTwo.getData() != null) {
                        ModalWebViewNavigationActivity modalView = new ModalWebViewNavigationActivity();
                        Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), ModalWebViewNavigationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "");
                        bundle.putString("title", "");
                        bundle.putString("html", htmlDtoTwo.getData().getHtmlValue());
                        bundle.putBoolean("navigationBar", true);
                        intent.putExtras(bundle);
                        AppSession.getInstance().getCurrentActivity().startActivity(intent);
                    }
                }
            });
        } else if (switchSl) {
            statusRequestCardV2.setVisibility(View.GONE);
            statusRequestCard.setVisibility(View.VISIBLE);
            statusRequestCard.setCard(card);
            statusRequestCard.setListener(new CardApplyCallback() {
                @Override
                public void onCardInfoLoaded(CardApplication card) {
                }

                @Override
                public void onCardCancelled() {
                    // In the v1 widget, cancelling returns to adding a card.
                    goToOtherFragment(new AddCreditCardFragment(), null, "", true);
                }

                @Override
                public void onCardApplyItem(int step, CardApply cardApply) {
                    navigateByStatus(step, cardApply);
                }
            });
        }
    }

}
