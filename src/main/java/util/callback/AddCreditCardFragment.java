/*
 * Collects a card number and an RFC, validates both when the add button is pressed, and passes a
 * RegisterCreditCardParams to a CardPresenter, which reports back through onAdapterResponse or
 * onRequestFinished. A text watcher on the RFC field keeps removing the final character whenever
 * the field no longer matches an allowed-character pattern. The watcher and the click handler each
 * compile their own regex into the shared inputPattern field, and matchesPattern uses whichever
 * was assigned last, so each assigns it right before matching. submittedCardNumber is stored just
 * before the request and read afterwards for the last four digits sent to analytics; the response
 * then shows alerts that lead either to the home tab or to account linking.
 */
package util.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.params.credit.RegisterCreditCardParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.LinkingAccountsFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;
import com.optimus.edittextfield.EditTextField;

import util.tabs.TabFragmentHost;
import util.presenters.CardPresenter;
import util.carddata.CardModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

/**
 * The Class AddCreditCardFragment.
 **/
public class AddCreditCardFragment extends BaseFragment2 implements View.OnClickListener, AccountStatusCallback, TabFragmentHost.TabFragmentListener {
    private View rootView = null;
    private TextView txENumberCard = null;
    private EditTextField txERFC = null;
    private TextInputLayout txINumberCard = null;
    private TextInputLayout txIRFC = null;
    private Button btnAddCard = null;
    private CardPresenter presenter = null;
    /**
     * Holds the regex compiled most recently, by the RFC text watcher or by onClick;
     * matchesPattern reads it, so it stays null until one of them has run.
     */
    private Pattern inputPattern;
    /**
     * Parallel to cardTypeLabels: the label at each index goes with the code at the same index.
     */
    public static final String[] cardTypeCodes = {"LPC-ROSA", "DIL-LIV", "DIL-FF"};
    public static final String[] cardTypeLabels = {"Liverpool Premium Card", "Departamental Liverpool/Universitarios", "DIL-FF"};
    /**
     * Scratch copy of the RFC text, rewritten by all three watcher callbacks; only onTextChanged
     * reads it, to build the shortened text.
     */
    private String previousText;
    /**
     * Assigned in onClick just before the request so that onAdapterResponse can take its last four
     * characters; it stays null until a submission passes validation.
     */
    private String submittedCardNumber;
    /**
     * When true, the thank-you dialog calls goToHomeTab twice instead of once; it is set through
     * setPendingHome.
     */
    private boolean pendingHome = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_add_credit, container, false);
        // The presenter gets this fragment as its callback, so its results arrive at
        // onAdapterResponse and onRequestFinished.
        presenter = new CardPresenter(this);
        txENumberCard = (TextView) rootView.findViewById(R.id.txENumberCard);
        txERFC = (EditTextField) rootView.findViewById(R.id.txERFC);
        txERFC.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Allows letters, accented vowels, ü, ñ and Ñ, digits and spaces; for example
                // "ABC1" matches and "ABC-" does not.
                String miPattern = "^[A-Z0a-zÁÉÍÓÚÜáéíóúüñÑ0-9 ]+$";
                // Recompiled on every change because onClick replaces inputPattern with the RFC
                // pattern.
                inputPattern = Pattern.compile(miPattern);
                // Empty text is exempt, so clearing the field is never undone.
                if (!matchesPattern(s) && !s.toString().equalsIgnoreCase("")) {
                    // Drop the last typed character when it is not allowed
                    previousText = txERFC.getText().toString();
                    if (previousText.length() > 1) {
                        previousText = previousText.substring(0, previousText.length() - 1);
                    } else {
                        previousText = "";
                    }

                    // Setting the text fires this watcher again with the shorter text, so pasted
                    // text loses one final character per pass until it matches or is empty; for
                    // example "AB--" becomes "AB-" and then "AB".
                    txERFC.setText(previousText);
                    // Moves the cursor to the end of the shortened text.
                    txERFC.setSelection(txERFC.getText().length());

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Asks for the keyboard's Next action before each edit.
                txERFC.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                previousText = s.toString();
            }

            public void afterTextChanged(Editable editable) {
                previousText = txERFC.getText().toString();
            }
        });
        btnAddCard = (Button) rootView.findViewById(R.id.btnAddCard);
        btnAddCard.setOnClickListener(this);
        txINumberCard = (TextInputLayout) rootView.findViewById(R.id.txINumberCard);
        txIRFC = (TextInputLayout) rootView.findViewById(R.id.txIRFC);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set only while the fragment is attached and shown, so a resume while it is
        // hidden in a tab host leaves the header unchanged.
        if (isAdded() && isVisible()) {
            interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.add_tarjeta), false);
        }
    }

    @Override
    public void onEnrollmentComplete(final String bundleKey, final CardModel card, final String message) {
    }

    @Override
    public void onEnrollmentFailed(final String bundleKey, final String message, final CardModel card) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent status) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands the host the existing view instead of writing anything to outState, so the same
        // view hierarchy is reused.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent status) {
    }

    @Override
    public void onAdapterResponse(AtgAdapterDto dto) {

        // The number sent with the request, which always has sixteen characters.
        String auxNumberCard = submittedCardNumber;
        // Takes the last four characters; for "1234567890123456" this gives "3456". onClick sends
        // only 16-character numbers, so the start index is never negative.
        String cardNumber = "".concat(auxNumberCard.subSequence((auxNumberCard.length() - 4), auxNumberCard.length()).toString());
        Bundle extras = new Bundle();
        extras.putString(getString(R.string.screen_name), "ManageCardsScreen");
        extras.putString(getString(R.string.step), "Confirmar agregar tarjeta de cr\u00e9dito");
        extras.putString(getString(R.string.menu_analytics), "");
        // Records the success state for the same step that onClick published with the error state
        // when the request was sent.
        extras.putString(getString(R.string.state_analytics), getString(R.string.success_analytics));
        extras.putString(getString(R.string.last4digits), cardNumber);
        LiverpoolAnalytics.publish(getString(R.string.agregar_tarjeta), extras, ShoppingAppApplication.getAppContext());

        // The same four digits as cardNumber above, computed again for the second tracker.
        String cardLastDigits = submittedCardNumber.substring(submittedCardNumber.length() - 4);
        AnalyticsManager.getInstance().trackCardAddNew("ConfirmAddCard", "Confirmar Agregar tarjeta de cr\u00e9dito", cardLastDigits, "Success", "");

        // The linking and duplicate alerts apply only when a social media id is stored, meaning it
        // is neither null nor empty.
        if (PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId) != null && !PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId).equalsIgnoreCase("")) {

            if (dto instanceof CreditCardsListDto) {
                // True when the response has no cards and its description is present and does not
                // contain "Duplicate"; a null description makes it false.
                boolean hasFalabella = ((((CreditCardsListDto) dto).getCardsList() == null ||
                        ((CreditCardsListDto) dto).getCardsList().size() == 0)
                        && ((((CreditCardsListDto) dto).getDescription() != null) &&
                        !((CreditCardsListDto) dto).getDescription().contains("Duplicate")));

                // Code 1016 offers linking whatever the flag is, while code 1002 offers it only
                // when the flag is true.
                if ((((CreditCardsListDto) dto).getCode() == 1002 && hasFalabella)
                        || ((CreditCardsListDto) dto).getCode() == 1016) {

                    (AppSession.getInstance()).getRemoteConfig().showErrorAlertNotification((AppSession.getInstance()).getRemoteConfig().getResources().getString(R.string.link_creditcard_checkout), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsBundleFactory.ExtendedTrackingEvent event = new AnalyticsBundleFactory.ExtendedTrackingEvent();
                            event.setLabel(getString(R.string.linking_label_name));
                            event.setCategory(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaName));
                            event.setAction(getString(R.string.linking_action_name));
                            event.setOs(getString(R.string.linking_so_name));
                            event.setSource(getString(R.string.linking_source_name));
                            // A tap on the alert opens the linking screen with the stored email,
                            // the social media id and cardVinculate set to true.
                            LinkingAccountsFragment fragment = new LinkingAccountsFragment();
                            Bundle args = new Bundle();
                            args.putString("demail", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
                            args.putString("socialMedia", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId));
                            args.putBoolean("cardVinculate", true);
                            fragment.setArguments(args);
                            (AppSession.getInstance()).getRemoteConfig().displayFragment(fragment);

                        }
                    });
                }
                // A description containing "Duplicate" shows the already-registered alert; this
                // check is separate from the code check above, so both alerts can appear.
                if((((CreditCardsListDto) dto).getDescription() !=null) &&
                        ((CreditCardsListDto)dto).getDescription().contains("Duplicate")){
                    AppSession.getInstance().getRemoteConfig().showErrorAlertNotification("La Tarjeta ya se encuentra registrada");
                }
            }
        }

        // Runs whether or not the social-media alerts above fired, so code 1016, for example,
        // shows the linking alert and then the thank-you dialog.
        if (dto instanceof CreditCardsListDto) {
            // Code 1002 shows the credit error alert instead of the thank-you dialog.
            if (((CreditCardsListDto) dto).getCode() == 1002) {
                showErrorAlertNotification((getContext().getResources().getString(R.string.link_creditcard_credit_error)));
            } else {
                AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.gracias), getString(R.string.alta_tarjeta), getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // pendingHome decides whether goToHomeTab is requested twice or once.
                        if (pendingHome) {
                            ScreenManager.getInstance().goToHomeTab();
                            ScreenManager.getInstance().goToHomeTab();
                        } else {
                            ScreenManager.getInstance().goToHomeTab();
                        }
                    }
                });
            }
        } else {
            // Any response that is not a CreditCardsListDto gets the same thank-you dialog as a
            // successful card list.
            AppSession.getInstance().getRemoteConfig().showAlert(false, getString(R.string.gracias), getString(R.string.alta_tarjeta), getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (pendingHome) {
                        ScreenManager.getInstance().goToHomeTab();
                        ScreenManager.getInstance().goToHomeTab();
                    } else {
                        ScreenManager.getInstance().goToHomeTab();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestFinished() {
        // Stores isAddCardBlocked as true in the CookiePrefsFile preferences; apply writes
        // asynchronously, so the value is in memory at once but may reach disk later.
        SharedPreferences.Editor editor = AppSession.getInstance().getAppContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isAddCardBlocked", true);
        editor.apply();
        AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.add_card_block_alert_title), getString(R.string.add_card_block_alert_message), getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pressing OK on the block alert sends the user home through the presenter.
                presenter.gotoHome();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Counts the checks that pass; the request is sent only when both the card number and the
        // RFC pass and the count reaches 2.
        int validate = 0;
        switch (v.getId()) {
            case R.id.btnAddCard:

                // Clears the errors from the previous attempt before validating again.
                txINumberCard.setError("");
                txINumberCard.setErrorEnabled(false);
                txIRFC.setError("");
                txIRFC.setErrorEnabled(false);


                RegisterCreditCardParams params = new RegisterCreditCardParams();
                String cardNumber = txENumberCard.getText().toString();
                String rfc = txERFC.getText().toString();
                // RFC shape: three or four letters (A-Z, Ñ or &), a two-digit year, a month from
                // 01 to 12, a day from 01 to 31, then an optional three-character suffix of
                // capitals or digits.
                String miPattern = "^([A-Z\u00D1\\x26]{3,4}([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1]))([A-Z\\d]{3})?$";
                // Replaces the watcher's character pattern, which matchesPattern(rfc) below
                // depends on; the next change in the RFC field compiles the character pattern
                // again.
                inputPattern = Pattern.compile(miPattern);
                // An empty number and a number of the wrong length get different messages; this
                // code checks only that the length is exactly 16.
                if (cardNumber.length() <= 0) {
                    txINumberCard.setErrorEnabled(true);
                    txINumberCard.setError(getString(R.string.card_error));
                } else if (cardNumber.length() == 16) {
                    validate ++;
                } else {
                    txINumberCard.setErrorEnabled(true);
                    txINumberCard.setError(getString(R.string.card_error_two));
                }
                if (rfc.length() <= 0) {
                    txIRFC.setErrorEnabled(true);
                    txIRFC.setError(getString(R.string.rfc_error));
                } else if (rfc.length() == 10 && matchesPattern(rfc)) {
                    validate++;
                } else {
                    txIRFC.setErrorEnabled(true);
                    txIRFC.setError(getString(R.string.rfc_error_wap));
                }
                // Both checks always run before this test, so both fields can show errors at the
                // same time.
                if (validate == 2) {


                    String lastDigits = "".concat(cardNumber.subSequence((cardNumber.length() - 4), cardNumber.length()).toString());
                    Bundle extras = new Bundle();
                    extras.putString(getString(R.string.screen_name), "ManageCardsScreen");
                    extras.putString(getString(R.string.step), "Confirmar agregar tarjeta de cr\u00e9dito");
                    extras.putString(getString(R.string.menu_analytics), "");
                    // Published with the error state before the request is made; onAdapterResponse
                    // later publishes the success state.
                    extras.putString(getString(R.string.state_analytics), getString(R.string.error_analytics));
                    extras.putString(getString(R.string.status_analytics), "");
                    extras.putString(getString(R.string.last4digits), lastDigits);
                    extras.putString(getString(R.string.codeStatus), "");
                    LiverpoolAnalytics.publish(getString(R.string.agregar_tarjeta), extras, ShoppingAppApplication.getAppContext());

                    params.setCardNumber(cardNumber);
                    params.setRfc(rfc);
                    // Alias and card type are sent as null.
                    params.setAlias(null);
                    params.setCardType(null);


                    params.toString();
                    hideKeyboard2();
                    // Must be assigned before registerCreditCard because onAdapterResponse reads
                    // it for the last four digits.
                    submittedCardNumber = cardNumber;
                    presenter.registerCreditCard(params);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard from the window of each input field; a view that is not attached to
     * a window has a null token and is skipped.
     */
    private void hideKeyboard2() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        View rfcView = txERFC;
        if (rfcView.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(rfcView.getWindowToken(), 0);
        }

        View cardNumberView = txENumberCard;
        if (cardNumberView.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(cardNumberView.getWindowToken(), 0);
        }
    }

    /**
     * Uses matches(), so the whole text must fit the pattern; the result depends on which pattern
     * was compiled last.
     */
    private boolean matchesPattern(CharSequence emailAddress) {

        Matcher matcher = inputPattern.matcher(emailAddress);
        return matcher.matches();
    }


    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.credit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Read only when the thank-you dialog is dismissed, so it can be set at any time before then.
     */
    public void setPendingHome(boolean pendingHome) {
        this.pendingHome = pendingHome;
    }
}
